package listener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Told when the billing client has loaded the details of the products asked for.
 */
public interface OnLoadSkuDetailsListener {
    void onLoadSkuDetails(List<SkuDetails> skuDetailsList);
}
