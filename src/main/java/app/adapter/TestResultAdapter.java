/*
 * Supplies a RecyclerView with a mixed list of past test results (Itest24Results), native ads and
 * null entries, picking one of three row types per item and binding each one. The shown list
 * (items) starts as the same object as allItems. The Filter builds a narrowed list from allItems
 * by test name or exact code and swaps it into items, or puts allItems back on an empty query.
 * Tapping a result row opens the test detail, or offers an upgrade for a priced test when the
 * session user is not VIP. With viewMode 4, rows use a card layout with download, save, share and
 * start-test controls; downloads go to the cache directory and are recorded in the local database
 * and in the comma-delimited SessionState.message.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;
import com.valsadex.toeic.view.activity.test.TestingActivity;
import com.valsadex.toeic.view.activity.test.TestingActivityV2;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import app.download.FileDownloader;
import app.support.FormatUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row types are 0 for a test result, 1 for a null loading entry and the literal 2 for a NativeAd.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must all agree on these three values.
 */
public class TestResultAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Declared final with a constant initializer, so it is a compile-time constant and can serve
     * as a switch case label in onBindViewHolder and onCreateViewHolder.
     */
    private final int typeTest = 0;
    private final int typeLoading = 1;
    private int pageSize = 5;
    private boolean pending;
    private Context context;
    /**
     * Rows currently displayed. An entry may be an Itest24Results, a NativeAd or null, and null is
     * drawn as a loading row. publishResults replaces this list as a whole.
     */
    private List<Object> items;
    /**
     * Unfiltered rows that every query searches. The constructor makes this the same list object
     * as items. Changes the caller makes to that list therefore show in both, until a non-empty
     * query swaps items for a new list.
     */
    private List<Object> allItems;
    private LessonApi lessonApi;
    /**
     * Only the value 4 changes behaviour. It selects the card layout, the extra holder views and
     * the download, save, share and start controls.
     */
    private int viewMode;
    /**
     * Database helper used for both saved tests and downloaded tests, keyed by test id.
     */
    private Itest24DatabaseHelper favoriteManager;
    /**
     * The pattern "##" prints a whole number with no grouping, so a long of 37 becomes "37". The
     * callers append the percent sign.
     */
    DecimalFormat percentFormat = new DecimalFormat("##");

    /**
     * Keeps the caller's list as both items and allItems without copying it. It also builds a
     * LessonApi client for the base URL from FormatUtils and opens the database helper. Click
     * handlers cast this context to BaseActivity, so it must be one for those clicks to work.
     */
    public TestResultAdapter(Context ctx, List<Object> listItem, int viewMode) {
        items = listItem;
        allItems = items;
        context = ctx;
        this.viewMode = viewMode;
        lessonApi = RetrofitClient.getRetrofit(ctx, FormatUtils.getBaseUrl(context)).create(LessonApi.class);
        favoriteManager = new Itest24DatabaseHelper(this.context);
    }

    /**
     * Registers each asset view on adView, fills it from nativeAd, then attaches the ad with
     * setNativeAd; onBindViewHolder calls it for type 2 rows. A missing body, call to action,
     * price, store, rating or advertiser is made INVISIBLE, so its space stays in the layout. A
     * missing icon is made GONE and gives up its space.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Each optional asset follows the same pattern: null hides its view, otherwise the view is
        // shown and filled. The result is reset on every bind, so a reused holder never keeps an
        // asset from an earlier ad.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view has been registered and filled above.
        adView.setNativeAd(nativeAd);

        // Video callbacks are set only when media content exists and has video. The end callback
        // simply defers to the default behaviour.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            VideoController vc = nativeAd.getMediaContent().getVideoController();
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public void clearPending() {
        pending = false;
    }

    /**
     * Holds the views of one test row. The inflated layout depends on viewMode, so the card-only
     * views (testing, share and save layouts and saveIcon) are looked up only when viewMode is 4
     * and stay null otherwise. onBindViewHolder reads them only under that same condition.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        ImageView vipIcon, statusIcon;
        TextView nameText, creatorText, codeText, questionCountText, timeText, resultText, downloadPercentText;
        ImageView downloadedIcon, downloadIcon, saveIcon;
        RelativeLayout testingLayout, shareLayout, saveLayout;

        public TestViewHolder(View v, int viewMode) {
            super(v);
            vipIcon = v.findViewById(R.id.testVip);
            statusIcon = v.findViewById(R.id.testStatus);
            nameText = v.findViewById(R.id.testName);
            creatorText = v.findViewById(R.id.testCreater);
            codeText = v.findViewById(R.id.testCode);
            questionCountText = v.findViewById(R.id.testCountQuestion);
            timeText = v.findViewById(R.id.testTime);
            resultText = v.findViewById(R.id.test_result);
            downloadedIcon = v.findViewById(R.id.img_test_downloaded);
            downloadIcon = v.findViewById(R.id.img_test_download);
            downloadPercentText = v.findViewById(R.id.textview_downloaded_percent);
            if (viewMode == 4) {
                testingLayout = v.findViewById(R.id.testing);
                shareLayout = v.findViewById(R.id.share);
                saveLayout = v.findViewById(R.id.save);
                saveIcon = v.findViewById(R.id.icon_save);
            }
        }
    }

    /**
     * Wraps the NativeAdView found at R.id.ad_view inside the native_ads_unified layout and
     * registers its asset views once per holder. populateNativeAd registers asset views again on
     * each bind before filling them.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        NativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);

            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Row drawn for a null entry in items. Its progress bar is made indeterminate on bind.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the item's runtime class: null gives the loading row and a
        // NativeAd gives 2. Any other object is taken as a test result, and onBindViewHolder casts
        // it to Itest24Results.
        Object item = items.get(position);
        if (item == null) {
            return typeLoading;
        } else if (item instanceof NativeAd) {
            return 2;
        } else {
            return typeTest;
        }
    }

    /**
     * Returns a new Filter on each call. Every query searches allItems, not the list currently
     * shown, so successive queries do not narrow one another.
     */
    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List<Object> filteredResults = null;
                // An empty query gives back allItems itself, not a copy. This brings back every
                // row, ads and loading entries included.
                if (query.isEmpty()) {
                    filteredResults = allItems;
                } else {
                    filteredResults = new ArrayList<Object>();
                    // A result matches on a case-insensitive substring of its test name, or when
                    // its test code equals the query exactly, case included. For example, "part 1"
                    // matches a test named "Reading Part 1", but a code of "AB12" does not match
                    // the query "ab12".
                    for (Object item : allItems) {
                        if (!(item instanceof Itest24Results)) continue; // ad rows match no query
                        Itest24Results row = (Itest24Results) item;
                        if (row.getItest24Tests().getTestName().toLowerCase().contains(query.toLowerCase())
                                || row.getItest24Tests().getTestCode().equals(query)) {
                            filteredResults.add(item);
                        }
                    }
                }

                // The shown list changes only in publishResults, on the main thread.
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws every row. allItems is left as it was,
                // so the next query still searches the full set.
                items = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Dispatches on the row type. Type 0 fills a TestViewHolder from an Itest24Results and its
     * Itest24Tests. Type 1 starts the spinner, and type 2 hands the NativeAd to populateNativeAd.
     * Holders are reused, so the branches set both the shown and the hidden state of the icons
     * they manage.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case typeTest:
                TestViewHolder testHolder = (TestViewHolder) holder;
                Itest24Results result = (Itest24Results) items.get(position);
                Itest24Tests test = result.getItest24Tests();
                testHolder.nameText.setText(test.getTestName());
                // A positive price marks the test as VIP-only and shows the VIP badge in place of
                // the status icon. A null or zero price counts as free.
                if (test.getTestPrice() != null && test.getTestPrice() > 0) {
                    testHolder.vipIcon.setVisibility(View.VISIBLE);
                    testHolder.statusIcon.setVisibility(View.GONE);
                } else {
                    testHolder.vipIcon.setVisibility(View.GONE);
                    Date currentDate = new Date();
                    // For free tests, the status icon shows when the test was created within the
                    // last three days. 3*24*60*60*1000 is 259,200,000 ms, which fits in an int. A
                    // test created two days ago is about 172,800,000 ms old and shows the icon; a
                    // null creation date hides it.
                    if (test.getTestCreatedate() != null && currentDate.getTime() - test.getTestCreatedate().getTime() <= 3 * 24 * 60 * 60 * 1000)
                        testHolder.statusIcon.setVisibility(View.VISIBLE);
                    else
                        testHolder.statusIcon.setVisibility(View.GONE);
                }
                testHolder.creatorText.setText(test.getUserName());
                testHolder.codeText.setText(test.getTestCode());
                testHolder.timeText.setText(test.getTestTime() + " " + context.getString(R.string.minutes));
                testHolder.questionCountText.setText(test.getQuestionQty() + " " + context.getString(R.string.question));
                // The duration stays 0 when reading either result date throws, for example when
                // one of them is null. The error is logged and the row still binds.
                float differenceInMilliseconds = 0;
                try {
                    differenceInMilliseconds = result.getResultDateend().getTime() - result.getResultDatestart().getTime();
                } catch (Exception e) {
                    Log.e("ERROR", "onBindViewHolder: " + e.getMessage());
                    e.printStackTrace();
                }
                // Minutes are milliseconds divided by 60,000; for example, 1,530,000 ms gives
                // 25.5. That value goes to FormatUtils.roundFloat with 2 as its second argument.
                float differenceInMinutes = differenceInMilliseconds / (60 * 1000);
                String testResult = "";
                // A maximum of exactly 990 points is labelled as scores; any other maximum is
                // labelled with the question string, as in 45/50. The maximum must be non-null
                // here because longValue() is called on it.
                if (result.getResultPointsmax().longValue() == 990)
                    testResult = context.getString(R.string.test_result_hist) + ": " + FormatUtils.roundFloat(differenceInMinutes, 2) + " " + context.getString(R.string.minutes) + " - " + result.getResultPoints() + "/" + result.getResultPointsmax() + " " + context.getString(R.string.scores);
                else
                    testResult = context.getString(R.string.test_result_hist) + ": " + FormatUtils.roundFloat(differenceInMinutes, 2) + " " + context.getString(R.string.minutes) + " - " + result.getResultPoints() + "/" + result.getResultPointsmax() + " " + context.getString(R.string.question);
                testHolder.resultText.setText(testResult);
                testHolder.resultText.setVisibility(View.VISIBLE);

                // Price and VIP status are checked when the row is clicked, not when it is bound,
                // so an upgrade made in the meantime takes effect on the next tap.
                testHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SessionState.user must be set whenever a priced test is clicked, because
                        // isVip() is called on it. For free tests the condition stops at the price
                        // check and never reads the user.
                        if (test.getTestPrice() != null && test.getTestPrice() > 0 && !SessionState.user.isVip()) {
                            // Warning dialog offering an upgrade: cancel only dismisses it, while
                            // confirm dismisses it and opens PaymentActivity through the
                            // BaseActivity helper. Tapping outside the dialog also closes it.
                            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setCanceledOnTouchOutside(true);
                            pDialog.setTitleText(context.getString(R.string.end_test_review_title))
                                    .setContentText(context.getString(R.string.test_confirm_up_vip))
                                    .setCancelText(context.getString(R.string.close_button))
                                    .setConfirmText(context.getString(R.string.end_test_Upgrade))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            pDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            pDialog.dismissWithAnimation();
                                            Intent upgradeIntent = new Intent(context, PaymentActivity.class);
                                            ((BaseActivity) context).startActivityWithInterstitial(upgradeIntent, null);
                                        }
                                    })
                                    .show();
                        } else {
                            // Free tests, and any test for a VIP user, open TestDetailActivity
                            // with the test under the TEST_DETAIL extra. Passing the test object
                            // as an extra requires Itest24Tests to be storable in an Intent.
                            Intent toDetail = new Intent(context, TestDetailActivity.class);
                            toDetail.putExtra("TEST_DETAIL", test);
                            ((BaseActivity) context).startActivityWithInterstitial(toDetail, null);
                        }
                    }
                });
                // Card-only controls. The holder fields used below are non-null only in this mode.
                if (viewMode == 4) {
                    // Only tests with method type 1 can be downloaded. Any other or null type
                    // hides both the download and the downloaded icons.
                    if (test.getMethodType() != null && test.getMethodType() == 1) {
                        // Downloaded test ids are kept as a comma-delimited list
                        if (!SessionState.message.contains("," + test.getTestid() + ",")) {
                            // The id is wrapped in commas on both sides, so id 12 matches ",12,"
                            // but not ",112,". A test counts as downloaded once its id appears in
                            // SessionState.message.
                            testHolder.downloadedIcon.setVisibility(View.GONE);
                            testHolder.downloadIcon.setVisibility(View.VISIBLE);
                            testHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Swaps the download icon for a percentage label starting at
                                    // 0%. Hiding the icon keeps it from being tapped again while
                                    // the download runs.
                                    testHolder.downloadIcon.setVisibility(View.GONE);
                                    testHolder.downloadPercentText.setVisibility(View.VISIBLE);
                                    testHolder.downloadPercentText.setText("0%");
                                    // An empty answer link means there is no answer file.
                                    final boolean hasAnswerFile = test.getLinkTestAnswerFile() != null && !test.getLinkTestAnswerFile().isEmpty();
                                    // Progress is shown for the larger of the two downloads
                                    boolean isProgressMainFile = test.getLinkTestAnswerFile() == null || test.getSizeTestAnswerFile() == null || test.getSizeTestAnswerFile() <= test.getSizeTestFile();
                                    // The test-file URL uses the file host with the test's file
                                    // link as the id parameter. The answer-file URL further down
                                    // is built the same way.
                                    String fileurl = FormatUtils.getFileHost() + "uc?id=" + test.getLinkTestFile() + "&export=download";
                                    // The new Handler is bound to the thread running this click
                                    // listener. The callbacks below change views of this holder.
                                    FileDownloader fd = new FileDownloader(context, new Handler(),
                                            new FileDownloader.DownloadCallback() {
                                                @Override
                                                public void onDownloadComplete(String filePath, String fileUrl) {
                                                    // With an answer file, the test is downloaded once both
                                                    // files are there; the later download finishes it.
                                                    if (hasAnswerFile && !new File(context.getCacheDir(), test.getLinkTestAnswerFile()).isFile()) return;
                                                    // Reached for a test without an answer file, or once
                                                    // the answer file is already in the cache. It marks
                                                    // the row as downloaded and hides the progress
                                                    // label.
                                                    testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                                                    testHolder.downloadIcon.setVisibility(View.GONE);
                                                    testHolder.downloadPercentText.setVisibility(View.GONE);
                                                    if (!favoriteManager.isTestDownloaded(test.getTestid())) {
                                                        // The database check keeps the second completion
                                                        // from inserting the test again or appending its id
                                                        // twice.
                                                        SessionState.message += "," + test.getTestid() + ",";
                                                        favoriteManager.insertDownloadedTest(test);
                                                    }
                                                }

                                                @Override
                                                public void onDownloadProgress(int currentBytes, int totalBytes, Long totalBytesExpected) {
                                                    // With a 40 MB test file and a 10 MB answer file,
                                                    // isProgressMainFile is true. Only this download then
                                                    // moves the percentage, and the answer-file callback
                                                    // ignores its own progress.
                                                    if (isProgressMainFile) {
                                                        // The reported total is used first. When that total
                                                        // is 0 or less, the expected size is used, and
                                                        // nothing is shown if neither is positive. The 100L
                                                        // keeps the math in long: 15,000,000 of 40,000,000
                                                        // bytes gives 1,500,000,000 / 40,000,000 = 37, shown
                                                        // as 37%.
                                                        if (totalBytes > 0) {
                                                            testHolder.downloadPercentText.setText(percentFormat.format(currentBytes * 100L / totalBytes) + "%");
                                                        } else if (totalBytesExpected != null && totalBytesExpected > 0) {
                                                            testHolder.downloadPercentText.setText(percentFormat.format(currentBytes * 100L / totalBytesExpected) + "%");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Exception e) {
                                                    // A failed download brings back the download icon so
                                                    // the user can tap again. The other file's download
                                                    // is not stopped here.
                                                    testHolder.downloadedIcon.setVisibility(View.GONE);
                                                    testHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                    testHolder.downloadPercentText.setVisibility(View.GONE);
                                                }
                                            });
                                    // Saves the test file in the cache directory under a name
                                    // equal to its file link. The completion checks in both
                                    // callbacks look for the file at this same path.
                                    fd.download(fileurl, null, new File(context.getCacheDir(), test.getLinkTestFile()).getAbsolutePath(), test.getSizeTestFile());
                                    // The answer file is fetched only when its link is non-empty.
                                    // Both downloads are then started from this click, and each
                                    // completion callback waits for the other file before marking
                                    // the test as downloaded.
                                    if (hasAnswerFile) {
                                        fileurl = FormatUtils.getFileHost() + "uc?id=" + test.getLinkTestAnswerFile() + "&export=download";
                                        FileDownloader fdAnswer = new FileDownloader(context, new Handler(),
                                                new FileDownloader.DownloadCallback() {
                                                    @Override
                                                    public void onDownloadComplete(String filePath, String fileUrl) {
                                                        // Mirrors the test-file callback: finishing is
                                                        // deferred until the test file exists in the cache.
                                                        if (!new File(context.getCacheDir(), test.getLinkTestFile()).isFile()) return;
                                                        testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                                                        testHolder.downloadIcon.setVisibility(View.GONE);
                                                        testHolder.downloadPercentText.setVisibility(View.GONE);
                                                        // Same database guard as the test-file callback. It
                                                        // stops a second insert, and a second id in
                                                        // SessionState.message, if both callbacks get past
                                                        // their file checks.
                                                        if (!favoriteManager.isTestDownloaded(test.getTestid())) {
                                                            SessionState.message += "," + test.getTestid() + ",";
                                                            favoriteManager.insertDownloadedTest(test);
                                                        }
                                                    }

                                                    @Override
                                                    public void onDownloadProgress(int currentBytes, int totalBytes, Long totalBytesExpected) {
                                                        // Progress shows here only when the answer file is
                                                        // the larger one, for example a 10 MB test file with
                                                        // a 30 MB answer file. When the two sizes are equal,
                                                        // the test file reports progress instead.
                                                        if (!isProgressMainFile) {
                                                            if (totalBytes > 0) {
                                                                testHolder.downloadPercentText.setText(percentFormat.format(currentBytes * 100L / totalBytes) + "%");
                                                            } else if (totalBytesExpected != null && totalBytesExpected > 0) {
                                                                testHolder.downloadPercentText.setText(percentFormat.format(currentBytes * 100L / totalBytesExpected) + "%");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        testHolder.downloadedIcon.setVisibility(View.GONE);
                                                        testHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                        testHolder.downloadPercentText.setVisibility(View.GONE);
                                                    }
                                                });
                                        // Saves the answer file under its link name in the cache
                                        // directory, which is the path the test-file callback
                                        // checks.
                                        fdAnswer.download(fileurl, null, new File(context.getCacheDir(), test.getLinkTestAnswerFile()).getAbsolutePath(), test.getSizeTestAnswerFile());
                                    }
                                }
                            });
                        } else {
                            // Already downloaded: show the downloaded mark and no download button.
                            testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                            testHolder.downloadIcon.setVisibility(View.GONE);
                        }
                    } else {
                        testHolder.downloadedIcon.setVisibility(View.GONE);
                        testHolder.downloadIcon.setVisibility(View.GONE);
                    }
                    // The heart icon shows the saved state read from the database at bind time.
                    if (favoriteManager.isTestSaved(test.getTestid())) {
                        testHolder.saveIcon.setImageResource(R.drawable.ic_love);
                    } else {
                        testHolder.saveIcon.setImageResource(R.drawable.ic_love_border);
                    }
                    testHolder.saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The saved state is read again on click, not taken from bind time.
                            // The toggle updates the first child of the tapped layout, which must
                            // be an ImageView.
                            if (favoriteManager.isTestSaved(test.getTestid())) {
                                favoriteManager.removeTest(test.getTestid());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love_border);
                            } else {
                                favoriteManager.saveTest(test.getTestid());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love);
                            }
                        }
                    });
                    testHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the test name as the subject and its URL as the text through
                            // the system chooser.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, test.getTestName());
                            intent.putExtra(Intent.EXTRA_TEXT, test.getTestUrl());
                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                        }
                    });
                    testHolder.testingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The start button gives priced tests for non-VIP users the same
                            // upgrade dialog as a row click.
                            if (test.getTestPrice() != null && test.getTestPrice() > 0 && !SessionState.user.isVip()) {
                                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                                pDialog.setCanceledOnTouchOutside(true);
                                pDialog.setTitleText(context.getString(R.string.end_test_review_title))
                                        .setContentText(context.getString(R.string.test_confirm_up_vip))
                                        .setCancelText(context.getString(R.string.close_button))
                                        .setConfirmText(context.getString(R.string.end_test_Upgrade))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                pDialog.dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                pDialog.dismissWithAnimation();
                                                Intent upgradeIntent = new Intent(context, PaymentActivity.class);
                                                ((BaseActivity) context).startActivityWithInterstitial(upgradeIntent, null);
                                            }
                                        })
                                        .show();
                            } else {
                                // Method type 1 tests go straight to TestingActivityV2 in TESTING
                                // mode. Other types first let the user pick a mode from a list.
                                if (test.getMethodType() != null && test.getMethodType() == 1) {
                                    Intent toDetail = new Intent(context, TestingActivityV2.class);
                                    toDetail.putExtra("TESTING_OPTION", "TESTING");
                                    toDetail.putExtra("TEST_DETAIL", test);
                                    ((BaseActivity) context).startActivityWithInterstitial(toDetail, null);
                                } else {
                                    MaterialDialog.Builder start = new MaterialDialog.Builder(context);
                                    start.title(R.string.testing_option_title).items(R.array.testing_option_array).itemsColor(ContextCompat.getColor(context, R.color.colorAccent)).itemsGravity(GravityEnum.CENTER)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog inputDialog, View view, int i, CharSequence text) {
                                                    Intent option = new Intent(context, TestingActivity.class);
                                                    // The chosen text is compared, ignoring case, with
                                                    // the first two entries of testing_option_array: the
                                                    // first gives PRACTICE and the second gives TESTING.
                                                    // Any other entry starts TestingActivity with no
                                                    // TESTING_OPTION extra.
                                                    if (text.toString().equalsIgnoreCase(context.getResources().getStringArray(R.array.testing_option_array)[0])) {
                                                        option.putExtra("TESTING_OPTION", "PRACTICE");
                                                    } else if (text.toString().equalsIgnoreCase(context.getResources().getStringArray(R.array.testing_option_array)[1])) {
                                                        option.putExtra("TESTING_OPTION", "TESTING");
                                                    }
                                                    option.putExtra("TEST_DETAIL", test);
                                                    ((BaseActivity) context).startActivityWithInterstitial(option, null);
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    });
                }
                break;
            case typeLoading:
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                break;
            case 2:
                // Type 2 rows keep the NativeAd object itself in items.
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                populateNativeAd(nativeAd, adView);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        int layoutTestResource;
        View v;
        switch (viewType) {
            case typeTest:
                layoutTestResource = R.layout.item_test_layout;
                if (viewMode == 4)
                    layoutTestResource = R.layout.list_item_test_card;
                v = LayoutInflater.from(parent.getContext()).inflate(layoutTestResource, parent, false);
                holder = new TestViewHolder(v, viewMode);
                break;
            case typeLoading:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_unified, parent, false);
                holder = new NativeAdViewHolder(v);
                break;
            // Any type other than 0, 1 or 2 yields a null holder. getItemViewType produces only
            // those three values.
            default:
                holder = null;
                break;
        }
        return holder;
    }

}
