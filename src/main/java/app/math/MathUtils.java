/*
 * Clamps an int into [min, max] and rejects min > max through Checks; for example, clamp(12, 0,
 * 10) gives 10.
 */
package app.math;

import app.check.Checks;

public final class MathUtils extends BaseMathUtils
{
    public static int clamp(final int value, final int min, final int max) {
        Checks.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }
}
