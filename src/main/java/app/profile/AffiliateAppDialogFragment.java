/*
 * Shows a titleless prompt with an action button, a close button and a "don't show again"
 * checkbox. When the box is ticked, either button first stores "false" through
 * UserPrefs.setAffiliateApp. The action button then opens AffiliateAppActivity through the host's
 * interstitial launcher and dismisses, while the close button only dismisses. No state is kept in
 * fields: the checkbox and buttons are captured by the listeners built in onCreateView.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import app.support.UserPrefs;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.AffiliateAppActivity;

public class AffiliateAppDialogFragment extends androidx.fragment.app.DialogFragment
{
    public static AffiliateAppDialogFragment newInstance() {
        return new AffiliateAppDialogFragment();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_dialog_notify_affilate_app, viewGroup, false);
        // Window.requestFeature only works before the window's content is set, so the title bar is
        // removed here while the view is still being built.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final CheckBox checkBox = view.findViewById(R.id.checkbox_notshow_again);
        final Button actionButton = view.findViewById(R.id.button_action);
        final Button closeButton = view.findViewById(R.id.button_close);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setAffiliateApp(AffiliateAppDialogFragment.this.getContext(), "false");
                }
                // The cast on the next line requires the dialog's context to be a BaseActivity;
                // startActivityWithInterstitial is given this intent and null as its second
                // argument.
                final Intent intent = new Intent(AffiliateAppDialogFragment.this.getContext(), AffiliateAppActivity.class);
                ((BaseActivity)AffiliateAppDialogFragment.this.getContext()).startActivityWithInterstitial(intent, null);
                AffiliateAppDialogFragment.this.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setAffiliateApp(AffiliateAppDialogFragment.this.getContext(), "false");
                }
                AffiliateAppDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
