/*
 * Shows the guide layout and sends both the on-screen back view and the system back through
 * AdManager.showInterstitialThenFinish instead of closing straight away.
 */
package com.lornetra.presetsforlightroom.activity;

import android.os.Bundle;
import android.view.View;

import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AdManager;

/**
 * How to use the app: the steps from a preset to Lightroom, with the same back handling as the
 * favourites screen.
 */
public class GuideMeActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_me);
        findViewById(R.id.backk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed puts both back paths on the one override.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialThenFinish(this);
    }
}
