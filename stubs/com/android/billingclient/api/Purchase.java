// Stand-in for Google Play Billing (com.android.billingclient.api), which can't be reached here.
// The stand-in creates a purchase only for the flow a test's own call says is paid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    private final List<String> skus;

    Purchase(String orderId, String purchaseToken, int purchaseState, List<String> skus) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.skus = new ArrayList<>(skus);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** 0 unspecified, 1 purchased, 2 pending. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }
}
