/*
 * Drives the saved tab, the test history list and the profile's account actions, checking both
 * what the screens show and what the server holds afterwards. Tests that change an account create
 * one through newUser with a unique social id; logIn saves it as the local user and launches to
 * the category grid, and onServer reads it back for the checks. press climbs from a text to the
 * nearest clickable view as a finger would, tap then follows the activity that starts, and opened
 * pops the start intent instead of building it. The h1200dp qualifier gives a tall screen, so more
 * list rows are laid out at once.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;
import com.valsadex.toeic.view.activity.main.WelcomeActivity;
import com.valsadex.toeic.view.activity.test.ListTestAttendHistoryActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;
import com.valsadex.toeic.view.activity.test.TestingActivity;
import com.valsadex.toeic.view.activity.test.TestingActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.database.Itest24DatabaseHelper;
import app.support.FormatUtils;

/**
 * The saved tab, the test history and the profile with its account actions, driven as a
 * user does against the replacement server. Tests that change an account make their own user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SavedHistoryProfileTest {
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One API client on the app's base URL, used to set up and check accounts outside the UI.
     */
    private final UserApi users = RetrofitClient.getRetrofit(app, FormatUtils.getBaseUrl(app)).create(UserApi.class);

    @After
    public void close() {
        driver.close();
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new account made on the server by a social login, holding the coins given. */
    private UsersForm newUser(long coins) throws IOException {
        UsersForm form = new UsersForm();
        // nanoTime makes each id distinct, so each call gets its own account on the server.
        String id = "profile-" + System.nanoTime();
        form.setSocialId(id);
        form.setSocialType(2L);
        form.setUserName(id);
        form.setFullName("Ha Nguyen");
        // The user in the authenticate response is the account just created, with its server-side
        // user id.
        UsersForm user = users.authenticate(form).execute().body().getUsersBO();
        user.setWallet(coins);
        // The coins are written with a separate updateWallet call after creation.
        users.updateWallet(user).execute();
        return user;
    }

    /** The account as the server now holds it (null once it is gone). */
    private UsersForm onServer(UsersForm user) throws IOException {
        UsersForm form = new UsersForm();
        form.setUserId(user.getUserId());
        // The affiliate-code call fetches the account by user id alone; its user object is null
        // once the account is deleted.
        return users.getAffiliateCode(form).execute().body().getUsersBO();
    }

    /** Starts the app as a returning user of this account and waits for the category grid. */
    private Activity logIn(UsersForm user) {
        // Skips the intro and stores the user as a SOCIAL login, so the launch opens that session.
        app.getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE).edit().putBoolean("display-intro", false).commit();
        new Itest24DatabaseHelper(app).saveUser(user, "SOCIAL");
        driver.launch();
        // The session user is filled after launch, so the test waits for both it and the Listening
        // card.
        driver.waitUntil(() -> SessionState.user != null && AppDriver.texts(driver.follow()).contains("Listening"));
        return driver.top();
    }

    private Activity tab(Activity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        return driver.follow();
    }

    /** Taps the visible text inside the view as a finger does (the nearest clickable view takes it). */
    private void press(View root, String text) {
        View view = AppDriver.find(root, text);
        // On failure, the message lists every visible text under the root, which shows what was on
        // screen instead.
        assertNotNull("No \"" + text + "\" in " + texts(root), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.idle();
    }

    /** Taps the text and follows what the app starts. */
    private Activity tap(View root, String text) {
        press(root, text);
        return driver.follow();
    }

    private Activity tap(Activity activity, String text) {
        return tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text and returns what the app asked to open, without building it. */
    private Intent opened(View root, String text) {
        press(root, text);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The card of the list showing this text. */
    private static View card(RecyclerView list, String text) {
        // Only children currently laid out are searched, so the card must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The error lists the visible texts of the list.
        throw new AssertionError("No card " + text + " in " + texts(list));
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden subtrees are skipped; each visible TextView adds its text and a | separator,
        // which lets a test match a whole line ending in |.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finished attempt as the result screen sends it. */
    private void attempt(UsersForm user, long testId, long points, long max, String start, String end) throws Exception {
        // The root locale keeps the parse independent of the machine's language settings.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ROOT);
        Itest24Results result = new Itest24Results();
        result.setUserid(user.getUserId());
        result.setTestid(testId);
        result.setResultPoints(points);
        result.setResultPointsmax(max);
        result.setResultDatestart(format.parse(start));
        result.setResultDateend(format.parse(end));
        Itest24EndTestDataRequest request = new Itest24EndTestDataRequest();
        request.setItest24Results(result);
        // The attempt is posted straight to the API through finishTest and must be answered with
        // 200.
        assertEquals(200, RetrofitClient.getRetrofit(app, FormatUtils.getBaseUrl(app)).create(LessonApi.class)
                .finishTest(request).execute().code());
    }

    /** Two attempts of the user, the later one across noon. */
    private void attempts(UsersForm user) throws Exception {
        // Test 105 lasts 6 minutes with 2 of 3 points; test 101 runs from 11:55 to 12:10, 15
        // minutes with 4 of 6, so reading the times on a 12-hour clock would give the wrong
        // length.
        attempt(user, 105, 2, 3, "10-01-2024 09:00", "10-01-2024 09:06");
        attempt(user, 101, 4, 6, "11-01-2024 11:55", "11-01-2024 12:10");
    }

    private Activity historyFromTheDrawer(Activity main, String shown) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_test_history, 0);
        Activity history = driver.follow();
        assertTrue(history instanceof ListTestAttendHistoryActivity);
        driver.waitUntil(() -> AppDriver.texts(history).contains(shown));
        return history;
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void savedTabListsTheSavedTestsAndLessonsFromTheServerAndEachOpens() {
        Itest24DatabaseHelper db = new Itest24DatabaseHelper(app);
        // Two saved tests and one saved lesson; the tab lists only these, so Mini full test 2
        // (VIP) is absent.
        db.saveTest(101);
        db.saveTest(105);
        db.saveLesson(204);
        Activity main = driver.launchLoggedIn();
        tab(main, R.id.saved_tab);
        driver.waitUntil(() -> AppDriver.texts(main).contains("Mini full test 1"));
        List<String> shown = AppDriver.texts(main);
        assertTrue(shown.toString(), shown.contains("Incomplete sentences"));
        assertFalse(shown.contains("Mini full test 2 (VIP)"));

        Intent detail = opened(main.getWindow().getDecorView(), "Mini full test 1");
        assertEquals(TestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Long.valueOf(101), ((Itest24Tests) detail.getSerializableExtra("TEST_DETAIL")).getTestid());

        // The saved tab's inner tabs sit under android.R.id.tabs; its Lessons tab shows the lesson
        // and no longer the test.
        tap(main.findViewById(android.R.id.tabs), "Lessons");
        driver.waitUntil(() -> AppDriver.texts(main).contains("Words for meetings"));
        assertFalse(AppDriver.texts(main).contains("Mini full test 1"));
        Intent lesson = opened(main.getWindow().getDecorView(), "Words for meetings");
        assertEquals(LessonsDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(Long.valueOf(204), ((Itest24Lessons) lesson.getSerializableExtra("LESSONS_DETAIL")).getId());
    }

    @Test
    public void historyFromTheDrawerShowsAttemptsWithScoresAndTimesAndTheSearchFiltersThem() throws Exception {
        UsersForm user = newUser(0);
        attempts(user);
        Activity history = historyFromTheDrawer(logIn(user), "Incomplete sentences");
        RecyclerView list = history.findViewById(R.id.recycler_data);
        // Three items for two attempts; Ad is among the texts shown.
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        List<String> shown = AppDriver.texts(history);
        assertTrue(shown.toString(), shown.containsAll(List.of("Ad", "Mini full test 1", "FT-01",
                "Result: 15.0 minutes - 4/6 questions", "Result: 6.0 minutes - 2/3 questions")));

        SearchView search = (SearchView) ((Toolbar) history.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // The query filters as it is typed; submitting FT-01 leaves only Mini full test 1, and
        // clearing the query brings back all three items.
        search.setQuery("sentences", false);
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.texts(history).contains("Incomplete sentences"));
        search.setQuery("FT-01", true);
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 1 && AppDriver.texts(history).contains("Mini full test 1"));
        assertFalse(AppDriver.texts(history).contains("Incomplete sentences"));
        search.setQuery("", false);
        driver.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // History that arrives while ads are off is handed to the list as well.
        boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Turning showInterstitial off makes onHistoryLoaded take its no-ad path, which must still
        // notify the adapter.
        SessionState.showInterstitial = false;
        ((ListTestAttendHistoryActivity) history).onHistoryLoaded(users.getTestHistory(user).execute().body().getLstItest24Results());
        assertTrue(told[0]);
    }

    @Test
    public void historyFromTheProfileOffersSaveShareStartAndDetailOnEachCard() throws Exception {
        UsersForm user = newUser(0);
        attempts(user);
        Activity main = tab(logIn(user), R.id.profile_tab);
        Activity history = tap(main, "Test history");
        assertTrue(history instanceof ListTestAttendHistoryActivity);
        driver.waitUntil(() -> AppDriver.texts(history).contains("Incomplete sentences"));
        RecyclerView list = history.findViewById(R.id.recycler_data);

        // Save on the card stores test 101 locally; Share starts an intent wrapping an ACTION_SEND
        // that carries the test's link.
        tap(card(list, "Mini full test 1"), "Save");
        assertTrue(new Itest24DatabaseHelper(app).isTestSaved(101));
        Intent share = opened(card(list, "Mini full test 1"), "Share");
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://example.org/tests/101", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Start on a test card opens TestingActivityV2 in TESTING mode with the test as an extra.
        Intent start = opened(card(list, "Mini full test 1"), "Start");
        assertEquals(TestingActivityV2.class.getName(), start.getComponent().getClassName());
        assertEquals("TESTING", start.getStringExtra("TESTING_OPTION"));
        assertEquals(Long.valueOf(101), ((Itest24Tests) start.getSerializableExtra("TEST_DETAIL")).getTestid());

        // Start on Incomplete sentences first shows a dialog; its first item opens TestingActivity
        // in PRACTICE mode.
        opened(card(list, "Incomplete sentences"), "Start");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        driver.idle();
        Intent practice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("PRACTICE", practice.getStringExtra("TESTING_OPTION"));

        // Tapping the card's title opens the detail of test 105.
        Intent detail = opened(card(list, "Incomplete sentences"), "Incomplete sentences");
        assertEquals(TestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Long.valueOf(105), ((Itest24Tests) detail.getSerializableExtra("TEST_DETAIL")).getTestid());
    }

    @Test
    public void aPaidTestInTheHistoryAsksANonVipUserToUpgrade() throws Exception {
        UsersForm user = newUser(0);
        attempt(user, 102, 3, 6, "12-01-2024 08:00", "12-01-2024 08:20");
        Activity history = historyFromTheDrawer(logIn(user), "Mini full test 2 (VIP)");
        RecyclerView list = history.findViewById(R.id.recycler_data);
        // Both the title and Start of a VIP test start nothing and show the VIP notice; Upgrade in
        // that notice opens the payment screen.
        for (String action : new String[] {"Mini full test 2 (VIP)", "Start"}) {
            assertNull(opened(card(list, "Mini full test 2 (VIP)"), action));
            assertTrue(texts(dialogView()).contains("This test is for VIP members."));
        }
        Intent upgrade = opened(dialogView(), "Upgrade");
        assertEquals(PaymentActivity.class.getName(), upgrade.getComponent().getClassName());
    }

    @Test
    public void profileShowsTheNameVipPeriodCoinsAndRows() throws Exception {
        // Seven coins, then changeVip with 5, leaves 2 coins and a VIP period whose start and end
        // the profile shows as dd/MM/yyyy.
        UsersForm user = newUser(7);
        UsersForm form = new UsersForm();
        form.setUserId(user.getUserId());
        form.setWallet(5L);
        UsersForm vip = users.changeVip(form).execute().body().getUsersBO();
        Activity main = tab(logIn(user), R.id.profile_tab);
        List<String> shown = AppDriver.texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Ha Nguyen", "Test history", "Remove ads",
                "Get a coin", "2 coins", "Get VIP", "Delete account", "Remove your account and its data", "Log out")));
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        assertTrue(shown.contains(day.format(vip.getLstPayment().get(0).getStartDate()) + " - "
                + day.format(vip.getLstPayment().get(0).getEndDate())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_vip).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.img_avatar)).getDrawable());
    }

    @Test
    public void theProfileOfAnAccountWithAPictureShowsThePicture() {
        // launchAs signs in with an account that has a picture; the avatar is recognised by its
        // corner colour.
        Activity main = tab(driver.launchAs("pictured@example.com", "picture12"), R.id.profile_tab);
        ImageView avatar = main.findViewById(R.id.img_avatar);
        driver.waitUntil(() -> AppDriver.cornerColour(avatar) == 0xff26808a); // stubs/server/files/avatar.png
    }

    @Test
    public void coinsBecomeVipDaysThatTheServerRecordsAndTheProfileShows() throws Exception {
        // With 6 coins: typing 7 leaves the field empty, 5 gives 1 VIP day, and the server and the
        // profile are then left with 1 coin.
        UsersForm user = newUser(6);
        Activity main = tab(logIn(user), R.id.profile_tab);
        tap(main, "Get VIP");
        tap(dialogView(), "Use coins");
        View change = dialogView();
        assertTrue(texts(change).contains("You have 6 coins."));
        EditText coins = change.findViewById(R.id.input_coint_change);
        coins.getText().append("7");
        assertEquals("", coins.getText().toString());
        coins.getText().append("5");
        assertTrue(texts(change).contains("You will get 1 VIP day(s).|"));
        tap(change, "Change");
        driver.waitUntil(() -> main.findViewById(R.id.time_vip).getVisibility() == View.VISIBLE);

        UsersForm held = onServer(user);
        assertTrue(held.isVip());
        assertEquals(Long.valueOf(1), held.getWallet());
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        List<String> shown = AppDriver.texts(main);
        assertTrue(shown.contains(day.format(held.getLstPayment().get(0).getStartDate()) + " - "
                + day.format(held.getLstPayment().get(0).getEndDate())));
        assertTrue(shown.contains("1 coins"));

        // Once the account is VIP, asking again is refused with a toast.
        tap(main, "Get VIP");
        tap(dialogView(), "Use coins");
        assertEquals("Your account is already VIP.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCoinsOrFewerThanOneVipDayAreRefused() throws Exception {
        UsersForm user = newUser(6);
        Activity main = tab(logIn(user), R.id.profile_tab);
        tap(main, "Get VIP");
        tap(dialogView(), "Use coins");
        View change = dialogView();
        // Change with an empty field asks for a number; 3 coins are worth less than one VIP day,
        // so the dialog closes and the server keeps the account non-VIP with 6 coins.
        tap(change, "Change");
        assertEquals("Enter the number of coins.", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.input_coint_change)).getText().append("3");
        tap(change, "Change");
        driver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        UsersForm held = onServer(user);
        assertFalse(held.isVip());
        assertEquals(Long.valueOf(6), held.getWallet());
        assertEquals(View.GONE, main.findViewById(R.id.img_vip).getVisibility());
    }

    @Test
    public void withFewerThanFiveCoinsTheChangeIsRefusedWithItsMessage() throws Exception {
        // With four coins, Use coins answers with a toast instead of the change dialog.
        Activity main = tab(logIn(newUser(4)), R.id.profile_tab);
        tap(main, "Get VIP");
        tap(dialogView(), "Use coins");
        assertEquals("You need at least 5 coins to get VIP days.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCoinFromTheProfileRowReachesTheServerAndTheRow() throws Exception {
        UsersForm user = newUser(2);
        Activity main = tab(logIn(user), R.id.profile_tab);
        // The coin reaches both the profile row, 2 to 3, and the server.
        tap(main, "Get a coin");
        tap(dialogView(), "Watch an ad");
        driver.waitUntil(() -> AppDriver.texts(main).contains("3 coins"));
        assertEquals(Long.valueOf(3), onServer(user).getWallet());
        assertTrue(texts(dialogView()).contains("You got 1 coin."));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerWipesTheSessionAndReturnsToLogin() throws Exception {
        UsersForm user = newUser(0);
        Activity main = tab(logIn(user), R.id.profile_tab);
        // After Yes, the account is gone from the server, the session and the local database, and
        // the login screen is shown.
        tap(main, "Delete account");
        tap(dialogView(), "Yes");
        driver.waitUntil(() -> driver.follow() instanceof WelcomeActivity);
        assertNull(onServer(user));
        assertNull(SessionState.user);
        assertNull(new Itest24DatabaseHelper(app).getUsersForm());
        assertTrue(AppDriver.texts(driver.top()).contains("Sign in to practise for the TOEIC"));
    }

    @Test
    public void loggingOutWipesTheSessionAndReturnsToLogin() {
        // Logging out clears the session and the local user and returns to the login screen.
        Activity main = tab(driver.launchLoggedIn(), R.id.profile_tab);
        tap(main, "Log out");
        tap(dialogView(), "Yes");
        assertTrue(driver.follow() instanceof WelcomeActivity);
        assertNull(SessionState.user);
        assertNull(new Itest24DatabaseHelper(app).getUsersForm());
        assertTrue(AppDriver.texts(driver.top()).contains("Sign in to practise for the TOEIC"));
    }
}
