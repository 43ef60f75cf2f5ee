/*
 * Shows notifications in a RecyclerView with two row kinds, chosen by whether an entry is null.
 * items is the list that is counted and bound, and allItems is the list that the filter searches.
 * The filter replaces items and then redraws the list. With layoutType 4 a scroll listener calls
 * onLoadMore near the end of the list. It then blocks further calls through the loading flag, and
 * another page can be requested only after the owner calls setLoaded(). Binding sets the title
 * weight, the badge, a relative date, the image, and a click that opens the detail screen.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.user.Itest24Notification;
import com.valsadex.toeic.view.activity.main.NotificationDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.listener.OnLoadMoreListener;

/**
 * Adapter for the notification list. A null entry stands for the loading footer. It supports
 * filtering by title and, with layoutType 4, pages in more rows on scroll. A tapped row opens
 * the notification's detail.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    /**
     * Refreshed from the layout manager on every scroll event and read only by the load-more test.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Stays true from the moment a page is requested until setLoaded() is called.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Itest24Notification> items;
    private List<Itest24Notification> allItems;
    private Context context;
    private int layoutType;

    /**
     * items and allItems start as the same list object, so entries the caller adds to it later are
     * both shown and searchable until a filter replaces items with a new list.
     */
    public NotificationAdapter(Context context, RecyclerView recyclerView, List<Itest24Notification> items, int layoutType) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.layoutType = layoutType;
        // Paging needs the RecyclerView to already have a LinearLayoutManager.
        if (this.layoutType == 4) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Asks for more when the last visible position is within visibleThreshold of
                    // the end: with 20 rows and row 15 last visible, 20 <= 15 + 5 holds and a load
                    // starts, while at row 14 it waits. totalItemCount > 0 keeps an empty list
                    // from triggering.
                    if (!loading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is attached, so nothing fires again until
                        // setLoaded() clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Allows the next onLoadMore once the current page has been handled.
     */
    public void setLoaded() {
        this.loading = false;
    }

    /**
     * Holds one notification row.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;
        public ImageView image;
        public ImageView unreadBadge;

        public NotificationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            date = view.findViewById(R.id.notification_date);
            image = view.findViewById(R.id.notification_image);
            unreadBadge = view.findViewById(R.id.notification_unread);
        }
    }

    /**
     * Holds the footer row shown while the next page is loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check here is what routes footer entries to LoadingViewHolder in both
        // onCreateViewHolder and onBindViewHolder.
        return items.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the title, so the query "Exam"
                // keeps "Your exam result".
                String charString = charSequence.toString();
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    items = allItems;
                } else {
                    ArrayList<Itest24Notification> filteredList = new ArrayList<>();
                    // Null footer entries and untitled notifications are left out of any non-empty
                    // filter result.
                    for (Itest24Notification notification : allItems) {
                        if (notification != null && notification.getNotificationTitle() != null
                                && notification.getNotificationTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(notification);
                        }
                    }
                    items = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = items;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // items was already set in performFiltering; this assigns the same list again and
                // then redraws every row.
                items = (List<Itest24Notification>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows only get an indeterminate spinner and no click handler.
        if (getItemViewType(position) == TYPE_LOADING) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            return;
        }
        final Itest24Notification item = items.get(position);
        NotificationViewHolder row = (NotificationViewHolder) holder;
        row.title.setText(item.getNotificationTitle());
        // An unread notification (readed null or 0) shows in bold with the "new" badge.
        boolean unread = item.getReaded() == null || item.getReaded() == 0L;
        row.title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        row.unreadBadge.setVisibility(unread ? View.VISIBLE : View.GONE);
        // A missing creation time leaves the date blank instead of failing.
        if (item.getNotificationCreate() == null) {
            row.date.setText("");
        } else {
            // The age is in milliseconds, and 86400000 ms is 24 hours, so the label follows
            // elapsed time and not the calendar day. A notification 30 hours old reads yesterday,
            // one 50 hours old shows its formatted date, and a future time gives a negative age
            // and reads today.
            long age = new Date().getTime() - item.getNotificationCreate().getTime();
            if (age < 86400000) {
                row.date.setText(context.getString(R.string.today));
            } else if (age >= 2 * 86400000) {
                row.date.setText(ConstantKey.simpleDateFormat.format(item.getNotificationCreate()));
            } else {
                row.date.setText(context.getString(R.string.yesterday));
            }
        }
        // A URL is loaded through Glide with the default icon as placeholder. Without a URL the
        // icon is set directly, which also replaces any image left behind in a recycled row.
        if (item.getNotificationUrl() != null && !item.getNotificationUrl().isEmpty()) {
            Glide.with(context).load(item.getNotificationUrl()).placeholder(R.drawable.ic_notification).centerCrop().into(row.image);
        } else {
            row.image.setImageResource(R.drawable.ic_notification);
        }
        // The listener captures this row's item, and each bind sets a fresh listener on the
        // recycled view. The item goes to the detail screen under the key NOTIFY_DETAIL.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("NOTIFY_DETAIL", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }
}
