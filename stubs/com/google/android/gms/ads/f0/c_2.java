// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.f0;

import com.google.android.gms.ads.m;

/** The rewarded ad load callback. */
public abstract class c_2 {
    /** Failed to load. */
    public void a(m error) {
    }

    /** Loaded. */
    public void b(b_2 rewardedAd) {
    }
}
