package optional;

import java.io.Serializable;

/**
 * An immutable object that may contain a non-null reference to another object. Each instance of
 * this type either contains a non-null reference, or contains nothing (in which case we say that
 * the reference is "absent"); it is never said to "contain {@code null}".
 *
 */

public abstract class Optional<T> implements Serializable {
  /**
   * Returns an {@code Optional} instance with no contained reference.
   */
  public static <T> Optional<T> absent() {
    // Every absent value comes from Absent.instance().
    return Absent.instance();
  }

  /**
   * Returns an {@code Optional} instance containing the given non-null reference.
   */
  public static <T> Optional<T> of(T reference) {
    // The reference goes through Checks.notNull before it is wrapped, because Present itself does
    // no null check.
    return new Present<T>(Checks.notNull(reference));
  }

  /**
   * Package-private, so only classes in this package can extend Optional.
   */
  Optional() {
  }

  /**
   * Returns {@code true} if this holder contains a (non-null) instance.
   */
  public abstract boolean isPresent();

  /**
   * Returns the contained instance.
   */
  public abstract T get();

  private static final long serialVersionUID = 0;
}
