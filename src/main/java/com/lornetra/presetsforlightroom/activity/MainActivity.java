/*
 * Builds a toolbar whose home icon opens the drawer, a three-page ViewPager connected to a tab
 * indicator, and shortcut layouts that open other screens. It also asks the Play review API for a
 * review flow on every onCreate. Screen changes from the drawer and the shortcuts go through
 * AdManager, either by way of launchScreen or directly.
 */
package com.lornetra.presetsforlightroom.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.database.FavouriteDatabase;
import app.ui.HomeFragment;
import app.ui.PopularFragment;
import app.ui.PremiumFragment;
import app.presets.core.view.TabTitleView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AdManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.g.c.a_2;
import net.lucode.hackware.magicindicator.g.c.b.d;

/**
 * Hosts three tabbed pages and a navigation drawer. Drawer item clicks arrive in
 * onNavigationItemSelected().
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read by the indicator adapter for the tab count and labels; the index of each title must
     * match the pager position of its page.
     */
    public List<String> tabTitles = new ArrayList<>();
    public ViewPager viewPager;
    RelativeLayout howToUseLayout;
    LinearLayout homeLayout;
    LinearLayout favouriteLayout;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    /**
     * The anonymous adapter supplies three things to the navigator: a() returns the title count (0
     * for a null list), b() builds one line indicator, and c() builds a title view for each index.
     */
    private void setupMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator6);
        a_2 commonNavigator = new a_2(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.g.c.b.a_2() {
            @Override // net.lucode.hackware.magicindicator.g.c.b.a_2
            public int a() {
                List<String> list = MainActivity.this.tabTitles;
                if (list == null) {
                    return 0;
                }
                return list.size();
            }

            @Override // net.lucode.hackware.magicindicator.g.c.b.a_2
            public net.lucode.hackware.magicindicator.g.c.b.c_2 b(Context context) {
                net.lucode.hackware.magicindicator.g.c.c.a_2 linePagerIndicator = new net.lucode.hackware.magicindicator.g.c.c.a_2(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(net.lucode.hackware.magicindicator.g.b_2.a(context, 4.0d));
                linePagerIndicator.setLineWidth(net.lucode.hackware.magicindicator.g.b_2.a(context, 15.0d));
                linePagerIndicator.setRoundRadius(net.lucode.hackware.magicindicator.g.b_2.a(context, 2.0d));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#03A9F4"));
                return linePagerIndicator;
            }

            @Override // net.lucode.hackware.magicindicator.g.c.b.a_2
            public d c(Context context, final int index) {
                TabTitleView tabTitleView = new TabTitleView(context);
                // The index runs from 0 up to the count reported by a(), so get(index) stays
                // inside tabTitles.
                tabTitleView.setText(MainActivity.this.tabTitles.get(index));
                tabTitleView.setNormalColor(Color.parseColor("#9e9e9e"));
                tabTitleView.setSelectedColor(Color.parseColor("#03A9F4"));
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // index is captured as final, so each title view switches the pager to its
                        // own page when tapped.
                        MainActivity.this.viewPager.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.e.a(magicIndicator, this.viewPager);
    }

    /**
     * Runs when requestReviewFlow completes, whether it succeeded or failed.
     */
    private void requestReview(com.google.android.play.core.review.ReviewManager reviewManager, com.google.android.gms.tasks.Task<ReviewInfo> task) {
        // Only when task.isSuccessful() is true is task.getResult() the ReviewInfo that starts the
        // review flow.
        // Its completion listener does nothing.
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(this, task.getResult()).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                @Override // com.google.android.gms.tasks.OnSuccessListener
                public void onSuccess(Void result) {
                }
            });
        } else {
            // A failed review request shows this toast, and it can happen on every start of the
            // activity.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drawer items and shortcut layouts that open another screen send their Intent here; the ad
     * and the navigation are left to AdManager.showInterstitial.
     */
    public void launchScreen(Intent target) {
        AdManager.showInterstitial(this, target, 0);
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Ids that match no branch fall through to close the drawer and still return true.
        if (itemId == R.id.nav_share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Free Presets for Lightroom\nMore than 1000 Presets for Lightroom to edit your photos.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                // Wrapping the intent in a chooser shows a picker of apps. The catch handles the
                // case where no app can receive the intent.
                startActivity(Intent.createChooser(intent, "Share via"));
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.nav_fevourite) {
            launchScreen(new Intent(this, FevouriteActivity.class));
        } else if (itemId == R.id.nav_home) {
            // Passes null instead of a target Intent, which is the same call the home shortcut
            // makes.
            AdManager.showInterstitial(this, null, 0);
        } else if (itemId == R.id.nav_use) {
            launchScreen(new Intent(this, GuideMeActivity.class));
        } else if (itemId == R.id.nav_rate) {
            // The package id is written out here, while the share text builds its link from
            // getPackageName().
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lornetra.presetsforlightroom")));
        } else if (itemId == R.id.nav_feedback) {
            try {
                Intent intent2 = new Intent("android.intent.action.SENDTO");
                intent2.setData(Uri.parse("mailto:"));
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
                intent2.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name) + " Feedback");
                intent2.putExtra("android.intent.extra.TEXT", "App Version = 1.2\n\nNote : ");
                startActivity(Intent.createChooser(intent2, "Send email..."));
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else if (itemId == R.id.nav_privacy) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://blog.example/2022/08/privacy-policy.html")));
        }
        // Runs after every branch, so the drawer closes no matter which item was chosen. Returning
        // true marks the item as handled.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // An open drawer takes the first back press. Otherwise the task moves to the background
        // instead of finishing, so this activity stays alive.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // The created instance is not kept in any field.
        new FavouriteDatabase(this);
        ImageView imageView = findViewById(R.id.ivMenu);
        howToUseLayout = findViewById(R.id.howtouse);
        homeLayout = findViewById(R.id.home);
        favouriteLayout = findViewById(R.id.fevourite);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigationvieww);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Requires setSupportActionBar() above so that getSupportActionBar() is non-null. Taps on
        // this menu icon arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        final com.google.android.play.core.review.ReviewManager reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(this);
        // The request is asynchronous; the listener passes the finished task to requestReview
        // whether or not it succeeded.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> requestReview(reviewManager, task));
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
        // With three pages and a limit of 3 on each side, every page created stays alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        // Titles must be added before setupMagicIndicator, whose adapter reads them for the tab
        // count and labels. Their order must match the pages returned by TabsPagerAdapter.getItem().
        tabTitles.add("Home");
        tabTitles.add("Popular");
        tabTitles.add("Premium");
        setupMagicIndicator();
        howToUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScreen(new Intent(MainActivity.this, GuideMeActivity.class));
            }
        });
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial(MainActivity.this, null, 0);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScreen(new Intent(MainActivity.this, FevouriteActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home icon opens the drawer; all other items go to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The page count and page order here are fixed on their own and are not read from tabTitles.
     * Adding or reordering a tab means changing both this class and the titles in onCreate.
     */
    public class TabsPagerAdapter extends FragmentStatePagerAdapter {
        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new HomeFragment();
            }
            if (position == 1) {
                return new PopularFragment();
            } else {
                return new PremiumFragment();
            }
        }
    }
}
