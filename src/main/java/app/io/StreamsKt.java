/*
 * Copies bytes from an InputStream to an OutputStream through one reused buffer and returns the
 * byte count; the mask overload swaps in an 8192-byte buffer.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamsKt {
    public static final long copyTo(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(outputStream, "out");
        byte[] buffer = new byte[bufferSize];
        int read = inputStream.read(buffer);
        long total = 0L;
        // A negative read marks end of stream. Neither stream is closed here, so the caller keeps
        // ownership of both.
        while(read >= 0) {
            outputStream.write(buffer, 0, read);
            long count = read;
            read = inputStream.read(buffer);
            // The total is a long, so a copy past the int range still counts correctly.
            total += count;
        }

        return total;
    }

    // Uses the default buffer size of 8192 when bit 1 of the mask is set.
    public static long copyTo(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object object) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }

        return copyTo(inputStream, outputStream, bufferSize);
    }
}
