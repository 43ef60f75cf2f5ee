package app.anim.updaters;

import android.view.View;

import app.anim.ViewPropertyUpdater;

/**
 * Leaves the view as it is.
 */
public class DefaultViewPropertyUpdater implements ViewPropertyUpdater {
    @Override
    public void updateView(View view, float progress) {
    }
}
