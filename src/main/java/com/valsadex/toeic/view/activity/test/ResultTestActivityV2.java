/*
 * Grades a finished test passed in through the intent, shows the result, and posts it to the
 * server. onCreate reads the test and its time value. buildTestResult then grades every answer
 * into shared counters, testResult and partList. The screen next shows either a training view
 * (score out of 10, arc progress, pie chart) or a full TOEIC view (listening, reading and total
 * scores, a per-part list, pie chart), and submitTestResult sends the graded answers. The
 * detailed-review button opens at once for VIP users; others must first earn access through a
 * rewarded video or an interstitial, and pendingTestingNav tracks that access.
 */
package com.valsadex.toeic.view.activity.test;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24ResultsAnswers;
import com.valsadex.toeic.model.Itest24ResultsAnswersMethodFile;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsAttempts;
import com.valsadex.toeic.model.ToeicTestObject;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;

import app.api.EndTestResponse;
import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;

import app.database.Itest24DatabaseHelper;

import app.support.CustomToast;
import app.support.FormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the three bottom buttons, and onCreate registers it
 * on each of them.
 */
public class ResultTestActivityV2 extends BaseActivity implements View.OnClickListener {
    private PieChart pieChart;
    private Typeface typeface;

    /**
     * buildTestResult fills these tallies. Each graded question adds one to exactly one of them,
     * so their sum is the question count, which the pie chart's center text shows as the
     * denominator.
     */
    private long correctCount = 0, incorrectCount = 0, unselectedCount = 0;

    private String logTag = ResultTestActivityV2.class.getSimpleName();
    private Itest24Tests testData;
    private Itest24Results testResult;
    private Itest24TestsAttempts testAttempt;
    /**
     * Filled from the TEST_RESULT_TIME extra. The code subtracts it from the allotted time (test
     * minutes × 60,000) to get the duration it stores and shows.
     */
    private long testTimeMillis = 0l;

    private Toolbar mToolbar;
    private ArcProgress arcProgress;
    private TextView timeEndText, commentText, titleText, scoreText;
    private Button testAgainButton, reviewResultButton, reviewDetailButton;

    private RecyclerView partRecyclerView;

    private LinearLayout fullToeicLayout, trainingLayout;
    private TextView listeningScoreText, readingScoreText, fullTestScoreText;

    /**
     * Slice labels in a fixed order: index 0 is correct, 1 is wrong and 2 is not answered,
     * matching the indexes populatePieChart reads.
     */
    protected String[] answerLabels;

    private Itest24DatabaseHelper favoriteManager;

    /**
     * Kept until shown. It is set to null after dismissal or a failed show, so loadRewardedAd will
     * request a new one.
     */
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;
    /**
     * Set true once the user earns the reward or an interstitial is displayed. While it is true
     * the detailed-review button opens directly, and the ad dismissal callbacks reset it when they
     * navigate.
     */
    private boolean pendingTestingNav = false;
    /**
     * Counts rewarded-ad load failures in a row. loadRewardedAd retries while it is below 4 and
     * resets it only when called while an ad is already held.
     */
    private int rewardRetryCount = 0;
    /**
     * Set when a dismissed interstitial has led to navigation, so that onResume loads a fresh
     * interstitial if none is ready.
     */
    private boolean reloadAdOnResume = false;
    /**
     * Progress dialog shown from onCreate until submitTestResult's request finishes, or until the
     * missing-data check closes it.
     */
    private SweetAlertDialog loadingDialog;
    private List<Itest24ResultsAnswers> resultAnswers;

    /**
     * Only the 200-question path fills these: correct answers among questions 1–100 and 101–200,
     * and the scaled scores looked up from those counts. If either scaled score is 0, onCreate
     * shows the training view instead of the full TOEIC view.
     */
    private int readingScore = 0, listeningScore = 0, readingCorrectSecondHalf = 0, listeningCorrectFirstHalf = 0;

    /**
     * The 200-question path creates seven part entries here and PartResultAdapter shows them; for
     * any other test the list stays empty.
     */
    private List<ToeicTestObject> partList = new ArrayList<ToeicTestObject>();

