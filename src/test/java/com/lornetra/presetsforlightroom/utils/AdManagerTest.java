package com.lornetra.presetsforlightroom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lornetra.presetsforlightroom.AppTestBase;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.activity.FevouriteActivity;
import com.lornetra.presetsforlightroom.activity.GuideMeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import adnetworks.AdFill;
import app.model.Preset;
import presetlist.ui.PresetMixedAdapter;

public class AdManagerTest extends AppTestBase {
    /**
     * Returns a new GuideMeActivity on every call, so an activity finished in one step cannot make
     * a later step's isFinishing check pass on its own.
     */
    private Activity host() {
        return Robolectric.buildActivity(GuideMeActivity.class).setup().get();
    }

    @Test
    public void theInterstitialComesEveryNthCallSharedWithFinish() {
        // With the setting at 3, every third call among showInterstitial and
        // showInterstitialThenFinish brings the ad, since both calls add to one count.
        setting(AppPreferences.interstitialCountKey, "3");
        Activity activity = host();
        Intent target = new Intent(activity, FevouriteActivity.class);

        // In the first two calls the count goes from 0 to 1 to 2, no dialog appears, and each call
        // goes straight to the target.
        AdManager.showInterstitial(activity, target, 0);
        AdManager.showInterstitial(activity, target, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, AdManager.config.getBannerCount(0));
        assertEquals(target, nextStarted(activity));
        assertEquals(target, nextStarted(activity));

        // This third call finishes the activity instead of navigating, but it still brings the
        // count to 3: the dialog shows and the count goes back to 0.
        AdManager.showInterstitialThenFinish(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AdManager.config.getBannerCount(0));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());

        // A count past a setting that was lowered below it shows the ad at once.
        AdManager.config.setBannerCount(5);
        // setBannerCount writes the very count that these interstitial calls read and reset.
        AdManager.showInterstitial(activity, target, 0);
        assertEquals(0, AdManager.config.getBannerCount(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyInterstitialProviderReachesTheNavigationOrTheFinish() {
        // Covers providers 0 to 4, each with a load that fills and one that does not. In all ten
        // cases the call must reach the target and leave no progress dialog up, and the finish
        // variant must finish its host.
        for (int provider = 0; provider <= 4; provider++) {
            for (boolean fill : new boolean[]{false, true}) {
                setting(AppPreferences.interstitialPosKey, String.valueOf(provider));
                // The second argument only makes rewarded ads report a reward, and no interstitial
                // here uses it.
                AdFill.setFill(fill, false);
                Activity activity = host();
                Intent target = new Intent(activity, FevouriteActivity.class);
                AdManager.showInterstitial(activity, target, 0);
                // The message names the provider and the fill, so a failure shows which case
                // broke.
                assertEquals("provider " + provider + " fill " + fill, target, nextStarted(activity));
                // progressDialog is AdManager's static dialog; it must be down after every
                // provider, filled or not.
                assertFalse(AdManager.progressDialog.isShowing());

                AdManager.showInterstitialThenFinish(activity);
                idle();
                assertTrue("provider " + provider + " fill " + fill, activity.isFinishing());
            }
        }
    }

    @Test
    public void eachBannerProviderFillsTheFrameOrFallsBack() {
        String google = com.google.android.gms.ads.AdView.class.getName();
        String facebook = com.facebook.ads.AdView.class.getName();
        // Each row holds the bannerPosKey value, whether loads fill, and the class names expected
        // in the frame, in order. Setting 0 adds nothing, 1 and 2 add only AdMob's or only
        // Facebook's view, and 3 and 4 try both, AdMob first for 3 and Facebook first for 4.
        // Without fill both views stay in the frame. With fill only the first network's view is
        // there, so the second network is tried only after the first fails.
        Object[][] expected = {
                {"0", false, new String[0]}, {"1", false, new String[]{google}}, {"2", false, new String[]{facebook}},
                {"3", false, new String[]{google, facebook}}, {"4", false, new String[]{facebook, google}},
                {"3", true, new String[]{google}}, {"4", true, new String[]{facebook}}};
        for (Object[] row : expected) {
            setting(AppPreferences.bannerPosKey, (String) row[0]);
            AdFill.setFill((Boolean) row[1], false);
            Activity activity = host();
            FrameLayout frame = new FrameLayout(activity);
            AdManager.showBanner(activity, frame);
            idle();
            String[] children = new String[frame.getChildCount()];
            for (int i = 0; i < children.length; i++) {
                children[i] = frame.getChildAt(i).getClass().getName();
            }
            assertEquals(Arrays.toString(row), Arrays.asList((String[]) row[2]), Arrays.asList(children));
            // Only setting 0 hides the frame; every other setting keeps it visible, even when
            // nothing filled.
            assertEquals(row[0].equals("0") ? View.GONE : View.VISIBLE, frame.getVisibility());
        }
    }

    @Test
    public void aNativeAdFillsTheListsAdSlotWhenOneFills() {
        Preset slot = new Preset();
        // The type "ads" makes position 0 an ad slot, whose view holds fl_adplaceholder.
        slot.type = "ads";
        for (boolean fill : new boolean[]{false, true}) {
            AdFill.setFill(fill, false);
            // The adapter's constructor takes a FevouriteActivity, so the host here is one.
            Activity activity = Robolectric.buildActivity(FevouriteActivity.class).setup().get();
            // The RecyclerView serves only as the parent for onCreateViewHolder; it is never given
            // the adapter.
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            PresetMixedAdapter adapter = new PresetMixedAdapter((FevouriteActivity) activity, new ArrayList<>(Arrays.asList(slot)));
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
            adapter.onBindViewHolder(holder, 0);
            idle();
            ViewGroup placeholder = holder.itemView.findViewById(R.id.fl_adplaceholder);
            // A fill puts exactly one view, the ad, into the placeholder; no fill leaves it empty.
            assertEquals(fill ? 1 : 0, placeholder.getChildCount());
            if (fill) {
                NativeAdView ad = (NativeAdView) placeholder.getChildAt(0);
                // The headline shown must match the headline of the ad that AdManager keeps in its
                // static nativeAd.
                assertEquals(AdManager.nativeAd.e(), ((TextView) ad.getHeadlineView()).getText().toString());
                assertEquals(View.GONE, ad.getIconView().getVisibility());
            }
        }
    }
}
