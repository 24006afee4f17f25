// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

/** An error while showing a full-screen ad. */
public class a_2 extends AdError {
}
