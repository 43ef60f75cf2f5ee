/*
 * Holds session data in static fields: a loaded-data flag, the signed-in user, a message, the
 * token RetrofitClient sends on every request, and four ad-visibility flags. refreshAdFlags
 * derives all four flags from the user's remove-ads value, and reset clears the session data and
 * turns three ad flags back on.
 */
package app.api;

import com.valsadex.toeic.model.user.UsersForm;

public class SessionState {

    public static boolean dataLoaded = false;
    public static UsersForm user = null;
    public static String message = "";
    public static String authToken = "J8mE1TKkTh/oXxIGSrVKVLqOi4u=";
    public static boolean showBanner = true;
    public static boolean showInterstitial = true;
    public static boolean showNative = true;
    public static boolean showReward = true;

    public static void reset() {
        dataLoaded = false;
        user = null;
        message = "";
        showInterstitial = true;
        showNative = true;
        showReward = true;
    }

    public static void refreshAdFlags() {
        if (user != null) {
            // Only the exact string "YES" hides ads; any other value, including null, shows them.
            showBanner = !"YES".equals(user.getIsRemoveAds());
            showInterstitial = !"YES".equals(user.getIsRemoveAds());
            showNative = !"YES".equals(user.getIsRemoveAds());
            showReward = !"YES".equals(user.getIsRemoveAds());
        }
        else {
            showBanner = true;
            showInterstitial = true;
            showNative = true;
            showReward = true;
        }
    }

}
