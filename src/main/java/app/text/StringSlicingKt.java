package app.text;

/**
 * Last character and last characters, handed on to kotlin.text.StringsKt.
 */
class StringSlicingKt {
    static char last(CharSequence charSequence) {
        return kotlin.text.StringsKt.last(charSequence);
    }

    static String takeLast(String str, int n) {
        return kotlin.text.StringsKt.takeLast(str, n);
    }
}
