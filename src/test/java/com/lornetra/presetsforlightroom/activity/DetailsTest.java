package com.lornetra.presetsforlightroom.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lornetra.presetsforlightroom.AppTestBase;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AppPreferences;
import com.lornetra.presetsforlightroom.utils.PermissionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import adnetworks.AdFill;
import app.database.FavouriteDatabase;
import app.model.Preset;
import app.ui.HomeFragment;

public class DetailsTest extends AppTestBase {
    /**
     * Read before write; askedForStorage and the onRequestPermissionsResult calls rely on exactly
     * these two entries in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void installLightroom() {
        // A package with only this name is all the download test installs; without it a click
        // leads to the install prompt instead.
        PackageInfo lightroom = new PackageInfo();
        lightroom.packageName = "com.adobe.lrmobile";
        shadowOf(app.getPackageManager()).installPackage(lightroom);
    }

    private static boolean askedForStorage(FevouriteDetail activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null when nothing was requested, for example when the permissions were already granted,
        // so the null check comes first.
        return request != null && request.requestCode == 7 && request.requestedPermissions.length == 2;
    }

    @Test
    public void aPresetTappedInTheFeedOpensItsDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last HomeFragment found; if there is none, home stays null and the next
            // line throws.
            home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
        }
        LinearLayout progress = home.requireView().findViewById(R.id.llProgress);
        // The progress layout going away marks the feed as loaded, so the list has rows to click.
        waitFor(() -> progress.getVisibility() == View.GONE);
        RecyclerView list = home.requireView().findViewById(R.id.rvHome);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(PresetDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Reading the preset back from the extra lets the checks follow whichever preset the stub
        // feed lists first, instead of fixed values.
        Preset tapped = new Gson().fromJson(intent.getStringExtra("preset"), Preset.class);

        FevouriteDetail details = Robolectric.buildActivity(PresetDetailsActivity.class, intent).setup().get();
        assertEquals(tapped.name, details.presetName);
        assertEquals(tapped.image, details.afterUrl);
        assertEquals(tapped.download, details.downloadUrl);
        assertEquals(tapped.premium ? View.GONE : View.VISIBLE, details.downloadCard.getVisibility());
        assertEquals(tapped.premium ? View.VISIBLE : View.GONE, details.premiumCard.getVisibility());
        waitFor(() -> details.afterImage.getDrawable() != null);
    }

    @Test
    public void aPremiumPresetShowsThePremiumCardAndItsBeforeImage() {
        FevouriteDetail details = open(preset("8", true, true));
        assertEquals(View.GONE, details.downloadCard.getVisibility());
        assertEquals(View.VISIBLE, details.premiumCard.getVisibility());
        waitFor(() -> details.afterImage.getDrawable() != null);
        details.afterImage.performLongClick();
        // The before image is loaded only after the long press, so it needs its own wait.
        waitFor(() -> details.beforeImage.getDrawable() != null);
    }

    @Test
    public void likeThenUnlikeChangesTheFavouritesAndToasts() {
        FevouriteDetail details = open(preset("3", false, true));
        FavouriteDatabase favourites = new FavouriteDatabase(app);
        // The layout is expected to be selected on opening while the database is empty; the first
        // click then toasts "Disliked" and stores nothing.
        assertTrue(details.favouriteLayout.isSelected());

        details.favouriteLayout.performClick();
        assertEquals("Disliked", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.getFavourites().isEmpty());

        details.favouriteLayout.performClick();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        assertTrue(details.favouriteLayout.isSelected());
        assertEquals("3", favourites.getFavourites().get(0).getId());

        // A third click removes the entry again, so the state alternates on every click.
        details.favouriteLayout.performClick();
        assertTrue(favourites.getFavourites().isEmpty());
    }

    @Test
    public void shareGuideAndBack() {
        FevouriteDetail details = open(preset("3", false, true));
        details.shareLayout.performClick();
        Intent share = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its type is what gets checked.
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        details.guideLayout.performClick();
        assertEquals(GuideMeActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        // back takes a View, and null is accepted here.
        details.back(null);
        idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aLongPressShowsTheBeforeImageAndClearsTheHint() {
        FevouriteDetail details = open(preset("3", false, true));
        assertEquals(View.VISIBLE, details.holdText.getVisibility());

        details.afterImage.performLongClick();
        assertEquals(View.VISIBLE, details.beforeImage.getVisibility());
        assertEquals(View.GONE, details.afterImage.getVisibility());
        assertEquals(View.GONE, details.holdText.getVisibility());
        // The long press also ends the first-launch state, which is why the hint stays hidden on
        // the preset 5 screen opened below.
        assertFalse(PermissionHelper.isFirstLaunch(app));

        // Advancing the clock by one second ends the before preview and brings the after image
        // back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, details.beforeImage.getVisibility());
        assertEquals(View.VISIBLE, details.afterImage.getVisibility());
        assertEquals(View.GONE, open(preset("5", false, true)).holdText.getVisibility());
    }

    @Test
    public void aDownloadGoesToLightroomWithProgress() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        installLightroom();
        FevouriteDetail details = open(preset("3", false, true));
        details.downloadCard.performClick();

        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] sent = new Intent[1];
        // The download finishes off the main thread, so the test polls until a started activity
        // appears.
        waitFor(() -> (sent[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.adobe.lrmobile", sent[0].getPackage());
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is exposed through the app's FileProvider authority, not as a file URI.
        assertEquals("com.lornetra.presetsforlightroom.fileprovider", stream.getAuthority());

        File file = new File(PermissionHelper.getStoragePath(app), "Preset 3.dng");
        // Comparing bytes with the stub file shows that the whole file was saved under the preset
        // name plus .dng.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/feed/preset.dng")), Files.readAllBytes(file.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The last dialog must show 100 and already be dismissed once the send intent exists.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.number_progress_bar)).getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutLightroomTheInstallPromptOpensTheStore() {
        shadowOf(app).grantPermissions(STORAGE);
        FevouriteDetail details = open(preset("3", false, true));
        details.downloadCard.performClick();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tvInstall).performClick();
        assertFalse(prompt.isShowing());
        // With storage granted but no Lightroom package, the prompt's install button opens the
        // store page for that package.
        assertEquals("market://details?id=com.adobe.lrmobile", nextStarted(details).getDataString());
    }

    @Test
    public void aRefusedPermissionAsksAgainOrGoesToTheSettings() {
        FevouriteDetail details = open(preset("3", false, true));
        details.downloadCard.performClick();
        idle();
        assertTrue(askedForStorage(details));
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With no rationale to show, a refusal sends the user to this app's details page in the
        // settings.
        details.onRequestPermissionsResult(7, STORAGE, refused);
        Intent settings = nextStarted(details);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lornetra.presetsforlightroom", settings.getDataString());

        // Once the rationale flag is set, a refusal asks again; Robolectric records that request
        // as a started REQUEST_PERMISSIONS intent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        details.onRequestPermissionsResult(7, STORAGE, refused);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(details).getAction());

        // A grant continues the download, and because Lightroom is not installed the install
        // prompt appears.
        details.onRequestPermissionsResult(7, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvInstall));
    }

    @Test
    public void everyAdPathOfBothCardsReachesTheDownload() {
        // 2 cards × 5 provider values × 2 fill states gives 20 screens, each opened fresh.
        for (boolean premium : new boolean[]{false, true}) {
            for (int provider = 0; provider <= 4; provider++) {
                for (boolean fill : new boolean[]{false, true}) {
                    // The free card reads the interstitial key and the premium card reads the
                    // rewarded key; the native key always gets the same provider number.
                    setting(premium ? AppPreferences.rewardedPosKey : AppPreferences.interstitialPosKey, String.valueOf(provider));
                    setting(AppPreferences.nativePosKey, String.valueOf(provider));
                    AdFill.setFill(fill, true);
                    FevouriteDetail details = open(preset("8", premium, true));
                    // The screen's native ad: AdMob's for 1 and 3, Facebook's for 2 and 4, none for 0.
                    assertEquals(provider == 0 ? View.GONE : View.VISIBLE, details.mainAdLayout.getVisibility());
                    // Worked through: provider 3 with fill gives one child here and none in
                    // nativeAdContainer; provider 4 with fill gives 0 and 1; provider 0, or no
                    // fill, gives 0 in both.
                    assertEquals(fill && provider % 2 == 1 ? 1 : 0, details.adContainer.getChildCount());
                    assertEquals(fill && provider > 0 && provider % 2 == 0 ? 1 : 0, details.nativeAdContainer.getChildCount());
                    (premium ? details.premiumCard : details.downloadCard).performClick();
                    idle();
                    // Storage is never granted in this loop, so every provider and fill state must
                    // end at the permission request.
                    assertTrue("provider " + provider + " fill " + fill, askedForStorage(details));
                    // The progress dialog must still be hidden, because the download waits for the
                    // permission.
                    assertFalse(details.progressDialog.isShowing());
                }
            }
        }
    }

    @Test
    public void countsPastALoweredSettingStillBringTheAds() {
        AppPreferences counts = new AppPreferences(app);
        // Stored counts of 5 sit above what the settings ask for. The test expects the native ad
        // still shown, and the two clicks to bring the banner and rewarded counts back to 0.
        counts.setNativeCount(5);
        counts.setBannerCount(5);
        counts.setRewardedCount(5);
        setting(AppPreferences.nativePosKey, "1");
        AdFill.setFill(true, true);
        FevouriteDetail details = open(preset("8", false, true));
        assertEquals(1, details.adContainer.getChildCount());
        details.downloadCard.performClick();
        details.premiumCard.performClick();
        assertEquals(0, counts.getBannerCount(0));
        assertEquals(0, counts.getRewardedCount(0));
    }

    @Test
    public void aRewardedAdClosedBeforeItWasEarnedHoldsTheDownload() {
        // Passing false as the second argument, where the other tests pass true, is what this test
        // pairs with a rewarded ad closed before its end.
        AdFill.setFill(true, false);
        for (int provider = 1; provider <= 4; provider++) {
            setting(AppPreferences.rewardedPosKey, String.valueOf(provider));
            FevouriteDetail details = open(preset("8", true, true));
            details.premiumCard.performClick();
            idle();
            assertEquals("Must see ad to the end to Download Presets", ShadowToast.getTextOfLatestToast());
            // With no permission request made, the download never began, for each provider from 1
            // to 4.
            assertFalse(askedForStorage(details));
        }
    }
}
