/*
 * Loads and shows one interstitial ad from either AdMob or Facebook Audience Network. It tries the
 * network that priority picks first and falls back to the other when the first has no id or fails
 * to load. The loaded ad is kept in admobAd or facebookAd. showAd() shows whichever is ready,
 * preferring AdMob, and reports through onShowResult. Dismissal and error callbacks clear the
 * stored ads, so each later show needs a new load().
 */
package com.nf.kdroid.smartads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;


public class SmartAdInterstitial implements InterstitialAdListener {

    private Context context;

    private String admobAdUnitId;
    private String facebookPlacementId;

    private com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    private InterstitialAd facebookAd;

    private boolean showWhenLoaded;

    private int priority; // admob is 1, facebook is 2

    public SmartAdInterstitial(Context context, String admobAdUnitId, String facebookPlacementId, int priority) {
        this.context = context;
        this.admobAdUnitId = admobAdUnitId;
        this.facebookPlacementId = facebookPlacementId;
        this.priority = priority;
    }

    /** Loads from the network that priority puts first. */
    public void load() {
        // Only the exact value 2 puts Facebook first; any other value, such as 0 or 3, starts with
        // AdMob.
        if (priority == 2) {
            loadFacebookAd();
        } else {
            loadAdmobAd();
        }
    }

    private void loadFacebookAd() {
        if (facebookPlacementId != null) {
            facebookAd = new InterstitialAd(context, facebookPlacementId);
            facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(this).build());

        } else {
            // With priority 2 a missing Facebook id falls through to AdMob; when AdMob came first
            // this branch reports failure instead, so the two loaders never call each other in a
            // loop.
            if (priority == 2 && admobAdUnitId != null) {
                loadAdmobAd();
            } else {
                onLoadFailed(2);
            }
        }
    }

    private void loadAdmobAd() {
        if (admobAdUnitId == null) {
            // This mirrors the Facebook fallback: only priority 1 falls back here, so with
            // priority 3 and no AdMob id the failure is reported at once.
            if (priority == 1 && facebookPlacementId != null) {
                loadFacebookAd();
            } else {
                onLoadFailed(1);
            }
            return;
        }

        // An AdMob ad that is loaded and not yet dismissed is kept; the call returns without
        // loading again or reporting anything.
        if (admobAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context,
                admobAdUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        admobAd = interstitialAd;
                        Log.i("NHT_ADS_SmartAd_Inter", "onAdLoaded");

                        if (showWhenLoaded) {
                            showAd();
                        }

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Clearing the field after a dismissal or a failed show
                                        // stops showAd() from reusing this ad.
                                        admobAd = null;
                                        Log.d("NHT_ADS_SmartAd_Inter", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        admobAd = null;
                                        Log.d("NHT_ADS_SmartAd_Inter", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("NHT_ADS_SmartAd_Inter", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("NHT_ADS_SmartAd_Inter", loadAdError.getMessage());
                        admobAd = null;
                        // Example with priority 1 and both ids set: AdMob fails here and Facebook
                        // loads next. If that also fails, onError reports onLoadFailed(2) rather
                        // than going back to AdMob.
                        if (priority == 1 && facebookPlacementId != null) {
                            loadFacebookAd();
                        } else {
                            onLoadFailed(1);
                        }

                        Log.d("NHT_ADS_SmartAd_Inter", "onAdFailedToLoad() with error: " +
                                String.format(Locale.US, "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage()));
                    }
                });
    }

    private void onShowResult(int resultType) {

    }

    private void onLoadFailed(int adsType) {
    }

    public void release() {
        if (admobAd != null) {
            admobAd = null;
        }

        if (facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (showWhenLoaded) {
            showAd();
        }
    }

    public void showAd() {

        // AdShowPolicy decides from this instance whether a show is allowed; a refusal reports -1
        // and releases both ads.
        if (AdShowPolicy.canShow(this)) {
            int resultType = 1;
            if (admobAd != null) {
                // The AdMob ad needs an Activity, so context must be one whenever an AdMob ad is
                // loaded, or this cast throws.
                admobAd.show((Activity) context);
                resultType = 1;

            } else if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
                resultType = 2;

            } else return;

            // When neither ad is ready, the method has already returned before this point, so no
            // result is reported.
            onShowResult(resultType);

        } else {
            onShowResult(-1);
            release();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Both the dismissed ad and any stored AdMob ad are dropped, so the next show needs a
        // fresh load().
        ad.destroy();
        release();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("NHT_ADS_SmartAd_Inter", "SmartAdInterstitial : type = Facebook, error code = " + adError.getErrorCode() + ", error message = " + adError.getErrorMessage());

        // The failed Facebook ad is destroyed and forgotten before any fallback, so a later
        // showAd() cannot pick it up.
        ad.destroy();
        if (facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }

        if (priority == 2 && admobAdUnitId != null) {
            loadAdmobAd();
        } else {
            onLoadFailed(2);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
