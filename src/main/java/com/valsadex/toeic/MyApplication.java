package com.valsadex.toeic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valsadex.toeic.billing.BillingClientLifecycle;
import com.valsadex.toeic.model.Itest24Tests;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.api.SessionState;
import consent.ConsentManager;
import app.database.Itest24DatabaseHelper;

public class MyApplication extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private AppOpenAdManager appOpenAdManager;
    private FirebaseAnalytics analytics;
    private Activity currentActivity;

    /**
     * Returns true for a null or empty name, so records without a file name count as cached and
     * are kept.
     */
    private boolean hasCachedFile(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            File file = new File(getCacheDir(), fileName);
            return file.exists() && !file.isDirectory();
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // Call this method to create the BillingLifecycle and pass in the list of IAPs SKUs
    public BillingClientLifecycle createBillingLifecycle(List<String> skuList) {
        return BillingClientLifecycle.getInstance(this, skuList);
    }

    public void loadAppOpenAd(Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    public void showAppOpenAd(Activity activity,
                              OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdWithListener(activity, onShowAdCompleteListener);
    }

    private class AppOpenAdManager {

        /**
         * Static, so every AppOpenAdManager constructed overwrites this id for all instances.
         */
        private static String appOpenAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        private AppOpenAd appOpenAd = null;
        /**
         * isLoading blocks a second request while one is pending; isShowing blocks a second show.
         */
        private boolean isLoading = false;
        private boolean isShowing = false;

        // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
        private long loadTimeMillis = 0;

        private final ConsentManager adConsent;

        public AppOpenAdManager(String id) {
            appOpenAdUnitId = id;
            adConsent = ConsentManager.getInstance(getApplicationContext());
        }

        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // Set before the request, so calls arriving before either callback return early.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, appOpenAdUnitId, request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // The ad's age is measured from this moment by
                            // wasLoadTimeLessThanNHoursAgo.
                            loadTimeMillis = (new Date()).getTime();
                            Log.d("NHT_ADS_AppOpenAd", "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Only the flag is reset and no retry is made here; the next
                            // showAdWithListener call without an available ad loads again.
                            isLoading = false;
                            Log.d("NHT_ADS_AppOpenAd", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        private boolean isAdAvailable() {
            Log.d("NHT_ADS_AppOpenAd", "isAdAvailable:" + appOpenAd + " => " + wasLoadTimeLessThanNHoursAgo(4));
            // An ad loaded 4 hours ago or more counts as unavailable even while the reference is
            // still set.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void showAd(Activity activity) {
            showAdWithListener(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        private void showAdWithListener(final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                Log.d("NHT_ADS_AppOpenAd", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("NHT_ADS_AppOpenAd", "The app open ad is not ready yet.");
                // The listener is called at once, so the caller does not wait for an ad that is
                // not there.
                onShowAdCompleteListener.onComplete();
                // New ads are requested only while consent allows requests.
                if (adConsent.canRequestAds())
                    loadAd(currentActivity);
                return;
            }

            Log.d("NHT_ADS_AppOpenAd", "Will show ad.");
            // The callback is attached before show so it is in place for the whole display.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;

                            Log.d("NHT_ADS_AppOpenAd", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onComplete();
                            if (adConsent.canRequestAds())
                                loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;

                            Log.d("NHT_ADS_AppOpenAd", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onComplete();
                            if (adConsent.canRequestAds())
                                loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("NHT_ADS_AppOpenAd", "onAdShowedFullScreenContent.");
                        }
                    });

            // Set before show, so onActivityStarted keeps currentActivity on the app's own
            // activity rather than the ad's.
            isShowing = true;
            appOpenAd.show(activity);
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // loadTimeMillis is 0 before any load, so the difference is very large and the check
            // fails.
            long dateDifference = (new Date()).getTime() - loadTimeMillis;
            long numMilliSecondsPerHour = 3600000;
            // Example: for 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded
            // 14,399,999 ms ago still counts.
            return dateDifference < numMilliSecondsPerHour * numHours;
        }
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        /**
         * Method invoked when an app open ad is complete.
         */
        void onComplete();
    }

    // Lifecycle callback of the process observer: shows the app open ad for the current activity.
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        appOpenAdManager.showAd(currentActivity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(
                this, initializationStatus -> {
                });

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager(getResources().getString(R.string.admob_open_app));

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseMessaging.getInstance().subscribeToTopic("com.valsadex.toeic");

        Itest24DatabaseHelper db = new Itest24DatabaseHelper(getApplicationContext());
        List<Itest24Tests> list = db.getDownloadedTests();
        // With no downloaded tests, SessionState.message is left unchanged.
        if (list != null && !list.isEmpty()) {
            // Remove records whose test file no longer exists; collect the ids of the rest.
            for (Itest24Tests test : list) {
                // A missing file removes the record from the database. Only kept ids are appended
                // to SessionState.message.
                if (!hasCachedFile(test.getLinkTestFile())) {
                    db.removeDownloadedTest(test.getTestid());
                } else {
                    SessionState.message += "," + test.getTestid();
                }
            }
            // Example: kept ids 5 and 9 append ",5,9", so every id ends up enclosed in commas.
            SessionState.message += ",";
        }
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad if one isn't already showing.
        appOpenAdManager.showAd(currentActivity);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SessionState.reset();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {  }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Update the current activity only while no ad is showing, so it is not an ad activity.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {  }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {  }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {  }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {  }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {  }

}
