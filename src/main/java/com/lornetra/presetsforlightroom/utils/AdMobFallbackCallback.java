/*
 * Load callback for the AdMob attempt that FacebookToAdMobListener starts after a Facebook error.
 * On success it closes the dialog, stores and shows the ad, and attaches
 * AdMobFallbackDismissCallback. On failure it clears the shared field, closes the dialog and
 * starts the parent's intent, so navigation continues either way.
 */
package com.lornetra.presetsforlightroom.utils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdMobFallbackCallback extends InterstitialAdLoadCallback {
    final FacebookToAdMobListener parent;

    AdMobFallbackCallback(FacebookToAdMobListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager.adMobInterstitial = interstitialAd;
        AdManager.progressDialog.dismiss();
        AdManager.adMobInterstitial.show(parent.activity);
        // The dismiss callback gets this object so it can reach the activity and intent through
        // parent.parent.
        AdManager.adMobInterstitial.setFullScreenContentCallback(new AdMobFallbackDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.adMobInterstitial = null;
        AdManager.progressDialog.dismiss();
        AdManager.startActivityIfNotNull(parent.activity, parent.intent, parent.requestCode);
    }
}
