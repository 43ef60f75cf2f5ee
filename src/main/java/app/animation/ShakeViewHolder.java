/*
 * Binds the view to a ViewAnimationHelper and installs second-stage and default-stage updaters but
 * no first-stage one. It then loads the AnimRes.shake_it animation at the end of the chain.
 */
package app.animation;

import android.view.View;

import app.anim.ViewAnimationHelper;
import app.res.AnimRes;
import app.updater.DefaultStageUpdater;
import app.updater.SecondStageUpdater;

public class ShakeViewHolder extends ViewAnimationHelper {
    public ShakeViewHolder(View view) {
        super(view);
        setSecondUpdater(new SecondStageUpdater())
                .setDefaultUpdater(new DefaultStageUpdater())
                .loadAnimation(AnimRes.shake_it);
    }
}
