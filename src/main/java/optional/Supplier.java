package optional;

/**
 * Supplies one instance of a type on each call.
 */
public interface Supplier<T> {
  T get();
}
