/*
 * Lists presets of the "premium" type in a two-column staggered grid. Each page comes from a
 * Volley POST whose reply Gson parses into the list the adapter was given. onViewCreated binds the
 * views, draws a random seed and installs the scroll, refresh and retry handlers. It then builds
 * the request queue, which must exist before the first loadPresets at its end. The handlers and
 * the reply callbacks coordinate through pageNumber, seed, responseReceived, lastPageReached and
 * totalCount to decide which page is fetched next.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.Preset;

import com.lornetra.presetsforlightroom.R;
import com.lornetra.presetsforlightroom.utils.AppPreferences;

import presetlist.ui.PresetMixedAdapter;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumFragment extends Fragment {

    PresetMixedAdapter adapter;
    /**
     * True when the last successful page matched page 1 in size. The scroll handler requests
     * another page only while this holds.
     */
    public boolean lastPageReached;
    AppPreferences preferences;
    /**
     * Reply and error callbacks set this gate, and the scroll handler clears it, so only one
     * scroll-driven request waits at a time.
     */
    public boolean responseReceived = false;
    /**
     * Included in each request. It is renewed on view creation, refresh and retry, and held steady
     * across the pages in between.
     */
    public int seed = 1;
    /**
     * Handed to the adapter at creation. Each reply clears or extends this list and then notifies
     * the adapter.
     */
    ArrayList<Preset> presets = new ArrayList<>();
    /**
     * Page number starting at 1. It is raised before a scroll load, reset by refresh and retry,
     * and lowered when a later page fails.
     */
    public int pageNumber = 1;
    /**
     * Item count of page 1, used as the size that later pages are compared with.
     */
    public int totalCount;
    LinearLayout llProgress, relDataNotFound, llRetry;
    RecyclerView rvHome;
    SwipeRefreshLayout swipeRefresh;
    /** One queue serves every page request of this view; it stops with the view. */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // attachToRoot is false because the fragment manager attaches the view to the container.
        return paramLayoutInflater.inflate(R.layout.fragment_pop_pro, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);

        this.preferences = new AppPreferences(requireActivity());
        this.rvHome = paramView.findViewById(R.id.rvHome);
        this.llProgress = paramView.findViewById(R.id.llProgress);
        this.relDataNotFound = paramView.findViewById(R.id.relDataNotFound);
        this.llRetry = paramView.findViewById(R.id.llRetry);
        this.swipeRefresh = paramView.findViewById(R.id.swipeRefresh);
        // nextInt(1000) gives 0 to 999, so the seed ranges over 1 to 1000.
        this.seed = new Random().nextInt(1000) + 1;
        // Two spans, so findLastVisibleItemPositions in the scroll handler yields two positions.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.rvHome.setLayoutManager(layoutManager);
        this.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last item may lie in either of the two columns.
                int[] lastVisible = layoutManager.findLastVisibleItemPositions(null);
                // Example: 12 items with column ends at 10 and 11 gives a max of 11, which equals
                // 12 - 1, so the grid's end is visible. A load also requires the previous reply to
                // be in.
                if (Math.max(lastVisible[0], lastVisible[1]) == PremiumFragment.this.adapter.getItemCount() - 1 && PremiumFragment.this.responseReceived) {
                    // Closed before the lastPageReached test. When that flag is false, no request
                    // starts and the gate stays shut until a refresh or retry receives a reply.
                    PremiumFragment.this.responseReceived = false;
                    if (PremiumFragment.this.lastPageReached) {
                        // The page is raised before loadPresets builds its body, so page 2 follows
                        // page 1.
                        PremiumFragment.advancePage(PremiumFragment.this);
                        PremiumFragment.this.llProgress.setVisibility(View.VISIBLE);
                        PremiumFragment.this.loadPresets(false);
                    }
                }
            }
        });
        this.adapter = new PresetMixedAdapter(this.requireActivity(), this.presets);
        this.rvHome.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and a new seed. The list is emptied only when a
                // successful reply arrives, so the previous presets stay visible meanwhile.
                PremiumFragment.this.pageNumber = 1;
                PremiumFragment.this.seed = new Random().nextInt(1000) + 1;
                PremiumFragment.this.llProgress.setVisibility(View.VISIBLE);
                PremiumFragment.this.loadPresets(true);
            }
        });
        this.llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the swipe-refresh restart exactly.
                PremiumFragment.this.pageNumber = 1;
                PremiumFragment.this.seed = new Random().nextInt(1000) + 1;
                PremiumFragment.this.llProgress.setVisibility(View.VISIBLE);
                PremiumFragment.this.loadPresets(true);
            }
        });
        // Built after the handlers but before the first loadPresets, which queues its request
        // here.
        this.requestQueue = Volley.newRequestQueue(this.requireContext());
        loadPresets(false);
    }

    /**
     * Posts page, seed, the is_ads preference (default "1") and type "premium". A successful
     * reply's presets are appended, or replace the list when clear is true, and every outcome
     * hides the loading views.
     */
    public void loadPresets(final boolean clear) {
        this.relDataNotFound.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_number", this.pageNumber);
            jsonObject.put("seed", this.seed);
            jsonObject.put("is_ads", preferences.getStringValue(AppPreferences.customNativeKey, "1"));
            jsonObject.put("type", "premium");
        } catch (JSONException e) {
            // The request is sent anyway, with whatever keys were put before the failure.
            e.printStackTrace();
        }
        // The URL is read from preferences, with "null" when unset.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, preferences.getStringValue(AppPreferences.primaryLinkKey, "null"), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response json", response.toString());
                // Set ahead of parsing so the scroll gate reopens even if the parsing below
                // throws.
                PremiumFragment.this.responseReceived = true;
                try {
                    if (response.getBoolean("success")) {
                        // Pulls data.presets_list into Preset objects. Any missing key raises an
                        // exception that the catch below handles.
                        ArrayList<Preset> presets1 = new Gson().fromJson(response.getJSONObject("data").getJSONArray("presets_list").toString(), new TypeToken<ArrayList<Preset>>() {
                        }.getType());
                        // Only page 1 fixes the expected size. Example: page 1 brings 20, so
                        // totalCount is 20. A later page of 20 keeps paging enabled, and a page of
                        // 9 sets lastPageReached to false.
                        if (PremiumFragment.this.pageNumber == 1) {
                            PremiumFragment.this.totalCount = presets1.size();
                        }
                        if (PremiumFragment.this.totalCount != presets1.size()) {
                            PremiumFragment.this.lastPageReached = false;
                        } else {
                            PremiumFragment.this.lastPageReached = true;
                        }

                        if (presets1 != null) {
                            // Clearing at this point, not when the refresh begins, means the old
                            // grid stays up until replacement data is ready.
                            if (clear) {
                                PremiumFragment.this.presets.clear();
                            }
                            PremiumFragment.this.presets.addAll(presets1);
                        }
                        PremiumFragment.this.adapter.notifyDataSetChanged();

                    } else if (PremiumFragment.this.pageNumber == 1 && PremiumFragment.this.presets.size() == 0) {
                        PremiumFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                    // Runs after a successful load and also after a reply whose success flag is
                    // false.
                    PremiumFragment.this.llProgress.setVisibility(View.GONE);
                    PremiumFragment.this.swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    // On a parse error the spinners stop, and the empty view shows only if page 1
                    // left the list empty.
                    e.printStackTrace();
                    PremiumFragment.this.llProgress.setVisibility(View.GONE);
                    PremiumFragment.this.swipeRefresh.setRefreshing(false);
                    if (PremiumFragment.this.pageNumber == 1 && PremiumFragment.this.presets.size() == 0) {
                        PremiumFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PremiumFragment.this.llProgress.setVisibility(View.GONE);
                PremiumFragment.this.swipeRefresh.setRefreshing(false);
                // The empty view is reserved for page 1 with no items. A failed later page keeps
                // the existing list.
                if (PremiumFragment.this.pageNumber == 1 && PremiumFragment.this.presets.size() == 0) {
                    PremiumFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                }
                // A failed page is asked for again on the next scroll to the end.
                PremiumFragment.this.responseReceived = true;
                // Reverts the scroll handler's increment. For example, a failed page 2 returns
                // pageNumber to 1, so the next scroll re-requests 2.
                if (PremiumFragment.this.pageNumber > 1) {
                    PremiumFragment.this.pageNumber--;
                }
            }
        });
        this.requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onViewCreated makes a new queue, so stopping this one affects only the view being
        // destroyed.
        this.requestQueue.stop();
    }

    /**
     * Post-increments pageNumber on the given fragment: it returns the prior value, for example 3,
     * and leaves 4.
     */
    static int advancePage(PremiumFragment fragment) {
        int i = fragment.pageNumber;
        fragment.pageNumber = i + 1;
        return i;
    }
}
