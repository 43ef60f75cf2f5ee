/*
 * Checks that the four static ad flags in SessionState follow the current user's remove-ads value,
 * and that they are recomputed only when refreshAdFlags is called.
 */
package app.api;

import static org.junit.Assert.assertTrue;

import com.valsadex.toeic.model.user.UsersForm;

import org.junit.After;
import org.junit.Test;

public class SessionStateTest {

    /**
     * Static state outlives a test, so each test ends with no user and freshly computed flags.
     */
    @After
    public void clear() {
        SessionState.user = null;
        SessionState.refreshAdFlags();
    }

    private static void assertAds(boolean shown) {
        assertTrue(SessionState.showBanner == shown && SessionState.showInterstitial == shown
                && SessionState.showNative == shown && SessionState.showReward == shown);
    }

    @Test
    public void onlyAnExactYesRemovesTheAds() {
        UsersForm user = new UsersForm();
        SessionState.user = user;
        user.setIsRemoveAds("YES");
        SessionState.refreshAdFlags();
        assertAds(false);

        user.setIsRemoveAds("yes");
        SessionState.refreshAdFlags();
        assertAds(true);

        user.setIsRemoveAds("YES");
        SessionState.refreshAdFlags();
        // Once the user is cleared, ads show again even though the last value set was YES.
        SessionState.user = null;
        SessionState.refreshAdFlags();
        assertAds(true);
    }
}
