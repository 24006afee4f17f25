/*
 * Full-screen callback for the AdMob fallback interstitial. It reaches the activity, intent and
 * request code two levels up, through AdMobFallbackCallback to FacebookToAdMobListener. b() and
 * show failure both start the intent, with show failure also closing the progress dialog, and e()
 * clears the shared AdMob interstitial.
 */
package com.lornetra.presetsforlightroom.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobFallbackDismissCallback extends FullScreenContentCallback {
    final AdMobFallbackCallback parent;

    AdMobFallbackDismissCallback(AdMobFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void b() {

        AdManager.startActivityIfNotNull(parent.parent.activity, parent.parent.intent, parent.parent.requestCode);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.progressDialog.dismiss();
        AdManager.startActivityIfNotNull(parent.parent.activity, parent.parent.intent, parent.parent.requestCode);


    }

    @Override
    public void e() {
        AdManager.adMobInterstitial = null;
    }
}
