/*
 * The main screen of the app hosts a toolbar drawer, a bottom tab bar and a content frame whose
 * first fragment is a test-category list fetched from the server. Drawer items open dialogs, other
 * activities or store pages. The bottom tabs swap fragments so that at most one back-stack entry
 * sits above the test list, and Back returns to that list before offering to exit. A rewarded
 * video ad from AdMob and an interstitial ad from the Facebook Audience Network are preloaded, and
 * either one can add a coin to the session user's wallet, which is then sent to the server. The
 * drawer header shows the days left until the user's saved test date, and it is redrawn when the
 * countdown dialog reports back.
 */
package com.valsadex.toeic.view.activity.main;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.AppCategory;
import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24CategoryResponse;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.search.SearchActivity;
import com.valsadex.toeic.view.activity.test.ListTestAttendHistoryActivity;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.lessons.LessonCategoryFragment;
import app.listener.OnItemClickListener;
import app.profile.AlarmDialogFragment;
import app.profile.CountdownDialogFragment;
import app.profile.ProfileFragment;
import app.profile.RemoveAdsDialogFragment;
import app.saved.SavedTabsFragment;
import app.support.CustomToast;
import app.support.FormatUtils;
import app.support.UserPrefs;
import quiz.ui.CategoryFragment;
import ui.downloaded.DownloadedFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import org.json.JSONObject;

/**
 * Acts as the item-click listener that it hands to the countdown dialog, so onItemClick is the
 * route by which the header is refreshed after a countdown is set.
 */
