/*
 * Lets the user turn a daily study alarm on or off and pick its time, keeping the choice in
 * UserPrefs and scheduling it with AlarmManager. onCreateView builds alarmIntent, a broadcast to
 * AlarmReceiver, and fills the radio buttons and time picker from the saved alarm. The confirm
 * action then either saves hour and minutes and calls setAlarm, or clears the saved alarm and
 * calls cancelAlarm. Both methods use the shared alarmIntent, so they only work after onCreateView
 * has run.
 */
package app.profile;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.support.UserPrefs;

import com.valsadex.toeic.R;
import com.valsadex.toeic.alarm.AlarmReceiver;
import com.valsadex.toeic.alarm.AlarmSoundService;

import java.util.Calendar;

import org.json.JSONObject;

public class AlarmDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Built in onCreateView with the same receiver, request code and flags each time, so it
     * matches the PendingIntent already scheduled, and cancel or a new setRepeating acts on that
     * earlier alarm.
     */
    public PendingIntent alarmIntent;
    
    public static AlarmDialogFragment newInstance() {
        return new AlarmDialogFragment();
    }
    
    /**
     * Removes the repeating schedule, stops AlarmSoundService and removes the notification posted
     * under AlarmSoundService.NOTIFICATION_ID, then confirms with a toast.
     */
    public void cancelAlarm() {
        ((AlarmManager)this.getContext().getSystemService(Context.ALARM_SERVICE)).cancel(this.alarmIntent);
        this.getContext().stopService(new Intent(this.getContext(), AlarmSoundService.class));
        ((NotificationManager)this.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(AlarmSoundService.NOTIFICATION_ID);
        Toast.makeText(this.getContext(), "B\u1ea1n \u0111\u00e3 h\u1ee7y b\u00e1o th\u1ee9c h\u1eb1ng ng\u00e0y th\u00e0nh c\u00f4ng.", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Schedules the next occurrence of hour:minute and repeats it every INTERVAL_DAY; RTC_WAKEUP
     * uses wall-clock time and wakes the device. Only hour and minute are replaced, and the other
     * fields keep the current time's values.
     */
    public void setAlarm(final int hour, final int minute) {
        final AlarmManager alarmManager = (AlarmManager)this.getContext().getSystemService(Context.ALARM_SERVICE);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // A time already past today moves to tomorrow: at 21:30, a pick of 7:15 gives today at
        // 7:15, which is not later than now, so a day is added; a pick of 22:00 stays today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, this.alarmIntent);
        Toast.makeText(this.getContext(), "B\u00e1o th\u1ee9c h\u1ecdc h\u1eb1ng ng\u00e0y \u0111\u00e3 \u0111\u01b0\u1ee3c \u0111\u1eb7t v\u00e0o " + hour + " gi\u1edd " + minute + " ph\u00fat ", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_dialog_alarm_study, viewGroup, false);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final Intent intent = new Intent(this.getContext(), AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this.getContext(), 133, intent, PendingIntent.FLAG_IMMUTABLE);
        final RadioGroup radioGroup = view.findViewById(R.id.myRadioGroup);
        final RadioButton hasAlarmButton = view.findViewById(R.id.has_alarm);
        final RadioButton noAlarmButton = view.findViewById(R.id.no_alarm);
        final TimePicker timePicker = view.findViewById(R.id.timePicker);
        // A saved alarm holds the string fields "hour" and "minutes"; null means none is saved, so
        // the "no alarm" choice is shown and the picker is hidden.
        final JSONObject userAlarm = UserPrefs.getUserAlarm(this.getContext());
        if (userAlarm != null) {
            try {
                timePicker.setCurrentHour(Integer.parseInt(userAlarm.getString("hour")));
                timePicker.setCurrentMinute(Integer.parseInt(userAlarm.getString("minutes")));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            hasAlarmButton.setChecked(true);
            noAlarmButton.setChecked(false);
            if (hasAlarmButton.isChecked()) {
                timePicker.setVisibility(View.VISIBLE);
            }
            else {
                timePicker.setVisibility(View.GONE);
            }
        }
        else {
            hasAlarmButton.setChecked(false);
            noAlarmButton.setChecked(true);
            if (hasAlarmButton.isChecked()) {
                timePicker.setVisibility(View.VISIBLE);
            }
            else {
                timePicker.setVisibility(View.GONE);
            }
        }
        final TextView cancelAlarmAction = view.findViewById(R.id.cancel_alarm_action);
        final TextView setAlarmAction = view.findViewById(R.id.set_alarm_action);
        // Keeps the picker visible only while the "alarm on" button is selected.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
                if (checkedId == R.id.has_alarm) {
                    timePicker.setVisibility(View.VISIBLE);
                }
                else {
                    timePicker.setVisibility(View.GONE);
                }
            }
        });
        setAlarmAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Saving hour and minutes before setAlarm lets the next opening of the dialog show
                // the same time.
                if (hasAlarmButton.isChecked()) {
                    UserPrefs.putUserAlarmField(AlarmDialogFragment.this.getContext(), "hour", String.valueOf(timePicker.getCurrentHour()));
                    UserPrefs.putUserAlarmField(AlarmDialogFragment.this.getContext(), "minutes", String.valueOf(timePicker.getCurrentMinute()));
                    AlarmDialogFragment.this.setAlarm(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                else {
                    // Choosing "no alarm" both forgets the saved time and cancels the schedule,
                    // even if no alarm was set.
                    UserPrefs.clearUserAlarm(AlarmDialogFragment.this.getContext());
                    AlarmDialogFragment.this.cancelAlarm();
                }
                AlarmDialogFragment.this.dismiss();
            }
        });
        cancelAlarmAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlarmDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
