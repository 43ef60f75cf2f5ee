// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which is published on JitPack only, not on
// Maven Central, so it can't be had here: easing curves for the chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Speeds up through the first half and slows down through the second. */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
}
