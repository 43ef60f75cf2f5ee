// Stand-in for Google Play Billing (com.android.billingclient.api), which can't be reached here.
// It connects, lists the products asked for, has no purchases, and answers every purchase flow
// as not paid: no purchase completes, except the one flow a test's own call to
// completeNextPurchaseForTest names.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private static String paidSkuForTest;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResult.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getType()));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResult.OK, ""), details));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK, ""),
                Collections.<Purchase>emptyList()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResult.OK, ""),
                params.getPurchaseToken()));
    }

    /** For tests only: the next purchase flow for this product is paid. */
    public static synchronized void completeNextPurchaseForTest(String sku) {
        paidSkuForTest = sku;
    }

    /** The flow opens and is left without paying, unless a test has said it is paid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        synchronized (BillingClient.class) {
            if (sku.equals(paidSkuForTest)) {
                paidSkuForTest = null;
                Purchase purchase = new Purchase("GPA.TEST-" + System.nanoTime(), "token-" + System.nanoTime(),
                        1, Collections.singletonList(sku));
                main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.OK, ""),
                        Collections.singletonList(purchase)));
                return new BillingResult(BillingResult.OK, "");
            }
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.USER_CANCELED, "Not paid"), null));
        return new BillingResult(BillingResult.OK, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
