package optional;

import java.util.Objects;

/**
 * Null-safe equality and hash for this package.
 */
final class Equality {
  static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }

  /**
   * The hash of a one-element array holding the object, as Objects.hash gives.
   */
  static int hash(Object object) {
    return Objects.hash(object);
  }
}
