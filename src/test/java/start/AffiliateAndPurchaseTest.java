/*
 * Drives the app end to end through AppDriver under Robolectric, with a separate account for each
 * test. Each test checks both what the screens show and what the server stores, reading the latter
 * through the same Retrofit UserApi. Helpers open drawer items, read the latest toast, gather
 * visible text from view trees, and tap list rows by their text. Purchases only go through after
 * BillingClient.completeNextPurchaseForTest is armed for that product. Because launchAs clears a
 * static promo flag, each instance records the flag at construction and close() restores it.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.main.AffiliateAppActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.support.FormatUtils;

/** The affiliate screen, and the remove-ads and VIP purchases through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateAndPurchaseTest {
    /**
     * One driver per test instance; JUnit makes a new instance per test, and close() releases it
     * after each one.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read at construction, before launchAs changes it, so the value close() writes back is the
     * one from before the test.
     */
    private final boolean promoFlag = ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP;

    @After
    public void close() {
        driver.close();
        ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = promoFlag;
    }

    /** Starts the app as a returning user of the data file's account, as AppDriver.launchLoggedIn does. */
    private Itest24IOActivity launchAs(String email, String password) {
        // Set before launching, since the flag is a static that the main screen reads.
        ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = false;
        return (Itest24IOActivity) driver.launchAs(email, password);
    }

    /**
     * Fires the menu item's action directly, without opening the drawer. driver.follow() then
     * returns the activity that the item started.
     */
    private Activity drawer(Itest24IOActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return driver.follow();
    }

    /** The user as the server now holds it. */
    private static UsersForm server(long userId) throws IOException {
        // Only the user id is filled in. The getAffiliateCode reply carries the whole user, so
        // this also serves to read the wallet, the VIP state and the payments.
        UsersForm form = new UsersForm();
        form.setUserId(userId);
        return api().getAffiliateCode(form).execute().body().getUsersBO();
    }

    private static UserApi api() {
        // Uses the same base URL lookup as the app, so reads and writes here reach the server the
        // app talks to.
        return RetrofitClient.getRetrofit(RuntimeEnvironment.getApplication(), FormatUtils.getBaseUrl(null))
                .create(UserApi.class);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with a custom view keep their text in R.id.text; plain toasts are read through
        // ShadowToast. Calling this before any toast has been shown fails with a
        // NullPointerException.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Depth-first and in child order. A hidden view hides its whole subtree, and empty texts are
     * skipped. For example, a visible group holding TextView "A" and a GONE TextView "B" yields
     * ["A"].
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            // The instanceof test is part of the loop condition, so a plain view runs the loop
            // zero times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the list row showing the text, as a finger on it would. */
    private void tapRow(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are children, so a row off screen must be
        // scrolled into view first. The first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                driver.idle();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private AffiliateAppActivity affiliateScreen(Itest24IOActivity main) {
        Activity screen = drawer(main, R.id.nav_affiliate_app);
        // The progress bar turning GONE marks the end of loading the user's affiliate data.
        driver.waitUntil(() -> screen.findViewById(R.id.parent_progressBar).getVisibility() == View.GONE);
        return (AffiliateAppActivity) screen;
    }

    private void redeem(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.input_answer)).setText(code);
        // Clears the previous toast so that the wait below cannot be satisfied by an older
        // message.
        ShadowToast.reset();
        screen.findViewById(R.id.button_affilate_app_confirm).performClick();
        // && binds tighter than ||, so the wait ends on any toast, which is how refusals show. It
        // also ends on a dialog whose text is the success message for 5 coins.
        driver.waitUntil(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(app.getString(R.string.get_coin_success_noti_menu, "5")));
    }

    @Test
    public void affiliateScreenShowsCopiesAndSharesTheOwnCodeAndRedeemsAFriendsCodeForFiveCoins() throws IOException {
        Itest24IOActivity main = launchAs("friend@example.com", "friend11");
        // Read before the redeem, so the assertion below is an increment that does not depend on
        // the starting balance.
        long before = server(11001).getWallet();
        AffiliateAppActivity screen = affiliateScreen(main);
        assertTrue(AppDriver.texts(screen).contains("HOA11001"));

        // Tapping the shown own code copies it and toasts a confirmation.
        driver.tap(screen, "HOA11001");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HOA11001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Text", toast());
        screen.findViewById(R.id.button_affilate_app_share).performClick();
        // Sharing goes through a chooser; the actual ACTION_SEND intent is carried as its
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("HOA11001"));

        // Entered in lower case. The server stores it upper-cased, while the screen echoes it as
        // typed.
        redeem(screen, "minh2024");
        assertEquals(before + 5, (long) server(11001).getWallet());
        assertEquals("MINH2024", server(11001).getAffiliateCodeUserAdd());
        assertTrue(AppDriver.texts(screen).contains(app.getString(R.string.affiliate_app_exist_code_add_user, "minh2024")));
        // Once a friend's code is recorded, the input row is hidden, so a second code cannot be
        // entered.
        assertFalse(screen.findViewById(R.id.linear_add_code_add_user).isShown());
    }

    @Test
    public void redeemingShowsTheMessageOfEachRefusal() throws IOException {
        Itest24IOActivity main = launchAs("stranger@example.com", "stranger11");
        AffiliateAppActivity screen = affiliateScreen(main);
        // An empty field is refused at once with a validation toast, so no wait is needed before
        // reading it.
        screen.findViewById(R.id.button_affilate_app_confirm).performClick();
        assertEquals(app.getString(R.string.affiliate_update_code_validate), toast());
        redeem(screen, "NOSUCHCODE");
        assertEquals(app.getString(R.string.affiliate_user_add_code_not_found), toast());

        // Meanwhile a code is entered from another device, then the account is deleted.
        UsersForm form = new UsersForm();
        // Sets a code for this user directly on the server, so the next redeem meets a user who
        // already has one.
        form.setUserId(11002L);
        form.setAffiliateCodeUserAdd("MINH2024");
        api().updateAffiliateCodeUser(form).execute();
        redeem(screen, "HOA11001");
        assertEquals(app.getString(R.string.affiliate_user_exist_code_affiliate), toast());
        // Deleting the account makes the same redeem fail differently: the user itself is no
        // longer found.
        form.setUserName("stranger");
        api().deleteAccount(form).execute();
        redeem(screen, "HOA11001");
        assertEquals(app.getString(R.string.affiliate_user_not_found), toast());
        // None of the four refusals credited anything, so the session user's wallet stays at 0.
        assertEquals(0L, (long) SessionState.user.getWallet());
    }

    @Test
    public void removeAdsFromTheDrawerIsUnpaidUntilATestPaysThenTheServerAndAdFlagsChange() throws IOException {
        Itest24IOActivity main = launchAs("adfree@example.com", "adfree11");
        drawer(main, R.id.nav_remove_ads);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogRemoveAds");
        RecyclerView products = dialog.requireView().findViewById(R.id.recycler_items_purchase);
        // The list fills asynchronously; the single product must be shown before the buy button
        // does anything useful.
        driver.waitUntil(() -> products.getAdapter().getItemCount() == 1);

        // Billing is not armed yet, so this purchase never completes: the server, the ad flags and
        // the dialog all stay as they were.
        dialog.requireView().findViewById(R.id.button_action).performClick();
        driver.idle();
        assertEquals("NO", server(11003).getIsRemoveAds());
        assertTrue(SessionState.showBanner && SessionState.showInterstitial);
        assertTrue(dialog.isAdded());

        // Makes the next "remove_ads" purchase succeed.
        BillingClient.completeNextPurchaseForTest("remove_ads");
        dialog.requireView().findViewById(R.id.button_action).performClick();
        // Clearing the banner flag is the first visible sign that the purchase was handled; the
        // other ad flags are then checked together.
        driver.waitUntil(() -> !SessionState.showBanner);
        assertFalse(SessionState.showInterstitial || SessionState.showNative || SessionState.showReward);
        assertEquals("YES", server(11003).getIsRemoveAds());
        // Removing ads does not grant VIP.
        assertFalse(server(11003).isVip());
        assertFalse(dialog.isAdded());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.remove_ads_success_noti)));
    }

    @Test
    public void profileOpensRemoveAdsAndBuyVipWhichIsUnpaidUntilATestPaysThenTheUserIsVip() throws IOException {
        Itest24IOActivity main = launchAs("vipbuyer@example.com", "vipbuyer11");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.profile_tab);
        driver.idle();
        RecyclerView rows = main.findViewById(R.id.info_recycler_view);
        tapRow(rows, app.getString(R.string.remove_ads));
        DialogFragment removeAds = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogRemoveAds");
        driver.waitUntil(() -> ((RecyclerView) removeAds.requireView().findViewById(R.id.recycler_items_purchase))
                .getAdapter().getItemCount() == 1);
        removeAds.requireView().findViewById(R.id.button_close).performClick();
        driver.idle();
        assertFalse(removeAds.isAdded());

        // Brings the VIP row into the laid-out children so that tapRow can find it.
        rows.scrollToPosition(4);
        driver.idle();
        tapRow(rows, app.getString(R.string.get_vip));
        // Confirming the dialog starts the payment screen, which driver.follow() returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Activity payment = driver.follow();
        assertTrue(payment instanceof PaymentActivity);
        RecyclerView products = payment.findViewById(R.id.recycler_items_purchase);
        // Four products load; the three VIP lengths are checked by name.
        driver.waitUntil(() -> products.getAdapter().getItemCount() == 4);
        assertTrue(AppDriver.texts(payment).containsAll(List.of("vip_30_day", "vip_60_day", "vip_120_day")));

        // Unarmed purchase: neither the session nor the server turns VIP.
        tapRow(products, "vip_30_day");
        assertFalse(SessionState.user.isVip());
        assertFalse(server(11004).isVip());

        BillingClient.completeNextPurchaseForTest("vip_30_day");
        tapRow(products, "vip_30_day");
        driver.waitUntil(() -> SessionState.user.isVip());
        UsersForm vip = server(11004);
        assertTrue(vip.isVip());
        // The difference is in milliseconds, and 86,400,000 ms is one day: 2,592,000,000 /
        // 86,400,000 = 30. Integer division truncates, so a span even slightly short of 30 days
        // would give 29.
        assertEquals(30L, (vip.getLstPayment().get(0).getEndDate().getTime()
                - vip.getLstPayment().get(0).getStartDate().getTime()) / 86_400_000L);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.change_vip_success_noti)));
    }
}
