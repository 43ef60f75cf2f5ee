/*
 * Copies characters from a Reader to a Writer through one reused char buffer and returns how many
 * were copied. readText builds a String by copying a whole Reader into a StringWriter with the
 * default 8192-char buffer.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class ReadersKt {
    public static final long copyTo(Reader reader, Writer writer, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(writer, "out");
        char[] buffer = new char[bufferSize];
        int read = reader.read(buffer);
        long total = 0L;
        // The loop ends when read returns a negative value at end of stream. The total counts
        // every char written, e.g. reads of 8192 then 100 give 8292. Neither the reader nor the
        // writer is flushed or closed here.
        while(read >= 0) {
            writer.write(buffer, 0, read);
            long count = read;
            read = reader.read(buffer);
            total += count;
        }

        return total;
    }

    // Uses the default buffer size of 8192 when bit 1 of the mask is set.
    public static long copyTo(Reader reader, Writer writer, int bufferSize, int mask, Object object) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }

        return copyTo(reader, writer, bufferSize);
    }

    public static final String readText(Reader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        StringWriter stringWriter = new StringWriter();
        // Mask 2 selects the 8192 default, so the 0 passed as the buffer size is ignored.
        copyTo(reader, stringWriter, 0, 2, null);
        String string = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(string, "buffer.toString()");
        return string;
    }
}
