// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adnetworks.AdFill;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, and every fill yields a new NativeAd with the same fixed content.
     */
    public void loadAd(AdRequest request) {
        AdFill.load(() -> builder.nativeListener.onNativeAdLoaded(new NativeAd()),
                () -> builder.adListener.onAdFailedToLoad(new LoadAdError()));
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
