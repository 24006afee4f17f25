/*
 * Load callback for mode 3 of AdManager.showInterstitial: AdMob first, with Facebook when AdMob
 * fails. A loaded AdMob ad is stored, shown after the dialog closes, and given
 * FacebookFallbackAdMobCallback. FacebookInterstitialListener and FacebookFallbackAdMobCallback
 * read the activity, intent and request code from this object.
 */
package com.lornetra.presetsforlightroom.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lornetra.presetsforlightroom.R;

final class AdMobToFacebookCallback extends InterstitialAdLoadCallback {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    AdMobToFacebookCallback(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        AdManager.adMobInterstitial = interstitialAd;
        AdManager.progressDialog.dismiss();
        AdManager.adMobInterstitial.show(activity);
        AdManager.adMobInterstitial.setFullScreenContentCallback(new FacebookFallbackAdMobCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure the progress dialog is left open; FacebookInterstitialListener closes it when
        // the Facebook ad loads or errors. AdManager.config is read directly, so it relies on
        // showInterstitial having created it.
        AdManager.adMobInterstitial = null;
        AdManager.facebookInterstitial = new InterstitialAd(activity, AdManager.config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
        // Set a listener to get notified on changes or when the user interact with the ad.
        InterstitialAdListener adListener = new FacebookInterstitialListener(this);

        // Load a new interstitial.
        AdManager.facebookInterstitial.loadAd(AdManager.facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
