/*
 * Binds the view to a ViewAnimationHelper and chains in new first-stage, default-stage and
 * second-stage updater instances, so each holder gets its own updater objects.
 */
package app.animation;

import android.view.View;

import app.anim.ViewAnimationHelper;
import app.updater.DefaultStageUpdater;
import app.updater.FirstStageUpdater;
import app.updater.SecondStageUpdater;

public class FlipInHolder extends ViewAnimationHelper {
    public FlipInHolder(View view) {
        super(view);
        setFirstUpdater(new FirstStageUpdater())
                .setDefaultUpdater(new DefaultStageUpdater())
                .setSecondUpdater(new SecondStageUpdater());
    }
}
