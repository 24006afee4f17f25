/*
 * Tests FavouriteDatabase directly, then the favourites screen FevouriteActivity that lists its
 * entries. It also follows a liked details screen through the favourites list back to
 * FevouriteDetail, and binds PresetListAdapter in a bare RecyclerView. Entries are added with
 * addFavourite and removed by id with deleteFavourite. The screen is expected to load them on
 * start and again on resume, and a row click carries the stored fields as string extras.
 */
package com.lornetra.presetsforlightroom.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.lornetra.presetsforlightroom.AppTestBase;
import com.lornetra.presetsforlightroom.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.FavouriteDatabase;
import app.model.Favourite;
import app.model.Preset;
import presetlist.ui.PresetListAdapter;

public class FavouritesTest extends AppTestBase {
    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers idle
     * before using this.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDatabaseAddsListsAndDeletes() {
        FavouriteDatabase database = new FavouriteDatabase(app);
        database.addFavourite("b1", "a1", "d1", "one", true, false, true, "1");
        database.addFavourite("b2", "a2", "d2", "two", false, true, false, "2");
        // The same entry added twice is kept as two rows, which is why the count below is 3.
        database.addFavourite("b1", "a1", "d1", "one", true, false, true, "1");

        List<Favourite> all = database.getFavourites();
        assertEquals(3, all.size());
        Favourite first = all.get(0);
        // The flags come back as "1" and "0" strings: true, false, true become preview "1",
        // popular "0", premium "1".
        assertEquals(Arrays.asList("b1", "a1", "d1", "one", "1", "0", "1", "1"), Arrays.asList(first.getBefore(), first.getAfter(),
                first.getDownload(), first.getName(), first.getPreview(), first.getPopular(), first.getPremium(), first.getId()));

        // Deleting by id removes both rows with id 1, leaving 3 − 2 = 1.
        database.deleteFavourite("1");
        assertEquals(1, database.getFavourites().size());
        assertEquals("2", database.getFavourites().get(0).getId());
    }

    @Test
    public void theFavouritesScreenListsNewestFirstAndReopensAPreset() {
        FavouriteDatabase database = new FavouriteDatabase(app);
        database.addFavourite("b1", "a1", "d1", "one", true, false, false, "1");
        database.addFavourite("b2", "a2", "d2", "two", false, true, true, "2");
        FevouriteActivity favourites = Robolectric.buildActivity(FevouriteActivity.class).setup().get();
        idle();
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());
        // Row 0 is "two", the premium entry added last, which shows the list is newest first.
        assertEquals(View.VISIBLE, row(favourites.recyclerView, 0).findViewById(R.id.ivPremium).getVisibility());
        assertEquals(View.GONE, row(favourites.recyclerView, 1).findViewById(R.id.ivPremium).getVisibility());

        row(favourites.recyclerView, 0).performClick();
        Intent reopen = nextStarted(favourites);
        assertEquals(FevouriteDetail.class.getName(), reopen.getComponent().getClassName());
        // The extras use the keys priview and primium, and the flags travel as "0"/"1" strings.
        assertEquals(Arrays.asList("b2", "a2", "d2", "two", "0", "1", "1", "2"), Arrays.asList(reopen.getStringExtra("before"),
                reopen.getStringExtra("after"), reopen.getStringExtra("download"), reopen.getStringExtra("name"),
                reopen.getStringExtra("priview"), reopen.getStringExtra("popular"), reopen.getStringExtra("primium"), reopen.getStringExtra("id")));
    }

    @Test
    public void theEmptyViewShowsWithNoneAndTheListReloadsOnReturn() {
        // The controller is kept so that this same instance can be paused and resumed.
        ActivityController<FevouriteActivity> controller = Robolectric.buildActivity(FevouriteActivity.class).setup();
        FevouriteActivity favourites = controller.get();
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
        assertEquals(View.GONE, favourites.recyclerView.getVisibility());

        new FavouriteDatabase(app).addFavourite("b", "a", "d", "one", false, false, false, "1");
        // The entry is added after setup, so it can only appear if the list is read again on
        // resume.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, favourites.emptyView.getVisibility());
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aLikedPresetReopensFromTheFavouritesAsItWasLiked() {
        for (Preset preset : new Preset[]{preset("8", true, true), preset("3", false, false)}) {
            FevouriteDetail liked = open(preset);
            liked.favouriteLayout.performClick();
            // The screen opens selected, so the first click unlikes and the second stores the
            // favourite, as DetailsTest shows.
            liked.favouriteLayout.performClick();

            FevouriteActivity favourites = Robolectric.buildActivity(FevouriteActivity.class).setup().get();
            idle();
            // get(0) is this preset, because the previous round's entry is deleted at the end of
            // the loop.
            assertEquals(preset.image, favourites.favourites.get(0).getAfter());
            View row = row(favourites.recyclerView, 0);
            assertEquals(preset.premium ? View.VISIBLE : View.GONE, row.findViewById(R.id.ivPremium).getVisibility());
            row.performClick();
            FevouriteDetail reopened = Robolectric.buildActivity(FevouriteDetail.class, nextStarted(favourites)).setup().get();
            assertEquals(liked.beforeUrl, reopened.beforeUrl);
            assertEquals(liked.afterUrl, reopened.afterUrl);
            assertEquals(liked.previewFlag, reopened.previewFlag);
            assertEquals(liked.premiumFlag, reopened.premiumFlag);
            assertEquals(liked.downloadCard.getVisibility(), reopened.downloadCard.getVisibility());
            assertEquals(liked.premiumCard.getVisibility(), reopened.premiumCard.getVisibility());
            // Deleting leaves the database empty for the next preset's round.
            new FavouriteDatabase(app).deleteFavourite(preset.id);
        }
    }

    @Test
    public void thePresetListAdapterBindsAndOpensTheDetails() {
        // GuideMeActivity serves only as a FragmentActivity host for the list.
        FragmentActivity host = Robolectric.buildActivity(GuideMeActivity.class).setup().get();
        ArrayList<Preset> presets = new ArrayList<>(Arrays.asList(preset("8", true, true), preset("3", false, false)));
        RecyclerView list = new RecyclerView(host);
        // A layout manager with 2 columns must be set before anything is laid out.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(new PresetListAdapter(host, presets));
        // Attaching the list to the content view is what lets it lay out rows on idle.
        host.setContentView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        idle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivPremium).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ivPremium).getVisibility());

        row(list, 1).performClick();
        Intent details = nextStarted(host);
        assertEquals(PresetDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second row is preset 3, sent as JSON under "preset" just as AppTestBase.open sends
        // it.
        assertEquals("3", new Gson().fromJson(details.getStringExtra("preset"), Preset.class).id);
    }
}
