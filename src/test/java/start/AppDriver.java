package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.toeic.model.user.UsersForm;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;
import server.TestServer;

/**
 * Runs the app under Robolectric as Android would: the manifest's providers, the launcher intent,
 * then every activity the app starts, in turn; network answers are waited for on the main looper.
 */
public final class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Socket> heldRequests = new ArrayList<>();
    private ServerSocket silentServer;
    private Object appServer;
    private String appServerUrl;

    public AppDriver() {
        TestServer.start();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity and follows the activities it starts; returns the one on top. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /**
     * Starts the app for the data file's account (learner@example.com) as a returning user: the
     * intro was seen and the session is saved, so the app logs in by itself and opens the main
     * screen, whose category grid it waits for.
     */
    public Activity launchLoggedIn() {
        return launchAs("learner@example.com", "practice123");
    }

    /** Starts the app as a returning user of the data file with this email and password. */
    public Activity launchAs(String email, String password) {
        app.getSharedPreferences("cungthi-intro", Context.MODE_PRIVATE).edit().putBoolean("display-intro", false).commit();
        UsersForm saved = new UsersForm();
        saved.setEmailAddress(email);
        saved.setPassword(password);
        new Itest24DatabaseHelper(app).saveUser(saved, "BASIC");
        launch();
        waitUntil(() -> follow() instanceof Itest24IOActivity && SessionState.user != null
                && texts(top()).contains("Listening"));
        return top();
    }

    /** Starts an activity from an intent, as its caller would, and follows what it starts. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controllers.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return follow();
    }

    /** Recreates the activity as a configuration change (a rotation) does; returns the new one. */
    public Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = controllerOf(activity);
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Leaves the activity as the user does with back: it finishes and is destroyed. */
    public void leave(Activity activity) {
        activity.finish();
        controllerOf(activity).pause().stop().destroy();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("Not started here: " + activity);
    }

    /**
     * Runs the step with frames drawn only as time is moved (a turning spinner keeps idle() from
     * returning), then moves time a frame at a time until the condition holds, 500 frames at most.
     */
    public void stepFrames(Runnable step, BooleanSupplier condition) {
        ShadowChoreographer.setPaused(true);
        try {
            step.run();
            for (int frame = 0; frame < 500 && !condition.getAsBoolean(); frame++) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                idle();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Takes the app off its server as a network that stops answering does: each request made from
     * now on waits, unanswered, until {@link #failRequests()}. What a screen or presenter already
     * built keeps its server; {@link #reconnect()} gives the app its server back.
     */
    public void holdRequests() {
        try {
            silentServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Field client = RetrofitClient.class.getDeclaredField("retrofit");
            client.setAccessible(true);
            appServer = client.get(null);
            appServerUrl = System.getProperty("server.baseUrl");
            client.set(null, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("server.baseUrl", "http://127.0.0.1:" + silentServer.getLocalPort() + "/itest24/");
        ServerSocket server = silentServer;
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket request = server.accept();
                    synchronized (heldRequests) {
                        heldRequests.add(request);
                    }
                }
            } catch (IOException closed) {
                // failRequests closed the server
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Drops the held requests and refuses new ones, as a lost connection: the app's calls fail. */
    public void failRequests() {
        try {
            silentServer.close();
            synchronized (heldRequests) {
                for (Socket request : heldRequests) {
                    request.close();
                }
                heldRequests.clear();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends {@link #holdRequests()}: the requests made from now on reach the server again. */
    public void reconnect() {
        failRequests();
        silentServer = null;
        System.setProperty("server.baseUrl", appServerUrl);
        try {
            Field client = RetrofitClient.class.getDeclaredField("retrofit");
            client.setAccessible(true);
            client.set(null, appServer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds each activity the app has asked to start since the last call; returns the one on top. */
    public Activity follow() {
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            start(next);
        }
        return top();
    }

    /** The newest activity that has not finished. */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, letting network answers arrive (20 s at most). */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting on the screen of " + top() + ": " + texts(top()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views of the activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the visible text on the activity, then follows what the app starts. */
    public Activity tap(Activity activity, String text) {
        return tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the visible text as a finger would: the nearest clickable view holding it, or the list
     * item, takes the tap. Then follows what the app starts.
     */
    public Activity tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on " + top() + ": " + texts(top()));
        }
        while (!view.isClickable() && !view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return follow();
            }
            view = (View) view.getParent();
        }
        view.performClick();
        return follow();
    }

    /** The visible text view showing the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The colour at the top left of the bitmap that the image view shows, or 0 when it shows none
     * (Robolectric's canvas draws a scaled bitmap unscaled from the top left).
     */
    public static int cornerColour(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Closes every activity and lets the process go to the background, as it was before. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (silentServer != null) {
            reconnect();
        }
        SessionState.reset();
        SessionState.refreshAdFlags();
    }
}
