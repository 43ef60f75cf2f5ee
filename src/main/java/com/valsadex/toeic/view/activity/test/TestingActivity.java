/*
 * Runs a timed or untimed question session and its review screen, switching behaviour on a mode
 * string ("TESTING", "PRACTICE" or "END_TEST") taken from the launch intent. onCreate shows a
 * loading dialog, then either asks the presenter for the test's questions or, in review mode,
 * passes the questions carried in the test straight to showQuestions. showQuestions builds one
 * pager page per question, links the tabs and the category list to the same question list, and in
 * TESTING mode starts a countdown. The end-test menu action and the countdown's finish both attach
 * the question list to the test and open ResultTestActivity with it.
 */
package com.valsadex.toeic.view.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.QuestionAdapter;
import app.api.SessionState;
import app.presenter.TestPresenter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24ReportQuestion;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import app.contract.DownloadListener;
import app.listener.OnItemClickListener;

import app.config.AppSettings;
import app.database.DatabaseProvider;
import app.api.ApiClient;

import com.afollestad.materialdialogs.MaterialDialog;

import quiz.ui.QuestionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TestingActivity extends BaseActivity implements DownloadListener, OnItemClickListener, QuestionFragment.QuestionListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SweetAlertDialog loadingDialog;

    private Itest24Tests testDetails;
    private CountDownTimer countDownTimer;
    private Toolbar toolbar;
    /**
     * Mode for the session, defaulting to "TESTING" until onCreate reads the intent; menus, timer,
     * auto-advance and back handling all branch on it.
     */
    private String testingOption = "TESTING";
    /**
     * Passed to each question fragment and the category adapter; only onCreate changes it, to
     * "END_TEST", so it is either "TESTING" or "END_TEST".
     */
    private String testStatus = "TESTING";
    /**
     * Replaced in showQuestions by the loaded list, which the category adapter and the result
     * intent then share, so answers set on these objects show up in both.
     */
    private List<Itest24Questions> questions = new ArrayList<>();
    private LinearLayout categoryPanel;
    private RecyclerView categoryList;
    private QuestionAdapter categoryAdapter;
    private TestPresenter presenter;
    /**
     * Despite its name this holds the countdown's remaining milliseconds from the latest tick, and
     * that value is sent as TEST_RESULT_TIME.
     */
    private long elapsedMillis = 0;

    /**
     * Splits milliseconds into hours and the leftover minutes and seconds; for 3,725,000 ms that
     * is 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, giving "01:02:05".
     */
    private String formatTime(long time) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(time)),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(time))
        );
    }

    /**
     * Reads the questions field, so showQuestions must assign it before calling this.
     */
    private void setupPages(ViewPager viewPager) {
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(getSupportFragmentManager());

        for (int i = 1; i <= questions.size(); i++) {

            // Outside review mode each question's position index is reset and any earlier answer
            // cleared; in review mode both are kept so the stored answers are shown.
            if (!"END_TEST".equalsIgnoreCase(testingOption)) {
                questions.get(i - 1).setStt(i - 1);
                questions.get(i - 1).setAnswerSelect(null);
            }

            // Page titles count from 1 while fragment indexes count from 0, so the first page is
            // titled with the question string plus " 1" and gets index 0.
            adapter.addPage(
                    QuestionFragment.newInstance(questions.get(i - 1), i - 1, testingOption, testStatus),
                    getString(R.string.question_title) + " " + i
            );
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void showTests(List<Itest24Tests> questions) {

    }

    @Override
    public void showQuestions(final List<Itest24Questions> questions) {
        // A null or empty list is treated as a load failure in every mode.
        if (questions != null && !questions.isEmpty()) {
            if ("TESTING".equalsIgnoreCase(testingOption)) {
                toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.amber_800));

                // Test time is in minutes; 120 minutes gives 7,200,000 ms with a tick each second.
                // The timer starts before the pages are built.
                countDownTimer = new CountDownTimer(testDetails.getTestTime() * 60L * 1000L, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // From 30 seconds left onward, the title turns red, and it stays red on
                        // every later tick.
                        if (millisUntilFinished <= 30000) {
                            toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.red_700));
                        }

                        toolbar.setTitle(formatTime(millisUntilFinished));
                        elapsedMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // On time-out the same result path as the end-test confirm runs, with
                        // elapsedMillis still holding the remaining time from the last tick.
                        toolbar.setTitle(getString(R.string.test_time_out));
                        Intent intent = new Intent(TestingActivity.this, ResultTestActivity.class);
                        intent.putExtra("TEST_RESULT_TIME", elapsedMillis);
                        testDetails.setLstItest24Questions(TestingActivity.this.questions);
                        intent.putExtra("TEST_RESULT", testDetails);
                        startActivityWithInterstitial(intent, null);
                    }
                }.start();
            }

            viewPager = findViewById(R.id.viewpager);

            // The field must point at the loaded list before setupPages, which reads it, and
            // before the category adapter, which is given the same list.
            this.questions = questions;
            setupPages(viewPager);

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            // Category question
            categoryPanel = findViewById(R.id.category_question);
            categoryList = findViewById(R.id.recycler_view);
            categoryList.setHasFixedSize(true);
            categoryAdapter = new QuestionAdapter(this, testStatus, this.questions, this);
            categoryList.setAdapter(categoryAdapter);

            // The loading dialog opened in onCreate is closed here in both branches, whichever way
            // the load went.
            loadingDialog.dismissWithAnimation();
        } else {
            loadingDialog.dismissWithAnimation();

            // Closing the error dialog also finishes the activity, since there is nothing to show.
            new SweetAlertDialog(TestingActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error_cannot_load_data))
                    .setContentText(getString(R.string.test_title_prepare))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onReportResult(String message) {
        // Any non-empty message counts as a successful report; null or empty shows the error text.
        Toast.makeText(TestingActivity.this, message != null && !message.isEmpty() ? R.string.report_error_message_ok : R.string.report_error_message_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnswerMethodFiles(List<Itest24AnswersMethodFile> questions) {

    }

    @Override
    public void onQuestionUpdated(int position, Itest24Questions questionAnswered) {

        // Only timed tests auto-advance: 300 ms after an answer, the pager moves to the next page
        // with animation.
        if ("TESTING".equalsIgnoreCase(testingOption) && position < questions.size()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position + 1, true);
                }
            }, 300);
        }

    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The clicked item is taken to be a question; its stt value is used as the tab index,
        // which setupPages sets to the list position outside review mode.
        final Itest24Questions question = (Itest24Questions) obj;
        int stt = question.getStt();

        final TabLayout.Tab tab = tabLayout.getTabAt(stt);
        tab.select();

        // Choosing a question from the category panel also hides the panel.
        categoryPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the presenter from the shared settings, API client and database instances; both
     * onCreate branches call it.
     */
    public void initPresenter() {
        AppSettings appSettings = AppSettings.getInstance(
                ApiClient.getInstance(this),
                DatabaseProvider.getInstance(this)
        );

        presenter = new TestPresenter(appSettings, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.testing_options_menu, menu);

        MenuItem checkTestItem = null;

        // One item is hidden per mode: check-test in TESTING, end-test in PRACTICE, and both in
        // review mode, where check-test is hidden directly and end-test through checkTestItem.
        if ("TESTING".equalsIgnoreCase(testingOption)) {
            checkTestItem = menu.findItem(R.id.action_check_test);
        } else if ("PRACTICE".equalsIgnoreCase(testingOption)) {
            checkTestItem = menu.findItem(R.id.action_end_test);
        } else {
            menu.findItem(R.id.action_check_test).setVisible(false);

            checkTestItem = menu.findItem(R.id.action_end_test);
        }

        checkTestItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        switch (id) {
            case R.id.action_end_test:
                // Finishing needs a confirm; tapping outside or the cancel button only closes the
                // dialog.
                SweetAlertDialog finishDialog = new SweetAlertDialog(TestingActivity.this, SweetAlertDialog.WARNING_TYPE);
                finishDialog.setCanceledOnTouchOutside(true);
                finishDialog
                        .setTitleText(getString(R.string.you_want_finish_test))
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
                                // Stops the countdown so its onFinish cannot open a second result
                                // screen after this one.
                                countDownTimer.cancel();
                                Intent intent = new Intent(TestingActivity.this, ResultTestActivity.class);
                                intent.putExtra("TEST_RESULT_TIME", elapsedMillis);
                                // The result screen gets the test object with the live question
                                // list, answers included.
                                testDetails.setLstItest24Questions(questions);
                                intent.putExtra("TEST_RESULT", testDetails);
                                startActivityWithInterstitial(intent, null);
                            }
                        })
                        .show();
                break;
            case R.id.action_check_test:
                // Looks up the fragment on the current page by the tag FragmentPagerAdapter gives
                // its fragments, made from the pager's view id and the page position.
                QuestionFragment qFrag = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

                if (qFrag != null) {
                    qFrag.finishTest();
                }
                break;
            case R.id.action_question_category:

                // Each time the panel opens, the adapter is given the current list and refreshed
                // so it shows answers given since it was last opened.
                if (categoryPanel.getVisibility() == View.GONE) {
                    categoryAdapter.setQuestions(questions);
                    categoryAdapter.notifyDataSetChanged();
                    categoryPanel.setVisibility(View.VISIBLE);
                } else {
                    categoryPanel.setVisibility(View.GONE);
                }

                break;
            case R.id.action_report_question_error:
                int currentItem = viewPager.getCurrentItem();

                // Reporting needs a valid page; the bounds check covers the pager having no page
                // for the current index in the question list.
                if (currentItem < 0 || currentItem >= questions.size()) {
                    Toast.makeText(this, R.string.action_not_active, Toast.LENGTH_SHORT).show();
                } else {
                    final Itest24ReportQuestion report = new Itest24ReportQuestion();
                    report.setQuestionid(questions.get(currentItem).getQuestionid());
                    report.setUserId(SessionState.user.getUserId());
                    // The report always carries this fixed user name; the user id comes from the
                    // shared session state.
                    report.setUserName("MOBILE_APP_FIX_TEMP");

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(TestingActivity.this)
                            .title(getString(R.string.report_error_title))
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .positiveText(getString(R.string.report_error_send))
                            .negativeText(getString(R.string.report_error_cancel));

                    // alwaysCallInputCallback keeps the report comment in step with the text. If nothing
                    // is typed, no comment is set.
                    builder.alwaysCallInputCallback()
                            .input(getString(R.string.report_error_hint), "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    report.setReportComment(input.toString());
                                }
                            })
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // The report is sent only on the positive button; the
                                    // presenter's answer comes back through onReportResult.
                                    presenter.reportQuestion(report);
                                }
                            })
                            .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent))
                            .show();
                }

                break;
            default:
                Toast.makeText(this, "Action is not define", Toast.LENGTH_SHORT).show();
                break;
        }

        // Every branch falls through to the superclass, so its return value is what the menu
        // system receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving an active test or practice session needs a confirm; review mode closes at once.
        if (!"END_TEST".equalsIgnoreCase(testingOption)) {
            SweetAlertDialog cancelDialog = new SweetAlertDialog(TestingActivity.this, SweetAlertDialog.WARNING_TYPE);
            cancelDialog.setCanceledOnTouchOutside(true);
            cancelDialog
                    .setTitleText(getString(R.string.you_want_cancel_test))
                    .setContentText(getString(R.string.you_want_cancel_test_note))
                    .setCancelText(getString(R.string.close_button))
                    .setConfirmText(getString(R.string.alarm_cancel))
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from updating the toolbar, and stops onFinish from
        // opening the result screen after the activity is gone; the timer is null in every mode
        // other than TESTING.
        super.onDestroy();

        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar's up arrow calls onBackPressed, so it takes the same confirm path as the
        // back key.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            testDetails = (Itest24Tests) extras.getSerializable("TEST_DETAIL");
            testingOption = extras.getString("TESTING_OPTION");
            // Normalises the case of END_TEST and sets testStatus to match. For every other option,
            // testStatus stays "TESTING".
            if (testingOption.equalsIgnoreCase("END_TEST")) {
                testingOption = "END_TEST";
                testStatus = "END_TEST";
            }
        }

        // The progress dialog cannot be cancelled by the user, so it stays up until showQuestions
        // dismisses it.
        loadingDialog = new SweetAlertDialog(TestingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Review mode loads nothing from the presenter, which it keeps for reports. It shows the
        // questions carried in the passed test, synchronously.
        if (!"END_TEST".equalsIgnoreCase(testingOption)) {
            initPresenter();

            // Questions are requested by the test id and the test's user id; results arrive later
            // in showQuestions.
            Itest24TestsForm searchForm = new Itest24TestsForm();
            searchForm.setTestid(testDetails.getTestid());
            searchForm.setUserId(this.testDetails.getUserId());

            presenter.loadQuestions(searchForm);
        } else {
            initPresenter();
            setTitle(getString(R.string.test_review));
            showQuestions(testDetails.getLstItest24Questions());
        }
    }

    /**
     * Holds a fragment list and a title list in step, one entry added to each per addPage, so the
     * same index gives a page and its title.
     */
    class QuestionPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages are built ahead of time by setupPages; the adapter only hands them out by
         * position.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one, so each page keeps the
            // question and mode it was made with.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
