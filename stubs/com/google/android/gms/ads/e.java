// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.b_2;

import adnetworks.AdFill;

/** The native ad loader. */
public class e {
    private final a_2 builder;

    e(a_2 builder) {
        this.builder = builder;
    }

    /** Loads one native ad. */
    public void a(f request) {
        AdFill.load(() -> builder.nativeListener.a(new b_2()), () -> builder.adListener.f(new m()));
    }

    /** The loader's builder. */
    public static class a_2 {
        b_2.c_2 nativeListener;
        c_2 adListener = new c_2() {
        };

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(b_2.c_2 listener) {
            this.nativeListener = listener;
            return this;
        }

        public a_2 e(c_2 listener) {
            this.adListener = listener;
            return this;
        }

        public a_2 f(com.google.android.gms.ads.y.e options) {
            return this;
        }

        public e a() {
            return new e(this);
        }
    }
}
