package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Exit stage: the view sinks by up to one view height below its place as v goes from 0 to 1.
 */
public class SecondStageUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float v) {
        view.setTranslationY(v * view.getHeight());
    }
}
