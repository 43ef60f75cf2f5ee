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

    public static final Integer toIntOrNull(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        RadixKt.checkRadix(i);
        int length = str.length();
        if (length == 0) {
            return null;
        } else {
            boolean z = false;
            int i2 = 0;
            char charAt = str.charAt(0);
            // A first char below '0' can only be a sign
            if (Intrinsics.compare(charAt, 48) < 0) {
                i2 = 1;
                if (length == 1) {
                    return null;
                }
                if (charAt == '-') {
                    z = true;
                } else if (charAt != '+') {
                    return null;
                }
            }
            // The value is accumulated as a negative number so that Integer.MIN_VALUE fits
            int i3 = z ? Integer.MIN_VALUE : -2147483647;
            // Integer.MIN_VALUE / 36, the overflow limit for the largest radix
            int i4 = -59652323;
            // Holds the negated value read so far. For "-128" it goes 0, -1, -12, -128, and the
            // sign flag returns it as is.
            int i5 = 0;
            while (i2 < length) {
                int b2 = CharDigitKt.digitOf(str.charAt(i2), i);
                if (b2 < 0) {
                    return null;
                }
                // The first time the coarse limit is passed, the exact limit i3 / i for this radix
                // is computed. Passing that limit too, or passing it a second time, means the next
                // multiply would overflow.
                if (i5 < i4) {
                    if (i4 == -59652323) {
                        i4 = i3 / i;
                        if (i5 < i4) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                int i6 = i5 * i;
                // Taking off the digit must not go below i3. For "2147483648", before the last
                // digit i6 = -2147483640 and i3 + 8 = -2147483639, so the result is null.
                if (i6 < i3 + b2) {
                    return null;
                }
                i5 = i6 - b2;
                i2++;
            }
            // Negating is safe for the unsigned case because i5 never goes below
            // -Integer.MAX_VALUE there.
            return z ? Integer.valueOf(i5) : Integer.valueOf(-i5);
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
    public static final Long toLongOrNull(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        RadixKt.checkRadix(i);
        int length = str.length();
        if (length == 0) {
            return null;
        } else {
            boolean z = false;
            int i2 = 0;
            char charAt = str.charAt(0);
            // A first char below '0' can only be a sign
            if (Intrinsics.compare(charAt, 48) < 0) {
                i2 = 1;
                if (length == 1) {
                    return null;
                }
                if (charAt == '-') {
                    z = true;
                } else if (charAt != '+') {
                    return null;
                }
            }
            // The value is accumulated as a negative number so that Long.MIN_VALUE fits
            long j = z ? Long.MIN_VALUE : -9223372036854775807L;
            // Long.MIN_VALUE / 36, the overflow limit for the largest radix
            long j2 = -256204778801521550L;
            long j3 = 0;
            while (i2 < length) {

                int b2 = CharDigitKt.digitOf(str.charAt(i2), i);
                if (b2 < 0) {
                    return null;
                }
                if (j3 < j2) {
                    if (j2 == -256204778801521550L) {
                        j2 = j / ((long) i);
                        if (j3 < j2) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                long j4 = j3 * ((long) i);
                long j5 = (long) b2;
                // For "9223372036854775808" with no sign, this check fails on the last digit, just
                // as in the int case.
                if (j4 < j + j5) {
                    return null;
                }
                j3 = j4 - j5;
                i2++;
            }
            return z ? Long.valueOf(j3) : Long.valueOf(-j3);
        }
    }
}
