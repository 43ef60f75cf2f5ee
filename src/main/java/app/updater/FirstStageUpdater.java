package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Enter stage: the view rises from one view height below its place as progress goes from 0 to 1.
 */
public class FirstStageUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
        view.setTranslationY((1f - progress) * view.getHeight());
    }
}