public class Itest24IOActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Spinner shown while categories load; every outcome of loadCategories hides it again.
     */
    CircularProgressView loadingProgress;
    private BottomNavigationView bottomNavigation;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private RewardedAd rewardedAd;
    /**
     * Static, so its value is shared by every instance of this activity; the tab listener only
     * rebuilds a tab when this differs from the tab that was tapped.
     */
    public static NavTab currentTab;
    private Itest24DatabaseHelper helper;
    private String tag = Itest24IOActivity.class.getSimpleName();

    private final String testTabKey = "test";

    private final String savedTabKey = "saved";

    private final String downloadedTabKey = "downloaded";

    private final String profileTabKey = "profile";

    private InterstitialAd interstitialAd;
    /**
     * Counts rewarded-ad reload attempts after failures, and caps them at four.
     */
    private int adRetryCount = 0;
    /**
     * Set when the interstitial is displayed and cleared when it is dismissed, so a dismissal only
     * pays a coin if the ad really showed.
     */
    private boolean interstitialShown = false;
    private boolean rewardEarned = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_content);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // Uses the up slot as a menu button; onOptionsItemSelected turns taps on android.R.id.home
        // into opening or closing the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);

        drawerLayout = findViewById(R.id.drawer_layout);

        // Init navigation view
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer is closed whatever the item did, and returning true marks the item as
                // handled.
                handleNavigationItem(menuItem);

                drawerLayout.closeDrawers();
                return true;
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });

        // A null config means no test date was saved, so the "not set" text is shown in place of
        // the countdown block.
        JSONObject dataCountDown = UserPrefs.getCountdownConfig(getApplicationContext());
        View headerLayout = navigationView.getHeaderView(0);
        TextView textCountDown = headerLayout.findViewById(R.id.text_countdown_not_set);
        TextView textCountdownDateTest = headerLayout.findViewById(R.id.text_countdown_date_test);
        TextView textCountdownNumday = headerLayout.findViewById(R.id.text_countdown_num_days);
        LinearLayout linearCountdownTest = headerLayout.findViewById(R.id.linear_countdown_test);

        if (dataCountDown != null) {
            linearCountdownTest.setVisibility(View.VISIBLE);
            textCountDown.setVisibility(View.GONE);
            try {
                // Builds a day/month/year string, adding one to the stored month, so stored values
                // 5, 11 and 2024 give "5/12/2024"; the same string is parsed with
                // FormatUtils.DATE_FORMAT below and shown to the user.
                String dateTest = (Integer.parseInt(dataCountDown.getString("DAY_COUNT_DOWN"))) + "/"
                        + (Integer.parseInt(dataCountDown.getString("MONTH_COUNT_DOWN")) + 1) + "/"
                        + Integer.parseInt(dataCountDown.getString("YEAR_COUNT_DOWN"));
                Log.i(tag, (Integer.parseInt(dataCountDown.getString("DAY_COUNT_DOWN"))) + "/"
                        + (Integer.parseInt(dataCountDown.getString("MONTH_COUNT_DOWN")) + 1) + "/"
                        + Integer.parseInt(dataCountDown.getString("YEAR_COUNT_DOWN")));

                // Formatting today and parsing it back gives a date that keeps only the fields
                // DATE_FORMAT holds, so it can be compared with the test date on equal terms.
                Date dateCurrent = FormatUtils.DATE_FORMAT.parse(FormatUtils.DATE_FORMAT.format(new Date()));
                Date date = FormatUtils.DATE_FORMAT.parse(dateTest);
                // A test date equal to today still takes this branch and shows 0 days; only past
                // dates show the "over" text.
                if (date.compareTo(dateCurrent) >= 0) {
                    long diff = date.getTime() - dateCurrent.getTime();
                    textCountdownDateTest.setText(getString(R.string.nav_text_date_test, dateTest));
                    // Rounding absorbs an hour lost or gained at a clock change: a gap of 71 hours
                    // is 2.96 days and is shown as 3.
                    textCountdownNumday.setText(getString(R.string.nav_text_num_days, "" + Math.round((double) diff / TimeUnit.DAYS.toMillis(1))));

                } else {
                    textCountdownDateTest.setText(getString(R.string.nav_text_date_test, dateTest));
                    textCountdownNumday.setText(getString(R.string.system_service_over_date_test_sort));
                }

            } catch (Exception ex) {
                // A missing key, a non-numeric value or a parse failure lands here, leaving the
                // countdown block visible with whatever text its views already hold.
                ex.printStackTrace();
            }
        } else {
            linearCountdownTest.setVisibility(View.GONE);
            textCountDown.setVisibility(View.VISIBLE);
        }

        // A screen that redirected to the login closes: no launch is counted and no ad loaded.
        if (this.redirectedToWelcome) return;
        // monitor() records this launch, and the next call shows the rating prompt only after the
        // app has been installed two days and launched three times; "later" asks again after two
        // days.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int rate) {
                        Log.d(Itest24IOActivity.class.getName(), Integer.toString(rate));
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);


        // Loading starts before the bottom bar is wired, so the first fragment comes from
        // loadCategories, not from a tab tap.
        if (!this.redirectedToWelcome) {
            helper = new Itest24DatabaseHelper(getApplicationContext());
            loadingProgress = findViewById(R.id.load_main_progress);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.startAnimation();
            loadCategories();
            bottomNavigation = findViewById(R.id.bottom_navigation);

            bottomNavigation.setOnNavigationItemSelectedListener(tabSelectListener);

        }

        String reward_ad_unit_id = getString(R.string.admob_video_reward);
        // The rewarded ad is preloaded here so that it is ready by the time the user asks for a
        // coin from the drawer.
        loadRewardedAd(reward_ad_unit_id);

        interstitialAd = new InterstitialAd(this, getString(R.string.fan_interstitial_ads));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad displayed.");
                interstitialShown = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad dismissed.");

                if (interstitialShown) {
                    interstitialShown = false;
                    rewardEarned = true;
                    // A null wallet counts as zero, so the first coin sets it to 1; syncWallet
                    // then sends the new total, not the one-coin increase.
                    SessionState.user.setWallet(SessionState.user.getWallet() != null ? 1+ SessionState.user.getWallet() : 1);
                    syncWallet();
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

        // CacheFlag.ALL asks the SDK to cache all creative assets before onAdLoaded, so a later
        // show() does not wait on the network.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withCacheFlags(CacheFlag.ALL).build();
        interstitialAd.loadAd(loadAdConfig);

    }

    /**
     * Loads a single rewarded ad into the field; calling it while an ad is already held loads
     * nothing and only clears the retry count.
     */
    private void loadRewardedAd(String rewardAdUnit) {
        if (rewardedAd == null) {

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(
                    this,
                    rewardAdUnit,
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            Log.d("NHT_ADS_RewardedVideoAd", "onAdLoaded");

                            // The callback stores the ad, and the "get coin" dialog reads it
                            // later; until then that dialog falls back to the interstitial.
                            rewardedAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.d("NHT_ADS_RewardedVideoAd", adError.getMessage());
                            rewardedAd = null;
                            // After the first failure up to four more loads are tried, so at most
                            // five requests run in a row; the count returns to zero only when this
                            // method is called while an ad is held.
                            if (adRetryCount < 4) {
                                adRetryCount++;
                                loadRewardedAd(getString(R.string.admob_video_reward));
                            }
                        }
                    });
        } else {
            adRetryCount = 0;
        }

    }

    /**
     * Build a Lesson fragment to show
     *
     * @param cachedCategory use data there to fill to model request
     * @param arrCat         parent ids separated by commas, with one wrapping character on each side
     * @return return a LessonCategoryFragment
     */
    private LessonCategoryFragment buildLessonFragment(Fragment parentFragment, Itest24CategoryRequest cachedCategory, String arrCat) {
        // parentFragment is not read; the result depends only on cachedCategory and arrCat.
        LessonCategoryFragment lessonFragment = null;
        Itest24CategoryRequest req = new Itest24CategoryRequest();
        if (cachedCategory == null) {
            // Needs at least one character between the two wrapping characters; "[3,7]" is cut to
            // "3,7" and gives parent ids 3 and 7.
            if (arrCat != null && !arrCat.isEmpty() && arrCat.length() > 2) {
                String content = arrCat.substring(1, arrCat.length() - 1);
                String[] arrItem = content.split(",");

                List<Long> lstParentId = new ArrayList<>();
                if (arrItem != null && arrItem.length > 0) {
                    for (String a : arrItem) {
                        // Each piece must be a plain number: a space or an empty piece, as in
                        // "[3,,7]", makes Long.valueOf throw NumberFormatException.
                        lstParentId.add(Long.valueOf(a));
                    }
                }

                req.setLstParrentId(lstParentId);

            } else {
                // The lessons tab calls this with both arguments null, so it ends here and the
                // fragment gets an empty category list.
                req.setLsAppCategoryBO(new ArrayList<AppCategory>());
            }
        } else {
            List<AppCategory> cats = new ArrayList<>();
            for (AppCategory cat : cachedCategory.getLsAppCategoryBO()) {
                // Keeps a cached category when its parent id appears with a comma on both sides,
                // so ",3,7," matches parent 3 but not 37.
                if (arrCat.contains("," + cat.getParentId() + ",")) {
                    cats.add(cat);
                }
            }

            req.setLsAppCategoryBO(cats);
        }

        Bundle bundle = new Bundle();
        // The fragment reads its request from the "CLASS_SELECTED" argument, which is also the key
        // the test fragment uses.
        bundle.putSerializable("CLASS_SELECTED", req);
        lessonFragment = new LessonCategoryFragment();
        lessonFragment.setArguments(bundle);
        return lessonFragment;
    }

    /**
     * Build a Test fragment to show
     *
     * @param cachedCategory use data there to fill to model request
     */
    private CategoryFragment buildTestFragment(Fragment parentFragment, Itest24CategoryRequest cachedCategory) {
        CategoryFragment categoryFragment = null;
        Itest24CategoryRequest req = new Itest24CategoryRequest();
        // A null cache gives the fragment an empty list, so the fragment never receives a null
        // list from this method.
        req.setLsAppCategoryBO(cachedCategory == null ? new ArrayList<>() : cachedCategory.getLsAppCategoryBO());

        Bundle bundle = new Bundle();
        bundle.putSerializable("CLASS_SELECTED", req);
        categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    private void showYesNoAlert() {
        AlarmDialogFragment myDialog = AlarmDialogFragment.newInstance();

        myDialog.show(getSupportFragmentManager(), "yesNoAlert");

    }

    private void showCountDownDialog(Context context) {
        try {
            // Only an AppCompatActivity has a support fragment manager; any other context is
            // logged and no dialog appears.
            AppCompatActivity activity = (AppCompatActivity) context;
            CountdownDialogFragment myDialog = CountdownDialogFragment.newInstance(this);

            myDialog.show(activity.getSupportFragmentManager(), "DialogSetupCountDownTestFragment");

        } catch (ClassCastException e) {
            Log.d(tag, "Can't get the fragment manager with this");
        }
    }

    public void handleNavigationItem(MenuItem item) {

        String appPackage = "";

        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(this,
                        R.anim.act_animation, R.anim.act_animation2);
        Bundle bndlanimation =
                options.toBundle();

        // Store-link items set a package name and break out to openAppStore at the end; every
        // other item handles itself and returns, and unknown ids do nothing.
        switch (item.getItemId()) {

            case R.id.nav_app_ielts: {
                appPackage = "com.valsadex.ieltspractice";
                break;
            }
            case R.id.nav_count_test_service: {
                // Passing this activity lets the countdown dialog report back through onItemClick.
                showCountDownDialog(this);
                return;
            }
            case R.id.nav_alarm_study: {
                showYesNoAlert();
                return;
            }

            case R.id.nav_app_itest24: {
                appPackage = "com.valsadex.itest24";
                break;
            }

            case R.id.nav_app_toeic: {
                appPackage = "com.valsadex.toeic";
                break;
            }
            case R.id.nav_app_englishfreetestdotcom: {
                appPackage = "com.englishfreetest.toeic.ielts";
                break;
            }
            case R.id.nav_app_english_grammar: {
                appPackage = "com.valsadex.english.grammar.exercises";
                break;
            }

            case R.id.nav_affiliate_app: {
                Intent intent = new Intent(this, AffiliateAppActivity.class);
                startActivityWithInterstitial(intent, bndlanimation);
                return;
            }

            case R.id.nav_test_history: {
                Intent intent = new Intent(this, ListTestAttendHistoryActivity.class);
                startActivityWithInterstitial(intent, bndlanimation);
                return;
            }

            case R.id.nav_getcoin: {

                final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitleText(getString(R.string.get_coin)).setContentText(getString(R.string.get_coin_desc)).
                        setCancelText(getString(R.string.close_button)).
                        setConfirmText(getString(R.string.end_test_wath_ads))
                        .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        dialog.dismissWithAnimation();

                        // The rewarded video is preferred; the interstitial is used only when no
                        // rewarded ad is held, and only if it has loaded and has not expired.
                        if (rewardedAd != null) {
                            // The ad object is spent once shown or failed, so both outcomes clear
                            // the field and start loading the next one.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    rewardedAd = null;
                                    Log.d(tag, "onAdDismissedFullScreenContent");
                                    loadRewardedAd(getString(R.string.admob_video_reward));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    // Called when ad fails to show.
                                    Log.d(tag, "onAdFailedToShowFullScreenContent");
                                    rewardedAd = null;
                                    loadRewardedAd(getString(R.string.admob_video_reward));

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d(tag, "onAdShowedFullScreenContent");

                                }
                            });
                            // The wallet is credited in the reward callback, not on dismissal, so
                            // closing the video early gives no coin.
                            rewardedAd.show(Itest24IOActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    Log.d("TAG", "The user earned the reward.");
                                    //call sẽ sync tổng số coin khi đạt được reward
                                    SessionState.user.setWallet(SessionState.user.getWallet() != null ? 1+ SessionState.user.getWallet() : 1);
                                    syncWallet();

                                }
                            });
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                            interstitialAd.show();
                        } else {
                            // Reached when neither ad is ready, for example while the rewarded ad
                            // is still reloading after a failure.
                            Toast.makeText(getBaseContext(), R.string.video_ads_not_available_get_coin, Toast.LENGTH_LONG).show();
                        }


                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                })
                        .show();

                return;
            }

            case R.id.nav_remove_ads: {
                try {
                    RemoveAdsDialogFragment myDialog = RemoveAdsDialogFragment.newInstance();
                    myDialog.show(getSupportFragmentManager(), "DialogRemoveAds");
                } catch (ClassCastException e) {
                    Log.d(tag, "Can't get the fragment manager with this");
                    CustomToast.showErrorToast(this, getString(R.string.system_error), true);
                }

                return;
            }

            default:
                return;

        }

        // Only the store-link cases reach this point; a blank package name is never passed from
        // the cases shown.
        openAppStore(appPackage);

    }


    public void loadCategories() {

        // The request runs asynchronously; both callbacks stop the spinner before anything else,
        // so it never stays on screen.
        RetrofitClient.getRetrofit(getBaseContext(), FormatUtils.getBaseUrl(this)).create(LessonApi.class)
                .getAppCategories().enqueue(new Callback<Itest24CategoryResponse>() {
                    @Override
                    public void onFailure(Call<Itest24CategoryResponse> call, Throwable t) {
                        loadingProgress.stopAnimation();
                        loadingProgress.setVisibility(View.GONE);
                        Toast.makeText(Itest24IOActivity.this, R.string.error_cannot_load_data, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Call<Itest24CategoryResponse> call, Response<Itest24CategoryResponse> response) {

                        loadingProgress.stopAnimation();
                        loadingProgress.setVisibility(View.GONE);

                        CategoryFragment categoryFragment = null;
                        // A non-200 status or an empty body is not treated as an error: the test
                        // fragment is still built, with an empty list.
                        if (response.code() == 200 && response.body() != null) {
                            List<AppCategory> c = response.body().getLsAppCategoryBO();
                            // If a fragment tagged "test" is already attached, nothing is
                            // replaced, so a repeated load leaves the current screen alone.
                            categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag(testTabKey);
                            if (categoryFragment == null) {
                                Itest24CategoryRequest request = new Itest24CategoryRequest();
                                request.setLsAppCategoryBO(c);
                                categoryFragment = buildTestFragment(categoryFragment, request);
                            } else {
                                return;
                            }
                        } else {
                            categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag(testTabKey);
                            if (categoryFragment == null) {
                                Itest24CategoryRequest request = new Itest24CategoryRequest();
                                request.setLsAppCategoryBO(new ArrayList<>());
                                categoryFragment = buildTestFragment(categoryFragment, request);
                            } else {
                                return;
                            }
                        }

                        // Replaces the content frame without adding to the back stack, so the test
                        // list stays the bottom screen that Back returns to.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_content, categoryFragment);
                        transaction.commit();
                    }
                });
    }

    /**
     * Each tab tap first pops back to the test list, then for a tab other than the test tab puts
     * its fragment in the frame, with one back-stack entry named after the test tab.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener tabSelectListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Back to the test tab first, so the single back-stack entry always returns to it.
            if (item.getItemId() != bottomNavigation.getSelectedItemId()) getSupportFragmentManager().popBackStackImmediate();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            switch (item.getItemId()) {
                // The test tab does not use the transaction: it reloads categories, and the empty
                // transaction committed below changes nothing.
                case R.id.test_tab: {
                    if (currentTab != NavTab.TEST) {

                        showTestTab();

                    }
                    break;
                }

                case R.id.lessons_tab: {
                    if (currentTab != NavTab.LESSONS) {
                        LessonCategoryFragment lessonFragment = null;
                        lessonFragment = new LessonCategoryFragment();
                        transaction.replace(R.id.frame_content, (buildLessonFragment(lessonFragment, null, null)));

                        // The pop above normally leaves the stack empty, so this adds the single
                        // entry; the check keeps the stack from ever holding more than one.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) transaction.addToBackStack(testTabKey);
                    }

                    break;
                }

                case R.id.saved_tab: {
                    if (currentTab != NavTab.SAVED) {
                        SavedTabsFragment tabsFragment = new SavedTabsFragment();
                        transaction.replace(R.id.frame_content, tabsFragment);
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) transaction.addToBackStack(testTabKey);

                    }
                    break;
                }

                case R.id.downloaded_tab: {
                    if (currentTab != NavTab.DOWNLOADED) {
                        DownloadedFragment downloadedFragment = new DownloadedFragment();
                        transaction.replace(R.id.frame_content, downloadedFragment);
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) transaction.addToBackStack(testTabKey);

                    }
                    break;
                }

                case R.id.profile_tab: {
                    ProfileFragment profileFragment = null;
                    if (currentTab != NavTab.PROFILE) {
                        profileFragment = new ProfileFragment();
                        transaction.replace(R.id.frame_content, profileFragment);
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) transaction.addToBackStack(testTabKey);
                    }

                    break;
                }
            }

            // commitAllowingStateLoss lets a tap land even after the activity state is saved, at
            // the cost of this change being lost if the activity is then rebuilt.
            transaction.commitAllowingStateLoss();
            // Returning true lets the bottom bar mark the tapped item as selected.
            return true;
        }
    };

    /**
     * Shows the spinner and reloads; loadCategories puts up a new test fragment only when none
     * tagged "test" is attached.
     */
    public void showTestTab() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.startAnimation();
        loadCategories();

    }

    @Override
    protected void onDestroy() {
        // Not made when onCreate sent the user to the login screen instead.
        if (interstitialAd != null) {
            // Releases the interstitial's resources before the activity goes away.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When a tab screen is popped, the bar is set back to the test tab by hand because popping
        // does not move the selection.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            bottomNavigation.getMenu().findItem(R.id.test_tab).setChecked(true);
            return;
        }
        // With nothing left to pop, Back asks before closing; the "no" button has no listener, so
        // it just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.exit_app_question)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_options_menu, menu);

        final MenuItem notificationItem = menu.findItem(R.id.action_notification_badge);

        // A menu item with a custom action view gets no item-click event of its own, so the view's
        // click is forwarded to onOptionsItemSelected by hand.
        View actionView = MenuItemCompat.getActionView(notificationItem);
        TextView textView = actionView.findViewById(R.id.cart_badge);
        if (textView != null) {
            // The badge count is always hidden when the menu is built; nothing in this class shows
            // it again.
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
        }

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(notificationItem);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(this,
                        R.anim.act_animation, R.anim.act_animation2);
        Bundle bndlanimation =
                options.toBundle();

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the drawer, so a second tap closes it.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                return true;


            // Consumed without any action, so the item does nothing when tapped.
            case R.id.action_switch_class:
                return true;

            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // Any tab other than lessons, including saved, downloaded and profile, is reported
                // to search as "TEST".
                intent.putExtra("MAIN_SCREEN_CURRENT", currentTab == NavTab.LESSONS ? "LESSONS" : "TEST");

                startActivityWithInterstitial(intent, bndlanimation);
                return true;

            case R.id.action_notification_badge:
                startActivityWithInterstitial(new Intent(this, MainNotificationActivity.class), bndlanimation);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void openAppStore(String appPackageName) {

        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(this,
                        R.anim.act_animation, R.anim.act_animation2);
        Bundle bndlanimation =
                options.toBundle();

        try {
            // Tries the store app first through its market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), bndlanimation);
        } catch (android.content.ActivityNotFoundException anfe) {
            // When no installed app handles the market scheme, the same page opens over the web.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), bndlanimation);
        }
    }

    public void syncWallet() {
        // Uses a progress dialog that cannot be cancelled, so the user waits for the server; on
        // success the same dialog turns into the success message.
        final SweetAlertDialog alert = new SweetAlertDialog(Itest24IOActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        alert.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alert.setTitleText(getString(R.string.login_loadding));
        alert.setCancelable(false);
        alert.show();

        UserApi userApi = RetrofitClient.getRetrofit(Itest24IOActivity.this, FormatUtils.getBaseUrl(Itest24IOActivity.this)).create(UserApi.class);
        //store data
        UsersForm user = new UsersForm();
        // Sends the user id with the wallet total, already raised by the caller, so the server
        // stores the new balance.
        user.setUserId(SessionState.user.getUserId());
        user.setWallet(SessionState.user.getWallet());

        userApi.updateWallet(user)
                .enqueue(new Callback<Itest24ProfileDataResponse>() {
                    @Override
                    public void onFailure(Call<Itest24ProfileDataResponse> call, Throwable t) {
                        alert.dismissWithAnimation();
                        // On network failure the dialog just closes, and the raised total remains
                        // only in the session user.
                        Log.e(tag, "updateWallet err: " + String.valueOf(t.getCause()));

                    }

                    @Override
                    public void onResponse(Call<Itest24ProfileDataResponse> call, Response<Itest24ProfileDataResponse> response) {
                        // The success text always names one coin, which matches the single-coin
                        // increment that each caller makes.
                        if (response.code() == 200 && response.body() != null) {
                            alert.setTitleText(getString(R.string.get_coin_success_lable))
                                    .setContentText(getString(R.string.get_coin_success_noti_menu, "1"))
                                    .setConfirmText(getString(R.string.button_close))
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            // A non-200 status or an empty body closes the dialog without telling
                            // the user.
                            alert.dismissWithAnimation();
                            Log.e(tag, "Co loi xay ra khi update coint");
                        }


                    }
                });

    }

    @Override
    public void onItemClick(Object data, int requestCode) {
        // Redraws the drawer header the same way onCreate does, so a newly saved test date shows
        // at once; the data and requestCode arguments are not read.
        JSONObject dataCountDown = UserPrefs.getCountdownConfig(getApplicationContext());
        View headerLayout = navigationView.getHeaderView(0);
        TextView textCountDown = headerLayout.findViewById(R.id.text_countdown_not_set);
        TextView textCountdownDateTest = headerLayout.findViewById(R.id.text_countdown_date_test);
        TextView textCountdownNumday = headerLayout.findViewById(R.id.text_countdown_num_days);
        LinearLayout linearCountdownTest = headerLayout.findViewById(R.id.linear_countdown_test);

        if (dataCountDown != null) {
            linearCountdownTest.setVisibility(View.VISIBLE);
            textCountDown.setVisibility(View.GONE);
            try {
                // Same day/month/year string as in onCreate, with one added to the stored month
                // before parsing.
                String dateTest = (Integer.parseInt(dataCountDown.getString("DAY_COUNT_DOWN"))) + "/" + (Integer.parseInt(dataCountDown.getString("MONTH_COUNT_DOWN")) + 1) + "/" + Integer.parseInt(dataCountDown.getString("YEAR_COUNT_DOWN"));
                Log.i(tag, (Integer.parseInt(dataCountDown.getString("DAY_COUNT_DOWN"))) + "/" + (Integer.parseInt(dataCountDown.getString("MONTH_COUNT_DOWN")) + 1) + "/" + Integer.parseInt(dataCountDown.getString("YEAR_COUNT_DOWN")));

                Date dateCurrent = FormatUtils.DATE_FORMAT.parse(FormatUtils.DATE_FORMAT.format(new Date()));
                Date date = FormatUtils.DATE_FORMAT.parse(dateTest);
                // Today counts as 0 days left; only an earlier date switches to the "over" text.
                if (date.compareTo(dateCurrent) >= 0) {
                    long diff = date.getTime() - dateCurrent.getTime();
                    textCountdownDateTest.setText(getString(R.string.nav_text_date_test, dateTest));
                    textCountdownNumday.setText(getString(R.string.nav_text_num_days, "" + Math.round((double) diff / TimeUnit.DAYS.toMillis(1))));
                } else {
                    textCountdownDateTest.setText(getString(R.string.nav_text_date_test, dateTest));
                    textCountdownNumday.setText(getString(R.string.system_service_over_date_test_sort));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            linearCountdownTest.setVisibility(View.GONE);
            textCountDown.setVisibility(View.VISIBLE);
        }
    }
}
