package app.check;

/**
 * Argument checks.
 */
public final class Checks {
    /**
     * Throws IllegalArgumentException with the template formatted by String.format when the
     * expression is false.
     */
    public static void checkArgument(boolean expression, String template, int p1, int p2) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, p1, p2));
        }
    }
}
