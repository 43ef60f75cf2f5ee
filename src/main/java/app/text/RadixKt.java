package app.text;

/**
 * Throws IllegalArgumentException unless the radix is within 2..36; returns it otherwise.
 */
class RadixKt {
    static int checkRadix(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
