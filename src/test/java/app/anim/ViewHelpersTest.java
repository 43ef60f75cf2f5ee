/*
 * Robolectric tests for the view animation helpers, canvas layer saving and ThemeColors. The stage
 * presets are checked against a 100 by 40 view, so each translation is a fraction of its 40-pixel
 * height. The colour checks use one themed context, resolving attributes the app theme sets and
 * one it does not.
 */
package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.animation.FadeInHolder;
import app.animation.FlipInHolder;
import app.animation.ShakeViewHolder;
import app.animation.SlideHolder;
import app.animation.ZoomHolder;

import canvas.CanvasCompat;

import color.ThemeColors;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    /**
     * Wrapping the application in the app theme is what lets the theme colour attributes below
     * resolve at all.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.valsadex.toeic.R.style.AppTheme);

    /**
     * The layout gives a height of 40, which the stage updaters multiply by progress.
     */
    private View laidOutView() {
        View view = new View(context);
        view.layout(0, 0, 100, 40);
        return view;
    }

    /**
     * The first updater records the progress only when it gets the helper's own view, and
     * otherwise records -1.
     */
    @Test
    public void helperPassesItsViewToEachUpdater() {
        View view = laidOutView();
        float[] seen = new float[1];
        ViewAnimationHelper helper = new ViewAnimationHelper(view)
                .setFirstUpdater((v, p) -> seen[0] = v == view ? p : -1);
        helper.updateFirst(.5f);
        assertEquals(.5f, seen[0], 0f);
        // With no second updater set this call does not throw, and with no animation set
        // startAnimation leaves the view without one. A missing default updater, however, gives
        // NullPointerException.
        helper.updateSecond(.5f);
        helper.startAnimation();
        assertNull(view.getAnimation());
        assertThrows(NullPointerException.class, () -> helper.updateDefault(.5f));
        helper.setDefaultUpdater((v, p) -> seen[0] = p).updateDefault(.25f);
        assertEquals(.25f, seen[0], 0f);
    }

    @Test
    public void presetsMoveFadeAndShake() {
        View view = laidOutView();
        FadeInHolder fade = new FadeInHolder(view);
        fade.updateFirst(.25f);
        // FadeIn's enter stage: (1 - 0.25) * 40 = 30.
        assertEquals(30f, view.getTranslationY(), 0f);
        fade.updateDefault(.25f);
        assertEquals(0f, view.getTranslationY(), 0f);
        fade.updateSecond(.5f);
        // The exit stage: 0.5 * 40 = 20; the resting stage in between set the translation back to
        // 0.
        assertEquals(20f, view.getTranslationY(), 0f);
        new FlipInHolder(view).updateFirst(1f);
        assertEquals(0f, view.getTranslationY(), 0f);
        new ZoomHolder(view).updateSecond(1f);
        // Full progress gives the two extremes: entering ends at 0 and exiting ends at the full
        // height of 40.
        assertEquals(40f, view.getTranslationY(), 0f);

        SlideHolder slide = new SlideHolder(view);
        slide.updateSecond(.25f);
        // The slide's exit stage fades the view: alpha is 1 - 0.25.
        assertEquals(.75f, view.getAlpha(), 0f);
        slide.updateDefault(.25f);
        assertEquals(1f, view.getAlpha(), 0f);

        new ShakeViewHolder(view).startAnimation();
        assertNotNull(view.getAnimation());
    }

    @Test
    public void saveLayerAlphaGivesASaveCount() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The call returns the save count from before the layer, 1 on a fresh canvas, and the
        // layer raises the count to 2.
        assertEquals(1, CanvasCompat.saveLayerAlphaCompat(canvas, 0, 0, 10, 10, 128));
        assertEquals(2, canvas.getSaveCount());
    }

    @Test
    public void colourArithmetic() {
        // The given alpha scales the colour's existing alpha rather than replacing it: 0xFF gives
        // 0x80, and 0x80 gives 0x40.
        assertEquals(0x80112233, ThemeColors.withAlpha(0xFF112233, 128));
        assertEquals(0x40112233, ThemeColors.withAlpha(0x80112233, 128));
        assertTrue(ThemeColors.isColorLight(Color.WHITE));
        assertFalse(ThemeColors.isColorLight(Color.BLACK));
        assertFalse(ThemeColors.isColorLight(Color.TRANSPARENT));
        // A quarter of the way from black to white, each channel is 255 * 0.25 rounded, which is
        // 0x40.
        assertEquals(0xFF404040, ThemeColors.blendColors(0xFF000000, 0xFFFFFFFF, 0.25f));
        // Two opaque colours composite to the second argument's colour.
        assertEquals(0xFF000000, ThemeColors.compositeOver(0xFFFFFFFF, 0xFF000000));
    }

    /**
     * Every lookup path for colorPrimary agrees on one value. A blend with ratio 1 gives the
     * second attribute's colour.
     */
    @Test
    public void resolvesThemeColours() {
        View view = new View(context);
        int primary = ThemeColors.resolveThemeColor(context, R.attr.colorPrimary, "test");
        assertEquals(primary, ThemeColors.resolveViewColor(view, R.attr.colorPrimary));
        assertEquals(Integer.valueOf(primary), ThemeColors.resolveOptionalColor(context, R.attr.colorPrimary));
        assertEquals(primary, ThemeColors.resolveColorOrDefault(context, R.attr.colorPrimary, 7));
        assertEquals(primary, ThemeColors.resolveViewColorOrDefault(view, R.attr.colorPrimary, 7));
        assertEquals(primary, ThemeColors.resolveColorStateList(context, R.attr.colorPrimary).getDefaultColor());
        assertEquals(primary, ThemeColors.resolveColorStateListOrDefault(context, R.attr.colorPrimary, null).getDefaultColor());
        assertEquals(primary, ThemeColors.blendViewColors(view, R.attr.colorOnPrimary, R.attr.colorPrimary, 1f));

        // An attribute the theme does not set.
        int unset = R.attr.chipIcon;
        // For the unset attribute, the optional and list lookups return null, and the lookups with
        // a default return that default.
        assertNull(ThemeColors.resolveOptionalColor(context, unset));
        assertEquals(7, ThemeColors.resolveColorOrDefault(context, unset, 7));
        ColorStateList fallback = ColorStateList.valueOf(7);
        assertEquals(fallback, ThemeColors.resolveColorStateListOrDefault(context, unset, fallback));
        assertNull(ThemeColors.resolveColorStateList(context, unset));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ThemeColors.resolveThemeColor(context, unset, "TestComponent"));
        // The required lookup's message starts with the component name that was passed in.
        assertTrue(e.getMessage().startsWith("TestComponent requires a value"));
        assertThrows(IllegalArgumentException.class, () -> ThemeColors.resolveViewColor(view, unset));
    }
}
