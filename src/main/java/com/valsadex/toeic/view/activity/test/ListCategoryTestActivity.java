/*
 * Lists the tests whose ids arrive in the intent as a comma-separated string, loading them through
 * a LessonsPresenter and mixing native ads into the list. onCreate parses the ids into an
 * Itest24TestsForm, binds a TestListAdapter to the shared items list and asks the presenter for
 * the tests. The results come back through showTests, which appends them, sets how many ads to
 * request and starts loadNativeAds. Loaded ads wait in pendingAds until the loader stops loading,
 * then insertPendingAds spreads them through items and refreshAdapter redraws. The options-menu
 * SearchView filters the adapter as the user types.
 */
package com.valsadex.toeic.view.activity.test;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;

import app.adapter.TestListAdapter;
import app.api.SessionState;
import app.presenter.LessonsPresenter;
import app.support.CustomToast;
import app.support.Logger;
import app.config.AppSettings;
import app.database.DatabaseProvider;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

/**
 * List Category test data
 */
public class ListCategoryTestActivity extends BaseActivity implements LessonCategoryView {
    private static final String logTag = Logger.tagFor(ListCategoryTestActivity.class);


    /**
     * Built in initPresenter with this activity as its view, so the presenter's results arrive
     * through showTests.
     */
    private LessonCategoryPresenter presenter;

    String categoryTitle;
    private SearchView searchView;

    RecyclerView recyclerView;
    LinearLayout progressContainer;
    CircularProgressView progressView;

    Itest24TestsForm testsForm;

    TestListAdapter adapter;

    /**
     * Holds both Itest24Tests and NativeAd objects and is passed by reference to the adapter, so
     * it must be changed before notifyDataSetChanged is called.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Ids parsed from the intent, with duplicates skipped.
     */
    List<Long> selectedTestIds = new ArrayList<>();

    private AdLoader adLoader;
    /**
     * Used as the number of ads passed to AdLoader.loadAds, not as a spacing between items.
     */
    public static int nativeAdInterval = 3;

    /**
     * Ads that have loaded but are not yet in items.
     */
    private List<NativeAd> pendingAds = new ArrayList<>();


    @Override
    public void showTests(List<Itest24Tests> tests) {
        // The loading indicator is hidden whether or not data came back.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

        if (tests == null) {
            Toast.makeText(this, "Cannot load data", Toast.LENGTH_LONG).show();
        } else {
            // Update the actionbar
            setTitle(categoryTitle);

            // Appends rather than replaces, so the tests end up after anything already in items.
            items.addAll(tests);

            // Request one native ad per three items
            if(SessionState.showInterstitial) {
                // One ad per three items, with at least one: 10 tests give 3 ads and 2 tests give
                // 0, raised to 1. With ads off the count is 0.
                nativeAdInterval = items.size() / 3;
                if (nativeAdInterval == 0) {
                    nativeAdInterval = 1;
                }
            } else {
                nativeAdInterval = 0;
            }
            // isFirstLoad is false, so ads are spread from the start of the list and the adapter's
            // finishLoading is not called.
            loadNativeAds(false, 0);
        }
    }

    @Override
    public void showLessons(List<Itest24Lessons> lessonses) {

    }

    @Override
    public void showLessonTags(List<Itest24Lessons> lessonses) {

    }

    @Override
    public void showLessonsDetail(List<Itest24LessonsDetail> lessonsDetails) {

    }

    @Override
    public void showCategories(List<Itest24Category> categories) {

    }

    private void initPresenter() {
        // Settings are built from the shared API client and database provider that the presenter
        // loads through.
        AppSettings settings = AppSettings.getInstance(ApiClient.getInstance(this),
                DatabaseProvider.getInstance(this));
        presenter = new LessonsPresenter(settings, this);
    }

    @Override
    public void onBackPressed() {
        // While isIconified() is false, back only calls setIconified(true) and stays on this screen.
        // searchView is assigned only in onCreateOptionsMenu.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category_data);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the toolbar arrow through onBackPressed means an expanded search
                // collapses before the screen is left.
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String catId = bundle.getString("category_test");
            categoryTitle = bundle.getString("category_test_title");
            if (catId == null) {
                CustomToast.showInfoToastNoGravity(this, getString(R.string.test_category_is_empty), true);
                // Returning right after finish keeps the rest of onCreate from running without a
                // category.
                this.finish();
                return;
            }

            // Filter
            String[] temp = catId.split(",");
            for (int i = 0; i < temp.length; i++) {
                long testId = Long.parseLong(temp[i]);

                if (!selectedTestIds.contains(testId)) {
                    selectedTestIds.add(testId);
                }
            }

            testsForm = new Itest24TestsForm();
            testsForm.setLstIdTestSelected(selectedTestIds);
            testsForm.setTestType(1l);
            testsForm.setTestEnabled(1l);
            testsForm.setLessonsSelectSatus(1l);

        }

