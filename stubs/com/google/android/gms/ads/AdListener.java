// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Clicked. */
    public void H() {
    }

    /** Closed. */
    public void e() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Impression. */
    public void h() {
    }

    /** Loaded. */
    public void m() {
    }

    /** Opened. */
    public void q() {
    }
}
