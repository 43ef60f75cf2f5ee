/*
 * Declares one show method for each kind of loaded result, each taking the whole list; lesson tags
 * arrive as Itest24Lessons, the same element type as lessons.
 */
package app.contract;

import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24Tests;

import java.util.List;

/**
 * The screen that LessonsPresenter reports to.
 */
public interface LessonCategoryView {
    void showLessonsDetail(List<Itest24LessonsDetail> lessonsDetails);

    void showTests(List<Itest24Tests> tests);

    void showLessonTags(List<Itest24Lessons> lessons);

    void showLessons(List<Itest24Lessons> lessons);

    void showCategories(List<Itest24Category> categories);
}
