package app.text;

/**
 * Surrounding and indent removal, handed on to kotlin.text.StringsKt. removeSurrounding has no
 * parameter with a default, so its mask is not read.
 */
class StringIndentKt {
    static String removeSurrounding(String str, String delimiter, int mask, Object marker) {
        return kotlin.text.StringsKt.removeSurrounding(str, delimiter);
    }

    static String trimIndent(String str) {
        return kotlin.text.StringsKt.trimIndent(str);
    }
}
