package app.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Facade: each method passes its arguments unchanged to one helper class, so callers only need
 * this class.
 */
public final class StringsKt extends StringSlicingKt {
    public static boolean isBlank(CharSequence charSequence) {
        return StringMatchingKt.isBlank(charSequence);
    }

    public static boolean contains(CharSequence charSequence, char c, boolean z, int i, Object obj) {
        return StringSearchKt.contains(charSequence, c, z, i, obj);
    }

    public static boolean contains(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringSearchKt.contains(charSequence, charSequence2, z, i, obj);
    }

    public static boolean endsWith(String str, String str2, boolean z, int i, Object obj) {
        return StringMatchingKt.endsWith(str, str2, z, i, obj);
    }

    /**
     * This form has no trailing int and Object. Both endsWith forms reach
     * StringMatchingKt.endsWith.
     */
    public static boolean endsWith(String str, String str2, boolean z) {
        return StringMatchingKt.endsWith(str, str2, z);
    }

    public static boolean startsWith(String str, String str2, boolean z, int i, Object obj) {
        return StringMatchingKt.startsWith(str, str2, z, i, obj);
    }

    /**
     * Argument order differs here: the start index comes before the ignore-case flag. In the
     * five-argument overload the flag comes first.
     */
    public static boolean startsWith(String str, String str2, int i, boolean z) {
        return StringMatchingKt.startsWith(str, str2, i, z);
    }

    public static boolean startsWith(String str, String str2, int i, boolean z, int i2, Object obj) {
        return StringMatchingKt.startsWith(str, str2, i, z, i2, obj);
    }

    public static int indexOf(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringSearchKt.indexOf(charSequence, c, i, z, i2, obj);
    }

    public static int indexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringSearchKt.indexOf(charSequence, str, i, z, i2, obj);
    }

    public static boolean regionMatches(String str, int i, String str2, int i2, int i3, boolean z, int i4, Object obj) {
        return StringMatchingKt.regionMatches(str, i, str2, i2, i3, z, i4, obj);
    }

    public static int lastIndexOf(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringSearchKt.lastIndexOf(charSequence, c, i, z, i2, obj);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringSearchKt.lastIndexOf(charSequence, str, i, z, i2, obj);
    }

    public static CharSequence trim(CharSequence charSequence) {
        return StringSearchKt.trim(charSequence);
    }

    public static String removePrefix(String str, CharSequence charSequence) {
        return StringSearchKt.removePrefix(str, charSequence);
    }

    public static String removeSuffix(String str, CharSequence charSequence) {
        return StringSearchKt.removeSuffix(str, charSequence);
    }

    public static String removeSurrounding(String str, String str2, int i, Object obj) {
        return StringIndentKt.removeSurrounding(str, str2, i, obj);
    }

    public static List split(CharSequence charSequence, char[] chars, boolean z, int i, int i2, Object obj) {
        return StringSearchKt.split(charSequence, chars, z, i, i2, obj);
    }

    public static String padStart(String str, int i, char c, int i2, Object obj) {
        return StringSearchKt.padStart(str, i, c, i2, obj);
    }

    public static String replace(String str, char c, char c2, boolean z, int i, Object obj) {
        return StringMatchingKt.replace(str, c, c2, z, i, obj);
    }

    public static String replace(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringMatchingKt.replace(str, str2, str3, z, i, obj);
    }

    public static String replaceBefore(String str, char c, String str2, int i, Object obj) {
        return StringSearchKt.replaceBefore(str, c, str2, i, obj);
    }

    public static String replaceBefore(String str, String str2, String str3, int i, Object obj) {
        return StringSearchKt.replaceBefore(str, str2, str3, i, obj);
    }

    public static String replaceAfter(String str, char c, String str2, int i, Object obj) {
        return StringSearchKt.replaceAfter(str, c, str2, i, obj);
    }

    public static String replaceAfter(String str, String str2, String str3, int i, Object obj) {
        return StringSearchKt.replaceAfter(str, str2, str3, i, obj);
    }

    public static String replaceAfterLast(String str, char c, String str2, int i, Object obj) {
        return StringSearchKt.replaceAfterLast(str, c, str2, i, obj);
    }

    public static String trimIndent(String str) {
        return StringIndentKt.trimIndent(str);
    }

    /**
     * last and takeLast go explicitly through StringSlicingKt, which this class also extends.
     */
    public static char last(CharSequence charSequence) {
        return StringSlicingKt.last(charSequence);
    }

    public static String take(CharSequence charSequence, int i) {
        return StringMatchingKt.take(charSequence, i);
    }

    public static String takeLast(String str, int i) {
        return StringSlicingKt.takeLast(str, i);
    }

    public static void appendElement(Appendable appendable, Object obj, Function1 transform) throws IOException {
        AppendableKt.appendElement(appendable, obj, transform);
    }

    /**
     * Parses in radix 10 and returns null for empty, sign-only, non-digit or out-of-range input. A
     * null string fails the not-null check and throws instead.
     */
    public static Integer toIntOrNull(String str) {
        return NumberParsingKt.toIntOrNull(str);
    }

    public static Long toLongOrNull(String str) {
        return NumberParsingKt.toLongOrNull(str);
    }
}
