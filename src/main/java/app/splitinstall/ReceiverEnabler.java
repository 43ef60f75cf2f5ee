/*
 * Runnable that asks ReceiverManager, for the context given at construction, to set the receiver
 * always on; a SecurityException is logged and swallowed, so run returns normally.
 */
package app.splitinstall;

import android.content.Context;
import android.util.Log;

/** Sets the split install broadcast receiver to always on. */
public final class ReceiverEnabler implements Runnable {
    public final Context context;

    public ReceiverEnabler(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ReceiverManager.getInstance(context).setReceiverAlwaysOn(true);
        } catch (SecurityException e) {
            Log.e("SplitInstall", "Failed to set broadcast receiver to always on.");
        }
    }
}
