/*
 * Keeps user settings in the app's default SharedPreferences under fixed keys. Share and affiliate
 * values are plain strings. The profile, countdown config and alarm are JSON objects stored as
 * strings and parsed when read; the countdown and alarm are updated one field at a time by reading
 * the stored object, putting the field and writing the whole object back. JSON that is missing or
 * fails to parse reads as null, and the clear methods remove their key with a synchronous commit.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPrefs {
    public static final String LOG_TAG = Logger.tagFor(UserPrefs.class);

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * apply writes asynchronously, so the returned true only means the edit was queued.
     */
    public static boolean setShareApp(Context context, String shareMessage) {
        getPrefs(context).edit().putString("user_config_share_app", shareMessage).apply();
        return true;
    }

    public static boolean setAffiliateApp(Context context, String affiliateLink) {
        getPrefs(context).edit().putString("user_config_affiliate_app", affiliateLink).apply();
        return true;
    }

    /**
     * Enabled unless the stored value is "false" in any letter case. An absent key, a stored
     * message or link, or any other string all count as enabled.
     */
    public static boolean isShareAppEnabled(Context context) {
        String isEnable = getPrefs(context).getString("user_config_share_app", "true");
        return !"false".equalsIgnoreCase(isEnable);
    }

    public static boolean isAffiliateAppEnabled(Context context) {
        String isEnable = getPrefs(context).getString("user_config_affiliate_app", "true");
        return !"false".equalsIgnoreCase(isEnable);
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; the parse error is only
     * printed.
     */
    public static JSONObject getUserProfile(Context context) {
        JSONObject profile = null;

        try {
            String user_profile = getPrefs(context).getString("user_profile", "");

            if (!user_profile.equals("")) {
                profile = new JSONObject(user_profile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }

    public static JSONObject getCountdownConfig(Context context) {
        JSONObject countdown = null;

        try {
            String stored = getPrefs(context).getString("user_config_date_countdown", "");

            if (!stored.equals("")) {
                countdown = new JSONObject(stored);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countdown;
    }

    /**
     * commit writes synchronously, unlike the apply used by the put methods.
     */
    public static void clearCountdownConfig(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user_config_date_countdown");
        editor.commit();
    }

    /**
     * A null or empty field name returns false before anything is read.
     */
    public static boolean putCountdownField(Context context, String updateField, String update) {
        if (updateField == null || updateField.equals("")) {
            return false;
        }

        try {
            SharedPreferences prefs = getPrefs(context);
            // Starts from the stored object, or an empty one if it is absent or fails to parse, so
            // other fields survive: {"a":"1"} with field b and value "2" becomes
            // {"a":"1","b":"2"}.
            JSONObject countdown = getCountdownConfig(context);

            if (countdown == null) {
                countdown = new JSONObject();
            }

            // Values are stored as strings; a null update removes the field, because
            // JSONObject.put drops a key whose value is null.
            countdown.put(updateField, update);

            prefs.edit().putString("user_config_date_countdown", countdown.toString()).apply();
            prefs.edit().apply();

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Removes the whole alarm object synchronously.
     */
    public static void clearUserAlarm(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user_alarm");
        editor.commit();
    }

    public static JSONObject getUserAlarm(Context context) {
        JSONObject alarm = null;

        try {
            String stored = getPrefs(context).getString("user_alarm", "");

            if (!stored.equals("")) {
                alarm = new JSONObject(stored);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alarm;
    }

    /**
     * Same read, put and write-back as putCountdownField, applied to the user_alarm key.
     */
    public static boolean putUserAlarmField(Context context, String updateField, String update) {
        if (updateField == null || updateField.equals("")) {
            return false;
        }

        try {
            SharedPreferences prefs = getPrefs(context);
            JSONObject alarm = getUserAlarm(context);

            if (alarm == null) {
                alarm = new JSONObject();
            }

            alarm.put(updateField, update);

            prefs.edit().putString("user_alarm", alarm.toString()).apply();

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
