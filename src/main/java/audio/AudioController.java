package audio;

import android.content.Context;

/**
 * The audio side of a test screen. The screens build one with their context; playback itself runs
 * in the audio page (AudioPageBuilder), so nothing more is asked of it yet.
 */
public class AudioController {
    private final Context context;

    public AudioController(Context context) {
        this.context = context;
    }
}
