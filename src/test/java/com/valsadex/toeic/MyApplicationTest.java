/*
 * Checks MyApplication's start-up: onCreate drops downloaded tests whose file is missing from the
 * cache directory, and an app-open ad is loaded once an activity brings the process to the
 * foreground.
 */
package com.valsadex.toeic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.valsadex.toeic.model.Itest24Tests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.SessionState;
import app.database.Itest24DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Builds a downloaded test named from its id with the given file link, which may be null.
     */
    private static Itest24Tests downloaded(long id, String file) {
        Itest24Tests test = new Itest24Tests();
        test.setTestid(id);
        test.setTestName("Test " + id);
        test.setLinkTestFile(file);
        return test;
    }

    @Test
    public void startKeepsOnlyDownloadsWhoseFileIsCached() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Only kept.pdf exists in the cache directory; gone.pdf never does.
        assertTrue(new File(app.getCacheDir(), "kept.pdf").createNewFile());
        Itest24DatabaseHelper db = new Itest24DatabaseHelper(app);
        db.insertDownloadedTest(downloaded(5, "kept.pdf"));
        db.insertDownloadedTest(downloaded(7, "gone.pdf"));
        db.insertDownloadedTest(downloaded(9, null));
        // SessionState.message is static, so it is reset before onCreate writes into it.
        SessionState.message = "";

        // onCreate is called again by hand, now that the database holds the three tests.
        app.onCreate();

        // Test 5, with a cached file, and test 9, with no link, are kept and listed between
        // commas, while test 7 is removed.
        assertEquals(",5,9,", SessionState.message);
        List<Long> ids = new ArrayList<>();
        for (Itest24Tests test : db.getDownloadedTests()) {
            ids.add(test.getTestid());
        }
        // The database agrees: only tests 5 and 9 remain.
        assertEquals(List.of(5L, 9L), ids);
    }

    @Test
    public void appOpenAdIsRequestedWhenTheAppComesToTheForeground() {
        // Android creates the manifest's providers at start; lifecycle-process's one lets
        // ProcessLifecycleOwner follow the activities.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.valsadex.toeic.lifecycle-process");
        ShadowLog.clear();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Idling the main looper runs the lifecycle callbacks and the ad load they start.
        shadowOf(Looper.getMainLooper()).idle();

        // Success is read from the ad's log tag, not from the app's state.
        assertTrue(ShadowLog.getLogsForTag("NHT_ADS_AppOpenAd").stream()
                .anyMatch(log -> log.msg.equals("onAdLoaded.")));
        // Back to the background, as before the test: ProcessLifecycleOwner is process-wide.
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
