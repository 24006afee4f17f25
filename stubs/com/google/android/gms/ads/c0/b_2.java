// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.c0;

import com.google.android.gms.ads.m;

/** The interstitial load callback. */
public abstract class b_2 {
    /** Failed to load. */
    public void a(m error) {
    }

    /** Loaded. */
    public void b(a_2 interstitialAd) {
    }
}
