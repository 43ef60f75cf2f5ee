/*
 * Binds the view to a ViewAnimationHelper with new default-stage and second-stage updaters; no
 * first-stage updater or animation resource is set here.
 */
package app.animation;

import android.view.View;

import app.anim.ViewAnimationHelper;
import app.updater.DefaultStageUpdater;
import app.updater.SecondStageUpdater;

public class ZoomHolder extends ViewAnimationHelper {
    public ZoomHolder(View view) {
        super(view);
        setDefaultUpdater(new DefaultStageUpdater())
                .setSecondUpdater(new SecondStageUpdater());
    }
}
