package app.text;

import java.util.List;

/**
 * Search, trim, prefix/suffix removal, split, pad and replace-around helpers, handed on to
 * kotlin.text.StringsKt. A set bit in the int mask stands for a parameter left at its default:
 * ignoreCase false, startIndex 0 (indexOf) or the last index (lastIndexOf), limit 0, padChar ' '.
 */
class StringSearchKt {
    static boolean contains(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return kotlin.text.StringsKt.contains(charSequence, c, (i & 2) == 0 && z);
    }

    static boolean contains(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return kotlin.text.StringsKt.contains(charSequence, charSequence2, (i & 2) == 0 && z);
    }

    static int indexOf(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return kotlin.text.StringsKt.indexOf(charSequence, c, (i2 & 2) != 0 ? 0 : i, (i2 & 4) == 0 && z);
    }

    static int indexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return kotlin.text.StringsKt.indexOf(charSequence, str, (i2 & 2) != 0 ? 0 : i, (i2 & 4) == 0 && z);
    }

    static int lastIndexOf(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        int start = (i2 & 2) != 0 ? kotlin.text.StringsKt.getLastIndex(charSequence) : i;
        return kotlin.text.StringsKt.lastIndexOf(charSequence, c, start, (i2 & 4) == 0 && z);
    }

    static int lastIndexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        int start = (i2 & 2) != 0 ? kotlin.text.StringsKt.getLastIndex(charSequence) : i;
        return kotlin.text.StringsKt.lastIndexOf(charSequence, str, start, (i2 & 4) == 0 && z);
    }

    static CharSequence trim(CharSequence charSequence) {
        return kotlin.text.StringsKt.trim(charSequence);
    }

    static String removePrefix(String str, CharSequence charSequence) {
        return kotlin.text.StringsKt.removePrefix(str, charSequence);
    }

    static String removeSuffix(String str, CharSequence charSequence) {
        return kotlin.text.StringsKt.removeSuffix(str, charSequence);
    }

    static List split(CharSequence charSequence, char[] chars, boolean z, int i, int i2, Object obj) {
        return kotlin.text.StringsKt.split(charSequence, chars, (i2 & 2) == 0 && z, (i2 & 4) != 0 ? 0 : i);
    }

    static String padStart(String str, int i, char c, int i2, Object obj) {
        return kotlin.text.StringsKt.padStart(str, i, (i2 & 2) != 0 ? ' ' : c);
    }

    // The replace-around forms take no missingDelimiterValue, so its default, the string itself,
    // is what comes back when the delimiter is missing.
    static String replaceBefore(String str, char c, String str2, int i, Object obj) {
        return kotlin.text.StringsKt.replaceBefore(str, c, str2, str);
    }

    static String replaceBefore(String str, String str2, String str3, int i, Object obj) {
        return kotlin.text.StringsKt.replaceBefore(str, str2, str3, str);
    }

    static String replaceAfter(String str, char c, String str2, int i, Object obj) {
        return kotlin.text.StringsKt.replaceAfter(str, c, str2, str);
    }

    static String replaceAfter(String str, String str2, String str3, int i, Object obj) {
        return kotlin.text.StringsKt.replaceAfter(str, str2, str3, str);
    }

    static String replaceAfterLast(String str, char c, String str2, int i, Object obj) {
        return kotlin.text.StringsKt.replaceAfterLast(str, c, str2, str);
    }
}
