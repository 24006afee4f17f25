/*
 * Shows a list of Favourite items as image tiles, each half the screen wide, and opens a detail
 * screen for the tapped one. The constructor records the screen width once. onBindViewHolder uses
 * that width to size each tile, loads the item's after image with Glide over a random colored
 * placeholder, toggles the premium badge and attaches a click listener. The click copies the
 * item's fields into Intent extras and passes the intent to launchIntent, which hands it to
 * AdManager.showInterstitial rather than starting the activity here.
 */
package presetlist.ui;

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
import com.lornetra.presetsforlightroom.activity.FevouriteDetail;
import com.lornetra.presetsforlightroom.utils.AdManager;

import app.model.Favourite;

import java.util.List;
import java.util.Random;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FevouriteViewHolder> {
    FragmentActivity activity;
    /**
     * Holds eight color strings, one per index of rand.nextInt(8) in onBindViewHolder, so the
     * array length and that bound must stay equal.
     */
    String[] placeholderColors = new String[]{"#9f7474", "#9d9f74", "#799f74", "#748c9f", "#94749f", "#60b1ae", "#a47b28", "#7d56f1"};
    List<Favourite> favourites;
    /**
     * Screen width in pixels, read once in the constructor, so tile sizes don't follow later
     * display changes.
     */
    private final int width;

    /**
     * Caches the image and badge views found in item_template, so binding doesn't need
     * findViewById each time.
     */
    public class FevouriteViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout premiumBadge;

        public FevouriteViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivTemplate);
            this.premiumBadge = itemView.findViewById(R.id.ivPremium);
        }
    }

    public FavouriteAdapter(FragmentActivity activity, List<Favourite> favourites) {
        this.activity = activity;
        this.favourites = favourites;
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the default display, so widthPixels is the whole display width, not the
        // RecyclerView's width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
    }

    @Override
    public int getItemCount() {
        return this.favourites.size();
    }

    @Override
    public void onBindViewHolder(FevouriteViewHolder holder, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // Only position 1 gets a shorter tile, 1.5/1.2 of half width instead of 1.5: a width of
        // 1080 gives half 540 and height 675 here, against 810 at every other position.
        if (position == 1) {
            // this.width / 2 is integer division before widening to double, so an odd width such
            // as 1081 also gives 540.0.
            double halfWidth = this.width / 2;
            layoutParams.height = (int) ((halfWidth * 1.5d) / 1.2d);
        } else {
            double halfWidth = this.width / 2;
            layoutParams.height = (int) (halfWidth * 1.5d);
        }
        layoutParams.width = this.width / 2;
        // The image's params, now carrying the new size, are set on the whole item view, so the
        // row takes the tile's dimensions.
        holder.itemView.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions();

        // A new Random is made on every bind, so a recycled tile can show a different placeholder
        // color each time it is bound again.
        Random rand = new Random();
        options.placeholder(new ColorDrawable(Color.parseColor(this.placeholderColors[rand.nextInt(8)])));
        RequestManager requestManager = com.bumptech.glide.Glide.with(this.activity);
        requestManager.setDefaultRequestOptions(options);
        // DiskCacheStrategy.ALL keeps both the fetched source and the transformed result on disk
        // for later loads.
        requestManager.load(this.favourites.get(position).getAfter()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.image);
        // Only the exact string "1" counts as premium, and every other value hides the badge.
        if (this.favourites.get(position).getPremium().equals("1")) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field goes under its own key, and the receiver has to read the same keys,
                // including "priview" and "primium" as spelled here.
                Intent intent = new Intent(activity, FevouriteDetail.class);
                intent.putExtra("before", favourites.get(position).getBefore());
                intent.putExtra("after", favourites.get(position).getAfter());
                intent.putExtra("download", favourites.get(position).getDownload());
                intent.putExtra("name", favourites.get(position).getName());
                intent.putExtra("priview", favourites.get(position).getPreview());
                intent.putExtra("popular", favourites.get(position).getPopular());
                intent.putExtra("primium", favourites.get(position).getPremium());
                intent.putExtra("id", favourites.get(position).getId());
                launchIntent(intent);
            }
        });
    }

    @Override
    public FevouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new FevouriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false));
    }

    /**
     * Every tile's click comes through here, and the intent goes to AdManager.showInterstitial
     * with the activity and 0 instead of to startActivity.
     */
    public void launchIntent(Intent intent) {
        AdManager.showInterstitial(this.activity, intent, 0);
    }
}
