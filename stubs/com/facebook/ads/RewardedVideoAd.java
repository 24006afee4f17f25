// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import android.content.Context;

import adnetworks.AdFill;

public class RewardedVideoAd extends BaseAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Reports completion only when setFill asked for a reward, unlike Audience Network, which
     * reports it after the video plays.
     */
    public void show() {
        AdFill.show(() -> listener.onLoggingImpression(this), () -> listener.onRewardedVideoCompleted(), () -> listener.onRewardedVideoClosed());
    }
}
