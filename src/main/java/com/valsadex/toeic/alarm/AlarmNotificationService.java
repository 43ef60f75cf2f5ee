/*
 * Posts the alarm notification on the IntentService worker thread, using the builder and
 * NotificationManager from AudioController. Tapping the notification opens Itest24IOActivity. When
 * the notification has been posted, the wake lock that AlarmReceiver took through
 * startWakefulService is released.
 */
package com.valsadex.toeic.alarm;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import notification.AudioController;

/**
 * This {@code IntentService} does the actual heavy lifting of the Notification.
 */
public class AlarmNotificationService extends IntentService {

    public AlarmNotificationService() {
        super("AlarmNotificationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AudioController audioController = new AudioController(getBaseContext());
        // Create a notification to be shown while the service runs
        Notification.Builder builder = audioController.getNotificationBuilder(getString(R.string.title_notification),
                getString(R.string.notification_message));
        // Request code 0 with an explicit Intent means that repeated alarms reuse one
        // PendingIntent. FLAG_IMMUTABLE states the mutability that Android 12 and later require of
        // every PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, Itest24IOActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        // NotificationManager.notify with an ID that is already showing replaces that
        // notification, so this posts under the same ID as AlarmSoundService.
        audioController.getNotificationManager().notify(AlarmSoundService.NOTIFICATION_ID, builder.build());
        // This releases the wake lock last, so the device stays awake until the notification is
        // posted.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
