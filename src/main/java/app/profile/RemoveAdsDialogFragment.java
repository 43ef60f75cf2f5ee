/*
 * Sells an ad-removal purchase through Google Play Billing and records it with the app's server.
 * onCreateView creates a BillingClientLifecycle for the single SKU "remove_ads", ties it to this
 * fragment's lifecycle, and fills a PurchaseAdapter once onLoadSkuDetails delivers SKU details.
 * The action button or onSkuDetailsSelected launches the billing flow, and purchases arrive
 * through purchaseEvent into registerPurchase. A completed purchase goes to addWalletCoins, which
 * posts the VIP days and order id through UserApi.buyRemoveAds. On success it replaces
 * SessionState.user, refreshes the ad flags and turns the progress dialog into a success message.
 */
package app.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import listener.OnLoadSkuDetailsListener;
import app.support.CustomToast;
import app.support.FormatUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.valsadex.toeic.view.activity.main.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RemoveAdsDialogFragment extends androidx.fragment.app.DialogFragment implements SkuDetailsListener, OnLoadSkuDetailsListener
{
    /**
     * Set in the static block to PaymentActivity's simple name, so this dialog logs under that
     * tag.
     */
    private static String TAG;
    private BillingClientLifecycle billingLifecycle;
    private PurchaseAdapter billingAdapter;
    /**
     * Holds "true" or "false". onCreate replaces it with the AUTO_START argument whenever
     * arguments exist, and a missing key yields null, which never equals "true".
     */
    private String autoStart;
    private RecyclerView recyclerView;
    
    public RemoveAdsDialogFragment() {
        this.autoStart = "false";
    }
    
    public static RemoveAdsDialogFragment newInstance() {
        return new RemoveAdsDialogFragment();
    }
    
    /**
     * Only the first SKU of the purchase is read, and it sets the VIP days. In Play Billing's
     * PurchaseState, 1 is PURCHASED and 2 is PENDING; any other value falls to the error toast.
     */
    private void registerPurchase(final Purchase purchase) {
        final String s = (String)purchase.getSkus().get(0);
        final String tag = RemoveAdsDialogFragment.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("Register purchase with sku: ");
        sb.append(s);
        Log.d(tag, sb.toString());
        switch (purchase.getPurchaseState()) {
            case 1: {
                final long vipDays = VipDuration.getVipDays(s);
                final String a = purchase.getOrderId();
                this.addWalletCoins(vipDays, a);
                break;
            }
            case 2: {
                // A pending purchase shows a waiting toast unless autoStart is "true", in which
                // case nothing is shown; either way, nothing is sent to the server.
                if (!"true".equalsIgnoreCase(this.autoStart)) {
                    CustomToast.showInfoToastNoGravity(this.getContext(), this.getString(R.string.purchase_waiting_notify), true);
                    break;
                }
                break;
            }
            default: {
                CustomToast.showErrorToastNoGravity(this.getContext(), this.getString(R.string.purchase_error_notify), true);
                break;
            }
        }
    }
    
    /**
     * Blocks the screen with a non-cancelable progress dialog while the server call runs. n is
     * sent as the wallet value and s, the order id, as the description. The user id and name come
     * from SessionState.user, which must be set, or this throws NullPointerException.
     */
    public void addWalletCoins(final long n, final String s) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(this.getString(R.string.loadding));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // The Retrofit client is built on each call from the base URL that FormatUtils returns for
        // this context.
        final String baseUrl = FormatUtils.getBaseUrl(this.getContext());
        final UserApi userApi = RetrofitClient.getRetrofit(this.getContext(), baseUrl).create(UserApi.class);
        final UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        usersForm.setUserName(SessionState.user.getUserName());
        usersForm.setWallet(n);
        usersForm.setDescription(s);
        userApi.buyRemoveAds(usersForm).enqueue(new retrofit2.Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onFailure(final retrofit2.Call<Itest24ProfileDataResponse> call, final Throwable t) {
                sweetAlertDialog.dismissWithAnimation();
                // On a network failure, only the cause is logged and the progress dialog closed;
                // the user sees no message, and the purchase is not retried here.
                Log.e(RemoveAdsDialogFragment.TAG, "removeads err: " + String.valueOf(t.getCause()));
            }
            
            @Override
            public void onResponse(final retrofit2.Call<Itest24ProfileDataResponse> call, final Response<Itest24ProfileDataResponse> apiResponse) {
                // Any status other than 200, or an empty body, counts as failure and shows the
                // system error toast.
                if (apiResponse.code() == 200 && apiResponse.body() != null) {
                    // The fragment is dismissed first, but the progress dialog stays and is turned
                    // into the success message with a close button.
                    RemoveAdsDialogFragment.this.dismiss();
                    final Itest24ProfileDataResponse itest24ProfileDataResponse = (Itest24ProfileDataResponse)apiResponse.body();
                    // refreshAdFlags is called after the session user is replaced with the
                    // server's copy, so it sees the new user.
                    SessionState.user = itest24ProfileDataResponse.getUsersBO();
                    SessionState.refreshAdFlags();
                    sweetAlertDialog.setTitleText(RemoveAdsDialogFragment.this.getString(R.string.get_coin_success_lable)).setContentText(RemoveAdsDialogFragment.this.getString(R.string.remove_ads_success_noti)).setConfirmText(RemoveAdsDialogFragment.this.getString(R.string.button_close)).setConfirmClickListener(null).changeAlertType(2);
                }
                else {
                    CustomToast.showErrorToast(RemoveAdsDialogFragment.this.getContext(), RemoveAdsDialogFragment.this.getString(R.string.system_error), true);
                    sweetAlertDialog.dismissWithAnimation();
                    Log.e(RemoveAdsDialogFragment.TAG, "Co loi xay ra khi cap nhat xoa quang cao");
                }
            }
        });
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.autoStart = this.getArguments().getString("AUTO_START");
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_dialog_remove_ads, viewGroup, false);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.recyclerView = view.findViewById(R.id.recycler_items_purchase);
        final TextView actionButton = view.findViewById(R.id.button_action);
        final TextView closeButton = view.findViewById(R.id.button_close);
        final List<String> list = new ArrayList<String>();
        list.add("remove_ads");
        // A new billing lifecycle is made on each onCreateView and registered as an observer of
        // the fragment's lifecycle, so it receives the fragment's lifecycle events.
        this.billingLifecycle = ((MyApplication)this.getActivity().getApplication()).createBillingLifecycle(list);
        this.getLifecycle().addObserver(this.billingLifecycle);
        // The adapter starts empty and receives SKU details later in onLoadSkuDetails; this
        // fragment is passed in as its SkuDetailsListener.
        this.billingAdapter = new PurchaseAdapter(this.getContext(), new ArrayList<>(), this, 1);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setAdapter(this.billingAdapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.billingLifecycle.setSkuDetailsListener(this);
        // purchaseEvent is observed with the fragment as its lifecycle owner, so updates stop once
        // the fragment is destroyed; null values are ignored.
        this.billingLifecycle.purchaseEvent.observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(final Purchase purchase) {
                if (purchase != null) {
                    RemoveAdsDialogFragment.this.registerPurchase(purchase);
                }
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button buys the first loaded SKU; until details arrive, or if none load, it
                // shows the system error toast instead.
                if (RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails() != null && !RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails().isEmpty()) {
                    final com.android.billingclient.api.BillingFlowParams a = com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails((SkuDetails)RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails().get(0)).build();
                    RemoveAdsDialogFragment.this.billingLifecycle.launchBillingFlow(RemoveAdsDialogFragment.this.getActivity(), a);
                }
                else {
                    CustomToast.showInfoToastNoGravity(RemoveAdsDialogFragment.this.getContext(), RemoveAdsDialogFragment.this.getString(R.string.system_error), true);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                RemoveAdsDialogFragment.this.dismiss();
            }
        });
        return view;
    }
    
    @Override
    public void onLoadSkuDetails(final List<SkuDetails> skuDetailsList) {
        // Posting to the main looper keeps the adapter update on the UI thread, whatever thread
        // delivers the details.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String tag = RemoveAdsDialogFragment.TAG;
                final StringBuilder sb = new StringBuilder();
                sb.append("XYZ skuDetailsList:");
                sb.append(skuDetailsList.size());
                Log.i(tag, sb.toString());
                RemoveAdsDialogFragment.this.billingAdapter.updateSkuDetails(skuDetailsList);
            }
        });
    }
    
    @Override
    public void onSkuDetailsSelected(final SkuDetails skuDetails) {
        // Runs the same billing flow as the action button, but for the SKU passed in.
        final com.android.billingclient.api.BillingFlowParams a = com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        this.billingLifecycle.launchBillingFlow(this.getActivity(), a);
    }
    
    static {
        RemoveAdsDialogFragment.TAG = PaymentActivity.class.getSimpleName();
    }
}
