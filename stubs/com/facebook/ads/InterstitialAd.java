// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import android.content.Context;

import adnetworks.AdFill;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Returns nothing here; Audience Network's show returns whether the ad was shown.
     */
    public void show() {
        AdFill.show(() -> listener.onInterstitialDisplayed(this), null, () -> listener.onInterstitialDismissed(this));
    }
}
