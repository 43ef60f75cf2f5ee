package app.math;

/**
 * Base of MathUtils; it adds nothing.
 */
class BaseMathUtils {
}
