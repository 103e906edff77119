/*
 * A process-wide singleton runs logcat filtered to this app's pid, and a background thread copies
 * its output into a new timestamped file. start and stop are synchronized, and start does nothing
 * while a logcat process is live.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the app's log (logcat) into files/logcat/log-<time>.txt while started. */
public class LogcatHelper {
    private static LogcatHelper instance;

    private final File dir;
    private Process process;

    private LogcatHelper(Context context) {
        dir = new File(context.getFilesDir(), "logcat");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            // Only the files directory is taken from the context, and the context itself is not
            // stored.
            instance = new LogcatHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void start() {
        if (process != null) {
            return;
        }
        dir.mkdirs();
        final File file = new File(dir, "log-" + System.currentTimeMillis() + ".txt");
        try {
            // --pid keeps only this process's lines, and -v time prefixes each line with date and
            // time.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid", String.valueOf(android.os.Process.myPid())});
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final InputStream in = process.getInputStream();
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int n;
                // The copy ends when read returns -1 at end of stream; an IOException ends it
                // silently.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
            }
        }, "LogcatHelper").start();
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
