package optional;

import java.io.Serializable;
import java.util.Objects;

/**
 * Useful suppliers.
 * 
 *
 */
public final class Suppliers {

  /**
   * Returns a supplier that caches the instance supplied by the delegate. A supplier that already
   * memoizes is returned unchanged.
   *
   * <p>The returned supplier is thread-safe. The serializable variant does not keep the cached
   * value in its serialized form. The actual memoization does not happen when the underlying
   * delegate throws an exception.
   *
   * @param delegate the supplier to base the memoizing supplier on
   * @return a supplier that caches an instance supplied by the delegate
   */
  public static <T> Supplier<T> memoize(Supplier<T> delegate) {
    // Wrapping a memoizing supplier again would only add a second lock and cache.
    if (delegate instanceof MemoizingSupplier || delegate instanceof SerializingMemoizingSupplier) {
      return delegate;
    }
    // A serializable delegate gets the serializable wrapper, so the result stays serializable.
    return delegate instanceof Serializable
        ? new SerializingMemoizingSupplier<T>(delegate)
        : new MemoizingSupplier<T>(delegate);
  }

  public static <T> Supplier<T> ofInstance(T instance) {
    return new InstanceSupplier<T>(instance);
  }

  private static class InstanceSupplier<T>
      implements Supplier<T>, Serializable {
    final T instance;

    InstanceSupplier(T instance) {
      this.instance = instance;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof InstanceSupplier) {
        InstanceSupplier<?> that = (InstanceSupplier<?>) obj;
        return Equality.equal(this.instance, that.instance);
      }
      return false;
    }

    @Override
    public T get() {
      return instance;
    }

    @Override
    public int hashCode() {
      return Equality.hash(instance);
    }

    @Override
    public String toString() {
      return "Suppliers.ofInstance(" + instance + ")";
    }

    private static final long serialVersionUID = 0;
  }

  /**
   * The delegate is dropped after the first successful call, so the wrapper never calls it again.
   */
  static class MemoizingSupplier<T> implements Supplier<T> {

    
    volatile Supplier<T> delegate;
    volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    T value;

    MemoizingSupplier(Supplier<T> delegate) {
      this.delegate = Checks.notNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            // The delegate is nulled only after initialized becomes true. While initialized is
            // false under the lock, it is still set.
            T t = Objects.requireNonNull(delegate).get();
            value = t;
            // The value must be written before the volatile write of initialized. A reader that
            // sees true then also sees the value.
            initialized = true;
            // Release the delegate to GC.
            delegate = null;
            // If the delegate throws, initialized stays false and the next call retries.
            return t;
          }
        }
      }
      return Casts.uncheckedCast(value);
    }

    @Override
    public String toString() {
      // Read once into a local, because another thread may null the field between the check and
      // the use.
      Object d = delegate;
      if (d == null) {
        d = "<supplier that returned " + value + ">";
      }
      return "Suppliers.memoize(" + d + ")";
    }
  }

  static class SerializingMemoizingSupplier<T> implements Supplier<T>, Serializable {
    final Supplier<T> delegate;
    /**
     * Transient, so after deserialization initialized is false and get() recomputes from the kept
     * delegate.
     */
    transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    transient T value;

    SerializingMemoizingSupplier(Supplier<T> delegate) {
      this.delegate = Checks.notNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            // The delegate is final and never released, because serialization needs it to
            // recompute.
            T t = delegate.get();
            value = t;
            initialized = true;
            return t;
          }
        }
      }
      return Casts.uncheckedCast(value);
    }

    @Override
    public String toString() {
      Object d;
      if (initialized) {
        d = "<supplier that returned " + value + ">";
      } else {
        d = delegate;
      }
      return "Suppliers.memoize(" + d + ")";
    }

    private static final long serialVersionUID = 0;
  }
}
