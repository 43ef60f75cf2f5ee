/*
 * Debug logging that the enabled flag can switch off, with tags made from class names plus a fixed
 * prefix.
 */
package app.support;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        if (Logger.enabled) {
            Log.d(tag, message);
        }
    }

    public static String tagFor(Class clazz) {
        return Logger.buildTag(clazz.getSimpleName());
    }

    public static String buildTag(String tag) {
        int maxTagLength = 23 - Logger.prefixLength;

        if (tag.length() > maxTagLength) {
            // A tag longer than 15 characters (23 minus the 8-character prefix) is cut to 14
            // before the prefix is added; a 20-character class name gives a 22-character tag.
            tag = tag.substring(0, maxTagLength - 1);
            tag = "Itest24_" + tag;
        } else {
            tag = "Itest24_" + tag;
        }
        return tag;
    }

    private static final int prefixLength = 8;
    public static boolean enabled = true;
}
