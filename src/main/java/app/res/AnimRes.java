package app.res;

import com.valsadex.toeic.R;

/**
 * Animation resources of the intro slides.
 */
public final class AnimRes {
    public static final int shake_it = R.anim.shake_it;
}
