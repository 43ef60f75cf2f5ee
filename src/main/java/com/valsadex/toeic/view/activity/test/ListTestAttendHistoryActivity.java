/*
 * Shows the signed-in user's test history in a searchable vertical list, with native ads mixed
 * between the rows when the session allows them. onCreate binds a TestResultAdapter to the shared
 * historyItems list, shows a spinner and starts loadTestHistory, whose Retrofit callback hands the
 * results, or null on any failure, to onHistoryLoaded. That method hides the spinner, appends the
 * results, sizes nativeAdCount and calls loadNativeAds. loadNativeAds either inserts at once or
 * waits until the AdLoader stops loading, and then insertAds places the collected ads and
 * refreshes the adapter. The search box filters through the adapter, and onDestroy releases every
 * ad held in the list.
 */
package com.valsadex.toeic.view.activity.test;

import android.app.SearchManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import app.adapter.TestResultAdapter;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.support.FormatUtils;
import app.support.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

public class ListTestAttendHistoryActivity extends BaseActivity {
    private static final String logTag = Logger.tagFor(ListTestAttendHistoryActivity.class);
    RecyclerView recyclerView;
    TestResultAdapter adapter;
    private SearchView searchView;
    /**
     * Holds Itest24Results rows and NativeAd rows side by side; after it is handed to the adapter
     * it is only changed in place, and each change is followed by notifyDataSetChanged.
     */
    private List<Object> historyItems = new ArrayList<>();
    LinearLayout progressContainer;
    CircularProgressView progressView;

    //NativeAds
    private AdLoader adLoader;
    /**
     * Ads collected during the current AdLoader run; insertAds drains it into historyItems and
     * swaps in a fresh empty list, so an ad is never inserted twice.
     */
    private List<NativeAd> pendingAds = new ArrayList<>();
    /**
     * Number of ads asked for in one loadAds call; being static, its value is shared by every
     * instance of this screen, and onHistoryLoaded resets it before each load.
     */
    public static int nativeAdCount = 3;

    /**
     * Inserts every pending ad into historyItems, spread evenly, then refreshes the adapter. With
     * no pending ads, the list is left as it is and the adapter is still refreshed, so the history
     * rows just added show.
     */
    private void insertAds(boolean atLastPosition, int currPosition) {
        if(pendingAds.size() > 0) {
            if(!atLastPosition) {
                // insert native ad
                int adposition = 0;
                // Ads start at index 0 and step by an offset measured before any insert, and each
                // insert shifts later rows. Example: 9 rows and 3 ads give offset 4, so ads land
                // at 0, 4 and 8, each followed by three rows. The last index, (k-1)*offset, never
                // exceeds the rows plus the k-1 ads already inserted, so every index stays in
                // range.
                int offset = (historyItems.size() / pendingAds.size()) + 1;
                for (NativeAd ad : pendingAds) {
                    historyItems.add(adposition, ad);
                    adposition = adposition + offset;
                }
            } else {
                int adposition = currPosition;
                // Same spacing, applied only to the rows from currPosition onward, so earlier rows
                // and ads keep their places.
                int offset = ((historyItems.size() - currPosition) / pendingAds.size()) + 1;
                for (NativeAd ad : pendingAds) {
                    historyItems.add(adposition, ad);
                    adposition = adposition + offset;
                }
            }
            pendingAds = new ArrayList<>();
        }
        refreshAdapter(atLastPosition);
    }

    private void refreshAdapter(boolean atLastPosition) {
        adapter.notifyDataSetChanged();
        // clearPending runs only after an insert at a later position, and only once the full
        // refresh has been issued.
        if(atLastPosition) {
            adapter.clearPending();
        }
    }

