// Stand-in for Google Play Billing (com.android.billingclient.api), which can't be reached here.
// The store's product details are not available here, so a product is described by its id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return sku;
    }

    public String getPrice() {
        return "";
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
