// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.f0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.q;

import adnetworks.AdFill;

/** A rewarded ad. */
public class b_2 {
    private l callback = new l() {
    };

    /** Loads a rewarded ad. */
    public static void a(Context context, String adUnitId, f request, c_2 loadCallback) {
        AdFill.load(() -> loadCallback.b(new b_2()), () -> loadCallback.a(new m()));
    }

    /** Sets the full-screen content callback. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad; the listener hears of the reward. */
    public void c(Activity activity, q rewardListener) {
        AdFill.show(() -> callback.e(), () -> rewardListener.a(new a_2()), () -> callback.b());
    }
}
