/*
 * Covers small helpers: MathUtils.clamp and its bounds check, CacheFactory building caches per
 * call, the equality and printing of ConstraintState values, and ThrowableSuppressor.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import app.factory.Cache;
import app.factory.CacheFactory;
import app.work.ConstraintState;

import org.junit.Test;

import util.throwable.ThrowableSuppressor;

public class SmallUtilsTest {
    @Test
    public void clampsIntoRange() {
        // 5 is cut down to the max 3 and -1 raised to the min 0, while 2 already lies in range.
        assertEquals(3, MathUtils.clamp(5, 0, 3));
        assertEquals(0, MathUtils.clamp(-1, 0, 3));
        assertEquals(2, MathUtils.clamp(2, 0, 3));
        // Bounds given the wrong way round are rejected, and the message names both values.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> MathUtils.clamp(1, 3, 0));
        assertEquals("min (3) must be less than or equal to max (0)", e.getMessage());
    }

    @Test
    public void cacheFactoryBuildsANewCacheEachTime() {
        CacheFactory factory = CacheFactory.newInstance(() -> null, () -> "images", () -> 4);
        Cache first = factory.get();
        assertNotNull(first);
        // Each get() returns a different Cache object.
        assertNotSame(first, factory.get());
        assertNotNull(CacheFactory.createInstance(null, "images", 4));
        // A null from the third supplier surfaces as NullPointerException on get(), not when the
        // factory is made.
        assertThrows(NullPointerException.class, () -> CacheFactory.newInstance(() -> null, () -> "images", () -> null).get());
    }

    @Test
    public void constraintStates() {
        assertEquals(new ConstraintState.ConstraintsNotMet(2), new ConstraintState.ConstraintsNotMet(2));
        assertNotEquals(new ConstraintState.ConstraintsNotMet(2), new ConstraintState.ConstraintsNotMet(3));
        assertNotEquals(new ConstraintState.ConstraintsNotMet(2), ConstraintState.ConstraintsMet.instance);
        // hashCode equals the reason, 2, and toString prints the class name with its reason field.
        assertEquals(2, new ConstraintState.ConstraintsNotMet(2).hashCode());
        assertEquals("ConstraintsNotMet(reason=2)", new ConstraintState.ConstraintsNotMet(2).toString());
    }

    @Test
    public void suppressorAddsSuppressedAndMakesARandom() {
        Exception cause = new Exception("cause");
        Exception extra = new Exception("extra");
        ThrowableSuppressor suppressor = new ThrowableSuppressor();
        suppressor.addSuppressed(cause, extra);
        assertArrayEquals(new Throwable[] {extra}, cause.getSuppressed());
        // newStrategy returns an object with nextInt, and the bound 10 keeps its result in 0 to 9.
        int n = suppressor.newStrategy().nextInt(10);
        assertTrue(n >= 0 && n < 10);
        // A null primary throwable is rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> suppressor.addSuppressed(null, extra));
    }
}
