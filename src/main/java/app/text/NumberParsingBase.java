package app.text;

/**
 * Base of NumberParsingKt; it adds nothing.
 */
class NumberParsingBase {
}
