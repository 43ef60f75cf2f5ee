/*
 * Unit tests for the package's own Optional, Supplier and Suppliers. They check that Optional
 * compares and hashes by value, rejects null and shares one absent instance. They check that
 * Suppliers.memoize calls its delegate once, tries again after a throw, keeps a delegate's
 * Serializable type and does not wrap itself twice, and that Suppliers.ofInstance compares by the
 * wrapped value, null included.
 */
package optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class OptionalTest {
    @Test
    public void presentAndAbsent() {
        Optional<String> a = Optional.of("a");
        assertTrue(a.isPresent());
        assertEquals("a", a.get());
        assertEquals(Optional.of("a"), a);
        assertNotEquals(Optional.of("b"), a);
        // The hash is a fixed constant added to the value's own hash, so equal values give equal
        // hashes.
        assertEquals(0x598df91c + "a".hashCode(), a.hashCode());
        assertEquals("Optional.of(a)", a.toString());
        // of refuses null; absent() is the only way to make an empty value.
        assertThrows(NullPointerException.class, () -> Optional.of(null));

        Optional<String> absent = Optional.absent();
        assertFalse(absent.isPresent());
        // absent() returns one shared instance, so identity holds and not just equality.
        assertSame(absent, Optional.absent());
        assertThrows(IllegalStateException.class, absent::get);
    }

    @Test
    public void memoizeCallsTheDelegateOnce() {
        AtomicInteger calls = new AtomicInteger();
        Supplier<Integer> counting = () -> calls.incrementAndGet();
        Supplier<Integer> memo = Suppliers.memoize(counting);
        // The counting supplier returns 1 on its first call, so a second result of 1 and a call
        // count of 1 show the value was cached.
        assertEquals(Integer.valueOf(1), memo.get());
        assertEquals(Integer.valueOf(1), memo.get());
        assertEquals(1, calls.get());
        // Memoizing something already memoized returns it unchanged instead of adding a second
        // layer.
        assertSame(memo, Suppliers.memoize(memo));
        // Once a value is computed, toString shows that value.
        assertEquals("Suppliers.memoize(<supplier that returned 1>)", memo.toString());
        assertThrows(NullPointerException.class, () -> Suppliers.memoize(null));
    }

    @Test
    public void memoizeRetriesAfterAThrowAndKeepsSerializableDelegates() {
        AtomicInteger calls = new AtomicInteger();
        // The intersection cast makes the lambda Serializable, which memoize carries over to its
        // wrapper.
        Supplier<String> flaky = (Supplier<String> & Serializable) () -> {
            if (calls.incrementAndGet() == 1) {
                throw new IllegalStateException("first");
            }
            return "ok";
        };
        Supplier<String> memo = Suppliers.memoize(flaky);
        assertTrue(memo instanceof Serializable);
        // The first call throws, and nothing is cached when it does. The second call therefore
        // runs the delegate again and gets "ok", and the third is served from the cache, so the
        // count stops at 2.
        assertThrows(IllegalStateException.class, memo::get);
        assertEquals("ok", memo.get());
        assertEquals("ok", memo.get());
        assertEquals(2, calls.get());
        assertSame(memo, Suppliers.memoize(memo));
        assertEquals("Suppliers.memoize(<supplier that returned ok>)", memo.toString());
    }

    @Test
    public void ofInstanceComparesByInstance() {
        Supplier<String> x = Suppliers.ofInstance("x");
        assertEquals("x", x.get());
        assertEquals(Suppliers.ofInstance("x"), x);
        assertNotEquals(Suppliers.ofInstance("y"), x);
        assertEquals(Suppliers.ofInstance("x").hashCode(), x.hashCode());
        // Two suppliers of null are equal, so equality copes with a null instance.
        assertEquals(Suppliers.ofInstance(null), Suppliers.ofInstance(null));
        assertEquals("Suppliers.ofInstance(x)", x.toString());
    }
}
