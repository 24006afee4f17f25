/*
 * Full-screen callback attached by AdMobInterstitialCallback to the loaded AdMob ad, which reads
 * the activity, intent and request code back from that parent. b() and
 * onAdFailedToShowFullScreenContent both start the pending intent; the failure path also closes
 * the shared progress dialog, and e() clears AdManager.adMobInterstitial.
 */
package com.lornetra.presetsforlightroom.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobDismissCallback extends FullScreenContentCallback {
    final AdMobInterstitialCallback parent;

    AdMobDismissCallback(AdMobInterstitialCallback parent) {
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
