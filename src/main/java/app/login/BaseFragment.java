package app.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

/**
 * Base of the screens shown in WelcomeActivity before the user reaches the main screen.
 */
public class BaseFragment extends Fragment {

    /**
     * Opens a fresh main screen, since the one that redirected here skipped its content, and
     * closes the host WelcomeActivity.
     */
    public void onLoginCompleted() {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, Itest24IOActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
