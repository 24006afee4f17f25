/*
 * Wraps the default SharedPreferences: settings are read by their public keys through
 * getStringValue, while the three ad counters sit under private keys behind typed getters and
 * setters. Every setter uses apply, so the next read sees the new value at once and it reaches
 * disk later. PermissionHelper and AppStart use the same file, so keys must not clash.
 */
package com.lornetra.presetsforlightroom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences: the feed URL, the ad unit ids, which
 * ad network serves each slot (the *PosKey values) and how often (the *CountKey values), and the
 * stored counters that AdManager and FevouriteDetail raise.
 */
public class AppPreferences {
    /**
     * Through this class these keys are only read by getStringValue, so numeric settings such as
     * the count keys reach callers as text to be parsed.
     */
    public static final String primaryLinkKey = "primary_link";
    public static final String customNativeKey = "custom_native";
    public static final String bannerPosKey = "banner_pos";
    public static final String interstitialPosKey = "interstitial_pos";
    public static final String nativePosKey = "native_pos";
    public static final String rewardedPosKey = "rewarded_pos";
    public static final String interstitialCountKey = "interstitial_count";
    public static final String nativeCountKey = "native_count";
    public static final String rewardedCountKey = "rewarded_count";
    public static final String googleBannerKey = "google_banner";
    public static final String googleInterstitialKey = "google_interstitial";
    public static final String googleNativeKey = "google_native";
    public static final String googleRewardedKey = "google_rewarded";
    public static final String facebookBannerKey = "facebook_banner";
    public static final String facebookInterstitialKey = "facebook_interstitial";
    public static final String facebookNativeKey = "facebook_native";
    public static final String facebookRewardedKey = "facebook_rewarded";
    private static final String bannerCounter = "banner_counter";
    private static final String nativeCounter = "native_counter";
    private static final String rewardedCounter = "rewarded_counter";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defaultValue when the key is missing; a non-string value stored under the key makes
     * getString throw ClassCastException.
     */
    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * defaultValue is only returned until setBannerCount has stored a value; the other two
     * counters work the same way.
     */
    public int getBannerCount(int defaultValue) {
        return preferences.getInt(bannerCounter, defaultValue);
    }

    public void setBannerCount(int count) {
        preferences.edit().putInt(bannerCounter, count).apply();
    }

    public int getNativeCount(int defaultValue) {
        return preferences.getInt(nativeCounter, defaultValue);
    }

    public void setNativeCount(int count) {
        preferences.edit().putInt(nativeCounter, count).apply();
    }

    public int getRewardedCount(int defaultValue) {
        return preferences.getInt(rewardedCounter, defaultValue);
    }

    public void setRewardedCount(int count) {
        preferences.edit().putInt(rewardedCounter, count).apply();
    }
}
