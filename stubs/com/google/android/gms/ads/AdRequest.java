// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
