/*
 * Listener for the default interstitial mode: Facebook first, with AdMob after a Facebook error.
 * It keeps the activity, intent and request code, which AdMobFallbackCallback and
 * AdMobFallbackDismissCallback reach through their parent links. A loaded Facebook ad is shown
 * once the dialog closes, and the intent starts when the user dismisses it.
 */
package com.lornetra.presetsforlightroom.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lornetra.presetsforlightroom.R;

final class FacebookToAdMobListener implements InterstitialAdListener {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    FacebookToAdMobListener(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.startActivityIfNotNull(activity, intent, requestCode);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The dialog is not dismissed here; it stays visible during the AdMob load until
        // AdMobFallbackCallback handles the result. AdManager.config must already be set by
        // showInterstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, AdManager.config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new AdMobFallbackCallback(this));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdManager.progressDialog.dismiss();
        AdManager.facebookInterstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
