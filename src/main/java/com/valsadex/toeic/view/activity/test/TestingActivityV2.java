/*
 * Runs one test session on screen. The session is either a timed TESTING run or an END_TEST
 * review, chosen from the intent extras. In TESTING mode the answer-sheet entries are fetched
 * through the presenter; otherwise they are taken from the test object. Both routes end in
 * showAnswerMethodFiles, which stores them in the shared answers list and calls setupContent.
 * setupContent loads the audio page, opens the exam or answer PDF from the cache or downloads it,
 * and binds both recycler lists to that same list. The countdown timer keeps the remaining
 * milliseconds in elapsedTime and hands the test and its answers to the result screen.
 */
package com.valsadex.toeic.view.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24ReportQuestion;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.ui.widget.Typewriter;

import java.io.File;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.AnswerFileAdapter;
import app.adapter.QuestionFileAdapter;
import audio.AudioController;
import app.download.FileDownloader;
import app.listener.OnItemClickListener;
import app.contract.DownloadListener;
import app.database.Itest24DatabaseHelper;
import download.UrlUtil;
import app.database.DatabaseProvider;
import app.presenter.TestPresenter;
import app.api.ApiClient;
import app.config.AppSettings;
import app.api.SessionState;
import app.support.AudioPageBuilder;
import app.support.CustomToast;
import app.support.FormatUtils;
import app.support.WebAppInterface;

/**
 * <p>
 * Activity used for testing
 *
 */
