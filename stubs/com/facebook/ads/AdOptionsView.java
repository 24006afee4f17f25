// Stand-in for Facebook Audience Network, an ad service that is not rebuilt: see adnetworks/AdFill.java.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        // Ignores the ad and draws nothing, unlike Audience Network's ad choices icon.
        super(context);
    }
}
