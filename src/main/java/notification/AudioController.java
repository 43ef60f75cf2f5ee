/*
 * Wraps a Context to reach the system notification manager and to build alarm notifications. On
 * API 26 and later, each builder call first registers the high-importance "study_alarm" channel
 * that the notification is posted on.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.valsadex.toeic.R;

/**
 * Builds the study-alarm notifications and hands out the system's notification manager.
 */
public class AudioController {
    public static final String CHANNEL_ID = "study_alarm";

    private final Context context;

    public AudioController(Context context) {
        this.context = context;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification with the given title and message, on the alarm channel (API 26+). */
    public Notification.Builder getNotificationBuilder(String title, String message) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every build is harmless. The platform keeps the importance the channel was
            // first created with.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification when the user taps it.
        return builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
    }
}
