/*
 * Runs the first-launch intro. onCreate resets the local database, adds a fade-in for the back
 * button, adds four slides and writes a preference flag saying the intro was seen. Passing the
 * last slide opens WelcomeActivity. Because the flag is written at the end of onCreate, it is set
 * as soon as the intro appears, whether or not the user reaches the last slide.
 */
package com.valsadex.toeic.view.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.anim.ViewPropertyUpdater;
import app.database.Itest24DatabaseHelper;

import com.valsadex.toeic.R;

import intro.SlideBuilder;

import io.github.dreierf.materialintroscreen.MaterialIntroActivity;

public class IntroActivity extends MaterialIntroActivity {

    /**
     * Created in onCreate and used only for the reset there.
     */
    private Itest24DatabaseHelper databaseHelper;

    @Override
    public void onLastSlidePassed() {
        // The library's own last-slide handling runs before the next screen is launched.
        super.onLastSlidePassed();
        // Go to next activity
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    /**
     * Changes local state to reflect that the user has already seen the intro slides.
     */
    public void markIntroSeen() {
        // The file name and key must match whatever code reads this flag to decide whether to show
        // the intro again; after this runs, that read returns false.
        SharedPreferences preferences = getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("display-intro", false);
        // apply writes in the background, so this returns before the value reaches storage.
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = new Itest24DatabaseHelper(this);
        // Each creation of this screen, including re-creation after a configuration change, clears
        // the database through resetDatabase.
        databaseHelper.resetDatabase();
        // Turns off the library's fade when leaving the last slide.
        enableLastSlideAlphaExitTransition(false);

        getBackButtonTranslationWrapper().setFirstUpdater(new ViewPropertyUpdater() {
            @Override
            public void updateView(View view, float progress) {
                // The progress value sets the back button's alpha directly, so it is transparent
                // at 0 and opaque at 1.
                view.setAlpha(progress); // Just fade in
            }
        });

        // Slides appear in the order they are added, and all four share the same background and
        // button colors.
        addSlide(new SlideBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.secondary_text_material_light)
                .image(R.drawable.cungthi)
                .title("Cùng với studyapp.example chinh phục giảng đường")
                .description("Bạn đã sẵn sàng?")
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.secondary_text_material_light)
                .image(R.drawable.slide14)
                .title("Tại studyapp.example bạn có thể thử sức với rất nhiều các đề thi trắc nghiệm")
                .description("Cố gắng đạt kết quả cao nhé!")
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.secondary_text_material_light)
                .image(R.drawable.slide1)
                .title("Với studyapp.example bạn có sổ tay các bài giảng hay")
                .description("Bạn có thể ôn luyện lại kiến thức bất cứ khi nào")
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.secondary_text_material_light)
                .image(R.drawable.slide7)
                .title("Và nhớ luôn lưu lại các bài trắc nghiệm và các bài giảng hay các bạn nhé")
                .description("Bắt Đầu Nào!")
                .build());

        // Called last, after every slide has been added.
        markIntroSeen();
    }
}
