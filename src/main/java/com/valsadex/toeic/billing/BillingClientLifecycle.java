/*
 * Wraps a Play Billing client for one list of in-app SKUs and turns its callbacks into LiveData
 * updates and listener calls. An instance comes from getInstance and must be added as a lifecycle
 * observer, because create() on ON_CREATE builds the client that the query, consume and launch
 * methods use, and it also starts the connection. Once setup succeeds, onBillingSetupFinished
 * queries SKU details and owned purchases. Details go to skuDetailsMap, the adapter and the
 * listener; purchases go to processPurchases, which consumes each one and posts the list.
 * Purchases made through launchBillingFlow return in onPurchasesUpdated along the same path, and
 * each successful consume reaches purchaseEvent once.
 */
package com.valsadex.toeic.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import listener.OnLoadSkuDetailsListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BillingLifecycle connects to the Google Play Billing Library.
 * <p>
 * <ul>
 * <li>Connect to the Play Store.</li>
 * <li>Query SKU details, such as price, description, etc.</li>
 * <li>Maintain a list of user purchases.</li>
 * <li>Launch the billing flow.</li>
 * </ul>
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener,
        PurchasesResponseListener {

    private static final String TAG = "BillingLifecycle";

    /**
     * Purchases that went through the consume call are sent here once.
     */
    public SingleLiveEvent<Purchase> purchaseEvent = new SingleLiveEvent<>();
    /**
     * Holds the list most recently posted by processPurchases, and this can be null when the
     * library returned no list.
     */
    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /**
     * Keyed by SKU id and replaced as a whole on each OK details response; it becomes an empty map
     * when the library returns a null list.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsMap = new MutableLiveData<>();
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile BillingClientLifecycle instance;
    /**
     * Stays null until create() runs.
     */
    private BillingClient billingClient;
    private Application application;
    /**
     * Fixed for the life of the instance; it is both the query list and the expected count in
     * onSkuDetailsResponse.
     */
    private List<String> skuList;
    private OnLoadSkuDetailsListener skuDetailsListener;
    /**
     * When non-null, it receives every SKU details list, or an empty list.
     */
    private PurchaseAdapter adapter;

    /**
     * Instances are only made through getInstance.
     */
    private BillingClientLifecycle(Application application, List<String> skuList) {
        this.application = application;
        this.skuList = skuList;
    }

    /**
     * Example: if the current instance was built with four SKUs, a call with one SKU replaces it,
     * but a call with a different list of four SKUs returns the old instance with its old list. A
     * replacement instance has no client until its create() runs.
     */
    public static BillingClientLifecycle getInstance(Application application, List<String> skuList) {
        // A new instance is created when the requested SKU list has another size
        if (instance == null || instance.skuList.size() != skuList.size()) {
            synchronized (BillingClientLifecycle.class) {
                // Checked again under the lock, so two threads that both passed the first test
                // build only one instance.
                if (instance == null || instance.skuList.size() != skuList.size()) {
                    instance = new BillingClientLifecycle(application, skuList);
                }
            }
        }
        return instance;
    }

    /**
     * Check if the current Purchase list is the same as the new Purchase list.
     *
     * @param newPurchaseList new list of Purchases to check.
     * @return true if the Purchase list has not changed; always false here.
     */
    private boolean purchaseListUnchanged(List<Purchase> newPurchaseList) {
        return false;
    }

    /**
     * Receives the result from {@link #queryPurchases()}.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult,
                  List<Purchase> list) {
        // The list goes to processPurchases as it is, whatever code billingResult carries.
        processPurchases(list);
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                 List<Purchase> list) {
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        // These are the library's response codes: 0 OK, 1 user canceled, 7 item already owned and
        // 5 developer error. Any other code is logged above and nothing else happens.
        switch (responseCode) {
            case 0:
                // A null list is still processed, which posts null to purchases.
                if (list == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(list);
                }
                break;
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    /**
     * Consumes each purchase and updates the purchases LiveData.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        Log.d(TAG, (purchasesList != null
                ? "processPurchases: " + purchasesList.size() + " purchase(s)"
                : "processPurchases: with no purchases"));
        if (purchaseListUnchanged(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }
        // Consuming makes an in-app item purchasable again; each result arrives later and
        // separately in consumePurchase's listener.
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                consumePurchase(purchase);
            }
        }
        // postValue may be called from any thread and sets the value on the main thread. If two
        // posts arrive before that happens, only the last one reaches observers.
        purchases.postValue(purchasesList);
    }

    /**
     * Runs on ON_CREATE through the generated lifecycle adapter. This instance is the
     * PurchasesUpdatedListener, so purchases from launchBillingFlow return to onPurchasesUpdated.
     * The library requires enablePendingPurchases before build().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            // The result of the connection arrives in onBillingSetupFinished, and that method
            // starts the first queries.
            billingClient.startConnection(this);
        }
    }

    /**
     * Runs on ON_DESTROY. After endConnection the client cannot reconnect, so a later create()
     * builds a new one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    /**
     * In order to make purchases, you need the {@link SkuDetails} for the item or subscription.
     * This is an asynchronous call that will receive a result in
     * {@link #onSkuDetailsResponse(BillingResult, List)}.
     */
    public void querySkuDetails() {
        Log.d(TAG, "querySkuDetails");
        // "inapp" matches the type used in queryPurchases, so only one-time products are queried.
        final SkuDetailsParams params =
                SkuDetailsParams
                        .newBuilder()
                        .setType("inapp")
                        .setSkusList(skuList)
                        .build();
        Log.i(TAG, "querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(params, this);
    }

    /**
     * Receives the result from {@link #querySkuDetails()}.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult,
                                      List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " OK:" + debugMessage);
                // With a null list, the adapter and the listener get an empty list and the map is
                // emptied, so old prices do not remain.
                if (skuDetailsList == null) {
                    int expectedCount = skuList.size();
                    if (adapter != null) {
                        Log.i(TAG, "adapter: EMPTY_LIST");
                        adapter.updateSkuDetails(Collections.<SkuDetails>emptyList());
                    }
                    if (skuDetailsListener != null) {
                        Log.i(TAG, "onLoadSkuDetailsListener: EMPTY_LIST");
                        skuDetailsListener.onLoadSkuDetails(Collections.<SkuDetails>emptyList());
                    }
                    skuDetailsMap.postValue(Collections.<String, SkuDetails>emptyMap());
                    Log.e(TAG, "onSkuDetailsResponse: " +
                            "Expected " + expectedCount + ", " +
                            "Found null SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    // The map is keyed by SKU, so a duplicate SKU overwrites the earlier entry.
                    // Example: with four SKUs requested and three published, count is 3, the
                    // mismatch is logged, and the three details are still delivered.
                    Map<String, SkuDetails> newSkuDetailsMap = new HashMap<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        newSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    skuDetailsMap.postValue(newSkuDetailsMap);
                    int count = newSkuDetailsMap.size();
                    if (count == skuList.size()) {
                        Log.i(TAG, "onSkuDetailsResponse: Found " + count + " SkuDetails");
                    } else {
                        int expectedCount = skuList.size();
                        Log.e(TAG, "onSkuDetailsResponse: " +
                                "Expected " + expectedCount + ", " +
                                "Found " + count + " SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                    }
                    // The adapter and the listener get the raw list and not the map.
                    if (adapter != null) {
                        Log.i(TAG, "adapter" + count + " SkuDetails");
                        adapter.updateSkuDetails(skuDetailsList);
                    }
                    if (skuDetailsListener != null) {
                        Log.i(TAG, "onLoadSkuDetailsListener" + count + " SkuDetails");
                        skuDetailsListener.onLoadSkuDetails(skuDetailsList);
                    }
                }
                return;
            // Error codes are only logged; skuDetailsMap, the adapter and the listener keep their
            // earlier values.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " ERROR:" + debugMessage);
                return;
            case 1:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " USER_CANCELED:" + debugMessage);
                return;

            // These response codes are not expected.
            case -2:
            case 7:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " ITEM_NOT_OWNED:" + debugMessage);
        }
    }

    /**
     * Called by the Billing Library when the connection to Google Play has been established.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only code 0 starts the queries; other codes are only logged, and the connection starts
        // again only through a new create().
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == 0) {
            // The billing client is ready. You can query purchases here.
            querySkuDetails();
            // Both queries run asynchronously; their results arrive in onSkuDetailsResponse and
            // onQueryPurchasesResponse, in either order.
            queryPurchases();
        }
    }

    /**
     * Called by the Billing Library when the connection to Google Play has been lost.
     */
    @Override
    public void onBillingServiceDisconnected() {
        // This only logs. startConnection is called only in create(), so later calls see a client
        // that is not ready.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Consumes the purchase and sends it as a purchase event.
     */
    public void consumePurchase(final Purchase purchase) {
        // The purchase token identifies which purchase the library consumes.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new
                ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        // Only code 0 reaches the post below. postValue calls setValue on the main
                        // thread, and the SingleLiveEvent override of setValue marks the value
                        // pending, so its observer sees each purchase once.
                        switch (billingResult.getResponseCode()) {
                            case 0:
                                break;
                            default:
                                // Other response codes are ignored.
                                return;
                        }
                        Log.e(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                        purchaseEvent.postValue(purchase);
                    }
                };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Launching the billing flow.
     * <p>
     * Launching the UI to make a purchase requires a reference to the Activity.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // A client that is not ready is only logged; the launch still goes ahead and its response
        // code is what the caller gets.
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);


        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        // A return of 0 only means the flow was shown; the purchase itself arrives later in
        // onPurchasesUpdated.
        return responseCode;
    }

    /**
     * Query Google Play Billing for existing in-app purchases.
     * <p>
     * The result arrives in {@link #onQueryPurchasesResponse(BillingResult, List)}.
     */
    public void queryPurchases() {
        // A client that is not ready is only logged before the query is sent.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: INAPP");
        billingClient.queryPurchasesAsync(
                "inapp",
                this
        );

    }

    /**
     * Only one listener is kept; a new call replaces it and null removes it.
     */
    public void setSkuDetailsListener(OnLoadSkuDetailsListener onLoadSkuDetailsListener) {
        this.skuDetailsListener = onLoadSkuDetailsListener;
    }

}
