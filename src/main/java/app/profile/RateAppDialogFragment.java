package app.profile;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.support.UserPrefs;

import com.valsadex.toeic.R;

public class RateAppDialogFragment extends androidx.fragment.app.DialogFragment
{
    public static RateAppDialogFragment newInstance() {
        return new RateAppDialogFragment();
    }
    
    public void openStore(final String s) {
        final Bundle bundle = ActivityOptions.makeCustomAnimation(this.getContext(), R.anim.act_animation, R.anim.act_animation2).toBundle();
        try {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + s)), bundle);
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + s)), bundle);
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_notify_eng_app, viewGroup, false);
        this.getDialog().getWindow().requestFeature(1);
        final CheckBox checkBox = (CheckBox)inflate.findViewById(R.id.checkbox_notshow_again);
        final Button button = (Button)inflate.findViewById(R.id.button_action);
        final Button button2 = (Button)inflate.findViewById(R.id.button_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setShareApp(RateAppDialogFragment.this.getContext(), "false");
                }
                RateAppDialogFragment.this.openStore("com.englishfreetest.toeic.ielts");
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setShareApp(RateAppDialogFragment.this.getContext(), "false");
                }
                RateAppDialogFragment.this.dismiss();
            }
        });
        return inflate;
    }
}
