/*
 * Drives the logged-in main screen under Robolectric: the navigation drawer, the bottom tabs and
 * back handling, the category grid, the exam countdown in the drawer header, coin ads, the toolbar
 * menu and store links, notifications, the app-open ad and the rate prompt. Each test launches
 * through AppDriver.launchLoggedIn. openMain switches the static promo flag off and close restores
 * it and clears the static currentTab, since both outlive a test. Helpers find views by visible
 * text and climb to the nearest clickable ancestor, and settle steps the drawer animation frame by
 * frame so its open and closed states can be asserted.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.main.AffiliateAppActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.MainNotificationActivity;
import com.valsadex.toeic.view.activity.main.NotificationDetailActivity;
import com.valsadex.toeic.view.activity.search.SearchActivity;
import com.valsadex.toeic.view.activity.test.ListCategoryTestActivity;
import com.valsadex.toeic.view.activity.test.ListTestAttendHistoryActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.lessons.LessonCategoryFragment;
import app.profile.ProfileFragment;
import app.saved.SavedTabsFragment;
import app.support.FormatUtils;
import quiz.ui.CategoryFragment;
import ui.downloaded.DownloadedFragment;

/** The main screen of the data file's account: drawer, tabs, menu, grid and notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();
    /**
     * Holds the flag's value from before the test so close can put it back.
     */
    private final boolean promo = ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP;
    private Itest24IOActivity main;

    @Before
    public void openMain() {
        // With the promo dialog off, no dialog opens over the main screen on its own, so the
        // latest dialog the tests read is the one their actions opened.
        ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = false;
    }

    @After
    public void close() {
        driver.close();
        ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = promo;
        // currentTab is static; resetting it keeps a tab chosen in one test from carrying over
        // into the next.
        Itest24IOActivity.currentTab = null;
    }

    private Itest24IOActivity launch() {
        // Every helper below reads main, so launch must run before any of them.
        main = (Itest24IOActivity) driver.launchLoggedIn();
        return main;
    }

    /** The visible text, or the clickable row or button holding it. */
    private static View clickable(View root, String text) {
        // Climbs from the text to its nearest clickable ancestor, the way a touch reaches the row
        // or button that handles it; the loop relies on some ancestor being clickable.
        View view = AppDriver.find(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on screen");
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialog() {
        // Only the dialog opened most recently is seen, so checks read the dialog the last action
        // opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lets the drawer slide, as the frames drawn on a device would. */
    private void settle() {
        // Forty frames of 20 ms give the drawer 800 ms of simulated time; each computeScroll
        // advances the drawer's scroller before the looper runs the work posted for that frame.
        for (int frame = 0; frame < 40; frame++) {
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private DrawerLayout openDrawer() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The navigation button is found by its type as an ImageButton child of the toolbar, not
        // by id, and each such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Fails early if the drawer did not open, so later taps act on a visible menu.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    private Activity drawerItem(String title) {
        openDrawer();
        // Taps the item by its title in the navigation view, keeps the activity tap returns, then
        // lets the drawer finish closing.
        Activity top = driver.tap(main.findViewById(R.id.nav_view), title);
        settle();
        return top;
    }

    private Fragment shownTab() {
        // Counts the fragments attached to frame_content; more than one fragment, or more than one
        // child view in the container, means a tab was laid over another instead of replacing it.
        List<Fragment> shown = new java.util.ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_content && fragment.isAdded()) {
                shown.add(fragment);
            }
        }
        assertEquals("one list at a time", 1, shown.size());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.frame_content)).getChildCount());
        return shown.get(0);
    }

    private Fragment tab(String label) {
        // Taps the bottom navigation item by its label and returns the single fragment then shown.
        driver.tap(main.findViewById(R.id.bottom_navigation), label);
        return shownTab();
    }

    @Test
    public void drawerOpensFromTheToolbarAndClosesOnAnItem() {
        // Opening an item from the drawer starts its screen, and once settle has run the animation
        // the drawer is no longer visible.
        launch();
        DrawerLayout drawer = openDrawer();
        assertTrue(driver.tap(main.findViewById(R.id.nav_view), "Test history") instanceof ListTestAttendHistoryActivity);
        settle();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void bottomTabsSwitchAndBackReturnsToTheTestsWithoutTwoLists() {
        // Saving test 101 gives the Saved tab an entry, which the test waits to see as Mini full
        // test 1.
        new Itest24DatabaseHelper(app).saveTest(101);
        launch();
        assertTrue(tab("Lessons") instanceof LessonCategoryFragment);
        // Choosing a tab records it in the static currentTab.
        assertEquals(NavTab.LESSONS, Itest24IOActivity.currentTab);
        assertTrue(tab("Saved") instanceof SavedTabsFragment);
        driver.waitUntil(() -> AppDriver.texts(main).contains("Mini full test 1"));
        assertTrue(tab("Downloaded") instanceof DownloadedFragment);
        assertTrue(tab("Profile") instanceof ProfileFragment);
        // Back from another tab returns to the Tests tab, with one Listening card and the Tests
        // item selected, so the category list was not added twice.
        main.onBackPressed();
        driver.idle();
        assertTrue(shownTab() instanceof CategoryFragment);
        assertEquals(1, AppDriver.texts(main).stream().filter("Listening"::equals).count());
        assertEquals(R.id.test_tab, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        // Leaving the Tests tab and coming back must also leave a single list; back on the Tests
        // tab then asks before leaving the app.
        tab("Lessons");
        driver.tap(main.findViewById(R.id.bottom_navigation), "Tests");
        driver.waitUntil(() -> AppDriver.texts(main).contains("Listening"));
        assertTrue(shownTab() instanceof CategoryFragment);
        assertEquals(1, AppDriver.texts(main).stream().filter("Listening"::equals).count());
        main.onBackPressed();
        assertTrue(AppDriver.find(dialog(), "Do you want to exit the app?") != null);
    }

    /**
     * Pops the next start intent recorded by the application shadow, without building the activity
     * it names.
     */
    private static Intent started(Context context) {
        return shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void testTabShowsTheServerCategoriesAndOpensSubcategoriesOrTheTestList() {
        launch();
        // The three cards and their icons are paired by index; drawables are compared by constant
        // state because each getDrawable call returns a new object.
        String[] names = {"Full tests", "Listening", "Reading"};
        int[] icons = {R.drawable.toeic_full_test, R.drawable.toeic_listening_full_test, R.drawable.toeic_reading_full_test};
        for (int card = 0; card < names.length; card++) {
            View item = AppDriver.find(root(main), names[card]);
            while (item.findViewById(R.id.img_icon_category) == null) {
                item = (View) item.getParent();
            }
            ImageView icon = item.findViewById(R.id.img_icon_category);
            assertEquals(app.getDrawable(icons[card]).getConstantState(), icon.getDrawable().getConstantState());
            // Only the Full tests icon is clicked; it opens the test list with category_test
            // 101,102 and the card's title as extras.
            if (card == 0) {
                icon.performClick();
                Intent list = started(main);
                assertEquals(ListCategoryTestActivity.class.getName(), list.getComponent().getClassName());
                assertEquals("101,102", list.getStringExtra("category_test"));
                assertEquals("Full tests", list.getStringExtra("category_test_title"));
            }
        }
        // Listening's see-all action opens a dialog listing its parts instead of a new screen.
        View listening = AppDriver.find(root(main), "Listening");
        while (listening.findViewById(R.id.see_all_action) == null) {
            listening = (View) listening.getParent();
        }
        listening.findViewById(R.id.see_all_action).performClick();
        driver.idle();
        assertTrue(AppDriver.find(dialog(), "Part 1: Photographs") != null);
        assertTrue(AppDriver.find(dialog(), "Part 2: Question-Response") != null);
        // The dialog fragment's root view is the ListView; clicking its first row opens the test
        // list for category 103.
        ListView children = (ListView) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("DialogListViewFragment")).getView();
        children.performItemClick(children.getChildAt(0), 0, 0);
        Activity tests = driver.follow();
        assertTrue(tests instanceof ListCategoryTestActivity);
        assertEquals("103", tests.getIntent().getStringExtra("category_test"));
    }

    private void setExamDate(Calendar date) {
        drawerItem("Exam countdown");
        pickExamDate(date);
    }

    /** Picks the date in the open exam-date dialog and taps Set. */
    private void pickExamDate(Calendar date) {
        // The fragment is looked up by tag each time rather than held, so the instance rebuilt
        // after a rotation is the one used.
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("DialogSetupCountDownTestFragment");
        ((DatePicker) picker.requireView().findViewById(R.id.timePicker))
                .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Set stores the date, and idle lets the drawer header update before it is read.
        picker.requireView().findViewById(R.id.set_alarm_action).performClick();
        driver.idle();
    }

    /**
     * Reads a text from the first header of the navigation view, where the countdown is shown.
     */
    private String header(int id) {
        return ((TextView) ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void examDateCountdownShowsTheDaysLeftOrThatItIsOver() {
        launch();
        // Before any date is set, the not-set notice is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_countdown_not_set).getVisibility());
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 10);
        setExamDate(date);
        // The header shows day/month/year with no zero padding, and Calendar.MONTH is 0-based,
        // hence the +1: day 5 with month index 2 in year Y reads 5/3/Y.
        String shown = date.get(Calendar.DAY_OF_MONTH) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR);
        assertEquals("Exam date: " + shown, header(R.id.text_countdown_date_test));
        assertEquals("10 days left", header(R.id.text_countdown_num_days));
        assertEquals(View.GONE, main.findViewById(R.id.text_countdown_not_set).getVisibility());

        // Today gives 0 days left; moving the date from ten days ahead back by 20 puts it ten days
        // in the past, which reads as passed rather than as a negative count.
        setExamDate(Calendar.getInstance());
        assertEquals("0 days left", header(R.id.text_countdown_num_days));
        date.add(Calendar.DAY_OF_MONTH, -20);
        setExamDate(date);
        assertEquals("The exam date has passed", header(R.id.text_countdown_num_days));
    }

    @Test
    public void examDateDialogRecreatedByARotationStillSetsTheDate() {
        launch();
        // The dialog is opened, the activity recreated as on a rotation, and the date then picked
        // in the restored dialog must still update the new activity's header.
        drawerItem("Exam countdown");
        main = (Itest24IOActivity) driver.recreate(main);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 10);
        pickExamDate(date);
        assertEquals("10 days left", header(R.id.text_countdown_num_days));
    }

    @Test
    public void examCountdownCountsCalendarDaysAcrossTheSpringChange() {
        // The default zone is saved so finally can restore it along with the shared date format's
        // zone, which other tests also use.
        TimeZone zone = TimeZone.getDefault();
        TimeZone paris = TimeZone.getTimeZone("Europe/Paris");
        TimeZone.setDefault(paris);
        FormatUtils.DATE_FORMAT.setTimeZone(paris); // as when the app starts in that zone
        try {
            launch();
            // Steps forward through the Paris offset transitions until a gap, the spring change
            // where an hour is skipped.
            ZoneOffsetTransition change = paris.toZoneId().getRules().nextTransition(Instant.now());
            while (!change.isGap()) {
                change = paris.toZoneId().getRules().nextTransition(change.getInstant());
            }
            // The span to an exam ten days after the change includes a 23-hour day, so dividing
            // elapsed milliseconds by a 24-hour day could come out a day short of the calendar
            // count expected here.
            LocalDate exam = change.getDateTimeBefore().toLocalDate().plusDays(10);
            setExamDate(GregorianCalendar.from(exam.atStartOfDay(paris.toZoneId())));
            assertEquals(ChronoUnit.DAYS.between(LocalDate.now(paris.toZoneId()), exam) + " days left",
                    header(R.id.text_countdown_num_days));
        } finally {
            TimeZone.setDefault(zone);
            FormatUtils.DATE_FORMAT.setTimeZone(zone);
        }
    }

    /**
     * Logs in over the API with a fixed email and password and reads the wallet the server holds,
     * apart from the app's session copy.
     */
    private long serverWallet() throws Exception {
        UsersForm form = new UsersForm();
        form.setEmailAddress("learner@example.com");
        form.setPassword("practice123");
        Itest24ProfileDataResponse body = RetrofitClient.getRetrofit(app, FormatUtils.getBaseUrl(app))
                .create(UserApi.class).authenticate(form).execute().body();
        return body.getUsersBO().getWallet();
    }

    @Test
    public void getCoinPlaysTheAdAndAddsOneCoinOnTheServer() throws Exception {
        launch();
        // The server wallet is read before and after, so the test proves the coin reached the
        // server and not only the session user.
        long before = serverWallet();
        drawerItem("Get free coins");
        assertTrue(AppDriver.find(dialog(), "Watch a short ad to get one coin.") != null);
        driver.tap(dialog(), "Watch an ad");
        driver.waitUntil(() -> AppDriver.find(dialog(), "You got 1 coin(s).") != null);
        assertEquals(before + 1, serverWallet());
        assertEquals(Long.valueOf(before + 1), SessionState.user.getWallet());
    }

    @Test
    public void menuAndDrawerItemsOpenTheirScreensAndTheStorePages() {
        launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The search action passes the current tab as MAIN_SCREEN_CURRENT: TEST from the Tests
        // tab, LESSONS after switching to Lessons.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Activity search = driver.follow();
        assertTrue(search instanceof SearchActivity);
        assertEquals("TEST", search.getIntent().getStringExtra("MAIN_SCREEN_CURRENT"));
        // Finishing each opened screen keeps the next follow from returning it.
        search.finish();
        tab("Lessons");
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals("LESSONS", driver.follow().getIntent().getStringExtra("MAIN_SCREEN_CURRENT"));
        driver.top().finish();

        // The notification item is an action view, so its own view is clicked rather than the menu
        // item.
        toolbar.getMenu().findItem(R.id.action_notification_badge).getActionView().performClick();
        assertTrue(driver.follow() instanceof MainNotificationActivity);
        driver.top().finish();

        // The log is cleared first, so the ad line matched below must come from opening Invite
        // friends.
        ShadowLog.clear();
        assertTrue(drawerItem("Invite friends") instanceof AffiliateAppActivity);
        assertTrue(ShadowLog.getLogsForTag("NHT_ADS_SmartAd_Inter").stream().anyMatch(l -> l.msg.equals("The ad was shown.")));
        driver.top().finish();

        // Each pair is a drawer row title and the package id its market link is expected to name.
        String[][] stores = {{"IELTS Practice", "com.valsadex.ieltspractice"}, {"iTest24", "com.valsadex.itest24"},
                {"TOEIC Practice", "com.valsadex.toeic"}, {"English Free Test", "com.englishfreetest.toeic.ielts"},
                {"English Grammar Exercises", "com.valsadex.english.grammar.exercises"}};
        for (String[] store : stores) {
            openDrawer();
            ViewGroup nav = main.findViewById(R.id.nav_view);
            // Scrolls the drawer's menu far down so the store rows near its end are laid out and
            // can be found by text.
            nav.getChildAt(0).scrollBy(0, 2000);
            clickable(nav, store[0]).performClick();
            Intent page = started(main);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("market://details?id=" + store[1], page.getDataString());
            // Lets the drawer close before the next pass reopens it.
            settle();
        }
    }

    @Test
    public void backOnTheMainScreenAsksBeforeLeaving() {
        launch();
        // No keeps the activity open; a second back followed by Yes finishes it.
        main.onBackPressed();
        assertTrue(AppDriver.find(dialog(), "Do you want to exit the app?") != null);
        driver.tap(dialog(), "No");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        driver.tap(dialog(), "Yes");
        assertTrue(main.isFinishing());
    }

    /** The colour of stubs/server/files/notice.png, the image of the notification "Lesson: present perfect". */
    private static final int NOTICE_IMAGE = 0xfff08c1e;

    @Test
    public void notificationsPageInFilterAndOpenTheDetailWithItsTestsAndLessons() {
        launch();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification_badge)
                .getActionView().performClick();
        MainNotificationActivity list = (MainNotificationActivity) driver.follow();
        RecyclerView rows = list.findViewById(R.id.recycler_data);
        // The first page is awaited at ten rows, including the three titles checked next.
        driver.waitUntil(() -> rows.getAdapter().getItemCount() >= 10);
        assertTrue(AppDriver.texts(list).containsAll(List.of("New Part 1 practice", "Lesson: present perfect", "Welcome")));
        View row = AppDriver.find(rows, "Lesson: present perfect");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        ImageView rowImage = row.findViewById(R.id.notification_image);
        driver.waitUntil(() -> AppDriver.cornerColour(rowImage) == NOTICE_IMAGE);
        // Offline, the next page fails with a message; back online, a scroll asks for it again.
        driver.holdRequests();
        // Requests are held first, then failed.
        driver.failRequests();
        // Scrolling to the last loaded row asks for the next page; the request fails and the list
        // keeps its ten rows.
        rows.scrollToPosition(9);
        driver.waitUntil(() -> "Cannot load data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows.getAdapter().getItemCount());
        // After reconnecting, scrolling to the top and back to row 9 asks for the page again; 17
        // rows means it added seven.
        driver.reconnect();
        rows.scrollToPosition(0);
        driver.idle();
        rows.scrollToPosition(9);
        driver.waitUntil(() -> rows.getAdapter().getItemCount() == 17);
        // Reaching row 16 asks once more, and the toast reports that nothing is left to load.
        rows.scrollToPosition(16);
        driver.waitUntil(() -> "Everything is loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.texts(list).contains("Weekly tip 14"));

        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // The query filters the loaded notifications as it is typed; tip 1 leaves six rows and
        // present leaves one.
        search.setIconified(false);
        search.setQuery("tip 1", false);
        driver.waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        rows.scrollToPosition(0);
        driver.idle();
        // Notification times are shown as dd-MM-yyyy HH:mm.
        assertTrue(AppDriver.texts(list).contains("30-11-2026 21:00"));
        search.setQuery("present", false);
        driver.waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        // Tapping the remaining row opens its detail, which loads its linked test and lesson, its
        // image and its body.
        NotificationDetailActivity detail = (NotificationDetailActivity) driver.tap(root(list), "Lesson: present perfect");
        driver.waitUntil(() -> AppDriver.texts(detail).containsAll(List.of("Incomplete sentences", "Present perfect tense")));
        assertTrue(AppDriver.texts(detail).containsAll(List.of("Lesson: present perfect", "12-12-2026 09:00")));
        driver.waitUntil(() -> AppDriver.cornerColour(detail.findViewById(R.id.imageView_notifyurl)) == NOTICE_IMAGE);
        // The body reaches the WebView through loadDataWithBaseURL, which the shadow records for
        // reading back.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview_content_notify))
                .getLastLoadDataWithBaseURL().data.contains("Read the lesson, then take the test"));
        // Each link's text, the screen it must open, and the extra key that carries the item.
        String[][] links = {{"Incomplete sentences", TestDetailActivity.class.getName(), "TEST_DETAIL"},
                {"Present perfect tense", LessonsDetailActivity.class.getName(), "LESSONS_DETAIL"}};
        for (String[] link : links) {
            clickable(root(detail), link[0]).performClick();
            Intent opened = started(detail);
            assertEquals(link[1], opened.getComponent().getClassName());
            assertTrue(opened.hasExtra(link[2]));
        }
    }

    /**
     * Reads a private field by reflection; getDeclaredField only finds fields declared on the
     * object's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundAndTheRatePromptCountsLaunches() throws Exception {
        // AppRate keeps the application it first saw; start it afresh, as on a new install.
        Field singleton = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The singleton is static, so setting it to null lets the next launch build the instance
        // on this test's application.
        singleton.set(null, null);
        android.content.SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // Install date three days back (3 × 86,400,000 ms) and one launch recorded: the first
        // launch raises the count to 2 with no prompt, and the second raises it to 3 and shows the
        // prompt.
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 86_400_000L)
                .putInt("android_rate_launch_times", 1).commit();

        launch();
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After the first launch the application's ad manager already holds a loaded app-open ad.
        Object ads = field(app, "appOpenAdManager");
        Object loaded = field(ads, "appOpenAd");
        assertTrue(loaded != null);

        // Closing and launching again counts as a return to the foreground: the held ad is shown
        // and logged, and a different ad object takes its place.
        driver.close();
        ShadowLog.clear();
        launch();
        assertTrue(ShadowLog.getLogsForTag("NHT_ADS_AppOpenAd").stream()
                .anyMatch(l -> l.msg.equals("onAdShowedFullScreenContent.")));
        assertNotSame(loaded, field(ads, "appOpenAd"));
        assertEquals(3, rate.getInt("android_rate_launch_times", 0));
        Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
    }
}
