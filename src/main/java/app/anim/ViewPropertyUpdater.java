package app.anim;

import android.view.View;

/**
 * Applies progress to the given view. ViewAnimationHelper always passes its own view.
 */
public interface ViewPropertyUpdater {
    void updateView(View view, float progress);
}
