/*
 * Declares the Retrofit endpoints for lesson categories, lessons, lesson details, tests, test
 * questions, test submission and question error reports. Each call except the category GET is a
 * POST whose form object is sent as the request body by the converter on the Retrofit instance.
 * Each method returns an unexecuted Call that the caller must execute or enqueue. Paths are
 * relative to the base URL of the Retrofit instance that creates the implementation.
 */
package app.api;

import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24CategoryResponse;
import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetailForm;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24ReportQuestion;
import com.valsadex.toeic.model.Itest24TestsForm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LessonApi {


  // ================================================================================================
  //  LESSONS                                           LESSONS
  // ================================================================================================
  @GET("appcommon/getAppToeicCategory")
  Call<Itest24CategoryResponse> getAppCategories();

  /**
   * Lesson lists and test lists share one data response type, while the lesson detail and
   * tests-by-lesson calls return a lesson object instead.
   */
  @POST("itest24common/getListDataLessons")
  Call<Itest24DataResponse> getLessons(@Body Itest24LessonsForm form);

  /**
   * Sends a category request but gets back the same response type as the category GET above.
   */
  @POST("itest24common/getDataForViewMainLessons")
  Call<Itest24CategoryResponse> getMainLessonsView(@Body Itest24CategoryRequest request);

  // ================================================================================================
  //  LESSONS DETAIL                         LESSONS DETAIL
  // ================================================================================================
  @POST("itest24common/getListDataLessonsDetail")
  Call<Itest24Lessons> getLessonsDetail(@Body Itest24LessonsDetailForm form);

  // ================================================================================================
  //  TESTS                                                   TESTS
  // ================================================================================================
  @POST("itest24common/getListDataTestFollowLesson")
  Call<Itest24Lessons> getTestsFollowLesson(@Body Itest24TestsForm form);

  @POST("itest24common/getListDataTest")
  Call<Itest24DataResponse> getTests(@Body Itest24TestsForm form);

  /**
   * Takes the same test form as getTests, so only the path decides whether tests or their
   * questions come back.
   */
  @POST("itest24common/getListQuestionForTest")
  Call<Itest24DataResponse> getQuestionsForTest(@Body Itest24TestsForm form);

  /**
   * EndTestResponse has no import, so it resolves to a type in this package.
   */
  @POST("itest24common/finishTest")
  Call<EndTestResponse> finishTest(@Body Itest24EndTestDataRequest request);

  @POST("itest24common/reportQuestionError")
  Call<Itest24DataResponse> reportQuestionError(@Body Itest24ReportQuestion report);

}
