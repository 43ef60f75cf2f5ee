package app.text;

import kotlin.jvm.functions.Function1;

/**
 * Appends one element through the transform, or as its own text when the transform is null.
 */
class AppendableKt {
    static void appendElement(Appendable appendable, Object element, Function1 transform) {
        kotlin.text.StringsKt.appendElement(appendable, element, transform);
    }
}
