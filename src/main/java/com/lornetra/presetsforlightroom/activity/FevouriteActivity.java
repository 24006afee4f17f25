/*
 * Shows the saved favourites in a two-column staggered grid, or an empty-state view when there are
 * none. onCreate binds the views, creates the database helper, shows a banner ad and loads the
 * list. onResume loads the list again so that changes made on other screens appear. Because
 * onResume also runs after onCreate, the first start loads twice. The toolbar back button and the
 * system back key both end in AdManager.showInterstitialThenFinish.
 */
package com.lornetra.presetsforlightroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import presetlist.ui.FavouriteAdapter;
import app.database.FavouriteDatabase;
import app.model.Favourite;

import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FevouriteActivity extends androidx.appcompat.app.AppCompatActivity {
    ImageView backButton;
    RecyclerView recyclerView;
    FavouriteDatabase repository;
    LinearLayout emptyView;
    FrameLayout adFrame;
    List<Favourite> favourites = new ArrayList<>();

    private void loadFavourites(){
        // Replaces the field with the database result and reverses it in place. Entries show in
        // the opposite of the order getFavourites returns.
        this.favourites = repository.getFavourites();
        Collections.reverse(favourites);
        // Each load creates a new layout manager and adapter around the new list instead of
        // updating the old adapter, and switches which of the two views is visible.
        if (favourites.size() > 0) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            FavouriteAdapter adapter = new FavouriteAdapter(this, this.favourites);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialThenFinish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fevourite);
        backButton = findViewById(R.id.backk);
        recyclerView = findViewById(R.id.fevoritedata);
        emptyView = findViewById(R.id.emptyf);
        // Must be assigned before loadFavourites() runs at the end of onCreate, because that
        // method reads repository.
        this.repository = new FavouriteDatabase(this);
        adFrame = findViewById(R.id.adFrame);
        AdManager.showBanner(this, adFrame);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle back button click
                onBackPressed();
            }
        });
        loadFavourites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFavourites();
    }
}
