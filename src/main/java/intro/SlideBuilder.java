package intro;

import io.github.dreierf.materialintroscreen.SlideFragment;

/**
 * Collects the look and texts of one intro slide and builds its SlideFragment.
 */
public class SlideBuilder {
    private int backgroundColor;
    private int buttonsColor;
    private int image;
    private String title;
    private String description;

    /** Colour resource of the slide's background. */
    public SlideBuilder backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Colour resource of the intro's buttons while this slide shows. */
    public SlideBuilder buttonsColor(int buttonsColor) {
        this.buttonsColor = buttonsColor;
        return this;
    }

    /** Drawable resource shown above the texts. */
    public SlideBuilder image(int image) {
        this.image = image;
        return this;
    }

    public SlideBuilder title(String title) {
        this.title = title;
        return this;
    }

    public SlideBuilder description(String description) {
        this.description = description;
        return this;
    }

    public SlideFragment build() {
        return SlideFragment.createInstance(backgroundColor, buttonsColor, image, title, description);
    }
}
