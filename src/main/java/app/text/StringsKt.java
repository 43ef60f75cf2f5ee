/*
 * A public static facade over the package's string helpers. Each method passes its arguments
 * unchanged to StringMatchingKt, StringSearchKt, StringIndentKt, StringSlicingKt, AppendableKt or
 * NumberParsingKt, returns that result and adds no checks of its own. The trailing int and Object
 * parameters on many overloads are passed through as given. toIntOrNull and toLongOrNull make the
 * package-private NumberParsingKt parsers reachable from outside the package.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Because it extends StringSlicingKt, that class's static members can also be reached through
 * StringsKt, yet last and takeLast still name StringSlicingKt directly.
 */
public final class StringsKt extends StringSlicingKt {
    public static boolean isBlank(CharSequence charSequence) {
        return StringMatchingKt.isBlank(charSequence);
    }

    /**
     * Overload for a single char; the CharSequence overload below handles longer search text with
     * the same flag and trailing arguments.
     */
    public static boolean contains(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.contains(charSequence, c, ignoreCase, mask, marker);
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.contains(charSequence, other, ignoreCase, mask, marker);
    }

    public static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.endsWith(str, suffix, ignoreCase, mask, marker);
    }

    /**
     * This three-argument endsWith calls the matching StringMatchingKt overload directly, without
     * the extra int and Object arguments.
     */
    public static boolean endsWith(String str, String suffix, boolean ignoreCase) {
        return StringMatchingKt.endsWith(str, suffix, ignoreCase);
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.startsWith(str, prefix, ignoreCase, mask, marker);
    }

    /**
     * The startIndex overloads compare the prefix from that offset in str rather than from its
     * start.
     */
    public static boolean startsWith(String str, String prefix, int startIndex, boolean ignoreCase) {
        return StringMatchingKt.startsWith(str, prefix, startIndex, ignoreCase);
    }

    public static boolean startsWith(String str, String prefix, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.startsWith(str, prefix, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.indexOf(charSequence, c, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.indexOf(charSequence, str, startIndex, ignoreCase, mask, marker);
    }

    public static boolean regionMatches(String str, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.regionMatches(str, thisOffset, other, otherOffset, length, ignoreCase, mask, marker);
    }

    public static int lastIndexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.lastIndexOf(charSequence, c, startIndex, ignoreCase, mask, marker);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringSearchKt.lastIndexOf(charSequence, str, startIndex, ignoreCase, mask, marker);
    }

    /**
     * Returns a CharSequence, not a String, so callers that need a String must convert the result.
     */
    public static CharSequence trim(CharSequence charSequence) {
        return StringSearchKt.trim(charSequence);
    }

    public static String removePrefix(String str, CharSequence charSequence) {
        return StringSearchKt.removePrefix(str, charSequence);
    }

    public static String removeSuffix(String str, CharSequence charSequence) {
        return StringSearchKt.removeSuffix(str, charSequence);
    }

    public static String removeSurrounding(String str, String delimiter, int mask, Object marker) {
        return StringIndentKt.removeSurrounding(str, delimiter, mask, marker);
    }

    /**
     * Returns a raw List, so its element type is unchecked where it is used.
     */
    public static List split(CharSequence charSequence, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringSearchKt.split(charSequence, delimiters, ignoreCase, limit, mask, marker);
    }

    public static String padStart(String str, int length, char padChar, int mask, Object marker) {
        return StringSearchKt.padStart(str, length, padChar, mask, marker);
    }

    public static String replace(String str, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.replace(str, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringMatchingKt.replace(str, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static String replaceBefore(String str, char delimiter, String replacement, int mask, Object marker) {
        return StringSearchKt.replaceBefore(str, delimiter, replacement, mask, marker);
    }

    public static String replaceBefore(String str, String delimiter, String replacement, int mask, Object marker) {
        return StringSearchKt.replaceBefore(str, delimiter, replacement, mask, marker);
    }

    public static String replaceAfter(String str, char delimiter, String replacement, int mask, Object marker) {
        return StringSearchKt.replaceAfter(str, delimiter, replacement, mask, marker);
    }

    public static String replaceAfter(String str, String delimiter, String replacement, int mask, Object marker) {
        return StringSearchKt.replaceAfter(str, delimiter, replacement, mask, marker);
    }

    public static String replaceAfterLast(String str, char delimiter, String replacement, int mask, Object marker) {
        return StringSearchKt.replaceAfterLast(str, delimiter, replacement, mask, marker);
    }

    public static String trimIndent(String str) {
        return StringIndentKt.trimIndent(str);
    }

    public static char last(CharSequence charSequence) {
        return StringSlicingKt.last(charSequence);
    }

    /**
     * take comes from StringMatchingKt, while takeLast and last come from StringSlicingKt; a
     * change to slicing behaviour may need both classes.
     */
    public static String take(CharSequence charSequence, int n) {
        return StringMatchingKt.take(charSequence, n);
    }

    public static String takeLast(String str, int n) {
        return StringSlicingKt.takeLast(str, n);
    }

    /**
     * Declares IOException because writing to an Appendable can throw it.
     */
    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        AppendableKt.appendElement(appendable, element, transform);
    }

    /**
     * Parses base 10 with an optional leading '+' or '-'. It returns null for empty text, a lone
     * sign, any character CharDigitKt.digitOf rejects, or a value outside the int range, and it
     * throws on a null string. The value is built as a negative number, so "-2147483648" ends with
     * result = -2147483648 and gives Integer.MIN_VALUE. "2147483648" gives null because the last
     * step needs -2147483648, which is below -Integer.MAX_VALUE.
     */
    public static Integer toIntOrNull(String str) {
        return NumberParsingKt.toIntOrNull(str);
    }

    /**
     * Follows the same rules with long limits, so "-9223372036854775808" gives Long.MIN_VALUE and
     * "9223372036854775808" gives null.
     */
    public static Long toLongOrNull(String str) {
        return NumberParsingKt.toLongOrNull(str);
    }
}
