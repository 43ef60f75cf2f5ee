/*
 * Forwards CharSequence and String operations to Kotlin. Most methods take the arguments of a
 * defaulted Kotlin call: each set mask bit replaces one passed value with the default named above,
 * and the trailing Object is never read. The replace-around forms also ignore the mask, and the
 * methods without a mask forward their arguments unchanged.
 */
package app.text;

import java.util.List;

/**
 * Search, trim, prefix/suffix removal, split, pad and replace-around helpers, handed on to
 * kotlin.text.StringsKt. A set bit in the int mask stands for a parameter left at its default:
 * ignoreCase false, startIndex 0 (indexOf) or the last index (lastIndexOf), limit 0, padChar ' '.
 */
class StringSearchKt {
    static boolean contains(CharSequence charSequence, char c, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.contains(charSequence, c, (mask & 2) == 0 && ignoreCase);
    }

    static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.contains(charSequence, other, (mask & 2) == 0 && ignoreCase);
    }

    static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 resets startIndex and bit 4 resets ignoreCase: indexOf("banana", 'a', 3, false, 2,
        // null) searches from 0 and returns 1, while mask 0 returns 3.
        return kotlin.text.StringsKt.indexOf(charSequence, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return kotlin.text.StringsKt.indexOf(charSequence, str, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int lastIndexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // getLastIndex is the length minus one, so for "banana" the search starts at 5; an empty
        // text gives -1 and the result is -1.
        int start = (mask & 2) != 0 ? kotlin.text.StringsKt.getLastIndex(charSequence) : startIndex;
        return kotlin.text.StringsKt.lastIndexOf(charSequence, c, start, (mask & 4) == 0 && ignoreCase);
    }

    static int lastIndexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        int start = (mask & 2) != 0 ? kotlin.text.StringsKt.getLastIndex(charSequence) : startIndex;
        return kotlin.text.StringsKt.lastIndexOf(charSequence, str, start, (mask & 4) == 0 && ignoreCase);
    }

    /**
     * Removes leading and trailing characters that Kotlin treats as whitespace.
     */
    static CharSequence trim(CharSequence charSequence) {
        return kotlin.text.StringsKt.trim(charSequence);
    }

    /**
     * The string comes back unchanged when it does not start with the prefix.
     */
    static String removePrefix(String str, CharSequence charSequence) {
        return kotlin.text.StringsKt.removePrefix(str, charSequence);
    }

    /**
     * The string comes back unchanged when it does not end with the suffix.
     */
    static String removeSuffix(String str, CharSequence charSequence) {
        return kotlin.text.StringsKt.removeSuffix(str, charSequence);
    }

    static List split(CharSequence charSequence, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        // A limit of 0 means no limit: splitting "a,b,c" on ',' with limit 2 gives [a, b,c], and
        // with bit 4 set it gives [a, b, c].
        return kotlin.text.StringsKt.split(charSequence, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    static String padStart(String str, int length, char padChar, int mask, Object marker) {
        // padStart("7", 3, '0', 0, null) gives "007", and with bit 2 set it gives "  7". Text that
        // is already at least the given length comes back as it is.
        return kotlin.text.StringsKt.padStart(str, length, (mask & 2) != 0 ? ' ' : padChar);
    }

    // The replace-around forms take no missingDelimiterValue, so its default, the string itself,
    // is what comes back when the delimiter is missing.
    static String replaceBefore(String str, char delimiter, String replacement, int mask, Object marker) {
        // Uses the first delimiter: replaceBefore("key=val", '=', "k") gives "k=val".
        return kotlin.text.StringsKt.replaceBefore(str, delimiter, replacement, str);
    }

    static String replaceBefore(String str, String delimiter, String replacement, int mask, Object marker) {
        return kotlin.text.StringsKt.replaceBefore(str, delimiter, replacement, str);
    }

    static String replaceAfter(String str, char delimiter, String replacement, int mask, Object marker) {
        // Uses the first delimiter: replaceAfter("key=val", '=', "v") gives "key=v".
        return kotlin.text.StringsKt.replaceAfter(str, delimiter, replacement, str);
    }

    static String replaceAfter(String str, String delimiter, String replacement, int mask, Object marker) {
        return kotlin.text.StringsKt.replaceAfter(str, delimiter, replacement, str);
    }

    static String replaceAfterLast(String str, char delimiter, String replacement, int mask, Object marker) {
        // Uses the last delimiter: replaceAfterLast("a.b.c", '.', "x") gives "a.b.x".
        return kotlin.text.StringsKt.replaceAfterLast(str, delimiter, replacement, str);
    }
}
