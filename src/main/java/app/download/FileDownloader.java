/*
 * Runs each download on a shared thread pool with one shared OkHttp client. Bytes go to a sibling
 * ".part" file, which is moved over the destination only after the whole body is read, so the
 * destination path never holds a partial file from this class. Every callback is posted through
 * the Handler, so the callback runs on that Handler's thread and never on the worker thread. On
 * any failure the ".part" file is deleted and onFailure receives the exception.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a path in the background and reports progress, completion and failure
 * through the given Handler's thread.
 */
public class FileDownloader {
    /**
     * A cached pool gives each concurrent download its own thread and reuses idle ones, so
     * downloads do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface DownloadCallback {
        /** total is the length the server gave, or -1; expectedSize is the caller's own figure. */
        void onDownloadProgress(int downloaded, int total, Long expectedSize);

        /** path is where the file now is; fileName is its name inside that folder. */
        void onDownloadComplete(String path, String fileName);

        void onFailure(Exception e);
    }

    private final Handler handler;
    private final DownloadCallback callback;

    public FileDownloader(Context context, Handler handler, DownloadCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /** headers: extra request headers, or null. */
    public void download(String url, Map<String, String> headers, String destPath, Long expectedSize) {
        EXECUTOR.execute(() -> {
            File dest = new File(destPath);
            // The temporary name is the destination plus ".part", so both files sit in the same
            // folder.
            File part = new File(destPath + ".part");
            Request.Builder request = new Request.Builder().url(url);
            if (headers != null) {
                // addHeader appends, so a header the map repeats is not replaced.
                headers.forEach(request::addHeader);
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or an empty body is thrown here so that it takes the same
                // cleanup path as a network error.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // OkHttp gives -1 when the server sent no length, and that -1 reaches
                // onDownloadProgress as total.
                int total = (int) body.contentLength();
                byte[] buffer = new byte[8192];
                int downloaded = 0;
                try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        // The lambda needs an effectively final copy of the running count.
                        int soFar = downloaded;
                        // One progress post per buffer read, so each step is at most 8192 bytes.
                        handler.post(() -> callback.onDownloadProgress(soFar, total, expectedSize));
                    }
                }
                // An existing file at the destination is overwritten.
                Files.move(part.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                handler.post(() -> callback.onDownloadComplete(dest.getAbsolutePath(), dest.getName()));
            } catch (Exception e) {
                // Cleans up whatever part was written before the error; this runs even when the
                // failure came before the file was created.
                part.delete();
                handler.post(() -> callback.onFailure(e));
            }
        });
    }
}
