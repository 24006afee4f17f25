// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adnetworks.AdFill;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, whereas AdMob needs the unit id and size set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdFill.load(() -> {
            if (listener != null) listener.m();
        }, () -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError());
        });
    }
}
