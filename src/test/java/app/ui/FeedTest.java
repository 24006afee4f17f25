/*
 * Robolectric tests of MainActivity's three preset tabs against the feed at server.url(): page
 * sizes and ad slots, the premium badge, paging on scroll, retry after a failed page, pull to
 * refresh, the empty state and the shared Volley queue. Each test builds at most one activity
 * through tab, so settings changed before the first tab call apply to the first load. The tests
 * read and set fragment fields such as presets, pageNumber and responseReceived directly and wait
 * on them with waitFor.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.lornetra.presetsforlightroom.AppTestBase;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.activity.MainActivity;
import com.lornetra.presetsforlightroom.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.model.Preset;

public class FeedTest extends AppTestBase {
    private MainActivity activity;

    /**
     * Builds MainActivity once on first use and then reuses it; a test that sets activity first
     * gets that one instead. Throws AssertionError when no attached fragment has the type.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Preset> presetsOnly(List<Preset> listed) {
        List<Preset> presets = new ArrayList<>();
        for (Preset preset : listed) {
            // Assumes every item has a type; a null type would throw here.
            if (!preset.type.equals("ads")) {
                presets.add(preset);
            }
        }
        return presets;
    }

    /**
     * Binds an ephemeral loopback port and closes it at once, so nothing listens there and
     * requests to it fail.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static View bound(RecyclerView list, int position) {
        // Null when the position has no bound holder, such as a row off screen, so callers only
        // check rows that are showing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void eachTabListsItsTypeWithBadgesAndAnAdSlot() {
        HomeFragment home = tab(HomeFragment.class);
        PopularFragment popular = tab(PopularFragment.class);
        PremiumFragment premium = tab(PremiumFragment.class);
        waitFor(() -> home.presets.size() > 0 && popular.presets.size() > 0 && premium.presets.size() > 0);

        // stubs/feed/presets.json: 32 presets, 10 popular, 8 premium; pages of 10 with an ad slot.
        assertEquals(10, home.presets.size());
        assertEquals(10, popular.presets.size());
        // Premium has only 8 presets, so its first page is those 8 plus one ad slot, short of 10.
        assertEquals(9, premium.presets.size());
        for (Preset preset : presetsOnly(popular.presets)) {
            assertTrue(preset.popular);
        }
        for (Preset preset : presetsOnly(premium.presets)) {
            assertTrue(preset.premium);
        }
        assertEquals("ads", home.presets.get(4).type);
        // View type 0 is the ad slot and 1 a preset row, as the adapter reports them.
        assertEquals(0, home.adapter.getItemViewType(4));
        assertEquals(1, home.adapter.getItemViewType(0));

        for (int i = 0; i < home.presets.size(); i++) {
            View row = bound(home.rvHome, i);
            if (row != null && !home.presets.get(i).type.equals("ads")) {
                int badge = row.findViewById(R.id.ivPremium).getVisibility();
                assertEquals(home.presets.get(i).premium ? View.VISIBLE : View.GONE, badge);
            }
        }
        // The progress view is hidden once page one has loaded.
        assertEquals(View.GONE, home.llProgress.getVisibility());
    }

    @Test
    public void aFullPageLeadsToTheNextOnScrollingToTheEndInEitherColumn() {
        HomeFragment home = tab(HomeFragment.class);
        PremiumFragment premium = tab(PremiumFragment.class);
        waitFor(() -> home.presets.size() > 0 && premium.presets.size() > 0);
        // A full page of 10 leaves lastPageReached true; the scroll below then loads page 2.
        assertTrue(home.lastPageReached);

        home.rvHome.smoothScrollBy(0, 100_000);
        waitFor(() -> home.presets.size() > 10);
        assertEquals(2, home.pageNumber);
        assertEquals(20, home.presets.size());
        List<String> ids = new ArrayList<>();
        for (Preset preset : presetsOnly(home.presets)) {
            // Page 2 must add only new ids; a repeat means page 1 was fetched again.
            assertFalse("a page repeats " + preset.id, ids.contains(preset.id));
            ids.add(preset.id);
        }

        // The premium tab's 9 items end in the second column.
        premium.rvHome.smoothScrollBy(0, 100_000);
        waitFor(() -> premium.pageNumber == 2 && premium.responseReceived);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        HomeFragment home = tab(HomeFragment.class);
        waitFor(() -> home.presets.size() > 0);
        setting(AppPreferences.primaryLinkKey, "http://127.0.0.1:" + closedPort() + "/presets");
        home.rvHome.smoothScrollBy(0, 100_000);
        // The closed port makes the page 2 request fail; waiting until the list stops scrolling
        // and the progress view hides means that failure has been handled.
        waitFor(() -> home.rvHome.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && home.llProgress.getVisibility() == View.GONE);

        setting(AppPreferences.primaryLinkKey, server.url());
        // The list is at its end: a nudge asks again, and can't run on to page 3 once page 2 lands.
        home.rvHome.smoothScrollBy(0, 1);
        waitFor(() -> home.presets.size() > 10);
        // The failed attempt left the counter where a retry asks for page 2 again.
        assertEquals(2, home.pageNumber);
    }

    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher && thread.isAlive()).count();
    }

    @Test
    public void loadsShareOneRequestQueueThatStopsWithTheScreen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        HomeFragment home = tab(HomeFragment.class);
        waitFor(() -> home.presets.size() > 0);
        long running = volleyDispatchers();
        for (int i = 0; i < 3; i++) {
            // responseReceived is reset so each wait sees the new response, not the previous one.
            home.responseReceived = false;
            home.loadPresets(true);
            waitFor(() -> home.responseReceived);
        }
        // Three extra loads start no new threads, so each one reuses its tab's existing queue.
        assertEquals(running, volleyDispatchers());

        // Three tabs, each with Volley's four network threads.
        screen.pause().stop().destroy();
        waitFor(() -> volleyDispatchers() == running - 12);
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        HomeFragment home = tab(HomeFragment.class);
        waitFor(() -> home.presets.size() > 0);
        // A stale page number and an extra item show whether the refresh really replaces the list
        // with page 1.
        home.pageNumber = 3;
        home.presets.add(new Preset());

        // The refresh listener is private to SwipeRefreshLayout, so it is fetched by reflection
        // and called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        waitFor(() -> home.presets.size() == 10);
        assertEquals(1, home.pageNumber);
        assertFalse(home.swipeRefresh.isRefreshing());
    }

    @Test
    public void pageOneFailingShowsTheEmptyStateAndRetryReloads() throws Exception {
        // Set before tab builds the activity, so the very first load of page 1 gets a response
        // whose success is false.
        setting(AppPreferences.primaryLinkKey, serve("{\"success\": false}"));
        PremiumFragment premium = tab(PremiumFragment.class);
        waitFor(() -> premium.relDataNotFound.getVisibility() == View.VISIBLE);
        // The progress view is hidden even when page one fails.
        assertEquals(View.GONE, premium.llProgress.getVisibility());

        setting(AppPreferences.primaryLinkKey, server.url());
        // Retry reloads page 1 from server.url(), giving the 8 premium presets plus the ad slot.
        premium.llRetry.performClick();
        waitFor(() -> premium.presets.size() == 9);
        assertEquals(View.GONE, premium.relDataNotFound.getVisibility());
    }

    @Test
    public void aServerDownOrBadJsonOnPageOneShowsTheEmptyState() throws Exception {
        setting(AppPreferences.primaryLinkKey, "http://127.0.0.1:" + closedPort() + "/presets");
        PopularFragment popular = tab(PopularFragment.class);
        waitFor(() -> popular.relDataNotFound.getVisibility() == View.VISIBLE);

        // presets_list is a number rather than a list, so the body is valid JSON that cannot be
        // read as presets.
        setting(AppPreferences.primaryLinkKey, serve("{\"success\": true, \"data\": {\"presets_list\": 5}}"));
        popular.loadPresets(true);
        // Checked straight after the call: loadPresets(true) hides the empty state before any
        // response arrives.
        assertEquals(View.GONE, popular.relDataNotFound.getVisibility());
        waitFor(() -> popular.relDataNotFound.getVisibility() == View.VISIBLE);
        assertTrue(popular.presets.isEmpty());
    }

    @Test
    public void aLaterFailureKeepsTheList() throws Exception {
        HomeFragment home = tab(HomeFragment.class);
        waitFor(() -> home.presets.size() > 0);
        setting(AppPreferences.primaryLinkKey, serve("not json"));
        // Treats the load as page 2; showing the progress view by hand gives the wait something to
        // see turn GONE once the bad response is handled.
        home.pageNumber = 2;
        home.llProgress.setVisibility(View.VISIBLE);
        home.loadPresets(false);
        waitFor(() -> home.llProgress.getVisibility() == View.GONE);
        setting(AppPreferences.primaryLinkKey, serve("{\"success\": false}"));
        home.responseReceived = false;
        home.loadPresets(false);
        waitFor(() -> home.responseReceived);
        // Neither a body that is not JSON nor success false on a later page clears page 1 or shows
        // the empty state.
        assertEquals(10, home.presets.size());
        assertEquals(View.GONE, home.relDataNotFound.getVisibility());
    }

    @Test
    public void aShortPageEndsThePagingSetByPageOnesSize() {
        PremiumFragment premium = tab(PremiumFragment.class);
        waitFor(() -> premium.presets.size() > 0);
        // totalCount records page one's 9 items, short of a full 10.
        assertEquals(9, premium.totalCount);
        assertTrue(premium.lastPageReached);

        premium.pageNumber = 2;
        premium.responseReceived = false;
        premium.loadPresets(false);
        waitFor(() -> premium.responseReceived);
        // Page 2 adds no items and leaves lastPageReached false.
        assertFalse(premium.lastPageReached);
        assertEquals(9, premium.presets.size());
    }
}
