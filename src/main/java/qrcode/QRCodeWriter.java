package qrcode;

import da.f_2;

import java.util.Map;

import r9.a_2;
import r9.c_2;
import r9.g_2;
import r9.h_2;

import bits.b_2;

public final class QRCodeWriter implements g_2 {

  /**
   * Scales the module matrix by the largest whole multiple that fits the requested size plus quiet
   * zone, then centers it. Pixels left over become extra padding.
   */
  private static b_2 renderResult(f_2 qrCode, int width, int height, int quietZone) {
    da.b_2 input = qrCode.a();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.e();
    int inputHeight = input.d();
    // The quiet zone sits on both sides, so it counts twice in each dimension.
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    // A requested width or height of 0 gives the smallest output, one pixel per module.
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    b_2 output = new b_2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.b(inputX, inputY) == 1) {
          output.i(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public b_2 a(String contents,
               a_2 format,
               int width,
               int height,
               Map<c_2,?> hints) throws h_2 {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != a_2.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' + height);
    }

    ca.a_2 errorCorrectionLevel = ca.a_2.L;
    int quietZone = 4;
    // Hint values go through toString. ERROR_CORRECTION must name a constant of ca.a_2 and MARGIN
    // must parse as an int, or valueOf or parseInt throws.
    if (hints != null) {
      if (hints.containsKey(c_2.ERROR_CORRECTION)) {
        errorCorrectionLevel = ca.a_2.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(c_2.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(c_2.MARGIN).toString());
      }
    }

    f_2 code = da.c_2.n(contents, errorCorrectionLevel, hints);
    return renderResult(code, width, height, quietZone);
  }

}
