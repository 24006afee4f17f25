// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.c0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

import adnetworks.AdFill;

/** An interstitial ad. */
public class a_2 {
    private l callback = new l() {
    };

    /** Loads an interstitial. */
    public static void a(Context context, String adUnitId, f request, b_2 loadCallback) {
        AdFill.load(() -> loadCallback.b(new a_2()), () -> loadCallback.a(new m()));
    }

    /** Sets the full-screen content callback. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad. */
    public void d(Activity activity) {
        AdFill.show(() -> callback.e(), null, () -> callback.b());
    }
}
