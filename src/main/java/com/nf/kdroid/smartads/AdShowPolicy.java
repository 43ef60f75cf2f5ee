package com.nf.kdroid.smartads;

import app.api.SessionState;

/**
 * Whether an interstitial may be shown now: not once the user has bought the removal of ads.
 */
public class AdShowPolicy {
    public static boolean canShow(SmartAdInterstitial interstitial) {
        return SessionState.showInterstitial;
    }
}
