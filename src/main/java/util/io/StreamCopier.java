/*
 * Copies every byte from a readable channel into a file channel, forces the written content to
 * storage, and closes both channels in a finally block whether or not the copy succeeds.
 */
package util.io;

import android.annotation.SuppressLint;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public final class StreamCopier {
   @SuppressLint({"LambdaLast"})
   public static final void copy(ReadableByteChannel input, FileChannel output) throws IOException {
      Intrinsics.checkNotNullParameter(input, "input");
      Intrinsics.checkNotNullParameter(output, "output");

      try {
         // Above API M the file channel pulls from the input starting at position 0; otherwise
         // stream wrappers copy the data in 4096-byte chunks.
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            output.transferFrom(input, 0L, Long.MAX_VALUE);
         } else {
            InputStream inputStream = Channels.newInputStream(input);
            OutputStream outputStream = Channels.newOutputStream(output);
            byte[] buffer = new byte[4096];

            // The loop ends at the first read that returns 0 or -1.
            for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
               outputStream.write(buffer, 0, read);
            }
         }

         // The false argument requires only file content, not metadata, to be written out.
         output.force(false);
      } finally {
         input.close();
         output.close();
      }

   }
}
