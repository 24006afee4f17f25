/*
 * Shows a mixed list in which each Preset entry is either a preset tile or an ad slot, depending
 * on its type field. getItemViewType maps each entry to a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder sizes and fills it. Preset tiles load their
 * image with Glide, show a premium badge and open PresetDetailsActivity through AdManager on
 * click. Ad slots are sized like tiles and passed to AdManager.showNativeAd with a native ad key
 * read from AppPreferences. Ad entries take real positions in items, so each adapter position maps
 * straight to a list index.
 */
package presetlist.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.activity.PresetDetailsActivity;
import com.lornetra.presetsforlightroom.utils.AdManager;
import com.lornetra.presetsforlightroom.utils.AppPreferences;

import app.model.Preset;

import java.util.ArrayList;
import java.util.Random;

public class PresetMixedAdapter extends RecyclerView.Adapter {
    String[] placeholderColors = {"#9f7474", "#9d9f74", "#799f74", "#748c9f", "#94749f", "#60b1ae", "#a47b28", "#7d56f1"};
    FragmentActivity ctx;
    ArrayList<Preset> items;
    /**
     * Created in the constructor and read on each ad bind for the native ad key.
     */
    AppPreferences preferences;
    private final int width;

    /**
     * Holds the fl_adplaceholder frame from item_template_list, whose layout params the ad bind
     * resizes.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adContainer = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    class PresetViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout premiumBadge;

        public PresetViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivTemplate);
            this.premiumBadge = itemView.findViewById(R.id.ivPremium);
        }
    }

    public PresetMixedAdapter(FragmentActivity ctx, ArrayList<Preset> item) {
        this.ctx = ctx;
        this.items = item;
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
        this.preferences = new AppPreferences(this.ctx);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 0 marks an ad slot, 1 a preset.
    @Override
    public int getItemViewType(int position) {
        // Any type other than "ads" counts as a preset, and type must not be null, because equals
        // is called on it.
        return !this.items.get(position).type.equals("ads") ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows from the view type that getItemViewType chose for this
        // position.
        if (holder instanceof PresetViewHolder) {
            PresetViewHolder presetHolder = (PresetViewHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) presetHolder.image.getLayoutParams();
            // As in the favourites list, position 1 is shorter: a width of 720 gives half 360, so
            // height 450 here and 540 elsewhere.
            if (position == 1) {
                double halfWidth = this.width / 2;
                layoutParams.height = (int) ((halfWidth * 1.5d) / 1.2d);
            } else {
                double halfWidth = this.width / 2;
                layoutParams.height = (int) (halfWidth * 1.5d);
            }
            layoutParams.width = this.width / 2;
            presetHolder.itemView.setLayoutParams(layoutParams);
            RequestOptions options = new RequestOptions();
            Random rand = new Random();
            options.placeholder(new ColorDrawable(Color.parseColor(this.placeholderColors[rand.nextInt(8)])));
            RequestManager requestManager = com.bumptech.glide.Glide.with(this.ctx);
            requestManager.setDefaultRequestOptions(options);
            requestManager.load(this.items.get(position).image).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(presetHolder.image);
            // The test is negated, so the hide case comes first, and both branches set a
            // visibility.
            if (!this.items.get(position).premium) {
                presetHolder.premiumBadge.setVisibility(View.GONE);
            } else {
                presetHolder.premiumBadge.setVisibility(View.VISIBLE);
            }

            presetHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, PresetDetailsActivity.class);
                    // Sends the whole Preset as JSON under one "preset" key, the same extra that
                    // PresetListAdapter sends to this activity.
                    intent.putExtra("preset", new com.google.gson.Gson().toJson(items.get(position)));
                    launchIntent(intent);
                }
            });
            // Returning here keeps the ad code below for AdViewHolder only.
            return;
        }
        // Reached only for view type 0, where onCreateViewHolder built an AdViewHolder.
        AdViewHolder adHolder = (AdViewHolder) holder;
        FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) adHolder.adContainer.getLayoutParams();
        double halfWidth = this.width / 2;
        // Ad slots always use the 1.5 ratio, even at position 1, so an ad there is taller than a
        // preset tile would be.
        adLayoutParams.height = ((int) ((halfWidth * 1.5d)));
        adLayoutParams.width = ((this.width / 2));
        adHolder.itemView.setLayoutParams(adLayoutParams);
        RequestOptions adOptions = new RequestOptions();
        Random adRand = new Random();
        adOptions.placeholder(new ColorDrawable(Color.parseColor(this.placeholderColors[adRand.nextInt(8)])));
        // Reads the key stored under googleNativeKey, passing the AM_NATIVEID string resource as
        // the default value.
        AdManager.showNativeAd(this.ctx, adHolder.itemView, preferences.getStringValue(AppPreferences.googleNativeKey, this.ctx.getString(R.string.AM_NATIVEID)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService("layout_inflater");
        // View type 0 gets the ad layout item_template_list, and every other type gets
        // item_template.
        if (viewType == 0) {
            return new AdViewHolder(inflater.inflate(R.layout.item_template_list, parent, false));
        }
        return new PresetViewHolder(inflater.inflate(R.layout.item_template, parent, false));
    }

    public void launchIntent(Intent intent) {
        // Both click paths end here, passing the intent and 0 to AdManager.showInterstitial.
        AdManager.showInterstitial(this.ctx, intent, 0);
    }
}
