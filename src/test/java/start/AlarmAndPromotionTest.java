/*
 * Drives the app under Robolectric, through AppDriver, to check the daily study alarm set from the
 * navigation drawer and the promotion dialogs that the category grid shows. The alarm tests work
 * the drawer's dialog through setAlarm, then read the kept user preference and the alarm scheduled
 * on the shadow AlarmManager. The fired-alarm test sends the receiver's broadcast and then runs by
 * hand the services it asked to start. The promotion tests call promotion, which re-creates the
 * grid until the wanted dialog appears. Each test gets a fresh driver, and close puts back the
 * static promotion flag that promotion overwrites.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.alarm.AlarmNotificationService;
import com.valsadex.toeic.alarm.AlarmReceiver;
import com.valsadex.toeic.alarm.AlarmSoundService;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.view.activity.main.AffiliateAppActivity;
import com.valsadex.toeic.view.activity.main.AlarmStudyActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.support.UserPrefs;
import quiz.ui.CategoryFragment;

/** The daily study alarm, and the promotion dialogs of the category grid. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndPromotionTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved before any test runs, because promotion sets this static flag to true and the value
     * would otherwise carry over into later tests.
     */
    private final boolean promoFlag = ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP;

    @After
    public void close() {
        driver.close();
        // The driver is closed first, so no activity is still running when the flag changes back.
        ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = promoFlag;
    }

    /** Opens the drawer's alarm dialog, picks "remind me" at the time (or "no reminder") and taps Set. */
    private DialogFragment setAlarm(Activity main, Integer hour, int minute) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_alarm_study, 0);
        // The menu action only queues the dialog's fragment transaction, and idling the main
        // looper commits it so that findFragmentByTag can find it.
        driver.idle();
        DialogFragment dialog = (DialogFragment) ((Itest24IOActivity) main).getSupportFragmentManager()
                .findFragmentByTag("yesNoAlert");
        View view = dialog.requireView();
        // A null hour stands for "no reminder", and minute is then ignored.
        if (hour != null) {
            view.findViewById(R.id.has_alarm).performClick();
            TimePicker picker = view.findViewById(R.id.timePicker);
            // The hour is 0 to 23, taken from Calendar.HOUR_OF_DAY.
            picker.setCurrentHour(hour);
            picker.setCurrentMinute(minute);
        } else {
            view.findViewById(R.id.no_alarm).performClick();
        }
        view.findViewById(R.id.set_alarm_action).performClick();
        // Idling runs the dismissal and the alarm scheduling that Set posts, so callers can assert
        // on both at once.
        driver.idle();
        return dialog;
    }

    @Test
    public void dailyAlarmFromTheDrawerIsKeptScheduledAndCancelled() throws Exception {
        Activity main = driver.launchLoggedIn();
        Calendar later = Calendar.getInstance();
        // Two minutes ahead keeps the slot in the future. For example, 10:00 gives 10:02, and the
        // trigger time must then read 10:02.
        later.add(Calendar.MINUTE, 2);
        int hour = later.get(Calendar.HOUR_OF_DAY);
        int minute = later.get(Calendar.MINUTE);
        DialogFragment dialog = setAlarm(main, hour, minute);

        // Set dismisses the dialog.
        assertFalse(dialog.isAdded());
        JSONObject kept = UserPrefs.getUserAlarm(app);
        // The preference keeps hour and minutes as strings, so the expected ints go through
        // String.valueOf.
        assertEquals(String.valueOf(hour), kept.getString("hour"));
        assertEquals(String.valueOf(minute), kept.getString("minutes"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // A repeating wakeup alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The scheduled PendingIntent must target the receiver, which is checked through its saved
        // intent.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Opened again, the dialog shows the kept time; "no reminder" cancels it.
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_alarm_study, 0);
        driver.idle();
        View view = ((Itest24IOActivity) main).getSupportFragmentManager().findFragmentByTag("yesNoAlert").requireView();
        // The reopened dialog's picker is filled from the kept alarm.
        assertEquals(hour, (int) ((TimePicker) view.findViewById(R.id.timePicker)).getCurrentHour());
        // Closes this dialog before setAlarm opens another one under the same tag.
        view.findViewById(R.id.cancel_alarm_action).performClick();
        driver.idle();
        setAlarm(main, null, 0);
        assertNull(UserPrefs.getUserAlarm(app));
        assertNull(alarms.getNextScheduledAlarm());
        // Picking "no reminder" also stops the sound service.
        assertEquals(AlarmSoundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void alarmTimeAlreadyPassedTodayFirstRingsTomorrow() {
        Activity main = driver.launchLoggedIn();
        Calendar earlier = Calendar.getInstance();
        // Two minutes back means today's slot has passed. At 10:00, a 09:58 alarm has to fire
        // tomorrow at 09:58, 23 h 58 min ahead, which is between now and now plus INTERVAL_DAY.
        earlier.add(Calendar.MINUTE, -2);
        setAlarm(main, earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
        long trigger = shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().triggerAtTime;
        assertTrue(trigger > System.currentTimeMillis());
        assertTrue(trigger < System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void firedAlarmRingsNotifiesAndOpensTheAlarmScreenWhoseButtonsStopIt() {
        // Sends the broadcast straight to the receiver, as the scheduled alarm's PendingIntent
        // would on triggering.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        driver.idle();
        assertEquals(app.getString(R.string.alarm_toast), ShadowToast.getTextOfLatestToast());
        Intent sound = shadowOf(app).getNextStartedService();
        // Started services come back in the order the receiver started them: sound first, then the
        // notifier.
        Intent notifier = shadowOf(app).getNextStartedService();
        assertEquals(AlarmSoundService.class.getName(), sound.getComponent().getClassName());
        assertEquals(AlarmNotificationService.class.getName(), notifier.getComponent().getClassName());

        // Android then runs both services: the sound plays under the notification the screens clear.
        Robolectric.buildService(AlarmSoundService.class, sound).create().startCommand(0, 1);
        // The notifier's work is run by calling onHandleIntent directly on this thread.
        Robolectric.buildService(AlarmNotificationService.class, notifier).create().get().onHandleIntent(notifier);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getNotification(AlarmSoundService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.title_notification), shadowOf(shown).getContentTitle());
        assertEquals(1, shadowOf(notifications).size());
        // The wake lock taken while handling the alarm must be released by the end.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // follow builds the alarm screen that the app started while the alarm was handled.
        Activity alarmScreen = driver.follow();
        assertTrue(alarmScreen instanceof AlarmStudyActivity);
        assertTrue(AppDriver.texts(alarmScreen).contains(app.getString(R.string.button_go_to_app)));
        alarmScreen.findViewById(R.id.button_go_to_app).performClick();
        // The go-to-app button stops the sound, clears the notification and opens the main
        // activity.
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(Itest24IOActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second alarm screen is started so that its other button can be checked.
        Activity again = driver.start(new Intent(app, AlarmStudyActivity.class));
        driver.tap(again, app.getString(R.string.button_cancel_alarm));
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Cancel stops the sound and finishes the screen.
        assertTrue(again.isFinishing());
    }

    /** Re-creates the category grid, as the test tab does, until its draw shows the dialog of the tag. */
    private DialogFragment promotion(Itest24IOActivity main, String tag) {
        // Each re-created grid decides again which dialog, if any, to show, so this tries up to
        // 100 rounds before failing.
        for (int i = 0; i < 100; i++) {
            for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
                if (shown instanceof DialogFragment) {
                    if (tag.equals(shown.getTag())) {
                        return (DialogFragment) shown;
                    }
                    ((DialogFragment) shown).dismiss();
                }
            }
            // The current grid is kept so that the wait can tell it apart from the one created
            // next.
            Fragment grid = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
            // Set before every re-creation so that the new grid may show a promotion. close
            // restores the saved value.
            ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = true;
            main.showTestTab();
            driver.waitUntil(() -> {
                Fragment now = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
                // Done only when a new CategoryFragment, not the old one, is in the frame and
                // resumed.
                return now instanceof CategoryFragment && now != grid && now.isResumed();
            });
        }
        throw new AssertionError("The grid never showed " + tag);
    }

    @Test
    public void rateAppPromotionOpensTheStoreAndKeepsDontShowAgain() {
        Itest24IOActivity main = (Itest24IOActivity) driver.launchLoggedIn();
        DialogFragment dialog = promotion(main, "DialogShareApp");
        View view = dialog.requireView();
        view.findViewById(R.id.button_action).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The action button starts an ACTION_VIEW intent with the store link.
        assertEquals("market://details?id=com.englishfreetest.toeic.ielts", store.getDataString());
        // The action alone leaves the promotion enabled.
        assertTrue(UserPrefs.isShareAppEnabled(app));

        view.findViewById(R.id.checkbox_notshow_again).performClick();
        view.findViewById(R.id.button_close).performClick();
        driver.idle();
        assertFalse(dialog.isAdded());
        // Only ticking the checkbox and then closing turns the promotion off.
        assertFalse(UserPrefs.isShareAppEnabled(app));
    }

    @Test
    public void affiliatePromotionOpensTheAffiliateScreenAndKeepsDontShowAgain() {
        Itest24IOActivity main = (Itest24IOActivity) driver.launchLoggedIn();
        // The share-app promotion is turned off before the grid is re-created.
        UserPrefs.setShareApp(app, "false");
        DialogFragment dialog = promotion(main, "DialogAffiliateApp");
        View view = dialog.requireView();
        // The checkbox is ticked first, and the action button alone must then keep it, dismiss the
        // dialog and open the affiliate screen.
        view.findViewById(R.id.checkbox_notshow_again).performClick();
        view.findViewById(R.id.button_action).performClick();
        Activity screen = driver.follow();
        assertTrue(screen instanceof AffiliateAppActivity);
        assertFalse(dialog.isAdded());
        assertFalse(UserPrefs.isAffiliateAppEnabled(app));
        // The affiliate screen has loaded once it shows text and its progress bar is gone.
        driver.waitUntil(() -> !AppDriver.texts(screen).isEmpty()
                && screen.findViewById(R.id.parent_progressBar).getVisibility() == View.GONE);
        assertTrue(screen.findViewById(R.id.button_copy_user_code).isShown());
    }
}
