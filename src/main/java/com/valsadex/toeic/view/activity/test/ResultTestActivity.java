/*
 * Scores a finished test passed in through the launching intent, then shows the score, a comment,
 * the time figure, a pie chart and an arc gauge, and posts the result to the server. onCreate
 * drives this in a fixed order: it reads the test and the time extra, calls calculateResults to
 * fill the counters and the result object, then runs configurePieChart, drawPieChart and
 * submitTestResult, which all read that shared state. The buttons lead to retaking the test, to
 * the result review, and to a detailed review that free users reach only after an ad or by
 * upgrading. The reviewPending flag links the click handler to the rewarded and interstitial ad
 * callbacks that open that review. The options menu toggles a local saved flag for the test,
 * shares its link or opens comments.
 */
package com.valsadex.toeic.view.activity.test;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.api.EndTestResponse;
import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import app.support.CustomToast;
import app.support.FormatUtils;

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
import com.valsadex.toeic.model.Itest24Answers;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24ResultsAnswers;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsAttempts;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Implements View.OnClickListener so the three result buttons share the single onClick switch
 * below; any other view routed there only gets a short toast.
 */
public class ResultTestActivity extends BaseActivity implements View.OnClickListener {

    private String tag = ResultTestActivity.class.getSimpleName();

    /**
     * Test with its questions and the user's selected answers, deserialized from the TEST_RESULT
     * extra; it is passed whole to each screen this one opens.
     */
    private Itest24Tests test;
    /**
     * Built fresh by calculateResults, with one max point per top-level question and one point per
     * question counted correct; onCreate divides by its max, so it must be filled before the score
     * is shown.
     */
    private Itest24Results result;
    /**
     * Created in submitTestResult on each submission, with an attempt count of 1.
     */
    private Itest24TestsAttempts testAttempt;
    /**
     * One entry per answered non-group question, taken from its first selected answer; group
     * questions add nothing here.
     */
    private List<Itest24ResultsAnswers> resultAnswers;
    /**
     * Milliseconds from the TEST_RESULT_TIME extra, 0 when absent; the displayed time and the
     * stored end date use the test length minus this value, and 0 makes the full test length show.
     */
    private long elapsedTime = 0;
    //So cau dung
    private long correctCount = 0;
    //So cau sai
    private long wrongCount = 0;
    //So cau chua lam
    private long unansweredCount = 0;
    /**
     * Slice labels in index order correct, wrong, not answered; filled in onCreate and read by
     * drawPieChart, which relies on that order.
     */
    protected String[] answerLabels;
    private PieChart pieChart;
    /**
     * Regular font loaded in configurePieChart and used by drawPieChart for slice values, so
     * configurePieChart has to run first.
     */
    private Typeface typeface;
    private ArcProgress arcProgress;
    private TextView titleView, scoreView, timeView, commentView;
    private Toolbar toolbar;

    /**
     * Set once the user has earned the rewarded ad or an interstitial has been displayed; the ad
     * dismissal callbacks then open the detailed review and clear it, and while it is true a tap
     * on the review button skips the upgrade dialog.
     */
    private boolean reviewPending = false;

    private Button testAgainButton, reviewResultButton, reviewDetailButton;
    /**
     * Progress dialog shown in onCreate and dismissed by the error path there or by either
     * submitTestResult callback.
     */
    private SweetAlertDialog loadingDialog;
    /**
     * Consecutive rewarded ad load retries after failures, capped in loadRewardedAd.
     */
    private int retryCount = 0;
    /**
     * Local store of saved tests keyed by test id; read for the menu icon and toggled by the save
     * item.
     */
    private Itest24DatabaseHelper savedTestStore;
    /**
     * Interstitial shown from the review dialog when no rewarded ad is loaded; destroyed in
     * onDestroy.
     */
    private InterstitialAd interstitialAd;

    /**
     * Loaded rewarded ad, or null while loading, after a failed load and after the ad was
     * dismissed or failed to show.
     */
    private RewardedAd rewardedAd;

