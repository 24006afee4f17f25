// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** Dismissed. */
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /** Shown. */
    public void e() {
    }
}
