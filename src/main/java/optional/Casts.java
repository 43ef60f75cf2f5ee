package optional;

/**
 * Casts that the compiler cannot check.
 */
final class Casts {
  @SuppressWarnings("unchecked")
  static <T> T uncheckedCast(Object object) {
    return (T) object;
  }
}
