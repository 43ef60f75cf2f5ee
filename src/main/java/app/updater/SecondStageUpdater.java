package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Exit stage: the view sinks by up to one view height below its place as progress goes from 0 to 1.
 */
public class SecondStageUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
        view.setTranslationY(progress * view.getHeight());
    }
}
