// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public String getMessage() {
        // Gives the same message for every failure, unlike AdMob, whose message states the cause.
        return "No fill.";
    }
}
