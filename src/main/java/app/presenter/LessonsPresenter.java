/*
 * Fetches lesson categories, lessons, lesson tags, lesson details and tests through a Retrofit
 * LessonApi and hands each result list to a LessonCategoryView. The constructor takes a Context
 * from the view, builds the base URL from that context and creates the service. Each load method
 * enqueues one asynchronous call, and its callback forwards one list from the response body to one
 * view method. Only loadCategories tells the view about a failure, by passing null; the other
 * methods only log the failure.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.config.AppSettings;
import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;
import app.support.FormatUtils;

import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24CategoryResponse;
import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetailForm;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24TestsForm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsPresenter implements LessonCategoryPresenter {
    private final AppSettings config;
    private Context context;
    private String baseUrl;
    private LessonApi service;

    private final LessonCategoryView viewCategory;

    public LessonsPresenter(final AppSettings appSettings,
                            final LessonCategoryView view) {
        this.config = appSettings;
        this.viewCategory = view;
        // A Fragment supplies its host context through getContext(), which is null until the
        // fragment is attached, so the presenter needs an attached fragment.
        if (view instanceof Fragment) {
            this.context = ((Fragment) view).getContext();
        } else if (view instanceof AppCompatActivity) {
            this.context = (Context) view;
        } else {
            // Any other view type fails construction at once, because a Context is required to
            // build the base URL and the Retrofit client below.
            throw new RuntimeException("Cannot cast Itest24LessonsContract.View to Activity or Fragment");
        }
        this.baseUrl = FormatUtils.getBaseUrl(this.context);
        this.service = RetrofitClient.getRetrofit(this.context, baseUrl).create(LessonApi.class);
    }

    /**
     * Static accessor that the anonymous callbacks use, through LessonsPresenter.this, to reach
     * the view.
     */
    static LessonCategoryView getView(LessonsPresenter lessonsPresenter) {
        return lessonsPresenter.viewCategory;
    }

    @Override
    public void loadLessonsDetail(Itest24LessonsDetailForm mLessonsDetailForm) {
        // enqueue is asynchronous, so this method returns before any response arrives and the view
        // is updated later from the callback.
        service.getLessonsDetail(mLessonsDetailForm).enqueue(new Callback<Itest24Lessons>() {
            @Override
            public void onFailure(Call<Itest24Lessons> call, Throwable t) {
                // A failure is only logged, and the view is never told, so any loading state it
                // shows stays as it is.
                Log.e("getListDataLessonsDetai", t.getMessage());
            }

            @Override
            public void onResponse(Call<Itest24Lessons> call, Response<Itest24Lessons> response) {
                // Retrofit leaves body() null for non-2xx responses, so server errors also end
                // here silently.
                if (response.body() == null) {
                    return;
                }
                getView(LessonsPresenter.this).showLessonsDetail(response.body().getLstItest24LessonsDetail());
            }
        });
    }

    @Override
    public void loadTestsFollowLesson(Itest24TestsForm mTestsForm) {
        service.getTestsFollowLesson(mTestsForm).enqueue(new Callback<Itest24Lessons>() {
            @Override
            public void onFailure(Call<Itest24Lessons> call, Throwable t) {
                Log.e("getDataTestFollowLesson", t.getMessage());
            }

            @Override
            public void onResponse(Call<Itest24Lessons> call, Response<Itest24Lessons> response) {
                // Same rule as in loadLessonsDetail: no body means no view call at all.
                if (response.body() == null) return;
                else {
                    getView(LessonsPresenter.this).showTests(response.body().getLstItest24TestsBO());
                }
            }
        });
    }

    @Override
    public void loadLessonTags(Itest24LessonsForm mLessonsForm) {
        // loadLessonTags and loadLessons send the same getLessons request and read the same
        // lstItest24LessonsBO list. They differ only in the view method that receives it.
        service.getLessons(mLessonsForm).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                Log.e("getLessonsTags", t.getMessage());
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                if (response.body() == null) return;
                else {
                    getView(LessonsPresenter.this).showLessonTags(response.body().getLstItest24LessonsBO());
                }
            }
        });
    }

    @Override
    public void loadLessons(Itest24LessonsForm mLessonsForm) {
        service.getLessons(mLessonsForm).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                // This failure is logged under the same tag as loadLessonTags, so the log does not
                // show which of the two calls failed.
                Log.e("getLessonsTags", t.getMessage());
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                if (response.body() == null) return;
                else {
                    getView(LessonsPresenter.this).showLessons(response.body().getLstItest24LessonsBO());
                }
            }
        });
    }

    @Override
    public void loadCategories(Itest24CategoryRequest mCategoryRequest) {
        service.getMainLessonsView(mCategoryRequest).enqueue(new Callback<Itest24CategoryResponse>() {
            @Override
            public void onFailure(Call<Itest24CategoryResponse> call, Throwable t) {
                Log.e("getLessonsTags", t.getMessage());
                // Unlike the other loaders, a network failure reaches the view as a null category
                // list, so showCategories must accept null.
                getView(LessonsPresenter.this).showCategories(null);
            }

            @Override
            public void onResponse(Call<Itest24CategoryResponse> call, Response<Itest24CategoryResponse> response) {
                List<Itest24Category> lstCategory;
                // Only status 200 counts as success. A 204 or any other code, even another 2xx,
                // gives null, for example code 204 → showCategories(null).
                if (response.code() != 200 || response.body() == null) {
                    lstCategory = null;
                } else {
                    lstCategory = response.body().getLstCategory();
                }
                getView(LessonsPresenter.this).showCategories(lstCategory);
            }
        });
    }
}
