/*
 * Resolves theme attributes into packed ARGB colors or ColorStateLists, and does small color
 * arithmetic on plain ints with ColorUtils. Each resolver gets a TypedValue from ThemeAttributes
 * and hands it to resolveColorValue or resolveColorStateListValue. Those load the referenced color
 * resource when resourceId is nonzero and otherwise use the inline data. The optional and
 * OrDefault variants fall back to null or the given default when ThemeAttributes.resolve returns
 * null.
 */
package color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import resources.ThemeAttributes;

public class ThemeColors {

    /**
     * Scales the color's existing alpha rather than replacing it, with integer division
     * truncating: alpha 128 on a color whose alpha is 128 gives 128*128/255 = 64.
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveColorOrDefault(Context context, int attr, int defaultColor) {
        Integer resolved = resolveOptionalColor(context, attr);
        return resolved != null ? resolved : defaultColor;
    }

    public static int resolveThemeColor(Context context, int attr, String argbFallback) {
        TypedValue value = ThemeAttributes.resolveRequired(context, attr, argbFallback);
        return resolveColorValue(context, value);
    }

    public static int resolveViewColor(View view, int attr) {
        TypedValue value = ThemeAttributes.resolveRequiredForView(view, attr);
        return resolveColorValue(view.getContext(), value);
    }

    /**
     * Goes through the view's context and the optional resolve path, so it falls back to the
     * default where resolveViewColor would use resolveRequiredForView.
     */
    public static int resolveViewColorOrDefault(View view, int attr, int defaultColor) {
        return resolveColorOrDefault(view.getContext(), attr, defaultColor);
    }

    public static Integer resolveOptionalColor(Context context, int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        return value != null ? resolveColorValue(context, value) : null;
    }

    public static ColorStateList resolveColorStateListOrDefault(Context context, int attr, ColorStateList defaultValue) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        ColorStateList resolved = value != null ? resolveColorStateListValue(context, value) : null;
        return resolved != null ? resolved : defaultValue;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        }
        // Unlike resolveColorStateListOrDefault, inline data of 0 returns null here instead of a
        // single-color list holding 0.
        if (value.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, value.resourceId);
        }
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    public static boolean isColorLight(int color) {
        // Transparent (0) is excluded before the luminance test, and anything above 0.5 luminance
        // counts as light.
        return color != Color.TRANSPARENT && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5D;
    }

    public static int compositeOver(int baseColor, int overlayColor) {
        // ColorUtils.compositeColors takes the foreground first, so the arguments are swapped to
        // read as base, then overlay.
        return androidx.core.graphics.ColorUtils.compositeColors(overlayColor, baseColor);
    }

    public static int blendColors(int fromColor, int toColor, float ratio) {
        // The ratio scales toColor's alpha before it is laid over fromColor: an opaque toColor at
        // ratio 0.25 gets alpha round(63.75) = 64, ratio 0 leaves fromColor, and ratio 1 gives
        // toColor.
        int tint = androidx.core.graphics.ColorUtils.setAlphaComponent(toColor, Math.round(Color.alpha(toColor) * ratio));
        return compositeOver(fromColor, tint);
    }

    public static int blendViewColors(View view, int fromAttr, int toAttr, float ratio) {
        int fromColor = resolveViewColor(view, fromAttr);
        int toColor = resolveViewColor(view, toAttr);
        return blendColors(fromColor, toColor, ratio);
    }

    private static int resolveColorValue(Context context, TypedValue value) {
        // A nonzero resourceId means the attribute points at a color resource, which ContextCompat
        // loads for the context's theme; otherwise data already holds the ARGB value.
        return value.resourceId != 0
                ? androidx.core.content.ContextCompat.getColor(context, value.resourceId)
                : value.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context, TypedValue value) {
        return value.resourceId != 0
                ? androidx.core.content.ContextCompat.getColorStateList(context, value.resourceId)
                : ColorStateList.valueOf(value.data);
    }
}
