/*
 * Picks the saveLayerAlpha overload by API level, returning its save count, and declares a
 * callback interface for drawing onto a canvas.
 */
package canvas;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
  public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right,
                                         float bottom, int alpha) {
    // Above LOLLIPOP the flagless overload is used; LOLLIPOP and older pass ALL_SAVE_FLAG
    // explicitly.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    } else {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
  }

  public interface CanvasRenderer {
    void render(Canvas canvas);
  }
}
