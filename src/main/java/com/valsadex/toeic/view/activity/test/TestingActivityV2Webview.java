/*
 * Runs one timed test or reviews a finished one, with the test content shown in web pages instead
 * of native question views. onCreate reads the test and mode from the launching intent and shows a
 * progress dialog. In testing mode it asks the presenter for the answer-sheet entries; in review
 * mode it feeds the list stored in the test straight to showAnswerMethodFiles. That callback
 * stores the list, calls setupWebViews, and in testing mode starts a countdown. Ending the test
 * from the menu, or the countdown running out, destroys both web views and opens the result screen
 * with the remaining time and the answers. testOption steers most branches, and answers,
 * questionFileShown and remainingMillis are shared between the callbacks.
 */
package com.valsadex.toeic.view.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24ReportQuestion;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.SessionState;
import app.support.FormatUtils;
import app.presenter.TestPresenter;
import app.support.AudioPageBuilder;
import app.support.CustomToast;
import app.support.WebAppInterface;
import app.adapter.AnswerFileAdapter;
import app.adapter.QuestionFileAdapter;

import app.contract.DownloadListener;
import app.listener.OnItemClickListener;
import app.config.AppSettings;
import app.api.ApiClient;
import app.database.DatabaseProvider;
import audio.AudioController;

/**
 * The overridden show and report callbacks below are how results come back after presenter calls,
 * since the presenter is built with this activity as its second argument.
 */
public class TestingActivityV2Webview extends BaseActivity implements OnItemClickListener, DownloadListener {


    /**
     * Built in initPresenter during onCreate, so it is null until then; loading answers and
     * sending reports both go through it.
     */
    private TestPresenter presenter;

    /** Progress dialog shown while loading test content. */
    private SweetAlertDialog progressDialog;

    /**
     * Toggles the content view between the question file and the answer file. It is made visible
     * only in review mode when the test has an answer-file link.
     */
    Button changeFileButton;

    private QuestionFileAdapter questionAdapter;

    private RecyclerView questionRecycler;

    private AnswerFileAdapter answerAdapter;

    private RecyclerView answerRecycler;

    /**
     * Starts as an empty list so the adapters and menu never see null. showAnswerMethodFiles
     * replaces it, and it is written back into the test before the result screen opens.
     */
    private List<Itest24AnswersMethodFile> answers;

    AudioController audioController;

    Button reloadButton;

    /**
     * Created only in TESTING mode once answers arrive, so it stays null in review mode. It is
     * cancelled on end-test and in onDestroy so that onFinish cannot open the result screen a
     * second time.
     */
    private CountDownTimer countDownTimer;

    /**
     * True while the content view shows the question file and false for the answer file. The
     * change-file and reload buttons read it to decide which URL to load.
     */
    private boolean questionFileShown;

    private LinearLayout categoryLayout;

    private Itest24Tests test;

    /**
     * After onCreate this holds TESTING or END_TEST. Any other extra value, including a missing
     * one that reads as null, is turned into END_TEST. It keeps TESTING only when the intent has
     * no extras at all.
     */
    private String testOption = "TESTING";

    /**
     * Handed to both adapters. onCreate moves it to END_TEST together with testOption, so the two
     * fields always agree.
     */
    private String testMode = "TESTING";

    /**
     * Updated on every countdown tick and sent as TEST_RESULT_TIME. It stays 0 until the first
     * tick.
     */
    private long remainingMillis = 0;

    WebView audioWebView;
    WebView contentWebView;

    private Toolbar toolbar;


    /**
     * answers is set here rather than in onCreate so it is non-null before any callback can read
     * it.
     */
    public TestingActivityV2Webview() {
        super();
        answers = new ArrayList<>();
    }

    /**
     * Builds the presenter's settings from the API client and database singletons for this
     * context. This must run before loadAnswerMethodFiles or reportQuestion is called.
     */
    public void initPresenter() {
        AppSettings appSettings = AppSettings.getInstance(ApiClient.getInstance(this), DatabaseProvider.getInstance(this));
        presenter = new TestPresenter(appSettings, this);
    }