        recyclerView = findViewById(R.id.recycler_data);
        progressContainer = findViewById(R.id.parent_progressBar);
        progressView = findViewById(R.id.load_category_data_progress);

        adapter = new TestListAdapter(this, recyclerView, items, 4);
        recyclerView.setAdapter(adapter);

        // Load the selected tests
        initPresenter();
        // Sets the paging window of the request: it starts at ConstantKey.BEGIN_REQUEST and allows
        // a very large row count.
        testsForm.setBegin(ConstantKey.BEGIN_REQUEST);
        testsForm.setRowPerPage(99999999);
        testsForm.setTestEnabled(1l);
        // The indicator below is shown right after the request, and showTests hides it again.
        presenter.loadTestsFollowLesson(testsForm);

        // Show loading indicator
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);

        progressView.startAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) item.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);

                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        // Ads already inserted into items are destroyed here together with the activity.
        for (Object item : items) {
            if (item instanceof NativeAd) ((NativeAd) item).destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The search item's action view handles its own expansion, so the click is only marked
            // as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadNativeAds(final boolean isFirstLoad, final int startIndex) {
        if(!SessionState.showInterstitial) {
            // With ads turned off, nothing is requested and the list is refreshed with whatever is
            // pending.
            insertPendingAds(isFirstLoad, startIndex);
        } else {

            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_banner_native));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // An ad that arrives while the activity is ending is destroyed at once instead
                    // of being kept.
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                        nativeAd.destroy();
                    } else {
                        //Add cache to array

                        if(SessionState.showInterstitial)
                            pendingAds.add(nativeAd);
                        else
                            nativeAd.destroy();

                        // Insert the ads once loading has finished
                        if (!adLoader.isLoading()) {
                            // Several ads arrive one by one; only when the loader has stopped
                            // loading are they inserted together, so the list is redrawn once.
                            insertPendingAds(isFirstLoad, startIndex);
                        }
                    }
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    Log.e("NHT_ADS_Native", "Failed to load native ad with error " + String.format(Locale.getDefault(),
                            "domain: %s, code: %d, message: %s", errorCode.getDomain(), errorCode.getCode(), errorCode.getMessage()));
                    // A failure also finishes the batch, so ads that did load are still inserted.
                    if (!adLoader.isLoading()) {
                        insertPendingAds(isFirstLoad, startIndex);
                    }
                }
            }).build();
            // Requests nativeAdInterval ads in one batch; each triggers onNativeAdLoaded.
            adLoader.loadAds(new AdRequest.Builder().build(), nativeAdInterval);
        }
    }

    private void insertPendingAds(final boolean isFirstLoad, final int startIndex) {
        // With no ads, for example after failures or with ads off, the adapter is only refreshed.
        if (pendingAds.size() <= 0) {

            refreshAdapter(isFirstLoad);
            return;
        }

        if (!isFirstLoad) {
            int index = 0;
            // The gap spreads ads evenly through the growing list. With 10 items and 3 ads the gap
            // is 10 / 3 + 1 = 4, so ads go in at 0, 4 and 8.
            int gap = (items.size() / pendingAds.size()) + 1;
            for (final NativeAd holder : pendingAds) {
                items.add(index, holder);
                index = index + gap;
            }
        } else {
            int index = startIndex;
            // Only the part after startIndex is used. With 16 items, a startIndex of 10 and 2 ads,
            // the gap is 6 / 2 + 1 = 4, so ads go in at 10 and 14.
            int gap = ((items.size() - startIndex) / pendingAds.size()) + 1;
            for (final NativeAd holder : pendingAds) {
                items.add(index, holder);
                index = index + gap;
            }
        }

        // The inserted ads now belong to items, so a fresh list keeps them from being inserted
        // twice.
        pendingAds = new ArrayList<>();

        refreshAdapter(isFirstLoad);
    }

    private void refreshAdapter(boolean isFirstLoad) {
        adapter.notifyDataSetChanged();
        // finishLoading is called only on the first-load path.
        if (isFirstLoad) {
            adapter.finishLoading();
        }
    }
}
