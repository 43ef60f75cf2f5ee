/*
 * Lists the published lessons of one category and child category in a paged list that mixes
 * lessons with native ads. onCreate builds the request form from the intent and asks the presenter
 * for the first page. showLessons fills the shared items list and showLessonTags appends later
 * pages; both then go through loadAds, which either requests native ads or skips straight to
 * insertAdsIntoList. That method spreads the loaded ads evenly through the new part of the list,
 * and finishLoading refreshes the adapter. A null entry in items stands for the load-more row
 * while a page is being fetched, and a search box filters the adapter's content.
 */
package com.valsadex.toeic.view.activity.lessons;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;

import app.lessons.adapter.LessonsAdapter;
import app.api.SessionState;
import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;
import app.listener.OnLoadMoreListener;
import app.config.AppSettings;
import app.database.DatabaseProvider;
import app.api.ApiClient;
import app.presenter.LessonsPresenter;
import app.support.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListCategoryLessonsActivity extends BaseActivity implements LessonCategoryView {

    private static final String TAG = Logger.tagFor(ListCategoryLessonsActivity.class);
    RecyclerView recyclerView;
    LinearLayout progressContainer;
    CircularProgressView progressView;
    private LessonCategoryPresenter presenter;
    /**
     * Shared with the adapter; holds lessons, native ads and, while a page loads, a trailing null
     * placeholder.
     */
    private List<Object> items = new ArrayList<>();
    Itest24LessonsForm form;
    LessonsAdapter adapter;
    private AdLoader adLoader;
    String categoryTitle;
    /**
     * Number of ads requested per load. It is static, so its value carries over between instances
     * until showLessons sets it again.
     */
    public static int adFrequency = 3;
    /** List of native ads that have been successfully loaded. */
    private List<NativeAd> nativeAds = new ArrayList<>();

    private void initPresenter()
    {
        final AppSettings appSettings = AppSettings.getInstance(ApiClient.getInstance(this), DatabaseProvider.getInstance(this));
        presenter = new LessonsPresenter(appSettings, this);

    }

    /**
     * Handles the first page. The spinner is hidden in every case, and a null list only shows an
     * error message.
     */
    @Override
    public void showLessons(List<Itest24Lessons> lstObjectBO) {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

        if(lstObjectBO == null) {
            Toast.makeText(this, getResources().getString(R.string.load_data_failed_msg), Toast.LENGTH_LONG).show();
            return;
        }

        setTitle(categoryTitle);
        for(Itest24Lessons lessons : lstObjectBO){
            this.items.add(lessons);
        }

        // With ads on, the count is a third of the page size and at least 1; for example, 10
        // lessons give 3 ads and 2 lessons give 1. With ads off it is 0.
        if(SessionState.showInterstitial){
            adFrequency = lstObjectBO.size() / 3;
            if(adFrequency==0)adFrequency=1;
        }else{
            adFrequency = 0;
        }
        loadAds(false, 0);
        }

    @Override
    public void showLessonsDetail(List<Itest24LessonsDetail> lstObjectBO) {

    }

    @Override
    public void showTests(List<Itest24Tests> lstObjectBO) {

    }

    /**
     * Handles later pages. Both branches first remove the trailing null placeholder added by
     * onLoadMore, and notifyItemRemoved gets its old position, which equals the new size. An empty
     * or null page means there is no more data, so only a message is shown.
     */
    @Override
    public void showLessonTags(List<Itest24Lessons> lstObjectBO) {
        if(lstObjectBO == null || lstObjectBO.isEmpty()) {
            items.remove(items.size() -1);
            adapter.notifyItemRemoved(items.size());
            Toast.makeText(this, R.string.notify_getalldata_complete, Toast.LENGTH_SHORT).show();
        }else {
            items.remove(items.size() -1);
            adapter.notifyItemRemoved(items.size());
            // The first position of the new lessons; ads for this page are placed from here on,
            // using the ad count left by showLessons.
            int insertIndex = items.size();
            for(Itest24Lessons lessons : lstObjectBO){
                items.add(lessons);
            }
            loadAds(true,insertIndex);
        }
    }

    @Override
    public void showCategories(List<Itest24Category> lstObjectBO) {
    }

    /**
     * The category extra must hold a lesson; its category ids and the publish status make up the
     * form reused for every page request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            Itest24Lessons lessons = (Itest24Lessons) bundle.getSerializable("category_lessons");
            categoryTitle = bundle.getString("category_lessons_title");
            if(lessons == null){
                finish();
                return;
            }
            form = new Itest24LessonsForm();
            form.setLessonsStatus("publish");
            form.setCategoryId(lessons.getCategoryId());
            form.setChildCategoryId(lessons.getChildCategoryId());

        }
        recyclerView = findViewById(R.id.recycler_data);
        progressContainer = findViewById(R.id.parent_progressBar);
        progressView = findViewById(R.id.load_category_data_progress);
        // The adapter shares the items list itself, so changes made here appear after a notify
        // call.
        adapter = new LessonsAdapter(ListCategoryLessonsActivity.this, recyclerView, items,4);
        recyclerView.setAdapter(adapter);
        initPresenter();
        // The first page uses the begin and row-count constants, and onLoadMore moves both
        // forward.
        form.setBegin(ConstantKey.BEGIN_REQUEST);
        form.setRowPerPage(ConstantKey.END_BEGIN_REQUEST);
        presenter.loadLessons(form);
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // rowPerPage is used as a running end position: begin becomes the old value plus
                // one, and the end grows by the page constant, so an end of 10 with a constant of
                // 10 leads to begin 11 and end 20.
                form.setBegin(form.getRowPerPage() + 1);
                form.setRowPerPage(form.getRowPerPage() + ConstantKey.END_BEGIN_REQUEST);
                //Add loading process item instead of progressBar in first load
                items.add(null);
                // Notifies at the placeholder's index, which is the last position.
                adapter.notifyItemInserted(items.size() - 1);
                presenter.loadLessonTags(form);}});
    }

    /**
     * A back press first collapses an open search box, and it leaves the activity only when the
     * box is already collapsed; searchView is set in onCreateOptionsMenu.
     */
    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    private SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                // Returning false leaves the default submit handling to the SearchView as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each native ad placed in the list is released when the activity is destroyed.
        for (Object item : items) {
            if (item instanceof NativeAd) ((NativeAd) item).destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With ads off, this goes straight to insertion, which finds no ads and only refreshes the
     * list. Otherwise it requests adFrequency ads in one call, collects each ad that loads, and
     * whichever callback (load or failure) sees the loader no longer busy triggers the insertion
     * for the batch.
     */
    private void loadAds(boolean isLoadMore, int startIndex){
        if (!SessionState.showInterstitial){
            insertAdsIntoList(isLoadMore, startIndex);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_banner_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // An ad that arrives while the activity is finishing, destroyed or being recreated
                // is released at once instead of being kept.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The flag is checked again because it can change while the request is running.
                if(SessionState.showInterstitial){
                    nativeAds.add(nativeAd);
                } else {
                    nativeAd.destroy();
                }

                if (!adLoader.isLoading()) {
                    insertAdsIntoList(isLoadMore, startIndex);
                }
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.e(
                                        "NHT_ADS_Native",
                                        String.format(
                                                Locale.getDefault(),
                                                "Failed to load native ad with error "
                                                        + "domain: %s, code: %d, message: %s",
                                                loadAdError.getDomain(),
                                                loadAdError.getCode(),
                                                loadAdError.getMessage()));
                                if (!adLoader.isLoading()) {
                                    insertAdsIntoList(isLoadMore, startIndex);
                                }
                            }
                        })

                        .build();

        // The count is read from the static field, so later pages reuse the value set by the last
        // showLessons.
        adLoader.loadAds(new AdRequest.Builder().build(), ListCategoryLessonsActivity.adFrequency);

    }

    /**
     * Spreads ads evenly over the part of the list they belong to: the whole list on the first
     * load, or the items from startIndex on after a later page. For example, 9 items and 3 ads
     * give an offset of 9/3+1 = 4, so ads land at 0, 4 and 8; because each insert shifts the items
     * after it, three lessons sit between ads.
     */
    private void insertAdsIntoList(boolean isLoadMore, int startIndex) {
        // With no ads loaded, the list is only refreshed.
        if (nativeAds.size() <= 0) {
            finishLoading(isLoadMore);
            return;
        }

        int offset = !isLoadMore? ((items.size() / nativeAds.size()) + 1) : ((items.size() - startIndex)/ nativeAds.size()) + 1;
        int index = !isLoadMore? 0:startIndex;
        for (NativeAd ad : nativeAds) {
            items.add(index, ad);
            index = index + offset;
        }
        // The batch is replaced with a fresh list, so the same ads are not inserted again on the
        // next page.
        nativeAds = new ArrayList<>();
        finishLoading(isLoadMore);
    }

    /**
     * A full refresh covers ad insertions at several positions. After a later page, the adapter's
     * finishLoading is also called to end the load-more state.
     */
    private void finishLoading(boolean isLoadMore){
        adapter.notifyDataSetChanged();
        if(isLoadMore){
            adapter.finishLoading();
        }
    }
}
