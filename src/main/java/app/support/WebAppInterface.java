package app.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valsadex.toeic.R;

/**
 * Once this object is added to a WebView, page script can call the annotated methods. They run on
 * the WebView's bridge thread, not the main thread, so they show their messages on the main thread.
 */
public class WebAppInterface {
    Context context;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Context c) {
        context = c;
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void rewind() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CustomToast.showInfoToast(context, context.getString(R.string.rewind_5_second), false);
        });
    }

    @JavascriptInterface
    public void fastForward() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CustomToast.showInfoToast(context, context.getString(R.string.fast_forward_5_second), false);
        });
    }
}
