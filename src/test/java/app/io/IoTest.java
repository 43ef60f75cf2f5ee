/*
 * Checks the byte and text copy helpers: FileUtils file round trips, the Kotlin-style copyTo and
 * readText on streams and readers, direct access to ExposedByteArrayStream's buffer, and
 * StreamCopier's channel copy.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.io.StreamCopier;

@RunWith(RobolectricTestRunner.class)
public class IoTest {
    /**
     * Seed 1 yields the same bytes on every run, so a failing comparison can be reproduced.
     */
    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        new Random(1).nextBytes(data);
        return data;
    }

    @Test
    public void filesRoundTrip() throws Exception {
        File file = File.createTempFile("file", ".bin");
        byte[] data = bytes(10000);
        FileUtils.writeBytes(file, data);
        assertArrayEquals(data, FileUtils.readBytes(file));
    }

    @Test
    public void streamsAndReadersCopyWithoutClosing() throws Exception {
        byte[] data = bytes(10000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 7-byte buffer takes many reads to move 10000 bytes, and the result is the total count
        // copied.
        assertEquals(10000L, StreamsKt.copyTo(new ByteArrayInputStream(data), out, 7));
        assertArrayEquals(data, out.toByteArray());
        // Mask bit 2 takes the 8192 default over the 0 given.
        out.reset();
        assertEquals(10000L, StreamsKt.copyTo(new ByteArrayInputStream(data), out, 0, 2, null));
        assertArrayEquals(data, out.toByteArray());

        StringWriter writer = new StringWriter();
        // A buffer of 2 moves the five chars over several reads, and the writer stays open to
        // receive the next copy.
        assertEquals(5L, ReadersKt.copyTo(new StringReader("hello"), writer, 2));
        // Mask 2 again replaces the 0 buffer size with the default, and "abc" lands after "hello"
        // in the same writer.
        assertEquals(3L, ReadersKt.copyTo(new StringReader("abc"), writer, 0, 2, null));
        assertEquals("helloabc", writer.toString());
        assertEquals("abc", ReadersKt.readText(new StringReader("abc")));
    }

    @Test
    public void exposedBufferIsTheInternalArray() {
        ExposedByteArrayStream stream = new ExposedByteArrayStream(8);
        stream.write(new byte[] {1, 2, 3}, 0, 3);
        // The buffer is the backing array at its full capacity of 8, not trimmed to the 3 bytes
        // written.
        assertEquals(8, stream.getBuffer().length);
        assertEquals(3, stream.size());
        assertEquals(3, stream.getBuffer()[2]);
    }

    @Test
    public void channelCopyFillsFileAndClosesBoth() throws Exception {
        byte[] data = bytes(10000);
        File file = File.createTempFile("copy", ".bin");
        ReadableByteChannel input = Channels.newChannel(new ByteArrayInputStream(data));
        // WRITE without CREATE needs the file to exist already, which createTempFile ensured.
        FileChannel output = FileChannel.open(file.toPath(), StandardOpenOption.WRITE);
        StreamCopier.copy(input, output);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertFalse(input.isOpen());
        assertFalse(output.isOpen());
        // Deleting the file succeeds once the copy has closed the output channel.
        assertTrue(file.delete());
    }
}
