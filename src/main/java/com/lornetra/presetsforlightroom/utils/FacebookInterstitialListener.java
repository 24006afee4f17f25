/*
 * Listens to the Facebook interstitial that AdMobToFacebookCallback loads after AdMob fails.
 * onAdLoaded closes the dialog and shows the shared Facebook ad. onError closes the dialog and
 * starts the intent right away. Dismissal starts the intent with no dialog step, because
 * onAdLoaded already closed it. The other handlers are empty.
 */
package com.lornetra.presetsforlightroom.utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    final AdMobToFacebookCallback parent;

    FacebookInterstitialListener(AdMobToFacebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.startActivityIfNotNull(parent.activity, parent.intent, parent.requestCode);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdManager.progressDialog.dismiss();
        AdManager.startActivityIfNotNull(parent.activity, parent.intent, parent.requestCode);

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
