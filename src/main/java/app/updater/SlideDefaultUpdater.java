package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Resting stage of a slide: fully opaque.
 */
public class SlideDefaultUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
        view.setAlpha(1f);
    }
}
