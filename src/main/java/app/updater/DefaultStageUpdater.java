package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Resting stage: the view stays in its place.
 */
public class DefaultStageUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
        view.setTranslationY(0);
    }
}
