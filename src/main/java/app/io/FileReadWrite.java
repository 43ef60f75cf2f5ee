package app.io;

import java.io.File;

/**
 * Whole-file reads and writes, handed on to kotlin.io.FilesKt. writeBytes replaces the file's
 * content.
 */
class FileReadWrite {
    static byte[] readBytes(File file) {
        return kotlin.io.FilesKt.readBytes(file);
    }

    static void writeBytes(File file, byte[] array) {
        kotlin.io.FilesKt.writeBytes(file, array);
    }
}
