/*
 * Shows a mixed list of lessons, native ads and a loading row in a RecyclerView, and picks each
 * row's kind from the runtime type of its entry. In the card layout (layoutType 4), a scroll
 * listener asks the OnLoadMoreListener for more items near the end of the list. It then sets a
 * loading flag that stays set until finishLoading is called, so only one request is outstanding at
 * a time. Lesson rows open the detail screen; a paid lesson tapped by a non-VIP session user
 * instead shows a dialog that leads to the payment screen. Card rows can also toggle a saved flag
 * in the local database and share the lesson link, and getFilter narrows the shown list by title,
 * searching the full list kept at construction.
 */
package app.lessons.adapter;

import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;

import app.listener.OnLoadMoreListener;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import app.support.FormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View type codes from getItemViewType; the ad type uses the literal 2, so the codes are 0, 1
     * and 2, and the switches in onCreateViewHolder and onBindViewHolder must use the same three
     * values.
     */
    private final int typeItem = 0;
    private final int typeLoading = 1;
    /**
     * Set when a load-more request is made and cleared only by finishLoading; while it is true,
     * further scrolling requests nothing.
     */
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    /**
     * The list currently shown; a filter result can replace it.
     */
    private List<Object> items;
    /**
     * The full list given to the constructor, which every filter pass searches; it starts as the
     * same object as items, so the caller's changes to that list show in both until a non-empty
     * query replaces items.
     */
    private List<Object> allItems;
    private Context context;
    private LessonApi lessonApi;
    /**
     * Rows from the end at which loading starts: with 20 items, a request fires once the last
     * visible position reaches 15, since 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private Itest24DatabaseHelper favorites;
    private int lastVisibleItem, totalItemCount, layoutType;

    public LessonsAdapter(Context context, RecyclerView recyclerView, List<Object> items, int layoutType) {
        super();
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.layoutType = layoutType;

        // The base URL is read from the context, and the API and the favorites database are each
        // created once per adapter.
        lessonApi = RetrofitClient.getRetrofit(this.context, FormatUtils.getBaseUrl(this.context)).create(LessonApi.class);
        favorites = new Itest24DatabaseHelper(this.context);

        // Only the card layout gets endless loading; the RecyclerView must already have a
        // LinearLayoutManager attached when this constructor runs, because the manager is fetched
        // here once and used in every scroll callback.
        if (layoutType == 4) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Request more items when the end of the list is near.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (loadMoreListener != null) {
                            // Posted: this callback can run inside a layout pass, where the list
                            // must not change.
                            recyclerView.post(loadMoreListener::onLoadMore);
                        }
                        // Set even when no listener is registered, so a listener added later gets
                        // no request until finishLoading clears the flag.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Registers each asset view on the ad view, sets the headline and media, then shows each
     * optional asset with its value or hides it when missing. Body, call to action, price, store,
     * rating and advertiser become INVISIBLE and keep their space; only the icon uses GONE, so its
     * space collapses. setNativeAd is called after all asset views are filled.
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

        // The remaining assets may be missing, so each one is checked before it is shown.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

        adView.setNativeAd(nativeAd);

        // Video callbacks are registered only when media content exists and holds video; the end
        // callback does nothing beyond the base method.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            // Get the video controller for the ad.
            VideoController vc = nativeAd.getMediaContent().getVideoController();

            // Register lifecycle callbacks for the ad's video.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Clears the loading flag so the scroll listener can request the next page again; until this
     * is called, no further requests are made.
     */
    public void finishLoading() {
        loading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        int count = 0;
        if (items != null)
            count = items.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row and a NativeAd marks an ad row; any other entry is
        // treated as a lesson and is cast to Itest24Lessons when bound.
        Object item = items.get(position);
        if (item == null) {
            return typeLoading;
        } else if (item instanceof NativeAd) {
            return 2;
        } else {
            return typeItem;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread. An empty query returns allItems itself.
                // Otherwise only Itest24Lessons entries can match, so ads and null loading rows
                // are dropped. A lesson matches when its title contains the query ignoring case,
                // e.g. "part" matches "Reading Part 5", or when its excerpt equals the query
                // exactly, case included.
                String charString = charSequence.toString();
                List<Object> filteredList = new ArrayList<Object>();
                if (charString.isEmpty()) {
                    filteredList = allItems;
                } else {
                    for (Object data : allItems) {
                        if (data instanceof Itest24Lessons) {
                            Itest24Lessons lesson = (Itest24Lessons) data;
                            if (lesson.getLessonsTitle().toLowerCase().contains(charString.toLowerCase()) || (lesson.getLessonsExcerpt().equals(charString))) {
                                filteredList.add(data);
                            }
                        }
                    }
                }
                // The shown list changes only in publishResults, on the main thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charS, FilterResults results) {
                // Replaces only the shown list; allItems is left unchanged, so each new query
                // starts again from the full list.
                items = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type){
            case typeItem:
                LessonViewHolder lessonHolder = (LessonViewHolder) holder;
                final Itest24Lessons lesson = (Itest24Lessons) items.get(position);

                lessonHolder.titleView.setText(lesson.getLessonsTitle());
                // Paid lessons show the VIP badge; free lessons created within the last 3 days show the status badge.
                if(lesson.getLessonsPrice() != null && lesson.getLessonsPrice() > 0){
                    lessonHolder.vipBadge.setVisibility(View.VISIBLE);
                    lessonHolder.statusBadge.setVisibility(View.GONE);
                } else if(lesson.getLessonsDateCreate() != null && ((new Date().getTime() - lesson.getLessonsDateCreate().getTime()) <= (3 * 24 * 60 * 60 * 1000))){
                    lessonHolder.statusBadge.setVisibility(View.VISIBLE);
                    lessonHolder.vipBadge.setVisibility(View.GONE);
                } else{
                    lessonHolder.statusBadge.setVisibility(View.GONE);
                    lessonHolder.vipBadge.setVisibility(View.GONE);
                }
                lessonHolder.authorView.setText(lesson.getUserName());
                lessonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SessionState.user is read when the row is clicked, not when it is bound.
                        // Free lessons, and paid lessons for VIP users, open the detail screen
                        // with the lesson under "LESSONS_DETAIL"; the cast below requires the
                        // adapter's context to be a BaseActivity.
                        if((lesson.getLessonsPrice() != null && lesson.getLessonsPrice() > 0) && !SessionState.user.isVip()) {
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitleText(context.getString(R.string.end_test_review_title))
                                    .setContentText(context.getString(R.string.test_confirm_up_vip))
                                    .setCancelText(context.getString(R.string.close_button))
                                    .setConfirmText(context.getString(R.string.end_test_Upgrade))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dialog.dismissWithAnimation();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dialog.dismissWithAnimation();
                                    // The dialog is dismissed first, then the payment screen opens
                                    // through the base activity's interstitial-aware start.
                                    Intent paymentIntent = new Intent(context, PaymentActivity.class);
                                    ((BaseActivity)context).startActivityWithInterstitial(paymentIntent, null);
                                }
                            }).show();
                        } else {
                            Intent intent = new Intent(context, LessonsDetailActivity.class);
                            intent.putExtra("LESSONS_DETAIL", lesson);
                            ((BaseActivity) context).startActivityWithInterstitial(intent, null);
                        }
                    }
                });
                // Only the card layout has save and share controls; LessonViewHolder looks those
                // views up only when layoutType is 4.
                if(layoutType == 4){
                    // The icon shows the database state at bind time. The click handler reads the
                    // database again instead of trusting the icon, so each click toggles the
                    // stored state.
                    if (favorites.isLessonSaved(lesson.getId())) {
                        lessonHolder.saveIcon.setImageResource(R.drawable.ic_love);
                    } else {
                        lessonHolder.saveIcon.setImageResource(R.drawable.ic_love_border);
                    }
                    lessonHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (favorites.isLessonSaved(lesson.getId())) {
                                favorites.removeLesson(lesson.getId());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love_border);
                            } else {
                                favorites.saveLesson(lesson.getId());
                                ((ImageView) ((ViewGroup) v).getChildAt(0)).setImageResource(R.drawable.ic_love);
                            }
                        }
                    });

                    lessonHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // Add data to the intent, the receiving app will decide what to do with it.
                            intent.putExtra(Intent.EXTRA_SUBJECT, lesson.getLessonsTitle());
                            // The shared text is the lesson URL and the subject is its title.
                            intent.putExtra(Intent.EXTRA_TEXT, lesson.getLessonsUrl());

                            // Show the share chooser.
                            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                        }
                    });
                }
                break;
            case typeLoading:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // Indeterminate mode makes the spinner animate without a progress value.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
            case 2:
                // The entry is cast to NativeAd because getItemViewType returned 2 only for
                // NativeAd entries.
                NativeAd nativeAd = (NativeAd) items.get(position);
                bindNativeAd(nativeAd, ((NativeAdViewHolder) holder).getAdView());
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case typeItem:
                // The card layout is used for layoutType 4 and the plain row otherwise.
                // LessonViewHolder gets the same value, so it looks up only the ids the chosen
                // layout contains.
                int layout = 0;
                if(layoutType == 4)
                    layout = R.layout.list_item_lessons_card;
                else
                    layout = R.layout.item_lessons_layout;
                v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                holder = new LessonViewHolder(v, layoutType);
                break;
            case typeLoading:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_unified, parent, false);
                holder = new NativeAdViewHolder(v);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Holder for a lesson row; the directions, share, save and icon fields stay null unless
     * layoutType is 4, which is why onBindViewHolder uses them only in that case.
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, authorView;
        ImageView vipBadge, statusBadge;
        RelativeLayout directionsButton, shareButton, saveButton;
        ImageView saveIcon;

        public LessonViewHolder(View v, int layoutType) {
            super(v);
            vipBadge = v.findViewById(R.id.lessonsVip);
            statusBadge = v.findViewById(R.id.lessonsStatus);
            titleView = v.findViewById(R.id.lessonsName);
            authorView = v.findViewById(R.id.lessonsCreater);

            if(layoutType == 4) {
                directionsButton = v.findViewById(R.id.directions);
                shareButton = v.findViewById(R.id.share);
                saveButton = v.findViewById(R.id.save);
                saveIcon = v.findViewById(R.id.icon_save);
            }
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holder for an ad row; it registers the asset views once here, and bindNativeAd registers
     * them again on every bind using its own ids.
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
}
