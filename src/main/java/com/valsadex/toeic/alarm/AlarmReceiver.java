package com.valsadex.toeic.alarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.main.AlarmStudyActivity;

/**
 * Triggered by the alarm (starts the services and the study screen).
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This method is called when the BroadcastReceiver is receiving an Intent
        // broadcast. Here we start the service that shows a notification.
        Toast.makeText(context, R.string.alarm_toast, Toast.LENGTH_SHORT).show();
        try {
            Intent i = new Intent(context, AlarmSoundService.class);
            ContextCompat.startForegroundService(context, i);

            Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(),
                    AlarmNotificationService.class.getName()));
            WakefulBroadcastReceiver.startWakefulService(context, serviceIntent);

        } catch (Exception e) {
            Log.e("ALARMSERVICE", e.toString());

        }
        try {
            Intent myIntent = new Intent(context, AlarmStudyActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        } catch (Exception e) {
            Log.e("ALARMSERVICE", e.toString());
        }
    }
}
