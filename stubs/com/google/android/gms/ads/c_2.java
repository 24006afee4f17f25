// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

/** The native loader's ad listener. */
public abstract class c_2 {
    /** Failed to load. */
    public void f(m error) {
    }
}
