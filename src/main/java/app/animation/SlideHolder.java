/*
 * Binds the view to a ViewAnimationHelper with the slide-specific default and second-stage
 * updaters; no first-stage updater is set here.
 */
package app.animation;

import android.view.View;

import app.anim.ViewAnimationHelper;
import app.updater.SlideDefaultUpdater;
import app.updater.SlideSecondUpdater;

public class SlideHolder extends ViewAnimationHelper {
    public SlideHolder(View view) {
        super(view);
        setDefaultUpdater(new SlideDefaultUpdater())
                .setSecondUpdater(new SlideSecondUpdater());
    }
}
