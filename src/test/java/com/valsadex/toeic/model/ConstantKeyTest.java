/*
 * Checks ConstantKey's tables that turn correct-answer counts into TOEIC listening and reading
 * scores, and its lookup of the part that holds a question number, in both the old and new
 * formats.
 */
package com.valsadex.toeic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConstantKeyTest {

    @Test
    public void scoreMapsCoverEveryCountFromZeroToHundred() {
        Map<Integer, Integer> listening = ConstantKey.getMapScoreToeicListeningNewFormat();
        Map<Integer, Integer> reading = ConstantKey.getMapScoreToeicReadingNewFormat();
        // Each map has 101 keys, one for each count from 0 to 100.
        assertEquals(101, listening.size());
        assertEquals(101, reading.size());
        // The samples include the low end, neighbouring steps and the top score of 495.
        assertEquals(5, (int) listening.get(0));
        assertEquals(385, (int) listening.get(75));
        assertEquals(395, (int) listening.get(76));
        assertEquals(495, (int) listening.get(96));
        assertEquals(5, (int) reading.get(2));
        assertEquals(10, (int) reading.get(3));
        assertEquals(495, (int) reading.get(100));
    }

    @Test
    public void questionNumbersFallIntoTheirParts() {
        List<ToeicTestObject> parts = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            parts.add(new ToeicTestObject());
        }
        // Each pair is a question number and the index of the part expected to hold it, taken on
        // both sides of a boundary.
        int[][] oldFormat = {{10, 0}, {11, 1}, {40, 1}, {41, 2}, {100, 3}, {140, 4}, {141, 5}, {152, 5}, {153, 6}};
        for (int[] c : oldFormat) {
            // assertSame requires the very element of parts, not an equal copy.
            assertSame("question " + c[0], parts.get(c[1]), ConstantKey.getTestObjectPart(c[0], parts));
        }
        int[][] newFormat = {{6, 0}, {7, 1}, {31, 1}, {32, 2}, {130, 4}, {131, 5}, {146, 5}, {147, 6}};
        for (int[] c : newFormat) {
            assertSame("question " + c[0], parts.get(c[1]), ConstantKey.getTestObjectPartNEWFORMAT(c[0], parts));
        }
    }
}
