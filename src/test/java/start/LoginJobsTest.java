/*
 * Drives the login screen under Robolectric through an AppDriver, checking field validation, a
 * rejected password, the result of the Google sign-in screen, and the sign-up, privacy and terms
 * links. Before each test the intro flag is written off in shared preferences, so the launch is
 * expected to land on the WelcomeActivity form. After each test the static Google test account is
 * cleared and the driver is closed. signIn fills both fields, clicks the login button and idles
 * the driver, so the app's immediate response is in place before the assertions read errors,
 * toasts or the top activity.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import app.api.SessionState;
import app.database.Itest24DatabaseHelper;

/** The login screen: field errors, a wrong password, Google sign-in and the links. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and launched
     * activity.
     */
    private final AppDriver driver = new AppDriver();
    private Activity login;

    @Before
    public void openLogin() {
        // commit writes synchronously, so the flag is stored before launch reads it; with
        // display-intro false the launch is asserted to open the login form directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE)
                .edit().putBoolean("display-intro", false).commit();
        login = driver.launch();
        assertTrue(login instanceof WelcomeActivity);
    }

    @After
    public void close() {
        // setAccountForTest is static, so clearing it here keeps the Google account of one test
        // out of the next.
        GoogleSignIn.setAccountForTest(null);
        driver.close();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    /**
     * Both fields are always set, even to empty text, so each call replaces the previous attempt's
     * input; idle runs what the click posted to the main looper.
     */
    private void signIn(String email, String password) {
        field(R.id.input_email).setText(email);
        field(R.id.input_password).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        driver.idle();
    }

    @Test
    public void emptyOrMalformedFieldsShowTheirErrorsAndSendNothing() {
        // With both fields empty, each field gets its own error message and a failure toast is
        // shown.
        signIn("", "");
        assertEquals("Enter a valid email address", String.valueOf(field(R.id.input_email).getError()));
        assertEquals("Enter your password", String.valueOf(field(R.id.input_password).getError()));
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());

        // An address with no dot after the @ still fails the email check, while a non-empty
        // password clears that field's earlier error.
        signIn("learner@example", "practice123");
        assertEquals("Enter a valid email address", String.valueOf(field(R.id.input_email).getError()));
        assertNull(field(R.id.input_password).getError());
        // No user was written to the local database, and the top activity is still the login form.
        assertNull(new Itest24DatabaseHelper(login).getUsersForm());
        assertTrue(driver.follow() instanceof WelcomeActivity);
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStaysOnTheLoginForm() {
        signIn("learner@example.com", "wrong-password");
        // The failure toast only arrives after the server answers, so the test waits for it
        // instead of asserting straight after idle.
        driver.waitUntil(() -> "Sign-in failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SessionState.user);
        assertTrue(driver.follow() instanceof WelcomeActivity);
        // The form background stays visible and the login button stays enabled, so the user can
        // try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.background_login).getVisibility());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    /** Hands the stand-in sign-in screen's answer back to the login screen, as Android does. */
    private void signInWithGoogle() {
        driver.tap(login, "Sign in with Google");
        // Both Google tests deliver this same cancelled result with no data; only the account set
        // beforehand with setAccountForTest differs between them.
        shadowOf(login).receiveResult(new Intent(login, SignInHubActivity.class), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void googleSignInSendsTheSocialUserAndReachesTheMainScreen() {
        // The session user is later expected to carry this account's social id and email.
        GoogleSignIn.setAccountForTest(GoogleSignInAccount.zaa("g-6001", null, "social6001@example.com",
                "Social Learner", null, null, null, 0L, "g-6001", new HashSet<>()));
        signInWithGoogle();
        // Sign-in finishes only after a server call, so the test waits until the main activity is
        // on top and its category grid shows Listening.
        driver.waitUntil(() -> driver.follow() instanceof Itest24IOActivity
                && AppDriver.texts(driver.top()).contains("Listening"));
        assertEquals("g-6001", SessionState.user.getSocialId());
        assertEquals("social6001@example.com", SessionState.user.getEmailAddress());
        // A Google sign-in is expected to record social type 2 on the session user.
        assertEquals(Long.valueOf(2), SessionState.user.getSocialType());
    }

    @Test
    public void cancelledGoogleSignInLeavesTheLoginScreen() {
        // With no test account set, the result leaves the login form visible and no session user.
        signInWithGoogle();
        assertTrue(driver.follow() instanceof WelcomeActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.background_login).getVisibility());
        assertNull(SessionState.user);
    }

    /**
     * Pops the next intent the app asked to start, so each call consumes one; the activity it
     * names is never built.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A TextView holding several links in one string has no view per link, so the span over the
     * first occurrence of the text is clicked directly; if the text is absent, no span is found
     * and indexing [0] throws.
     */
    private void clickLink(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        spanned.getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void signUpPrivacyAndTermsLinksOpenTheirPages() {
        // The sign-up link is a plain view click and starts an ACTION_VIEW intent for the register
        // page.
        login.findViewById(R.id.link_signup).performClick();
        Intent signUp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, signUp.getAction());
        assertEquals("https://app-server.example/register", signUp.getDataString());

        // Privacy and terms share one TextView, each a clickable span over its own words.
        TextView policy = login.findViewById(R.id.link_policy);
        clickLink(policy, "Privacy Policy");
        assertEquals("https://app-server.example/privacy", nextStarted().getDataString());
        clickLink(policy, "Terms of Service");
        Intent terms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-server.example/terms", terms.getDataString());
    }
}
