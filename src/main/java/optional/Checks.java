package optional;

/**
 * Argument checks for this package.
 */
final class Checks {
  /**
   * Returns the reference unchanged, or throws NullPointerException when it is null.
   */
  static <T> T notNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
