package app.text;

/**
 * The value of a char as a digit in the radix, or -1 when it is not one.
 */
class CharDigitKt {
    static int digitOf(char c, int radix) {
        return kotlin.text.CharsKt.digitOf(c, radix);
    }
}
