/*
 * Tests for the project's QRCodeWriter and LinearBarcodeWriter. The QR output is compared bit for
 * bit with ZXing's own QRCodeWriter, at a fixed 200×200 size and at the smallest size with
 * error-level and margin hints, and bad input is checked for rejection. A small
 * LinearBarcodeWriter subclass with a fixed 50-module code shows how encode scales modules, pads
 * them to centre them and applies the margin hint, and a subclass exposes appendPattern so it can
 * be tested directly.
 */
package qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.barcode.LinearBarcodeWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class BarcodeTest {
    @Test
    public void encodesQrCodeScaledAndCentred() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, matrix.getWidth());
        assertEquals(200, matrix.getHeight());
        // Version 1 is 21 modules, 29 with the quiet zone: multiple 6, padding (200 - 126) / 2.
        assertTrue(matrix.get(37, 37));
        assertFalse(matrix.get(36, 36));
        // Matching ZXing's writer pixel for pixel shows the same scaling, padding and module
        // layout.
        assertEquals(matrix, new com.google.zxing.qrcode.QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200));
    }

    @Test
    public void qrHintsSetLevelAndMargin() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        hints.put(EncodeHintType.MARGIN, "1");
        // A requested size of 0 gives the smallest output, one pixel per module. The hints are
        // given as strings here, and the writer accepts them in that form.
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints);
        // 21 modules plus a margin of 1 on each side, one pixel per module.
        assertEquals(23, matrix.getWidth());
        // With a margin of 1, (1, 1) is the first module of the finder pattern, which is dark.
        assertTrue(matrix.get(1, 1));
        assertEquals(matrix, new com.google.zxing.qrcode.QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints));
    }

    @Test
    public void qrRejectsBadInput() {
        QRCodeWriter writer = new QRCodeWriter();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> writer.encode("", BarcodeFormat.QR_CODE, 10, 10));
        assertEquals("Found empty contents", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.CODE_128, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.QR_CODE, -1, 10));
    }

    /** Fifty modules: one black module then white ones. */
    private static final LinearBarcodeWriter LINEAR = new LinearBarcodeWriter() {
        @Override
        public boolean[] encodeBits(String contents) {
            boolean[] code = new boolean[50];
            code[0] = true;
            return code;
        }
    };

    @Test
    public void linearWriterAppendsPatternsAndRendersWithMargin() throws Exception {
        boolean[] target = new boolean[5];
        // Writes the pattern's runs from position 0 in turns, starting with true: 2 trues, then 3
        // falses. It returns the 5 modules written.
        assertEquals(5, TestWriter.append(target, new int[] {2, 3}));
        assertArrayEquals(new boolean[] {true, true, false, false, false}, target);

        // 50 modules plus margin 10 in width 200: multiple 3, left padding 25.
        BitMatrix matrix = LINEAR.encode("x", BarcodeFormat.CODE_128, 200, 4);
        assertEquals(200, matrix.getWidth());
        assertEquals(4, matrix.getHeight());
        assertFalse(matrix.get(24, 3));
        // Module 0 fills pixels 25 to 27 on every row, since each module is 3 pixels wide and the
        // height is 4 rows, which rows 0 and 3 confirm. Pixel 28 is module 1, which is white.
        assertTrue(matrix.get(25, 3) && matrix.get(27, 0));
        assertFalse(matrix.get(28, 0));
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        // With margin 0 (given as an Integer here) and size 0, the width equals the 50 modules.
        // Empty contents and a negative height are both refused.
        assertEquals(50, LINEAR.encode("x", BarcodeFormat.CODE_128, 0, 0, hints).getWidth());
        assertThrows(IllegalArgumentException.class, () -> LINEAR.encode("", BarcodeFormat.CODE_128, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> LINEAR.encode("x", BarcodeFormat.CODE_128, 1, -1));
    }

    /**
     * Being a subclass lets it call appendPattern, and being abstract means it does not have to
     * implement encodeBits.
     */
    private abstract static class TestWriter extends LinearBarcodeWriter {
        static int append(boolean[] target, int[] pattern) {
            return appendPattern(target, 0, pattern, true);
        }
    }
}
