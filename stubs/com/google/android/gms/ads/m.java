// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

/** A load error. */
public class m extends LoadAdError {
    /** The message. */
    public String c() {
        return getMessage();
    }
}
