/*
 * Drives MainActivity under Robolectric and checks its tab strip, its navigation drawer and the
 * home page's shortcuts. launch builds a fully set-up activity before every test, so no state
 * carries from one test to the next. title walks down to the row of TabTitleView children. settle
 * runs the main looper and the drawer's scroller until a slide has finished. select chooses a
 * drawer item, collects the intent it started and checks that the drawer closed. Started intents
 * are taken one at a time with nextStarted, which the tests expect to give null when nothing was
 * started.
 */
package com.lornetra.presetsforlightroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import com.lornetra.presetsforlightroom.AppTestBase;
import com.lornetra.presetsforlightroom.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.presets.core.view.TabTitleView;

public class MainActivityTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs the activity through create, start, post-create, resume and becoming
        // visible, so its views and drawer are ready to be found.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private TabTitleView title(int index) {
        ViewGroup row = activity.findViewById(R.id.magic_indicator6);
        // Only the first child is followed at each level, so the tabs must lie on the leftmost
        // path under magic_indicator6. A branch without them ends in a ClassCastException or
        // NullPointerException rather than giving a wrong tab.
        while (!(row.getChildAt(0) instanceof TabTitleView)) {
            row = (ViewGroup) row.getChildAt(0);
        }
        return (TabTitleView) row.getChildAt(index);
    }

    /** Lets the drawer's slide run: it moves a step each frame that draws it. */
    private void settle() {
        // Thirty rounds of 50 ms give 1.5 s of clock. computeScroll is called by hand each round
        // because nothing draws the drawer under the test.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
    }

    private Intent select(int itemId) {
        // Opening without animation puts the drawer fully open at once, so the close that follows
        // can only come from the item's handler.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        Intent started = nextStarted(activity);
        settle();
        // Every item, including one that starts nothing, must close the drawer once the slide has
        // run.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        return started;
    }

    @Test
    public void theTabStripFollowsTapsAndSwipes() {
        // Three tabs in this order, with Home selected when the activity starts.
        assertEquals("Home", title(0).getText().toString());
        assertEquals("Popular", title(1).getText().toString());
        assertEquals("Premium", title(2).getText().toString());
        assertTrue(title(0).isSelected());

        // A tap on the third tab must move the pager to page 2 and take the selection off Home.
        title(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(title(2).isSelected());
        assertFalse(title(0).isSelected());

        // Changing the pager directly stands in for a swipe; the strip must follow it to Popular.
        activity.viewPager.setCurrentItem(1);
        assertTrue(title(1).isSelected());
        assertFalse(title(2).isSelected());
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndBackClosesIt() {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked. The toolbar's navigation button is one of
        // them, and it is what must open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Back with the drawer open must only close the drawer: the activity must not start
        // finishing.
        activity.onBackPressed();
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachDrawerItemDoesItsPart() {
        // Share goes through a chooser whose inner intent's text holds the app's Play Store id.
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lornetra.presetsforlightroom"));

        // Each select reopens the drawer, so the items are tried in turn on one activity, each
        // giving its own started intent.
        assertEquals(FevouriteActivity.class.getName(), select(R.id.nav_fevourite).getComponent().getClassName());
        assertEquals(GuideMeActivity.class.getName(), select(R.id.nav_use).getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=com.lornetra.presetsforlightroom", select(R.id.nav_rate).getDataString());
        // Feedback is also wrapped in a chooser, around an intent whose data is a bare mailto:
        // with no address.
        Intent mail = ((Intent) select(R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("mailto:", mail.getDataString());
        // For privacy only the action is checked, not which address it views.
        assertEquals(Intent.ACTION_VIEW, select(R.id.nav_privacy).getAction());
        // Home just closes the drawer, so nothing was started.
        assertNull(select(R.id.nav_home));
    }

    @Test
    public void theHomeShortcutsOpenTheGuideAndFavourites() {
        // The home page's shortcut views lead to the same screens as the drawer's guide and
        // favourites items, and its home view starts nothing.
        activity.findViewById(R.id.howtouse).performClick();
        assertEquals(GuideMeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.fevourite).performClick();
        assertEquals(FevouriteActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.home).performClick();
        assertNull(nextStarted(activity));
    }
}
