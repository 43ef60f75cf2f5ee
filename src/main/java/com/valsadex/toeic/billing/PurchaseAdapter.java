/*
 * Shows a RecyclerView of Play SKU details using one of two row layouts, and the mode given at
 * construction picks the layout for every row. The duration layout shows the title, the
 * description and the price, and it colours the vip_120_day item green. The remove-ads layout
 * shows only the price. Tapping a row passes that row's SkuDetails to the SkuDetailsListener.
 * updateSkuDetails replaces the rows in place and redraws the whole list.
 */
package com.valsadex.toeic.billing;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.valsadex.toeic.R;

import java.util.List;

/**
 * List of purchasable SkuDetails.
 */
public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list object is kept and changed in place by updateSkuDetails, so it must be
     * mutable.
     */
    private List<SkuDetails> skuDetails;
    private SkuDetailsListener listener;
    private Context context;
    /**
     * Mode 0 picks the duration layout; any other value picks the remove-ads layout.
     */
    private int mode;

    public PurchaseAdapter(Context context, List<SkuDetails> skuDetails, SkuDetailsListener listener, int mode) {
        this.context = context;
        this.skuDetails = skuDetails;
        this.listener = listener;
        this.mode = mode;
    }

    public List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    /**
     * The argument must be a different list from the held one: passing getSkuDetails() clears both
     * and leaves the list empty. A null argument fails at size(), and an immutable held list fails
     * at clear(). Both failures are caught before any change, so the rows stay as they were.
     */
    public void updateSkuDetails(List<SkuDetails> skuDetails) {
        try {
            Log.i("NHT", "NHT=>setSkuDetailsList:" + skuDetails.size());
            this.skuDetails.clear();
            this.skuDetails.addAll(skuDetails);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.i("NHT", "NHT=>setSkuDetailsList:LOIllllllll");
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return skuDetails.size();
    }

    /**
     * The position is ignored, so every row has the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        // Mode 0 shows the duration products, any other mode the remove-ads item
        if (mode == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.i("NHT_ADAPTER", "UPDATE APDATER ");
        final SkuDetails product = skuDetails.get(position);
        if (getItemViewType(position) != 1) {
            PurchaseViewHolder holderDuration = (PurchaseViewHolder) holder;
            holderDuration.titleView.setText(product.getTitle());
            holderDuration.descView.setText(product.getDescription());
            holderDuration.priceView.setText(product.getPrice());
            // This is a substring search of the raw JSON, so any product whose JSON contains that
            // text anywhere is highlighted.
            if (product.getOriginalJson().contains("vip_120_day")) {
                holderDuration.titleView.setTextColor(ContextCompat.getColor(context, R.color.green_500));
                holderDuration.descView.setTextColor(ContextCompat.getColor(context, R.color.green_500));
                holderDuration.priceView.setTextColor(ContextCompat.getColor(context, R.color.green_500));

            } else {
                // Recycled holders keep their last colour, so the default colour must be set again
                // here.
                holderDuration.titleView.setTextColor(ContextCompat.getColor(context, R.color.body_text_2));
                holderDuration.descView.setTextColor(ContextCompat.getColor(context, R.color.body_text_2));
                holderDuration.priceView.setTextColor(ContextCompat.getColor(context, R.color.body_text_2));
            }
            holderDuration.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSkuDetailsSelected(skuDetails.get(position));
                }
            });
        } else {
            // Only the price is bound; the title and description views of this holder are left as
            // the layout defines them.
            RemoveAdsViewHolder holderRemoveAds = (RemoveAdsViewHolder) holder;
            holderRemoveAds.priceView.setText(product.getPrice());
            holderRemoveAds.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSkuDetailsSelected(skuDetails.get(position));
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 1 use the duration layout; this must match getItemViewType, or the
        // casts in onBindViewHolder fail.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_purchase, parent, false);
            return new PurchaseViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_remove_ads_purchase, parent, false);
        return new RemoveAdsViewHolder(view);
    }

    /**
     * The views are looked up once per holder and reused each time the holder is bound again.
     */
    class PurchaseViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView descView;
        TextView priceView;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.linear_item_purchase);
            titleView = itemView.findViewById(R.id.textView_title);
            priceView = itemView.findViewById(R.id.item_price);
            descView = itemView.findViewById(R.id.textView_desc);
        }
    }

    /**
     * It uses the same view ids as PurchaseViewHolder, but in the remove-ads layout.
     */
    class RemoveAdsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView priceView;
        TextView descView;

        public RemoveAdsViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.linear_item_purchase);
            titleView = itemView.findViewById(R.id.textView_title);
            priceView = itemView.findViewById(R.id.item_price);
            descView = itemView.findViewById(R.id.textView_desc);
        }
    }
}
