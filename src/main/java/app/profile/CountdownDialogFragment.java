package app.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import app.listener.OnItemClickListener;
import app.support.UserPrefs;

import com.valsadex.toeic.R;

import org.json.JSONObject;

public class CountdownDialogFragment extends androidx.fragment.app.DialogFragment
{
    private OnItemClickListener countdownListener;
    private String tag;
    
    public CountdownDialogFragment() {
        this.tag = CountdownDialogFragment.class.getSimpleName();
    }
    
    public static CountdownDialogFragment newInstance(final OnItemClickListener countdownListener) {
        final CountdownDialogFragment countdownDialogFragment = new CountdownDialogFragment();
        countdownDialogFragment.countdownListener = countdownListener;
        return countdownDialogFragment;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Recreated by the system (after a rotation, say), the dialog reports to its host again.
        if (this.countdownListener == null) {
            this.countdownListener = (OnItemClickListener) this.getActivity();
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_countdown_test, viewGroup, false);
        this.getDialog().getWindow().requestFeature(1);
        final DatePicker datePicker = (DatePicker)inflate.findViewById(R.id.timePicker);
        final JSONObject countdownConfig = UserPrefs.getCountdownConfig(this.getContext());
        if (countdownConfig != null) {
            try {
                Log.i(this.tag, new StringBuilder().append(Integer.parseInt(countdownConfig.getString("DAY_COUNT_DOWN"))).append("/").append(Integer.parseInt(countdownConfig.getString("MONTH_COUNT_DOWN"))).append("/").append(Integer.parseInt(countdownConfig.getString("YEAR_COUNT_DOWN"))).append(":DATA:").append(countdownConfig).toString());
                datePicker.updateDate(Integer.parseInt(countdownConfig.getString("YEAR_COUNT_DOWN")), Integer.parseInt(countdownConfig.getString("MONTH_COUNT_DOWN")), Integer.parseInt(countdownConfig.getString("DAY_COUNT_DOWN")));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final TextView textView = (TextView)inflate.findViewById(R.id.cancel_alarm_action);
        ((TextView)inflate.findViewById(R.id.set_alarm_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UserPrefs.clearCountdownConfig(CountdownDialogFragment.this.getContext());
                Log.i(CountdownDialogFragment.this.tag, String.valueOf(datePicker.getDayOfMonth()) + "/" + String.valueOf(datePicker.getMonth()) + "/" + String.valueOf(datePicker.getYear()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "DAY_COUNT_DOWN", String.valueOf(datePicker.getDayOfMonth()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "MONTH_COUNT_DOWN", String.valueOf(datePicker.getMonth()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "YEAR_COUNT_DOWN", String.valueOf(datePicker.getYear()));
                Toast.makeText(CountdownDialogFragment.this.getContext(), (CharSequence)CountdownDialogFragment.this.getString(R.string.countdown_msg_set_date_done), 0).show();
                CountdownDialogFragment.this.countdownListener.onItemClick(null, 0);
                CountdownDialogFragment.this.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CountdownDialogFragment.this.dismiss();
            }
        });
        return inflate;
    }
}
