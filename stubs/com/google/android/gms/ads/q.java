// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

/** Told when the user earned a rewarded ad's reward. */
public interface q {
    void a(com.google.android.gms.ads.f0.a_2 rewardItem);
}