    /**
     * Shifts the date through Calendar, so minutes, hours and days roll over and a negative count
     * moves back; for example 10:00:00 plus 2700 seconds gives 10:45:00.
     */
    public static Date addSeconds(Date date, int seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, seconds);
        return cal.getTime();
    }

    /**
     * Splits a millisecond total into hours and what is left under an hour and under a minute:
     * 3,723,000 ms gives 1 hour, 62 minus 60 = 2 minutes and 3723 minus 3720 = 3 seconds, shown as
     * 01:02:03. Hours are not capped at 24, so 90,000,000 ms shows 25:00:00.
     */
    private String formatDuration(long t) {
        //t : la tong time tinh = mili giay

        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(t),
                TimeUnit.MILLISECONDS.toMinutes(t) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(t)),
                TimeUnit.MILLISECONDS.toSeconds(t) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(t))
        );

    }

    /**
     * Loads a rewarded ad only when none is held; loading finishes asynchronously, and the ad
     * reaches the rewardedAd field through the callback rather than being returned.
     */
    private void loadRewardedAd(String adUnitId) {
        if (rewardedAd == null)
        {
            RewardedAd.load(this, adUnitId,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            Log.d("APP_ADS_RewardedVideoAd", "onAdLoaded");
                            // The field is reached through the activity name because the callback
                            // parameter has the same name and hides it.
                            ResultTestActivity.this.rewardedAd = rewardedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                        {
                            Log.d("APP_ADS_RewardedVideoAd", loadAdError.getMessage());
                            // Here the bare name is the field, since this callback has no
                            // parameter of that name.
                            rewardedAd = null;
                            // Counts 0 to 3 each trigger another load, so one first attempt plus
                            // at most four retries; each retry uses the admob_video_reward unit,
                            // whatever id was passed in.
                            if (retryCount < 4)
                            {
                                retryCount++;
                                loadRewardedAd(getString(R.string.admob_video_reward));
                            }
                        }
                    });
        }
        else
        {
            // The counter is reset only by a call made while an ad is still held.
            retryCount = 0;
        }
    }

    /**
     * Builds the chart data from the three counters filled by calculateResults, so it must run
     * after that and after configurePieChart. A zero count adds no slice, and entries and colors
     * are appended together so each color stays aligned with its slice; for instance 7 correct, 0
     * wrong and 3 unanswered give two slices colored correct and not selected.
     */
    private void drawPieChart() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        //colors array
        ArrayList<Integer> colors = new ArrayList<>();

        if (correctCount > 0) {
            // PieEntry(float value, String label)
            entries.add(new PieEntry(correctCount, answerLabels[0]));
            colors.add(ContextCompat.getColor(this, R.color.answer_correct));
        }

        if (wrongCount > 0) {
            entries.add(new PieEntry(wrongCount, answerLabels[1]));
            colors.add(ContextCompat.getColor(this, R.color.answer_incorrect));
        }

        if (unansweredCount > 0) {
            entries.add(new PieEntry(unansweredCount, answerLabels[2]));
            colors.add(ContextCompat.getColor(this, R.color.answer_no_select));
        }

        //define data set
        PieDataSet dataSet = new PieDataSet(entries, "Test Results");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(.4f);
        dataSet.setValueLinePart2Length(.4f);
        dataSet.setValueLineWidth(.8f);

        dataSet.setValueLineColor(Color.WHITE);

        // With this flag the connector lines take each slice's color rather than the white set
        // just above, and the values sit outside the slices at the ends of those lines.
        dataSet.setValueLineVariableLength(true);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        //create pie data object
        PieData data = new PieData(dataSet);
        // Each label shows the percentage together with the raw question count; see
        // PercentValueFormatter.
        data.setValueFormatter(new PercentValueFormatter(pieChart));
        data.setValueTextSize(14f);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        data.setValueTypeface(typeface);

        pieChart.setData(data);
        pieChart.getLegend().setWordWrapEnabled(true);
        // Clears any slice left highlighted from earlier data before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Asks the Play review API for a review flow and, when that request succeeds, shows a toast
     * and launches the flow over this activity. Failures of either step are ignored, and
     * exceptions thrown during setup are only printed, so scoring and submission carry on
     * regardless.
     */
    public void requestInAppReview() {
        Task<ReviewInfo> request;

        try {
            final ReviewManager manager = ReviewManagerFactory.create(getBaseContext());
            request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    // We can get the ReviewInfo object
                    if (task.isSuccessful()) {
                        // The toast appears before the flow starts, whether or not the review
                        // sheet is then shown.
                        CustomToast.showSuccessToastNoGravity(getApplicationContext(),getString(R.string.rate_dialog_message),true);
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(ResultTestActivity.this, reviewInfo);
                        flow.addOnFailureListener(new OnFailureListener() {// Task failed to start
                            @Override
                            public void onFailure(@NonNull Exception apiException) {
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The flow has finished.
                            }
                        });

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {// Task failed to start
                @Override
                public void onFailure(@NonNull Exception apiException) {
                }
            });
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Walks the top-level questions once, adding one max point for each and sorting each into
     * correct, wrong or not answered. Only questions counted correct get status 1 and a point;
     * wrong and unanswered ones leave the loop body early through continue. The counters are not
     * reset here, so it is meant to run once per activity, as onCreate does.
     */
    public void calculateResults() {
        //tinh toan diem
        //so cau dung
        //tong so cau
        result = new Itest24Results();
        // Falls back to user id 1 when no user is signed in; submitTestResult does the same for
        // the attempt.
        result.setUserid(SessionState.user != null ? SessionState.user.getUserId() : 1);
        result.setTestid(test.getTestid());
        result.setResultDatestart(new Date());
        // Minutes taken, by integer division: a 120 minute test with 4,500,000 ms in elapsedTime
        // gives 7,200,000 minus 4,500,000 = 2,700,000 ms, stored as "45".
        result.setResultTimeexceeded(String.valueOf(((test.getTestTime() * 60 * 1000L) - elapsedTime) / 60000L));
        // The cast applies to the millisecond difference before the division by 1000, so the same
        // example adds 2700 seconds to the start date.
        result.setResultDateend(addSeconds(result.getResultDatestart(), (int) ((test.getTestTime() * 60 * 1000L) - elapsedTime) / 1000));

        result.setResultPointsmax(0L);
        result.setResultPoints(0L);
        resultAnswers = new ArrayList<>();

        // Duyet tat ca cau hoi
        for (Itest24Questions question : test.getLstItest24Questions()) {


            // Every top-level question counts one max point, whatever its kind; the children of a
            // group add none.
            result.setResultPointsmax(result.getResultPointsmax() + 1l);
            boolean isCorrect = false;
            int questionType = 0; // 0 chua lam, 1 lam dung, 2 lam sai
            // A group is judged on its children together and passes only if every child passes
            // isAnsweredCorrectly; the loop stops at the first failing child, so with three
            // children and the second wrong the third is never checked. A child with no answer
            // list passes, and a null or empty child list leaves isCorrect false.
            if(question.getQuestionGroup() != null && question.getQuestionGroup() == 1){
                //Cau hoi cha
                //Duyet cac cau hoi con
                List<Itest24Questions> lstQuestionBOChild = question.getLstQuestionBOChild();
                if(lstQuestionBOChild != null){
                    for (Itest24Questions child : lstQuestionBOChild) {
                        isCorrect = isAnsweredCorrectly(child);
                        if(isCorrect == Boolean.FALSE)
                            break;
                    }
                }
                questionType = (isCorrect) ? (1) : (0);
                // A group question that does not pass counts as not answered and gets no status and
                // no point; one that passes counts as correct.
                if(questionType == 0) {
                    unansweredCount++;
                    continue;
                }
                correctCount++;
            }else {

                //Kiem tra cau tra loi
                if (question.getLstAnswersBO() != null && !question.getLstAnswersBO().isEmpty()) {
                    for (Itest24Answers answer : question.getLstAnswersBO()) {
                        // Only the first selected answer is recorded. The question is judged as
                        // the practice check judges it: no right answer may be left unselected and
                        // no wrong one selected.
                        if (answer.isSelected()) {
                            // The record copies the selected answer and takes the result id from
                            // the object built above, which has not been sent yet.
                            Itest24ResultsAnswers ra = new Itest24ResultsAnswers(answer);
                            ra.setResultid(result.getResultid());
                            resultAnswers.add(ra);
                            // Example: answers A right, B and C wrong, with only B selected; B is
                            // the first selected so it is recorded, and A being unselected fails
                            // the check, so the question counts as wrong.
                            isCorrect = isAnsweredCorrectly(question);
                            questionType = (isCorrect) ? (1) : (2);
                            break;
                        }
                    }
                }
                // Inside this switch, continue moves on to the next question, so only case 1
                // reaches the status and point lines below; break just leaves the switch.
                switch (questionType) {
                    case 1: // Answered : correct
                        correctCount++;
                        break;
                    case 2: // Answered : wrong
                        wrongCount++;
                        continue;
                    default: // not answer
                        unansweredCount++;
                        continue;
                }
            }
            // Only questions counted correct get this status; the others keep whatever status they
            // arrived with.
            question.setStatusResult(1);

            //Kiem tra neu da tra loi dung thi tang diem
            result.setResultPoints(result.getResultPoints() + 1l);

        }
    }

    /**
     * @param question
     * @return kiem tra 1 cau hoi co tra loi dung khong
     */
    public boolean isAnsweredCorrectly(Itest24Questions question) {
        // Starts true, so a question whose answer list is null or empty passes, while a null
        // question fails. Each answer's selected state must match its correct flag: with A and C
        // right, selecting A alone fails on C, and selecting A and C passes only if B is
        // unselected.
        boolean isCorrect = true;
        if (question != null) {
            if (question.getLstAnswersBO() != null && !question.getLstAnswersBO().isEmpty()) {
                for (Itest24Answers answer : question.getLstAnswersBO()) {
                    // A right answer left unselected, or a wrong one selected, fails the question.
                    if (answer.checkAnserCorrect() != answer.isSelected()) {
                        isCorrect = false;
                        break;
                    }
                }
            }

        } else {
            isCorrect = false;
        }

        return isCorrect;
    }

    /**
     * Packs the result, a new attempt record and the recorded answers into one request and sends
     * it asynchronously with Retrofit. Both callbacks close the loading dialog opened in onCreate;
     * a 200 with a body counts as success and its contents are not read, while a network failure,
     * another code or an empty body shows a system error toast.
     */
    public void submitTestResult() {
        LessonApi api = RetrofitClient.getRetrofit(this,FormatUtils.getBaseUrl(this)).create(LessonApi.class);
        Itest24EndTestDataRequest request = new Itest24EndTestDataRequest();
        request.setItest24Results(result);
        testAttempt = new Itest24TestsAttempts();
        testAttempt.setUserid(SessionState.user != null ? SessionState.user.getUserId() : 1);
        testAttempt.setTestid(test.getTestid());
        testAttempt.setCreateTime(new Date());
        testAttempt.setTestAttemptCount(1l);
        request.setItest24TestsAttempts(testAttempt);
        request.setLstResultsAnswerses(resultAnswers);

        // enqueue returns at once; on Android Retrofit runs these callbacks later on the main
        // thread, where dialogs and toasts can be shown.
        api.finishTest(request).enqueue(new Callback<EndTestResponse>() {
            @Override
            public void onFailure(Call<EndTestResponse> call, Throwable t) {
                loadingDialog.dismissWithAnimation();
                CustomToast.showErrorToast(ResultTestActivity.this, getString(R.string.system_error), true);
                // Logs the cause when there is one, otherwise the throwable itself.
                Log.e(tag, "changeVip err: " + (t.getCause() != null ? t.getCause().toString() : String.valueOf(t)));
            }

            @Override
            public void onResponse(Call<EndTestResponse> call, Response<EndTestResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    loadingDialog.dismissWithAnimation();
                } else {
                    loadingDialog.dismissWithAnimation();
                    CustomToast.showErrorToast(ResultTestActivity.this, getString(R.string.system_error), true);
                    Log.e(tag, "Co loi xay ra khi change VIP");
                }
            }
        });
    }

    /**
     * Sets the display options and the center text before drawPieChart supplies the data, and
     * loads the typeface field that drawPieChart uses. The center text is correct answers over all
     * top-level questions; for example 7 correct, 2 wrong and 1 unanswered show 7/10, drawn at
     * twice the size, bold and in the accent color.
     */
    public void configurePieChart() {
        // Percent mode makes the chart pass each slice's share of the total to the value
        // formatter, which PercentValueFormatter relies on.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        pieChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));

        String centerText = correctCount + "/" + (wrongCount + unansweredCount + correctCount);
        SpannableString s = new SpannableString(centerText);
        s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        pieChart.setCenterText(s);

        // This later call replaces the offsets set a few lines above, so 20 left and right with
        // none at top and bottom is what applies.
        pieChart.setExtraOffsets(20, 0, 20, 0);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // radius of the center hole in percent of maximum radius
        pieChart.setHoleRadius(58f);
        // The transparent ring is 3 percent of the radius wider than the hole, leaving a thin band
        // around it.
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend stays disabled, here and again below, so the alignment and spacing settings
        // around it only matter if it is re-enabled; slices are named by their entry labels
        // instead.
        l.setEnabled(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0);
        pieChart.getLegend().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setEntryLabelTextSize(10f);

        pieChart.setDrawEntryLabels(true);
    }

    /**
     * Returns to the test detail screen with this test; CLEAR_TOP reuses a detail screen already
     * in the task by clearing what sits above it, and this activity then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ResultTestActivity.this, TestDetailActivity.class);
        intent.putExtra("TEST_DETAIL", test);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithInterstitial(intent, null);
        finish();
    }

    /**
     * Routes the three result buttons: retake starts a new run in TESTING mode, the result review
     * gets the test under TEST_RESULT, and the detailed review reuses the testing screen in
     * END_TEST mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test_again:
                Intent i = new Intent(this, TestingActivity.class);
                i.putExtra("TESTING_OPTION","TESTING");
                i.putExtra("TEST_DETAIL", test);
                startActivityWithInterstitial(i, null);
                break;
            case R.id.btn_review_result:
                Intent i2 = new Intent(this, ResultTestReviewActivity.class);
                i2.putExtra("TEST_RESULT", test);
                startActivityWithInterstitial(i2, null);
                break;
            case R.id.btn_review_detail:
                // Neu Free - xem quang cao xong moi cho xem phan review
                if (!reviewPending && SessionState.user != null && !SessionState.user.isVip()) {
                    SweetAlertDialog alert = new SweetAlertDialog(ResultTestActivity.this, SweetAlertDialog.WARNING_TYPE);
                    alert.setCanceledOnTouchOutside(true);
                    alert
                            .setTitleText(getString(R.string.end_test_review_title))
                            .setContentText(getString(R.string.end_test_confirm_review))
                            .setCancelText(getString(R.string.end_test_wath_ads))
                            .setConfirmText(getString(R.string.end_test_Upgrade))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Watching an ad prefers the rewarded ad; when none is loaded
                                    // it falls back to a loaded, still valid interstitial, and
                                    // otherwise only a toast appears.
                                    alert.dismissWithAnimation();
                                    if (rewardedAd != null) {
                                        // The callback is attached before show so that dismissal
                                        // and show failures reach it.
                                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                rewardedAd = null;
                                                Log.d(tag, "onAdDismissedFullScreenContent");
                                                // A new rewarded ad is requested for the next time,
                                                // since the field was just cleared and a shown ad is
                                                // not reused.
                                                loadRewardedAd(getString(R.string.admob_video_reward));
                                                // The review opens only if the reward was earned
                                                // before dismissal; closing the ad early leaves
                                                // reviewPending false and nothing opens.
                                                if(reviewPending == true){
                                                    reviewPending = false;
                                                    Intent i = new Intent(ResultTestActivity.this, TestingActivity.class);
                                                    i.putExtra("TESTING_OPTION","END_TEST");
                                                    i.putExtra("TEST_DETAIL", test);
                                                    startActivityWithInterstitial(i, null);
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                Log.d(tag, "onAdFailedToShowFullScreenContent");
                                                // Only the reference is dropped and no new load
                                                // starts here, so until another load succeeds a
                                                // later tap uses the interstitial or the toast.
                                                rewardedAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                Log.d(tag, "onAdShowedFullScreenContent");
                                            }
                                        });
                                        rewardedAd.show(ResultTestActivity.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                // Handle the reward.
                                                Log.d("TAG", "The user earned the reward.");
                                                // The reward only marks the review as pending. The
                                                // review screen opens when the ad is dismissed, in
                                                // onAdDismissedFullScreenContent above.
                                                reviewPending = true;
                                            }
                                        });
                                    }
                                    else{
                                        // On this path the interstitial listener built in onCreate
                                        // sets reviewPending when the ad is displayed, so any
                                        // interstitial shown here unlocks the review when it is
                                        // dismissed.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                                            interstitialAd.show();
                                        } else{
                                            Toast.makeText(ResultTestActivity.this,R.string.video_ads_not_available,Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Upgrading goes to the payment screen; the review itself is
                                    // not opened on this path.
                                    sweetAlertDialog.dismissWithAnimation();
                                    Intent i = new Intent(ResultTestActivity.this, PaymentActivity.class);
                                    startActivityWithInterstitial(i, null);

                                }
                            })
                            .show();
                }
                else {
                    // Direct path: the testing screen opens in END_TEST mode with the scored test
                    // under TEST_DETAIL.
                    Intent i3 = new Intent(this, TestingActivity.class);
                    i3.putExtra("TESTING_OPTION","END_TEST");
                    i3.putExtra("TEST_DETAIL", test);
                    startActivityWithInterstitial(i3, null);
                }
                break;
            default:
                Toast.makeText(this, "Function is not define", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Sets up ads, the toolbar and the views, shows the loading dialog, then reads the extras and,
     * if there are questions, scores the test and fills the screen. The order matters:
     * calculateResults must run before anything reads the counters, and pieChart must be found
     * before configurePieChart and drawPieChart use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_test);
        // The labels must exist before drawPieChart indexes them at 0, 1 and 2.
        answerLabels = new String[]{getString(R.string.answer_correct), getString(R.string.answer_wrong), getString(R.string.answer_not)};
        //Ads
        loadRewardedAd(getString(R.string.admob_video_reward));

        // Created and loaded here, before the early return below, so the field is set even when
        // the test is missing; onResume and onDestroy both use it.
        interstitialAd = new InterstitialAd(this, getString(R.string.fan_interstitial_ads));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad displayed.");
                // Display alone, with no click or reward needed, marks the review as pending.
                reviewPending = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FACEBOOK_INTERS_ADS", "Interstitial ad dismissed.");
                if(reviewPending == true){
                    reviewPending = false;
                    // Records that an interstitial was used, so onResume asks it to load again.
                    adShown = true;

                    Intent i = new Intent(ResultTestActivity.this, TestingActivity.class);
                    i.putExtra("TESTING_OPTION","END_TEST");
                    i.putExtra("TEST_DETAIL", test);
                    startActivityWithInterstitial(i, null);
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

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow behaves like the back button and returns to the detail screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.result_test));


        savedTestStore = new Itest24DatabaseHelper(getBaseContext());
        commentView = findViewById(R.id.comment_result);
        scoreView = findViewById(R.id.text_score);
        titleView = findViewById(R.id.title_test);
        timeView = findViewById(R.id.time_end);
        testAgainButton = findViewById(R.id.btn_test_again);
        reviewResultButton = findViewById(R.id.btn_review_result);
        reviewDetailButton = findViewById(R.id.btn_review_detail);
        testAgainButton.setOnClickListener(this);
        reviewResultButton.setOnClickListener(this);
        reviewDetailButton.setOnClickListener(this);

        //loading
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading...");
        // Not cancelable, so the user waits until a submission callback or the error path below
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            test = (Itest24Tests) bun.getSerializable("TEST_RESULT");
            // getLong gives 0 when TEST_RESULT_TIME is missing, which the time display below
            // treats as unknown.
            elapsedTime = bun.getLong("TEST_RESULT_TIME");
        }

        // kiem tra neu ko co du lieu thi ko tinh diem?

        if (test == null || test.getLstItest24Questions() == null || test.getLstItest24Questions().isEmpty()) {
            // Without a test or its questions nothing is scored; this guard also keeps the max
            // point count above zero for the divisions further down, since each top-level question
            // adds one.
            loadingDialog.dismissWithAnimation();

            new SweetAlertDialog(ResultTestActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.test_title_load_error))
                    .setContentText(getString(R.string.test_title_calculator_score))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();

            // Returning here skips scoring and submission and leaves result null; the error dialog
            // closes the activity when confirmed.
            return;
        }
        boolean isComment = false;

        calculateResults();
        Log.i(tag, "End So diem dat duoc : " + result.getResultPoints() + "/" + result.getResultPointsmax());
        // Score out of 10 before FormatUtils.roundFloat is applied with 2: 13 of 20 gives 130 / 20
        // = 6.5. Scores of 7 and up take comment 0, 5 up to 7 take comment 1 and lower ones
        // comment 2; the first two also set isComment.
        float score = FormatUtils.roundFloat(result.getResultPoints() * 10f / result.getResultPointsmax(), 2);
        String strResult = result.getResultPoints() + "/" + result.getResultPointsmax();
        Log.i(tag, "strResult : " + strResult);
        // comment result
        String[] commentArray = getResources().getStringArray(R.array.comment_test_end_array);
        if(score >= 7) {
            commentView.setTextColor(ContextCompat.getColor(this, R.color.comment_test_good));
            commentView.setText(commentArray[0]);
            isComment = true;
        }else if(score >= 5){
            commentView.setTextColor(ContextCompat.getColor(this, R.color.comment_test_ok));
            commentView.setText(commentArray[1]);
            isComment = true;
        }else{
            commentView.setTextColor(ContextCompat.getColor(this, R.color.comment_test_bad));
            commentView.setText(commentArray[2]);
        }



        // elapsedTime - gio ket thuc lam bai , mili giay
        //set header
        titleView.setText(test.getTestName());
        scoreView.setText(String.valueOf(score));

        String strTimeDiff = "";
        if (elapsedTime == 0) { // Khong tinh duoc thoi gian tinh toan theo gop lai
            strTimeDiff = formatDuration(test.getTestTime() * 60 * 1000L);
        } else {
            // Example: a 45 minute test with 900,000 ms in elapsedTime gives 2,700,000 minus
            // 900,000 = 1,800,000 ms, shown as 00:30:00, while 0 shows the full 00:45:00.
            strTimeDiff = formatDuration((test.getTestTime() * 60 * 1000L) - elapsedTime);
        }
        timeView.setText(strTimeDiff);

        //drawPieChart
        pieChart = findViewById(R.id.PieChart);
        configurePieChart();
        drawPieChart();
        arcProgress = findViewById(R.id.arc_progress);
        // Long arithmetic, truncated: 13 of 20 gives 1300 / 20 = 65, and 2 of 3 gives 66, not 67.
        int progress = (int) (100 * result.getResultPoints() / result.getResultPointsmax());
        arcProgress.setProgress(progress);
        arcProgress.setBottomText(strResult);

        //Create an Object Animator to animate the subtitle in the circular progress bar
        ObjectAnimator anim = ObjectAnimator.ofInt(arcProgress, "progress", 0, progress);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

        // push review if good comment
        if(isComment){
            // Only scores of 5 or more, which set isComment, ask for a store review.
            requestInAppReview();
        }

        // Sent last, once the screen is filled; the loading dialog shown earlier stays up until a
        // callback dismisses it.
        submitTestResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The save icon shows filled when the test is in the local store and outlined otherwise;
        // tapping the item swaps the same two icons.
        getMenuInflater().inflate(R.menu.menu_result_test, menu);
        // Without a test (onCreate then shows only its error dialog) nothing is saved.
        boolean isLocalSaved = test != null && savedTestStore.isTestSaved(test.getTestid());
        MenuItem saveItem = menu.findItem(R.id.menu_test_save);
        if(isLocalSaved){
            saveItem.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_love));
        }else{
            saveItem.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_saved_menu));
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
        // Handle item selection
        Intent i;
        // Each case opens its screen or toggles state, and the superclass handler is still called
        // afterwards, so items not listed here get the default handling.
        switch (item.getItemId()) {
            case R.id.menu_home:
                i = new Intent(ResultTestActivity.this, Itest24IOActivity.class);
                startActivityWithInterstitial(i, null);
                break;
            case R.id.menu_test_save:
                // luu test
                boolean isLocalSaved = savedTestStore.isTestSaved(test.getTestid());
                if(isLocalSaved){
                    savedTestStore.removeTest(test.getTestid());
                    item.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_saved_menu));
                }else{
                    //luu
                    savedTestStore.saveTest(test.getTestid());
                    item.setIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_love));
                }
                break;
            case R.id.menu_test_comment:
                i = new Intent(ResultTestActivity.this, FbCommentsActivity.class);
                i.putExtra("url",test.getTestUrl());
                startActivityWithInterstitial(i, null);
                break;
            case R.id.menu_test_share:
                // share test
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, test.getTestName());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, test.getTestUrl());
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Set only when an interstitial is dismissed after unlocking the review.
     */
    private boolean adShown = false;
    @Override
    public void onResume() {
        // interstitialAd is assigned in onCreate, which runs before onResume, so it is set here; a
        // plain loadAd is requested after an interstitial was used and nothing is loaded.
        if(adShown == Boolean.TRUE){
            if(!interstitialAd.isAdLoaded()){
                interstitialAd.loadAd();
            }
        }
        super.onResume();
    }

    /**
     * This formats with grouping and at most one decimal, so 1234.56 becomes "1,234.6" and 33.33
     * becomes "33.3". Because configurePieChart enables percent values, getPieLabel receives the
     * percentage and appends a second number from the entry and the question word.
     */
    public class PercentValueFormatter extends ValueFormatter {
        public DecimalFormat decimalFormat;
        private PieChart pieChart;

        public PercentValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,###.#");
        }

        public PercentValueFormatter(PieChart pieChart) {
            this();
            this.pieChart = pieChart;
        }

        @Override
        public String getFormattedValue(float value) {
            return decimalFormat.format(value);
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // Example: a slice holding 13 of 20 questions receives 65 as the value and 13 from its
            // entry, giving "65% - 13" followed by the question string.
            return formatPercent(value) + " - " + getFormattedValue(pieEntry.getValue()) + " " + getString(R.string.question);
        }

        public String formatPercent(float percent) {
            return decimalFormat.format(percent) + "%";
        }
    }

}
