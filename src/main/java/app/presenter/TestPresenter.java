/*
 * Loads questions, answer-method files and tests for a test form, and sends question-error
 * reports, through a Retrofit LessonApi. It forwards every result to a DownloadListener.
 * Construction takes a Context from the listener, which must be a Fragment or an
 * AppCompatActivity, and builds the service from that context's base URL. Every callback path,
 * success or failure, calls the listener, and it passes null whenever the request fails or the
 * body is null. Only loadTestTags signals the listener before the request is sent.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.config.AppSettings;
import app.contract.DownloadListener;
import app.support.FormatUtils;

import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24ReportQuestion;
import com.valsadex.toeic.model.Itest24TestsForm;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestPresenter {
    private final AppSettings config;
    private Context context;
    private String baseUrl;
    private LessonApi service;
    private final DownloadListener view;

    public TestPresenter(final AppSettings appSettings,
                         final DownloadListener listener) {
        this.config = appSettings;
        this.view = listener;
        // getContext() on a Fragment is null before attachment, and the base URL and Retrofit
        // client below need a real context.
        if (listener instanceof Fragment) {
            this.context = ((Fragment) listener).getContext();
        } else if (listener instanceof AppCompatActivity) {
            this.context = (Context) listener;
        } else {
            throw new RuntimeException("Cannot cast Itest24TestContract.View to Activity or Fragment");
        }
        this.baseUrl = FormatUtils.getBaseUrl(this.context);
        this.service = RetrofitClient.getRetrofit(this.context, baseUrl).create(LessonApi.class);
    }

    /**
     * Static accessor through which the anonymous callbacks reach the listener via
     * TestPresenter.this.
     */
    static DownloadListener getView(TestPresenter testPresenter) {
        return testPresenter.view;
    }

    /**
     * Sends the same getQuestionsForTest request as loadAnswerMethodFiles; the two differ only in
     * which list of the response is read.
     */
    public void loadQuestions(Itest24TestsForm mTestsForm) {
        this.service.getQuestionsForTest(mTestsForm).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                Log.e("getListQuestionForTest", t.getMessage());
                // A failure still calls showQuestions, with null, so the listener can tell a
                // failure apart from a list.
                getView(TestPresenter.this).showQuestions(null);
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                // Retrofit leaves body() null for non-2xx responses, so a server error is reported
                // the same way as a network failure.
                if (response.body() == null) {
                    getView(TestPresenter.this).showQuestions(null);
                    return;
                } else {
                    getView(TestPresenter.this).showQuestions(response.body().getLstItest24Questions());
                }
            }
        });
    }


    /**
     * Repeats the question request and takes lstItest24AnswersMethodFileBO from the same response
     * type, so both lists come from one endpoint.
     */
    public void loadAnswerMethodFiles(Itest24TestsForm mTestsForm) {
        this.service.getQuestionsForTest(mTestsForm).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                Log.e("getListQuestionForTest", t.getMessage());
                // Null tells the listener that no answer-method files could be loaded.
                getView(TestPresenter.this).showAnswerMethodFiles(null);
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                if (response.body() == null) {
                    getView(TestPresenter.this).showAnswerMethodFiles(null);
                    return;
                } else {
                    getView(TestPresenter.this).showAnswerMethodFiles(response.body().getLstItest24AnswersMethodFileBO());
                }
            }
        });
    }

    /**
     * showLoading is called before the request is queued. On failure or a null body the listener
     * gets null.
     */
    public void loadTestTags(Itest24TestsForm mTestsForm) {
        this.view.showLoading();
        // The listener has already had showLoading. Each path below ends in showTests, null on
        // error, so the listener can end its loading state there.
        this.service.getTests(mTestsForm).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                Log.e("getTestsTags", t.getMessage());
                getView(TestPresenter.this).showTests(null);
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                if (response.body() == null) {
                    getView(TestPresenter.this).showTests(null);
                    return;
                }

                getView(TestPresenter.this).showTests(response.body().getLstItest24TestsBO());
            }
        });
    }

    /**
     * The report outcome is reduced to a string: "OK" when a body arrives, or null on failure or a
     * missing body. The body's content is never inspected.
     */
    public void reportQuestion(Itest24ReportQuestion mContentReport) {
        this.service.reportQuestionError(mContentReport).enqueue(new Callback<Itest24DataResponse>() {
            @Override
            public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
                Log.e("reportQuestionError", t.getMessage());
                getView(TestPresenter.this).onReportResult(null);
            }

            @Override
            public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
                // Any non-null body counts as success, whatever it contains.
                if (response.body() == null)
                    getView(TestPresenter.this).onReportResult(null);
                else
                    getView(TestPresenter.this).onReportResult("OK");
            }
        });
    }
}
