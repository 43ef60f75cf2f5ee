/*
 * Shows the signed-in user's profile (name, avatar and VIP period) above a list of action rows,
 * and runs the flow that belongs to each row when it is tapped. The rows are built from
 * SessionState.user, and taps are dispatched by the row label stored as the item view's tag. The
 * flows are logout, test history, ad removal, earning a coin by watching an ad, trading coins for
 * VIP, a daily study alarm and account deletion. A coin earned from an AdMob rewarded ad, or from
 * a Facebook Audience Network interstitial as a fallback, is added to the in-memory wallet first
 * and then sent to the server by updateWallet, which takes the coin back if the call fails. The
 * change-VIP and alarm dialogs are created and wired in onCreateView, so their view fields are set
 * before any row can be tapped.
 */
package app.profile;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.support.BitmapHelper;
import app.support.CustomToast;
import app.support.FormatUtils;
import app.support.NumberRangeFilter;
import app.support.UserPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.alarm.AlarmSoundService;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.ProfileRow;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.test.ListTestAttendHistoryActivity;
import com.valsadex.toeic.view.ui.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    /**
     * Row labels live in static fields so the click listener can compare each tapped row's tag
     * against them. buildProfileRows assigns them, and because they are static, every instance of
     * this fragment shares them.
     */
    private static String removeAdsLabel;
    private static String testHistoryLabel;
    private static String vipLabel;
    private static String removeAccountLabel;
    private static String logoutLabel;
    private static String coinLabel;
    /**
     * Compared with the row tag in the click listener and with row labels in updateAlarmRow, in
     * the same way as the other label fields.
     */
    private static String alarmLabel;
    /**
     * Static, so one interstitial is shared by every instance of this fragment. onCreateView
     * replaces it with a new ad each time and onDestroy destroys it.
     */
    private static InterstitialAd interstitialAd;
    private String logTag = ProfileFragment.class.getSimpleName();
    /**
     * Holds a rewarded ad only while one is loaded and not yet used. It is set back to null after
     * the ad is dismissed or fails to show, so the same ad is never shown twice, and
     * loadRewardedAd only starts a new load while it is null.
     */
    private RewardedAd rewardedVideoAd;
    /**
     * Counts failed rewarded-ad loads. Retries stop once it reaches 4, and it goes back to 0 only
     * when loadRewardedAd is called while an ad is already held.
     */
    private int adRetryCount = 0;
    /**
     * Set after an interstitial has paid out a coin. onResume then loads a new interstitial if
     * none is loaded.
     */
    private boolean shouldReloadAd = false;
    /**
     * Set when the interstitial is displayed and cleared when it is dismissed, so each display
     * grants at most one coin.
     */
    private boolean rewardPending = false;
    ImageView avatarImage;
    ImageView vipImage;
    TextView usernameText;
    RecyclerView infoRecyclerView;
    RelativeLayout coverLayout;
    TextView emptyMessageText;
    TextView vipTimeText;
    ProfileAdapter profileAdapter;
    /**
     * Views inside the change-VIP dialog, found by setupChangeVipDialog. They must be set before
     * onCreateView attaches their listeners.
     */
    TextView currentCoinText, vipCalculatorText, changeVipButton, cancelVipButton;
    ClearEditText coinInput;
    /**
     * Each dialog is built once per view creation and then reused through show and dismiss, not
     * rebuilt on every tap.
     */
    Dialog changeVipDialog, alarmDialog;
    /**
     * Local store of the logged-in user. Logout and a successful account deletion both clear it.
     */
    private Itest24DatabaseHelper databaseHelper;
    /**
     * The same PendingIntent is passed to setRepeating in scheduleAlarm and to cancel in
     * cancelAlarm, so the cancel call targets whatever the schedule call registered.
     */
    public PendingIntent alarmIntent;
    // alarm
    private RadioGroup alarmRadioGroup;
    /**
     * Views of the alarm dialog, found by setupAlarmDialog.
     */
    private RadioButton hasAlarmRadio, noAlarmRadio;
    private TimePicker alarmTimePicker;
    /**
     * The dialog's confirm and cancel actions. They are looked up at the end of setupAlarmDialog
     * and given listeners in onCreateView.
     */
    TextView setAlarmButton, cancelAlarmButton;
    /**
     * The same list object is handed to ProfileAdapter. updateCoinRow, updateVipRow and
     * updateAlarmRow change its items in place and then call notifyDataSetChanged, so the list is
     * never replaced.
     */
    private List<ProfileRow> profileRows;

    /**
     * Binds each ProfileRow to a list item and sends a tap on that item to the flow matching its
     * label.
     */
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {

        /**
         * Keeps the caller's list reference, not a copy, so value changes made through profileRows
         * show up on the next bind.
         */
        private List<ProfileRow> rows;

        /**
         * Caches the title, detail and icon views so onBindViewHolder does not look them up again
         * on every bind.
         */
        class ProfileViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView detailText;
            public ImageView iconImage;

            public ProfileViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                detailText = itemView.findViewById(R.id.tv_detail);
                iconImage = itemView.findViewById(R.id.img_icon);
            }
        }

        public ProfileAdapter(List<ProfileRow> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.list_info_item_layout, parent, false);
            return new ProfileViewHolder(itemView);

        }

        @Override
        public int getItemCount() {
            // One item per row. The list is as long as whatever buildProfileRows managed to add.
            return rows.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ProfileViewHolder holder, final int i) {
            // Fills the three views from the row at this position and stores the label as the tag
            // that the click listener reads.
            ProfileRow row = rows.get(i);
            holder.titleText.setText(row.getLabel());
            holder.detailText.setText(row.getValue());
            holder.iconImage.setImageResource(row.getIcon());
            // The tag is the row's label String instance itself. The == checks below compare
            // references against the static label fields, so a row matches a branch only when its
            // label is the very object buildProfileRows stored in that field. A row that matches
            // no field, such as the fixed version row, does nothing when tapped.
            holder.itemView.setTag(row.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout asks for confirmation first. Nothing changes unless the positive
                    // button is pressed.
                    if (v.getTag() == logoutLabel) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.title(R.string.logout_label)
                                .positiveText(R.string.yes)
                                .negativeText(R.string.no)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction result) {
                                        // remove login user
                                        databaseHelper.clearUsers();
                                        // The in-memory session is cleared right after the stored
                                        // user is removed. refreshAdFlags runs only after user has
                                        // been set to null, so it sees the logged-out state.
                                        SessionState.dataLoaded = false;
                                        SessionState.user = null;
                                        SessionState.refreshAdFlags();
                                        // destroy facebook login
                                        com.facebook.login.LoginManager.getInstance().logOut();

                                        // back to login
                                        ((BaseActivity) ProfileFragment.this.getActivity()).startActivityWithInterstitial(new Intent(getContext(), Itest24IOActivity.class), null);
                                        // The activity is finished after the login screen is
                                        // started, so Back does not return to a profile whose
                                        // session is gone.
                                        ProfileFragment.this.getActivity().finish();
                                    }
                                })
                                .show();
                    } else if (v.getTag() == testHistoryLabel) {
                        // Người dùng xem lịch sử làm bài test
                        ((BaseActivity) ProfileFragment.this.getActivity()).startActivityWithInterstitial(new Intent(getContext(), ListTestAttendHistoryActivity.class), null);
                    } else if (v.getTag() == removeAdsLabel) {
                        // The remove-ads dialog fragment is shown through the host activity's
                        // support fragment manager. A ClassCastException on the way is logged and
                        // reported with an error toast instead of crashing.
                        try {
                            RemoveAdsDialogFragment fragment = RemoveAdsDialogFragment.newInstance();
                            fragment.show(ProfileFragment.this.getActivity().getSupportFragmentManager(), "DialogRemoveAds");
                        } catch (ClassCastException e) {
                            Log.d(logTag, "Can't get the fragment manager with this");
                            CustomToast.showErrorToast(getContext(), getString(R.string.system_error), true);
                        }
                    } else if (v.getTag() == coinLabel) {
                        // cho người dùng đổi lấy coin
                        SweetAlertDialog alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        // Coin dialog. Its confirm button plays an ad and its cancel button, or a
                        // touch outside, just closes it.
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog
                                .setTitleText(getString(R.string.get_coin))
                                .setContentText(getString(R.string.get_coin_desc))
                                .setCancelText(getString(R.string.close_button))
                                .setConfirmText(getString(R.string.end_test_wath_ads))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The prompt is closed before any ad starts, so it is not
                                        // left on screen behind the ad.
                                        alertDialog.dismissWithAnimation();

                                        // The rewarded ad is tried first. Only when none is loaded
                                        // is the interstitial used, and only if it is loaded and
                                        // not invalidated; its coin is then granted by the
                                        // interstitial listener when the ad is dismissed. With
                                        // neither ad available, a long toast tells the user no
                                        // video is available.
                                        if (rewardedVideoAd == null) {
                                            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                                                interstitialAd.show();
                                            } else {
                                                Toast.makeText(getContext(), R.string.video_ads_not_available_get_coin, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // The full-screen callback is attached before show so
                                            // that dismissal and show failures are caught for this
                                            // particular ad.
                                            rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when ad is dismissed.
                                                    // Set the ad reference to null so you don't show the ad a second time.
                                                    rewardedVideoAd = null;
                                                    // A new rewarded ad is requested as soon as this one
                                                    // closes, so the next tap on the coin row can
                                                    // usually play one at once.
                                                    Log.d(logTag, "onAdDismissedFullScreenContent");
                                                    // Preload the next video ad.
                                                    loadRewardedAd(getString(R.string.admob_video_reward));
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                    // Called when ad fails to show.
                                                    Log.d(logTag, "onAdFailedToShowFullScreenContent");

                                                    // Set the ad reference to null so you don't show the ad a second time.
                                                    rewardedVideoAd = null;
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Called when ad is shown.
                                                    Log.d(logTag, "onAdShowedFullScreenContent");
                                                }
                                            });

                                            // The reward listener is the only place a coin comes
                                            // from on the AdMob path. Closing the ad early gives
                                            // nothing.
                                            rewardedVideoAd.show(ProfileFragment.this.getActivity(), new OnUserEarnedRewardListener() {
                                                @Override
                                                public void onUserEarnedReward(RewardItem item) {
                                                    // The wallet is raised by one locally, with a null
                                                    // wallet counted as 0 so it becomes 1. updateWallet
                                                    // then sends the new total. For example, a wallet of
                                                    // 4 becomes 5 and 5 is sent; if the call fails,
                                                    // updateWallet sets it back to 4.
                                                    Log.d("TAG", "The user earned the reward.");
                                                    // user wallet
                                                    SessionState.user.setWallet(SessionState.user.getWallet() == null ? 1 : 1 + SessionState.user.getWallet());
                                                    updateWallet();
                                                }
                                            });
                                        }
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    } else if (v.getTag() == vipLabel) {
                        // cho người dùng đổi lấy vip
                        SweetAlertDialog alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                        // VIP dialog. Confirm opens the payment screen, and the cancel button,
                        // labelled as using coins, starts the coin-for-VIP exchange.
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog
                                .setTitleText(getString(R.string.upgrade_acount))
                                .setContentText(getString(R.string.upgrade_acount_desc))
                                .setConfirmText(getString(R.string.buy_vip))
                                .setCancelText(getString(R.string.use_coin))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        alertDialog.dismissWithAnimation();
                                        Intent theIntent = new Intent(getContext(), PaymentActivity.class);
                                        ((BaseActivity) ProfileFragment.this.getActivity()).startActivityWithInterstitial(theIntent, null);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // An account that is already VIP cannot exchange coins; it
                                        // only gets a short toast.
                                        if (SessionState.user.isVip()) {
                                            Toast.makeText(getContext(), R.string.get_vip_acount_is_vip, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // At least 5 coins are required, because 5 coins make
                                            // one VIP unit in the calculation onTextChanged shows.
                                            // A null wallet counts as too few.
                                            if (SessionState.user.getWallet() == null || SessionState.user.getWallet() < 5) {
                                                // hiển thị thông báo
                                                Toast.makeText(getContext(), R.string.change_vip_validate, Toast.LENGTH_LONG).show();
                                            } else {
                                                // The dialog title shows the current balance. The
                                                // null branch cannot be taken here, because the
                                                // check above already rules out a null wallet.
                                                String text = getString(R.string.title_change_vip, String.valueOf(SessionState.user.getWallet() == null ? 0 : SessionState.user.getWallet()));
                                                currentCoinText.setText(text);
                                                // The input filter gets the bounds "1" and the
                                                // current balance, so with 12 coins it is given 1
                                                // and 12. It is set again on each opening because
                                                // the balance can change between openings.
                                                coinInput.setFilters(new InputFilter[]{new NumberRangeFilter("1", String.valueOf(SessionState.user.getWallet()))});
                                                // The change-VIP dialog already has its listeners
                                                // from onCreateView. Its confirm button calls
                                                // changeVip with the entered amount.
                                                changeVipDialog.show();
                                            }
                                        }
                                    }
                                }).show();
                        // The cancel and confirm buttons are looked up inside the SweetAlertDialog
                        // by id after show and given their own rounded backgrounds.
                        Button btn_cancel = alertDialog.findViewById(R.id.cancel_button);
                        btn_cancel.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.border_radius_color_accent));
                        Button btn_confirm = alertDialog.findViewById(R.id.confirm_button);
                        btn_confirm.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.border_radius_green_500));
                    } else if (v.getTag() == alarmLabel) {
                        // The saved alarm is read again on every tap, so the dialog reflects the
                        // current preferences and not the state from when it was built.
                        JSONObject userAlarm = UserPrefs.getUserAlarm(getContext());
                        if (userAlarm != null) {
                            try {
                                // Hour and minutes are stored as strings and parsed back here. If
                                // reading or parsing throws, the stack trace is printed and the
                                // picker keeps its current time, but the has-alarm radio is still
                                // checked.
                                alarmTimePicker.setCurrentHour(Integer.parseInt(userAlarm.getString("hour")));
                                alarmTimePicker.setCurrentMinute(Integer.parseInt(userAlarm.getString("minutes")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hasAlarmRadio.setChecked(true);
                            noAlarmRadio.setChecked(false);
                        } else {
                            hasAlarmRadio.setChecked(false);
                            noAlarmRadio.setChecked(true);
                        }

                        // Checking a radio above also fires the group listener set in
                        // onCreateView, which shows or hides the time picker to match.
                        alarmDialog.show();
                    } else if (v.getTag() == removeAccountLabel) {
                        // xác nhận xóa tài khoản
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        // Account deletion is confirmed in a dialog first. deleteAccount runs only
                        // on the positive button.
                        dialog.title(R.string.remove_account_desc)
                                .positiveText(R.string.yes)
                                .negativeText(R.string.no)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction result) {
                                        deleteAccount();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host activity's title as soon as the fragment is created, before its view
        // exists.
        getActivity().setTitle(getResources().getString(R.string.profile));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The fragment framework adds the returned
        // view.
        View rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        avatarImage = rootView.findViewById(R.id.img_avatar);
        vipImage = rootView.findViewById(R.id.img_vip);
        coverLayout = rootView.findViewById(R.id.cover);
        infoRecyclerView = rootView.findViewById(R.id.info_recycler_view);
        emptyMessageText = rootView.findViewById(R.id.tv_empty_msg);
        usernameText = rootView.findViewById(R.id.tv_username);
        vipTimeText = rootView.findViewById(R.id.time_vip);

        // The rewarded ad load starts as soon as the view is created, so an ad may already be
        // ready when the coin row is tapped.
        loadRewardedAd(getString(R.string.admob_video_reward));

        // A new interstitial replaces the static one on every view creation. It is shown only from
        // the coin dialog, as the fallback to the rewarded ad.
        interstitialAd = new InterstitialAd(getContext(), getString(R.string.fan_interstitial_ads));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad displayed.");
                // Marks that an interstitial has actually been put on screen, which is what
                // entitles the user to a coin on dismissal.
                rewardPending = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad dismissed.");

                // One coin is granted per displayed interstitial, at the moment it is closed. The
                // flag is cleared first so a repeated dismissal callback cannot pay twice, and
                // shouldReloadAd lets onResume load the next ad.
                if (rewardPending) {
                    rewardPending = false;
                    shouldReloadAd = true;
                    // Same increment as the rewarded path: a null wallet becomes 1, otherwise the
                    // wallet grows by one. updateWallet then saves the new total to the server or
                    // rolls it back.
                    SessionState.user.setWallet(SessionState.user.getWallet() == null ? 1 : 1 + SessionState.user.getWallet());
                    updateWallet();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad impression logged!");
            }

        };

        // The load is asynchronous. isAdLoaded becomes true only after onAdLoaded fires, and until
        // then a tap on the coin row finds no interstitial ready.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        // get databaseHelper
        databaseHelper = new Itest24DatabaseHelper(getContext());
        // show the user profile
        if (SessionState.user != null) {
            // With a session user, the header and the list are filled. Without one, the else
            // branch hides them and shows the empty message.
            usernameText.setText(SessionState.user.getFullName());
            // no full name: fall back to the stored profile name
            if (SessionState.user.getFullName() == null || SessionState.user.getFullName().isEmpty()) {
                // When the session has no full name, the "name" field of the stored profile is
                // used. If that read throws, name stays null and the header text is set to null.
                JSONObject profile = UserPrefs.getUserProfile(getContext());
                if (profile != null) {
                    String name = null;
                    try {
                        name = profile.getString("name");
                        profile.getString("email");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    usernameText.setText(name);
                }
            }
            // kiểm tra user có phải vip hay không, hiển thị nó
            if (SessionState.user.isVip() && SessionState.user.getLstPayment() != null) {
                // VIP details come from the first entry of the payment list, formatted as start
                // date, " - ", end date. The code relies on that list having at least one entry
                // whenever it is non-null.
                vipImage.setVisibility(View.VISIBLE);
                String timeDisplay = FormatUtils.formatDate(SessionState.user.getLstPayment().get(0).getStartDate(), null)
                        + " - " + FormatUtils.formatDate(SessionState.user.getLstPayment().get(0).getEndDate(), null);
                vipTimeText.setText(timeDisplay);
                vipTimeText.setVisibility(View.VISIBLE);
            }

            // set the avatar
            if (SessionState.user.getPicture() != null && !SessionState.user.getPicture().isEmpty()) {
                // A non-empty picture URL is loaded with Glide, center-cropped, showing the
                // default user image until it loads.
                com.bumptech.glide.Glide.with(this).load(SessionState.user.getPicture()).centerCrop().placeholder(R.drawable.user_default).into(avatarImage);
            } else {
                // get on sharedPref
                try {
                    // Without a URL, the avatar is decoded from the Base64 "avatar" field of the
                    // stored profile and rounded. Any exception, such as a missing key or
                    // undecodable bytes, is logged and the layout's default image stays.
                    JSONObject user = UserPrefs.getUserProfile(getContext());
                    if (user != null) {
                        byte[] decodedString = Base64.decode(user.getString("avatar"), Base64.DEFAULT);
                        Bitmap b = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        avatarImage.setImageDrawable(BitmapHelper.roundedBitmapDrawable(rootView.getContext(), b));
                    }
                } catch (Exception e) {
                    Log.e(logTag, "GET PICTURE ERROR");
                }
            }
            // The rows are built here and only here, which is also when the static label fields
            // get their values for the click listener.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            profileRows = buildProfileRows(getContext());
            profileAdapter = new ProfileAdapter(profileRows);
            infoRecyclerView.setLayoutManager(layoutManager);
            infoRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            infoRecyclerView.setAdapter(profileAdapter);
        } else {
            // With no session user, profileRows and profileAdapter stay null and only the empty
            // message is visible.
            coverLayout.setVisibility(View.INVISIBLE);
            infoRecyclerView.setVisibility(View.INVISIBLE);
            emptyMessageText.setVisibility(View.VISIBLE);
        }

        // setup dialog Change VIP
        setupChangeVipDialog();
        // An empty field shows a "required" toast and keeps the dialog open. Otherwise the dialog
        // closes and the entered text goes to changeVip.
        changeVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate the input coin
                if (!coinInput.getText().toString().isEmpty()) {
                    changeVipDialog.dismiss();
                    changeVip(coinInput.getText().toString());
                } else {
                    Toast.makeText(getContext(), R.string.input_coint_change_vip_require, Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVipDialog.dismiss();
            }
        });
        // Shows a live preview of how many VIP units the typed coin count buys.
        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Integer division by 5 drops the remainder, so 12 coins show 2 units and 4
                    // coins show 0. Empty text skips the parse and clears the preview.
                    long point = Long.valueOf(s.toString());
                    long vipLevel = point / 5;

                    String vipLabel = getString(R.string.view_cal_vip, String.valueOf(vipLevel));
                    vipCalculatorText.setText(vipLabel);
                } else {
                    vipCalculatorText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setup dialog setup alarm Study
        setupAlarmDialog();
        // The time picker is visible only while the has-alarm radio is checked. Any other choice
        // hides it.
        alarmRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // check if my radio button is checked in my application
                if (checkedId == R.id.has_alarm) {
                    alarmTimePicker.setVisibility(View.VISIBLE);
                } else {
                    // other radio button checked
                    alarmTimePicker.setVisibility(View.GONE);
                }
            }
        });
        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an alarm chosen, the time is saved as strings and a daily alarm is
                // scheduled. Otherwise the saved alarm is removed and the scheduled alarm
                // cancelled. Either way the dialog then closes and the row text is rebuilt from
                // preferences.
                if (hasAlarmRadio.isChecked()) {
                    // Saved as strings because the dialog and updateAlarmRow read them back with
                    // getString, and the dialog then parses them with Integer.parseInt.
                    UserPrefs.putUserAlarmField(getContext(), "hour", String.valueOf(alarmTimePicker.getCurrentHour()));
                    UserPrefs.putUserAlarmField(getContext(), "minutes", String.valueOf(alarmTimePicker.getCurrentMinute()));
                    scheduleAlarm(alarmTimePicker.getCurrentHour(), alarmTimePicker.getCurrentMinute());
                } else {
                    // removeAlarm
                    UserPrefs.clearUserAlarm(getContext());
                    cancelAlarm();
                }
                // destroy dialog
                alarmDialog.dismiss();
                // Runs after the preferences are written, so it reads the new state.
                updateAlarmRow();
            }
        });
        cancelAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // destroy dialog
                alarmDialog.dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The static interstitial is destroyed together with this fragment.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Besides returning the rows, this assigns the static label fields that the click listener and
     * the row updaters compare against, so it must run before any of them. If an exception is
     * thrown, its stack trace is printed and the rows added so far are returned.
     */
    private List<ProfileRow> buildProfileRows(Context context) {
        List<ProfileRow> profileRowList = new ArrayList<>();
        try {
            // lịch sử test
            testHistoryLabel = context.getResources().getString(R.string.test_history);
            String testHistoryContent = context.getResources().getString(R.string.test_history_content);
            profileRowList.add(new ProfileRow(testHistoryLabel, testHistoryContent, R.drawable.ic_history));

            // Your ads
            removeAdsLabel = context.getResources().getString(R.string.remove_ads);
            String removeAdsContent = getString(R.string.remove_ads_des);
            profileRowList.add(new ProfileRow(removeAdsLabel, removeAdsContent, R.drawable.ic_no_ads));

            // get coin
            coinLabel = context.getResources().getString(R.string.get_coin);
            // The coin row shows the wallet balance, with 0 when the wallet is null.
            String getCoinContent = getString(R.string.get_coin_content, String.valueOf(SessionState.user.getWallet() == null ? 0L : SessionState.user.getWallet()));
            profileRowList.add(new ProfileRow(coinLabel, getCoinContent, R.drawable.ic_coin));

            // get VIP
            vipLabel = context.getResources().getString(R.string.get_vip);
            String getVipContent = context.getResources().getString(R.string.get_vip_content);
            profileRowList.add(new ProfileRow(vipLabel, getVipContent, R.drawable.ic_vip_icon));

            // remove account
            removeAccountLabel = context.getResources().getString(R.string.remove_account_title);
            String removeAccountDesc = context.getResources().getString(R.string.remove_account_content);
            profileRowList.add(new ProfileRow(removeAccountLabel, removeAccountDesc, R.drawable.ic_baseline_person_remove_24));

            // A fixed row whose label matches no static field, so tapping it does nothing.
            profileRowList.add(new ProfileRow("App Version", "App Version is: 28", R.drawable.ic_lessons_note));

            // logout
            logoutLabel = context.getResources().getString(R.string.logout_label);
            String logoutDesc = context.getResources().getString(R.string.logout_des);
            profileRowList.add(new ProfileRow(logoutLabel, logoutDesc, R.drawable.ic_log_out));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return profileRowList;
    }

    /**
     * Builds the alarm dialog and sets its initial state from the saved alarm. Its button and
     * radio listeners are attached by onCreateView after this returns.
     */
    private void setupAlarmDialog() {
        // Dialog to set the study alarm
        alarmDialog = new Dialog(getContext());
        alarmDialog.setTitle(R.string.set_alarm_title);
        alarmDialog.setContentView(R.layout.fragment_dialog_alarm_study);
        alarmRadioGroup = alarmDialog.findViewById(R.id.myRadioGroup);
        hasAlarmRadio = alarmDialog.findViewById(R.id.has_alarm);
        noAlarmRadio = alarmDialog.findViewById(R.id.no_alarm);
        alarmTimePicker = alarmDialog.findViewById(R.id.timePicker);
        // A saved alarm preselects its time and the has-alarm radio; no saved alarm preselects the
        // no-alarm radio.
        JSONObject userAlarm = UserPrefs.getUserAlarm(getContext());
        if (userAlarm != null) {
            try {
                alarmTimePicker.setCurrentHour(Integer.parseInt(userAlarm.getString("hour")));
                alarmTimePicker.setCurrentMinute(Integer.parseInt(userAlarm.getString("minutes")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasAlarmRadio.setChecked(true);
            noAlarmRadio.setChecked(false);
            // Visibility is set by hand here because the group's change listener is attached only
            // after this method returns, so checking the radios above does not trigger it.
            if (!hasAlarmRadio.isChecked()) {
                alarmTimePicker.setVisibility(View.GONE);
            } else {
                alarmTimePicker.setVisibility(View.VISIBLE);
            }

        } else {
            hasAlarmRadio.setChecked(false);
            noAlarmRadio.setChecked(true);
            if (!hasAlarmRadio.isChecked()) {
                alarmTimePicker.setVisibility(View.GONE);
            } else {
                alarmTimePicker.setVisibility(View.VISIBLE);
            }
        }

        // Looked up last, but before onCreateView reads them to attach click listeners.
        cancelAlarmButton = alarmDialog.findViewById(R.id.cancel_alarm_action);
        setAlarmButton = alarmDialog.findViewById(R.id.set_alarm_action);
    }

    /**
     * Builds the change-VIP dialog and finds its views. Their listeners are attached by
     * onCreateView right after this call.
     */
    private void setupChangeVipDialog() {
        // Dialog khi người bấm change vip
        changeVipDialog = new Dialog(getContext());
        changeVipDialog.setTitle(R.string.change_vip);
        changeVipDialog.setContentView(R.layout.fragment_dialog_change_vip);
        currentCoinText = changeVipDialog.findViewById(R.id.title_current_coin);
        vipCalculatorText = changeVipDialog.findViewById(R.id.view_vip_calculator);
        changeVipButton = changeVipDialog.findViewById(R.id.change_vip_action);
        cancelVipButton = changeVipDialog.findViewById(R.id.cancel_vip_action);
        coinInput = changeVipDialog.findViewById(R.id.input_coint_change);

    }

    /**
     *  Đổi point lấy vip
     * @param coint to change
     */
    public void changeVip(String coint) {
        // A non-cancelable progress dialog stays up until the request finishes. On success it is
        // turned into a success dialog in place rather than closed.
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.loadding));
        pDialog.setCancelable(false);
        pDialog.show();

        // call API
        String baseUrl = FormatUtils.getBaseUrl(getContext());
        // A Retrofit UserApi is created against the base URL that FormatUtils gives for this
        // context.
        UserApi api = RetrofitClient.getRetrofit(getContext(), baseUrl).create(UserApi.class);

        // set param call dto
        UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        usersForm.setUserName(SessionState.user.getUserName());
        // The entered coin count is parsed as a long and sent as the wallet field, together with
        // the user's id and name.
        usersForm.setWallet(Long.valueOf(coint));
        // call api
        Call<Itest24ProfileDataResponse> updateWalletApi = api.changeVip(usersForm);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, where the UI is updated.
        updateWalletApi.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable err) {
                pDialog.dismissWithAnimation();
                CustomToast.showErrorToast(getContext(), getString(R.string.system_error), true);
                Log.e(logTag, "changeVip err: " + String.valueOf(err.getCause()));
            }

            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                // Success requires status 200 and a body. The session user is then replaced by the
                // server's copy, so the new wallet and VIP data come from the server and not from
                // local arithmetic.
                if (response.code() == 200 && response.body() != null) {
                    // write data login to cache
                    SessionState.user = response.body().getUsersBO();
                    SessionState.refreshAdFlags();
                    // show dialog success
                    pDialog.setTitleText(getString(R.string.get_coin_success_lable))
                            .setContentText(getString(R.string.change_vip_success_noti))
                            .setConfirmText(getString(R.string.button_close))
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                    // The coin row and VIP header are redrawn from the user the server just
                    // returned.
                    updateVipRow();

                } else {
                    // hide progress
                    pDialog.dismissWithAnimation();
                    CustomToast.showErrorToast(getContext(), getString(R.string.system_error), true);
                    Log.e(logTag, "Co loi xay ra khi change VIP");
                }
            }
        });
    }

    /**
     *  Gửi yêu cầu xóa tài khoản
     */
    public void deleteAccount() {
        // Shows the same non-cancelable progress dialog as changeVip, then asks the server to
        // delete the account.
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.loadding));
        pDialog.setCancelable(false);
        pDialog.show();

        // call API
        String baseUrl = FormatUtils.getBaseUrl(getContext());
        UserApi api = RetrofitClient.getRetrofit(getContext(), baseUrl).create(UserApi.class);

        // set param call dto
        UsersForm usersform = new UsersForm();
        // Only the user name is sent to identify the account.
        usersform.setUserName(SessionState.user.getUserName());
        // call api
        Call<Itest24ProfileDataResponse> deleteAccountApi = api.deleteAccount(usersform);
        deleteAccountApi.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable err) {
                pDialog.dismissWithAnimation();
                Log.e(logTag, "deleteAcount err: " + String.valueOf(err.getCause()));
            }

            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                // A successful deletion ends the session in the same order as logout: the stored
                // user, the in-memory session, the ad flags, then the Facebook login. It then
                // returns to the login screen.
                if (response.code() == 200 && response.body() != null) {
                    CustomToast.showSuccessToast(getContext(), getString(R.string.remove_account_sussess), true);
                    // remove login user
                    databaseHelper.clearUsers();
                    SessionState.dataLoaded = false;
                    SessionState.user = null;
                    SessionState.refreshAdFlags();
                    // destroy facebook login
                    com.facebook.login.LoginManager.getInstance().logOut();

                    // back to login
                    ((BaseActivity) getActivity()).startActivityWithInterstitial(new Intent(getContext(), Itest24IOActivity.class), null);
                    // Finishing the activity keeps Back from reaching a profile whose account no
                    // longer exists.
                    getActivity().finish();

                } else {
                    // hide progress
                    pDialog.dismissWithAnimation();
                    Log.e(logTag, "Co loi xay ra khi xoa tai khoan");
                }
            }
        });
    }

    /**
     * Đổ thêm coin vào tài khoản người dùng
     */
    public void updateWallet() {
        // Sends the wallet total, which the caller has already raised by one, and rolls it back by
        // one if the server does not confirm it.
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.login_loadding));
        pDialog.setCancelable(false);
        pDialog.show();

        // call API
        String baseUrl = FormatUtils.getBaseUrl(getContext());
        UserApi api = RetrofitClient.getRetrofit(getContext(), baseUrl).create(UserApi.class);

        // set param call dto
        UsersForm usersForm = new UsersForm();
        usersForm.setUserId(SessionState.user.getUserId());
        // The full new balance is sent, not the increment.
        usersForm.setWallet(SessionState.user.getWallet());
        // call api
        Call<Itest24ProfileDataResponse> updateWalletApi = api.updateWallet(usersForm);
        updateWalletApi.enqueue(new Callback<Itest24ProfileDataResponse>() {
            @Override
            public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable err) {
                pDialog.dismissWithAnimation();
                // The coin earned was not stored: the balance goes back to what the server holds.
                SessionState.user.setWallet(SessionState.user.getWallet() - 1);
                CustomToast.showErrorToast(getContext(), getString(R.string.system_error), true);
                // update UI
                updateCoinRow();
                Log.e(logTag, "updateWallet err: " + String.valueOf(err.getCause()));
            }

            @Override
            public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                if (response.code() == 200 && response.body() != null) {

                    // show dialog success
                    pDialog.setTitleText(getString(R.string.get_coin_success_lable))
                            .setContentText(getString(R.string.get_coin_success_noti))
                            .setConfirmText(getString(R.string.button_close))
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    // update UI
                    updateCoinRow();
                } else {
                    // hide progress
                    pDialog.dismissWithAnimation();
                    // The same rollback as onFailure for a non-200 status or an empty body. A
                    // wallet of 5 after a reward goes back to 4 and the coin row shows 4.
                    SessionState.user.setWallet(SessionState.user.getWallet() - 1);
                    CustomToast.showErrorToast(getContext(), getString(R.string.system_error), true);
                    // update UI
                    updateCoinRow();
                    Log.e(logTag, "Co loi xay ra khi update coint");
                }
            }
        });
    }

    /**
     * Để cập nhật vip mới của người dùng lên giao diện
     */
    private void updateVipRow() {

        // Refreshes the coin row from the server's wallet, shows the VIP badge and updates the VIP
        // period. The period is left empty when the payment list is null.
        for (ProfileRow item : profileRows) {
            if (coinLabel.equalsIgnoreCase(item.getLabel())) {
                String getCoinContent = getString(R.string.get_coin_content, String.valueOf(SessionState.user.getWallet() == null ? 0L : SessionState.user.getWallet()));
                item.setValue(getCoinContent);
            }
        }

        vipImage.setVisibility(View.VISIBLE);
        String timeDisplay = "";
        // As in onCreateView, the first payment entry supplies the period shown.
        if (SessionState.user.getLstPayment() != null)
            timeDisplay = FormatUtils.formatDate(SessionState.user.getLstPayment().get(0).getStartDate(), null)
                    + " - " + FormatUtils.formatDate(SessionState.user.getLstPayment().get(0).getEndDate(), null);
        vipTimeText.setText(timeDisplay);
        vipTimeText.setVisibility(View.VISIBLE);
        profileAdapter.notifyDataSetChanged();
    }

    /**
     * cập nhật lại số coin của người dùng
     */
    private void updateCoinRow() {
        // Rewrites only the coin row's value from the current session wallet, with 0 when null,
        // then redraws the list.
        for (ProfileRow item : profileRows) {
            if (coinLabel.equalsIgnoreCase(item.getLabel())) {
                String getCoinContent = getString(R.string.get_coin_content, String.valueOf(SessionState.user.getWallet() == null ? 0L : SessionState.user.getWallet()));
                item.setValue(getCoinContent);
            }
        }

        profileAdapter.notifyDataSetChanged();
    }

    /**
     * update UI alarm
     */
    private void updateAlarmRow() {

        // Starts from the "not configured" text and switches to the text built from the saved hour
        // and minutes when both can be read.
        String getAlarmContent = getString(R.string.alarm_study_des_notconfig);
        JSONObject userAlarm = UserPrefs.getUserAlarm(getContext());
        if (userAlarm != null) {
            try {
                String hour = userAlarm.getString("hour");
                String min = userAlarm.getString("minutes");
                getAlarmContent = getString(R.string.alarm_study_des_config, hour, min);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // update UI
        for (ProfileRow item : profileRows) {
            // Labels are compared ignoring case, so only a row whose label equals alarmLabel gets
            // the new text.
            if (alarmLabel.equalsIgnoreCase(item.getLabel())) {
                item.setValue(getAlarmContent);
            }
        }
        profileAdapter.notifyDataSetChanged();
    }

    /**
     * @param hour  giờ hẹn
     * @param min   phút hẹn
     */
    public void scheduleAlarm(int hour, int min) {
        // setup alarm
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // The trigger is today at the chosen hour and minute. Seconds and milliseconds keep their
        // current values, so choosing 07:30 at 10:15:42 gives today 07:30:42. From then it repeats
        // every day with RTC_WAKEUP, which wakes the device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

        // A toast confirms the chosen hour and minute.
        CustomToast.showInfoToastNoGravity(getContext(), getString(R.string.detail_alarm, hour, min), false);
    }

    /**
     * cancel alarm
     */
    public void cancelAlarm() {

        // Cancels the repeating alarm, stops any alarm sound still playing, and removes its
        // notification.
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // huỷ alarm
        alarmManager.cancel(alarmIntent);
        // Stop sound
        getContext().stopService(new Intent(getContext(), AlarmSoundService.class));
        // cancel msg
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is removed using the id that AlarmSoundService exposes.
        notificationManager.cancel(AlarmSoundService.NOTIFICATION_ID);
        CustomToast.showInfoToastNoGravity(getContext(), getContext().getString(R.string.cancel_alarm_study), false);
    }

    /**
     * Starts a load only when no rewarded ad is held. A failed load retries at once while
     * adRetryCount is below 4, so one chain makes at most five attempts: the count goes 1, 2, 3, 4
     * and then the retries stop.
     */
    private void loadRewardedAd(String videoId) {
        if (rewardedVideoAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(getActivity(), videoId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            Log.d("NHT_ADS_RewardedVideoAd", "onAdLoaded");
                            // Stored for the coin dialog, which shows this ad the next time it is
                            // confirmed.
                            rewardedVideoAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("NHT_ADS_RewardedVideoAd", loadAdError.getMessage());
                            rewardedVideoAd = null;
                            if (adRetryCount < 4) {
                                adRetryCount++;
                                loadRewardedAd(getString(R.string.admob_video_reward));
                            }
                        }
                    });
        } else {
            // Called while an ad is already held, so no load starts and the retry budget is reset
            // for later loads.
            adRetryCount = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // After an interstitial has paid out a coin, a new one is loaded on return unless one is
        // already loaded. The static ad was created in onCreateView, which runs before the first
        // onResume.
        if (shouldReloadAd && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
        super.onResume();
        // mark the profile tab as current
        Itest24IOActivity.currentTab = NavTab.PROFILE;
    }
}
