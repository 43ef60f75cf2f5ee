// Stands in for SlideFragment of material-intro-screen (io.github.dreierf), which this build does
// not get served: one intro slide with an image, a title and a description on its background colour.
package io.github.dreierf.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Unlike the library's slide, this one has no permission requests or canMoveFurther check, so the
 * user can always pass it.
 */
public class SlideFragment extends Fragment {
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String BUTTONS_COLOR = "buttons_color";
    private static final String IMAGE = "image";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";

    /** Colour and drawable arguments are resource ids; an image of 0 shows none. */
    public static SlideFragment createInstance(int backgroundColor, int buttonsColor, int image,
                                               String title, String description) {
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_COLOR, backgroundColor);
        args.putInt(BUTTONS_COLOR, buttonsColor);
        args.putInt(IMAGE, image);
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        SlideFragment slide = new SlideFragment();
        slide.setArguments(args);
        return slide;
    }

    public int backgroundColor() {
        return requireArguments().getInt(BACKGROUND_COLOR);
    }

    public int buttonsColor() {
        return requireArguments().getInt(BUTTONS_COLOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding * 3);
        if (args.getInt(IMAGE) != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt(IMAGE));
            image.setAdjustViewBounds(true);
            layout.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        layout.addView(text(args.getString(TITLE), 22));
        layout.addView(text(args.getString(DESCRIPTION), 16));
        return layout;
    }

    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, sizeSp, 0, 0);
        return view;
    }
}