    /**
     * Called from showAnswerMethodFiles after answers has been assigned. If the test, its
     * test-file link or the content view is missing, it shows an error dialog whose confirm button
     * finishes the activity, and nothing below runs.
     */
    public void setupWebViews() {
        if (test == null || test.getLinkTestFile() == null || contentWebView == null) {
            new SweetAlertDialog(TestingActivityV2Webview.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error_cannot_load_data))
                    .setContentText(getString(R.string.test_title_prepare))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void
                        onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            TestingActivityV2Webview.this.finish();
                        }
                    })
                    .show();
        } else {
            // The audio page is built only when a media link exists; otherwise the audio view is
            // hidden and takes no space.
            if (test != null && test.getLinkTestMediaFile() != null) {
                audioWebView.getSettings().setJavaScriptEnabled(true);
                audioWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                audioWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Once the generated page has loaded, this calls its runAudio script to
                        // start playback. It is skipped in review mode, so reviewing never starts
                        // the audio on its own.
                        if (!"END_TEST".equalsIgnoreCase(testOption)) {
                            view.loadUrl("javascript:runAudio();");
                        }
                    }
                });
                // Lets runAudio start playback without a tap, which the autoplay call above
                // depends on.
                audioWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                audioWebView.setWebChromeClient(new WebChromeClient());
                // Exposes WebAppInterface to page scripts as the global named Android.
                audioWebView.addJavascriptInterface(new WebAppInterface(TestingActivityV2Webview.this), "Android");
                String data = AudioPageBuilder.build(test.getLinkTestMediaFile(), test.getLinkTestMediaFileLocal());
                // The asset base URL lets relative references in the generated HTML resolve to
                // files bundled under audio_lib.
                audioWebView.loadDataWithBaseURL("file:///android_asset/audio_lib/", data, "text/html", "UTF-8", null);
            } else {
                audioWebView.setVisibility(View.GONE);
            }

            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.getSettings().setBuiltInZoomControls(true);
            contentWebView.getSettings().setSupportZoom(true);
            contentWebView.addJavascriptInterface(new WebAppInterface(TestingActivityV2Webview.this), "Android");

            // Load this test
            final String testUrl = FormatUtils.getFileHost() + "file/d/" + test.getLinkTestFile() + "/view";
            // test answer file
            String answerUrl = null;

            // An answer URL is built only for a non-null, non-empty link. Otherwise it stays null,
            // which keeps every answer-file branch below from being taken.
            if (test.getLinkTestAnswerFile() != null && !test.getLinkTestAnswerFile().isEmpty()) {
                answerUrl = FormatUtils.getFileHost() + "file/d/" + test.getLinkTestAnswerFile() + "/view";
            }
            // Effectively final copy so the anonymous listeners below can capture it.
            final String answerUrlRef = answerUrl;

            contentWebView.loadData(testUrl, "text/html", "UTF-8");

            // Every navigation the page tries is swallowed by returning true. The mode's own file
            // is loaded instead: the answer file in review mode when one exists, otherwise the
            // question file. questionFileShown is reset to match.
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if ("END_TEST".equalsIgnoreCase(testOption) && answerUrlRef != null) {
                        view.loadUrl(answerUrlRef);
                        questionFileShown = false;
                    } else {
                        view.loadUrl(testUrl);
                        questionFileShown = true;
                    }
                    return true;
                }
            });

            // The first file shown is the answer file only in review mode with an answer link;
            // testing always opens on the question file.
            if ("END_TEST".equalsIgnoreCase(testOption) && answerUrl != null) {
                contentWebView.loadUrl(answerUrl);
                questionFileShown = false;
            } else {
                contentWebView.loadUrl(testUrl);
                questionFileShown = true;
            }

            audioController = new AudioController(this);

            changeFileButton = findViewById(R.id.btn_change_file);

            if ("END_TEST".equalsIgnoreCase(testOption) && answerUrl != null) {
                changeFileButton.setVisibility(View.VISIBLE);
            }

            // Each press loads the other file and flips questionFileShown. The button label then
            // names the file the next press will show.
            changeFileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionFileShown) {
                        contentWebView.loadUrl(answerUrlRef);
                        questionFileShown = false;
                        changeFileButton.setText(R.string.test_file);
                    } else {
                        contentWebView.loadUrl(testUrl);
                        questionFileShown = true;
                        changeFileButton.setText(R.string.answer_file);
                    }
                }
            });


            // Reloads whichever file questionFileShown says is on screen and tells the user which
            // one with a toast.
            reloadButton = findViewById(R.id.btn_reload_webview);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionFileShown) {
                        contentWebView.reload();
                        contentWebView.loadUrl(testUrl);
                        CustomToast.showInfoToast(getApplicationContext(), getString(R.string.reload_file_test), false);
                    } else {
                        contentWebView.reload();
                        contentWebView.loadUrl(answerUrlRef);
                        CustomToast.showInfoToast(getApplicationContext(), getString(R.string.reload_file_test_answer), false);
                    }
                }
            });


            categoryLayout = findViewById(R.id.category_question);

            questionRecycler = findViewById(R.id.recycler_view);
            questionRecycler.setHasFixedSize(true);
            // Both adapters are handed the same answers list, the one assigned in showAnswerMethodFiles.
            questionAdapter = new QuestionFileAdapter(this, testMode, answers, this);
            questionRecycler.setAdapter(questionAdapter);

            answerRecycler = findViewById(R.id.recycler_answer_test_v2);
            // A horizontal grid with span count 2 lays the answer cells out in two rows that
            // scroll sideways.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
            answerRecycler.setLayoutManager(gridLayoutManager);
            answerAdapter = new AnswerFileAdapter(this, testMode, answers, this);
            answerRecycler.setAdapter(answerAdapter);

            // Passes the same list again and forces a full redraw, so the cells reflect the
            // entries just loaded.
            answerAdapter.setAnswers(answers);
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showQuestions(List<Itest24Questions> questions) {
        // not implement
    }

    /**
     * Only a Long item acts here: its value is taken as a position in the answer strip, so 5L
     * scrolls the strip to cell 5 after hiding the category panel. Items of any other type are
     * ignored.
     */
    @Override
    public void onItemClick(Object item, int position) {
        if (item instanceof Long) {
            categoryLayout.setVisibility(View.GONE);
            answerAdapter.notifyDataSetChanged();
            answerRecycler.scrollToPosition(((Long) item).intValue());
        }
    }

    @Override
    public void showTests(List<Itest24Tests> tests) {
        // do nothing
    }

    @Override
    public void showLoading() {
        // do nothing
    }

    /**
     * Destroys both web views and nulls the fields, so a second call does nothing. The null checks
     * in onResume rely on those fields being null afterwards.
     */
    protected void releaseWebViews() {
        if (this.contentWebView != null) {
            this.contentWebView.destroy();
            this.contentWebView = null;
        }
        if (this.audioWebView != null) {
            this.audioWebView.destroy();
            this.audioWebView = null;
        }
    }
    /**
     * Also reached from the toolbar's up arrow. While testing, leaving needs confirmation in a
     * warning dialog; in review mode the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (!"END_TEST".equalsIgnoreCase(testOption)) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(TestingActivityV2Webview.this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setCanceledOnTouchOutside(true);

            pDialog.setTitleText(getString(R.string.you_want_cancel_test))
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
                        public void
                        onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            TestingActivityV2Webview.this.finish();
                        }
                    })
                    .show();
        } else {
            this.finish();
        }
    }

    /**
     * The order matters. The views are looked up before initPresenter and the load, because in
     * review mode showAnswerMethodFiles runs synchronously and needs them. The progress dialog is
     * created first because both branches end by dismissing it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_testing_v2_webview);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            test = (Itest24Tests) bundle.getSerializable("TEST_DETAIL");
            // The TEST_DETAIL extra is required: both branches below read from test without a null
            // check.
            testOption = bundle.getString("TESTING_OPTION");

            // Normalises the mode. For example, "testing" stays TESTING, while "PRACTICE" or a
            // missing value becomes END_TEST.
            if (!"TESTING".equalsIgnoreCase(testOption)) {
                testOption = "END_TEST";
                testMode = "END_TEST";
            }
        }

        // Show the progress....
        progressDialog = new SweetAlertDialog(TestingActivityV2Webview.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        contentWebView = findViewById(R.id.webview_test_content);
        audioWebView = findViewById(R.id.webview_test_audio);

        boolean showResult = "END_TEST".equalsIgnoreCase(testOption);

        // init presenter
        initPresenter();
        // In testing mode the answer files come from the presenter. In review mode the answers
        // stored inside the passed test are fed straight to showAnswerMethodFiles.
        if (!showResult) {
            // The form carries the passed test's id and user id. The reply arrives later through
            // showAnswerMethodFiles.
            Itest24TestsForm form = new Itest24TestsForm();
            form.setTestid(test.getTestid());
            form.setUserId(test.getUserId());
            form.setTestType(1L);

            presenter.loadAnswerMethodFiles(form);
        } else {
            setTitle(getString(R.string.test_review));
            // Review mode needs no request, because the answers recorded with the test are shown
            // directly.
            showAnswerMethodFiles(test.getLstItest24AnswersMethodFileBO());
        }
    }

    /**
     * End-test shows only when testOption is TESTING, and check-test only when it is PRACTICE. Any
     * other value hides both. The remaining items in the menu are left visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.testing_options_menu, menu);
        if ("TESTING".equalsIgnoreCase(testOption)) {
            // hide the check test menu
            menu.findItem(R.id.action_check_test).setVisible(false);
        } else {
            // get practice
            if (!"PRACTICE".equalsIgnoreCase(testOption)) {
                // hide both menu
                menu.findItem(R.id.action_check_test).setVisible(false);
            }
            menu.findItem(R.id.action_end_test).setVisible(false);
        }
        return true;
    }

    /**
     * Cancelling the timer here stops onTick and onFinish from touching the toolbar or starting
     * the result screen after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (this.contentWebView != null) {
            this.contentWebView.destroy();
            this.contentWebView = null;
        }
        if (this.audioWebView != null) {
            this.audioWebView.destroy();
            this.audioWebView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Handles end-test, the question category panel and error reports, and shows a toast for any
     * other item. Every path still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_end_test: {
                final SweetAlertDialog pDialog = new SweetAlertDialog(TestingActivityV2Webview.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setCanceledOnTouchOutside(true);

                pDialog.setTitleText(getString(R.string.you_want_finish_test))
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
                            public void
                            onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                                // The end-test item is only visible in TESTING mode, the only mode
                                // that creates the timer, once the answers have loaded. Cancelling
                                // it stops onFinish from opening a second result screen.
                                if (TestingActivityV2Webview.this.countDownTimer != null) {
                                    TestingActivityV2Webview.this.countDownTimer.cancel();
                                }
                                TestingActivityV2Webview.this.releaseWebViews();
                                // Go to result view
                                Intent intent = new Intent(TestingActivityV2Webview.this, ResultTestActivityV2.class);
                                // Sends the time left at the moment of confirming, as recorded by
                                // the last tick.
                                intent.putExtra("TEST_RESULT_TIME", TestingActivityV2Webview.this.remainingMillis);

                                // The answers list is stored back into the test, so the result
                                // screen receives it inside the TEST_RESULT extra.
                                test.setLstItest24AnswersMethodFileBO(TestingActivityV2Webview.this.answers);
                                intent.putExtra("TEST_RESULT", TestingActivityV2Webview.this.test);

                                startActivityWithInterstitial(intent, null);
                            }
                        })
                        .show();
            }
            break;
            case R.id.action_question_category: {
                // Before the panel is shown, the question adapter is refreshed with the current
                // answers. Hiding the panel redraws the answer strip instead.
                if (categoryLayout.getVisibility() == View.GONE) {
                    questionAdapter.setFiles(answers);
                    questionAdapter.notifyDataSetChanged();
                    categoryLayout.setVisibility(View.VISIBLE);
                } else {
                    categoryLayout.setVisibility(View.GONE);
                    answerAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.action_report_question_error: {
                // The report uses the test id as its question id and the signed-in user's id, so
                // SessionState.user must be set.
                final Itest24ReportQuestion reportQuestion = new Itest24ReportQuestion();
                reportQuestion.setQuestionid(test.getTestid());
                reportQuestion.setUserId(SessionState.user.getUserId());
                reportQuestion.setUserName("MOBILE_APP_FIX_TEMP_V2");

                new MaterialDialog.Builder(this)
                        .title(getString(R.string.report_error_title)).inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(getString(R.string.report_error_send)).negativeText(getString(R.string.report_error_cancel))
                        .alwaysCallInputCallback()
                        .input(getString(R.string.report_error_hint), "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                reportQuestion.setReportComment(input.toString());
                            }
                        }).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Send to server to update report
                        presenter.reportQuestion(reportQuestion);
                    }
                }).positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent))
                        .show();
            }
            break;
            default: {
                Toast.makeText(TestingActivityV2Webview.this, "Action is not define", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onPause() {
        super.onPause();
        // do nothing
    }

    /**
     * Resumes web views that still exist; after releaseWebViews the fields are null and are
     * skipped. resumeTimers is process-wide in WebView, so it affects both views whichever one
     * calls it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (audioWebView != null) {
            audioWebView.resumeTimers();

            audioWebView.onResume();
        }
        if (contentWebView != null) {
            contentWebView.resumeTimers();

            contentWebView.onResume();
        }
    }

    /**
     * A null or empty reply counts as a failed report, and any other text counts as success.
     */
    @Override
    public void onReportResult(String result) {
        if (result == null || result.isEmpty()) {
            Toast.makeText(this, R.string.report_error_message_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.report_error_message_ok, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point after loading, reached from the presenter in testing mode or directly from
     * onCreate in review mode. A null or empty list dismisses the progress dialog and shows an
     * error whose confirm button finishes the activity.
     */
    @Override
    public void showAnswerMethodFiles(List<Itest24AnswersMethodFile> files) {
        if (files == null || files.isEmpty()) {
            progressDialog.dismissWithAnimation();

            new SweetAlertDialog(TestingActivityV2Webview.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error_cannot_load_data))
                    .setContentText(getString(R.string.test_title_prepare))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void
                        onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            TestingActivityV2Webview.this.finish();
                        }
                    })
                    .show();
        } else {
            // answers must be assigned before setupWebViews, because the adapters are built from
            // this field.
            this.answers = files;
            setupWebViews();

            // Start a new count down time test
            if ("TESTING".equalsIgnoreCase(testOption)) {
                toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.amber_800));
                // The duration is the test time in minutes times 60 times 1000, ticking each
                // second; 120 minutes gives 7,200,000 ms. The 60L makes the product long-valued.
                countDownTimer = new CountDownTimer(test.getTestTime() * 60L * 1000L, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The title starts amber and turns red once 30,000 ms or less remain, then
                        // stays red until the end.
                        if (millisUntilFinished <= 30000) {
                            // warning with less than 30 second
                            toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.red_700));
                        }
                        toolbar.setTitle(formatTime(millisUntilFinished));

                        // Kept so the end-test menu path can report how much time was left.
                        TestingActivityV2Webview.this.remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Running out of time follows the same path as a confirmed end-test: it
                        // destroys the web views and opens the result screen with the answers.
                        toolbar.setTitle(getString(R.string.test_time_out));

                        TestingActivityV2Webview.this.releaseWebViews();
                        Intent intent = new Intent(TestingActivityV2Webview.this, ResultTestActivityV2.class);
                        intent.putExtra("TEST_RESULT_TIME", TestingActivityV2Webview.this.remainingMillis);

                        // Put the answers into the intent
                        test.setLstItest24AnswersMethodFileBO(TestingActivityV2Webview.this.answers);
                        intent.putExtra("TEST_RESULT", TestingActivityV2Webview.this.test);

                        startActivityWithInterstitial(intent, null);
                    }

                }.start();
            }
            // Dismissed only after setup, so the loading dialog covers both the web view setup and
            // the timer start in either mode.
            progressDialog.dismissWithAnimation();
        }
    }


    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder under a
     * second. For example, 3,725,000 ms is 3725 s, which is 62 min and 1 h; the remainders give
     * "01:02:05". Hours are never wrapped, so they can exceed two digits.
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        seconds = seconds % 60;
        minutes = minutes % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