    /**
     * Shifts a date by a number of seconds through Calendar, which carries overflow into minutes,
     * hours and days. Example: 10:59:30 plus 45 gives 11:00:15.
     */
    public static Date addSeconds(Date date, int amount) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, amount);
        return calendar.getTime();
    }

    /**
     * Formats milliseconds as HH:MM:SS: whole hours, then total minutes minus those hours, then
     * total seconds minus whole minutes. Example: 3,723,000 ms gives 1 h, 62 − 60 = 2 min and
     * 3,723 − 3,720 = 3 s, so "01:02:03". Hours are not wrapped at 24.
     */
    private String formatDuration(long l) {
        return String.format("%02d:%02d:%02d"
                , TimeUnit.MILLISECONDS.toHours(l)
                , TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))
                , TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
    }

    /**
     * Requests a rewarded ad only when none is held; otherwise it just clears the retry counter.
     * Loading is asynchronous, so the field stays null until onAdLoaded runs.
     */
    private void loadRewardedAd(String adUnitId) {
        if (rewardedAd == null) {
            RewardedAd.load(this, adUnitId,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            Log.d("APP_ADS_RewardedVideoAd", "onAdLoaded");
                            rewardedAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.d("APP_ADS_RewardedVideoAd", adError.getMessage());
                            rewardedAd = null;
                            // Retries at most four times after the first failure, giving up to
                            // five load attempts in a row. Each retry uses the admob_video_reward
                            // string, not the adUnitId argument.
                            if (rewardRetryCount < 4) {
                                rewardRetryCount++;
                                loadRewardedAd(getString(R.string.admob_video_reward));
                            }
                        }
                    });
        } else {
            this.rewardRetryCount = 0;
        }
    }

    /**
     * configurePieChart must run first, because typeface is set there and used below.
     */
    private void populatePieChart() {

        // Entries and colors are built in parallel, one pair per category with a positive count. A
        // category with zero answers therefore gets no slice, and the two lists stay aligned by
        // index. Example: 30 correct, 0 wrong, 10 unanswered gives two slices, colored correct and
        // not selected.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        if (correctCount > 0) {
            yValues.add(new PieEntry(correctCount, answerLabels[0]));
            colors.add(ContextCompat.getColor(ResultTestActivityV2.this, R.color.answer_correct));
        }

        if (incorrectCount > 0) {
            yValues.add(new PieEntry(incorrectCount, answerLabels[1]));
            colors.add(ContextCompat.getColor(ResultTestActivityV2.this, R.color.answer_incorrect));
        }

        if (unselectedCount > 0) {
            yValues.add(new PieEntry(unselectedCount, answerLabels[2]));
            colors.add(ContextCompat.getColor(ResultTestActivityV2.this, R.color.answer_no_select));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "Test Results");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);

        // The icon offset matters only when icons are drawn, and setDrawIcons(false) above turns
        // them off.
        MPPointF range = new MPPointF(0f, 40f);

        dataSet.setIconsOffset(range);

        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors); // tao mau cho tung phan

        // Value labels sit outside each slice, linked by a leader line in the slice's own color.
        // These settings set that line's start, segment lengths and width.
        dataSet.setValueLinePart1OffsetPercentage(100f);

        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setValueLineWidth(0.8f);
        dataSet.setValueLineColor(Color.WHITE);

        dataSet.setValueLineVariableLength(true);
        dataSet.setUsingSliceColorAsValueLineColor(true);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        // The formatter gets the chart so each label can combine the slice's percentage with its
        // raw count; see PercentValueFormatter.getPieLabel.
        data.setValueFormatter(new PercentValueFormatter(pieChart));

        data.setValueTextSize(14f);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        data.setValueTypeface(typeface);
        pieChart.setData(data);

        pieChart.getLegend().setWordWrapEnabled(true);

        // Clears any highlighted slice left from earlier data; invalidate then redraws with the
        // new data.
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Asks the Play review API for a review flow. If that task succeeds, it shows a toast and
     * launches the in-app review over this activity. The outcome listeners are empty, so a failure
     * does nothing visible, and any exception thrown while setting up is only printed. onCreate
     * calls this only when the score passes its thresholds.
     */
    public void requestAppReview() {

        try {

            final ReviewManager manager = ReviewManagerFactory.create(getBaseContext());

            Task<ReviewInfo> request = manager.requestReviewFlow();

            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        CustomToast.showSuccessToastNoGravity(getApplicationContext(), getString(R.string.rate_dialog_message), true);
                        ReviewInfo reviewInfo = task.getResult();

                        Task<Void> flow = manager.launchReviewFlow(ResultTestActivityV2.this, reviewInfo);

                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        });

                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });

                    }
                }
            });

            request.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades every answer in testData and builds testResult, filling the counters, partList and
     * the scaled scores. onCreate calls it once, before any view reads those fields. A test of
     * exactly 200 questions is scored as full TOEIC (max 990, scaled listening and reading scores,
     * seven parts). Any other size scores one point per correct answer out of the question count.
     */
    public void buildTestResult() {
        // Luu thong tin ket qua thi
        testResult = new Itest24Results();
        // SessionState.user must already be set; its id tags both this result and the attempt sent
        // in submitTestResult.
        testResult.setUserid(SessionState.user.getUserId());
        testResult.setTestid(testData.getTestid());
        testResult.setResultDatestart(new Date());

        // Duration in whole minutes, stored as a string: allotted minutes × 60,000 minus
        // testTimeMillis, divided by 60,000 with truncation. Example: a 120-minute test with
        // testTimeMillis 1,800,000 gives (7,200,000 − 1,800,000) / 60,000 = 90, stored as "90".
        testResult.setResultTimeexceeded(String.valueOf((testData.getTestTime() * 60 * 1000 - testTimeMillis) / 60000));

        // The end date is the start plus the same difference in seconds; in the example above that
        // is start + 5,400 s.
        testResult.setResultDateend(addSeconds(testResult.getResultDatestart(), ((int) (testData.getTestTime() * 60 * 1000 - testTimeMillis) / 1000)));

        // Both start at zero. The branch below sets the maximum to 990 or adds one per question.
        // The points either count correct answers or are replaced by the scaled sum.
        testResult.setResultPointsmax(0l);
        testResult.setResultPoints(0L);

        // List kết quả trả lời câu hỏi
        resultAnswers = new ArrayList();

        // Holds one record per answered question, meaning both the key and the selection are
        // non-null. Unanswered questions are counted but get no record.
        List<Itest24ResultsAnswersMethodFile> resultItest24LstAnswersMethodFiles = new ArrayList();

        // Only exactly 200 answers take the full TOEIC path. onCreate has already turned away a
        // null or empty list before calling this method.
        if (testData.getLstItest24AnswersMethodFileBO() != null && testData.getLstItest24AnswersMethodFileBO().size() == 200) {
            testResult.setResultPointsmax(990L);

            // Appends seven parts named "Part 1" to "Part 7" to partList, which starts empty on a
            // new activity.
            for (int i = 0; i < 7; i++) {
                ToeicTestObject currentPart = new ToeicTestObject();
                currentPart.setNameTest("Part " + (i + 1));
                partList.add(currentPart);
            }

            for (int i = 0; i < 200; i++) {

                // Grade code for this question: 0 means unanswered (key or selection null), 1
                // correct, 2 incorrect. It decides which counters are incremented below.
                int answer = 0;

                ToeicTestObject currentPart = null;
                // The part lookup uses the 1-based question number and depends on the format flag
                // read from getTestResultEmail. The part object it returns from partList receives
                // this question's counts below.
                if ("TOEIC_FORMAT_OLD".equalsIgnoreCase(testData.getTestResultEmail())) {
                    currentPart = ConstantKey.getTestObjectPart(i + 1, partList);
                } else {
                    currentPart = ConstantKey.getTestObjectPartNEWFORMAT(i + 1, partList);
                }

                Itest24AnswersMethodFile answersMethodFile = testData.getLstItest24AnswersMethodFileBO().get(i);

                if (answersMethodFile.getAnswerText() != null && answersMethodFile.getAnswerSelect() != null) {
                    // Answer type "1" compares the trimmed key and selection ignoring case. Other
                    // types first check the case-sensitivity flag, then whether the key lists
                    // alternatives separated by "/".
                    if ("1".equalsIgnoreCase(answersMethodFile.getAnswerType())) {
                        if (answersMethodFile.getAnswerText().trim().equalsIgnoreCase(answersMethodFile.getAnswerSelect().trim())) {
                            answer = 1;
                        } else {
                            answer = 2;
                        }
                    } else {
                        if (!"1".equalsIgnoreCase(answersMethodFile.getIscasesensitive())) {
                            //So sánh đáp án nếu có ký tự / thì đáp án đúng bao gồm 1 trong các trường hợp trên, nếu o có thì dạy grammar
                            if (answersMethodFile.getAnswerText().contains("/")) {
                                // Wrapping both sides in slashes makes the containment test match
                                // whole alternatives only. Example: key "am/is" with selection
                                // "IS" gives "/am/is/" and "/is/", which counts as correct.
                                // Selection "a" gives "/a/", which is not found, so incorrect.
                                String as1 = "/" + answersMethodFile.getAnswerText().toLowerCase().trim() + "/";
                                String as2 = "/" + answersMethodFile.getAnswerSelect().toLowerCase().trim() + "/";
                                if (as1.contains(as2)) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            } else {
                                if (answersMethodFile.getAnswerText().trim().equalsIgnoreCase(answersMethodFile.getAnswerSelect().trim())) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            }
                        } else {
                            //Phuong án thứ 2 , DO có case ký tự chữ hoa to
                            if (answersMethodFile.getAnswerText().contains("/")) {
                                // Case-sensitive form of the same alternatives check: "/Am/Is/"
                                // accepts "Is" but rejects "is".
                                String as1 = "/" + answersMethodFile.getAnswerText().trim() + "/";
                                String as2 = "/" + answersMethodFile.getAnswerSelect().trim() + "/";

                                if (as1.contains(as2)) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            } else {
                                // In the case-sensitive single-answer path, equals on the trimmed
                                // strings decides.
                                if (answersMethodFile.getAnswerText().trim().equals(answersMethodFile.getAnswerSelect().trim())) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            }
                        }
                    }

                    // Records what the user chose and whether it was right: "1" for correct, "0"
                    // for incorrect.
                    Itest24ResultsAnswersMethodFile resultAnswer = new Itest24ResultsAnswersMethodFile();

                    resultAnswer.setAnswerTextUser(answersMethodFile.getAnswerSelect());
                    resultAnswer.setAnswerid(answersMethodFile.getAnswerid());
                    if (answer == 1) {
                        resultAnswer.setResultAnswerIscorrect("1");
                    } else {
                        resultAnswer.setResultAnswerIscorrect("0");
                    }

                    resultItest24LstAnswersMethodFiles.add(resultAnswer);
                }

                // A correct answer marks its source item (status and answerCorrect set to 1). It
                // counts toward listening when the index is below 100 and toward reading
                // otherwise, and adds to its part's correct count. The running resultPoints total
                // here is overwritten after the loop.
                if (answer == 1) {
                    answersMethodFile.setStatusResult(1);
                    answersMethodFile.setAnswerCorrect(1L);

                    if (i < 100) {
                        listeningCorrectFirstHalf++;
                    } else {
                        readingCorrectSecondHalf++;
                    }

                    correctCount++;
                    testResult.setResultPoints(testResult.getResultPoints() + 1);

                    currentPart.setNumAnswerCorrect(currentPart.getNumAnswerCorrect() + 1);
                } else if (answer == 2) {
                    incorrectCount++;
                    currentPart.setNumAnswerInCorrect(currentPart.getNumAnswerInCorrect() + 1);
                } else {
                    unselectedCount++;
                    currentPart.setNumAnswerUnSelect(currentPart.getNumAnswerUnSelect() + 1);
                }
            }

            // Turns the raw correct counts (0–100 each) into scaled section scores through the two
            // lookup maps, keyed by the number correct. The total is their sum, out of the 990 set
            // above. The new-format maps are used for both formats; the format flag affects only
            // part assignment.
            listeningScore = ConstantKey.getMapScoreToeicListeningNewFormat().get(listeningCorrectFirstHalf);
            readingScore = ConstantKey.getMapScoreToeicReadingNewFormat().get(readingCorrectSecondHalf);

            testResult.setResultPoints((readingScore + listeningScore) * 1L);

        } else {
            // Non-TOEIC path: every item adds 1 to the maximum and each correct one adds 1 to the
            // points, so 30 correct of 40 gives 30/40. Parts and scaled scores are left untouched,
            // so partList stays empty and both scores stay 0.
            for (Itest24AnswersMethodFile answersMethodFile : testData.getLstItest24AnswersMethodFileBO()) {
                testResult.setResultPointsmax(testResult.getResultPointsmax() + 1);

                int answer = 0;

                // Uses the same grading rules as the 200-question loop above; a change to one copy
                // has to be made in both.
                if (answersMethodFile.getAnswerText() != null && answersMethodFile.getAnswerSelect() != null) {
                    if ("1".equalsIgnoreCase(answersMethodFile.getAnswerType())) {
                        if (answersMethodFile.getAnswerText().trim().equalsIgnoreCase(answersMethodFile.getAnswerSelect().trim())) {
                            answer = 1;
                        } else {
                            answer = 2;
                        }
                    } else {
                        if (!"1".equalsIgnoreCase(answersMethodFile.getIscasesensitive())) {
                            //So sánh đáp án nếu có ký tự / thì đáp án đúng bao gồm 1 trong các trường hợp trên, nếu o có thì dạy grammar
                            if (answersMethodFile.getAnswerText().contains("/")) {
                                String as1 = "/" + answersMethodFile.getAnswerText().toLowerCase().trim() + "/";
                                String as2 = "/" + answersMethodFile.getAnswerSelect().toLowerCase().trim() + "/";
                                if (as1.contains(as2)) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            } else {
                                if (answersMethodFile.getAnswerText().trim().equalsIgnoreCase(answersMethodFile.getAnswerSelect().trim())) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            }
                        } else {
                            //Phuong án thứ 2 , DO có case ký tự chữ hoa to
                            if (answersMethodFile.getAnswerText().contains("/")) {
                                String as1 = "/" + answersMethodFile.getAnswerText().trim() + "/";
                                String as2 = "/" + answersMethodFile.getAnswerSelect().trim() + "/";

                                if (as1.contains(as2)) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            } else {
                                if (answersMethodFile.getAnswerText().trim().equals(answersMethodFile.getAnswerSelect().trim())) {
                                    answer = 1;
                                } else {
                                    answer = 2;
                                }
                            }
                        }
                    }

                    Itest24ResultsAnswersMethodFile resultAnswer = new Itest24ResultsAnswersMethodFile();

                    resultAnswer.setAnswerTextUser(answersMethodFile.getAnswerSelect());
                    resultAnswer.setAnswerid(answersMethodFile.getAnswerid());
                    if (answer == 1) {
                        resultAnswer.setResultAnswerIscorrect("1");
                    } else {
                        resultAnswer.setResultAnswerIscorrect("0");
                    }

                    resultItest24LstAnswersMethodFiles.add(resultAnswer);

                }

                // Unlike the TOEIC loop, only the three overall counters and the points change
                // here.
                if (answer == 1) {
                    answersMethodFile.setStatusResult(1);
                    answersMethodFile.setAnswerCorrect(1L);
                    correctCount++;
                    testResult.setResultPoints(testResult.getResultPoints() + 1);
                } else if (answer == 2) {
                    incorrectCount++;
                } else {
                    unselectedCount++;
                }
            }
        }

        // The graded records are stored on testData, and submitTestResult reads them from there,
        // so this method must run first.
        testData.setLstItest24ResultsAnswersMethodFiles(resultItest24LstAnswersMethodFiles);
    }

    /**
     * Sends the result, a new attempt record and the graded answers to the server through
     * finishTest. Retrofit's enqueue runs the request in the background and calls back on the main
     * thread. Either outcome closes the loading dialog shown in onCreate. A network failure, or
     * any response other than 200 with a body, shows a system error toast. The response body is
     * not otherwise used.
     */
    public void submitTestResult() {

        LessonApi service = RetrofitClient.getRetrofit(ResultTestActivityV2.this, FormatUtils.getBaseUrl(ResultTestActivityV2.this)).create(LessonApi.class);

        Itest24EndTestDataRequest endTestRequest = new Itest24EndTestDataRequest();

        endTestRequest.setItest24Results(testResult);
        testAttempt = new Itest24TestsAttempts();
        testAttempt.setUserid(SessionState.user.getUserId());
        testAttempt.setTestid(testData.getTestid());
        testAttempt.setCreateTime(new Date());
        // Each submission reports one attempt with count 1, stamped with the current time.
        testAttempt.setTestAttemptCount(1L);

        endTestRequest.setItest24TestsAttempts(testAttempt);

        endTestRequest.setLstItest24ResultsAnswersMethodFiles(testData.getLstItest24ResultsAnswersMethodFiles());

        service.finishTest(endTestRequest).enqueue(new Callback<EndTestResponse>() {
            @Override
            public void onFailure(Call<EndTestResponse> call, Throwable t) {
                loadingDialog.dismissWithAnimation();
                CustomToast.showErrorToast(ResultTestActivityV2.this, getString(R.string.system_error), true);

                Log.e(logTag, "changeVip err: " + String.valueOf(t.getCause()));
            }

            @Override
            public void onResponse(Call<EndTestResponse> call, Response<EndTestResponse> response) {
                if (response.code() == 200 && response.body() != null) {  // Thanh cong
                    loadingDialog.dismissWithAnimation();
                } else {  // Loi
                    loadingDialog.dismissWithAnimation();
                    CustomToast.showErrorToast(ResultTestActivityV2.this, getString(R.string.system_error), true);

                    Log.e(logTag, "Co loi xay ra khi change VIP");
                }
            }
        });
    }

    /**
     * Reads the answer counters, so call it after buildTestResult. It also sets typeface, which
     * populatePieChart needs.
     */
    public void configurePieChart() {
        // Percent mode passes each slice's share, not its count, to the value formatter.
        // PercentValueFormatter.getPieLabel adds the count back from the entry.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // typeface is kept in the field so populatePieChart can apply it to slice values. The
        // center text uses a separately loaded light variant.
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        pieChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));

        // Center text is correct over total, for example "30/40". All three spans cover the whole
        // string: double size, accent color and bold.
        SpannableString spannableString = new SpannableString(String.valueOf(correctCount) + "/"
                + String.valueOf(correctCount + incorrectCount + unselectedCount));

        spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ResultTestActivityV2.this, R.color.colorAccent)), 0, spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);

        pieChart.setCenterText(spannableString);

        // This second call replaces the offsets set at the top of the method, so the final margins
        // are 20 left and right and 0 top and bottom.
        pieChart.setExtraOffsets(20, 0, 20, 0);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // The hole (58) is slightly smaller than the translucent circle (61). That leaves a thin
        // white ring at alpha 110 around the center text.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Slices animate in along Y over 1,400 ms with ease-in-out.
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is disabled here and again below. Slices carry their own entry labels and
        // values instead.
        l.setEnabled(false);

        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.getLegend().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        pieChart.getLegend().setEnabled(false);

        pieChart.setEntryLabelColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setEntryLabelTextSize(10f);
        // Entry labels show the category names from answerLabels, in white, at size 10, in the
        // regular typeface.
        pieChart.setDrawEntryLabels(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, TestDetailActivity.class);

        intent.putExtra("TEST_DETAIL", testData);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivityWithInterstitial is inherited; every call in this activity passes the
        // intent and null.
        startActivityWithInterstitial(intent, null);
        finish();
    }

    @Override
    public void onClick(View v) {

        // A target is chosen per button. If one is chosen, testData is attached under extraKey at
        // the end: TEST_RESULT for the review screen, TEST_DETAIL for the testing screens. The
        // non-VIP detail path leaves intent null, so only the dialog or an ad decides what happens
        // next.
        Intent intent = null;
        String extraKey = "TEST_DETAIL";

        switch (v.getId()) {
            // Retry opens the testing screen in its normal testing mode.
            case R.id.btn_test_again:
                intent = new Intent(this, TestingActivityV2.class);
                intent.putExtra("TESTING_OPTION", "TESTING");
                break;
            case R.id.btn_review_result:
                intent = new Intent(this, ResultTestReviewActivityV2.class);
                extraKey = "TEST_RESULT";
                break;
            case R.id.btn_review_detail:
                // show dialog
                if (pendingTestingNav || SessionState.user.isVip()) {
                    intent = new Intent(this, TestingActivityV2.class);
                    intent.putExtra("TESTING_OPTION", "END_TEST");
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

                    pDialog.setCanceledOnTouchOutside(true);

                    pDialog.setTitleText(getString(R.string.end_test_review_title)).setContentText(getString(R.string.end_test_confirm_review))
                            .setCancelText(getString(R.string.end_test_wath_ads))  // BUTTON_NEGATIVE
                            .setConfirmText(getString(R.string.end_test_Upgrade))  // BUTTON_POSITIVE
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    pDialog.dismissWithAnimation();

                                    // A loaded rewarded ad comes first; its callback must be set
                                    // before show so the dismissal is seen. If none is loaded, a
                                    // ready and valid interstitial is shown instead; otherwise a
                                    // toast says no video is available.
                                    if (rewardedAd != null) {
                                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // The shown ad is used up, so it is dropped and a
                                                // new one requested. Navigation happens only if the
                                                // reward callback set pendingTestingNav while it was
                                                // showing. Clearing the flag means a later tap on
                                                // the detail button asks again.
                                                rewardedAd = null;
                                                Log.d(logTag, "onAdDismissedFullScreenContent");
                                                loadRewardedAd(getString(R.string.admob_video_reward));

                                                if (pendingTestingNav) {
                                                    pendingTestingNav = false;
                                                    Intent intent = new Intent(ResultTestActivityV2.this,
                                                            TestingActivityV2Webview.class);
                                                    intent.putExtra("TESTING_OPTION", "END_TEST");
                                                    intent.putExtra("TEST_DETAIL", testData);

                                                    startActivityWithInterstitial(intent, null);
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                Log.d(logTag, "onAdFailedToShowFullScreenContent");
                                                rewardedAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Log.d(logTag, "onAdShowedFullScreenContent");
                                            }
                                        });

                                        rewardedAd.show(ResultTestActivityV2.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                // Handle the reward.
                                                Log.d("TAG", "The user earned the reward.");

                                                // Earning the reward only sets the flag; the
                                                // navigation waits for the dismissal callback above.
                                                pendingTestingNav = true;
                                            }
                                        });

                                    } else if ((interstitialAd != null) && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                                        // Showing this interstitial sets pendingTestingNav through
                                        // the listener in onCreate, and dismissing it opens the
                                        // detail review.
                                        interstitialAd.show();
                                    } else {
                                        Toast.makeText(ResultTestActivityV2.this, R.string.video_ads_not_available,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            pDialog.dismissWithAnimation();
                            Intent intent = new Intent(ResultTestActivityV2.this, PaymentActivity.class);
                            startActivityWithInterstitial(intent, null);
                        }
                    }).show();

                }

                break;
            default:
                // Unknown ids return early with a toast, skipping the navigation below.
                Toast.makeText(this, "Function is not define", Toast.LENGTH_SHORT).show();
                return;
        }

        if (intent != null) {
            intent.putExtra(extraKey, testData);
            startActivityWithInterstitial(intent, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the views, starts both ads loading, and reads the test from the extras. If there
        // are no answers it shows an error dialog that finishes the activity. Otherwise it grades,
        // picks the training or full TOEIC layout, may ask for a review, and submits the result;
        // that submission closes the loading dialog shown here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_test);

        // The labels must exist before populatePieChart runs, and their order matches its indexes.
        answerLabels = new String[]{getString(R.string.answer_correct), getString(R.string.answer_wrong), getString(R.string.answer_not)};

        loadRewardedAd(getString(R.string.admob_video_reward));

        // Loaded once here with CacheFlag.ALL. onDestroy destroys it, and onResume may reload it.
        interstitialAd = new InterstitialAd(this, getString(R.string.fan_interstitial_ads));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad displayed.");
                // A displayed interstitial grants detail access, just as an earned reward does.
                pendingTestingNav = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad dismissed.");

                // Navigates only if the display set the flag. This path opens TestingActivity,
                // while the rewarded path opens TestingActivityV2Webview. It also tells onResume
                // to fetch a new interstitial.
                if (pendingTestingNav) {
                    pendingTestingNav = false;
                    reloadAdOnResume = true;
                    Intent intent = new Intent(ResultTestActivityV2.this, TestingActivity.class);
                    intent.putExtra("TESTING_OPTION", "END_TEST");
                    intent.putExtra("TEST_DETAIL", testData);
                    startActivityWithInterstitial(intent, null);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FACEBOOK_INTERS_ADS", "Interstitial ad impression logged!");
            }
        };

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setTitle(getString(R.string.result_test));

        favoriteManager = new Itest24DatabaseHelper(getBaseContext());

        commentText = findViewById(R.id.comment_result);
        scoreText = findViewById(R.id.text_score);
        titleText = findViewById(R.id.title_test);
        timeEndText = findViewById(R.id.time_end);

        testAgainButton = findViewById(R.id.btn_test_again);
        reviewResultButton = findViewById(R.id.btn_review_result);
        reviewDetailButton = findViewById(R.id.btn_review_detail);

        testAgainButton.setOnClickListener(this);
        reviewResultButton.setOnClickListener(this);
        reviewDetailButton.setOnClickListener(this);

        fullToeicLayout = findViewById(R.id.detail_full_toeic);
        trainingLayout = findViewById(R.id.test_training);

        listeningScoreText = findViewById(R.id.text_listening_score);
        readingScoreText = findViewById(R.id.text_reading_score);
        fullTestScoreText = findViewById(R.id.text_full_test_score);

        // Shown before grading and the network call, and not cancelable. It stays up until
        // submitTestResult's callback or the missing-data check closes it.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Without a bundle, testData stays null and testTimeMillis stays 0, which the check
            // below turns into the error dialog.
            testData = (Itest24Tests) bundle.getSerializable("TEST_RESULT");
            testTimeMillis = bundle.getLong("TEST_RESULT_TIME");
        }

        // The error path returns before grading, so testResult and pieChart stay null;
        // onCreateOptionsMenu checks testData for this case.
        if (testData == null || testData.getLstItest24AnswersMethodFileBO() == null || testData.getLstItest24AnswersMethodFileBO().isEmpty()) {
            loadingDialog.dismissWithAnimation();

            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.test_title_load_error))
                    .setContentText(getString(R.string.test_title_calculator_score))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();

            return;
        }

        buildTestResult();

        titleText.setText(testData.getTestName());

        boolean requestReview = false;

        // A 200-question test with both scaled scores nonzero gets the full view. Every other
        // test, including a 200-question one with either score 0, gets the training view with a
        // score out of 10.
        if (readingScore == 0 || listeningScore == 0) {
            trainingLayout.setVisibility(View.VISIBLE);
            fullToeicLayout.setVisibility(View.GONE);

            Log.i(logTag, "End So diem dat duoc : " + testResult.getResultPoints() + "/" + testResult.getResultPointsmax());

            // Score out of 10 from points and maximum, rounded to two places. Example: 30 of 40
            // gives 300 / 40 = 7.5. That is at least 7, so it gets the first comment, the good
            // color and a review request.
            float result10 = (float) (testResult.getResultPoints() * 10) / (float) testResult.getResultPointsmax().longValue();

            result10 = FormatUtils.roundFloat(result10, 2);

            String strResult = testResult.getResultPoints() + "/" + testResult.getResultPointsmax();
            Log.i(logTag, "strResult : " + strResult);

            String[] commentList = getResources().getStringArray(R.array.comment_test_end_array);
            // Thresholds: 7 and above is good and 5 up to 7 is ok, and both request a review;
            // below 5 is bad with no review. Comments come from the array at index 0, 1 and 2.
            if (result10 >= 7) {
                commentText.setTextColor(ContextCompat.getColor(ResultTestActivityV2.this, R.color.comment_test_good));
                commentText.setText(commentList[0]);
                requestReview = true;
            } else {
                if (result10 >= 5) {
                    commentText.setTextColor(ContextCompat.getColor(ResultTestActivityV2.this, R.color.comment_test_ok));
                    commentText.setText(commentList[1]);
                    requestReview = true;
                } else {
                    commentText.setTextColor(ContextCompat.getColor(ResultTestActivityV2.this, R.color.comment_test_bad));
                    commentText.setText(commentList[2]);
                }
            }

            scoreText.setText(String.valueOf(result10));

            // The same elapsed value stored in testResult, shown here with seconds: 5,400,000 ms
            // shows "01:30:00".
            timeEndText.setText(formatDuration(testData.getTestTime() * 60 * 1000 - testTimeMillis));

            // Integer percent, truncated: 30 of 40 gives 3,000 / 40 = 75, and 2 of 3 gives 66.
            int progressPercent = (int) (testResult.getResultPoints() * 100 / testResult.getResultPointsmax());

            // Pie Chart
            pieChart = findViewById(R.id.PieChart);
            configurePieChart();
            populatePieChart();

            // Arc Progress
            arcProgress = findViewById(R.id.arc_progress);

            // The bar is set to its final value and then animated from 0 to it over 1,000 ms at
            // constant speed.
            arcProgress.setProgress(progressPercent);
            arcProgress.setBottomText(strResult);

            ObjectAnimator animation = ObjectAnimator.ofInt(arcProgress, "progress", 0, progressPercent); // see this max value coming back here, we animale towards that value
            animation.setDuration(1000); //in milliseconds
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        } else {
            trainingLayout.setVisibility(View.GONE);
            fullToeicLayout.setVisibility(View.VISIBLE);

            listeningScoreText.setText(String.valueOf(listeningScore));
            readingScoreText.setText(String.valueOf(readingScore));
            // resultPoints holds the scaled sum here, so 450 listening plus 400 reading shows 850.
            fullTestScoreText.setText(String.valueOf(testResult.getResultPoints()));

            // Goi Recycler View
            partRecyclerView = findViewById(R.id.recycler_toeic_part);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            partRecyclerView.setLayoutManager(layoutManager);

            // The adapter reads partList directly; buildTestResult has already filled it with the
            // seven parts.
            PartResultAdapter partListAdapter = new PartResultAdapter(ResultTestActivityV2.this, partList);
            partRecyclerView.setAdapter(partListAdapter);

            // The full layout has its own chart view, and it goes through the same
            // configure-then-populate order.
            pieChart = findViewById(R.id.PieChartFull);
            configurePieChart();
            populatePieChart();

            // A full-test total above 500 requests a review; exactly 500 does not.
            if ((readingScore + listeningScore) > 500) {
                requestReview = true;
            }
        }

        if (requestReview) {
            requestAppReview();
        }

        // Runs last so that it sends the fully graded result; its callback closes the loading
        // dialog.
        submitTestResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result_test, menu);

        // Sets the save icon from the current saved state of this test.
        // Without a test (onCreate then shows only its error dialog) nothing is saved.
        boolean isTestSaved = testData != null && favoriteManager.isTestSaved(testData.getTestid());

        MenuItem saveTest = menu.findItem(R.id.menu_test_save);

        if (isTestSaved) {
            saveTest.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_love));
        } else {
            saveTest.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_saved_menu));
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item toggles the test in the local favorites store and swaps the icon to match,
        // using the same icons as onCreateOptionsMenu. Comment opens the discussion screen with
        // the test URL. Share sends the name and URL as plain text through a chooser. Home opens
        // the main screen. Every case then returns the superclass result.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_test_save: {
                if (favoriteManager.isTestSaved(testData.getTestid())) {
                    favoriteManager.removeTest(testData.getTestid());
                    item.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_saved_menu));
                } else {
                    favoriteManager.saveTest(testData.getTestid());
                    item.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_love));
                }
                break;
            }
            case R.id.menu_test_comment: {
                Intent intent = new Intent(this, FbCommentsActivity.class);
                intent.putExtra("url", testData.getTestUrl());

                startActivityWithInterstitial(intent, null);
                break;
            }
            case R.id.menu_test_share: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, testData.getTestName());
                shareIntent.putExtra(Intent.EXTRA_TEXT, testData.getTestUrl());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));

                break;
            }
            case R.id.menu_home: {
                Intent intent = new Intent(this, Itest24IOActivity.class);
                startActivityWithInterstitial(intent, null);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads the interstitial only after a handled dismissal has set the flag and when no ad
        // is already loaded.
        if (reloadAdOnResume && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
        super.onResume();
    }

    /**
     * Shows one row per TOEIC part, with its name, a summary string and a bar split by its answer
     * counts.
     */
    public class PartResultAdapter extends RecyclerView.Adapter<PartResultAdapter.PartViewHolder> {

        private Context context;
        private List<ToeicTestObject> parts;

        public PartResultAdapter(Context ctx, List<ToeicTestObject> lstPart) {
            context = ctx;
            parts = lstPart;
        }

        @Override
        public PartResultAdapter.PartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, since RecyclerView attaches rows itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_result_toeic_full_test, viewGroup, false);
            return new PartViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return parts.size();
        }

        @Override
        public void onBindViewHolder(PartViewHolder viewHolder, int pos) {
            ToeicTestObject partData = parts.get(pos);

            viewHolder.partNameText.setText(partData.getNameTest());
            // The summary fills full_test_report_desc with the correct, incorrect and unselected
            // counts, in that order.
            viewHolder.resultText.setText(getString(R.string.full_test_report_desc, partData.getNumAnswerCorrect(), partData.getNumAnswerInCorrect(), partData.getNumAnswerUnSelect()));
            viewHolder.correctText.setText(String.valueOf(partData.getNumAnswerCorrect()));
            viewHolder.noSelectText.setText(String.valueOf(partData.getNumAnswerUnSelect()));
            viewHolder.incorrectText.setText(String.valueOf(partData.getNumAnswerInCorrect()));

            // Each count becomes a layout weight with zero width, so the three cells share the row
            // in proportion. Example: 20 correct, 5 unselected and 5 incorrect split it 4:1:1 in
            // that order; a zero count gets no width.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    partData.getNumAnswerCorrect()
            );
            viewHolder.correctText.setLayoutParams(param1);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    partData.getNumAnswerUnSelect()
            );
            viewHolder.noSelectText.setLayoutParams(param2);

            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    partData.getNumAnswerInCorrect()
            );
            viewHolder.incorrectText.setLayoutParams(param3);
        }

        /**
         * Holds the five row views, looked up once per inflated row so binding does not search the
         * layout again.
         */
        class PartViewHolder extends RecyclerView.ViewHolder {
            TextView partNameText;
            TextView resultText;
            TextView correctText;
            TextView noSelectText;
            TextView incorrectText;

            public PartViewHolder(View itemView) {
                super(itemView);

                this.partNameText = itemView.findViewById(R.id.tv_partname);
                this.resultText = itemView.findViewById(R.id.tv_result);
                this.correctText = itemView.findViewById(R.id.tv_correct);
                this.noSelectText = itemView.findViewById(R.id.tv_noselect);
                this.incorrectText = itemView.findViewById(R.id.tv_incorrect);
            }
        }
    }

    // Labels each slice as "percent% - count question".
    public class PercentValueFormatter extends ValueFormatter {
        private PieChart chart;
        /**
         * Pattern with grouping and at most one decimal: 75.0 prints "75", 12.34 prints "12.3" and
         * 1234.5 prints "1,234.5".
         */
        public DecimalFormat numberFormat;

        public PercentValueFormatter() {
            numberFormat = new DecimalFormat("###,###,###.#");
        }

        public PercentValueFormatter(PieChart pieChart) {
            // Chains to the no-argument constructor so numberFormat is always set.
            this();
            chart = pieChart;
        }

        @Override
        public String getFormattedValue(float value) {
            // Also used for the raw count in labels; whole counts print without decimals, so 30f
            // gives "30".
            return numberFormat.format(value);
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // value is the slice percentage under the chart's percent mode, and the entry supplies
            // the raw count. A slice of 30 out of 40 reads "75% - 30 " followed by the question
            // string.
            return formatPercent(value) + " - " + getFormattedValue(pieEntry.getValue()) + " " + getString(R.string.question);
        }

        public String formatPercent(float value) {
            // Adds a percent sign after the same formatting, so 33.333 gives "33.3%".
            return numberFormat.format(value) + "%";
        }
    }
}
