/*
 * Makes the first occurrence of a substring in a TextView's text clickable. linkifySpan puts a
 * span of this class over the match and makes sure the view routes touches to spans, so a tap
 * reaches onClick and then the listener. updateDrawState applies each span's own underline choice.
 */
package app.support;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ClickableLinkSpan extends ClickableSpan {

    private LinkClickListener callback;
    private boolean underlined;

    public interface LinkClickListener {
        void onLinkClicked();
    }

    public ClickableLinkSpan(boolean underlined, LinkClickListener callback) {
        this.underlined = underlined;
        this.callback = callback;
    }

    /**
     * Shortcut that always underlines the link.
     */
    public static void linkify(TextView textView, String linkText, LinkClickListener callback) {
        linkifySpan(textView, linkText, true, callback);
    }

    public static void linkifySpan(TextView textView, String linkText, boolean underlined, LinkClickListener callback) {
        CharSequence text = textView.getText();
        String string = text.toString();

        ClickableLinkSpan span = new ClickableLinkSpan(underlined, callback);

        int start = string.indexOf(linkText);
        int end = start + linkText.length();

        // When linkText does not occur, nothing changes, not even the movement method. Only the
        // first match is marked: "link" in "Click link" spans 6 to 10.
        if (start == -1) return;

        // Spannable text is marked in place; any other text is copied into a SpannableString that
        // then replaces the view's text.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }

        // A TextView without LinkMovementMethod does not pass touches to a ClickableSpan, so
        // onClick would never fire; an existing LinkMovementMethod is kept.
        MovementMethod m = textView.getMovementMethod();
        if (!(m instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View tv) {
        // With a null listener a tap does nothing.
        if (callback != null) {
            callback.onLinkClicked();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, so underlined=false removes the underline that
        // ClickableSpan adds and keeps its link colour.
        ds.setUnderlineText(underlined);
    }
}
