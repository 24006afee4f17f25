/*
 * Load callback for the AdMob-only mode of AdManager.showInterstitial. It keeps the activity,
 * intent and request code so navigation can resume whether or not the ad loads. On load, the
 * dialog closes and the ad is stored, shown and given an AdMobDismissCallback. On failure, the
 * field is cleared, the dialog closed and the intent started at once.
 */
package com.lornetra.presetsforlightroom.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdMobInterstitialCallback extends InterstitialAdLoadCallback {
    /**
     * Package-private so AdMobDismissCallback can read these values through its parent reference.
     */
    final Activity activity;
    final Intent intent;
    final int requestCode;

    AdMobInterstitialCallback(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager.adMobInterstitial = interstitialAd;
        AdManager.progressDialog.dismiss();
        AdManager.adMobInterstitial.show(activity);
        AdManager.adMobInterstitial.setFullScreenContentCallback(new AdMobDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.adMobInterstitial = null;
        AdManager.progressDialog.dismiss();
        AdManager.startActivityIfNotNull(activity, intent, requestCode);
    }
}
