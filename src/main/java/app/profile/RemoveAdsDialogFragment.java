package app.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.listener.OnSkuClickListener;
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

import md.b0_2;

public class RemoveAdsDialogFragment extends androidx.fragment.app.c_2 implements SkuDetailsListener, OnSkuClickListener
{
    private static String TAG;
    private BillingClientLifecycle billingLifecycle;
    private PurchaseAdapter billingAdapter;
    private String autoStart;
    private RecyclerView recyclerView;
    
    public RemoveAdsDialogFragment() {
        this.autoStart = "false";
    }
    
    public static RemoveAdsDialogFragment newInstance() {
        return new RemoveAdsDialogFragment();
    }
    
    private void registerPurchase(final Purchase purchase) {
        final String s = (String)purchase.f().get(0);
        final String tag = RemoveAdsDialogFragment.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("Register purchase with sku: ");
        sb.append(s);
        Log.d(tag, sb.toString());
        switch (purchase.c()) {
            case 1: {
                final long vipDays = VipDuration.getVipDays(s);
                final String a = purchase.a();
                this.addWalletCoins(vipDays, a);
                break;
            }
            case 2: {
                if (!"true".equalsIgnoreCase(this.autoStart)) {
                    CustomToast.showInfoToastNoGravity(this.J(), this.k0(R.string.purchase_waiting_notify), true);
                    break;
                }
                break;
            }
            default: {
                CustomToast.showErrorToastNoGravity(this.J(), this.k0(R.string.purchase_error_notify), true);
                break;
            }
        }
    }
    
    public void addWalletCoins(final long n, final String s) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.J(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(this.k0(R.string.loadding));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        final String baseUrl = FormatUtils.getBaseUrl(this.J());
        final UserApi userApi = RetrofitClient.getRetrofit(this.J(), baseUrl).b(UserApi.class);
        final UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        usersForm.setUserName(SessionState.user.getUserName());
        usersForm.setWallet(n);
        usersForm.setDescription(s);
        userApi.buyRemoveAds(usersForm).u(new md.d_2<Itest24ProfileDataResponse>() {
            @Override
            public void a(final md.b_2<Itest24ProfileDataResponse> call, final Throwable t) {
                sweetAlertDialog.dismissWithAnimation();
                Log.e(RemoveAdsDialogFragment.TAG, "removeads err: " + String.valueOf(t.getCause()));
            }
            
            @Override
            public void b(final md.b_2<Itest24ProfileDataResponse> call, final b0_2<Itest24ProfileDataResponse> apiResponse) {
                if (apiResponse.b() == 200 && apiResponse.a() != null) {
                    RemoveAdsDialogFragment.this.n2();
                    final Itest24ProfileDataResponse itest24ProfileDataResponse = (Itest24ProfileDataResponse)apiResponse.a();
                    SessionState.user = itest24ProfileDataResponse.getUsersBO();
                    SessionState.refreshAdFlags();
                    sweetAlertDialog.setTitleText(RemoveAdsDialogFragment.this.k0(R.string.get_coin_success_lable)).setContentText(RemoveAdsDialogFragment.this.k0(R.string.remove_ads_success_noti)).setConfirmText(RemoveAdsDialogFragment.this.k0(R.string.button_close)).setConfirmClickListener(null).changeAlertType(2);
                }
                else {
                    CustomToast.showErrorToast(RemoveAdsDialogFragment.this.J(), RemoveAdsDialogFragment.this.k0(R.string.system_error), true);
                    sweetAlertDialog.dismissWithAnimation();
                    Log.e(RemoveAdsDialogFragment.TAG, "Co loi xay ra khi cap nhat xoa quang cao");
                }
            }
        });
    }
    
    @Override
    public void L0(final Bundle bundle) {
        super.L0(bundle);
        if (this.H() != null) {
            this.autoStart = this.H().getString("AUTO_START");
        }
    }
    
    @Override
    public View P0(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_remove_ads, viewGroup, false);
        this.p2().getWindow().requestFeature(1);
        this.recyclerView = (RecyclerView)inflate.findViewById(R.id.recycler_items_purchase);
        final TextView textView = (TextView)inflate.findViewById(R.id.button_action);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.button_close);
        final List<String> list = new ArrayList<String>();
        list.add("remove_ads");
        this.billingLifecycle = ((MyApplication)this.v().getApplication()).createBillingLifecycle(list);
        this.a().a(this.billingLifecycle);
        this.billingAdapter = new PurchaseAdapter(this.J(), new ArrayList<>(), this, 1);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.J());
        linearLayoutManager.F2(1);
        this.recyclerView.setAdapter(this.billingAdapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.billingLifecycle.setSkuDetailsListener(this);
        this.billingLifecycle.purchaseEvent.h(this, new s_2<Purchase>() {
            @Override
            public void a(final Purchase purchase) {
                if (purchase != null) {
                    RemoveAdsDialogFragment.this.registerPurchase(purchase);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails() != null && !RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails().isEmpty()) {
                    final com.android.billingclient.api.e_2 a = com.android.billingclient.api.e_2.a().b((SkuDetails)RemoveAdsDialogFragment.this.billingAdapter.getSkuDetails().get(0)).a();
                    RemoveAdsDialogFragment.this.billingLifecycle.launchBillingFlow(RemoveAdsDialogFragment.this.v(), a);
                }
                else {
                    CustomToast.showInfoToastNoGravity(RemoveAdsDialogFragment.this.J(), RemoveAdsDialogFragment.this.k0(R.string.system_error), true);
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                RemoveAdsDialogFragment.this.n2();
            }
        });
        return inflate;
    }
    
    @Override
    public void onSkuDetailsLoaded(final List<SkuDetails> skuDetailsList) {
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
    public void onSkuClick(final SkuDetails skuDetails) {
        final com.android.billingclient.api.e_2 a = com.android.billingclient.api.e_2.a().b(skuDetails).a();
        this.billingLifecycle.launchBillingFlow(this.v(), a);
    }
    
    static {
        RemoveAdsDialogFragment.TAG = PaymentActivity.class.getSimpleName();
    }
}
