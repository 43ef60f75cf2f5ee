package app.contract;

import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Tests;

import java.util.List;

/**
 * The screen that TestPresenter reports to. A null list means the request failed.
 */
public interface DownloadListener {
    void showLoading();

    void showTests(List<Itest24Tests> tests);

    void showQuestions(List<Itest24Questions> questions);

    void showAnswerMethodFiles(List<Itest24AnswersMethodFile> answerFiles);

    /** "OK" when the report reached the server, otherwise null. */
    void onReportResult(String result);
}
