/*
 * Binds a list of Preset objects into image tiles and opens PresetDetailsActivity for the tapped
 * one. Tile height is fixed once per holder, in the holder's constructor, from the screen width
 * that the adapter's constructor captured. Binding then only loads the image with a random
 * placeholder color, sets the premium badge and attaches the click listener. A click serializes
 * the whole Preset to JSON with Gson and sends it as one "preset" extra through launchIntent,
 * which hands the intent to AdManager.
 */
package presetlist.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.activity.PresetDetailsActivity;
import com.lornetra.presetsforlightroom.utils.AdManager;

import app.model.Preset;

import java.util.ArrayList;
import java.util.Random;

/**
 * Turns off these lint checks for the whole adapter class, not for single methods.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class PresetListAdapter extends RecyclerView.Adapter {
    String[] placeholderColors = {"#9f7474", "#9d9f74", "#799f74", "#748c9f", "#94749f", "#60b1ae", "#a47b28", "#7d56f1"};
    FragmentActivity ctx;
    ArrayList<Preset> items;
    // Must be assigned before any holder exists, because PresetViewHolder's constructor reads it
    // through PresetListAdapter.this.
    public final int width;

    class PresetViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout premiumBadge;

        public PresetViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivTemplate);
            this.premiumBadge = itemView.findViewById(R.id.ivPremium);
            // Sizing happens once per holder, not on every bind: height is 1.6 times half the
            // screen width (1080 gives 540, then 864). Width stays as the layout declares it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.image.getLayoutParams();
            double halfWidth = PresetListAdapter.this.width / 2;
            layoutParams.height = (int) (halfWidth * 1.6d);
            // The image's params are set on the item view, so the whole row takes that height.
            itemView.setLayoutParams(layoutParams);
        }
    }

    public PresetListAdapter(FragmentActivity ctx, ArrayList<Preset> item) {
        this.ctx = ctx;
        this.items = item;
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a PresetViewHolder for every view
        // type.
        PresetViewHolder presetHolder = (PresetViewHolder) holder;
        RequestOptions options = new RequestOptions();

        Random rand = new Random();
        // nextInt(8) returns 0 to 7, one index for each placeholder color.
        options.placeholder(new ColorDrawable(Color.parseColor(this.placeholderColors[rand.nextInt(8)])));
        RequestManager requestManager = com.bumptech.glide.Glide.with(this.ctx);
        requestManager.setDefaultRequestOptions(options);
        requestManager.load(this.items.get(position).image).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(presetHolder.image);
        if (this.items.get(position).premium) {
            // Both branches set a value so that recycled rows never keep a stale badge.
            presetHolder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            presetHolder.premiumBadge.setVisibility(View.GONE);
        }

        presetHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, PresetDetailsActivity.class);
                // The whole Preset travels as one JSON string, so a new field on Preset reaches
                // the detail screen without a new extra key.
                intent.putExtra("preset", new com.google.gson.Gson().toJson(items.get(position)));
                launchIntent(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Gets the inflater from the activity's "layout_inflater" system service, then inflates
        // item_template without attaching it.
        return new PresetViewHolder(((LayoutInflater) this.ctx.getSystemService("layout_inflater")).inflate(R.layout.item_template, parent, false));
    }

    // The intent is handed to AdManager.showInterstitial with 0, and the adapter itself never
    // starts the activity.
    public void launchIntent(Intent intent) {
        AdManager.showInterstitial(ctx, intent, 0);
    }
}
