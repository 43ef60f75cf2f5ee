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

    static boolean endsWith(String str, String str2, boolean z, int i, Object obj) {
        return endsWith(str, str2, (i & 2) == 0 && z);
    }

    static boolean endsWith(String str, String str2, boolean z) {
        return kotlin.text.StringsKt.endsWith(str, str2, z);
    }

    static boolean startsWith(String str, String str2, boolean z, int i, Object obj) {
        return kotlin.text.StringsKt.startsWith(str, str2, (i & 2) == 0 && z);
    }

    static boolean startsWith(String str, String str2, int i, boolean z) {
        return kotlin.text.StringsKt.startsWith(str, str2, i, z);
    }

    static boolean startsWith(String str, String str2, int i, boolean z, int i2, Object obj) {
        return startsWith(str, str2, i, (i2 & 4) == 0 && z);
    }

    static boolean regionMatches(String str, int i, String str2, int i2, int i3, boolean z, int i4, Object obj) {
        return kotlin.text.StringsKt.regionMatches(str, i, str2, i2, i3, (i4 & 16) == 0 && z);
    }

    static String replace(String str, char c, char c2, boolean z, int i, Object obj) {
        return kotlin.text.StringsKt.replace(str, c, c2, (i & 4) == 0 && z);
    }

    static String replace(String str, String str2, String str3, boolean z, int i, Object obj) {
        return kotlin.text.StringsKt.replace(str, str2, str3, (i & 4) == 0 && z);
    }

    static String take(CharSequence charSequence, int i) {
        return kotlin.text.StringsKt.take(charSequence, i).toString();
    }
}