    private void loadNativeAds(final boolean atLastPosition, final int currPosition) {
        // With ads switched off no loader is built, but insertAds still runs so that the new rows
        // are displayed.
        if(!SessionState.showInterstitial) {
            insertAds(atLastPosition, currPosition);
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(ListTestAttendHistoryActivity.this, getString(R.string.admob_banner_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // An ad that arrives while the screen is closing or being recreated is destroyed
                // at once and never inserted.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // The session flag is checked again because it may change while the request is in
                // flight; an ad that is refused is destroyed rather than kept.
                if(SessionState.showInterstitial) {
                    pendingAds.add(ad);
                } else {
                    ad.destroy();
                }
                // This callback fires once per ad, so insertion waits while isLoading is still
                // true and then places the whole batch in one pass.
                if (adLoader.isLoading()) {
                    return;
                } else {
                    insertAds(atLastPosition, currPosition);
                }
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("NHT_ADS_Native", "Failed to load native ad with error " + String.format(Locale.getDefault(),
                        "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage()));
                if (adLoader.isLoading()) {
                    // The adLoader is still loading ads.
                    // Expect more adLoaded or onAdFailedToLoad callbacks.
                } else {
                    // The adLoader has finished loading ads.
                    insertAds(atLastPosition, currPosition);
                }
            }
        }).build();

        // Requests up to nativeAdCount ads; the loader may deliver fewer, and insertAds spaces
        // however many arrived.
        adLoader.loadAds(new AdRequest.Builder().build(), nativeAdCount);
    }

    public void loadTestHistory() {
        // A new client is built on each call from the base URL given by FormatUtils, and the
        // request carries only the current session user's id.
        UserApi userApi = RetrofitClient.getRetrofit(ListTestAttendHistoryActivity.this, FormatUtils.getBaseUrl(ListTestAttendHistoryActivity.this)).create(UserApi.class);
        UsersForm form = new UsersForm();
        form.setUserId(SessionState.user.getUserId());
        Call<com.valsadex.toeic.model.user.Itest24ProfileDataResponse> testHistoryCall = userApi.getTestHistory(form);
        testHistoryCall.enqueue(new Callback<com.valsadex.toeic.model.user.Itest24ProfileDataResponse>() {
            @Override
            public void onResponse(Call<com.valsadex.toeic.model.user.Itest24ProfileDataResponse> call, Response<com.valsadex.toeic.model.user.Itest24ProfileDataResponse> response) {
                // A response without a body, as Retrofit gives for a non-success HTTP status, is
                // reported as null, just like a network failure.
                if(response.body() == null) {
                    onHistoryLoaded(null);
                } else {
                    onHistoryLoaded(response.body().getLstItest24Results());
                }
            }

            @Override
            public void onFailure(Call<com.valsadex.toeic.model.user.Itest24ProfileDataResponse> call, Throwable t) {
                // Only the throwable's cause is logged, and that cause may be null.
                Log.e(logTag, "updateWallet err: " + String.valueOf(t.getCause()));
                onHistoryLoaded(null);
            }
        });
    }

    public void onHistoryLoaded(final List<Itest24Results> results) {
        // The spinner is hidden whatever the outcome, before the null check.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        if(results == null) {
            Toast.makeText(ListTestAttendHistoryActivity.this, "Cannot load data", Toast.LENGTH_LONG).show();
        } else {
            // Results are appended after any existing entries rather than replacing them.
            for(Itest24Results item : results) {
                historyItems.add(item);
            }
            if(SessionState.showInterstitial) {
                // One ad per three entries, clamped to the range 1 to 5: 2 entries give 1, 9 give
                // 3, and 30 give 5. With ads off the count is 0.
                nativeAdCount = historyItems.size() / 3;
                nativeAdCount = nativeAdCount == 0 ? 1 : nativeAdCount;
                if(nativeAdCount > 5) {
                    nativeAdCount = 5;
                }
            } else {
                nativeAdCount = 0;
            }
            // Always inserts from the top of the list, and this is what triggers the first adapter
            // refresh after loading.
            loadNativeAds(false, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // close search view on back button pressed
        if (!searchView.isIconified()) {
            // An expanded search box takes the back press and collapses, instead of the screen
            // closing.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_category_data);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        // The toolbar's Up arrow goes through onBackPressed, so it also collapses an open search
        // first.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(R.string.test_history);
        recyclerView = findViewById(R.id.recycler_data);
        progressContainer = findViewById(R.id.parent_progressBar);
        progressView = findViewById(R.id.load_category_data_progress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new TestResultAdapter(this, historyItems, 4);
        recyclerView.setAdapter(adapter);
        // The spinner stays visible until onHistoryLoaded hides it, on success or on failure.
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        loadTestHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);

        // associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Lets the expanded search box fill the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // filter recycler view by the search query
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every text change re-filters the list through the adapter's filter; returning
                // false leaves SearchView's own handling in place.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each NativeAd already inserted into the list is destroyed so its resources are released
        // before the activity goes.
        for (Object item : historyItems) {
            if (item instanceof NativeAd) ((NativeAd) item).destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here, since its action view handles the expansion itself.
        if (item.getItemId() == R.id.action_search) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
