/*
 * Streams one file into the request in 8 KiB chunks and posts a percentage to the main thread
 * after each chunk. It then posts onFinish, or posts onError and rethrows the exception. With null
 * callbacks nothing is posted.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Upload body of one file that reports the percentage written, and the end or failure of the
 * upload, to its callbacks on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final MediaType contentType;
    private final String fileName;
    private final UploadCallbacks callbacks;
    /**
     * The handler is bound to the main looper, so the callbacks run on the UI thread whatever
     * thread OkHttp writes from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, MediaType contentType, String fileName, UploadCallbacks callbacks) {
        this.file = file;
        this.contentType = contentType;
        this.fileName = fileName;
        this.callbacks = callbacks;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Example: a 20000-byte file is read in chunks of 8192, 8192 and 3616 bytes, which report
        // 40, 81 and 100 percent. For an empty file the loop never runs, so only onFinish is
        // posted.
        long total = file.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                int percentage = total > 0 ? (int) (100 * uploaded / total) : 100;
                // The post is asynchronous, so a callback can run after writeTo has moved on to
                // later chunks.
                post(() -> callbacks.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            post(callbacks::onError);
            // Failures from reading the file or writing the sink are rethrown so the call fails,
            // and onError is queued first.
            throw e;
        }
        post(callbacks::onFinish);
    }

    private void post(Runnable r) {
        // With null callbacks nothing is posted.
        if (callbacks != null) {
            handler.post(r);
        }
    }
}
