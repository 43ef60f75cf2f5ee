/*
 * Holds the single non-null reference behind Optional.of. isPresent is always true and get returns
 * the reference. equals matches only other Present instances with an equal reference, and hashCode
 * offsets the reference's hash by a fixed constant.
 */
package optional;

/**
 * Implementation of an {@link Optional} containing a reference.
 */
final class Present<T> extends Optional<T> {
  private final T reference;

  Present(T reference) {
    this.reference = reference;
  }

  @Override
  public T get() {
    return reference;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof Present) {
      Present<?> other = (Present<?>) object;
      return reference.equals(other.reference);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0x598df91c + reference.hashCode();
  }

  @Override
  public String toString() {
    return "Optional.of(" + reference + ")";
  }

  private static final long serialVersionUID = 0;
}
