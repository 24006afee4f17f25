/*
 * Places banner, interstitial and native ads from the Google and Facebook ad libraries, picking a
 * network for each slot from numeric strings stored in AppPreferences. showBanner,
 * showInterstitial and showInterstitialThenFinish create the shared config on first use and then
 * branch on the stored ad type. The fallback modes start the second network's load from inside the
 * first network's failure callback. Interstitials are gated by a persisted call counter, and a
 * progress dialog that cannot be cancelled stays on screen until a load callback dismisses it. The
 * static fields hold state shared between calls and with the callback classes in this package,
 * which read and clear them directly.
 */
package com.lornetra.presetsforlightroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lornetra.presetsforlightroom.R;

/**
 * Static-only holder: every member is static, so one banner, one interstitial of each network, one
 * native ad and one dialog exist for the whole process, and each new request overwrites the
 * previous reference.
 */
public class AdManager {


    /**
     * Created lazily by the first banner or interstitial call; the callback classes read
     * AdManager.config without a null check, so one of those entry points must run before any of
     * them.
     */
    static AppPreferences config;
    /**
     * loadAdaptiveBanner reads this field instead of taking a parameter, so it must be assigned a
     * freshly built view, with its ad unit id set, before that method is called.
     */
    static com.google.android.gms.ads.AdView adMobBanner;
    /**
     * Set to the loaded ad just before it is shown and reset to null when a load fails or when e()
     * runs on its full-screen callback.
     */
    static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Keeps the native ad currently on screen so the next successful load can call a() on it
     * before the field is replaced.
     */
    public static NativeAd nativeAd;
    /**
     * onAdLoaded in the listeners calls show() on this field rather than on the Ad argument, so it
     * must still refer to the instance whose load is in flight.
     */
    static InterstitialAd facebookInterstitial;
    /**
     * Shared with the listener classes, which dismiss it from their callbacks; each interstitial
     * call that passes the counter check replaces it with a new dialog.
     */
    static Dialog progressDialog;

