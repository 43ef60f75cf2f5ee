package resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Theme attribute lookups that give the whole TypedValue, on top of material's
 * MaterialAttributes.
 */
public class ThemeAttributes {
    /**
     * Returns the attribute's value in the context's theme, or null when it is not set.
     */
    public static TypedValue resolve(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /**
     * Like resolve, but an unset attribute throws IllegalArgumentException whose message names
     * the component and the attribute.
     */
    public static TypedValue resolveRequired(Context context, int attr, String component) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            // Throws for the unset attribute, with material's message.
            MaterialAttributes.resolveOrThrow(context, attr, component);
        }
        return value;
    }

    /**
     * resolveRequired in the view's context, naming the view's class in the message.
     */
    public static TypedValue resolveRequiredForView(View view, int attr) {
        return resolveRequired(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
