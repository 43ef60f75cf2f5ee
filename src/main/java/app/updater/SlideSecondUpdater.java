package app.updater;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Exit stage of a slide: fades out as progress goes from 0 to 1.
 */
public class SlideSecondUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
        view.setAlpha(1f - progress);
    }
}
