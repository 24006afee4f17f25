/*
 * Unpacks the feed's Preset and rewrites the intent's extras before calling super.onCreate, which
 * must come last so FevouriteDetail finds the extras already in place.
 */
package com.lornetra.presetsforlightroom.activity;

import android.os.Bundle;

import com.google.gson.Gson;

import app.model.Preset;

/**
 * The details screen as the feed opens it: the extra "preset" holds the Preset as Gson JSON, and
 * is handed to FevouriteDetail as the separate extras that the favourites screen sends.
 */
public class PresetDetailsActivity extends FevouriteDetail {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preset extra must hold a JSON object; if it is absent Gson returns null and the next
        // line throws.
        Preset preset = new Gson().fromJson(getIntent().getStringExtra("preset"), Preset.class);
        // The preview flag is "1" only when before is non-null and non-empty.
        boolean hasBefore = preset.before != null && !preset.before.isEmpty();
        getIntent().putExtra("before", preset.before)
                .putExtra("after", preset.image)
                .putExtra("download", preset.download)
                .putExtra("name", preset.name)
                .putExtra("priview", hasBefore ? "1" : "0")
                .putExtra("popular", preset.popular ? "1" : "0")
                .putExtra("primium", preset.premium ? "1" : "0")
                .putExtra("id", preset.id);
        super.onCreate(savedInstanceState);
    }
}
