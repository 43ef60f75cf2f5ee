/*
 * Feeds a RecyclerView with a mixed list of test records, native ads and null placeholders, and
 * picks a view holder for each by its view type. In layout type 4 a scroll listener asks for more
 * rows near the end of the list. In that layout each test card also gets download, delete, save,
 * share and start-test actions. These are backed by the local database helper and by the
 * comma-delimited id list in SessionState.message. Filtering searches allItems and swaps the shown
 * items list in publishResults. After more rows are added, the caller must call finishLoading
 * before another load-more request can fire.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;
import com.valsadex.toeic.view.activity.test.TestingActivity;
import com.valsadex.toeic.view.activity.test.TestingActivityV2;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import app.download.FileDownloader;
import app.listener.OnLoadMoreListener;
import app.support.CustomToast;
import app.support.FormatUtils;

/**
 * Every row comes from items. A null entry is a loading row, a NativeAd is an ad row, and anything
 * else is bound as an Itest24Tests.
 */
public class TestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Native
     * ads use the literal 2, so any new type must avoid 0, 1 and 2.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    /**
     * Refreshed from the layout manager on every scroll event and read only by the load-more
     * check.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * How many rows before the end a load is triggered. With 20 rows, the request fires once the
     * last visible position reaches 15, because 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Set true when a load-more request is made and cleared only by finishLoading, so one scroll
     * burst cannot request the same page repeatedly.
     */
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The list actually shown and indexed by position. A filter or updateItems replaces it.
     */
    private List<Object> items;
    /**
     * The unfiltered source for getFilter. The constructor points it at the same list object as
     * items.
     */
    private List<Object> allItems;
    private Context context;
    private int layoutType;
    private LessonApi lessonApi;
    private Itest24DatabaseHelper testRepository;
    /**
     * Formats the whole-number download percent, so a value of 42 is shown as 42 before the
     * percent sign is added.
     */
    DecimalFormat percentFormat = new DecimalFormat("##");

    /**
     * Builds its own API client and database helper. Only layout type 4 installs the load-more
     * scroll listener.
     */
    public TestListAdapter(Context context, RecyclerView recyclerView, List<Object> items, int layoutType) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.layoutType = layoutType;
        lessonApi = RetrofitClient.getRetrofit(this.context, FormatUtils.getBaseUrl(context))
                .create(LessonApi.class);
        testRepository = new Itest24DatabaseHelper(this.context);
        if (this.layoutType == 4) {
            // The RecyclerView must already have a LinearLayoutManager attached, or this cast
            // fails. The manager is captured once, so replacing it later leaves the listener
            // reading the old one.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The totalItemCount > 0 test keeps an empty list from requesting a load. The
                    // !loading test blocks repeats until finishLoading is called.
                    if (!loading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is present, so scrolling stops re-checking
                        // until finishLoading runs.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Registers each asset view on the ad view, then fills it from the ad. Optional assets that
     * the ad lacks are hidden. The icon uses GONE and collapses its space. The other assets use
     * INVISIBLE and keep their layout slot.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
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
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attached only after every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
        // Video callbacks are installed only when the media holds video. The end callback only
        // defers to the default behaviour.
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

    /**
     * Holds the ad view for an ad row and registers its asset views once, when the holder is
     * created.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        NativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            adView.setMediaView(adView.findViewById(R.id.ad_media));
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
     * The action views for card rows are looked up only in layout type 4 and stay null otherwise.
     * Any binding code that touches them must stay inside the layout-type-4 branch.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        ImageView vipIcon, statusIcon, downloadedIcon, downloadIcon, deleteIcon, saveIcon;
        TextView nameText, creatorText, codeText, questionCountText, timeText, downloadPercentText;
        RelativeLayout testingButton, shareButton, saveButton;

        public TestViewHolder(View view, int layoutType) {
            super(view);
            vipIcon = view.findViewById(R.id.testVip);
            statusIcon = view.findViewById(R.id.testStatus);
            nameText = view.findViewById(R.id.testName);
            creatorText = view.findViewById(R.id.testCreater);
            codeText = view.findViewById(R.id.testCode);
            questionCountText = view.findViewById(R.id.testCountQuestion);
            timeText = view.findViewById(R.id.testTime);
            downloadedIcon = view.findViewById(R.id.img_test_downloaded);
            downloadIcon = view.findViewById(R.id.img_test_download);
            deleteIcon = view.findViewById(R.id.img_test_delete_downloaded);
            downloadPercentText = view.findViewById(R.id.textview_downloaded_percent);
            if (layoutType == 4) {
                testingButton = view.findViewById(R.id.testing);
                shareButton = view.findViewById(R.id.share);
                saveButton = view.findViewById(R.id.save);
                saveIcon = view.findViewById(R.id.icon_save);
            }
        }
    }

    /**
     * Holds the spinner for a null placeholder row.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Replaces only the shown list and does not notify the RecyclerView, so the caller must
     * trigger a refresh. allItems is left alone, so a later filter still searches the list given
     * to the constructor.
     */
    public void updateItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Re-arms the load-more check once the caller has appended the requested rows.
     */
    public void finishLoading() {
        this.loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the load-more placeholder. Any non-null object that is not a NativeAd is
        // later cast to Itest24Tests when bound.
        Object item = items.get(position);
        if (item == null) {
            return TYPE_LOADING;
        } else if (item instanceof NativeAd) {
            // native ad
            return 2;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public Filter getFilter() {
        // Builds a fresh filter on each call. The query is matched case-insensitively against the
        // test name, or exactly and case-sensitively against the test code. For example, "part"
        // finds "Full Part 5", while the code "ABC" matches "ABC" but not "abc".
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Calling toString on a null constraint throws here, so callers must pass a
                // non-null query.
                String charString = charSequence.toString();
                // The shown list changes only in publishResults, on the main thread.
                List<Object> filtered;
                // An empty query returns allItems itself, not a copy, so the shown list and the
                // source become the same object again.
                if (charString.isEmpty()) {
                    filtered = allItems;
                } else {
                    ArrayList<Object> filteredList = new ArrayList<>();

                    // Only test records can match, so ads and loading placeholders drop out of any
                    // non-empty search.
                    for (Object test : allItems) {
                        if (test instanceof Itest24Tests) {
                            Itest24Tests testItem = (Itest24Tests) test;
                            // match on test name or exact test code
                            Boolean contains = testItem.getTestName().toLowerCase().contains(charString.toLowerCase());
                            if (contains || testItem.getTestCode().equals(charString)) {
                                filteredList.add(test);
                            }
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This cast requires allItems to be an ArrayList when the query is empty, because
                // that list is passed through as-is.
                items = (ArrayList<Object>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int currentItemView = getItemViewType(position);
        switch (currentItemView) {
            case 2:
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                bindNativeAd(nativeAd, adView);
                break;
            case TYPE_ITEM:
                TestViewHolder testHolder = (TestViewHolder) holder;
                Itest24Tests test = (Itest24Tests) items.get(position);
                testHolder.nameText.setText(test.getTestName());
                // A price above zero marks a paid test: the VIP icon shows and the new-test badge
                // is hidden. Free tests show the badge only if their creation date falls in the
                // window below.
                if (test.getTestPrice() != null && test.getTestPrice() > 0) {
                    testHolder.vipIcon.setVisibility(View.VISIBLE);
                    testHolder.statusIcon.setVisibility(View.GONE);
                } else {
                    testHolder.vipIcon.setVisibility(View.GONE);
                    // mark tests created within the last three days
                    if (test.getTestCreatedate() != null && (new Date().getTime() - test.getTestCreatedate().getTime() <= 259200000L)) {
                        testHolder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        testHolder.statusIcon.setVisibility(View.GONE);
                    }
                }
                testHolder.creatorText.setText(test.getUserName());
                testHolder.codeText.setText(test.getTestCode());
                testHolder.timeText.setText(test.getTestTime() + " " + context.getString(R.string.minutes));
                testHolder.questionCountText.setText(test.getQuestionQty() + " " + context.getString(R.string.question));
                // A paid test opened by a non-VIP user gets an upgrade prompt instead of the
                // detail screen. SessionState.user is read only when the price check passes, so it
                // must be set whenever paid tests are listed.
                testHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (test.getTestPrice() != null && test.getTestPrice() > 0 && !SessionState.user.isVip()) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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
                                            // Both navigation paths cast the context to
                                            // BaseActivity, so the adapter must be built with such
                                            // an activity.
                                            Intent nextIntent = new Intent(context, PaymentActivity.class);
                                            ((BaseActivity) context).startActivityWithInterstitial(nextIntent, null);
                                        }
                                    })
                                    .show();
                        } else {
                            Intent nextIntent = new Intent(context, TestDetailActivity.class);
                            // Passes the whole test object as an extra, so Itest24Tests has to be
                            // a type that an Intent extra can carry.
                            nextIntent.putExtra("TEST_DETAIL", test);
                            ((BaseActivity) context).startActivityWithInterstitial(nextIntent, null);
                        }
                    }
                });

                //download buttons
                if (layoutType == 4) {
                    // A recycled holder may come from a downloaded test's row.
                    testHolder.deleteIcon.setVisibility(View.GONE);
                    // Download controls exist only for tests of method type 1. Every other type
                    // hides both download icons below.
                    if (test.getMethodType() != null && test.getMethodType().longValue() == 1L) {
                        // A test already flagged as downloaded shows only the delete icon.
                        if (test.getDownloaded()) {
                            testHolder.downloadedIcon.setVisibility(View.GONE);
                            testHolder.downloadIcon.setVisibility(View.GONE);
                            testHolder.deleteIcon.setVisibility(View.VISIBLE);
                            testHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //delete file and update database
                                    File file = new File(context.getCacheDir(), test.getLinkTestFile());
                                    // Deletes the cached question file only if it is a regular
                                    // file. The answer file is handled only when its link is
                                    // non-empty.
                                    if
                                    (file.exists() && !file.isDirectory())
                                        file.delete();
                                    if (test.getLinkTestAnswerFile() != null && !test.getLinkTestAnswerFile().isEmpty()) {
                                        file = new File(context.getCacheDir(), test.getLinkTestAnswerFile());
                                        if
                                        (file.exists() && !file.isDirectory())
                                            file.delete();
                                    }
                                    // Clears the database record, then drops ",id," from the
                                    // session list. For example, ",12,,34," with id 12 becomes
                                    // ",,34,", and id 34 still matches.
                                    testRepository.removeDownloadedTest(test.getTestid());
                                    SessionState.message = SessionState.message.replace("," + test.getTestid() + ",", ",");
                                    // Removes the row by its bound position from the shown list
                                    // and by object from allItems. When both fields refer to the
                                    // same list, the second call finds nothing to remove.
                                    items.remove(position);
                                    allItems.remove(test);
                                    // Rebinds every row, because removing an entry shifts the
                                    // positions of all rows after it.
                                    notifyDataSetChanged();
                                    //show deleted message
                                    CustomToast.showInfoToastNoGravity(context, context.getString(R.string.delete_successful_data) + " " + test.getTestName(), false);
                                }
                            });
                        } else {
                            // The item's own flag may be false for a test whose id was already
                            // appended to the session list by a completed download. Such a test
                            // shows the downloaded icon instead of the download icon.
                            Boolean notFound = !SessionState.message.contains("," + test.getTestid() + ",");
                            if (notFound) {
                                testHolder.downloadedIcon.setVisibility(View.GONE);
                                testHolder.downloadIcon.setVisibility(View.VISIBLE);
                                testHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Swaps the download icon for a percent label starting at
                                        // 0%, so the same row cannot start a second download while
                                        // one is running.
                                        testHolder.downloadIcon.setVisibility(View.GONE);
                                        testHolder.downloadPercentText.setVisibility(View.VISIBLE);

                                        testHolder.downloadPercentText.setText("0%");
                                        final String uriQuestions;
                                        String uriAnswers;
                                        String fileID;
                                        Boolean isProgressMainFile;
                                        // The larger file drives the progress label. With a
                                        // 5,000,000-byte question file and a 200,000-byte answer
                                        // file, the main file drives it. An 8,000,000-byte answer
                                        // file would drive it instead. A missing answer link or
                                        // size falls back to the main file.
                                        if (test.getLinkTestAnswerFile() == null || test.getSizeTestAnswerFile() == null || test.getSizeTestAnswerFile() <= test.getSizeTestFile()) {
                                            // main file is the larger download, so it drives the progress
                                            isProgressMainFile = true;
                                        } else {
                                            // answer file is the larger download, so it drives the progress
                                            isProgressMainFile = false;
                                        }
                                        // An empty answer link means there is no answer file, as
                                        // the delete action reads it.
                                        final boolean hasAnswerFile = test.getLinkTestAnswerFile() != null && !test.getLinkTestAnswerFile().isEmpty();
                                        // Both download URLs are the file host plus the file's id,
                                        // with an export parameter appended.
                                        fileID = test.getLinkTestFile();
                                        uriQuestions = FormatUtils.getFileHost() + "uc?id=" + fileID + "&export=download";
                                        // The no-argument Handler binds to the looper of the
                                        // current thread, and this click runs on the UI thread.
                                        new FileDownloader(context, new Handler(), new FileDownloader.DownloadCallback() {
                                            @Override
                                            public void onDownloadComplete(String url, String destinationPath) {
                                                // With an answer file, the row is done when both
                                                // files are there; the later download finishes it.
                                                if (hasAnswerFile && !new File(context.getCacheDir(), test.getLinkTestAnswerFile()).isFile()) return;
                                                // Marks the row as downloaded once every needed file
                                                // exists in the cache directory.
                                                testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                                                testHolder.downloadIcon.setVisibility(View.GONE);
                                                testHolder.downloadPercentText.setVisibility(View.GONE);
                                                //if is not in database
                                                if (!testRepository.isTestDownloaded(test.getTestid())) {
                                                    SessionState.message = SessionState.message + "," + test.getTestid() + ",";
                                                    testRepository.insertDownloadedTest(test);
                                                }
                                            }

                                            @Override
                                            public void onDownloadProgress(int currentSize, int lengthFile, Long originalTestFileSize) {
                                                // Only the file chosen above updates the label. With
                                                // a server length of 2,000,000 and 500,000 bytes
                                                // received, 500,000 * 100 / 2,000,000 = 25%. The
                                                // long multiply avoids int overflow on files over
                                                // about 21 MB.
                                                if (isProgressMainFile) {
                                                    int percent;
                                                    if (lengthFile > 0) {
                                                        percent = (int) (currentSize * 100L / lengthFile);
                                                        testHolder.downloadPercentText.setText(percentFormat.format(percent) + "%");
                                                    } else if (originalTestFileSize != null && originalTestFileSize > 0) {
                                                        percent = (int) (currentSize * 100L / originalTestFileSize);
                                                        testHolder.downloadPercentText.setText(percentFormat.format(percent) + "%");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // Restores the download icon so the user can tap
                                                // again after a failure.
                                                testHolder.downloadedIcon.setVisibility(View.GONE);
                                                testHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                testHolder.downloadPercentText.setVisibility(View.GONE);
                                            }
                                        }).download(uriQuestions, null, new File(context.getCacheDir(), test.getLinkTestFile()).getAbsolutePath(), test.getSizeTestFile());

                                        //check answers key
                                        if (hasAnswerFile) {
                                            fileID = test.getLinkTestAnswerFile();
                                            uriAnswers = FormatUtils.getFileHost() + "uc?id=" + fileID + "&export=download";
                                            new FileDownloader(context, new Handler(), new FileDownloader.DownloadCallback() {
                                                @Override
                                                public void onDownloadComplete(String url, String destinationPath) {
                                                    // The answer download finishes the row only if the
                                                    // question file is already in place. Otherwise the
                                                    // question download's callback finishes it.
                                                    if (!new File(context.getCacheDir(), test.getLinkTestFile()).isFile()) return;
                                                    testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                                                    testHolder.downloadIcon.setVisibility(View.GONE);
                                                    testHolder.downloadPercentText.setVisibility(View.GONE);
                                                    //if is not in database
                                                    if (!testRepository.isTestDownloaded(test.getTestid())) {
                                                        SessionState.message = SessionState.message + "," + test.getTestid() + ",";
                                                        testRepository.insertDownloadedTest(test);
                                                    }
                                                }

                                                @Override
                                                public void onDownloadProgress(int currentSize, int lengthFile, Long originalTestFileSize) {
                                                    // Mirrors the main download, but updates the label
                                                    // only when the answer file is the larger one.
                                                    if (!isProgressMainFile) {
                                                        int percent;
                                                        if (lengthFile > 0) {
                                                            percent = (int) (currentSize * 100L / lengthFile);
                                                            testHolder.downloadPercentText.setText(percentFormat.format(percent) + "%");
                                                        } else if (originalTestFileSize != null && originalTestFileSize > 0) {
                                                            percent = (int) (currentSize * 100L / originalTestFileSize);
                                                            testHolder.downloadPercentText.setText(percentFormat.format(percent) + "%");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Exception e) {
                                                    // A failed answer download resets the row the same
                                                    // way as a failed question download.
                                                    testHolder.downloadedIcon.setVisibility(View.GONE);
                                                    testHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                    testHolder.downloadPercentText.setVisibility(View.GONE);
                                                }
                                            }).download(uriAnswers, null, new File(context.getCacheDir(), test.getLinkTestAnswerFile()).getAbsolutePath(), test.getSizeTestAnswerFile());
                                        }
                                    }
                                });
                            } else {
                                // A test already in the session list shows as downloaded with no
                                // download action.
                                testHolder.downloadedIcon.setVisibility(View.VISIBLE);
                                testHolder.downloadIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Tests of other method types show no download state at all.
                        testHolder.downloadedIcon.setVisibility(View.GONE);
                        testHolder.downloadIcon.setVisibility(View.GONE);
                    }
                    //check save
                    if (testRepository.isTestSaved(test.getTestid())) {
                        testHolder.saveIcon.setImageResource(R.drawable.ic_love);
                    } else {
                        testHolder.saveIcon.setImageResource(R.drawable.ic_love_border);
                    }
                    // The toggle reads the database again on each click, so it stays correct even
                    // if the icon is stale. It also expects the heart icon to be the first child
                    // of the save button's layout.
                    testHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (testRepository.isTestSaved(test.getTestid())) {
                                testRepository.removeTest(test.getTestid());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love_border);
                            } else {
                                testRepository.saveTest(test.getTestid());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love);
                            }
                        }
                    });
                    // Shares the test name as the subject and its URL as the text through the
                    // system chooser.
                    testHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, test.getTestName());
                            sendIntent.putExtra(Intent.EXTRA_TEXT, test.getTestUrl());
                            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_via)));
                        }
                    });
                    // Uses the same VIP gate as the row click. Tests of method type 1 go straight
                    // to TestingActivityV2 in testing mode. Other types first ask the user to
                    // choose a mode.
                    testHolder.testingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (test.getTestPrice() != null && test.getTestPrice() > 0 && !SessionState.user.isVip()) {
                                final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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
                                                Intent nextIntent = new Intent(context, PaymentActivity.class);
                                                ((BaseActivity) context).startActivityWithInterstitial(nextIntent, null);
                                            }
                                        })
                                        .show();
                            } else {
                                if (test.getMethodType() != null && test.getMethodType().longValue() == 1L) {
                                    //testing
                                    Intent nextIntent = new Intent(context, TestingActivityV2.class);
                                    nextIntent.putExtra("TESTING_OPTION", "TESTING");
                                    nextIntent.putExtra("TEST_DETAIL", test);
                                    ((BaseActivity) context).startActivityWithInterstitial(nextIntent, null);
                                } else {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.testing_option_title)
                                            .items(R.array.testing_option_array)
                                            .itemsColor(ContextCompat.getColor(context, R.color.colorAccent))
                                            .itemsGravity(GravityEnum.CENTER)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    Intent nextIntent = new Intent(context, TestingActivity.class);
                                                    // The chosen label is compared case-insensitively
                                                    // with the resource array. The first entry maps to
                                                    // PRACTICE and the second to TESTING. Any other
                                                    // entry starts TestingActivity with no option extra.
                                                    if (text.toString().equalsIgnoreCase(context.getResources().getStringArray(R.array.testing_option_array)[0]))
                                                        nextIntent.putExtra("TESTING_OPTION", "PRACTICE");
                                                    else if (text.toString().equalsIgnoreCase(context.getResources().getStringArray(R.array.testing_option_array)[1]))
                                                        nextIntent.putExtra("TESTING_OPTION", "TESTING");
                                                    nextIntent.putExtra("TEST_DETAIL", test);
                                                    ((BaseActivity) context).startActivityWithInterstitial(nextIntent, null);
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    });
                }
                break;
            case TYPE_LOADING:
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                int layoutId = (layoutType == 4) ? R.layout.list_item_test_card : R.layout.item_test_layout;
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                // The layout type is passed in so the holder looks up the card action views only
                // where the card layout has them.
                holder = new TestViewHolder(view, layoutType);
                break;
            case TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_unified, parent, false);
                holder = new NativeAdViewHolder(view);
        }
        return holder;
    }
}
