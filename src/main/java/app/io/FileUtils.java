/*
 * Static readBytes and writeBytes wrappers that pass the file and array straight to FileReadWrite
 * and let its IOException propagate.
 */
package app.io;

import java.io.File;
import java.io.IOException;

public final class FileUtils extends BaseFileUtils {
    public static byte[] readBytes(File file) throws IOException {
        return FileReadWrite.readBytes(file);
    }

    public static void writeBytes(File file, byte[] array) throws IOException {
        FileReadWrite.writeBytes(file, array);
    }
}