    /**
     * Turns the full screen width from pixels into density-independent units and passes that width
     * to AdSize.a. For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to
     * 392.
     */
    static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.a(activity, adWidth);
    }

    /**
     * The cast throws ClassCastException when context is not an Activity, because getAdSize needs
     * the window manager. The size must be set before loadAd, so the order of the last two steps
     * matters.
     */
    static void loadAdaptiveBanner(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.AdSize adSize = getAdSize((Activity) context);
        adMobBanner.setAdSize(adSize);
        adMobBanner.loadAd(adRequest);
    }

    /**
     * Binds each asset view in the inflated layout to its NativeAdView slot, fills them from the
     * ad, and registers the ad last so the filled views are the ones it tracks.
     */
    public static void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {


        // The slots must be registered first because every later step reads views back through the
        // adView getters.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.getMediaView().setMediaContent(nativeAd.g());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // The icon uses GONE instead of INVISIBLE, so a missing icon collapses its space.
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled.
        adView.setNativeAd(nativeAd);
    }


    // Ad type: 0 none, 1 AdMob, 2 Facebook, 3 AdMob with Facebook fallback, other Facebook with AdMob fallback.
    public static void showBanner(Activity activity, FrameLayout bannerView) {

        // Created lazily so the first banner or interstitial call also initialises the shared
        // preferences.
        if (config == null)
            config = new AppPreferences(activity);

        // Banner network choice, defaulting to "1" (AdMob). Each branch parses the string again,
        // and any non-numeric value makes Integer.parseInt throw NumberFormatException before a
        // banner is added.
        String selectedAdType = config.getStringValue(AppPreferences.bannerPosKey, "1");

        if (Integer.parseInt(selectedAdType) == 0) {
            // With ads off, the container collapses so no empty strip is left.
            bannerView.setVisibility(View.GONE);
        } else if (Integer.parseInt(selectedAdType) == 1) {
            // A new view is built on every call and stored in the static field, because
            // loadAdaptiveBanner loads whatever view that field refers to. The unit id comes from
            // preferences, falling back to the string resource.
            adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(config.getStringValue(AppPreferences.googleBannerKey, activity.getString(R.string.AM_BANNERID)));
            bannerView.addView(adMobBanner);
            loadAdaptiveBanner(activity);
        } else if (Integer.parseInt(selectedAdType) == 2) {
            // Facebook-only mode uses a fixed 50-height banner; its listener has empty handlers,
            // so a failed load leaves the container empty.
            AdView adView = new AdView(activity, config.getStringValue(AppPreferences.facebookBannerKey, activity.getString(R.string.FB_BANNERID)), AdSize.BANNER_HEIGHT_50);
            bannerView.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        } else if (Integer.parseInt(selectedAdType) == 3) {
            // The fallback mode gives AdMob a fixed AdSize constant instead of the adaptive width
            // from getAdSize.
            adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(config.getStringValue(AppPreferences.googleBannerKey, activity.getString(R.string.AM_BANNERID)));
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.i);
            bannerView.addView(adMobBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void H() {
                }

                @Override
                public void e() {
                }

                // When AdMob fails, a Facebook banner is added to the same container, next to the
                // AdMob view that failed, and loaded without a listener, so a second failure has
                // no further fallback.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdView adView = new AdView(activity, config.getStringValue(AppPreferences.facebookBannerKey, activity.getString(R.string.FB_BANNERID)), AdSize.BANNER_HEIGHT_50);
                    bannerView.addView(adView);
                    adView.loadAd();
                }

                @Override
                public void h() {
                }

                @Override
                public void m() {
                }

                @Override
                public void q() {
                }
            });
            adMobBanner.loadAd(adRequest);
        } else {
            // Any value other than 0 to 3, for example 4, takes this branch: Facebook first, with
            // AdMob built only in onError.
            AdView adView = new AdView(activity, config.getStringValue(AppPreferences.facebookBannerKey, activity.getString(R.string.FB_BANNERID)), AdSize.BANNER_HEIGHT_50);
            bannerView.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The fallback overwrites the static field before loadAdaptiveBanner reads it.
                    adMobBanner = new com.google.android.gms.ads.AdView(activity);
                    adMobBanner.setAdUnitId(config.getStringValue(AppPreferences.googleBannerKey, activity.getString(R.string.AM_BANNERID)));
                    bannerView.addView(adMobBanner);
                    loadAdaptiveBanner(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }


    // Shows an interstitial every configured number of calls, then starts the given intent.
    public static void showInterstitial(final Activity activity, final Intent intent, final int requestCode) {

        if (config == null)
            config = new AppPreferences(activity);

        // The counter is raised before the check. With the setting at "3", calls one and two go
        // straight to the intent and call three shows an ad and resets the counter to 0.
        config.setBannerCount(config.getBannerCount(0) + 1);
        String counter = config.getStringValue(AppPreferences.interstitialCountKey, "1");


        // A count that reaches the setting shows an ad, also when the setting was lowered below
        // it. Integer.valueOf throws NumberFormatException if the stored count is not numeric.
        if (config.getBannerCount(0) >= Integer.valueOf(counter)) {
            // The counter is reset as soon as an ad is attempted, so a failed load still uses up
            // this slot.
            config.setBannerCount(0);

            // A new dialog is built for each attempt and stored statically so callbacks in other
            // classes can dismiss it; because it cannot be cancelled, only those callbacks close
            // it.
            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_dialog_progress);
            TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
            progress_tv.setText(activity.getString(R.string.showing_ad));
            progress_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
            progress_tv.setTextSize(15f);
            // getWindow() can be null, hence the check before making the background transparent.
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Interstitial network choice, separate from the banner key; the same parse rules as
            // in showBanner apply.
            String selectedAdType = config.getStringValue(AppPreferences.interstitialPosKey, "1");

            if (Integer.parseInt(selectedAdType) == 0) {
                // With ads off, the dialog that was just shown is closed at once and navigation
                // continues.
                progressDialog.dismiss();
                startActivityIfNotNull(activity, intent, requestCode);
            } else if (Integer.parseInt(selectedAdType) == 2) {

                // In Facebook-only mode, each outcome ends by starting the intent: error starts it
                // right away, and a loaded ad starts it only after the ad is dismissed.
                facebookInterstitial = new InterstitialAd(activity, config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
                // Set a listener to get notified on changes or when the user interact with the ad.
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // No dismiss is needed here because onAdLoaded already closed the dialog
                        // before showing the ad.
                        startActivityIfNotNull(activity, intent, requestCode);

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        progressDialog.dismiss();
                        startActivityIfNotNull(activity, intent, requestCode);

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // Load a new interstitial.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
            } else if (Integer.parseInt(selectedAdType) == 3) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Mode 3 tries AdMob and, in AdMobToFacebookCallback, moves on to Facebook when
                // the load fails.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new AdMobToFacebookCallback(activity, intent, requestCode));

            } else if (Integer.parseInt(selectedAdType) == 1) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Mode 1 uses AdMob alone; AdMobInterstitialCallback starts the intent on either
                // outcome.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new AdMobInterstitialCallback(activity, intent, requestCode));
            } else {
                // The default branch tries Facebook first; FacebookToAdMobListener starts the
                // AdMob load from its onError.
                facebookInterstitial = new InterstitialAd(activity, config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
                // Set a listener to get notified on changes or when the user interact with the ad.
                InterstitialAdListener adListener = new FacebookToAdMobListener(activity, intent, requestCode);

                // Load a new interstitial.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
            }
        } else {
            // Below the threshold no dialog is shown and the intent starts directly.
            startActivityIfNotNull(activity, intent, requestCode);
        }

    }

    /**
     * Shares the counter, dialog and network choice with showInterstitial, but each outcome
     * finishes the activity instead of starting an intent. Its callbacks are written inline
     * instead of using the helper classes.
     */
    public static void showInterstitialThenFinish(Activity activity) {
        if (config == null)
            config = new AppPreferences(activity);

        // Uses the same stored count as showInterstitial, so calls to either method advance the
        // same counter.
        config.setBannerCount(config.getBannerCount(0) + 1);
        String counter = config.getStringValue(AppPreferences.interstitialCountKey, "1");

        if (config.getBannerCount(0) >= Integer.valueOf(counter)) {
            config.setBannerCount(0);

            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_dialog_progress);
            TextView progress_tv = progressDialog.findViewById(R.id.progress_tv);
            progress_tv.setText(activity.getString(R.string.showing_ad));
            progress_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
            progress_tv.setTextSize(15f);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();

            String selectedAdType = config.getStringValue(AppPreferences.interstitialPosKey, "1");

            if (Integer.parseInt(selectedAdType) == 0) {
                progressDialog.dismiss();
                // Ads off: the dialog is closed and the activity is finished without waiting for
                // anything.
                activity.finish();
            } else if (Integer.parseInt(selectedAdType) == 2) {

                facebookInterstitial = new InterstitialAd(activity, config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
                // Set a listener to get notified on changes or when the user interact with the ad.
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Finishing happens only after the ad is closed, so the user returns to
                        // the previous screen.
                        activity.finish();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        progressDialog.dismiss();
                        activity.finish();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

// Load a new interstitial.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
            } else if (Integer.parseInt(selectedAdType) == 3) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Mode 3: AdMob first, with a Facebook load started from onAdFailedToLoad.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The loaded ad is stored in the shared field so e() below can clear it.
                        adMobInterstitial = interstitialAd;
                        progressDialog.dismiss();
                        adMobInterstitial.show(activity);
                        adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void b() {
                                // b() finishes the activity.
                                activity.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                progressDialog.dismiss();
                                activity.finish();
                            }

                            @Override
                            public void e() {
                                // e() only clears the shared reference and does not finish the
                                // activity.
                                adMobInterstitial = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The dialog stays visible while the Facebook load runs; the Facebook
                        // listener's onAdLoaded or onError closes it.
                        adMobInterstitial = null;
                        facebookInterstitial = new InterstitialAd(activity, config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
                        // Set a listener to get notified on changes or when the user interact with the ad.
                        InterstitialAdListener adListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                activity.finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressDialog.dismiss();
                                activity.finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressDialog.dismiss();
                                facebookInterstitial.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        };

                        // Load a new interstitial.
                        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
                    }
                });

            } else if (Integer.parseInt(selectedAdType) == 1) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Mode 1: AdMob only, and a load failure finishes the activity at once.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        progressDialog.dismiss();
                        adMobInterstitial.show(activity);
                        adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void b() {
                                activity.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                progressDialog.dismiss();
                                activity.finish();
                            }

                            @Override
                            public void e() {
                                adMobInterstitial = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobInterstitial = null;
                        progressDialog.dismiss();
                        activity.finish();
                    }
                });
            } else {
                // Default branch: Facebook first. Its onError starts an AdMob load, and the dialog
                // stays up until that second load reports back.
                facebookInterstitial = new InterstitialAd(activity, config.getStringValue(AppPreferences.facebookInterstitialKey, activity.getString(R.string.FB_INTERSTITIALID)));
                // Set a listener to get notified on changes or when the user interact with the ad.
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        activity.finish();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The fallback request uses the same AdMob unit id lookup as the
                        // AdMob-only branch.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, config.getStringValue(AppPreferences.googleInterstitialKey, activity.getString(R.string.AM_INTERSTITIALID)), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                adMobInterstitial = interstitialAd;
                                progressDialog.dismiss();
                                adMobInterstitial.show(activity);
                                adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void b() {
                                        activity.finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        progressDialog.dismiss();
                                        activity.finish();
                                    }

                                    @Override
                                    public void e() {
                                        adMobInterstitial = null;
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                adMobInterstitial = null;
                                progressDialog.dismiss();
                                activity.finish();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        progressDialog.dismiss();
                        facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // Load a new interstitial.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
            }
        } else {
            activity.finish();
        }
    }

    /**
     * A null intent lets a caller show an ad without going anywhere. startActivityForResult passes
     * requestCode back through onActivityResult of the calling activity.
     */
    static void startActivityIfNotNull(Activity activity, Intent intent, int requestCode) {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Loads one native ad asynchronously for adId. When it arrives, the ad is rendered into the
     * fl_adplaceholder frame found under mRoot, replacing anything already in that frame.
     */
    private static void loadNativeAd(Activity activity, View mRoot, String adId) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, adId);


        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {

                // If the activity has gone, the new ad gets a() and is dropped, so no views of a
                // destroyed activity are touched and the stored ad is kept.
                if (activity.isDestroyed()) {
                    ad.a();
                    return;
                }
                // The previous ad gets a() before the static field is overwritten.
                if (nativeAd != null) {
                    nativeAd.a();
                }

                nativeAd = ad;
                FrameLayout frameLayout = mRoot.findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent; addView below attaches it to the placeholder.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unified_list, null);
                populateNativeAd(ad, adView);
                // Clearing first keeps repeated loads from stacking ads inside the placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });


        // These video options are attached to every native ad this loader requests.
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.b(true);
        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
        builder.withNativeAdOptions(adOptionsBuilder.build());


        builder.withAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void m() {
                super.m();
            }

            // A failed native load is ignored, so the placeholder keeps whatever it showed before.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });

        AdLoader adLoader = builder.build();
        // loadAd returns immediately; the listener above runs when the ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Each call starts a new asynchronous load; the result replaces the earlier native ad in the
     * placeholder.
     */
    public static void showNativeAd(Activity activity, View mRoot, String adId) {
        loadNativeAd(activity, mRoot, adId);
    }

  }
