/*
 * Shows a two-column staggered grid of presets, fetched one page at a time with Volley POST
 * requests and parsed with Gson into a list that is handed to the adapter. onViewCreated binds the
 * views and picks a random seed. It then wires the scroll, swipe-refresh and retry handlers,
 * creates the request queue and loads page 1. The queue must exist before that first loadPresets
 * call. The handlers and the response callbacks share pageNumber, seed, responseReceived,
 * lastPageReached and totalCount, and these fields decide which page is asked for next.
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

public class HomeFragment extends Fragment {
    PresetMixedAdapter adapter;
    /**
     * True when the latest page held as many items as page 1. The scroll handler asks for another
     * page only while this is true.
     */
    public boolean lastPageReached;
    AppPreferences preferences;
    /**
     * Gate for scroll paging. The reply and error callbacks set it, and the scroll handler clears
     * it when it acts, so repeated scroll events at the end wait for the pending answer.
     */
    public boolean responseReceived = false;
    /**
     * Sent with every request. A fresh value is drawn on view creation, refresh and retry, and it
     * is kept across the pages in between.
     */
    public int seed = 1;
    /**
     * Passed to the adapter at creation. The response callback clears and extends this list, then
     * calls notifyDataSetChanged.
     */
    ArrayList<Preset> presets = new ArrayList<>();
    /**
     * The 1-based page sent as page_number. The scroll handler advances it, refresh and retry
     * reset it to 1, and a failed later page steps it back.
     */
    public int pageNumber = 1;
    /**
     * Item count of page 1, recorded when page 1 arrives and used as the expected size of every
     * later page.
     */
    public int totalCount;
    LinearLayout llProgress, relDataNotFound, llRetry;
    RecyclerView rvHome;
    SwipeRefreshLayout swipeRefresh;
    /** One queue serves every page request of this view; it stops with the view. */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.preferences = new AppPreferences(requireActivity());
        this.rvHome = view.findViewById(R.id.rvHome);
        this.llProgress = view.findViewById(R.id.llProgress);
        this.relDataNotFound = view.findViewById(R.id.relDataNotFound);
        this.llRetry = view.findViewById(R.id.llRetry);
        this.swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // nextInt(1000) yields 0 to 999, so the seed ranges from 1 to 1000.
        this.seed = new Random().nextInt(1000) + 1;


        // Two spans, so findLastVisibleItemPositions below returns one last position per column.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.rvHome.setLayoutManager(layoutManager);
        this.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last item may lie in either of the two columns.
                int[] lastVisible = layoutManager.findLastVisibleItemPositions(null);
                // Example: with 20 items and column ends at 18 and 19, the max is 19, which equals
                // 20 - 1, so the end is reached. A load also needs the previous reply to have
                // arrived.
                if (Math.max(lastVisible[0], lastVisible[1]) == HomeFragment.this.adapter.getItemCount() - 1 && HomeFragment.this.responseReceived) {
                    // Cleared before the lastPageReached check. If that flag is false, no request
                    // starts and nothing sets the gate again until a refresh or retry gets its
                    // reply.
                    HomeFragment.this.responseReceived = false;
                    if (HomeFragment.this.lastPageReached) {
                        // The page is advanced before loadPresets reads it, so after page 1 the
                        // request carries page 2.
                        HomeFragment.advancePage(HomeFragment.this);
                        HomeFragment.this.llProgress.setVisibility(View.VISIBLE);
                        HomeFragment.this.loadPresets(false);
                    }
                }
            }
        });
        this.adapter = new PresetMixedAdapter(requireActivity(), this.presets);
        this.rvHome.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadPresets(true) clears the old items only when a successful reply comes in, so
                // they stay visible while the new page loads.
                HomeFragment.this.pageNumber = 1;
                HomeFragment.this.seed = new Random().nextInt(1000) + 1;
                HomeFragment.this.llProgress.setVisibility(View.VISIBLE);
                HomeFragment.this.loadPresets(true);
            }
        });

        this.llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts exactly as a swipe refresh does: page 1, a new seed, and a
                // clearing load.
                HomeFragment.this.pageNumber = 1;
                HomeFragment.this.seed = new Random().nextInt(1000) + 1;
                HomeFragment.this.llProgress.setVisibility(View.VISIBLE);
                HomeFragment.this.loadPresets(true);
            }
        });

        // Built after the listeners but before the first load, which adds its request to this
        // queue.
        this.requestQueue = Volley.newRequestQueue(this.requireContext());
        loadPresets(false);
    }

    /**
     * Posts pageNumber, seed and the is_ads preference (default "1"). On a successful reply it
     * appends the returned presets, or replaces the list when clear is true. Both callbacks hide
     * the progress views.
     */
    public void loadPresets(final boolean clear) {
        this.relDataNotFound.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_number", this.pageNumber);
            jsonObject.put("is_ads", preferences.getStringValue(AppPreferences.customNativeKey, "1"));
            jsonObject.put("seed", this.seed);
        } catch (JSONException e) {
            // The request is still sent with whatever keys were set before the failure.
            e.printStackTrace();
        }
        // The URL comes from preferences, and "null" is used when none is stored.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, preferences.getStringValue(AppPreferences.primaryLinkKey, "null"), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response json", response.toString());
                // Set before parsing so the scroll gate reopens even if the parsing below throws.
                HomeFragment.this.responseReceived = true;
                try {
                    if (response.getBoolean("success")) {
                        // Reads data.presets_list. If that key or success is missing, a
                        // JSONException goes to the catch below.
                        ArrayList<Preset> presets1 = new Gson().fromJson(response.getJSONObject("data").getJSONArray("presets_list").toString(), new TypeToken<ArrayList<Preset>>() {
                        }.getType());
                        // Only page 1 sets the expected size. Example: page 1 holds 20, so
                        // totalCount is 20. A later page of 20 leaves paging on, while a page of 7
                        // sets lastPageReached to false.
                        if (HomeFragment.this.pageNumber == 1) {
                            HomeFragment.this.totalCount = presets1.size();
                        }
                        if (HomeFragment.this.totalCount != presets1.size()) {
                            HomeFragment.this.lastPageReached = false;
                        } else {
                            HomeFragment.this.lastPageReached = true;
                        }

                        if (presets1 != null) {
                            // Clearing here, and not when the refresh starts, keeps the old list
                            // on screen until new data is in hand.
                            if (clear) {
                                HomeFragment.this.presets.clear();
                            }
                            HomeFragment.this.presets.addAll(presets1);
                        }
                        HomeFragment.this.adapter.notifyDataSetChanged();

                    } else if (HomeFragment.this.pageNumber == 1 && HomeFragment.this.presets.size() == 0) {
                        HomeFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                    // Runs both after a successful load and after a reply whose success flag is
                    // false.
                    HomeFragment.this.llProgress.setVisibility(View.GONE);
                    HomeFragment.this.swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    // A parsing failure is treated like a failed load: the spinners stop, and the
                    // empty view shows only for page 1 with nothing listed.
                    e.printStackTrace();
                    HomeFragment.this.llProgress.setVisibility(View.GONE);
                    HomeFragment.this.swipeRefresh.setRefreshing(false);
                    if (HomeFragment.this.pageNumber == 1 && HomeFragment.this.presets.size() == 0) {
                        HomeFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HomeFragment.this.llProgress.setVisibility(View.GONE);
                HomeFragment.this.swipeRefresh.setRefreshing(false);
                // A failed later page leaves the items already listed in place and shows no empty
                // view.
                if (HomeFragment.this.pageNumber == 1 && HomeFragment.this.presets.size() == 0) {
                    HomeFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                }
                // A failed page is asked for again on the next scroll to the end.
                HomeFragment.this.responseReceived = true;
                // Undoes the scroll handler's advance. For example, a failed page 3 sets
                // pageNumber back to 2, so the next advance asks for 3 again.
                if (HomeFragment.this.pageNumber > 1) {
                    HomeFragment.this.pageNumber--;
                }
            }
        });
        this.requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated builds a new queue each time, so a recreated view never reuses this
        // stopped one.
        this.requestQueue.stop();
    }

    /**
     * Post-increments the fragment's page: it returns the old value, for example 1, and leaves
     * pageNumber at 2.
     */
    static int advancePage(HomeFragment fragment) {
        int i = fragment.pageNumber;
        fragment.pageNumber = i + 1;
        return i;
    }
}
