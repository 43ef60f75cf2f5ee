package app.profile;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    public PendingIntent alarmIntent;
    
    public static AlarmDialogFragment newInstance() {
        return new AlarmDialogFragment();
    }
    
    public void cancelAlarm() {
        ((AlarmManager)this.getContext().getSystemService("alarm")).cancel(this.alarmIntent);
        this.getContext().stopService(new Intent(this.getContext(), AlarmSoundService.class));
        ((NotificationManager)this.getContext().getSystemService("notification")).cancel(1);
        Toast.makeText(this.getContext(), (CharSequence)"B\u1ea1n \u0111\u00e3 h\u1ee7y b\u00e1o th\u1ee9c h\u1eb1ng ng\u00e0y th\u00e0nh c\u00f4ng.", 0).show();
    }
    
    public void setAlarm(final int n, final int n2) {
        final AlarmManager alarmManager = (AlarmManager)this.getContext().getSystemService("alarm");
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(11, n);
        instance.set(12, n2);
        if (instance.getTimeInMillis() <= System.currentTimeMillis()) {
            instance.add(5, 1);
        }
        alarmManager.setRepeating(0, instance.getTimeInMillis(), 86400000L, this.alarmIntent);
        Toast.makeText(this.getContext(), (CharSequence)("B\u00e1o th\u1ee9c h\u1ecdc h\u1eb1ng ng\u00e0y \u0111\u00e3 \u0111\u01b0\u1ee3c \u0111\u1eb7t v\u00e0o " + n + " gi\u1edd " + n2 + " ph\u00fat "), 0).show();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_alarm_study, viewGroup, false);
        this.getDialog().getWindow().requestFeature(1);
        final Intent intent = new Intent(this.getContext(), AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this.getContext(), 133, intent, 67108864);
        final RadioGroup radioGroup = (RadioGroup)inflate.findViewById(R.id.myRadioGroup);
        final RadioButton radioButton = (RadioButton)inflate.findViewById(R.id.has_alarm);
        final RadioButton radioButton2 = (RadioButton)inflate.findViewById(R.id.no_alarm);
        final TimePicker timePicker = (TimePicker)inflate.findViewById(R.id.timePicker);
        final JSONObject userAlarm = UserPrefs.getUserAlarm(this.getContext());
        if (userAlarm != null) {
            try {
                timePicker.setCurrentHour(Integer.parseInt(userAlarm.getString("hour")));
                timePicker.setCurrentMinute(Integer.parseInt(userAlarm.getString("minutes")));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            radioButton.setChecked(true);
            radioButton2.setChecked(false);
            if (radioButton.isChecked()) {
                timePicker.setVisibility(0);
            }
            else {
                timePicker.setVisibility(8);
            }
        }
        else {
            radioButton.setChecked(false);
            radioButton2.setChecked(true);
            if (radioButton.isChecked()) {
                timePicker.setVisibility(0);
            }
            else {
                timePicker.setVisibility(8);
            }
        }
        final TextView textView = (TextView)inflate.findViewById(R.id.cancel_alarm_action);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.set_alarm_action);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int n) {
                if (n == R.id.has_alarm) {
                    timePicker.setVisibility(0);
                }
                else {
                    timePicker.setVisibility(8);
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (radioButton.isChecked()) {
                    UserPrefs.putUserAlarmField(AlarmDialogFragment.this.getContext(), "hour", String.valueOf(timePicker.getCurrentHour()));
                    UserPrefs.putUserAlarmField(AlarmDialogFragment.this.getContext(), "minutes", String.valueOf(timePicker.getCurrentMinute()));
                    AlarmDialogFragment.this.setAlarm(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                else {
                    UserPrefs.clearUserAlarm(AlarmDialogFragment.this.getContext());
                    AlarmDialogFragment.this.cancelAlarm();
                }
                AlarmDialogFragment.this.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlarmDialogFragment.this.dismiss();
            }
        });
        return inflate;
    }
}
