/*
 * Builds and shows toasts with a custom layout whose icon and background depend on one of four
 * type codes. makeToast inflates the layout, picks drawables by type, sets text, duration and
 * optional centered gravity, then keeps the inflated view so the setText overrides can change the
 * message later. The show helpers turn a long/short flag into a duration and fix the type; the
 * NoGravity variants leave the position at the system default.
 */
package app.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valsadex.toeic.R;

public final class CustomToast extends Toast {

    /**
     * Set only by makeToast; a toast made through the constructor alone keeps null here, and
     * setText on it throws.
     */
    private View toastView;
    private Context context;
    private int toastType;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * toastType takes the constants at the end of the class. duration goes straight to
     * setDuration, so it should be LENGTH_SHORT or LENGTH_LONG.
     */
    public static CustomToast makeToast(Context context, String text, int duration, int toastType, boolean defaultGravity) {
        CustomToast toast = new CustomToast(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        View layout = inflater.inflate(R.layout.custom_toast_container, null);

        ImageView icon = layout.findViewById(R.id.icon);
        TextView tv = layout.findViewById(R.id.text);

        Drawable background;

        // The case labels are the int constants declared below; toastType 2, for example, takes
        // the Warn branch.
        switch (toastType) {
            case Success:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_toast_success));
                background = ContextCompat.getDrawable(context, R.drawable.custom_toast_success_background);
                break;
            case Warn:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_toast_warn));
                background = ContextCompat.getDrawable(context, R.drawable.custom_toast_warn_background);
                break;
            case Error:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_toast_error));
                background = ContextCompat.getDrawable(context, R.drawable.custom_toast_error_background);
                break;
            case Info:
            // Info shares the default branch, so an unknown code such as 7 shows as an info toast.
            default:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_toast_info));
                background = ContextCompat.getDrawable(context, R.drawable.custom_toast_info_background);
                break;
        }

        layout.setBackground(background);
        tv.setText(text);

        toast.setDuration(duration);
        toast.setView(layout);

        // Centers the toast with zero offsets; when the flag is false, setGravity is skipped and
        // the system's default position stays.
        if (defaultGravity) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        }

        // Stored so the setText overrides can find the text view later.
        toast.toastView = layout;
        toast.toastType = toastType;

        return toast;
    }

    @Override
    public void setText(CharSequence s) {
        // Both checks throw instead of falling back to Toast's own text handling, so text can
        // change only on toasts from makeToast whose layout holds the text id.
        if (toastView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        TextView tv = toastView.findViewById(R.id.text);

        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        tv.setText(s);
    }

    @Override
    public void setText(int resId) {
        // Resolves the string resource, then goes through the CharSequence overload so the same
        // checks apply.
        setText(context.getString(resId));
    }

    /**
     * The NoGravity helpers pass false and never call setGravity; longDuration true gives
     * LENGTH_LONG, false gives LENGTH_SHORT.
     */
    public static void showSuccessToastNoGravity(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Success, false).show();
    }

    public static void showInfoToastNoGravity(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Info, false).show();
    }

    public static void showErrorToastNoGravity(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Error, false).show();
    }

    /**
     * These helpers pass true, so the toast is centered.
     */
    public static void showSuccessToast(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Success, true).show();
    }

    public static void showWarningToast(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Warn, true).show();
    }

    public static void showInfoToast(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Info, true).show();
    }

    public static void showErrorToast(Context context, String message, boolean longDuration) {
        int duration = CustomToast.LENGTH_SHORT;

        if (longDuration) {
            duration = CustomToast.LENGTH_LONG;
        }

        makeToast(context, message, duration, CustomToast.Error, true).show();
    }

    /**
     * Type codes read by makeToast. Info is 0 and is also used for any value that matches no case.
     */
    public static final int Success = 1;
    public static final int Error = 3;
    public static final int Info = 0;
    public static final int Warn = 2;
}
