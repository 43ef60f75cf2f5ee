package app.io;

/**
 * Base of FileUtils; it adds nothing.
 */
class BaseFileUtils {
}
