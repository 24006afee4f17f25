// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A filled native ad: a headline, a body, a call to action and a plain media block. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        public Drawable a() {
            return null;
        }
    }

    /** Destroys the ad. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        // Always null here, as are the icon, price, rating and store below, whereas an AdMob ad
        // may carry them.
        return null;
    }

    /** Body. */
    public String c() {
        return "Stand-in ad";
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Headline. */
    public String e() {
        return "Ad";
    }

    /** Icon. */
    public Image f() {
        return null;
    }

    /** Media content. */
    public Drawable g() {
        return new ColorDrawable(Color.LTGRAY);
    }

    /** Price. */
    public String h() {
        return null;
    }

    /** Star rating. */
    public Double i() {
        return null;
    }

    /** Store. */
    public String j() {
        return null;
    }
}
