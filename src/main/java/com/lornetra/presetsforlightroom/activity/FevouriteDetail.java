/*
 * Shows one preset's before and after images and lets the user toggle it in the favourites store,
 * share the app, open the guide, and download the preset file to hand it to another app. onCreate
 * reads the preset data from string extras into fields, and the click handlers and downloadPreset
 * read those fields later. Taps on the download and premium cards go through counters kept in
 * AppPreferences. When a counter reaches its configured value, an interstitial or rewarded ad is
 * requested from the provider chain picked by a stored position code, and the ad callbacks
 * continue into checkPermissionThenInstall. From there the path goes through showInstallDialog to
 * downloadPreset. Native ads are requested in onCreate behind a similar counter.
 */
package com.lornetra.presetsforlightroom.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import c.b.g;
import c.b.j;

import app.database.FavouriteDatabase;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.c0.a_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.q;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AdManager;
import com.lornetra.presetsforlightroom.utils.AppPreferences;
import com.lornetra.presetsforlightroom.utils.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FevouriteDetail extends AppCompatActivity {
    /**
     * beforeImage gets an image only when previewFlag is "1", yet the long press on afterImage
     * swaps to it in every case.
     */
    ImageView beforeImage, afterImage;
    CardView downloadCard, premiumCard;
    TextView holdText;
    /**
     * Every one of these is set from an intent extra in onCreate and is null when that extra is
     * absent. presetName makes up the file name presetName + ".dng" in two places in
     * downloadPreset, once for the download target and once for the shared URI, so both must build
     * the same path.
     */
    String beforeUrl, afterUrl, downloadUrl, presetName, previewFlag, presetId, premiumFlag, popular;
    LinearLayout favouriteLayout, shareLayout, guideLayout;
    boolean firstLaunch;
    /**
     * The field is static, so all instances of this activity share one AppPreferences object. Each
     * onCreate replaces it, and the two card handlers make a new one if it is null.
     */
    static AppPreferences prefs;
    /**
     * The reward callbacks set this to true, and the close callbacks of the rewarded ads read it
     * to choose between continuing to the download and showing a toast.
     */
    boolean rewardGranted = false;
    /**
     * This holds the value that downloader.N returns. The cancel button of the download dialog
     * passes it to g.a.
     */
    public int downloadTaskId;
    /**
     * This holds the Facebook rewarded video, so that its onAdLoaded callback can call show() on
     * the same instance through the field.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * This is set in the Google rewarded load callback b and set to null in the load-failure
     * callback a, before any fallback request starts.
     */
    private com.google.android.gms.ads.f0.b_2 adMobRewarded;
    /**
     * These ad fields and progressDialog belong to this screen, and each new request overwrites
     * them.
     */
    InterstitialAd interstitialAd;
    /**
     * This is assigned in each Google interstitial load callback b, and set to null on load
     * failure and in the e override of the l listener.
     */
    a_2 adMobInterstitial;
    /**
     * Both the download and the premium handlers assign this field. A callback dismisses whichever
     * dialog the field holds when that callback runs.
     */
    Dialog progressDialog;
    /**
     * Deletes use presetId as the key, while additions store every preset field with the three
     * string flags turned into booleans.
     */
    FavouriteDatabase favouriteStore;
    /**
     * adContainer takes the Google native views and is cleared before each add. mainAdLayout is
     * hidden only when the native position code is 0.
     */
    RelativeLayout adContainer, mainAdLayout;
    /**
     * Facebook native views are appended here with addView, and this container is not cleared
     * first.
     */
    NativeAdLayout nativeAdContainer;

    /**
     * When the target app is installed, the method goes straight to downloadPreset. Otherwise it
     * shows a dialog that offers to open the store page. Neither button of that dialog starts the
     * download, so after installing, the user has to tap the card again.
     */
    private void showInstallDialog() {
        if (PermissionHelper.isLightroomInstalled(this)) {
            downloadPreset();
        } else {
            final Dialog dialog = new Dialog(this);
            // The dialog window gets a transparent background, so only the shape drawn by the
            // dialog_lightroom layout is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Because the dialog is not cancelable, back presses and outside touches leave it
            // open, and only tvCancel or tvInstall can close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_lightroom);
            TextView cancelButton = dialog.findViewById(R.id.tvCancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            TextView installButton = dialog.findViewById(R.id.tvInstall);
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the store opens, so it is no longer showing
                    // when the user comes back to this screen.
                    dialog.dismiss();
                    // The market: URI needs an app that handles that scheme. The https store page
                    // is the fallback when startActivity throws ActivityNotFoundException.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.lrmobile")));
                    } catch (ActivityNotFoundException exception) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.lrmobile")));
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Every ad outcome that leads to a download goes through this method. With storage permission
     * granted it continues at once. Otherwise it only requests the permission, and the flow
     * resumes in onRequestPermissionsResult when the result arrives.
     */
    private void checkPermissionThenInstall() {
        if (PermissionHelper.hasStoragePermissions(this)) {
            showInstallDialog();
        } else {
            PermissionHelper.requestStoragePermissions(this);
        }
    }
    /**
     * This fills the Facebook layout from the loaded ad and registers it for clicks. Both
     * loadFbNativeAd and loadFbNativeWithFallback call it from onAdLoaded, passing the same
     * NativeAd instance they loaded.
     */
    private void inflateFbNativeAd(Context context, NativeAd nativeAd) {

        // Any earlier registration of this ad is dropped before registerViewForInteraction binds
        // it to the new layout below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot false, inflate only uses nativeAdContainer for layout params, so the
        // explicit addView on the next line is the one place the view gets attached.
        View adView = inflater.inflate(R.layout.layout_native_fb_full, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdContainer);
        // ad_choices_container is cleared before the AdOptionsView goes in at index 0, so a layout
        // that already has children still ends up with a single options view there.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, so the other views don't shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable. The media and icon
        // views are passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * This requests one Google native ad, using the unit id stored under googleNativeKey and
     * falling back to R.string.AM_NATIVEID. The loaded callback puts the ad into adContainer. The
     * failure callback f only logs, so nothing is shown and no other provider is tried.
     */
    private void loadAdMobNative() {
        com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleNativeKey, getString(R.string.AM_NATIVEID)));
        // OnLoadedListener implementation.
        builder.c(new com.google.android.gms.ads.nativead.b_2.c_2() {
            @Override
            public void a(com.google.android.gms.ads.nativead.b_2 nativeAd) {
                // With a null parent, the inflated ad_unified root has no layout params from
                // adContainer until addView attaches it.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdMobNativeView(nativeAd, adView);
                // populateAdMobNativeView already cleared adContainer and added adView. Clearing
                // and adding again here detaches that same view and reattaches it, so the
                // container still holds one copy.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        com.google.android.gms.ads.c_2 adListener = new com.google.android.gms.ads.c_2() {
            @Override
            public void f(m adError) {
                // Failures are logged under the tag "check" with the value of adError.c().
                Log.e("check", "native failed = " + adError.c());
            }
        };
        builder.e(adListener);
        builder.f(new com.google.android.gms.ads.y.e.a_2().a());

        builder.a().a(new f.a_2().c());
    }

    /**
     * This matches loadAdMobNative except for the failure callback, which requests a Facebook
     * native ad. That Facebook request has no further fallback, so at most two providers are
     * tried. onCreate uses it for position code 3.
     */
    private void loadAdMobNativeWithFallback() {
        com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleNativeKey, getString(R.string.AM_NATIVEID)));
        // OnLoadedListener implementation.
        builder.c(new com.google.android.gms.ads.nativead.b_2.c_2() {
            @Override
            public void a(com.google.android.gms.ads.nativead.b_2 nativeAd) {
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdMobNativeView(nativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        com.google.android.gms.ads.c_2 adListener = new com.google.android.gms.ads.c_2() {
            @Override
            public void f(m adError) {
                // loadFbNativeAd ignores its own errors, so the chain ends here when the Facebook
                // request fails as well.
                loadFbNativeAd(FevouriteDetail.this, false);
            }
        };

        builder.e(adListener);
        builder.f(new com.google.android.gms.ads.y.e.a_2().a());

        builder.a().a(new f.a_2().c());
    }

    /**
     * Builds the progress dialog and starts fetching downloadUrl into the storage path as
     * presetName + ".dng". It then shares the finished file with the target app as an ACTION_SEND
     * intent. It is reached only through showInstallDialog, after the install check passes.
     */
    public void downloadPreset() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_download);
        TextView progressText = dialog.findViewById(R.id.tvProgress);
        ProgressBar progressBar = dialog.findViewById(R.id.number_progress_bar);
        // The bar runs from 0 to 100, matching the percentage that the progress callback computes.
        progressBar.setProgress(0);
        progressBar.setMax(100);

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The cancel button closes the dialog first and then passes the task id held in
                // downloadTaskId to g.a.
                g.a(downloadTaskId);
            }
        });
        // The directory comes from PermissionHelper.getStoragePath, and the completion callback
        // calls it again to find the same file.
        c.b.r.a_2 downloader = g.c(downloadUrl, PermissionHelper.getStoragePath(this), presetName+".dng").a();

        // The dialog is shown only from this callback, not when it is built above.
        downloader.I(new c.b.f() {
            @Override
            public void a() {
                dialog.show();
            }
        });
        // The pause-type and b_2 callbacks are empty, so the dialog and bar stay as they are when
        // those fire.
        downloader.G(new c.b.d() {
            @Override
            public void onPause() {
            }
        });
        downloader.F(new c.b.b_2() {
            @Override
            public void a() {

            }
        });
        downloader.H(new c.b.e() {
            @Override
            public void a(j progress) {

                // The percentage is c * 100 / d. Because of the long literal 100L, the product is
                // computed in long arithmetic. For example, c = 512000 and d = 1024000 give
                // 51200000 / 1024000 = 50.
                progressBar.setProgress((int) (progress.c * 100L / progress.d));
            }
        });
        // N receives the listener for completion and error, and its result is kept so the cancel
        // button can use it.
        downloadTaskId = downloader.N(new c.b.c_2() {
            @Override
            public void a() {
                dialog.dismiss();
                // The URI comes from FileProvider under the authority string shown. That string
                // has to match a provider declared in the app's manifest, or getUriForFile throws
                // IllegalArgumentException.
                Uri presetUri = FileProvider.getUriForFile(FevouriteDetail.this, "com.lornetra.presetsforlightroom.fileprovider", new File(PermissionHelper.getStoragePath(FevouriteDetail.this) + "/" + presetName + ".dng"));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, presetUri);
                // setPackage limits the send intent to the one app whose package id is given, so
                // no chooser appears.
                intent.setPackage("com.adobe.lrmobile");
                intent.setType("image/dng");
                // startActivity throws ActivityNotFoundException when that package is missing or
                // cannot take image/dng. The catch turns this into a toast.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FevouriteDetail.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void b(c.b.a_2 error) {
                // On a failed download the dialog is closed and only a generic toast is shown.
                // Nothing is retried.
                dialog.dismiss();
                Toast.makeText(FevouriteDetail.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This requests one Facebook native ad, using the unit id stored under facebookNativeKey and
     * falling back to R.string.FB_NATIVADID. Only onAdLoaded does anything: it inflates the ad
     * into nativeAdContainer. A failure leaves the container unchanged.
     */
    public void loadFbNativeAd(Context context, boolean next) {
        final NativeAd nativeAd = new NativeAd(context, prefs.getStringValue(AppPreferences.facebookNativeKey, context.getString(R.string.FB_NATIVADID)));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // nativeAd is final, so the listener can hand the same instance that was loaded to
                // inflateFbNativeAd.
                inflateFbNativeAd(context, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Same request as loadFbNativeAd, except that onError asks Google for a native ad. onCreate
     * uses this order for any position code other than 0 to 3.
     */
    public void loadFbNativeWithFallback(Context context, boolean next) {
        final NativeAd nativeAd = new NativeAd(context, prefs.getStringValue(AppPreferences.facebookNativeKey, context.getString(R.string.FB_NATIVADID)));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // loadAdMobNative only logs its own failure, so the chain stops after these two
            // attempts.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                loadAdMobNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                inflateFbNativeAd(context, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * This is a click handler that takes a View, so a layout can point at it. It goes through
     * onBackPressed, which means the interstitial logic runs there as well.
     */
    public void back(View v){
        onBackPressed();
    }

    /**
     * Registers each child view of ad_unified with the NativeAdView, fills the ones whose asset is
     * non-null, and hides the rest. It then binds the ad and places the view in adContainer. The
     * casts below require ad_call_to_action to be a Button, ad_stars a RatingBar and ad_app_icon
     * an ImageView; other view types throw ClassCastException.
     */
    public void populateAdMobNativeView(com.google.android.gms.ads.nativead.b_2 nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The value of e() is written into the headline view here and again through
        // getHeadlineView below. Both calls reach the same TextView.
        TextView v = adView.findViewById(R.id.ad_headline);
        v.setText(nativeAd.e());
        // Set other ad assets.
        adView.setHeadlineView(v);
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Optional assets are shown only when present.
        if (nativeAd.c() == null) {
            // A missing asset makes its view INVISIBLE, which keeps its space. The icon is the
            // exception and uses GONE. For example, when d() is null the button keeps its space
            // but shows nothing.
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

        // Of these assets only the icon uses GONE, so a missing icon frees its space and the views
        // next to it can move into it.
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // When h() returns null the price view is hidden; otherwise its text is set to that value.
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

        // The star value from i() is turned into a float with floatValue, because
        // RatingBar.setRating takes a float.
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

        // setNativeAd comes after every asset view is registered and filled, so the NativeAdView
        // is bound with all of its views in place.
        adView.setNativeAd(nativeAd);
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * The intent goes to AdManager.showInterstitial with 0 instead of straight to startActivity,
     * so AdManager decides whether and when the target activity opens.
     */
    public void startActivityWithAd(Intent intent) {
        AdManager.showInterstitial(this,intent,0);
    }

    /**
     * super.onBackPressed is not called, so the activity closes only if
     * AdManager.showInterstitialThenFinish finishes it.
     */
    @Override
    public void onBackPressed() {
        AdManager.showInterstitialThenFinish(this);
    }

    /**
     * Binds the views, reads the extras, may request a native ad, and attaches every click
     * handler. The handlers read fields that are set here, so none of them can run before these
     * assignments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preset_details);

        // A new AppPreferences replaces the shared static one each time an instance of this
        // activity is created.
        prefs = new AppPreferences(this);

        // g.d receives the application context before any click handler can reach the g.c call in
        // downloadPreset.
        g.d(getApplicationContext());
        favouriteStore = new FavouriteDatabase(this);

        beforeImage = findViewById(R.id.ivBefore);
        afterImage = findViewById(R.id.ivAfter);
        downloadCard = findViewById(R.id.cvDownload);
        premiumCard = findViewById(R.id.cvPremium);
        holdText = findViewById(R.id.holdtext);
        favouriteLayout = findViewById(R.id.llfevourite);
        guideLayout = findViewById(R.id.llGuide);
        shareLayout = findViewById(R.id.llShare);
        // The extra keys, "priview" and "primium" among them, have to match the sender's keys
        // exactly. A key that is not found leaves its field null.
        beforeUrl = getIntent().getStringExtra("before");
        afterUrl = getIntent().getStringExtra("after");
        downloadUrl = getIntent().getStringExtra("download");
        presetName = getIntent().getStringExtra("name");
        previewFlag = getIntent().getStringExtra("priview");
        premiumFlag = getIntent().getStringExtra("primium");
        presetId = getIntent().getStringExtra("id");
        popular = getIntent().getStringExtra("popular");

        RelativeLayout bannerFAd = findViewById(R.id.img1);
        adContainer = findViewById(R.id.ad_linear);
        mainAdLayout = findViewById(R.id.ad_linear_main);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LinearLayout appnat = findViewById(R.id.appnat);
        // The counter is stored in prefs, so it survives across visits. The ad loads once it
        // reaches the value in nativeCountKey (default "1", meaning every visit), and the
        // counter then resets to 0. With a value of "3", visits 1 and 2 show no ad, visit 3 loads
        // one and resets the counter.
        prefs.setNativeCount(prefs.getNativeCount(0)+1);
        String nativeCount = prefs.getStringValue(AppPreferences.nativeCountKey, "1");
        if (prefs.getNativeCount(0) >= Integer.valueOf(nativeCount))
        {
            prefs.setNativeCount(0);
            // The position code selects the provider order. 0 hides the ad area, 1 asks Google
            // only, 2 asks Facebook only, 3 asks Google and then Facebook, and any other number,
            // such as 4 or -1, asks Facebook and then Google. The default "3" is used when nothing
            // is stored.
            String arg = prefs.getStringValue(AppPreferences.nativePosKey, "3");
            if (Integer.parseInt(arg) == 0)
            {
                // Code 0 hides the whole ad area, and no request is made.
                mainAdLayout.setVisibility(View.GONE);
            }
            else if (Integer.parseInt(arg) == 1)
            {
                loadAdMobNative();
            }
            else if (Integer.parseInt(arg) == 2)
            {
                loadFbNativeAd(this, false);
            }
            else if (Integer.parseInt(arg) == 3)
            {
                loadAdMobNativeWithFallback();
            }
            else
                loadFbNativeWithFallback(this,false);
        }
        // previewFlag and premiumFlag must be non-null here because equals is called on them. The
        // favourite handler uses "1".equals(...) instead, which returns false for null.
        if (previewFlag.equals("1")) {
            Glide.with(this).load(beforeUrl).into(beforeImage);
        }
        // The two cards exclude each other. Premium "1" keeps only the premium card with its
        // rewarded-ad path, and any other value keeps only the download card with its interstitial
        // path.
        if (premiumFlag.equals("1"))
        {
            downloadCard.setVisibility(View.GONE);
        }
        else
        {
            premiumCard.setVisibility(View.GONE);
        }
        // afterImage is loaded in every case, so it is the image shown by default.
        Glide.with(this).load(afterUrl).into(afterImage);
        // firstLaunch holds the first-launch result. The hint shows only until the first long
        // press clears that state.
        firstLaunch = PermissionHelper.isFirstLaunch(this);
        if (firstLaunch) {
            holdText.setVisibility(View.VISIBLE);
        }
        // A long press hides the hint, records that it has been seen, and shows beforeImage in
        // place of afterImage for 1000 ms.
        afterImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holdText.setVisibility(View.GONE);
                // Because the cleared flag is stored through PermissionHelper, later launches read
                // a false isFirstLaunch and keep the hint hidden.
                PermissionHelper.setNotFirstLaunch(FevouriteDetail.this);
                beforeImage.setVisibility(View.VISIBLE);
                afterImage.setVisibility(View.GONE);
                // new Handler() binds to the looper of the thread it is created on. This listener
                // runs on the UI thread, so the restore runnable runs there too. Each long press
                // posts its own runnable.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        afterImage.setVisibility(View.VISIBLE);
                        beforeImage.setVisibility(View.GONE);
                    }
                }, 1000);
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
        // The layout starts selected, so on this screen the first tap takes the delete branch and
        // the second tap adds the preset back.
        favouriteLayout.setSelected(true);

        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The interstitial call comes before the toggle and gets a null intent. The toggle
                // and its toast run right after it, whatever AdManager does.
                AdManager.showInterstitial(FevouriteDetail.this, null, 0);

                if (favouriteLayout.isSelected()) {
                    favouriteLayout.setSelected(false);
                    // The delete uses presetId only, so a null id extra reaches deleteFavourite as
                    // null.
                    favouriteStore.deleteFavourite(presetId);
                    Toast.makeText(FevouriteDetail.this, "Disliked", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteLayout.setSelected(true);
                    // The string flags become booleans through "1".equals, so null or any value
                    // other than "1" is stored as false.
                    favouriteStore.addFavourite(beforeUrl, afterUrl, downloadUrl, presetName, "1".equals(previewFlag), "1".equals(popular), "1".equals(premiumFlag), presetId);
                    Toast.makeText(FevouriteDetail.this, "Liked", Toast.LENGTH_SHORT).show();
                }
            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAd(new Intent(FevouriteDetail.this, GuideMeActivity.class));
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // getPackageName puts this installed app's own package id into the store link
                    // in the shared text.
                    i.putExtra(Intent.EXTRA_TEXT, "Free Presets for Lightroom\nMore than 1000 Presets for Lightroom to edit your photos.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(FevouriteDetail.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each tap raises the stored counter. Below the threshold from interstitialCountKey, the
        // tap continues straight to checkPermissionThenInstall. At the threshold the counter
        // resets, a progress dialog opens, and an interstitial chain picked by interstitialPosKey
        // runs before the download flow.
        downloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards against a null static prefs, even though onCreate assigns it before
                // this listener is attached.
                if (prefs == null) {
                    prefs = new AppPreferences(FevouriteDetail.this);

                }
                // The banner counter gates the interstitial. With interstitialCount "2", the first
                // tap stores 1, 1 < 2, and the flow goes straight on. The second tap stores 2, 2
                // >= 2, so the counter resets to 0 and an ad is requested.
                prefs.setBannerCount(prefs.getBannerCount(0) + 1);
                String interstitialCount = prefs.getStringValue(AppPreferences.interstitialCountKey, "1");
                if (prefs.getBannerCount(0) >= Integer.valueOf(interstitialCount)) {
                    prefs.setBannerCount(0);
                    // progressDialog is replaced on each counted tap. It is not
                    // cancelable, so it covers the screen until an ad callback dismisses it. Every
                    // branch below dismisses it before showing an ad or continuing.
                    progressDialog = new Dialog(FevouriteDetail.this);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.custom_dialog_progress);

                    TextView text = progressDialog.findViewById(R.id.progress_tv);

                    text.setText(getString(R.string.showing_ad));
                    text.setTextColor(ContextCompat.getColor(FevouriteDetail.this, R.color.white));
                    text.setTextSize(15);
                    if (progressDialog.getWindow() != null)
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The interstitial codes work like this: 0 means no ad, 1 Google only, 2
                    // Facebook only, 3 Google then Facebook, and any other value Facebook then
                    // Google. The default is "1".
                    String arg = prefs.getStringValue(AppPreferences.interstitialPosKey, "1");
                    if (Integer.parseInt(arg) == 0) {

                        progressDialog.dismiss();
                        checkPermissionThenInstall();

                    } else if (Integer.parseInt(arg) == 1) {

                        // Each Google interstitial request builds its own request object and reads
                        // the unit id from googleInterstitialKey, falling back to
                        // R.string.AM_INTERSTITIALID.
                        f adRequest = new f.a_2().c();
                        a_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleInterstitialKey, getString(R.string.AM_INTERSTITIALID)), adRequest,
                                new com.google.android.gms.ads.c0.b_2() {

                                    @Override
                                    public void a(m adError) {
                                        // A load failure clears the field, closes the dialog and
                                        // still continues, so the user reaches the download
                                        // without seeing an ad.
                                        adMobInterstitial = null;
                                        progressDialog.dismiss();
                                        checkPermissionThenInstall();
                                    }

                                    @Override
                                    public void b(a_2 interstitialAd) {
                                        adMobInterstitial = interstitialAd;
                                        progressDialog.dismiss();
                                        // d receives the activity once the dialog is closed, and
                                        // the l listener is attached after that. In the listener,
                                        // b and c continue to checkPermissionThenInstall, c also
                                        // dismisses progressDialog, and e only clears
                                        // adMobInterstitial.
                                        adMobInterstitial.d(FevouriteDetail.this);
                                        adMobInterstitial.b(new l() {
                                            @Override
                                            public void b() {
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void e() {
                                                adMobInterstitial = null;
                                            }
                                        });
                                    }
                                });
                    }
                    else if(Integer.parseInt(arg) == 2){

                        // The Facebook interstitial is kept in the field so onAdLoaded can call
                        // show() on it. Load error and dismissal both continue to
                        // checkPermissionThenInstall, and the click, impression and display
                        // callbacks do nothing.
                        interstitialAd = new InterstitialAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookInterstitialKey, getString(R.string.FB_INTERSTITIALID)));
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressDialog.dismiss();
                                checkPermissionThenInstall();
                            }


                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                checkPermissionThenInstall();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Once the ad has loaded, the dialog is closed before show(), so
                                // it does not stay above the ad. The download flow continues only
                                // from onInterstitialDismissed.
                                progressDialog.dismiss();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }
                        };

                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    } else if(Integer.parseInt(arg) == 3){

                        // Code 3 asks Google first. Only its load-failure callback a starts the
                        // Facebook request.
                        f adRequest = new f.a_2().c();
                        a_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleInterstitialKey, getString(R.string.AM_INTERSTITIALID)), adRequest,
                                new com.google.android.gms.ads.c0.b_2() {

                                    @Override
                                    public void a(m adError) {
                                        adMobInterstitial = null;

                                        // This Facebook request is the last link in the chain. If
                                        // it fails, the dialog is closed and the flow continues
                                        // with no ad.
                                        interstitialAd = new InterstitialAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookInterstitialKey, getString(R.string.FB_INTERSTITIALID)));
                                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                            @Override
                                            public void onError(Ad ad, AdError adError) {

                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();

                                            }


                                            @Override
                                            public void onInterstitialDismissed(Ad ad) {
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                progressDialog.dismiss();
                                                interstitialAd.show();
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }

                                            @Override
                                            public void onInterstitialDisplayed(Ad ad) {

                                            }
                                        };
                                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                                    }

                                    @Override
                                    public void b(a_2 interstitialAd) {
                                        adMobInterstitial = interstitialAd;
                                        progressDialog.dismiss();
                                        adMobInterstitial.d(FevouriteDetail.this);
                                        adMobInterstitial.b(new l() {
                                            @Override
                                            public void b() {
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void e() {
                                                adMobInterstitial = null;
                                            }

                                        });
                                    }
                                });
                    }
                    else {

                        // In the default branch, Facebook is asked first. Its onError starts a
                        // Google request, and a Google load failure ends the chain by continuing
                        // to the download flow.
                        interstitialAd = new InterstitialAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookInterstitialKey, getString(R.string.FB_INTERSTITIALID)));
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The fallback request is built inside onError, so Google is asked
                                // only after Facebook has reported an error.
                                f adRequest = new f.a_2().c();
                                a_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleInterstitialKey, getString(R.string.AM_INTERSTITIALID)), adRequest,
                                        new com.google.android.gms.ads.c0.b_2() {

                                            @Override
                                            public void a(m adError) {
                                                adMobInterstitial = null;
                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();
                                            }

                                            // The parameter interstitialAd hides the
                                            // Facebook field inside this method.
                                            @Override
                                            public void b(a_2 interstitialAd) {
                                                adMobInterstitial = interstitialAd;
                                                progressDialog.dismiss();
                                                adMobInterstitial.d(FevouriteDetail.this);
                                                adMobInterstitial.b(new l() {
                                                    @Override
                                                    public void b() {
                                                        checkPermissionThenInstall();
                                                    }

                                                    @Override
                                                    public void c(com.google.android.gms.ads.a_2 adError) {
                                                        progressDialog.dismiss();
                                                        checkPermissionThenInstall();
                                                    }

                                                    @Override
                                                    public void e() {
                                                        adMobInterstitial = null;
                                                    }
                                                });
                                            }
                                        });
                            }


                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                checkPermissionThenInstall();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressDialog.dismiss();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }
                        };

                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    }
                } else
                    checkPermissionThenInstall();
            }
        });

        // Works like the download card, but the gate uses rewardedCount and the ad is rewarded.
        // Below the threshold the tap continues with no ad and no reward check. With rewardedCount
        // "3", taps one and two go straight through and tap three requests a rewarded ad.
        premiumCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs == null) {
                    prefs = new AppPreferences(FevouriteDetail.this);
                }
                prefs.setRewardedCount(prefs.getRewardedCount(0) + 1);
                String rewardedCount = prefs.getStringValue(AppPreferences.rewardedCountKey, "1");
                if (prefs.getRewardedCount(0) >= Integer.valueOf(rewardedCount)) {
                    prefs.setRewardedCount(0);
                    progressDialog = new Dialog(FevouriteDetail.this);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setContentView(R.layout.custom_dialog_progress);

                    TextView text = progressDialog.findViewById(R.id.progress_tv);

                    text.setText(getString(R.string.showing_ad));
                    text.setTextColor(ContextCompat.getColor(FevouriteDetail.this, R.color.white));
                    text.setTextSize(15);
                    if (progressDialog.getWindow() != null)
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Codes: 0 means no ad. 1 is a Google rewarded ad with a Google interstitial
                    // fallback. 2 is a Facebook rewarded ad with a Facebook interstitial fallback.
                    // 3 goes Google rewarded, then Facebook rewarded, then Google interstitial.
                    // Any other value goes Facebook rewarded, then Google rewarded, then Facebook
                    // interstitial.
                    String arg = prefs.getStringValue(AppPreferences.rewardedPosKey, "1");
                    if (Integer.parseInt(arg) == 0) {
                        progressDialog.dismiss();
                        checkPermissionThenInstall();
                    }
                    else if (Integer.parseInt(arg) == 1) {

                        f adRequest = new f.a_2().c();
                        // The rewarded unit id comes from googleRewardedKey, falling back to
                        // R.string.AM_Rewaeded.
                        com.google.android.gms.ads.f0.b_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleRewardedKey, getString(R.string.AM_Rewaeded)), adRequest,
                                new com.google.android.gms.ads.f0.c_2() {

                                    @Override
                                    public void a(m loadAdError) {
                                        // The interstitial fallback does not look at
                                        // rewardGranted, so when it is used, closing the
                                        // interstitial continues to the download.
                                        adMobRewarded = null;
                                        // Rewarded ad failed to load, fall back to an interstitial
                                        f adRequest = new f.a_2().c();
                                        a_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleInterstitialKey, getString(R.string.AM_INTERSTITIALID)), adRequest,
                                                new com.google.android.gms.ads.c0.b_2() {

                                                    @Override
                                                    public void a(m adError) {
                                                        adMobInterstitial = null;
                                                        progressDialog.dismiss();
                                                        checkPermissionThenInstall();
                                                    }

                                                    // The parameter interstitialAd hides the
                                                    // Facebook field inside this method.
                                                    @Override
                                                    public void b(a_2 interstitialAd) {
                                                        adMobInterstitial = interstitialAd;
                                                        progressDialog.dismiss();
                                                        // As with the interstitial paths, d receives the
                                                        // activity after the dialog is closed. The
                                                        // listener's b and c both continue.
                                                        adMobInterstitial.d(FevouriteDetail.this);
                                                        adMobInterstitial.b(new l() {
                                                            @Override
                                                            public void b() {
                                                                checkPermissionThenInstall();
                                                            }

                                                            @Override
                                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                                progressDialog.dismiss();
                                                                checkPermissionThenInstall();
                                                            }

                                                            @Override
                                                            public void e() {
                                                                adMobInterstitial = null;
                                                            }
                                                        });
                                                    }
                                                });
                                    }

                                    @Override
                                    public void b(com.google.android.gms.ads.f0.b_2 rewardedAd) {
                                        adMobRewarded = rewardedAd;
                                        progressDialog.dismiss();
                                        adMobRewarded.c(FevouriteDetail.this, new q() {
                                            @Override
                                            public void a(com.google.android.gms.ads.f0.a_2 rewardItem) {
                                                // This is the only place in the Google rewarded flow
                                                // where rewardGranted is set to true.
                                                rewardGranted = true;
                                            }
                                        });
                                        adMobRewarded.b(new l() {
                                            @Override
                                            public void a() {
                                                super.a();
                                            }

                                            @Override
                                            public void b() {
                                                super.b();
                                                // Only a granted reward continues to the download.
                                                // Closing early shows the toast, and the user must
                                                // tap the premium card again. rewardGranted is set
                                                // by the q callback passed with
                                                // c(FevouriteDetail.this, ...), which has to fire
                                                // before this check for the download to start.
                                                if (rewardGranted) {
                                                    checkPermissionThenInstall();
                                                } else {
                                                    Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                super.c(adError);
                                                // An error reported to the c callback closes the
                                                // dialog and continues to the download, even though
                                                // no reward was granted.
                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void d() {
                                                super.d();
                                            }

                                            @Override
                                            public void e() {
                                                super.e();
                                            }
                                        });

                                    }
                                });
                    }
                    else if(Integer.parseInt(arg) == 2){

                        // The Facebook rewarded video is stored in rewardedVideoAd so onAdLoaded
                        // can call show() on it. Its onError falls back to a Facebook
                        // interstitial, whose dismissal continues without a reward check.
                        rewardedVideoAd = new RewardedVideoAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookRewardedKey, getString(R.string.FB_Rewarded)));
                        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Rewarded video ad failed to load, fall back to an interstitial
                                interstitialAd = new InterstitialAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookInterstitialKey, getString(R.string.FB_INTERSTITIALID)));
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        progressDialog.dismiss();
                                        checkPermissionThenInstall();
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        checkPermissionThenInstall();
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        progressDialog.dismiss();
                                        interstitialAd.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }
                                };
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Rewarded video ad is loaded and ready to be displayed
                                // Show the ad
                                progressDialog.dismiss();
                                // The dialog is closed before show(), so the video is not covered.
                                // The download depends on rewardGranted when onRewardedVideoClosed
                                // runs.
                                rewardedVideoAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Rewarded video ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Rewarded video ad impression
                            }

                            // Only this callback sets rewardGranted in the Facebook flow.
                            // onRewardedVideoClosed reads it afterwards.
                            @Override
                            public void onRewardedVideoCompleted() {
                                // The video has been played to the end
                                rewardGranted = true;
                            }

                            // Closing without completion shows the toast and does not continue, so
                            // the user has to tap the premium card again, which raises the
                            // rewarded counter again.
                            @Override
                            public void onRewardedVideoClosed() {
                                // The rewarded video ad was closed
                                if (rewardGranted) {
                                    checkPermissionThenInstall();
                                } else {
                                    Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                }
                            }
                        };

                        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
                    }
                    else if(Integer.parseInt(arg) == 3){

                        // Code 3 starts with the Google rewarded ad. Facebook is asked only from
                        // the Google load-failure callback a.
                        f adRequest = new f.a_2().c();
                        com.google.android.gms.ads.f0.b_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleRewardedKey, getString(R.string.AM_Rewaeded)), adRequest,
                                new com.google.android.gms.ads.f0.c_2() {

                                    @Override
                                    public void a(m adError) {
                                        adMobRewarded = null;
                                        // The second rewarded attempt uses the Facebook unit id
                                        // from facebookRewardedKey, falling back to
                                        // R.string.FB_Rewarded.
                                        rewardedVideoAd = new RewardedVideoAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookRewardedKey, getString(R.string.FB_Rewarded)));
                                        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                // Rewarded video ad failed to load
                                                f adRequest = new f.a_2().c();
                                                // The third attempt is a Google interstitial. Its
                                                // load failure ends the chain by closing the dialog
                                                // and continuing.
                                                a_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleInterstitialKey, getString(R.string.AM_INTERSTITIALID)), adRequest,
                                                        new com.google.android.gms.ads.c0.b_2() {

                                                            @Override
                                                            public void a(m adError) {
                                                                adMobInterstitial = null;
                                                                progressDialog.dismiss();
                                                                checkPermissionThenInstall();
                                                            }

                                                            // The parameter interstitialAd hides the
                                                            // Facebook field inside this method.
                                                            @Override
                                                            public void b(a_2 interstitialAd) {
                                                                adMobInterstitial = interstitialAd;
                                                                progressDialog.dismiss();
                                                                adMobInterstitial.d(FevouriteDetail.this);
                                                                adMobInterstitial.b(new l() {
                                                                    @Override
                                                                    public void b() {
                                                                        checkPermissionThenInstall();
                                                                    }

                                                                    @Override
                                                                    public void c(com.google.android.gms.ads.a_2 adError) {
                                                                        progressDialog.dismiss();
                                                                        checkPermissionThenInstall();
                                                                    }

                                                                    @Override
                                                                    public void e() {
                                                                        adMobInterstitial = null;
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                // Rewarded video ad is loaded and ready to be displayed
                                                // Show the ad
                                                progressDialog.dismiss();
                                                rewardedVideoAd.show();
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {
                                                // Rewarded video ad clicked
                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {
                                                // Rewarded video ad impression
                                            }

                                            @Override
                                            public void onRewardedVideoCompleted() {
                                                // The video has been played to the end
                                                rewardGranted = true;
                                            }

                                            @Override
                                            public void onRewardedVideoClosed() {
                                                // The rewarded video ad was closed
                                                if (rewardGranted) {
                                                    checkPermissionThenInstall();
                                                } else {
                                                    Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        };

                                        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
                                    }

                                    @Override
                                    public void b(com.google.android.gms.ads.f0.b_2 rewardedAd) {
                                        adMobRewarded = rewardedAd;
                                        progressDialog.dismiss();
                                        // The reward callback passed here is the only thing that
                                        // sets rewardGranted on this path. The l override b checks
                                        // it when the ad is closed.
                                        adMobRewarded.c(FevouriteDetail.this, new q() {
                                            @Override
                                            public void a(com.google.android.gms.ads.f0.a_2 rewardItem) {
                                                rewardGranted = true;
                                            }
                                        });
                                        adMobRewarded.b(new l() {
                                            @Override
                                            public void a() {
                                                super.a();
                                            }

                                            @Override
                                            public void b() {
                                                super.b();
                                                if (rewardGranted) {
                                                    checkPermissionThenInstall();
                                                } else {
                                                    Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                super.c(adError);
                                                progressDialog.dismiss();
                                                checkPermissionThenInstall();
                                            }

                                            @Override
                                            public void d() {
                                                super.d();
                                            }

                                            @Override
                                            public void e() {
                                                super.e();
                                            }
                                        });

                                    }
                                });
                    }
                    else {

                        // In the default branch the Facebook rewarded video comes first. Its
                        // onError starts the Google rewarded request, and the Google load failure
                        // falls back to a Facebook interstitial.
                        rewardedVideoAd = new RewardedVideoAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookRewardedKey, getString(R.string.FB_Rewarded)));
                        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Rewarded video ad failed to load

                                f adRequest = new f.a_2().c();
                                // This Google rewarded request is started only from the Facebook
                                // onError, so it is the second attempt in this chain.
                                com.google.android.gms.ads.f0.b_2.a(FevouriteDetail.this, prefs.getStringValue(AppPreferences.googleRewardedKey, getString(R.string.AM_Rewaeded)), adRequest,
                                        new com.google.android.gms.ads.f0.c_2() {

                                            @Override
                                            public void a(m loadAdError) {
                                                // The Facebook interstitial started here is the last
                                                // attempt. Its error and its dismissal both continue
                                                // to checkPermissionThenInstall.
                                                adMobRewarded = null;
                                                // Rewarded ad failed to load, fall back to an interstitial
                                                interstitialAd = new InterstitialAd(FevouriteDetail.this, prefs.getStringValue(AppPreferences.facebookInterstitialKey, getString(R.string.FB_INTERSTITIALID)));
                                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                                    @Override
                                                    public void onError(Ad ad, AdError adError) {
                                                        progressDialog.dismiss();
                                                        checkPermissionThenInstall();
                                                    }

                                                    @Override
                                                    public void onInterstitialDismissed(Ad ad) {
                                                        checkPermissionThenInstall();
                                                    }

                                                    @Override
                                                    public void onAdLoaded(Ad ad) {
                                                        progressDialog.dismiss();
                                                        interstitialAd.show();
                                                    }

                                                    @Override
                                                    public void onAdClicked(Ad ad) {

                                                    }

                                                    @Override
                                                    public void onLoggingImpression(Ad ad) {

                                                    }

                                                    @Override
                                                    public void onInterstitialDisplayed(Ad ad) {

                                                    }
                                                };
                                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                                            }

                                            @Override
                                            public void b(com.google.android.gms.ads.f0.b_2 rewardedAd) {
                                                adMobRewarded = rewardedAd;
                                                progressDialog.dismiss();
                                                adMobRewarded.c(FevouriteDetail.this, new q() {
                                                    @Override
                                                    public void a(com.google.android.gms.ads.f0.a_2 rewardItem) {
                                                        rewardGranted = true;
                                                    }
                                                });
                                                adMobRewarded.b(new l() {
                                                    @Override
                                                    public void a() {
                                                        super.a();
                                                    }

                                                    @Override
                                                    public void b() {
                                                        super.b();
                                                        if (rewardGranted) {
                                                            checkPermissionThenInstall();
                                                        } else {
                                                            Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void c(com.google.android.gms.ads.a_2 adError) {
                                                        super.c(adError);
                                                        progressDialog.dismiss();
                                                        checkPermissionThenInstall();
                                                    }

                                                    @Override
                                                    public void d() {
                                                        super.d();
                                                    }

                                                    @Override
                                                    public void e() {
                                                        super.e();
                                                    }
                                                });

                                            }
                                        });

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Rewarded video ad is loaded and ready to be displayed
                                // Show the ad
                                progressDialog.dismiss();
                                rewardedVideoAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Rewarded video ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Rewarded video ad impression
                            }

                            @Override
                            public void onRewardedVideoCompleted() {
                                // The video has been played to the end
                                rewardGranted = true;
                            }

                            @Override
                            public void onRewardedVideoClosed() {
                                // The rewarded video ad was closed
                                if (rewardGranted) {
                                    checkPermissionThenInstall();
                                } else {
                                    Toast.makeText(FevouriteDetail.this, "Must see ad to the end to Download Presets", Toast.LENGTH_LONG).show();
                                }
                            }
                        };

                        // Nothing more happens in this handler once the request is sent. The
                        // loading callbacks above carry the flow forward.
                        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
                    }
                } else
                    checkPermissionThenInstall();
            }
        });
    }

    /**
     * This is where the flow resumes after PermissionHelper.requestStoragePermissions. Results for
     * other request codes are passed to super only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code with a non-empty result is handled. An empty
        // grantResults, which Android delivers when the request is interrupted, is ignored and the
        // flow does not continue. Index 0 is read as the read permission and index 1 as the write
        // permission.
        if (requestCode == PermissionHelper.STORAGE_REQUEST_CODE && grantResults.length > 0) {
            boolean read = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean write = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // When both permissions are granted, showInstallDialog runs, which goes on to
            // downloadPreset if the target app is installed.
            if (read && write) {

                showInstallDialog();
            } else {
                // If either permission is denied, the decision goes to
                // PermissionHelper.requestPermissionsOrSettings, and the download does not start
                // from here.
                PermissionHelper.requestPermissionsOrSettings(this);
            }
        }
    }
}
