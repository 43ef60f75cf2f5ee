package app.text;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parses signed integers without throwing on bad text. Null means empty input, a lone sign, a bad
 * digit or overflow.
 */
class NumberParsingKt extends NumberParsingBase {

    /**
     * Radix 10 only. A null argument throws from the not-null check rather than returning null.
     */
    public static Integer toIntOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return toIntOrNull(str, 10);
    }

    public static final Integer toIntOrNull(String str, int radix) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        RadixKt.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        } else {
            boolean isNegative = false;
            int index = 0;
            char firstChar = str.charAt(0);
            // A first char below '0' can only be a sign
            if (Intrinsics.compare(firstChar, '0') < 0) {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    isNegative = true;
                } else if (firstChar != '+') {
                    return null;
                }
            }
            // The value is accumulated as a negative number so that Integer.MIN_VALUE fits
            int limit = isNegative ? Integer.MIN_VALUE : -Integer.MAX_VALUE;
            // Integer.MIN_VALUE / 36, the overflow limit for the largest radix
            int limitBeforeMul = -59652323;
            // Holds the negated value read so far. For "-128" it goes 0, -1, -12, -128, and the
            // sign flag returns it as is.
            int result = 0;
            while (index < length) {
                int digit = CharDigitKt.digitOf(str.charAt(index), radix);
                if (digit < 0) {
                    return null;
                }
                // The first time the coarse limit is passed, the exact limit for this radix, limit /
                // radix, is computed. Passing that limit too, or passing it a second time, means the
                // next multiply would overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul == -59652323) {
                        limitBeforeMul = limit / radix;
                        if (result < limitBeforeMul) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                int shifted = result * radix;
                // Taking off the digit must not go below limit. For "2147483648", before the last
                // digit shifted = -2147483640 and limit + 8 = -2147483639, so the result is null.
                if (shifted < limit + digit) {
                    return null;
                }
                result = shifted - digit;
                index++;
            }
            // Negating is safe for the unsigned case because result never goes below
            // -Integer.MAX_VALUE there.
            return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
        }
    }

    public static Long toLongOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return toLongOrNull(str, 10);
    }

    /**
     * Same algorithm as toIntOrNull in long arithmetic. The radix and digit are widened so that
     * every bound check stays in long.
     */
    public static final Long toLongOrNull(String str, int radix) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        RadixKt.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        } else {
            boolean isNegative = false;
            int index = 0;
            char firstChar = str.charAt(0);
            // A first char below '0' can only be a sign
            if (Intrinsics.compare(firstChar, '0') < 0) {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    isNegative = true;
                } else if (firstChar != '+') {
                    return null;
                }
            }
            // The value is accumulated as a negative number so that Long.MIN_VALUE fits
            long limit = isNegative ? Long.MIN_VALUE : -Long.MAX_VALUE;
            // Long.MIN_VALUE / 36, the overflow limit for the largest radix
            long limitBeforeMul = -256204778801521550L;
            long result = 0;
            while (index < length) {

                int digit = CharDigitKt.digitOf(str.charAt(index), radix);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul == -256204778801521550L) {
                        limitBeforeMul = limit / radix;
                        if (result < limitBeforeMul) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                long shifted = result * radix;
                // For "9223372036854775808" with no sign, this check fails on the last digit, just
                // as in the int case.
                if (shifted < limit + digit) {
                    return null;
                }
                result = shifted - digit;
                index++;
            }
            return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
        }
    }
}
