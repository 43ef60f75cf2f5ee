/*
 * Declares the requests of the lesson screens, one per kind of data, each taking the form or
 * request object that describes it; LessonCategoryView has a show method for each of the same five
 * kinds.
 */
package app.contract;

import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24LessonsDetailForm;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24TestsForm;

/**
 * Loads lesson categories, lessons, their sections and tests for a LessonCategoryView.
 */
public interface LessonCategoryPresenter {
    void loadLessonsDetail(Itest24LessonsDetailForm form);

    void loadTestsFollowLesson(Itest24TestsForm form);

    void loadLessonTags(Itest24LessonsForm form);

    void loadLessons(Itest24LessonsForm form);

    void loadCategories(Itest24CategoryRequest request);
}
