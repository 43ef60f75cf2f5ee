/*
 * Shows the signed-in user's own affiliate code, lets them copy or share it, and lets them enter
 * another user's code to earn a coin reward. onCreate binds the views, shows a spinner and calls
 * loadAffiliateInfo, whose callback passes the fetched form to showAffiliateInfo to fill or hide
 * each section. The confirm button runs submitAddUserCode. Only a reply without an error code
 * leads to addCoinReward, which raises the wallet in SessionState.user, syncs it with updateWallet
 * and takes the raise back if the sync fails. Every request reads the user id from
 * SessionState.user, so a signed-in user must already be set when this screen opens.
 */
package com.valsadex.toeic.view.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.support.CustomToast;
import app.support.FormatUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.ui.widget.edittext.ClearEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AffiliateAppActivity extends BaseActivity{
    private static String TAG = AffiliateAppActivity.class.getSimpleName();

    /**
     * These view references are bound in onCreate and stay null until then; showAffiliateInfo and
     * addCoinReward write to them, so both depend on onCreate having run first.
     */
    CircularProgressView loadingProgress;
    LinearLayout progressLayout;
    LinearLayout addCodeUserLayout;
    Button copyCodeButton;
    Button shareButton;
    Button confirmButton;
    ClearEditText shareCodeInput;
    ClearEditText addCodeInput;
    TextView existCodeAddUserText;

    /**
     * Lets the anonymous Retrofit callbacks reach the log tag.
     */
    static String getTag() {
        return TAG;
    }


    /**
     * Fetches the current user's affiliate data asynchronously. A missing body and a network
     * failure both end in showAffiliateInfo(null), so each outcome stops the spinner.
     */
    public void loadAffiliateInfo(){
        // A new service is built for each call from the base URL that FormatUtils picks for this
        // context.
        final UserApi apiService =
                RetrofitClient.getRetrofit(AffiliateAppActivity.this, FormatUtils.getBaseUrl(AffiliateAppActivity.this)).create(UserApi.class);

        UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        Call<Itest24ProfileDataResponse> call = apiService.getAffiliateCode(usersForm);
        call.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                if (response.body() == null){
                    showAffiliateInfo(null);
                }else {
                    // A body whose UsersBO is null also reaches the error branch of
                    // showAffiliateInfo.
                    showAffiliateInfo(response.body().getUsersBO());
                }

            }

            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                Log.e(getTag(), "updateWallet err: " + t.getCause());
                showAffiliateInfo(null);

            }
        });
    }

    /**
     * Hides the loading views first, then picks one of three states. With no form or no own code,
     * it hides both the existing-code line and the entry form and shows an error toast. If the
     * user has not yet added anyone's code, it shows the entry form. Otherwise it shows a
     * read-only line naming the code already added.
     */
    public void showAffiliateInfo(UsersForm usersForm){
        loadingProgress.stopAnimation();
        loadingProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if(usersForm == null || TextUtils.isEmpty(usersForm.getAffiliateCode())){
            existCodeAddUserText.setVisibility(View.GONE);
            addCodeUserLayout.setVisibility(View.GONE);

            CustomToast.showErrorToast(this, getString(R.string.system_error), false);
        }else{
            // The button label is also the copy source, because the copy listener in onCreate
            // reads this text.
            copyCodeButton.setText(usersForm.getAffiliateCode());

            // The share text comes from a string resource with two arguments: the code, and a
            // store listing link that ends in this app's package name.
            shareCodeInput.setText(getString(R.string.affiliate_app_content_share, usersForm.getAffiliateCode(), "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));

            if(TextUtils.isEmpty(usersForm.getAffiliateCodeUserAdd())){
                existCodeAddUserText.setVisibility(View.GONE);
                addCodeUserLayout.setVisibility(View.VISIBLE);
            }else{
                existCodeAddUserText.setText(getString(R.string.affiliate_app_exist_code_add_user, usersForm.getAffiliateCodeUserAdd()));
                existCodeAddUserText.setVisibility(View.VISIBLE);
                addCodeUserLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the user id with the entered code, trimmed here. The confirm listener only calls this
     * after it has checked that the field is not empty.
     */
    public void submitAddUserCode(){
        final UserApi apiService =
                RetrofitClient.getRetrofit(AffiliateAppActivity.this, FormatUtils.getBaseUrl(AffiliateAppActivity.this)).create(UserApi.class);

        UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        usersForm.setAffiliateCodeUserAdd(addCodeInput.getText().toString().trim());
        Call<Itest24ProfileDataResponse> call = apiService.updateAffiliateCodeUser(usersForm);
        call.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                if (response.body() == null){
                    CustomToast.showErrorToast(AffiliateAppActivity.this, getString(R.string.system_error), true);
                }else if(response.body().getErrorCode() != null) {
                    String msg = AffiliateAppActivity.this.getString(R.string.system_error);
                    switch (response.body().getErrorCode()){
                        case "USER_ADD_CODE_NOT_FOUND":
                            msg = AffiliateAppActivity.this.getString(R.string.affiliate_user_add_code_not_found);
                            break;
                        case "USER_EXIST_CODE_AFFILIATE":
                            msg = AffiliateAppActivity.this.getString(R.string.affiliate_user_exist_code_affiliate);
                            break;
                        case "USER_NOT_FOUND":
                            msg = AffiliateAppActivity.this.getString(R.string.affiliate_user_not_found);
                            break;
                    }
                    CustomToast.showErrorToast(AffiliateAppActivity.this, msg, true);
                }else{
                    // Only a reply that has a body and no error code grants the reward.
                    addCoinReward();
                }

            }

            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                Log.e(getTag(), "updateWallet err: " + t.getCause());
                CustomToast.showErrorToast(AffiliateAppActivity.this, getString(R.string.system_error), true);

            }
        });
    }

    /**
     * Both failure paths below subtract the same 5 to restore the old total. Example: a wallet of
     * 12 becomes 17 and is sent as 17. If the reply is not 200 or has no body, it falls back to
     * 12.
     */
    public void addCoinReward(){
        // Add 5 coins to the local wallet before syncing it to the server
        if (SessionState.user.getWallet() != null) {
            SessionState.user.setWallet(SessionState.user.getWallet() + 5);
        } else {
            // A null wallet counts as zero, so the first reward sets it to exactly 5.
            SessionState.user.setWallet(5L);
        }

        // A non-cancelable progress dialog blocks further taps until the request ends. On success
        // the same dialog is turned into a success alert instead of being dismissed.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getString(R.string.login_loadding));
        dialog.setCancelable(false);
        dialog.show();

        final UserApi apiService =
                RetrofitClient.getRetrofit(AffiliateAppActivity.this, FormatUtils.getBaseUrl(AffiliateAppActivity.this)).create(UserApi.class);

        UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        usersForm.setWallet(SessionState.user.getWallet());
        Call<Itest24ProfileDataResponse> call = apiService.updateWallet(usersForm);
        call.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                // Success needs both HTTP 200 and a non-null body; anything else is handled the
                // same way as a network failure.
                if (response.code() == 200 && response.body() != null){
                    dialog.setTitleText(getString(R.string.get_coin_success_lable))
                            .setContentText(getString(R.string.get_coin_success_noti_menu, "5"))
                            .setConfirmText(getString(R.string.button_close))
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                    // The line is rebuilt from the input field, not from the reply, so it shows
                    // the code as the user typed it, trimmed. The entry form is hidden so the same
                    // reward cannot be requested again from this screen.
                    existCodeAddUserText.setText(getString(R.string.affiliate_app_exist_code_add_user, addCodeInput.getText().toString().trim()));
                    existCodeAddUserText.setVisibility(View.VISIBLE);
                    addCodeUserLayout.setVisibility(View.GONE);

                }else{
                    dialog.dismissWithAnimation();
                    // Undoes the earlier +5 so the local wallet matches what the server last
                    // accepted.
                    SessionState.user.setWallet(SessionState.user.getWallet() - 5);
                    CustomToast.showErrorToast(AffiliateAppActivity.this, getString(R.string.system_error), true);
                    Log.e(getTag(), "Co loi xay ra khi update coin");
                }
            }

            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                dialog.dismissWithAnimation();
                SessionState.user.setWallet(SessionState.user.getWallet() - 5);
                CustomToast.showErrorToast(AffiliateAppActivity.this, getString(R.string.system_error), true);
                Log.e(getTag(), "updateWallet err: " + t.getCause());
            }
        });
    }

    /**
     * Binds the views and listeners, then shows the spinner and starts the load. The spinner has
     * to be visible before loadAffiliateInfo runs, because showAffiliateInfo is the only place
     * that hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiliate_app);


        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.affiliate_dialog_title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressLayout = findViewById(R.id.parent_progressBar);
        addCodeUserLayout = findViewById(R.id.linear_add_code_add_user);
        existCodeAddUserText = findViewById(R.id.text_notify_exist_code_add_user);
        loadingProgress = findViewById(R.id.load_category_data_progress);

        copyCodeButton = findViewById(R.id.button_copy_user_code);
        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the button's current label, which is the user's own code once
                // showAffiliateInfo has set it.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", copyCodeButton.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AffiliateAppActivity.this, "Copied Text", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton = findViewById(R.id.button_affilate_app_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The same full share text goes into both the subject and the body of the send
                // intent.
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareCodeInput.getText().toString());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareCodeInput.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
            }
        });

        confirmButton = findViewById(R.id.button_affilate_app_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input gets a warning toast and no request is sent.
                if(addCodeInput == null || addCodeInput.getText() == null || TextUtils.isEmpty(addCodeInput.getText())){
                    CustomToast.showWarningToast(AffiliateAppActivity.this, getString(R.string.affiliate_update_code_validate), false);
                }else {
                    submitAddUserCode();
                }
            }
        });

        // These fields are bound after the listeners are attached. That order works because the
        // listeners only read the fields when tapped.
        shareCodeInput = findViewById(R.id.input_affiliate_share);
        addCodeInput = findViewById(R.id.input_answer);

        progressLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.startAnimation();

        loadAffiliateInfo();
    }

}
