package com.valsadex.toeic.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nf.kdroid.smartads.SmartAdInterstitial;
import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.main.IntroActivity;
import com.valsadex.toeic.view.activity.main.WelcomeActivity;

import app.api.SessionState;

/**
 * Base of the app's screens. A user who is not logged in is sent to the intro slides on the first
 * run and to the login screen otherwise, and the screen closes; redirectedToWelcome tells the
 * subclass to skip its content.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean redirectedToWelcome;
    private SmartAdInterstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WelcomeActivity.hasAvailableChecker(this)) {
            boolean firstRun = getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE)
                    .getBoolean("display-intro", true);
            startActivity(new Intent(this, firstRun ? IntroActivity.class : WelcomeActivity.class));
            redirectedToWelcome = true;
            finish();
            return;
        }
        if (SessionState.showInterstitial) {
            interstitial = new SmartAdInterstitial(this, getString(R.string.admob_interstitial),
                    getString(R.string.fan_interstitial_ads), 1);
            interstitial.load();
        }
    }

    /**
     * Shows the loaded interstitial, while the ad flags allow one, then opens the screen.
     */
    public void startActivityWithInterstitial(Intent intent, Bundle options) {
        if (interstitial != null && SessionState.showInterstitial) {
            interstitial.showAd();
            interstitial = new SmartAdInterstitial(this, getString(R.string.admob_interstitial),
                    getString(R.string.fan_interstitial_ads), 1);
            interstitial.load();
        }
        startActivity(intent, options);
    }

    /** Sets the layout's R.id.toolbar as the action bar. */
    public Toolbar initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /** Leaves the activity for the target screen, or just closes it when there is none. */
    public static void navigateToActivity(Activity activity, Class<? extends Activity> target) {
        if (target != null) {
            activity.startActivity(new Intent(activity, target));
        }
        activity.finish();
    }
}
