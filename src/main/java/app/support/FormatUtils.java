package app.support;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used by several
     * threads at once.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

    public static String formatDate(Date date, String format) {
        // A null or empty pattern falls back to day/month/year.
        format = TextUtils.isEmpty(format) ? "dd/MM/yyyy" : format;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /** The server's address: the server.baseUrl setting when one is given. */
    public static String getBaseUrl(Context context) {
        return System.getProperty("server.baseUrl", "https://app-server.example/itest24/");
    }

    /** The host of the test files: the server.fileHost setting when one is given. */
    public static String getFileHost() {
        return System.getProperty("server.fileHost", "https://drive.google.com/");
    }

    public static float roundFloat(float f, int places) {
        // Going through the float's decimal string rounds what is shown. For example, 2.675f at 2
        // places gives 2.68, not 2.67.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.floatValue();
    }
}
