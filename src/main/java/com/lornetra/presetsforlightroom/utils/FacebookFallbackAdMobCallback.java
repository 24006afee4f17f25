/*
 * Full-screen callback attached by AdMobToFacebookCallback when its AdMob interstitial loads. b()
 * and show failure both start the parent's pending intent, with show failure also closing the
 * progress dialog, and e() clears AdManager.adMobInterstitial.
 */
package com.lornetra.presetsforlightroom.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FacebookFallbackAdMobCallback extends FullScreenContentCallback {
    final AdMobToFacebookCallback parent;

    FacebookFallbackAdMobCallback(AdMobToFacebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void b() {

        AdManager.startActivityIfNotNull(parent.activity, parent.intent, parent.requestCode);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.progressDialog.dismiss();
        AdManager.startActivityIfNotNull(parent.activity, parent.intent, parent.requestCode);


    }

    @Override
    public void e() {
        AdManager.adMobInterstitial = null;
    }
}
