package app.splitinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Keeps the split install broadcast receiver registered while it is set always on. One instance
 * serves the whole application.
 */
public final class ReceiverManager {
    static final String ACTION = "com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService";

    private static ReceiverManager instance;

    private final Context context;
    private BroadcastReceiver receiver;

    private ReceiverManager(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registers the receiver when turned on and unregisters it when turned off. Session updates
     * come from another app, so from API 33 the receiver is registered as exported.
     */
    public synchronized void setReceiverAlwaysOn(boolean alwaysOn) {
        if (alwaysOn && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // No listener of session updates is registered in this app.
                }
            };
            IntentFilter filter = new IntentFilter(ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } else if (!alwaysOn && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
