package app.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that only accepts numbers between a min and max value
 */
public class NumberRangeFilter implements InputFilter {
    private int maxValue;
    private int minValue;

    public NumberRangeFilter(String min, String max) {
        this.minValue = Integer.parseInt(min);
        this.maxValue = Integer.parseInt(max);
    }

    /**
     * Inclusive check that works whichever bound is larger. For example, inRange(10, 1, 5) is
     * true.
     */
    private boolean inRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence input, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder sb = new StringBuilder();
            // The candidate value is the text as the edit leaves it: the new input in place of
            // dest's characters from dstart to dend. Clearing the field stays allowed.
            sb.append(dest.toString());
            sb.replace(dstart, dend, input.subSequence(start, end).toString());
            if (sb.length() == 0) {
                return null;
            }

            int value = Integer.parseInt(sb.toString());

            //allow input range between minValue and maxValue
            if (inRange(this.minValue, this.maxValue, value)) {
                // Returning null keeps the typed characters; returning "" rejects them.
                // Non-numeric or int-overflowing text lands in the catch and is rejected.
                return null;
            }
        } catch (NumberFormatException e) {
            //error parsing numbers so don't accept this character
        }

        return "";
    }
}
