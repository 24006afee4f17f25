// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import adnetworks.AdFill;

/** What buildLoadAdConfig() builds: the listener that hears the load's outcome. */
public class AdLoadConfig<L extends AdListener> {
    L listener;

    public AdLoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig<L> build() {
        return this;
    }

    void load(Ad ad) {
        if (listener != null) {
            AdFill.load(() -> listener.onAdLoaded(ad), () -> listener.onError(ad, new AdError()));
        }
    }
}
