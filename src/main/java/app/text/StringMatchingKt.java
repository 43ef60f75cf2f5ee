/*
 * Forwards calls to Kotlin's string functions, partly in the shape that Kotlin uses for calls with
 * defaulted parameters. In that shape the value passed is used unless its mask bit is set, and the
 * trailing Object is never read.
 */
package app.text;

/**
 * Blank, prefix, suffix, region, replace and take helpers, handed on to kotlin.text.StringsKt.
 * In the forms that end in an int mask and an Object, a set mask bit stands for a parameter left
 * at its default: ignoreCase false.
 */
class StringMatchingKt {
    static boolean isBlank(CharSequence charSequence) {
        return kotlin.text.StringsKt.isBlank(charSequence);
    }

    static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 decides the case rule here: endsWith("File.TXT", ".txt", true, 2, null) compares
        // case-sensitively and returns false, and with mask 0 it returns true.
        return endsWith(str, suffix, (mask & 2) == 0 && ignoreCase);
    }

    static boolean endsWith(String str, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(str, suffix, ignoreCase);
    }

    static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.startsWith(str, prefix, (mask & 2) == 0 && ignoreCase);
    }

    static boolean startsWith(String str, String prefix, int startIndex, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(str, prefix, startIndex, ignoreCase);
    }

    static boolean startsWith(String str, String prefix, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Here bit 4 drops ignoreCase, and startIndex is always the value passed.
        return startsWith(str, prefix, startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static boolean regionMatches(String str, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object marker) {
        // Bit 16 is the flag for ignoreCase; the offsets and length are always taken as passed.
        return kotlin.text.StringsKt.regionMatches(str, thisOffset, other, otherOffset, length, (mask & 16) == 0 && ignoreCase);
    }

    static String replace(String str, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.replace(str, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.replace(str, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /**
     * Kotlin's take returns the first n characters, or the whole text when n exceeds its length,
     * and throws IllegalArgumentException for a negative n.
     */
    static String take(CharSequence charSequence, int n) {
        return kotlin.text.StringsKt.take(charSequence, n).toString();
    }
}
