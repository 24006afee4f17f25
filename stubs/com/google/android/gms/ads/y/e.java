// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads.y;

/** Native ad options. */
public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
