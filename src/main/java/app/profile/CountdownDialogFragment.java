/*
 * Lets the user pick a date for a countdown, stored in UserPrefs as the string fields
 * DAY_COUNT_DOWN, MONTH_COUNT_DOWN and YEAR_COUNT_DOWN. onCreateView preloads the date picker from
 * a saved config. The confirm action clears the config, writes the picked date, shows a toast, and
 * then calls countdownListener.onItemClick(null, 0) before dismissing. The cancel action only
 * dismisses.
 */
package app.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import app.listener.OnItemClickListener;
import app.support.UserPrefs;

import com.valsadex.toeic.R;

import org.json.JSONObject;

public class CountdownDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Notified once after each saved date; when it is absent, onCreate casts the host activity to
     * it, which throws ClassCastException if the host does not implement OnItemClickListener.
     */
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
        final View view = layoutInflater.inflate(R.layout.fragment_dialog_countdown_test, viewGroup, false);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final DatePicker datePicker = view.findViewById(R.id.timePicker);
        final JSONObject countdownConfig = UserPrefs.getCountdownConfig(this.getContext());
        if (countdownConfig != null) {
            try {
                // The values are parsed here only to log them; a non-numeric or missing field
                // throws and is caught below, which leaves the picker at its default date.
                Log.i(this.tag, Integer.parseInt(countdownConfig.getString("DAY_COUNT_DOWN")) + "/" + Integer.parseInt(countdownConfig.getString("MONTH_COUNT_DOWN")) + "/" + Integer.parseInt(countdownConfig.getString("YEAR_COUNT_DOWN")) + ":DATA:" + countdownConfig);
                // The month is stored as DatePicker reports it, zero-based, so a stored "0" means
                // January and goes back to updateDate unchanged.
                datePicker.updateDate(Integer.parseInt(countdownConfig.getString("YEAR_COUNT_DOWN")), Integer.parseInt(countdownConfig.getString("MONTH_COUNT_DOWN")), Integer.parseInt(countdownConfig.getString("DAY_COUNT_DOWN")));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final TextView cancelAction = view.findViewById(R.id.cancel_alarm_action);
        view.findViewById(R.id.set_alarm_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UserPrefs.clearCountdownConfig(CountdownDialogFragment.this.getContext());
                // The logged month is zero-based, so day 15 of March logs with 2 as its month.
                Log.i(CountdownDialogFragment.this.tag, String.valueOf(datePicker.getDayOfMonth()) + "/" + String.valueOf(datePicker.getMonth()) + "/" + String.valueOf(datePicker.getYear()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "DAY_COUNT_DOWN", String.valueOf(datePicker.getDayOfMonth()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "MONTH_COUNT_DOWN", String.valueOf(datePicker.getMonth()));
                UserPrefs.putCountdownField(CountdownDialogFragment.this.getContext(), "YEAR_COUNT_DOWN", String.valueOf(datePicker.getYear()));
                Toast.makeText(CountdownDialogFragment.this.getContext(), CountdownDialogFragment.this.getString(R.string.countdown_msg_set_date_done), Toast.LENGTH_SHORT).show();
                // The listener gets a null view and position 0; countdownListener must be set by
                // now, or this throws NullPointerException.
                CountdownDialogFragment.this.countdownListener.onItemClick(null, 0);
                CountdownDialogFragment.this.dismiss();
            }
        });
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CountdownDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
