// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The standard 320 x 50 banner. */
    public static final AdSize i = new AdSize(320, 50);
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as the given width in dp. */
    public static AdSize a(Context context, int width) {
        // Height is fixed at 50 and the context is unused, unlike AdMob, where adaptive height
        // depends on the device.
        return new AdSize(width, 50);
    }
}