public class TestingActivityV2 extends BaseActivity implements DownloadListener, OnItemClickListener,
        FileDownloader.DownloadCallback, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    /**
     * Mode strings, always compared ignoring case. When extras are present, onCreate rewrites any
     * option other than TESTING to END_TEST.
     */
    private static final String TESTING = "TESTING";
    private static final String END_TEST = "END_TEST";
    private static final String PRACTICE = "PRACTICE";

    private Toolbar toolbar;
    private CountDownTimer timer;
    private Itest24Tests test;
    private boolean isAnswerFile;
    /**
     * Current mode, defaulting to TESTING; adapterMode is the copy handed to both list adapters.
     */
    private String option = TESTING;
    private String adapterMode = TESTING;
    /**
     * Shared with both adapters by reference, replaced in showAnswerMethodFiles, and written back
     * into the test before the result screen opens.
     */
    private List<Itest24AnswersMethodFile> answers = new ArrayList<>();
    private LinearLayout mainLayout;
    private LinearLayout categoryLayout;
    private RecyclerView questionRecycler;
    private RecyclerView answerRecycler;
    private QuestionFileAdapter questionAdapter;
    private AnswerFileAdapter answerAdapter;
    private TestPresenter presenter;
    private SweetAlertDialog loadingDialog;

    /**
     * Despite its name, this holds the milliseconds still remaining at the last timer tick, and it
     * is sent as TEST_RESULT_TIME.
     */
    private long elapsedTime = 0;

    // Widgets
    Button reloadButton;
    Button changeFileButton;
    AudioController audioController;
    WebView audioWebView;
    PDFView pdfView;
    CircularProgressView loadProgress;
    Typewriter progressText;

    Integer percent = 0;

    /**
     * The pattern has no fraction digits, so percentages print as whole numbers such as "46".
     */
    DecimalFormat percentFormat = new DecimalFormat("##");

    /**
     * Opens the PDF at page 0 and registers this activity for page changes, load completion (which
     * hides the progress views) and page errors.
     */
    private void openPdf(File f){
        pdfView.fromFile(f)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .onPageError(this)
                .load();
    }

    /**
     * Same setup as the File variant, used when onDownloadComplete receives an absolute path
     * turned into a file URI.
     */
    private void openPdf(Uri uri){

        pdfView.fromUri(uri)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .onPageError(this)
                .load();
    }

    /**
     * The cache file is named after fileId, so each file id maps to exactly one cached copy. That
     * cached copy also serves as the downloader's target path.
     */
    private void downloadFile(String fileId, long fileSize) {
        String url = FormatUtils.getFileHost() + "uc?id=" + fileId + "&export=download";
        // Download with callback when complete
        FileDownloader downloader = new FileDownloader(this, new Handler(), this);

        try {
            // Open downloaded file not download again
            File downloadedFile = new File(getCacheDir(), fileId);
            // An existing cached file is opened directly, so the callbacks below never run for it
            // and no progress is reported.
            if (downloadedFile.exists() && !downloadedFile.isDirectory()) {
                openPdf(downloadedFile);
            } else {
                downloader.download(url, null, new File(getCacheDir(), fileId).getAbsolutePath(), fileSize);
            }
        } catch (Exception ex) {
            // If the cache check throws, the code still falls back to a fresh download into the
            // same path.
            downloader.download(url, null, new File(getCacheDir(), fileId).getAbsolutePath(), fileSize);
        }
    }

    /**
     * Minutes and seconds are the remainders after whole hours and whole minutes. For example,
     * 3,725,000 ms gives 1 h, 62−60 = 2 min and 3725−3720 = 5 s, which prints "01:02:05". Hours
     * are not wrapped, so 25 hours prints as "25".
     */
    private String formatDuration(long millis) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    private boolean isRelativeUrl(String url) {
        // A path counts as relative when it lacks a leading slash, so "abc.pdf" is relative and
        // "/data/x.pdf" is not.
        return !url.startsWith("/");
    }

    // download listener
    @Override
    public void onDownloadProgress(int progress, int total, Long fileSize) {
        // The reported total is preferred. The expected fileSize is used only when the total is
        // zero or negative. If neither is usable, the text is left unchanged.
        if (total > 0) {
            // The percentage uses integer division, e.g. progress 37 of total 80 gives 46.
            // progress*100L is long arithmetic, so large files do not overflow.
            progressText.setText(getString(R.string.downloading_exam_file) + " " + percentFormat.format(progress*100L/total) + "%");
        } else if (fileSize != null && fileSize > 0) {
            // Same formula against the expected size; for example, 512 of 2048 bytes shows "25%".
            progressText.setText(getString(R.string.downloading_exam_file) + " " + percentFormat.format(progress*100L/fileSize) + "%");
        }
    }

    @Override
    public void onDownloadComplete(String fileName, String contentType) {
        // The decoded second argument is treated as a path. A relative one names a file inside the
        // cache directory and also records the test as downloaded. An absolute one comes from
        // fileName and is opened as a file URI.
        if (isRelativeUrl(UrlUtil.decodePath(contentType))) {
            // Remember the downloaded test's id in the session, as the test lists read it
            SessionState.message += "," + test.getTestid() + ",";
            Itest24DatabaseHelper databaseHelper = new Itest24DatabaseHelper(this.getApplicationContext());
            // The test is stored in the local database on every completed relative download.
            databaseHelper.insertDownloadedTest(test);
            openPdf(new File(getCacheDir(), UrlUtil.decodePath(contentType)));
        } else {
            URI uri = URI.create(String.format("file://%s", UrlUtil.decodePath(fileName)));
            if (uri != null) {
                // The java.net URI is converted to an Android Uri because the PDF viewer's fromUri
                // takes the Android type.
                openPdf(Uri.parse(uri.toString()));
            }
        }
    }

    /**
     * Presenter callbacks that this screen does not use; they have empty bodies.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showTests(List<Itest24Tests> tests) {

    }

    @Override
    public void showQuestions(List<Itest24Questions> questions) {

    }

    @Override
    public void onFailure(Exception e) {
        // Any presenter failure ends in a dialog whose only button closes the activity.
        e.printStackTrace();
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.error_cannot_load_data))
                .setContentText(getString(R.string.test_title_prepare))
                .setConfirmText(getString(R.string.close_button))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        TestingActivityV2.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onReportResult(String message) {
        // A non-empty reply from the report call shows the success text. A null or empty reply
        // shows the error text.
        Toast.makeText(this, (null != message && !message.isEmpty()) ? R.string.report_error_message_ok : R.string.report_error_message_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageChanged(int position, int total) {

    }

    // PDF finished loading: hide the download progress
    @Override
    public void loadComplete(int pageCount) {
        loadProgress.stopAnimation();
        loadProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object param, int position) {
        // A Long parameter is a row index from the question list. It brings back the main layout,
        // hides and re-shows the PDF view, refreshes the answer grid and scrolls it to that row.
        // Any other parameter is cast to an answer file, so other types would throw a
        // ClassCastException.
        if(param instanceof  Long) {
            mainLayout.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            answerAdapter.notifyDataSetChanged();
            answerRecycler.scrollToPosition(((Long) param).intValue());
        } else {
            Itest24AnswersMethodFile file = ((Itest24AnswersMethodFile) param);
            // Applies only to answer type "1" and an in-range position. After half a second the
            // grid scrolls to the next row, so clicking position 4 of 10 moves to 5.
            if("1".equalsIgnoreCase(file.getAnswerType()) && position < answers.size()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answerRecycler.smoothScrollToPosition(position+1);
                    }
                }, 500);

            }

        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        CustomToast.showErrorToast(this, "Cannot load page "
                + page, true);
    }

    @Override
    public void onBackPressed() {
        // Outside review mode, leaving asks for confirmation. Confirming finishes the activity
        // without opening the result screen, and cancelling keeps the test running. In review mode
        // it finishes immediately.
        if(!END_TEST.equalsIgnoreCase(option)) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setCanceledOnTouchOutside(true);
            sweetAlertDialog.setTitleText(getString(R.string.you_want_cancel_test))
                    .setContentText(getString(R.string.you_want_cancel_test_note))
                    .setCancelText(getString(R.string.close_button))
                    .setConfirmText(getString(R.string.alarm_cancel))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            TestingActivityV2.this.finish();
                        }
                    })
                    .show();
        } else {
            TestingActivityV2.this.finish();
        }
    }

    protected void releaseWebView(){
        // Nulling the field after destroy makes onDestroy and onResume skip the WebView later, so
        // it is never destroyed twice.
        if(audioWebView != null){
            audioWebView.destroy();
            audioWebView = null;
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and the toolbar's back arrow
        // reuses onBackPressed's confirmation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_v2);
        // Handle toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestingActivityV2.this.onBackPressed();
            }
        });
        // Get the intent
        Bundle bundle = getIntent().getExtras();
        // With extras, a null or unknown option becomes END_TEST, so "PRACTICE" also becomes
        // END_TEST. Without extras, test stays null.
        if(null != bundle) {
            test = (Itest24Tests) bundle.getSerializable("TEST_DETAIL");
            option = bundle.getString("TESTING_OPTION");
            if(!TESTING.equalsIgnoreCase(option)) {
                option = END_TEST;
                adapterMode = END_TEST;
            }
        }

        // This dialog blocks the screen until showAnswerMethodFiles dismisses it on either its
        // success or its empty-list path.
        loadingDialog = new SweetAlertDialog(TestingActivityV2.this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading...");
        // The loading dialog cannot be cancelled by the user; only showAnswerMethodFiles dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        pdfView = findViewById(R.id.pdfView);

        progressText = findViewById(R.id.textview_load_pdf_progress);
        // The label types itself out at 50 ms per character while the download starts.
        progressText.setCharacterDelay(50);
        progressText.animateText(getString(R.string.downloading_exam_file));

        loadProgress = findViewById(R.id.load_pdf_progress);
        loadProgress.setVisibility(View.VISIBLE);
        loadProgress.startAnimation();

        audioWebView = findViewById(R.id.webview_test_audio);

        // Read after option has been normalised, so it is true for every non-TESTING option.
        boolean isEndExamMode = END_TEST.equalsIgnoreCase(option);

        // The presenter must exist before loadAnswerMethodFiles. It reports back to this activity
        // through the contract callbacks.
        createPresenter();

        // In TESTING mode, answer files are fetched through the presenter and arrive in
        // showAnswerMethodFiles. Review mode uses the list already carried by the test.
        if(!isEndExamMode) {
            // The request carries the test id, the user id and test type 1.
            Itest24TestsForm formLoadAnswers = new Itest24TestsForm();
            formLoadAnswers.setTestid(test.getTestid());
            formLoadAnswers.setUserId(test.getUserId());
            formLoadAnswers.setTestType(1L);
            presenter.loadAnswerMethodFiles(formLoadAnswers);
        } else {
            setTitle(getString(R.string.test_review));
            // Review mode calls showAnswerMethodFiles synchronously, so setupContent runs during
            // onCreate with the list stored in the test.
            showAnswerMethodFiles(test.getLstItest24AnswersMethodFileBO());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.testing_options_menu, menu);
        // In TESTING the check action is hidden, and in PRACTICE the end action is hidden. Every
        // other mode hides both, leaving the report and category actions.
        if(TESTING.equalsIgnoreCase(option)) {
            menu.findItem(R.id.action_check_test).setVisible(false);
        } else if (PRACTICE.equalsIgnoreCase(option)) {
            menu.findItem(R.id.action_end_test).setVisible(false);

        } else {
            menu.findItem(R.id.action_end_test).setVisible(false);
            menu.findItem(R.id.action_check_test).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Final so that the anonymous dialog callbacks can fill it and send it.
        final Itest24ReportQuestion report;
        switch(id) {
            case R.id.action_report_question_error:
                report = new Itest24ReportQuestion();
                // The report's question id is the test id, and the user id is read from the
                // session user.
                report.setQuestionid(test.getTestid());
                report.setUserId(SessionState.user.getUserId());
                report.setUserName("MOBILE_APP_FIX_TEMP_V2");
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.report_error_title))
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(getString(R.string.report_error_send))
                        .negativeText(getString(R.string.report_error_cancel))
                        .alwaysCallInputCallback()
                        .input(getString(R.string.report_error_hint), "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                report.setReportComment(input.toString());
                            }
                        })
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // On submit
                                presenter.reportQuestion(report);
                            }
                        })
                        .positiveColor(ContextCompat.getColor(
                                getBaseContext(),
                                R.color.colorAccent
                        ))
                        .show();
                break;
            case R.id.action_end_test:
                // Confirming cancels the countdown and destroys the audio view before opening the
                // results. Cancelling leaves the test running.
                SweetAlertDialog finishTestDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                finishTestDialog.setCanceledOnTouchOutside(true);
                finishTestDialog.setTitleText(getString(R.string.you_want_finish_test))
                        .setContentText(getString(R.string.you_want_finish_test_note))
                        .setCancelText(getString(R.string.close_button))
                        .setConfirmText(getString(R.string.test_finish))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                timer.cancel();
                                releaseWebView();
                                Intent intent = new Intent(TestingActivityV2.this, ResultTestActivityV2.class);
                                intent.putExtra("TEST_RESULT_TIME", elapsedTime);
                                // The answers list, which the adapters may have updated, is stored
                                // back in the test so it travels with TEST_RESULT.
                                test.setLstItest24AnswersMethodFileBO(answers);
                                intent.putExtra("TEST_RESULT", test);
                                TestingActivityV2.this.startActivityWithInterstitial(intent, null);
                            }
                        })
                        .show();
                break;
            case R.id.action_question_category:
                // Toggles between the answer grid and the question list. Hiding the main layout
                // reloads the question list from the current answers, and showing it again
                // refreshes the grid.
                if(mainLayout.getVisibility() == View.VISIBLE){
                    mainLayout.setVisibility(View.GONE);
                    questionAdapter.setFiles(answers);
                    questionAdapter.notifyDataSetChanged();
                } else {
                    mainLayout.setVisibility(View.VISIBLE);
                    answerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                Toast.makeText(this, "Action is not define", Toast.LENGTH_SHORT).show();
                break;
        }
        // Every branch falls through to the superclass, whose return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Same teardown as releaseWebView. The timer is also cancelled so no tick or finish runs
        // after the activity is gone; it is null unless a TESTING session started it.
        if(audioWebView != null){
            audioWebView.destroy();
            audioWebView = null;
        }
        if(this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the WebView's JavaScript timers and media when the activity returns to the
        // foreground.
        if(audioWebView != null) {
            audioWebView.resumeTimers();
            audioWebView.onResume();
        }
    }

    @Override
    public void showAnswerMethodFiles(List<Itest24AnswersMethodFile> answers) {
        // A null or empty list is treated as a load failure: the loading dialog is dismissed and
        // an error dialog closes the activity.
        if(null != answers && !answers.isEmpty()) {
            // Must be assigned before setupContent, which passes this list to both adapters.
            this.answers = answers;
            setupContent();
            // Initialise timer
            if (TESTING.equalsIgnoreCase(option)) {
                // Timer text color
                toolbar.setTitleTextColor(ContextCompat.getColor(
                        getBaseContext(),
                        R.color.amber_800
                ));
                // The test time is in minutes, so 120 gives 120 × 60 × 1000 = 7,200,000 ms,
                // ticking every second. The long literals keep the product in long arithmetic.
                timer = new CountDownTimer(test.getTestTime() * 60L * 1000L, 1000L) {
                    public void onTick(long millisUntilFinished) {
                        // The colour turns red once 30,000 ms or less remain.
                        if (millisUntilFinished <= 30 * 1000) {
                            // Timer text color
                            toolbar.setTitleTextColor(
                                    ContextCompat.getColor(
                                            TestingActivityV2.this.getBaseContext(),
                                            R.color.red_700
                                    ));
                        }
                        // The title shows the remaining time, for example "00:00:29" once the
                        // colour has turned red.
                        toolbar.setTitle(formatDuration(millisUntilFinished));
                        // Overwritten every second; the last tick's value is what the result
                        // screen receives.
                        elapsedTime = millisUntilFinished;
                    }

                    // On timeout the result screen opens without confirmation, using the same
                    // extras as the manual end action.
                    public void onFinish() {
                        toolbar.setTitle(getString(R.string.test_time_out));
                        releaseWebView();
                        Intent intent = new Intent(TestingActivityV2.this, ResultTestActivityV2.class);
                        intent.putExtra("TEST_RESULT_TIME", elapsedTime);
                        test.setLstItest24AnswersMethodFileBO(TestingActivityV2.this.answers);
                        intent.putExtra("TEST_RESULT", test);
                        TestingActivityV2.this.startActivityWithInterstitial(intent, null);
                    }
                }.start();
            }
            // Dismissed only after content and timer are set up, keeping input blocked until then.
            loadingDialog.dismissWithAnimation();
        } else {
            loadingDialog.dismissWithAnimation();
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error_cannot_load_data))
                    .setContentText(getString(R.string.test_title_prepare))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            TestingActivityV2.this.finish();
                        }
                    })
                    .show();
        }

    }

    public void createPresenter() {
        // The settings repository is built from the API client and database singletons and handed
        // to the presenter along with this view.
        AppSettings repository = AppSettings.getInstance(ApiClient.getInstance(this), DatabaseProvider.getInstance(this));

        presenter = new TestPresenter(
                repository,
                this
        );
    }

    /**
     * Sets up the audio, the test file download and the answer lists
     */
    public void setupContent() {

        /**
         ****************************************************************************
         Web view config
         ****************************************************************************
         */
        if( test== null || test.getLinkTestFile() == null) {
            // Error message
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error_cannot_load_data))
                    .setContentText(getString(R.string.test_title_prepare))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Without a test or its test-file link, setupContent returns early and
                            // leaves the buttons and lists unset, so only the error dialog
                            // remains.
                            sweetAlertDialog.dismissWithAnimation();
                            TestingActivityV2.this.finish();
                        }
                    })
                    .show();
            return;
        }

        // Handle config for web view audio stream
        if(null != test && null != test.getLinkTestMediaFile()) {
            // The audio page is generated HTML that needs JavaScript, both to call its runAudio
            // function and to reach the bridge added below.
            audioWebView.getSettings().setJavaScriptEnabled(true);
            audioWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            audioWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // finished load audio
                    // Add this to stop auto playing audio when user enter read mode
                    if(!END_TEST.equalsIgnoreCase(option))
                        view.loadUrl("javascript:runAudio();");
                }
            });
            // Lets runAudio start playback without a user tap.
            audioWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            audioWebView.setWebChromeClient(new WebChromeClient());
            // Exposes WebAppInterface to the page's scripts under the name "Android".
            audioWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
            String htmlPage = AudioPageBuilder.build(test.getLinkTestMediaFile(), test.getLinkTestMediaFileLocal());
            // The asset folder is the base URL, so relative script and style references in the
            // generated page resolve inside audio_lib.
            audioWebView.loadDataWithBaseURL("file:///android_asset/audio_lib/",htmlPage,"text/html", "UTF-8", null);
        } else {
            audioWebView.setVisibility(View.GONE);
        }

        // Download answer file if test is in review mode otherwise download exam file
        // Handle download file

        if(END_TEST.equalsIgnoreCase(option) && null != test.getLinkTestAnswerFile() && !test.getLinkTestAnswerFile().isEmpty()) {
            // Review mode with a non-empty answer link opens the answer file first; every other
            // case opens the exam file.
            downloadFile(test.getLinkTestAnswerFile(), test.getSizeTestAnswerFile());
            // isAnswerFile is true while the exam file is shown and false while the answer file is
            // shown. Both buttons below rely on this meaning.
            isAnswerFile = false;
        } else {
            downloadFile(test.getLinkTestFile(), test.getSizeTestFile());
            isAnswerFile = true;
        }


        // Init audio controller
        audioController = new AudioController(this);

        // Handle button for change file, answer, exam etc
        changeFileButton = findViewById(R.id.btn_change_file);

        // The switch button is made visible only in review mode with an answer link; otherwise it
        // keeps its layout visibility.
        if(END_TEST.equalsIgnoreCase(option) && null != test.getLinkTestAnswerFile()) {
            changeFileButton.setVisibility(View.VISIBLE);
        }

        changeFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the shown file. With the exam showing, the answer file opens, the flag
                // becomes false and the label offers the test file again.
                if(isAnswerFile) {
                    downloadFile(test.getLinkTestAnswerFile(), test.getSizeTestAnswerFile());
                    isAnswerFile = false;
                    changeFileButton.setText(R.string.test_file);
                } else {
                    downloadFile(test.getLinkTestFile(), test.getSizeTestFile());
                    isAnswerFile = true;
                    changeFileButton.setText(R.string.answer_file);
                }
            }
        });

        // Handle button reload file

        reloadButton = findViewById(R.id.btn_reload_webview);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens whichever file is shown. downloadFile prefers the cached copy, so this
                // re-reads it from cache when present rather than fetching it again.
                if(isAnswerFile) {
                    // reload exam
                    downloadFile(test.getLinkTestFile(), test.getSizeTestFile());
                    CustomToast.showInfoToast(getApplicationContext(), getString(R.string.reload_file_test), false);
                } else {
                    // reload answer
                    downloadFile(test.getLinkTestAnswerFile(), test.getSizeTestAnswerFile());
                    CustomToast.showInfoToast(getApplicationContext(), getString(R.string.reload_file_test_answer), false);
                }

            }
        });

        /*
        Setup for question and answer list
         */
        mainLayout = findViewById(R.id.linear_main_test);
        categoryLayout = findViewById(R.id.category_question);
        questionRecycler = findViewById(R.id.recycler_view);
        // Fixed size lets the list skip re-measuring itself when item contents change.
        questionRecycler.setHasFixedSize(true);
        // Both adapters share the same answers list and use this activity as their click listener,
        // so clicks come back through onItemClick.
        questionAdapter = new QuestionFileAdapter(
                TestingActivityV2.this,
                adapterMode,
                answers,
                this
        );
        questionRecycler.setAdapter(questionAdapter);

        answerRecycler = findViewById(R.id.recycler_answer_test_v2);
        // In a horizontal grid the span is the number of rows, so items fill columns of two and
        // scroll sideways; for example, 10 answers make 5 columns.
        GridLayoutManager manager = new GridLayoutManager(
                 this,
                 2,
                 GridLayoutManager.HORIZONTAL,
                 false);
        answerRecycler.setLayoutManager(manager);

        answerAdapter = new AnswerFileAdapter(
                TestingActivityV2.this,
                adapterMode,
                answers,
                this
        );
        answerRecycler.setAdapter(answerAdapter);

        // Passes the same list again and refreshes so the grid draws the current answers.
        answerAdapter.setAnswers(answers);
        answerAdapter.notifyDataSetChanged();
    }

}
