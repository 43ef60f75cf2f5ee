/*
 * Launches the app through AppDriver as Android would, and prints each screen's class and visible
 * texts through show. One test follows a new user through the intro slides and the login form to
 * the category grid. The other checks that a returning user is logged in from the saved session.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.main.IntroActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.SessionState;
import app.support.FormatUtils;

/**
 * The app from its launcher, as Android starts it. Also the README's start command: it prints each
 * screen the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
    }

    private static Activity show(Activity screen) {
        // One line for each screen: its class's simple name, then its visible texts in layout
        // order.
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + AppDriver.texts(screen));
        return screen;
    }

    @Test
    public void newUserSeesTheIntroThenLogsInToTheCategoryGrid() {
        // Prints the server base URL that the app resolves when given null.
        System.out.println("[server] " + FormatUtils.getBaseUrl(null));
        Activity screen = show(driver.launch());
        assertTrue(screen instanceof IntroActivity);

        // Three NEXT taps reach the last slide, where DONE opens the welcome screen.
        for (int slide = 0; slide < 3; slide++) {
            screen = driver.tap(screen, "NEXT");
        }
        screen = show(driver.tap(screen, "DONE"));
        assertTrue(screen instanceof WelcomeActivity);

        ((EditText) screen.findViewById(R.id.input_email)).setText("learner@example.com");
        ((EditText) screen.findViewById(R.id.input_password)).setText("practice123");
        screen.findViewById(R.id.btn_login).performClick();
        // The login answer comes over the network, so the test polls. follow builds the main
        // activity once the app starts it.
        driver.waitUntil(() -> driver.follow() instanceof Itest24IOActivity
                && AppDriver.texts(driver.top()).contains("Listening"));
        List<String> grid = AppDriver.texts(show(driver.top()));
        assertTrue(grid.containsAll(List.of("Full tests", "Listening", "Reading")));
        // "Listening" must appear exactly once, so a grid listed twice fails.
        assertEquals(1, grid.stream().filter("Listening"::equals).count());
    }

    @Test
    public void returningUserIsLoggedInFromTheSavedSession() {
        Activity main = driver.launchLoggedIn();
        // The automatic login fills SessionState.user with the saved account.
        assertEquals("learner@example.com", SessionState.user.getEmailAddress());
        assertTrue(main instanceof Itest24IOActivity);
    }
}
