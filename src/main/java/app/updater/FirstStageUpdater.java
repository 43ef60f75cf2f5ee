package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Enter stage: the view rises from one view height below its place as v goes from 0 to 1.
 */
public class FirstStageUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float v) {
        view.setTranslationY((1f - v) * view.getHeight());
    }
}
