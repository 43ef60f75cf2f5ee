/*
 * Plays a looping alarm sound and keeps a notification up while it does. Each start command posts
 * the notification, using startForeground on API 26 and later and a plain post before that, and
 * starts playback only when no player exists yet. The player field is the only state shared
 * between calls: it is created in playAlarmSound and released in onDestroy.
 */
package com.valsadex.toeic.alarm;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.support.Logger;

import com.valsadex.toeic.R;

import notification.AudioController;

/**
 * Plays the alarm sound, looping, from its start until it is stopped, under notification 1 (the one
 * the alarm screens cancel); a foreground service on API 26+.
 */
public class AlarmSoundService extends Service {
    /**
     * Public so that other code can address the same notification, for example to cancel it.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = Logger.tagFor(AlarmSoundService.class);

    /**
     * Null until the first successful start command creates it, and null again after onDestroy; a
     * non-null value means later start commands leave playback alone.
     */
    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioController audioController = new AudioController(this);
        Notification.Builder builder = audioController.getNotificationBuilder(getString(R.string.title_notification),
                getString(R.string.notification_message));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, builder.build());
        } else {
            audioController.getNotificationManager().notify(NOTIFICATION_ID, builder.build());
        }
        // Repeated start commands re-post the notification, but this check stops them from
        // stacking a second looping player on top of the first.
        if (player == null) {
            playAlarmSound();
        }
        // If the system kills the service, it is not restarted on its own.
        return START_NOT_STICKY;
    }

    private void playAlarmSound() {
        // Falls back from the default alarm sound to the default notification sound; if neither
        // exists, nothing plays but the notification stays.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (sound == null) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        if (sound == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            // The alarm usage puts playback on the alarm stream, so the alarm volume applies
            // rather than the media volume.
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(this, sound);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A failure is only logged, and the service and its notification keep running without
            // sound.
            Log.e(TAG, "Cannot play the alarm sound: " + e);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
