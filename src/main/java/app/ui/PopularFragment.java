/*
 * Lists presets of the "popular" type in a two-column staggered grid. Each page is fetched with a
 * Volley POST and parsed with Gson into a list handed to the adapter. onViewCreated binds the
 * views, draws a random seed and attaches the scroll, refresh and retry handlers. It then creates
 * the request queue, which must exist before its closing loadPresets call. The fields pageNumber,
 * seed, responseReceived, lastPageReached and totalCount are shared by those handlers and the
 * response callbacks, and together they pick the next page to request.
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

public class PopularFragment extends Fragment {
    PresetMixedAdapter adapter;
    /**
     * Set after each successful reply: true when that page's size equals page 1's size. Only then
     * does a scroll to the end request another page.
     */
    public boolean lastPageReached;
    AppPreferences preferences;
    /**
     * Opened by both the reply and error callbacks and closed by the scroll handler, so scroll
     * events at the end do not stack requests while one is pending.
     */
    public boolean responseReceived = false;
    /**
     * Sent in every request body. It is redrawn on view creation, refresh and retry, and stays
     * fixed while later pages load.
     */
    public int seed = 1;
    /**
     * Given to the adapter at creation. Responses clear or extend this list before notifying the
     * adapter.
     */
    ArrayList<Preset> presets = new ArrayList<>();
    /**
     * Page index starting at 1. A scroll load raises it, refresh and retry reset it, and a failed
     * later page lowers it again.
     */
    public int pageNumber = 1;
    /**
     * Holds the size of page 1 and serves as the expected size for the pages after it.
     */
    public int totalCount;
    LinearLayout llProgress, relDataNotFound, llRetry;
    RecyclerView rvHome;
    SwipeRefreshLayout swipeRefresh;
    /** One queue serves every page request of this view; it stops with the view. */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // attachToRoot is false; the fragment manager attaches the view to the container.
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
        // nextInt(1000) returns 0 to 999, so the seed lies between 1 and 1000.
        this.seed = new Random().nextInt(1000) + 1;
        // Two spans, so the position array read in the scroll handler has exactly two entries.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.rvHome.setLayoutManager(layoutManager);
        this.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last item may lie in either of the two columns.
                int[] lastVisible = layoutManager.findLastVisibleItemPositions(null);
                // Example: 30 items with column ends at 28 and 29 gives a max of 29, which equals
                // 30 - 1, so the last item is visible. The request also waits for the previous
                // answer.
                if (Math.max(lastVisible[0], lastVisible[1]) == PopularFragment.this.adapter.getItemCount() - 1 && PopularFragment.this.responseReceived) {
                    // The gate is cleared even when no page follows. With lastPageReached false,
                    // scrolling stays inert until a refresh or retry gets a reply.
                    PopularFragment.this.responseReceived = false;
                    if (PopularFragment.this.lastPageReached) {
                        // Advancing first makes loadPresets send the next page number, for example
                        // 2 after page 1.
                        PopularFragment.advancePage(PopularFragment.this);
                        PopularFragment.this.llProgress.setVisibility(View.VISIBLE);
                        PopularFragment.this.loadPresets(false);
                    }
                }
            }
        });
        this.adapter = new PresetMixedAdapter(this.requireActivity(), this.presets);
        this.rvHome.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh resets to page 1 and a new seed. The old items are cleared only when
                // the reply succeeds, so they remain visible during the load.
                PopularFragment.this.pageNumber = 1;
                PopularFragment.this.seed = new Random().nextInt(1000) + 1;
                PopularFragment.this.llProgress.setVisibility(View.VISIBLE);
                PopularFragment.this.loadPresets(true);
            }
        });
        this.llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry performs the same restart as a swipe refresh.
                PopularFragment.this.pageNumber = 1;
                PopularFragment.this.seed = new Random().nextInt(1000) + 1;
                PopularFragment.this.llProgress.setVisibility(View.VISIBLE);
                PopularFragment.this.loadPresets(true);
            }
        });
        // Created after the handlers and before the first loadPresets, which needs it.
        this.requestQueue = Volley.newRequestQueue(this.requireContext());
        loadPresets(false);
    }

    /**
     * Sends page, seed, the is_ads preference (default "1") and type "popular" in a POST body. On
     * success it appends the reply's presets, or replaces the list when clear is true. Either
     * outcome hides the loading views.
     */
    public void loadPresets(final boolean clear) {
        this.relDataNotFound.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_number", this.pageNumber);
            jsonObject.put("seed", this.seed);
            jsonObject.put("is_ads", preferences.getStringValue(AppPreferences.customNativeKey, "1"));
            jsonObject.put("type", "popular");
        } catch (JSONException e) {
            // The request still goes out with whichever keys were put before the error.
            e.printStackTrace();
        }
        // The URL comes from preferences, with "null" when none is stored.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, this.preferences.getStringValue(AppPreferences.primaryLinkKey, "null"), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response json", response.toString());
                // Reopened before parsing, so a parse failure below does not block scroll paging.
                PopularFragment.this.responseReceived = true;
                try {
                    if (response.getBoolean("success")) {
                        // Parses data.presets_list. A missing success, data or presets_list key
                        // throws and is handled by the catch below.
                        ArrayList<Preset> presets1 = new Gson().fromJson(response.getJSONObject("data").getJSONArray("presets_list").toString(), new TypeToken<ArrayList<Preset>>() {
                        }.getType());
                        // Only page 1 records the expected size. Example: page 1 returns 20, so
                        // totalCount is 20. A later page of 20 keeps lastPageReached true, and a
                        // page of 5 turns it false.
                        if (PopularFragment.this.pageNumber == 1) {
                            PopularFragment.this.totalCount = presets1.size();
                        }
                        if (PopularFragment.this.totalCount != presets1.size()) {
                            PopularFragment.this.lastPageReached = false;
                        } else {
                            PopularFragment.this.lastPageReached = true;
                        }

                        if (presets1 != null) {
                            // The clear is deferred to this point, so a refresh keeps the previous
                            // grid until new presets arrive.
                            if (clear) {
                                PopularFragment.this.presets.clear();
                            }
                            PopularFragment.this.presets.addAll(presets1);
                        }
                        PopularFragment.this.adapter.notifyDataSetChanged();

                    } else if (PopularFragment.this.pageNumber == 1 && PopularFragment.this.presets.size() == 0) {
                        PopularFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                    // Runs both after a successful load and after a reply that reports success as
                    // false.
                    PopularFragment.this.llProgress.setVisibility(View.GONE);
                    PopularFragment.this.swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    // On a parse error the loading views are hidden, and the empty view appears
                    // only when page 1 yielded nothing.
                    e.printStackTrace();
                    PopularFragment.this.llProgress.setVisibility(View.GONE);
                    PopularFragment.this.swipeRefresh.setRefreshing(false);
                    if (PopularFragment.this.pageNumber == 1 && PopularFragment.this.presets.size() == 0) {
                        PopularFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopularFragment.this.llProgress.setVisibility(View.GONE);
                PopularFragment.this.swipeRefresh.setRefreshing(false);
                // The empty view appears only for page 1 with no items. A failed later page keeps
                // what is already shown.
                if (PopularFragment.this.pageNumber == 1 && PopularFragment.this.presets.size() == 0) {
                    PopularFragment.this.relDataNotFound.setVisibility(View.VISIBLE);
                }
                // A failed page is asked for again on the next scroll to the end.
                PopularFragment.this.responseReceived = true;
                // Reverts the advance made by the scroll handler. For example, a failed page 4
                // goes back to 3, so the next scroll asks for 4 again.
                if (PopularFragment.this.pageNumber > 1) {
                    PopularFragment.this.pageNumber--;
                }
            }
        });
        this.requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue is tied to this view. onViewCreated builds a fresh one if the view is
        // recreated.
        this.requestQueue.stop();
    }

    /**
     * Post-increment of the fragment's page: it returns the old number, for example 2, and leaves
     * 3.
     */
    static int advancePage(PopularFragment fragment) {
        int i = fragment.pageNumber;
        fragment.pageNumber = i + 1;
        return i;
    }
}
