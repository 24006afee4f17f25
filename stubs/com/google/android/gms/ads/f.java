// Stand-in for AdMob (Google Mobile Ads) under the short names that FevouriteDetail calls, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

/** An ad request. */
public class f extends AdRequest {
    public static class a_2 {
        public f c() {
            return new f();
        }
    }
}
