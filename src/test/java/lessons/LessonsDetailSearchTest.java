/*
 * Robolectric tests that run the lessons features through AppDriver the way a user would,
 * asserting on visible texts, views, menu icons, intents, toasts and the local database. Most
 * tests start from lessonsTab, which saves a session, launches the app, waits for sign-in and then
 * opens the tab, and openLesson builds on it. After each test, close releases the driver and
 * resets the static fields the tests change: the paused choreographer, the main screen's current
 * tab and the search screen's last search type. The last two tests build their own start through
 * launchLoggedIn, and one of them holds and then fails the network calls.
 */
package lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.texts;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.user.Itest24Notification;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.lessons.ListCategoryLessonsActivity;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.NotificationDetailActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.search.SearchActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import app.support.WebAppInterface;
import start.AppDriver;

/**
 * The lessons tab, a category's lessons, the lesson screen with its outline, sections and
 * tests, saving and sharing, search, and the page bridge, driven as a user runs them. The account is
 * the data file's reader@example.com, who has no VIP period; the screen is tall enough for the
 * lessons tab's three categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class LessonsDetailSearchTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, and close
     * releases that driver after the test.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets static state that outlives the activities, so a test that paused frames, changed tab
     * or picked a search type leaves nothing behind for the next one.
     */
    @After
    public void close() throws ReflectiveOperationException {
        driver.close();
        ShadowChoreographer.setPaused(false);
        Itest24IOActivity.currentTab = null;
        // lastSearchType is private and static, so it is reached by reflection and set to null
        // with a null receiver.
        Field lastSearchType = SearchActivity.class.getDeclaredField("lastSearchType");
        lastSearchType.setAccessible(true);
        lastSearchType.set(null, null);
    }

    /** The reader's saved session starts the app on the main screen; a tap opens the lessons tab. */
    private Activity lessonsTab() {
        // Marks the intro as already seen. This has to be committed before launch, because the app
        // reads it when it starts.
        app.getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE).edit().putBoolean("display-intro", false).commit();
        UsersForm saved = new UsersForm();
        saved.setEmailAddress("reader@example.com");
        saved.setPassword("reading789");
        // Storing the user in the local database is what lets launch sign straight in; it has to
        // happen before driver.launch for the same reason.
        new Itest24DatabaseHelper(app).saveUser(saved, "BASIC");
        driver.launch();
        // All three conditions must hold: the main screen is on top, SessionState.user is set once
        // sign-in is done, and "Listening" shows that the first content has loaded. Tapping the
        // tab before that would race the start-up loads.
        driver.waitUntil(() -> driver.follow() instanceof Itest24IOActivity && SessionState.user != null
                && texts(driver.top()).contains("Listening"));
        Activity main = driver.top();
        // The tab is switched in place, so the same activity is returned and then waited on.
        main.findViewById(R.id.lessons_tab).performClick();
        driver.waitUntil(() -> texts(main).contains("Reading drills"));
        return main;
    }

    /**
     * Waits for the tests tab's label, which appears only once the lesson's sections have loaded.
     * A lesson whose data fails to load therefore never returns from here; the test with no
     * sections shows that case.
     */
    private Activity openLesson(String category, String lesson) {
        Activity list = driver.tap(lessonsTab(), category);
        driver.waitUntil(() -> texts(list).contains(lesson));
        Activity screen = driver.tap(list, lesson);
        driver.waitUntil(() -> texts(screen).contains("Bài trắc nghiệm đi kèm"));
        return screen;
    }

    /**
     * Looks the item up in the menu of the screen's R.id.toolbar, so it only works on screens that
     * inflate their menu there. It gives null when that menu has no such id.
     */
    private static MenuItem menu(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Runs the item's action as if it had been picked, without opening an overflow menu. The
     * result says whether anything handled it.
     */
    private static boolean tapMenu(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The Robolectric shadow records which resource a drawable came from, so icons are compared by
     * resource id and not by pixels.
     */
    private static int iconOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Types the text, lets the screen follow it, then presses the keyboard's search key. */
    private void search(SearchView view, String text) {
        // The first setQuery only changes the text, and idling lets the screen's text listener
        // react to it. The second call sets the same text again and submits it.
        view.setQuery(text, false);
        driver.idle();
        view.setQuery(text, true);
    }

    private void scroll(RecyclerView list) {
        // A scroll of 10 000 px is far past any page, so each call reaches the current bottom and
        // can start loading the next page; idle then runs whatever the scroll posted.
        list.scrollBy(0, 10_000);
        driver.idle();
    }

    private static void touchUp(View view) {
        // Sends only an ACTION_UP at (0, 0). The tests below rely on this up event to make the
        // screen act on the WebView's scroll position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void lessonsTabShowsEachCategoryWithItsLessonsAndSeeAllOpensThem() {
        Activity main = lessonsTab();
        List<String> tab = texts(main);
        // The tab shows each category's title with some of its lessons; "Draft: travel words" is
        // in the data but must not appear anywhere.
        assertTrue(tab.containsAll(List.of("English", "Present perfect tense", "Prepositions of time",
                "Business vocabulary", "Words for meetings", "Reading drills", "Reading drill 1")));
        assertFalse(tab.contains("Draft: travel words"));

        // tap picks the first "See all", which belongs to English, as the list title asserted
        // below shows.
        Activity list = driver.tap(main, "See all");
        assertTrue(list instanceof ListCategoryLessonsActivity);
        // "Conditional sentences" is not on the tab, so its presence shows the full category list
        // loaded and not just the tab's preview.
        driver.waitUntil(() -> texts(list).contains("Conditional sentences"));
        assertEquals("English", list.getTitle().toString());
        assertTrue(texts(list).containsAll(List.of("Present perfect tense", "Prepositions of time")));
        // "Words for meetings" belongs to Business vocabulary, so its absence shows the list holds
        // only the chosen category.
        assertFalse(texts(list).contains("Words for meetings"));
    }

    @Test
    public void categoryListPagesAsItScrollsAndItsSearchFiltersTheLoadedLessons() {
        Activity list = driver.tap(lessonsTab(), "Reading drills");
        RecyclerView rows = list.findViewById(R.id.recycler_data);
        driver.waitUntil(() -> texts(list).contains("Reading drill 1"));
        // Scrolling shows the second page (drill 13 is only on it), then the end of the list.
        driver.waitUntil(() -> {
            scroll(rows);
            return texts(list).contains("Reading drill 13") && "Everything is loaded".equals(ShadowToast.getTextOfLatestToast());
        });

        SearchView filter = (SearchView) menu(list, R.id.action_search).getActionView();
        filter.setIconified(false);
        // The filter ignores case, so "DRILL 12" matches "Reading drill 12". texts() matches whole
        // strings, so "Reading drill 1" counts as a separate row that must be gone, and the item
        // count of 1 confirms it.
        filter.setQuery("DRILL 12", false);
        driver.waitUntil(() -> !texts(list).contains("Reading drill 13"));
        assertTrue(texts(list).contains("Reading drill 12"));
        assertFalse(texts(list).contains("Reading drill 1"));
        assertEquals(1, rows.getAdapter().getItemCount());
        // Clearing the query must bring back every loaded row: more than 13 means at least 14, so
        // the second page's rows return too.
        filter.setQuery("", false);
        driver.waitUntil(() -> rows.getAdapter().getItemCount() > 13);
    }

    @Test
    public void shortCategoryListEndsAtOnceAndStillFollowsItsSearch() {
        Activity list = driver.tap(lessonsTab(), "See all");
        // English has few lessons, so the first page is also the last and the end toast comes
        // without any scrolling.
        driver.waitUntil(() -> "Everything is loaded".equals(ShadowToast.getTextOfLatestToast()));
        SearchView filter = (SearchView) menu(list, R.id.action_search).getActionView();
        filter.setIconified(false);
        filter.setQuery("of t", false);
        driver.waitUntil(() -> !texts(list).contains("Conditional sentences"));
        // "of t" matches only "Prepositions of time". The exact list also holds the toolbar title
        // and that row's second text, which shows that nothing else on the screen stayed visible.
        assertEquals(List.of("English", "Prepositions of time", "teacher"), texts(list));
    }

    @Test
    public void paidLessonSendsAUserWithoutVipToPayment() {
        Activity list = driver.tap(lessonsTab(), "See all");
        driver.waitUntil(() -> texts(list).contains("Conditional sentences"));
        // The data file's reader has no VIP period, which is what routes a paid lesson to the
        // dialog instead of the lesson.
        assertFalse(SessionState.user.isVip());

        // A paid lesson opens no screen, so tap returns the list itself and the upgrade dialog is
        // the latest dialog.
        assertSame(list, driver.tap(list, "Conditional sentences"));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.find(upgrade.getWindow().getDecorView(), "VIP content"));
        AppDriver.find(upgrade.getWindow().getDecorView(), "Close").performClick();
        driver.idle();
        assertSame(list, driver.follow());

        // Close dismissed the first dialog, so the lesson is tapped again to get a new one for the
        // Upgrade path.
        driver.tap(list, "Conditional sentences");
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Upgrade").performClick();
        assertTrue(driver.follow() instanceof PaymentActivity);
    }

    @Test
    public void freeLessonFromTheTabsStripOpensItsOutlineAndItsTestsInTwoTabs() {
        // Lessons shown on the tab open the detail screen directly, without going through the
        // category list.
        Activity screen = driver.tap(lessonsTab(), "Present perfect tense");
        assertTrue(screen instanceof LessonsDetailActivity);
        driver.waitUntil(() -> texts(screen).contains("Bài trắc nghiệm đi kèm"));
        assertEquals(201L, (long) ((Itest24Lessons) screen.getIntent().getSerializableExtra("LESSONS_DETAIL")).getId());
        // The outline, "Since or for?" nested under "Use", then the tests tab.
        List<String> shown = texts(screen);
        // Starts at the first tab label, so the seven strings after it are checked in order: both
        // tab labels, the lesson title, then the sections with the nested one right after its
        // parent.
        int tabs = shown.indexOf("Bài giảng");
        assertEquals(List.of("Bài giảng", "Bài trắc nghiệm đi kèm", "Present perfect tense", "Form", "Use",
                "Since or for?", "Incomplete sentences"), shown.subList(tabs, tabs + 7));
    }

    @Test
    public void sectionOpensItsPageWhoseScrollHidesAndShowsTheBarsAndBackReturnsToTheOutline() {
        // The cast gives getSupportActionBar, which the bar checks below need.
        AppCompatActivity screen = (AppCompatActivity) openLesson("English", "Present perfect tense");
        driver.tap(screen, "Use");
        View header = screen.findViewById(R.id.action_lessons_header);
        WebView page = screen.findViewById(R.id.lessons_detail_data);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The section's HTML is loaded with loadDataWithBaseURL, so the shadow's last call holds
        // the page body. "Form" being gone shows that the page has replaced the outline.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("started in the past"));
        assertFalse(texts(screen).contains("Form"));

        // A scroll of 300 followed by the up event hides both the header and the action bar; going
        // back to 0 and lifting again shows both.
        page.scrollTo(0, 300);
        touchUp(page);
        assertEquals(View.GONE, header.getVisibility());
        assertFalse(screen.getSupportActionBar().isShowing());
        page.scrollTo(0, 0);
        touchUp(page);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(screen.getSupportActionBar().isShowing());

        // The first back press only goes back from the page to the outline, and the screen stays
        // open. The second one finishes the screen.
        screen.onBackPressed();
        driver.idle();
        assertFalse(screen.isFinishing());
        assertTrue(texts(screen).containsAll(List.of("Form", "Use", "Since or for?")));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testsTabShowsTheTappedSectionsTestsAndATestOpensItsDetail() {
        Activity screen = openLesson("English", "Present perfect tense");
        // test_follow_notfound is the empty state of the tests tab; it is visible for a section
        // with no tests.
        View none = screen.findViewById(R.id.test_follow_notfound);
        driver.tap(screen, "Form");
        assertEquals(View.VISIBLE, none.getVisibility());
        assertFalse(texts(screen).contains("Incomplete sentences"));
        // Tapping a section opens its page, so back returns to the outline before the next section
        // is tapped.
        screen.onBackPressed();
        driver.idle();
        driver.tap(screen, "Use");
        assertEquals(View.GONE, none.getVisibility());

        // Tapping the tests tab's label moves the ViewPager to page 1, where the tests of the last
        // tapped section ("Use") are listed.
        driver.tap(screen, "Bài trắc nghiệm đi kèm");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        Activity test = driver.tap(screen, "Incomplete sentences");
        assertTrue(test instanceof TestDetailActivity);
        assertEquals(105L, (long) ((Itest24Tests) test.getIntent().getSerializableExtra("TEST_DETAIL")).getTestid());
    }

    @Test
    public void lessonIsSavedAndUnsavedSharedAndItsCommentsOpen() {
        Activity list = driver.tap(lessonsTab(), "See all");
        driver.waitUntil(() -> texts(list).contains("Present perfect tense"));
        ImageView heart = list.findViewById(R.id.icon_save);
        // The list row starts with the outline heart for lesson 201. Its parent is the clickable
        // part, so the parent takes the click.
        assertEquals(R.drawable.ic_love_border, iconOf(heart.getDrawable()));
        ((View) heart.getParent()).performClick();
        assertEquals(R.drawable.ic_love, iconOf(heart.getDrawable()));
        // Saving is written straight to the local database, so a fresh helper sees it at once.
        assertTrue(new Itest24DatabaseHelper(app).isLessonSaved(201));

        Activity screen = driver.tap(list, "Present perfect tense");
        driver.waitUntil(() -> texts(screen).contains("Use"));
        // The detail screen reads the saved state on open and shows the filled heart. Its unsaved
        // icon is ic_saved_menu, which is a different drawable from the list row's border heart.
        assertEquals(R.drawable.ic_love, iconOf(menu(screen, R.id.menu_lessons_detail_save).getIcon()));
        tapMenu(screen, R.id.menu_lessons_detail_save);
        assertEquals(R.drawable.ic_saved_menu, iconOf(menu(screen, R.id.menu_lessons_detail_save).getIcon()));
        assertFalse(new Itest24DatabaseHelper(app).isLessonSaved(201));

        tapMenu(screen, R.id.menu_lessons_detail_share);
        // Share starts a chooser, and the real send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Present perfect tense", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.org/lessons/201", share.getStringExtra(Intent.EXTRA_TEXT));

        tapMenu(screen, R.id.menu_lessons_detail_comment);
        Activity comments = driver.follow();
        assertTrue(comments instanceof FbCommentsActivity);
        // The comments screen gets the same lesson link that share sends.
        assertEquals("https://example.org/lessons/201", comments.getIntent().getStringExtra("url"));
    }

    @Test
    public void searchFindsLessonsAndTestsOnTheServerOpensThemAndClosesWithItsAnimation() {
        Activity main = lessonsTab();
        tapMenu(main, R.id.action_search);
        SearchActivity screen = (SearchActivity) driver.follow();
        // The search screen opens with lessons as the search type.
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radio_lessons_search)).isChecked());
        SearchView box = screen.findViewById(R.id.search_view);
        search(box, "perfect");
        driver.waitUntil(() -> texts(screen).contains("Present perfect tense"));
        Activity lesson = driver.tap(screen, "Present perfect tense");
        assertTrue(lesson instanceof LessonsDetailActivity);
        lesson.finish();

        // The new text is set without submitting before switching the type to Tests; the later
        // search then submits it with the Tests type selected.
        box.setQuery("sentences", false);
        driver.idle();
        driver.tap(screen, "Tests");
        search(box, "sentences");
        driver.waitUntil(() -> texts(screen).contains("Incomplete sentences"));
        // The tests search result must not carry the lesson found earlier.
        assertFalse(texts(screen).contains("Present perfect tense"));
        Activity test = driver.tap(screen, "Incomplete sentences");
        assertTrue(test instanceof TestDetailActivity);
        test.finish();

        View closeButton = box.findViewById(androidx.appcompat.R.id.search_close_btn);
        // With text in the box, the close button only clears it. A second click on the empty box
        // closes the screen through an animation, which 500 ms of idling lets finish.
        closeButton.performClick();
        assertEquals("", box.getQuery().toString());
        closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search_panel).getVisibility());
        // After the close animation the panel is INVISIBLE, the scrim is fully transparent and the
        // activity is finishing.
        assertEquals(0f, screen.findViewById(R.id.scrim).getAlpha(), 0f);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchSaysWhenNothingMatches() {
        Activity main = lessonsTab();
        tapMenu(main, R.id.action_search);
        Activity screen = driver.follow();
        driver.tap(screen, "Tests");
        search(screen.findViewById(R.id.search_view), "no such test");
        driver.waitUntil(() -> "Nothing matches your search.".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result gives both the toast and the inline not-found text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_data_not_found).getVisibility());
    }

    @Test
    public void searchWithoutNetworkStopsItsSpinnerAndSaysNothingWasFound() {
        Activity main = lessonsTab();
        tapMenu(main, R.id.action_search);
        Activity screen = driver.follow();
        // The calls are held, then set to fail. stepFrames gets the search as its action and the
        // toast as its stop condition; the spinner must end up GONE.
        driver.holdRequests();
        driver.failRequests();
        driver.stepFrames(() -> search(screen.findViewById(R.id.search_view), "perfect"),
                () -> "Nothing matches your search.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.wait_for_search).getVisibility());
    }

    @Test
    public void answersThatComeAfterTheUserLeftAreDropped() throws InterruptedException {
        Activity main = driver.launchLoggedIn();
        // Holding calls keeps both the tab's load and the search's request pending while both
        // screens are left.
        driver.holdRequests();
        // The spinners of the screens left keep turning, so time moves only when the test says.
        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.lessons_tab).performClick();
        tapMenu(main, R.id.action_search);
        Activity screen = driver.follow();
        search(screen.findViewById(R.id.search_view), "perfect");
        driver.idle();
        driver.leave(screen);
        driver.leave(main);
        // Failing the held calls only now lets them return after their screens are gone. The wait
        // counts the two "<-- HTTP FAILED" log lines, one for each held call.
        driver.failRequests();
        driver.waitUntil(() -> ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("<-- HTTP FAILED")).count() == 2);
        // Both failures now reach screens that are gone; running them must throw nothing.
        Thread.sleep(200);
        // The 200 ms sleep gives the failure callbacks time to be posted to the main looper, and
        // idle then runs them against the closed screens.
        driver.idle();
    }

    @Test
    public void lessonWithoutSectionsSaysItsDataCouldNotLoad() {
        Activity list = driver.tap(lessonsTab(), "Reading drills");
        driver.waitUntil(() -> texts(list).contains("Reading drill 1"));
        Activity screen = driver.tap(list, "Reading drill 1");
        // Reading drill 1 has no sections, so loading fails with a toast and the outline tab never
        // appears.
        driver.waitUntil(() -> "Could not load the data. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(screen).contains("Bài giảng"));
    }

    @Test
    public void pageBridgeShowsRewindAndFastForwardOnTheMainThread() throws Exception {
        driver.launchLoggedIn();
        Itest24Notification note = new Itest24Notification();
        note.setNotificationTitle("Listen again");
        note.setNotificationDetail("<audio src=\"a.mp3\"></audio>");
        // The note's HTML holds an audio tag, and the screen registers a JavaScript bridge named
        // "Android" on its WebView; the shadow hands that object back.
        Activity screen = driver.start(new Intent(app, NotificationDetailActivity.class).putExtra("NOTIFY_DETAIL", note));
        WebAppInterface bridge = (WebAppInterface) shadowOf((WebView) screen.findViewById(R.id.webview_content_notify))
                .getJavascriptInterface("Android");

        // Page script reaches the bridge on the WebView's own thread, which has a looper.
        HandlerThread bridgeThread = new HandlerThread("JavaBridge");
        bridgeThread.start();
        List<Throwable> failures = new ArrayList<>();
        // The latch publishes the bridge thread's writes to failures. After await returns, the
        // list can be read without further locking.
        CountDownLatch called = new CountDownLatch(1);
        new Handler(bridgeThread.getLooper()).post(() -> {
            try {
                bridge.rewind();
                bridge.fastForward();
            } catch (RuntimeException e) {
                failures.add(e);
            }
            called.countDown();
        });
        assertTrue(called.await(5, TimeUnit.SECONDS));
        bridgeThread.quitSafely();
        assertEquals(List.of(), failures);
        // Nothing has been shown yet because the toasts wait on the main looper; only idle shows
        // them, in call order.
        assertEquals(0, ShadowToast.shownToastCount());
        driver.idle();
        List<String> shown = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // The toasts use a custom view, so their text is read from R.id.text inside it.
            shown.add(((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        }
        assertEquals(List.of("Rewound 5 seconds", "Forwarded 5 seconds"), shown);
    }
}
