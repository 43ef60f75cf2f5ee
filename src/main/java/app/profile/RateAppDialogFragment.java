/*
 * Shows a titleless prompt that sends the user to the store listing of a fixed package, with a
 * "don't show again" checkbox. When the box is ticked, either button stores "false" through
 * UserPrefs.setShareApp. The action button then calls openStore, while the close button dismisses.
 * The action button does not dismiss, so the dialog is still open when the user comes back from
 * the store.
 */
package app.profile;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import app.support.UserPrefs;

import com.valsadex.toeic.R;

public class RateAppDialogFragment extends androidx.fragment.app.DialogFragment
{
    public static RateAppDialogFragment newInstance() {
        return new RateAppDialogFragment();
    }
    
    /**
     * Tries the market: scheme first, which a store app handles. If no activity can handle it, the
     * ActivityNotFoundException sends the same request as a web URL, with the same custom
     * transition animations.
     */
    public void openStore(final String packageName) {
        final Bundle bundle = ActivityOptions.makeCustomAnimation(this.getContext(), R.anim.act_animation, R.anim.act_animation2).toBundle();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), bundle);
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), bundle);
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_dialog_notify_eng_app, viewGroup, false);
        // This runs before the dialog's content is set, as Window.requestFeature requires.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final CheckBox checkBox = view.findViewById(R.id.checkbox_notshow_again);
        final Button actionButton = view.findViewById(R.id.button_action);
        final Button closeButton = view.findViewById(R.id.button_close);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setShareApp(RateAppDialogFragment.this.getContext(), "false");
                }
                RateAppDialogFragment.this.openStore("com.englishfreetest.toeic.ielts");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    UserPrefs.setShareApp(RateAppDialogFragment.this.getContext(), "false");
                }
                RateAppDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
