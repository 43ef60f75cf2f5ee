/*
 * Checks Kotlin string and number-parsing helpers called from Java, including their $default
 * forms. In those forms an int mask picks which parameters to reset to their defaults: bit 1 for
 * the first parameter after the receiver, 2 for the second and 4 for the third.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TextTest {
    @Test
    public void parsesIntsAndLongsOrGivesNull() {
        assertEquals(Integer.valueOf(123), StringsKt.toIntOrNull("123"));
        // A leading plus sign is accepted, and the minimum int parses even though its magnitude
        // exceeds the largest positive int.
        assertEquals(Integer.valueOf(7), StringsKt.toIntOrNull("+7"));
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), StringsKt.toIntOrNull("-2147483648"));
        assertEquals(Integer.valueOf(255), NumberParsingKt.toIntOrNull("ff", 16));
        assertEquals(Long.valueOf(Long.MIN_VALUE), StringsKt.toLongOrNull("-9223372036854775808"));
        assertEquals(Long.valueOf(-255), NumberParsingKt.toLongOrNull("-ff", 16));
        // Overflow by one, a lone sign, empty text, trailing letters and an unknown leading symbol
        // each give null.
        for (String bad : new String[] {"2147483648", "+", "", "12a", "*1"}) {
            assertNull(bad, StringsKt.toIntOrNull(bad));
        }
        for (String bad : new String[] {"9223372036854775808", "-", "", "1x"}) {
            assertNull(bad, StringsKt.toLongOrNull(bad));
        }
        // A radix outside 2 to 36 throws instead of returning null, and so does a null string
        // below.
        assertThrows(IllegalArgumentException.class, () -> NumberParsingKt.toIntOrNull("1", 37));
        assertThrows(IllegalArgumentException.class, () -> NumberParsingKt.toLongOrNull("1", 1));
        assertThrows(NullPointerException.class, () -> StringsKt.toIntOrNull(null));
    }

    @Test
    public void stringHelpersGiveKotlinResults() throws Exception {
        assertTrue(StringsKt.isBlank(" \t"));
        assertFalse(StringsKt.isBlank(" a "));
        // Mask bit 2 puts ignoreCase back to its default, false.
        assertTrue(StringsKt.contains("Hello", 'h', true, 0, null));
        // With mask 2 the search is case-sensitive, so lowercase h is not found.
        assertFalse(StringsKt.contains("Hello", 'h', true, 2, null));
        assertTrue(StringsKt.contains("Hello", "LL", true, 0, null));
        assertTrue(StringsKt.endsWith("Hello", "LO", true, 0, null));
        assertFalse(StringsKt.endsWith("Hello", "LO", false));
        assertTrue(StringsKt.startsWith("Hello", "he", true, 0, null));
        // startIndex 2 starts the comparison at the first l, and ignoreCase lets it match LL.
        assertTrue(StringsKt.startsWith("Hello", "LL", 2, true));
        // Mask 4 resets ignoreCase to false, so the same check fails.
        assertFalse(StringsKt.startsWith("Hello", "LL", 2, true, 4, null));
        // Bit 2 puts startIndex back to 0 (indexOf) or the last index (lastIndexOf).
        assertEquals(1, StringsKt.indexOf("banana", 'a', 4, false, 2, null));
        assertEquals(3, StringsKt.indexOf("banana", "ana", 2, false, 0, null));
        assertTrue(StringsKt.regionMatches("Hello", 1, "xELL", 1, 3, true, 0, null));
        // startIndex 0 is reset to the last index, 5, where an a sits.
        assertEquals(5, StringsKt.lastIndexOf("banana", 'a', 0, false, 2, null));
        // Searching back from 2 finds "an" at 1 and skips the one at 3.
        assertEquals(1, StringsKt.lastIndexOf("banana", "an", 2, false, 0, null));
        assertEquals("a b", StringsKt.trim("  a b \n").toString());
        assertEquals("fix", StringsKt.removePrefix("prefix", "pre"));
        assertEquals("pre", StringsKt.removeSuffix("prefix", "fix"));
        assertEquals("mid", StringsKt.removeSurrounding("\"mid\"", "\"", 0, null));
        // Mask 4 resets the limit of 4 to 0, meaning no limit, so all three parts come back.
        assertEquals(Arrays.asList("a", "b", "c"), StringsKt.split("a,b;c", new char[] {',', ';'}, false, 0, 4, null));
        // Limit 2 stops after one split, leaving b;c whole.
        assertEquals(Arrays.asList("a", "b;c"), StringsKt.split("a,b;c", new char[] {',', ';'}, false, 2, 0, null));
        assertEquals("  7", StringsKt.padStart("7", 3, '0', 2, null));
        assertEquals("007", StringsKt.padStart("7", 3, '0', 0, null));
        // With ignoreCase true the capital A is replaced too; mask 4 in the next call restores
        // case-sensitive matching.
        assertEquals("bXnXnX", StringsKt.replace("bAnana", 'a', 'X', true, 0, null));
        assertEquals("bAnXnX", StringsKt.replace("bAnana", 'a', 'X', true, 4, null));
        assertEquals("b--a", StringsKt.replace("banana", "an", "-", false, 0, null));
        assertEquals("x=1", StringsKt.replaceBefore("key=1", '=', "x", 0, null));
        assertEquals("x=1", StringsKt.replaceBefore("key=1", "=", "x", 0, null));
        assertEquals("key=2", StringsKt.replaceAfter("key=1", '=', "2", 0, null));
        assertEquals("key=2", StringsKt.replaceAfter("key=1", "=", "2", 0, null));
        assertEquals("a.b.z", StringsKt.replaceAfterLast("a.b.c", '.', "z", 0, null));
        // When the delimiter is absent, the text comes back unchanged.
        assertEquals("no delimiter", StringsKt.replaceAfterLast("no delimiter", '.', "z", 0, null));
        // The blank first and last lines are dropped, and the common four-space indent is removed.
        assertEquals("a\n  b", StringsKt.trimIndent("\n    a\n      b\n"));
        assertEquals('c', StringsKt.last("abc"));
        assertEquals("ab", StringsKt.take("abc", 2));
        assertEquals("bc", StringsKt.takeLast("abc", 2));
        StringBuilder out = new StringBuilder();
        // A null transform appends the char as it is, while a transform supplies the text to
        // append.
        StringsKt.appendElement(out, 'x', null);
        StringsKt.appendElement(out, 5, value -> "<" + value + ">");
        assertEquals("x<5>", out.toString());
    }
}
