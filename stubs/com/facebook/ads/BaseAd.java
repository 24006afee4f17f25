// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import android.content.Context;

/** What the interstitial, rewarded and native ads share: an id, a load config and its listener. */
public abstract class BaseAd<L extends AdListener> implements Ad {
    L listener;

    /**
     * The context and placement id are ignored, unlike Audience Network, which loads for that
     * placement.
     */
    BaseAd(Context context, String placementId) {
    }

    public AdLoadConfig<L> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd(AdLoadConfig<L> config) {
        this.listener = config.listener;
        config.load(this);
    }
}
