/*
 * Robolectric tests that run answer-sheet tests from start to end against the app's server:
 * downloading a test's files into the cache from list rows and history cards, taking the sheet
 * with its timer, audio and answers, grading it, sending the result, and the reviews and the
 * Downloaded tab. Helpers open screens the way a user would, through menus, drawer, bottom
 * navigation and dialogs. Helpers also call the server directly through Retrofit, to fetch a test,
 * read a user's history or add a result first. Checks look at cache files against the served
 * files, at the local database's download flag and at the id list kept in SessionState.message.
 * close resets the static state the tests change.
 */
package quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.test.ResultTestActivityV2;
import com.valsadex.toeic.view.activity.test.ResultTestReviewActivityV2;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;
import com.valsadex.toeic.view.activity.test.TestingActivityV2;
import com.valsadex.toeic.view.activity.test.TestingActivityV2Webview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.support.FormatUtils;
import start.AppDriver;

/**
 * Answer-sheet tests (methodType 1) with their PDF and audio from the replacement server's
 * file host, their downloads for offline use, their results and reviews, and the Downloaded tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetTest {
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        driver.close();
        ShadowChoreographer.setPaused(false);
        Itest24IOActivity.currentTab = null;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static LessonApi lessons() {
        // Builds a LessonApi on the app's own base URL, so direct calls reach the same server the
        // screens use.
        return RetrofitClient.getRetrofit(null, FormatUtils.getBaseUrl(null)).create(LessonApi.class);
    }

    /**
     * Fetches the test by id and takes the first item of the returned list; an empty reply makes
     * this throw. These calls run synchronously with execute.
     */
    private static Itest24Tests serverTest(long id) throws Exception {
        Itest24TestsForm form = new Itest24TestsForm();
        form.setTestid(id);
        return lessons().getTests(form).execute().body().getLstItest24TestsBO().get(0);
    }

    /** The user's results as the server keeps them, newest first. */
    private static List<Itest24Results> history(long userId) throws Exception {
        UsersForm form = new UsersForm();
        form.setUserId(userId);
        return RetrofitClient.getRetrofit(null, FormatUtils.getBaseUrl(null)).create(UserApi.class)
                .getTestHistory(form).execute().body().getLstItest24Results();
    }

    /**
     * Taps the text in the newest dialog and returns whatever screen the tap leaves on top.
     */
    private Activity tapInDialog(String text) {
        return driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree depth-first and collects the text of each TextView whose own visibility is
     * VISIBLE.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The list row (or card) that shows the text, scrolling the list down to it. */
    private View row(Activity screen, int listId, String text) {
        // Checks only the children laid out now and scrolls half a list height between checks, for
        // at most 10 tries; then it fails and lists every text on the screen.
        RecyclerView list = screen.findViewById(listId);
        for (int scroll = 0; scroll < 10; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            driver.idle();
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(screen));
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the test's answer sheet as its detail screen's Start does, and waits for its PDF. */
    private Activity startSheet(Itest24Tests test) {
        // These extras are what the sheet reads; the wait ends when the PDF spinner is GONE,
        // meaning the booklet has loaded.
        Intent intent = new Intent(app, TestingActivityV2.class);
        intent.putExtra("TESTING_OPTION", "TESTING");
        intent.putExtra("TEST_DETAIL", test);
        Activity sheet = driver.start(intent);
        driver.waitUntil(() -> sheet.findViewById(R.id.load_pdf_progress).getVisibility() == View.GONE);
        return sheet;
    }

    /** Jumps to the item through the question panel and returns its row on the answer sheet. */
    private View item(Activity sheet, int number) {
        // The menu item opens the question panel, and tapping a number there moves the answer
        // sheet to that item. Adapter positions count from 0, so item n is at n - 1. The view
        // holder exists only if that row is laid out.
        shadowOf(sheet).clickMenuItem(R.id.action_question_category);
        driver.tap(sheet.findViewById(R.id.recycler_view), String.valueOf(number));
        return ((RecyclerView) sheet.findViewById(R.id.recycler_answer_test_v2))
                .findViewHolderForAdapterPosition(number - 1).itemView;
    }

    /** Ends the test from its menu and confirms; returns the result screen once its result is sent. */
    private Activity finish(Activity sheet) {
        // Confirms with the test_finish label, then waits for the newest dialog to close, which
        // this helper takes as the sign that the result was sent.
        shadowOf(sheet).clickMenuItem(R.id.action_end_test);
        Activity result = tapInDialog(app.getString(R.string.test_finish));
        driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return result;
    }

    /** The Full tests category's list, opened from its card on the category grid. */
    private Activity fullTests(Activity main) {
        // The first card's see-all opens the Full tests list, and the wait ensures its first test
        // has loaded.
        main.findViewById(R.id.see_all_action).performClick();
        Activity list = driver.follow();
        driver.waitUntil(() -> AppDriver.texts(list).contains("Mini full test 1"));
        return list;
    }

    /** A result of the VIP reader (user 8001) for the test, as finishing it sends one. */
    private static void sendResult(long testId) throws Exception {
        // Posts the result straight to the server, scored 1 of 2, so the VIP reader's history has
        // a card for the test. A status other than 200 fails the test here.
        Itest24Results done = new Itest24Results();
        done.setUserid(8001L);
        done.setTestid(testId);
        done.setResultPoints(1L);
        done.setResultPointsmax(2L);
        done.setResultDatestart(new Date());
        done.setResultDateend(new Date());
        Itest24EndTestDataRequest request = new Itest24EndTestDataRequest();
        request.setItest24Results(done);
        assertEquals(200, lessons().finishTest(request).execute().code());
    }

    /** The VIP reader's test history, opened from the main screen's drawer. */
    private Activity historyOfVipReader() {
        // The history opens from the drawer menu; the wait ensures at least one card is laid out
        // before row searches it.
        Activity main = driver.launchAs("vip.sheet@example.com", "vip8001");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_test_history, 0);
        Activity history = driver.follow();
        driver.waitUntil(() -> ((RecyclerView) history.findViewById(R.id.recycler_data)).getChildCount() > 0);
        return history;
    }

    private Activity downloadedTab(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.downloaded_tab);
        driver.idle();
        return main;
    }

    private File cached(String fileId) {
        return new File(app.getCacheDir(), fileId);
    }

    /**
     * Reads the size of the file the server hands out, from the working directory, so cache files
     * can be compared with it byte for byte.
     */
    private static long served(String file) throws Exception {
        return Files.size(Paths.get("stubs", "server", "files", file));
    }

    /**
     * While a sheet is being taken, its toolbar title holds the clock.
     */
    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    // ---- the jobs ------------------------------------------------------------------------------

    @Test
    public void downloadFromATestListRowThenDeleteItFromTheDownloadedTab() throws Exception {
        Activity main = driver.launchLoggedIn();
        Activity list = fullTests(main);
        View row = row(list, R.id.recycler_data, "Mini full test 1");
        // The percent label shows "0%" at once, before any bytes arrive.
        row.findViewById(R.id.img_test_download).performClick();
        TextView percent = row.findViewById(R.id.textview_downloaded_percent);
        assertEquals("0%", percent.getText().toString());
        assertTrue(shown(row, R.id.textview_downloaded_percent));

        // Done means both the booklet and the keys are in the cache and the row shows the
        // downloaded icon; the extra idle lets the last percent update reach the label.
        driver.waitUntil(() -> shown(row, R.id.img_test_downloaded) && cached("ft01-keys").exists()
                && cached("ft01-booklet").exists());
        driver.idle();
        assertEquals("100%", percent.getText().toString());
        assertFalse(shown(row, R.id.img_test_download) || shown(row, R.id.textview_downloaded_percent));
        assertEquals(served("booklet.pdf"), cached("ft01-booklet").length());
        assertEquals(served("keys.pdf"), cached("ft01-keys").length());
        assertTrue(new Itest24DatabaseHelper(app).isTestDownloaded(101));
        // Downloaded test ids are kept wrapped in commas, so a contains check on ",101," matches
        // only that id.
        assertEquals(",101,", SessionState.message);

        list.onBackPressed();
        View saved = row(downloadedTab(main), R.id.recycler_downloaded, "Mini full test 1");
        // Deleting from the Downloaded tab removes both cache files, the database flag, the id
        // from the list and the row. The toast's custom view holds the message followed by the
        // test's name.
        saved.findViewById(R.id.img_test_delete_downloaded).performClick();
        driver.idle();
        assertFalse(cached("ft01-booklet").exists() || cached("ft01-keys").exists());
        assertFalse(new Itest24DatabaseHelper(app).isTestDownloaded(101));
        assertFalse(SessionState.message.contains(",101,"));
        assertFalse(AppDriver.texts(main).contains("Mini full test 1"));
        List<String> toast = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), toast);
        assertTrue(toast.toString(), toast.contains(app.getString(R.string.delete_successful_data) + " Mini full test 1"));
    }

    @Test
    public void anAnswerFileThatCannotBeSavedLeavesTheTestToDownloadAgain() {
        Activity list = fullTests(driver.launchLoggedIn());
        // A folder holds the answer file's name in the cache, so that download fails at the end.
        assertTrue(new File(cached("ft01-keys"), "taken").mkdirs());
        View row = row(list, R.id.recycler_data, "Mini full test 1");
        row.findViewById(R.id.img_test_download).performClick();
        // The booklet is saved, but the keys cannot be written over the folder. The row then goes
        // back to its download icon, and neither the database nor the id list records the test.
        driver.waitUntil(() -> cached("ft01-booklet").isFile() && shown(row, R.id.img_test_download));
        driver.idle();
        assertFalse(shown(row, R.id.img_test_downloaded) || shown(row, R.id.textview_downloaded_percent));
        assertFalse(new Itest24DatabaseHelper(app).isTestDownloaded(101));
        assertEquals("", SessionState.message);
    }

    @Test
    public void downloadFromAHistoryCard() throws Exception {
        // The result must exist on the server first, or the history has no card to download from.
        sendResult(101);
        View card = row(historyOfVipReader(), R.id.recycler_data, "Mini full test 1");
        card.findViewById(R.id.img_test_download).performClick();
        assertEquals("0%", ((TextView) card.findViewById(R.id.textview_downloaded_percent)).getText().toString());
        driver.waitUntil(() -> shown(card, R.id.img_test_downloaded) && cached("ft01-keys").exists()
                && cached("ft01-booklet").exists());
        assertEquals(served("booklet.pdf"), cached("ft01-booklet").length());
        assertTrue(new Itest24DatabaseHelper(app).isTestDownloaded(101));
        assertEquals(",101,", SessionState.message);
    }

    @Test
    public void takeAnAnswerSheetTestWithItsPdfAudioTimerAndAnswers() throws Exception {
        driver.launchLoggedIn();
        Activity sheet = startSheet(serverTest(101));
        // The sheet starts a 20-minute clock that is already running, so by now it reads between
        // 00:19:50 and 00:19:59.
        assertTrue(title(sheet).matches("00:19:5\\d"));
        // The booklet came from the file host into the cache, and the test counts as downloaded.
        assertEquals(served("booklet.pdf"), cached("ft01-booklet").length());
        assertEquals(",101,", SessionState.message);
        assertTrue(new Itest24DatabaseHelper(app).isTestDownloaded(101));
        WebView audio = sheet.findViewById(R.id.webview_test_audio);
        assertTrue(shadowOf(audio).getLastLoadDataWithBaseURL().data
                .contains("src=\"" + FormatUtils.getFileHost() + "uc?id=ft01-audio&amp;export=download\""));
        // The page-finished callback is called by hand; the sheet answers it by running the page's
        // runAudio script.
        shadowOf(audio).getWebViewClient().onPageFinished(audio, "file:///android_asset/audio_lib/");
        assertEquals("javascript:runAudio();", shadowOf(audio).getLastLoadedUrl());

        item(sheet, 1).findViewById(R.id.button_answer_b).performClick();
        item(sheet, 2).findViewById(R.id.button_answer_c).performClick();
        ((EditText) item(sheet, 5).findViewById(R.id.input_answer)).setText("Gone");
        ((EditText) item(sheet, 6).findViewById(R.id.input_answer)).setText("monday");
        shadowOf(sheet).clickMenuItem(R.id.action_question_category);
        driver.idle();
        List<String> panel = AppDriver.texts(sheet);
        // The panel shows each item's number, followed on a new line by its answer when it has
        // one; items 3 and 4 are unanswered and show the number alone.
        assertTrue(panel.toString(), panel.containsAll(List.of("1\nB", "2\nC", "3", "4", "5\nGone", "6\nmonday")));
        shadowOf(sheet).clickMenuItem(R.id.action_question_category);

        // The history is counted before finishing, so exactly one new result is expected, newest
        // first.
        int before = history(1).size();
        Activity result = finish(sheet);
        assertTrue(result instanceof ResultTestActivityV2);
        // The score is out of 10: 3 right of 6 gives 5.0, and the arc shows the same 3/6.
        assertTrue(AppDriver.texts(result).containsAll(List.of("Mini full test 1", "5.0")));
        assertEquals("3/6", ((ArcProgress) result.findViewById(R.id.arc_progress)).getBottomText());
        List<Itest24Results> sent = history(1);
        assertEquals(before + 1, sent.size());
        assertEquals(Long.valueOf(101), sent.get(0).getTestid());
        assertEquals(Long.valueOf(3), sent.get(0).getResultPoints());
        assertEquals(Long.valueOf(6), sent.get(0).getResultPointsmax());
    }

    @Test
    public void aFullTestIsScaledTo990WithItsSevenPartsAndAVipOpensTheDetailedReview() throws Exception {
        driver.launchAs("vip.sheet@example.com", "vip8001");
        Activity sheet = startSheet(serverTest(8001));
        // Items 1 and 2 are in Part 1 and item 7 is in Part 2. The part rows below give one right
        // and one wrong in Part 1 and one right in Part 2, with Part 3's 39 items all unanswered.
        item(sheet, 1).findViewById(R.id.button_answer_a).performClick();
        item(sheet, 2).findViewById(R.id.button_answer_c).performClick();
        item(sheet, 7).findViewById(R.id.button_answer_c).performClick();
        Activity result = finish(sheet);

        // Two listening items right of 100 give 20, none of the reading items 5: 25 of 990.
        assertEquals("20", ((TextView) result.findViewById(R.id.text_listening_score)).getText().toString());
        assertEquals("5", ((TextView) result.findViewById(R.id.text_reading_score)).getText().toString());
        assertEquals("25", ((TextView) result.findViewById(R.id.text_full_test_score)).getText().toString());
        // For a scaled full test the result screen hides test_training and lists one row for each
        // of the 7 parts.
        assertEquals(View.GONE, result.findViewById(R.id.test_training).getVisibility());
        RecyclerView parts = result.findViewById(R.id.recycler_toeic_part);
        assertEquals(7, parts.getAdapter().getItemCount());
        List<String> shown = AppDriver.texts(result);
        assertTrue(shown.toString(), shown.containsAll(List.of("Part 1", "Correct: 1, wrong: 1, not answered: 4",
                "Part 2", "Correct: 1, wrong: 0, not answered: 24", "Part 3", "Correct: 0, wrong: 0, not answered: 39")));
        Itest24Results sent = history(8001).get(0);
        assertEquals(Long.valueOf(8001), sent.getTestid());
        assertEquals(Long.valueOf(25), sent.getResultPoints());
        assertEquals(Long.valueOf(990), sent.getResultPointsmax());

        // A VIP goes to the detailed review directly, with no ad dialog. It reuses
        // TestingActivityV2 in review mode, which caches the keys PDF and shows the change-file
        // button.
        Activity review = driver.tap(result.getWindow().getDecorView(), app.getString(R.string.btn_review_detail));
        assertTrue(review instanceof TestingActivityV2);
        driver.waitUntil(() -> review.findViewById(R.id.load_pdf_progress).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.test_review), title(review));
        assertEquals(served("keys.pdf"), cached("ft01-keys").length());
        assertTrue(shown(review.findViewById(android.R.id.content), R.id.btn_change_file));
        // Item 3 was left blank, yet its tooltip still shows the key, C.
        item(review, 3).findViewById(R.id.tooltipAnswer).performClick();
        assertTrue(dialogTexts().containsAll(List.of(app.getString(R.string.answer_title), "C")));
    }

    @Test
    public void reviewTheResultWithItsKeysAndTheWebReviewAfterTheAd() throws Exception {
        driver.launchLoggedIn();
        Activity sheet = startSheet(serverTest(101));
        // Item 1's key is B, as the review tooltip shows, so A is wrong; "went" matches one of the
        // alternatives in "went/gone".
        item(sheet, 1).findViewById(R.id.button_answer_a).performClick();
        ((EditText) item(sheet, 5).findViewById(R.id.input_answer)).setText("went");
        Activity result = finish(sheet);

        Activity review = driver.tap(result.getWindow().getDecorView(), app.getString(R.string.btn_review_result));
        assertTrue(review instanceof ResultTestReviewActivityV2);
        View first = row(review, R.id.recycler_list_question_review, app.getString(R.string.question) + " 1");
        first.findViewById(R.id.tooltipAnswer).performClick();
        assertTrue(dialogTexts().containsAll(List.of(app.getString(R.string.answer_title), "B")));
        View fifth = row(review, R.id.recycler_list_question_review, app.getString(R.string.question) + " 5");
        assertEquals("went", ((EditText) fifth.findViewById(R.id.input_answer)).getText().toString());
        // A right text answer is coloured with answer_correct in the review.
        assertEquals(ContextCompat.getColor(app, R.color.answer_correct),
                ((EditText) fifth.findViewById(R.id.input_answer)).getCurrentTextColor());
        fifth.findViewById(R.id.tooltipAnswer).performClick();
        assertTrue(dialogTexts().contains("went/gone"));
        review.finish();

        // Not a VIP: the detailed review waits for the rewarded ad.
        driver.tap(result.getWindow().getDecorView(), app.getString(R.string.btn_review_detail));
        assertTrue(dialogTexts().contains(app.getString(R.string.end_test_confirm_review)));
        // Watching the ad opens the web review, which first shows the keys file on the file host.
        // The test_file button then switches it to the booklet, and the page's button offers the
        // answer file again.
        Activity web = tapInDialog(app.getString(R.string.end_test_wath_ads));
        assertTrue(web instanceof TestingActivityV2Webview);
        WebView page = web.findViewById(R.id.webview_test_content);
        assertEquals(FormatUtils.getFileHost() + "file/d/ft01-keys/view", shadowOf(page).getLastLoadedUrl());
        driver.tap(web.getWindow().getDecorView(), app.getString(R.string.test_file));
        assertEquals(FormatUtils.getFileHost() + "file/d/ft01-booklet/view", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppDriver.texts(web).contains(app.getString(R.string.answer_file)));
    }

    @Test
    public void theDownloadedTabListsOpensAndDeletesAll() {
        Activity main = driver.launchLoggedIn();
        Activity list = fullTests(main);
        // Both downloads finish one after the other before leaving the list.
        for (String name : List.of("Mini full test 1", "Mini full test 2 (VIP)")) {
            row(list, R.id.recycler_data, name).findViewById(R.id.img_test_download).performClick();
            // The list may bind its rows again meanwhile, so the row is looked up each time.
            driver.waitUntil(() -> shown(row(list, R.id.recycler_data, name), R.id.img_test_downloaded));
        }
        list.onBackPressed();
        downloadedTab(main);
        assertEquals(app.getString(R.string.downloaded), main.getTitle().toString());
        // A Downloaded row opens the test's detail screen, which shows the test's name and code.
        Activity detail = driver.tap(row(main, R.id.recycler_downloaded, "Mini full test 1"), "Mini full test 1");
        assertTrue(detail instanceof TestDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("Mini full test 1", "FT-01")));
        detail.finish();
        row(main, R.id.recycler_downloaded, "Mini full test 2 (VIP)");

        // Remove all asks first; after yes, the tab shows its empty text and the cache files,
        // database rows and id list are all cleared.
        main.findViewById(R.id.fab_remove_all).performClick();
        tapInDialog(app.getString(R.string.yes));
        assertTrue(AppDriver.texts(main).contains(app.getString(R.string.downloaded_not_found)));
        assertFalse(cached("ft01-booklet").exists() || cached("ft01-keys").exists());
        assertTrue(new Itest24DatabaseHelper(app).getDownloadedTestObjects().isEmpty());
        assertEquals("", SessionState.message);
    }

    // ---- the rules and error paths they rest on ----------------------------------------------

    @Test
    public void theSheetIsGradedAsTheCodeComparesTextAndLetters() throws Exception {
        driver.launchLoggedIn();
        Itest24Tests test = serverTest(8002);
        // Each row becomes one sheet item numbered from 1, with an answer id unique within this
        // test. A null answer leaves the item unanswered.
        String[][] rows = { // type, key, case-sensitive, the user's answer
                {"1", "B", "0", " b "}, {"1", "C", "0", "D"}, {"2", "am/is/are", "0", " IS "}, {"2", "am/is", "0", "this"},
                {"2", "Paris", "1", "paris"}, {"2", "Paris", "1", "Paris "}, {"2", "closed", "0", null}, {"1", "A", "0", null}};
        List<Itest24AnswersMethodFile> sheet = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            Itest24AnswersMethodFile item = new Itest24AnswersMethodFile();
            item.setAnswerid(8002000L + i + 1);
            item.setAnswerNo(i + 1L);
            item.setAnswerType(rows[i][0]);
            item.setAnswerText(rows[i][1]);
            item.setIscasesensitive(rows[i][2]);
            item.setAnswerSelect(rows[i][3]);
            sheet.add(item);
        }
        // The sheet is built by hand and passed to the result screen, so grading runs on these
        // rows and not on answers typed in.
        test.setLstItest24AnswersMethodFileBO(sheet);
        Intent intent = new Intent(app, ResultTestActivityV2.class);
        // Passes 4 minutes in milliseconds; the screen then shows 00:06:00, and the result it
        // sends carries "6" as its time.
        intent.putExtra("TEST_RESULT_TIME", 4 * 60_000L);
        intent.putExtra("TEST_RESULT", test);
        Activity result = driver.start(intent);
        // As in finish, the result has been sent once its dialog closes.
        driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Right: " b ", " IS " among am/is/are, "Paris " case-sensitive; wrong: D, this, paris.
        assertEquals("3/8", ((ArcProgress) result.findViewById(R.id.arc_progress)).getBottomText());
        // 3 right of 8 gives a score of 3 / 8 × 10 = 3.75.
        assertTrue(AppDriver.texts(result).containsAll(List.of("3.75", "00:06:00")));
        Itest24Results sent = history(1).get(0);
        assertEquals(Long.valueOf(8002), sent.getTestid());
        assertEquals("6", sent.getResultTimeexceeded());
        assertEquals(Long.valueOf(3), sent.getResultPoints());
    }

    @Test
    public void theTimerTurnsRedAndSubmitsTheSheetWhenTimeIsUp() throws Exception {
        driver.launchLoggedIn();
        Activity sheet = startSheet(serverTest(101));
        item(sheet, 1).findViewById(R.id.button_answer_b).performClick();
        Toolbar bar = sheet.findViewById(R.id.toolbar);
        TextView clock = (TextView) AppDriver.find(bar, title(sheet));
        // The clock starts amber; advancing 20 × 60 − 25 = 1175 s leaves about 25 s, and under
        // that it turns red.
        assertEquals(ContextCompat.getColor(app, R.color.amber_800), clock.getCurrentTextColor());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20 * 60 - 25));
        driver.idle();
        assertTrue(title(sheet), title(sheet).startsWith("00:00:2"));
        assertEquals(ContextCompat.getColor(app, R.color.red_700), clock.getCurrentTextColor());

        // Another 30 s passes zero. The sheet then shows the time-out title and submits by itself,
        // and item 1's right B gives 10 / 6, shown as 1.67.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Activity result = driver.follow();
        assertEquals(app.getString(R.string.test_time_out), title(sheet));
        assertTrue(result instanceof ResultTestActivityV2);
        assertTrue(AppDriver.texts(result).contains("1.67"));
    }

    @Test
    public void aBookletMissingFromTheFileHostLeavesTheCardToDownloadAgainAndClosesTheSheet() throws Exception {
        // Adds a history card for test 8002, whose booklet the file host cannot serve, so the
        // download ends with the card back at its download icon and nothing recorded.
        sendResult(8002);
        View card = row(historyOfVipReader(), R.id.recycler_data, "Withdrawn booklet");
        card.findViewById(R.id.img_test_download).performClick();
        driver.waitUntil(() -> shown(card, R.id.img_test_download));
        assertFalse(shown(card, R.id.img_test_downloaded) || shown(card, R.id.textview_downloaded_percent));
        assertFalse(new Itest24DatabaseHelper(app).isTestDownloaded(8002));
        assertEquals("", SessionState.message);

        Intent intent = new Intent(app, TestingActivityV2.class);
        intent.putExtra("TESTING_OPTION", "TESTING");
        intent.putExtra("TEST_DETAIL", serverTest(8002));
        // The PDF's spinner keeps turning behind the error, so time moves one frame at a time.
        ShadowChoreographer.setPaused(true);
        Activity sheet = driver.start(intent);
        // Each frame sleeps 10 ms of real time so the download's background work can run, then
        // moves the clock 16 ms and idles, for at most 500 frames. The null check keeps
        // dialogTexts from reading a dialog that does not exist yet.
        for (int frame = 0; frame < 500 && (ShadowDialog.getLatestDialog() == null
                || !dialogTexts().contains(app.getString(R.string.error_cannot_load_data))); frame++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            driver.idle();
        }
        // Closing the error finishes the sheet, and no file is left in the cache under the missing
        // booklet's id.
        tapInDialog(app.getString(R.string.close_button));
        assertTrue(sheet.isFinishing());
        assertFalse(cached("wb01-booklet-removed").exists());
    }

    @Test
    public void withoutVipTheDetailedReviewOffersTheUpgradeInstead() throws Exception {
        driver.launchLoggedIn();
        Activity result = finish(startSheet(serverTest(101)));
        // Without VIP the detailed-review dialog also offers an upgrade, and taking it opens the
        // payment screen.
        driver.tap(result.getWindow().getDecorView(), app.getString(R.string.btn_review_detail));
        Activity next = tapInDialog(app.getString(R.string.end_test_Upgrade));
        assertTrue(next instanceof PaymentActivity);
    }
}
