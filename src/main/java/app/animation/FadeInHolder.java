/*
 * Attaches a ViewAnimationHelper to the given view and installs first-stage, default-stage and
 * second-stage updaters. Each setter returns the object that the next setter is called on.
 */
package app.animation;

import android.view.View;

import app.anim.ViewAnimationHelper;
import app.updater.DefaultStageUpdater;
import app.updater.FirstStageUpdater;
import app.updater.SecondStageUpdater;

public class FadeInHolder extends ViewAnimationHelper {
    public FadeInHolder(View view) {
        super(view);
        setFirstUpdater(new FirstStageUpdater())
                .setDefaultUpdater(new DefaultStageUpdater())
                .setSecondUpdater(new SecondStageUpdater());
    }
}
