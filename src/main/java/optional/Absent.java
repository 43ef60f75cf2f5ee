package optional;

/**
 * Implementation of an {@link Optional} not containing a reference.
 */
final class Absent<T> extends Optional<T> {
  static final Absent<Object> INSTANCE = new Absent<Object>();

  @SuppressWarnings("unchecked") // the single instance holds nothing, so it serves every T
  static <T> Optional<T> instance() {
    return (Optional<T>) INSTANCE;
  }

  private Absent() {
  }

  @Override
  public boolean isPresent() {
    return false;
  }

  @Override
  public T get() {
    throw new IllegalStateException("Optional.get() cannot be called on an absent value");
  }

  private static final long serialVersionUID = 0;
}
