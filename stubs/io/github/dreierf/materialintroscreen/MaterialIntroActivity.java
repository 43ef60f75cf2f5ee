// Stands in for MaterialIntroActivity of material-intro-screen (io.github.dreierf), which this
// build does not get served: a screen that pages through the added slides with back and next
// buttons. The back button's translations are the app's own app.anim.ViewAnimationHelper (its
// enter translation is its first updater, run as the first slide scrolls away).
package io.github.dreierf.materialintroscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.anim.ViewAnimationHelper;

public class MaterialIntroActivity extends AppCompatActivity {
    /** A fixed id, so that the pager finds its restored slides again after a re-creation. */
    private static final int PAGER_ID = 0x0f1a7801;

    private final List<SlideFragment> slides = new ArrayList<>();
    private FrameLayout root;
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private Button backButton;
    private Button nextButton;
    private ViewAnimationHelper backButtonTranslationWrapper;
    private boolean lastSlideAlphaExitTransition = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        root.addView(pager);
        backButton = button("BACK", Gravity.BOTTOM | Gravity.START);
        nextButton = button("NEXT", Gravity.BOTTOM | Gravity.END);
        backButton.setVisibility(View.INVISIBLE);
        backButtonTranslationWrapper = new ViewAnimationHelper(backButton);
        backButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        nextButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() < slides.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                passLastSlide();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                showBackButton(position == 0 ? offset : 1f);
            }

            @Override
            public void onPageSelected(int position) {
                showSlideColors(position);
                showBackButton(position == 0 ? 0f : 1f);
            }
        });
        setContentView(root);
    }

    private Button button(String text, int gravity) {
        Button button = new Button(this, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Hides the back button on the first slide; progress 0..1 is how far it has scrolled away. */
    private void showBackButton(float progress) {
        backButton.setVisibility(progress > 0 ? View.VISIBLE : View.INVISIBLE);
        backButtonTranslationWrapper.updateFirst(progress);
    }

    private void showSlideColors(int position) {
        SlideFragment slide = slides.get(position);
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        int buttonsColor = ContextCompat.getColor(this, slide.buttonsColor());
        backButton.setTextColor(buttonsColor);
        nextButton.setTextColor(buttonsColor);
        nextButton.setText(position == slides.size() - 1 ? "DONE" : "NEXT");
    }

    /** Ends the intro after the last slide, fading the slides out first when enabled. */
    private void passLastSlide() {
        if (lastSlideAlphaExitTransition) {
            pager.animate().alpha(0f).withEndAction(this::finishIntro).start();
        } else {
            finishIntro();
        }
    }

    private void finishIntro() {
        onLastSlidePassed();
        finish();
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        showSlideColors(pager.getCurrentItem());
    }

    /** Whether the slides fade out when the user goes past the last one. */
    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExitTransition = enable;
    }

    public ViewAnimationHelper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    /** Called once the user has gone past the last slide, just before the screen closes. */
    public void onLastSlidePassed() {
    }
}
