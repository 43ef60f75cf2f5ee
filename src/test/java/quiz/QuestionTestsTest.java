/*
 * Robolectric tests that drive the test-taking screens of the app as a user would: the category
 * grid, the test list and its search, test detail, the question pager in practice, timed and
 * review modes, and the result and review screens. Each test starts from a logged-in launch
 * through the shared AppDriver. From there it either taps through the UI or starts screens
 * directly with intents, carrying test data fetched from the server through the app's own Retrofit
 * interfaces, so that scores can be checked against known picks. The helpers read visible texts,
 * dialog contents, toast text, drawable resource ids and colours, and they advance the main looper
 * so that timers fire without waiting.
 */
package quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Answers;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.main.ViewHtmlDataActivity;
import com.valsadex.toeic.view.activity.test.ListCategoryTestActivity;
import com.valsadex.toeic.view.activity.test.ResultTestActivity;
import com.valsadex.toeic.view.activity.test.ResultTestActivityV2;
import com.valsadex.toeic.view.activity.test.ResultTestReviewActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;
import com.valsadex.toeic.view.activity.test.TestingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.support.FormatUtils;
import start.AppDriver;

/**
 * Test lists, test detail, question-by-question tests, their results and review, driven
 * from the category grid against the replacement server (the "Reading" category: tests 105 free
 * and 106 paid). A tall screen keeps every row of the lists laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class QuestionTestsTest {
    /**
     * JUnit builds a new instance of the class for every test method, so each test gets its own
     * driver and no driver state carries from one test to the next.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The application context is used to build intents, resolve strings and colours, and open the
     * app's database helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, including tests that fail, so whatever the driver set up for one test
     * is released before the next one starts.
     */
    @After
    public void close() {
        driver.close();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Activity tapDialog(String text) {
        // Looks for the text only inside the decor view of the most recently created dialog, so a
        // view with the same text on the screen behind it is never tapped. Callers use the
        // returned activity as the screen the tap led to.
        return driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Collects texts depth-first in layout order. Tests compare exact lists, so the order of the
     * views decides whether an assertion passes.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only when it is visible and its text is non-empty, so blank labels
        // never show up in the lists.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The visibility test sits in the loop condition, so nothing is visited below a group that
        // is GONE or INVISIBLE. A view that is not a ViewGroup never enters the loop.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<String> dialogTexts() {
        // Takes the texts of the latest dialog even when it has been dismissed. Callers that need
        // a showing dialog wait for that first.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String toast() {
        // A toast built with a custom view keeps its text in the view's R.id.text child. A plain
        // toast has no view, so its text comes from the shadow instead, and that is also the path
        // taken when no toast has been shown at all.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }

    private Activity menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Returns whatever the driver reports after the action; tests use it as the screen the
        // menu item opened.
        return driver.follow();
    }

    private static int drawable(Drawable drawable) {
        // Robolectric records the resource id each drawable was loaded from, so a view's icon or
        // background can be compared with an R.drawable id directly.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int color(int res) {
        // Resolves the colour against the app's theme so it can be compared with
        // TextView.getCurrentTextColor.
        return ContextCompat.getColor(app, res);
    }

    private static void idle(Duration duration) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // span. This is how countdowns and delayed posts are made to fire in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** How many lines the app logged under the tag that contain the text. */
    private static long logged(String tag, String text) {
        // Log entries with a null message are skipped. Tests use this count to check request
        // bodies logged by the OkHttp client and messages from PlayCore.
        return ShadowLog.getLogs().stream().filter(l -> tag.equals(l.tag) && l.msg != null && l.msg.contains(text)).count();
    }

    /** Taps "See all" on the category's card of the grid. */
    private Activity openCategory(Activity main, String category) {
        // The category title's parent is its card, and "See all" is searched only within that
        // card, so the button of some other card on the grid is never tapped.
        return driver.tap((View) AppDriver.find(main.getWindow().getDecorView(), category).getParent(), "See all");
    }

    private Activity readingList(Activity main) {
        Activity list = openCategory(main, "Reading");
        // The list counts as loaded once the second Reading test's name is visible.
        driver.waitUntil(() -> AppDriver.texts(list).contains("Vocabulary in context"));
        return list;
    }

    /** The list row showing the test name. */
    private static View row(Activity list, String name) {
        // The name must sit inside a RecyclerView item. The loop climbs from the text view until
        // its parent is the RecyclerView, so the item's root view is returned and buttons such as
        // Start or Save can be found within that one row.
        View view = AppDriver.find(list.getWindow().getDecorView(), name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps Start on the row or detail and picks the mode in the options dialog. */
    private Activity startTest(View startFrom, String mode) {
        // The view passed in can be a list row or a detail screen's decor view; Start is looked up
        // within it.
        driver.tap(startFrom, "Start");
        Activity testing = tapDialog(mode);
        // Every test started this way has at least three questions, so "Question 3" appearing
        // means the pager has built its pages.
        driver.waitUntil(() -> AppDriver.texts(testing).contains("Question 3"));
        return testing;
    }

    private static View page(Activity testing, int index) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" followed by the
        // pager id and the position, so the page for a given index is found through that tag. A
        // page that has not been created yet has no fragment here.
        return ((FragmentActivity) testing).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    /** Picks an answer on a page of a timed test, which then turns to the next page. */
    private void answer(Activity testing, int index, String letter) {
        driver.tap(page(testing, index), letter);
        // One second of looper time lets the page turn that the pick triggers run before the next
        // step.
        idle(Duration.ofSeconds(1));
    }

    private LessonApi lessonApi() {
        // Uses the same base URL as the app, so the test reads exactly the data the screens show.
        return RetrofitClient.getRetrofit(app, FormatUtils.getBaseUrl(app)).create(LessonApi.class);
    }

    private Itest24Tests serverTest(long testid) throws IOException {
        Itest24TestsForm form = new Itest24TestsForm();
        // Filters the request to a single test id. The server must return that test, or get(0)
        // throws.
        form.setLstIdTestSelected(List.of(testid));
        form.setRowPerPage(8);
        return lessonApi().getTests(form).execute().body().getLstItest24TestsBO().get(0);
    }

    /** The test with its questions from the server and the picks ("A C", null: unanswered), as TestingActivity hands it on. */
    private Itest24Tests answered(long testid, String... picks) throws IOException {
        Itest24Tests test = serverTest(testid);
        Itest24TestsForm form = new Itest24TestsForm();
        form.setTestid(testid);
        List<Itest24Questions> questions = lessonApi().getQuestionsForTest(form).execute().body().getLstItest24Questions();
        // There must be at least one pick for each question, or picks[i] goes out of bounds.
        for (int i = 0; i < questions.size(); i++) {
            // Each question gets its position as its number.
            questions.get(i).setStt(i);
            for (Itest24Answers answer : questions.get(i).getLstAnswersBO()) {
                // A pick such as "A C" is split on spaces, so answers A and C are both marked
                // selected. A null pick leaves every answer unselected.
                answer.setSelected(picks[i] != null && List.of(picks[i].split(" ")).contains(answer.getAnswerNo()));
            }
            // The raw pick string is stored as well, null for an unanswered question.
            questions.get(i).setAnswerSelect(picks[i]);
        }
        test.setLstItest24Questions(questions);
        return test;
    }

    /** Opens the result screen as TestingActivity does when a test ends. */
    private Activity result(Itest24Tests test, long remainingMillis) {
        Intent intent = new Intent(app, ResultTestActivity.class);
        // The extra holds the time left, not the time used. For the 10-minute test, 420_000 ms
        // left shows "00:03:00" on the result screen, and 0 left shows "00:10:00".
        intent.putExtra("TEST_RESULT_TIME", remainingMillis);
        intent.putExtra("TEST_RESULT", test);
        Activity result = driver.start(intent);
        // Waits until the most recent dialog is no longer showing before the screen is returned.
        // This expects the result screen to have created a dialog at that point.
        driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return result;
    }

    private Activity testing(Itest24Tests test, String option) {
        Intent intent = new Intent(app, TestingActivity.class);
        // The option is one of PRACTICE, TESTING or END_TEST; the tests below exercise each of
        // them.
        intent.putExtra("TESTING_OPTION", option);
        intent.putExtra("TEST_DETAIL", test);
        return driver.start(intent);
    }

    private List<Itest24Results> history(long userId) throws IOException {
        UsersForm form = new UsersForm();
        form.setUserId(userId);
        // Reads the user's test history straight from the server, so the tests can check what a
        // finished test sent.
        return RetrofitClient.getRetrofit(app, FormatUtils.getBaseUrl(app)).create(UserApi.class)
                .getTestHistory(form).execute().body().getLstItest24Results();
    }

    /** Types in the list's search box and waits until the two Reading tests are shown as expected. */
    private void search(Activity list, String query, boolean incomplete, boolean vocabulary) {
        ((SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery(query, false);
        // Both conditions use ==, so each Reading test must be present or absent exactly as asked
        // before the wait ends.
        driver.waitUntil(() -> AppDriver.texts(list).contains("Incomplete sentences") == incomplete
                && AppDriver.texts(list).contains("Vocabulary in context") == vocabulary);
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void categoryGridOpensItsTestListWhoseSearchFiltersByNameOrCode() {
        // Test 105 is free and 106 is paid, per the class comment; both rows carry a name, a code,
        // an author, a question count and a duration.
        Activity list = readingList(driver.launchLoggedIn());
        assertTrue(list instanceof ListCategoryTestActivity);
        assertEquals("Reading", list.getTitle().toString());
        assertTrue(AppDriver.texts(list).containsAll(List.of("Incomplete sentences", "P5-01", "teacher", "3 questions",
                "10 minutes", "Vocabulary in context", "P5-02", "2 questions", "8 minutes")));
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();

        // The code "P5-02" matches only the Vocabulary test. "SENTENCES" in capitals still finds
        // "Incomplete sentences", but lowercase "p5-02" finds neither test, so the name match
        // ignores case while the code match does not. An empty query brings both rows back.
        search(list, "P5-02", false, true);
        search(list, "SENTENCES", true, false);
        search(list, "p5-02", false, false);
        search(list, "", true, true);
    }

    @Test
    public void testDetailShowsItsInformationTagsCommentsAndReadMoreAndPaidTestsAskNonVipToUpgrade() {
        Activity list = readingList(driver.launchLoggedIn());
        // Tapping the paid test as a non-VIP user opens the upgrade dialog instead of the detail
        // screen.
        driver.tap(row(list, "Vocabulary in context"), "Vocabulary in context");
        assertTrue(dialogTexts().contains(app.getString(R.string.test_confirm_up_vip)));
        assertTrue(tapDialog("Upgrade") instanceof PaymentActivity);
        // Closes the payment screen so the list is back on top for the next tap.
        driver.top().finish();

        // The free test opens its detail screen directly.
        Activity detail = driver.tap(row(list, "Incomplete sentences"), "Incomplete sentences");
        assertTrue(detail instanceof TestDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("Incomplete sentences", "P5-01", "teacher", "3 questions",
                "10 minutes", "Choose the word that best completes the sentence.", "reading", "part 5", "grammar")));

        // Tapping a tag loads the tests that share it. Here that list holds the current test as
        // well as another test with no questions.
        driver.tap(detail, "grammar");
        driver.waitUntil(() -> AppDriver.texts(detail).contains("Old practice set"));
        View related = detail.findViewById(R.id.list_test_tags_relates);
        assertEquals(List.of("Incomplete sentences", "P5-01", "teacher", "3 questions", "10 minutes",
                "Old practice set", "OLD-01", "teacher", "0 questions", "5 minutes"), texts(related));

        Activity comments = driver.tap(detail, "Comments");
        assertTrue(comments instanceof FbCommentsActivity);
        // The comment screen receives the test's own page address through the "url" extra.
        assertEquals("https://example.org/tests/105", comments.getIntent().getStringExtra("url"));
        comments.finish();
        Activity more = driver.tap(detail, "Read more");
        assertTrue(more instanceof ViewHtmlDataActivity);
        // "Read more" passes the description's raw HTML, while the detail screen shows it as plain
        // text.
        assertEquals("<p>Choose the word that best completes the sentence.</p>", more.getIntent().getStringExtra("html_data"));
    }

    @Test
    public void relatedTestsStopLoadingWhenTheNetworkFails() {
        Activity list = readingList(driver.launchLoggedIn());
        // Requests are held and set to fail before the detail screen opens, so the related-tests
        // request that the tag tap makes cannot succeed.
        driver.holdRequests();
        driver.failRequests();
        Activity detail = driver.tap(row(list, "Incomplete sentences"), "Incomplete sentences");
        View spinner = detail.findViewById(R.id.wait_load_relates);
        // The tag is tapped inside stepFrames, with the condition that the loading spinner is no
        // longer visible.
        driver.stepFrames(() -> driver.tap(detail, "grammar"), () -> spinner.getVisibility() != View.VISIBLE);
        // After the failure the spinner ends INVISIBLE rather than GONE, and the related list
        // stays empty.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.list_test_tags_relates)).getAdapter().getItemCount());
    }

    @Test
    public void savedStateShowsOnTheRowAndDetailIsKeptInTheDatabaseAndTheTestIsShared() {
        Activity list = readingList(driver.launchLoggedIn());
        Itest24DatabaseHelper database = new Itest24DatabaseHelper(app);
        // The icon view is read once and checked again later, so it must be the same view that the
        // Save tap updates.
        ImageView rowIcon = row(list, "Incomplete sentences").findViewById(R.id.icon_save);
        assertEquals(R.drawable.ic_love_border, drawable(rowIcon.getDrawable()));

        // A tap on Save in the row both stores the test in the local database and fills the heart
        // icon.
        driver.tap(row(list, "Incomplete sentences"), "Save");
        assertTrue(database.isTestSaved(105));
        assertEquals(R.drawable.ic_love, drawable(rowIcon.getDrawable()));

        Activity detail = driver.tap(row(list, "Incomplete sentences"), "Incomplete sentences");
        ImageView detailIcon = detail.findViewById(R.id.ic_saved);
        assertEquals(R.drawable.ic_love, drawable(detailIcon.getDrawable()));
        // The detail screen's Save toggles the same saved state, so tapping it on a saved test
        // removes it.
        driver.tap(detail, "Save");
        assertFalse(database.isTestSaved(105));
        assertEquals(R.drawable.ic_love_border, drawable(detailIcon.getDrawable()));

        // Share is clicked directly on the row's view. The app then starts a chooser that wraps a
        // send intent carrying the test name and its page address.
        row(list, "Incomplete sentences").findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Incomplete sentences", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.org/tests/105", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void practiceChecksEachAnswerWithItsFeedbackAndTheNavigatorMovesBetweenQuestions() {
        Activity list = readingList(driver.launchLoggedIn());
        // Practice is started from the detail screen here, so the options dialog is reached from
        // there instead of from the row.
        Activity testing = startTest(driver.tap(row(list, "Incomplete sentences"), "Incomplete sentences").getWindow().getDecorView(), "Practice");
        assertEquals("PRACTICE", testing.getIntent().getStringExtra("TESTING_OPTION"));
        View first = page(testing, 0);
        // The feedback group stays hidden until the answer is checked.
        assertEquals(View.GONE, first.findViewById(R.id.group_feedback).getVisibility());

        // A pick only marks the answer as selected; it is not judged right or wrong yet.
        driver.tap(first, "B");
        assertEquals(R.drawable.background_circle_shape_selected, drawable(AppDriver.find(first, "B").getBackground()));
        // Checking reveals the explanation and colours the circles: the right answer A turns green
        // and the wrong pick B turns red.
        menu(testing, R.id.action_check_test);
        assertEquals(View.VISIBLE, first.findViewById(R.id.group_feedback).getVisibility());
        assertTrue(shadowOf((WebView) first.findViewById(R.id.content_feedback)).getLastLoadDataWithBaseURL().data
                .contains("A deadline takes 'by'."));
        assertEquals(R.drawable.background_circle_shape_correct, drawable(AppDriver.find(first, "A").getBackground()));
        assertEquals(R.drawable.background_circle_shape_incorrect, drawable(AppDriver.find(first, "B").getBackground()));

        menu(testing, R.id.action_question_category);
        View navigator = testing.findViewById(R.id.category_question);
        // Each navigator cell shows the question number, and for an answered question a newline
        // and the picked letters after it. Wrong answers are red.
        assertEquals(List.of("1\nB", "2", "3"), texts(navigator.findViewById(R.id.recycler_view)));
        assertEquals(color(R.color.red_700), ((TextView) AppDriver.find(navigator, "1\nB")).getCurrentTextColor());
        // Tapping a number jumps the pager to that question's index, 0-based, and closes the
        // navigator.
        driver.tap(navigator, "3");
        assertEquals(2, ((ViewPager) testing.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, navigator.getVisibility());
    }

    @Test
    public void timedTestCountsDownTurnsRedAtTheEndAndFinishesWhenTimeRunsOut() {
        Activity list = readingList(driver.launchLoggedIn());
        Activity testing = startTest(row(list, "Incomplete sentences"), "Timed test");
        Toolbar toolbar = testing.findViewById(R.id.toolbar);
        String start = toolbar.getTitle().toString();
        // The countdown starts at ten minutes. A few seconds may pass before the title is read, so
        // any value from "00:09:50" up is accepted.
        assertTrue(start, start.matches("00:(10:00|09:5\\d)"));
        assertEquals(color(R.color.amber_800), ((TextView) AppDriver.find(toolbar, start)).getCurrentTextColor());
        answer(testing, 0, "A");
        // A pick in timed mode turns to the next page on its own, so the pager moves from index 0
        // to 1.
        assertEquals(1, ((ViewPager) testing.findViewById(R.id.viewpager)).getCurrentItem());

        // 600 s minus the 1 s answer delay and these 570 s leaves about 29 s, so the title reads
        // "00:00:2x". The text turns red near the end.
        idle(Duration.ofSeconds(570));
        String title = toolbar.getTitle().toString();
        assertTrue(title, title.startsWith("00:00:2"));
        assertEquals(color(R.color.red_700), ((TextView) AppDriver.find(toolbar, title)).getCurrentTextColor());

        // The last 30 s run the clock out. The test then ends by itself, and the testing toolbar
        // shows the time-out title.
        idle(Duration.ofSeconds(30));
        Activity result = driver.follow();
        assertTrue(result instanceof ResultTestActivity);
        assertEquals(app.getString(R.string.test_time_out), toolbar.getTitle().toString());
        // Only question 1 was right out of 3, so the score is 10 × 1/3 = 3.33.
        assertTrue(AppDriver.texts(result).containsAll(List.of("3.33", "00:09:59")));
    }

    @Test
    public void reportedQuestionErrorReachesTheServer() throws IOException {
        Activity list = readingList(driver.launchLoggedIn());
        Activity testing = startTest(row(list, "Incomplete sentences"), "Practice");
        ((ViewPager) testing.findViewById(R.id.viewpager)).setCurrentItem(2);
        menu(testing, R.id.action_report_question_error);
        assertTrue(dialogTexts().containsAll(List.of("Report an error", "Send", "Cancel")));
        View send = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button stays disabled while the report text is empty.
        assertFalse("an empty report can't be sent", send.isEnabled());
        // Raw down and up events are sent to the disabled button, the way a finger tap would
        // arrive, and the dialog must stay open afterwards.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            send.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        driver.idle();
        assertTrue("a tap on the disabled Send sent the empty report", ShadowDialog.getLatestDialog().isShowing());

        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0))
                .setText("Option C is misspelt");
        assertTrue(send.isEnabled());
        tapDialog("Send");
        driver.waitUntil(() -> app.getString(R.string.report_error_message_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The OkHttp log shows the request body once, with the question id, the comment and the id
        // of the logged-in user.
        assertEquals(1, logged("okhttp.OkHttpClient",
                "{\"questionid\":1053,\"reportComment\":\"Option C is misspelt\",\"userId\":1,"));

        // The review after a test sends reports as well.
        Activity review = testing(answered(105, "A", null, null), "END_TEST");
        menu(review, R.id.action_report_question_error);
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0))
                .setText("Option B reads oddly");
        tapDialog("Send");
        driver.waitUntil(() -> logged("okhttp.OkHttpClient", "\"reportComment\":\"Option B reads oddly\"") == 1);
    }

    @Test
    public void finishedTestShowsItsGradeIsSentToTheHistoryAndOffersTheResultMenu() throws IOException {
        Activity list = readingList(driver.launchLoggedIn());
        Activity testing = startTest(row(list, "Incomplete sentences"), "Timed test");
        // The right answers are A, B, B, so picking A, B, C gives 2 of 3.
        answer(testing, 0, "A");
        answer(testing, 1, "B");
        answer(testing, 2, "C");
        // The history is read before the test is finished, so one new entry can be told apart from
        // the old ones.
        int before = history(1).size();
        menu(testing, R.id.action_end_test);
        assertTrue(dialogTexts().contains("Finish the test?"));
        Activity result = tapDialog("Finish");
        driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two seconds of looper time let the result screen finish its follow-up work, such as the
        // review request, before anything is checked.
        idle(Duration.ofSeconds(2));

        assertTrue(result instanceof ResultTestActivity);
        List<String> shown = AppDriver.texts(result);
        // The sixth text is the time used, which depends on how long the run took. It is checked
        // against a pattern and then replaced, so the rest of the list can be compared exactly.
        assertTrue(shown.get(5), shown.get(5).matches("00:00:0\\d"));
        shown.set(5, "time");
        // The score is 10 × 2/3 = 6.67, and the comment under it follows from that score.
        assertEquals(List.of("Test result", "Incomplete sentences", "Score", "6.67", "Time", "time",
                "Good. A little more practice will get you there.", "Take the test again", "Review the result",
                "Review in detail"), shown);
        IPieDataSet slices = ((PieChart) result.findViewById(R.id.PieChart)).getData().getDataSet();
        // The pie chart has one slice for each outcome that occurred: correct and wrong, with no
        // unanswered slice.
        assertEquals(2, slices.getEntryCount());
        assertEquals("Correct 2.0 Wrong 1.0", slices.getEntryForIndex(0).getLabel() + " " + slices.getEntryForIndex(0).getValue()
                + " " + slices.getEntryForIndex(1).getLabel() + " " + slices.getEntryForIndex(1).getValue());
        ArcProgress arc = result.findViewById(R.id.arc_progress);
        // The arc shows 2/3 as 66: 66.67 is cut down to a whole number, not rounded up.
        assertEquals(66, arc.getProgress());
        assertEquals("2/3", arc.getBottomText());

        List<Itest24Results> after = history(1);
        assertEquals(before + 1, after.size());
        // The newest result comes first in the history list, with the points it earned and the
        // maximum.
        assertEquals(Long.valueOf(105), after.get(0).getTestid());
        assertEquals("2/3", after.get(0).getResultPoints() + "/" + after.get(0).getResultPointsmax());

        // The Play review is asked for (score 5 or more); with no Play Store here it fails, so no thanks toast.
        assertEquals(1, logged("PlayCore", "requestInAppReview (com.valsadex.toeic)"));
        assertEquals(1, logged("PlayCore", "Play Store app is either not installed"));
        assertNotEquals(app.getString(R.string.rate_dialog_message), toast());

        // Saving from the result menu stores the test and fills the menu icon.
        menu(result, R.id.menu_test_save);
        assertTrue(new Itest24DatabaseHelper(app).isTestSaved(105));
        assertEquals(R.drawable.ic_love, drawable(((Toolbar) result.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_test_save).getIcon()));
        Activity comments = menu(result, R.id.menu_test_comment);
        assertEquals("https://example.org/tests/105", comments.getIntent().getStringExtra("url"));
        comments.finish();
        ((Toolbar) result.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_test_share, 0);
        // Share starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/tests/105", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(menu(result, R.id.menu_home) instanceof Itest24IOActivity);

        // Taking the test again starts a new timed run, with the clock back at ten minutes.
        Activity again = driver.tap(result, "Take the test again");
        assertTrue(again instanceof TestingActivity);
        assertEquals("TESTING", again.getIntent().getStringExtra("TESTING_OPTION"));
        driver.waitUntil(() -> AppDriver.texts(again).contains("Question 3"));
        assertTrue(((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString().matches("00:(10:00|09:5\\d)"));
    }

    @Test
    public void reviewMarksEachAnswerAndTheDetailReviewOpensAfterTheAdOrOffersThePayment() throws IOException {
        driver.launchLoggedIn();
        // The picks A, C and none against the right answers A, B, B give one right, one wrong and
        // one unanswered answer, in that order.
        Activity result = result(answered(105, "A", "C", null), 300_000);
        Activity review = driver.tap(result, "Review the result");
        assertTrue(review instanceof ResultTestReviewActivity);
        RecyclerView questions = review.findViewById(R.id.recycler_list_question_review);
        // The question number is green for a right answer, red for a wrong one and amber for an
        // unanswered one.
        int[] numberColours = {R.color.green_500, R.color.red_700, R.color.amber_700};
        String[] right = {"A", "B", "B"};
        for (int q = 0; q < 3; q++) {
            // The child index stands for the question index only because all three rows are laid
            // out and attached.
            View row = questions.getChildAt(q);
            assertEquals(color(numberColours[q]), ((TextView) row.findViewById(R.id.stt_question)).getCurrentTextColor());
            // The right answer is marked correct on every row, even where it was not picked.
            assertEquals(R.drawable.background_circle_shape_correct, drawable(AppDriver.find(row, right[q]).getBackground()));
        }
        assertEquals(R.drawable.background_circle_shape_incorrect, drawable(AppDriver.find(questions.getChildAt(1), "C").getBackground()));
        // An answer that is neither right nor picked keeps the plain button background.
        assertEquals(R.drawable.background_button_answer, drawable(AppDriver.find(questions.getChildAt(1), "D").getBackground()));
        review.finish();

        driver.tap(result, "Review in detail");
        // A non-VIP user is asked first before the detail review opens.
        assertTrue(dialogTexts().contains(app.getString(R.string.end_test_confirm_review)));
        assertTrue(tapDialog("Upgrade") instanceof PaymentActivity);
        driver.top().finish();

        driver.tap(result, "Review in detail");
        // Choosing the ad opens the detail review in END_TEST mode, under the title "Review".
        Activity detail = tapDialog("Watch an ad");
        assertTrue(detail instanceof TestingActivity);
        assertEquals("END_TEST", detail.getIntent().getStringExtra("TESTING_OPTION"));
        assertEquals("Review", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        View second = page(detail, 1);
        // In the review every page already shows its feedback, with the wrong pick C and the right
        // answer B marked.
        assertEquals(View.VISIBLE, second.findViewById(R.id.group_feedback).getVisibility());
        assertEquals(R.drawable.background_circle_shape_incorrect, drawable(AppDriver.find(second, "C").getBackground()));
        assertEquals(R.drawable.background_circle_shape_correct, drawable(AppDriver.find(second, "B").getBackground()));
    }

    // ---- rules and error paths ---------------------------------------------------------------

    @Test
    public void vipUserOpensPaidTestsAndTheDetailReviewAtOnce() throws IOException {
        Activity list = readingList(driver.launchAs("vip.reader@example.com", "vip7001"));
        // SessionState holds the logged-in user, so the VIP flag can be read straight from it.
        assertTrue(SessionState.user.isVip());
        // A VIP user opens the paid test's detail directly, without the upgrade dialog.
        Activity detail = driver.tap(row(list, "Vocabulary in context"), "Vocabulary in context");
        assertTrue(detail instanceof TestDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("Choose the word that fits the context."));

        // Test 106 has two questions, so there are two picks.
        Activity result = result(answered(106, "A", "A"), 60_000);
        Activity review = driver.tap(result, "Review in detail");
        // For a VIP user the detail review opens without the confirmation dialog.
        assertFalse(dialogTexts().contains(app.getString(R.string.end_test_confirm_review)));
        assertTrue(review instanceof TestingActivity);
        assertEquals("END_TEST", review.getIntent().getStringExtra("TESTING_OPTION"));
    }

    @Test
    public void subcategoryIsPickedInADialogAndACategoryWithoutTestsSaysSo() {
        Activity main = driver.launchLoggedIn();
        openCategory(main, "Listening");
        // A category with subcategories shows a chooser dialog listing them, not a list screen.
        assertEquals(List.of("Part 1: Photographs", "Part 2: Question-Response"), dialogTexts());
        Activity list = tapDialog("Part 1: Photographs");
        driver.waitUntil(() -> AppDriver.texts(list).contains("Photographs practice"));
        // The list opened from the chooser takes the subcategory's name as its title and shows
        // only that subcategory's tests.
        assertEquals("Part 1: Photographs", list.getTitle().toString());
        assertFalse(AppDriver.texts(list).contains("Question-response drill"));

        Intent empty = new Intent(app, ListCategoryTestActivity.class).putExtra("category_test_title", "Empty");
        // Getting back the same list activity shows that the screen started for an empty category
        // did not stay on top.
        assertEquals(list, driver.start(empty));
        assertEquals(app.getString(R.string.test_category_is_empty), toast());
    }

    @Test
    public void testWithoutQuestionsClosesWithAnErrorAndLeavingARunningTestAsksFirst() throws IOException {
        driver.launchLoggedIn();
        // Test 107 is loaded with no questions, so the testing screen shows its load error.
        Activity none = testing(serverTest(107), "PRACTICE");
        driver.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(app.getString(R.string.error_cannot_load_data)));
        tapDialog(app.getString(R.string.close_button));
        // One second of looper time lets the close action finish the screen.
        idle(Duration.ofSeconds(1));
        assertTrue(none.isFinishing());

        Activity running = testing(serverTest(105), "TESTING");
        driver.waitUntil(() -> AppDriver.texts(running).contains("Question 3"));
        // Pressing back in a running timed test first asks for confirmation: Close keeps the test
        // open, and Leave finishes it.
        running.onBackPressed();
        assertTrue(dialogTexts().containsAll(List.of("Leave the test?", "Close", "Leave")));
        tapDialog("Close");
        assertFalse(running.isFinishing());
        running.onBackPressed();
        tapDialog("Leave");
        assertTrue(running.isFinishing());

        Activity review = testing(answered(105, "A", null, null), "END_TEST");
        // The END_TEST review closes on back without asking.
        review.onBackPressed();
        assertTrue(review.isFinishing());
    }

    @Test
    public void commentAndReviewRequestFollowTheScore() throws IOException {
        driver.launchLoggedIn();
        // All three answers are right, so the score is 10.0. With 420_000 ms of the 600_000 left,
        // the time used is 180 s, shown as "00:03:00".
        Activity top = result(answered(105, "A", "B", "B"), 420_000);
        assertTrue(AppDriver.texts(top).containsAll(List.of("10.0", "00:03:00", "Great work! Keep it up.")));
        assertEquals(color(R.color.comment_test_good), ((TextView) top.findViewById(R.id.comment_result)).getCurrentTextColor());
        // A top score requests the in-app review once.
        assertEquals(1, logged("PlayCore", "requestInAppReview"));

        Activity none = result(answered(105, null, null, null), 0);
        // With nothing answered and 0 ms left, the score is 0.0 and the time used is the full
        // "00:10:00".
        assertTrue(AppDriver.texts(none).containsAll(List.of("0.0", "00:10:00", "Keep practising: review your answers and try again.")));
        assertEquals(color(R.color.comment_test_bad), ((TextView) none.findViewById(R.id.comment_result)).getCurrentTextColor());
        IPieDataSet slices = ((PieChart) none.findViewById(R.id.PieChart)).getData().getDataSet();
        // With every answer missing, the chart has a single "Not answered" slice of 3.
        assertEquals("Not answered 3.0", slices.getEntryForIndex(0).getLabel() + " " + slices.getEntryForIndex(0).getValue());
        // The count is still 1 after the zero score, so this screen made no second review request.
        assertEquals(1, logged("PlayCore", "requestInAppReview"));
    }

    @Test
    public void chooseAllQuestionCountsOnlyWithEveryRightAnswer() throws IOException {
        driver.launchLoggedIn();
        // In test 103 the third question has more than one right answer. Picking only A gets it
        // wrong (2/3, 6.67), while "A C" gets full marks (10.0).
        assertTrue(AppDriver.texts(result(answered(103, "B", "A", "A"), 0)).contains("6.67"));
        assertTrue(AppDriver.texts(result(answered(103, "B", "A", "A C"), 0)).contains("10.0"));
        // Picking every answer is not the right answer, on the result screen or in the practice check.
        assertTrue(AppDriver.texts(result(answered(103, "B", "A", "A B C D"), 0)).contains("6.67"));
        Activity practice = testing(serverTest(103), "PRACTICE");
        driver.waitUntil(() -> AppDriver.texts(practice).contains("Question 3"));
        ((ViewPager) practice.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling after the page change lets the third page's fragment come up before its answers
        // are tapped.
        driver.idle();
        for (String letter : new String[] {"A", "B", "C", "D"}) {
            driver.tap(page(practice, 2), letter);
        }
        menu(practice, R.id.action_check_test);
        menu(practice, R.id.action_question_category);
        // The navigator cell lists all four picks after the number, and red shows the check judged
        // them wrong.
        assertEquals(color(R.color.red_700), ((TextView) AppDriver.find(practice.findViewById(R.id.category_question),
                "3\nA B C D")).getCurrentTextColor());
    }

    @Test
    public void checkingAQuestionWithoutAnswersEndsIt() throws IOException {
        driver.launchLoggedIn();
        // Test 104 is practised without a pick on the third question.
        Activity practice = testing(serverTest(104), "PRACTICE");
        driver.waitUntil(() -> AppDriver.texts(practice).contains("Question 3"));
        ((ViewPager) practice.findViewById(R.id.viewpager)).setCurrentItem(2);
        menu(practice, R.id.action_check_test);
        menu(practice, R.id.action_question_category);
        // Checking a question that has no pick leaves its number amber, the colour for unanswered.
        assertEquals(color(R.color.amber_700), ((TextView) AppDriver.find(practice.findViewById(R.id.category_question), "3"))
                .getCurrentTextColor());
    }

    @Test
    public void groupQuestionsCountInTheChartAsInTheScore() throws IOException {
        driver.launchLoggedIn();
        // With the picks B, A, A on test 103, the first two children are right and the third is
        // wrong.
        List<Itest24Questions> children = answered(103, "B", "A", "A").getLstItest24Questions();
        Itest24Questions right = new Itest24Questions();
        right.setQuestionGroup(1L);
        // The first group holds children 1 and 2, which are both right. The second group holds
        // children 2 and 3, one right and one wrong. Both sub-lists are copied into new lists, and
        // the middle child sits in both groups.
        right.setLstQuestionBOChild(new ArrayList<>(children.subList(0, 2)));
        Itest24Questions wrong = new Itest24Questions();
        wrong.setQuestionGroup(1L);
        wrong.setLstQuestionBOChild(new ArrayList<>(children.subList(1, 3)));
        Itest24Tests test = serverTest(103);
        test.setLstItest24Questions(new ArrayList<>(List.of(right, wrong)));
        Activity result = result(test, 0);
        // A group scores only when all its children are right, so only the first group counts:
        // 1/2.
        assertEquals("1/2", ((ArcProgress) result.findViewById(R.id.arc_progress)).getBottomText());
        IPieDataSet slices = ((PieChart) result.findViewById(R.id.PieChart)).getData().getDataSet();
        // The chart puts the first group in the correct slice and the second group in the
        // not-answered slice, one each.
        assertEquals("Correct 1.0 Not answered 1.0", slices.getEntryForIndex(0).getLabel() + " " + slices.getEntryForIndex(0).getValue()
                + " " + slices.getEntryForIndex(1).getLabel() + " " + slices.getEntryForIndex(1).getValue());
    }

    @Test
    public void resultScreensOpenedWithoutATestShowOnlyTheirError() {
        driver.launchLoggedIn();
        // Both result screens are started with no test extra at all.
        for (Class<?> screen : new Class<?>[] {ResultTestActivity.class, ResultTestActivityV2.class}) {
            driver.start(new Intent(app, screen));
            driver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && dialogTexts().contains(app.getString(R.string.test_title_load_error)));
            // Each error dialog is dismissed before the next screen starts. Otherwise a dialog
            // still showing from the first screen would satisfy the second wait, even if the
            // second screen never showed one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
