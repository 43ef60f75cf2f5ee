/*
 * Handles the screen opened for a study alarm, with two ways to silence it. Cancel stops
 * AlarmSoundService and closes the screen. The other button also cancels the alarm notification by
 * AlarmSoundService.NOTIFICATION_ID and opens Itest24IOActivity.
 */
package com.valsadex.toeic.view.activity.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.toeic.R;
import com.valsadex.toeic.alarm.AlarmSoundService;

public class AlarmStudyActivity extends AppCompatActivity {
    private Button goToAppButton;
    private Button cancelAlarmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_study);

        cancelAlarmButton = findViewById(R.id.button_cancel_alarm);
        goToAppButton = findViewById(R.id.button_go_to_app);

        cancelAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAlarmService();
                // Only the cancel path finishes this screen, and it leaves the notification in
                // place.
                finish();
            }
        });

        goToAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAlarmAndCancelNotification();
                Intent intent = new Intent(AlarmStudyActivity.this, Itest24IOActivity.class);
                // This activity is not finished after the main screen starts, so it stays on the
                // back stack beneath it.
                startActivity(intent);
            }
        });
    }

    /**
     * Only the default teardown runs; the sound service is stopped only by the two buttons.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void stopAlarmService() {
        stopService(new Intent(AlarmStudyActivity.this, AlarmSoundService.class));
    }

    public void stopAlarmAndCancelNotification() {
        stopService(new Intent(AlarmStudyActivity.this, AlarmSoundService.class));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling needs the same id that AlarmSoundService posts its notification with.
        notificationManager.cancel(AlarmSoundService.NOTIFICATION_ID);
    }

}
