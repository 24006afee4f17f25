// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /**
     * The placement id and size are ignored here, unlike Audience Network.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdLoadConfig<AdListener> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd() {
        loadAd(buildLoadAdConfig());
    }

    public void loadAd(AdLoadConfig<AdListener> config) {
        config.load(this);
    }
}
