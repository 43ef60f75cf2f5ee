/*
 * Sells VIP time through Google Play Billing and then records it on the app's server. onCreate
 * asks the application for a BillingClientLifecycle set up with four VIP-duration SKUs, attaches
 * it to this activity's lifecycle, and listens for SKU details and purchase events. The SKU
 * details fill PurchaseAdapter, and picking an item comes back through onSkuDetailsSelected to
 * launch the billing flow. A completed purchase goes through processPurchase to upgradeVip, which
 * posts the day count to the server and replaces the session user with the reply.
 */
package com.valsadex.toeic.view.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valsadex.toeic.MyApplication;
import com.valsadex.toeic.R;
import com.valsadex.toeic.billing.BillingClientLifecycle;
import com.valsadex.toeic.billing.PurchaseAdapter;
import com.valsadex.toeic.billing.SkuDetailsListener;
import com.valsadex.toeic.billing.VipDuration;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import listener.OnLoadSkuDetailsListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support.CustomToast;
import app.support.FormatUtils;

public class PaymentActivity extends BaseActivity implements SkuDetailsListener, OnLoadSkuDetailsListener {

    private static String LOG_TAG = "PaymentActivity";

    private BillingClientLifecycle billingLifecycle;
    private RecyclerView recyclerView;
    private PurchaseAdapter adapter;
    /**
     * Holds the AUTO_START intent extra. It becomes null when the extra is absent, which the
     * literal-first equalsIgnoreCase in processPurchase tolerates.
     */
    private String autoStart = "false";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.upgrade_acount_vip));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycler_items_purchase);
        if(getIntent() != null) {
            autoStart = getIntent().getStringExtra("AUTO_START");
        }
        // These product ids are the ones the billing lifecycle is created with; processPurchase
        // later turns the bought one into a number of days through VipDuration.
        List<String> skuList = new ArrayList<>();
        skuList.add("vip_30_day");
        skuList.add("vip_60_day");
        skuList.add("vip_120_day");
        skuList.add("vip_365_day");
        // Create a new BillingClientLifecycle to observe the lifecycle of the BillingClient.
        billingLifecycle = ((MyApplication) getApplication())
                .createBillingLifecycle(skuList);
        // Attach the billingLifecycle to the activity's Lifecycle.
        getLifecycle().addObserver(billingLifecycle);
        // Create the adapter that will return data to the views.
        adapter = new PurchaseAdapter(this,
                new ArrayList<>(),
                this, 0);
        // The adapter starts empty; rows appear only when onLoadSkuDetails delivers the SKU list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Register a SkuDetailsListener with the billingLifecycle object.
        billingLifecycle.setSkuDetailsListener(this);
        // Observe purchase events.
        billingLifecycle.purchaseEvent.observe(this,
                new Observer<Purchase>() {
                    @Override
                    public void onChanged(Purchase purchase) {
                        // Process the purchase.
                        if (purchase != null) {
                            // Null event values are ignored.
                            processPurchase(purchase);
                        }
                    }
                });
    }



    private void processPurchase(Purchase purchase) {
        // Only the first SKU of the purchase is read and turned into days.
        String sku = purchase.getSkus().get(0);
        Log.d(LOG_TAG, "Register purchase with sku: " + sku);
        // Purchase states follow Play Billing's PurchaseState: 1 is PURCHASED, 2 is PENDING, and
        // any other value is reported as an error.
        if(purchase.getPurchaseState() == 1){
            // Purchased: register the VIP upgrade on the server
            long days = VipDuration.getVipDays(sku);
            // The day count goes into the form's wallet field and the Play order id into its
            // description.
            upgradeVip(days, purchase.getOrderId());

        }else if(purchase.getPurchaseState() == 2){
            // When the screen was opened with AUTO_START true, a pending purchase just leaves the
            // screen instead of showing the waiting message.
            if("true".equalsIgnoreCase(autoStart)){
                onBackPressed();
            }else{
                // Thong bao chuan bi thuc hien giao dich
                String message = getString(R.string.purchase_waiting_notify);
                CustomToast.showInfoToastNoGravity(PaymentActivity.this, message, true);
            }
        }else{
            // Thong bao loi trong qua trinh thuc hien giao dich
            String message = getString(R.string.purchase_error_notify);
            CustomToast.showErrorToastNoGravity(PaymentActivity.this, message, true);
        }
    }


    public void upgradeVip(long wallet, String description){
        // A non-cancelable progress dialog holds the screen until the server replies. On success
        // the same dialog is turned into the success message rather than dismissed.
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.loadding));
        pDialog.setCancelable(false);
        pDialog.show();
        // Initilize object to call the API and get result
        UserApi userApi = RetrofitClient.getRetrofit(this, FormatUtils.getBaseUrl(this)).create(UserApi.class);
        UsersForm userform = new UsersForm();
        userform.setUserId(SessionState.user.getUserId());
        userform.setUserName(SessionState.user.getUserName());
        userform.setWallet(wallet);
        userform.setDescription(description);
        Call<Itest24ProfileDataResponse> call = userApi.buyVip(userform);
        call.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                // A network failure only closes the dialog and logs; the user sees no message and
                // the call is not retried here.
                pDialog.dismissWithAnimation();
                Log.e(LOG_TAG, "changeVip err: " + t.getCause());
            }

            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                // Only a 200 status with a body counts as success.
                if(response.code() == 200 && response.body() != null){
                    // Update session state
                    SessionState.user = response.body().getUsersBO();
                    SessionState.refreshAdFlags();
                    // Change UI
                    pDialog.setTitleText(PaymentActivity.this.getString(R.string.get_coin_success_lable))
                            .setContentText(PaymentActivity.this.getString(R.string.change_vip_success_noti))
                            .setConfirmText(PaymentActivity.this.getString(R.string.button_close))
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                }else{
                    // Show message to the user
                    CustomToast.showErrorToast(PaymentActivity.this.getBaseContext(),
                            PaymentActivity.this.getString(R.string.system_error), true);
                    pDialog.dismissWithAnimation();
                    Log.e(LOG_TAG,"Co loi xay ra khi update tài khoản vip VIP");
                }
            }
        });
    }

    @Override
    public void onLoadSkuDetails(final List<SkuDetails> skuDetailsList) {
        // The list is handed to the adapter on the main looper, so the UI update runs on the main
        // thread whichever thread delivered it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, "NHT skuDetailsList:" + skuDetailsList.size());
                adapter.updateSkuDetails(skuDetailsList);
            }
        });
    }

    @Override
    public void onSkuDetailsSelected(SkuDetails skuDetails) {
        // Reached from PurchaseAdapter, which was given this activity as its listener. The
        // purchase outcome arrives later through purchaseEvent, not as a result here.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingLifecycle.launchBillingFlow(this, billingFlowParams);
    }

    @Override
    public void onBackPressed()
    {
        // When this is the only activity in its task, back opens Itest24IOActivity through the
        // interstitial helper and then closes this screen, rather than leaving the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, Itest24IOActivity.class);
            startActivityWithInterstitial(intent, null);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
