/*
 * Wraps one view with three swappable property updaters and an optional view animation, so callers
 * push a float progress value into the view through whichever slot they pick. The constructor puts
 * default updaters in the first and second slots and leaves the default slot without an updater
 * until setDefaultUpdater is called. Every setter returns the helper so calls can be chained.
 */
package app.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.anim.updaters.DefaultViewPropertyUpdater;

public class ViewAnimationHelper {

    private View view;
    private ViewPropertyUpdater firstUpdater;
    private ViewPropertyUpdater secondUpdater;
    private ViewPropertyUpdater defaultUpdater;

    private Animation animation;

    public ViewAnimationHelper(View view) {
        this.view = view;
        firstUpdater = new DefaultViewPropertyUpdater();
        secondUpdater = new DefaultViewPropertyUpdater();
        loadAnimation(0);
    }

    public ViewAnimationHelper setDefaultUpdater(ViewPropertyUpdater updater) {
        this.defaultUpdater = updater;
        return this;
    }

    public ViewAnimationHelper setFirstUpdater(ViewPropertyUpdater updater) {
        this.firstUpdater = updater;
        return this;
    }

    /**
     * An id of 0 keeps any animation already loaded, so the constructor's call with 0 loads
     * nothing.
     */
    public ViewAnimationHelper loadAnimation(int animID) {
        if (animID != 0) {
            animation = AnimationUtils.loadAnimation(view.getContext(), animID);
        }
        return this;
    }

    public ViewAnimationHelper setSecondUpdater(ViewPropertyUpdater updater) {
        this.secondUpdater = updater;
        return this;
    }

    public void updateDefault(float input) {
        defaultUpdater.updateView(view, input);
    }

    public void updateFirst(float input) {
        firstUpdater.updateView(view, input);
    }

    /**
     * Does nothing until a nonzero animation id has been loaded.
     */
    public void startAnimation() {

        if(animation != null) {
            view.startAnimation(animation);
        }

    }

    public void updateSecond(float input) {
        secondUpdater.updateView(view, input);
    }
}
