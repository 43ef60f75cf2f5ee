/*
 * Runs the app's support helpers on a Robolectric context: UserPrefs reading and writing
 * countdown, alarm and sharing settings, CustomToast's layout, FormatUtils.roundFloat,
 * NumberRangeFilter's accept or reject decision, and Logger's tag building.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.valsadex.toeic.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userPrefsRoundTrips() throws Exception {
        // Before any field is written, the countdown config reads back null, not an empty object.
        assertNull(UserPrefs.getCountdownConfig(context));
        assertTrue(UserPrefs.putCountdownField(context, "DAY_COUNT_DOWN", "5"));
        assertTrue(UserPrefs.putCountdownField(context, "MONTH_COUNT_DOWN", "2"));
        // An empty key is refused, and the call reports false.
        assertFalse(UserPrefs.putCountdownField(context, "", "1"));
        JSONObject countdown = UserPrefs.getCountdownConfig(context);
        assertEquals("5", countdown.getString("DAY_COUNT_DOWN"));
        assertEquals("2", countdown.getString("MONTH_COUNT_DOWN"));
        // Clearing removes both countdown fields at once, so the read is null again.
        UserPrefs.clearCountdownConfig(context);
        assertNull(UserPrefs.getCountdownConfig(context));

        UserPrefs.putUserAlarmField(context, "hour", "7");
        UserPrefs.putUserAlarmField(context, "minutes", "30");
        // The alarm fields are serialized together as one JSON object with string values.
        assertEquals("{\"hour\":\"7\",\"minutes\":\"30\"}", UserPrefs.getUserAlarm(context).toString());
        UserPrefs.clearUserAlarm(context);
        assertNull(UserPrefs.getUserAlarm(context));

        // Both switches read true until they are set, and "FALSE" and "false" each turn one off.
        assertTrue(UserPrefs.isShareAppEnabled(context));
        UserPrefs.setShareApp(context, "FALSE");
        assertFalse(UserPrefs.isShareAppEnabled(context));
        assertTrue(UserPrefs.isAffiliateAppEnabled(context));
        UserPrefs.setAffiliateApp(context, "false");
        assertFalse(UserPrefs.isAffiliateAppEnabled(context));
    }

    @Test
    public void customToastShowsItsTextAndIcon() {
        CustomToast.showWarningToast(context, "Check your answer", true);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Check your answer", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertNotNull(((ImageView) toast.getView().findViewById(R.id.icon)).getDrawable());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // The warning toast is long and centred, while the error toast below is checked only for
        // its text and short length.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, toast.getGravity());

        CustomToast.showErrorToastNoGravity(context, "Cannot load data", false);
        toast = ShadowToast.getLatestToast();
        assertEquals("Cannot load data", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void roundFloatRoundsHalfUpOnTheShownDigits() {
        // As a float, 2.675f is held a little below 2.675, yet it rounds up to 2.68, so rounding
        // works on the decimal digits shown.
        assertEquals(2.68f, FormatUtils.roundFloat(2.675f, 2), 0f);
        assertEquals(3.142f, FormatUtils.roundFloat(3.14159f, 3), 0f);
        // With 0 places, 6.5 rounds half up to 7.
        assertEquals(7f, FormatUtils.roundFloat(6.5f, 0), 0f);
    }

    @Test
    public void numberRangeFilterAcceptsOnlyValuesInRange() {
        NumberRangeFilter filter = new NumberRangeFilter("1", "20");
        // A null return accepts the edit and "" rejects it; typing 5 after 1 gives 15, which lies
        // within 1 to 20.
        assertNull(filter.filter("5", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // 5 after 9 gives 95, above 20.
        assertEquals("", filter.filter("5", 0, 1, new SpannableStringBuilder("9"), 1, 1));
        // A lone 0 is below the minimum of 1.
        assertEquals("", filter.filter("0", 0, 1, new SpannableStringBuilder(""), 0, 0));
        assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // With the bounds given high first, 7 is still accepted, so either order forms the range.
        assertNull(new NumberRangeFilter("20", "1").filter("7", 0, 1, new SpannableStringBuilder(""), 0, 0));
        // The value checked is the text as the edit leaves it: typed over a selection, typed in
        // front, or cleared.
        assertNull(filter.filter("7", 0, 1, new SpannableStringBuilder("5"), 0, 1));
        // 9 typed in front of 1 gives 91, which is out of range.
        assertEquals("", filter.filter("9", 0, 1, new SpannableStringBuilder("1"), 0, 0));
        // Deleting the only digit is allowed, even though it leaves empty text.
        assertNull(filter.filter("", 0, 0, new SpannableStringBuilder("5"), 0, 1));
    }

    @Test
    public void loggerTagKeepsAtMostFifteenCharactersOfTheName() {
        assertEquals("Itest24_UserPrefs", Logger.tagFor(UserPrefs.class));
        assertEquals("Itest24_ABCDEFGHIJKLMNO", Logger.buildTag("ABCDEFGHIJKLMNO"));
        // A longer class name is shortened, here to ListTestAttend, after the Itest24_ prefix.
        assertEquals("Itest24_ListTestAttend", Logger.buildTag("ListTestAttendHistoryActivity"));
    }
}
