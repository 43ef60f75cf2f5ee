/*
 * Callback that PurchaseAdapter invokes with the SkuDetails of a tapped row.
 */
package com.valsadex.toeic.billing;

import com.android.billingclient.api.SkuDetails;

/**
 * Listener for sku-selection.
 */
public interface SkuDetailsListener {

    void onSkuDetailsSelected(SkuDetails skuDetails);
}
