// Stand-in for the closed VECore SDK (com.vecore.base): downloads a URL to a file on a worker thread, reporting on the main thread.
package com.vecore.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {
    private final long id;
    private final String url;
    private final String localPath;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int interval = 1;
    private int itemTime = 100;
    private volatile boolean cancel;

    public DownLoadUtils(Context context, long id, String url, String localPath) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
    }

    /** Minimum progress step (percent) between two onProgress calls. */
    public void setInterval(int interval) {
        this.interval = Math.max(1, interval);
    }

    /** Minimum time (ms) between two onProgress calls. */
    public void setItemTime(int ms) {
        itemTime = Math.max(0, ms);
    }

    public void setCancel() {
        cancel = true;
    }

    public void DownFile(final IDownListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                File temp = new File(localPath + ".tmp");
                HttpURLConnection conn = null;
                try {
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        post(listener, 1, -2, null);
                        return;
                    }
                    long total = conn.getContentLength();
                    long done = 0;
                    int lastPercent = 0;
                    long lastTime = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            if (cancel) {
                                break;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                long now = System.currentTimeMillis();
                                if (percent - lastPercent >= interval && now - lastTime >= itemTime) {
                                    lastPercent = percent;
                                    lastTime = now;
                                    post(listener, 2, percent, null);
                                }
                            }
                        }
                    }
                    if (cancel) {
                        temp.delete();
                        post(listener, 3, 0, null);
                    } else if (temp.renameTo(target)) {
                        post(listener, 4, 0, target.getAbsolutePath());
                    } else {
                        post(listener, 1, -2, null);
                    }
                } catch (java.io.IOException e) {
                    temp.delete();
                    post(listener, 1, -1, null);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void post(final IDownListener listener, final int what, final int value, final String path) {
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 1:
                        listener.onFailed(id, value);
                        break;
                    case 2:
                        listener.onProgress(id, value);
                        break;
                    case 3:
                        listener.Canceled(id);
                        break;
                    default:
                        listener.Finished(id, path);
                }
            }
        });
    }
}
