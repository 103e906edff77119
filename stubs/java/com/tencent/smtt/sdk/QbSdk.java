// Stand-in for the Tencent TBS/X5 browser SDK (com.tencent.smtt.sdk.QbSdk), written from the app's
// calls only. The real SDK fetches its browser core from the vendor's servers at run time, which
// can't be had here; this one reports at once that the core is ready and that the X5 core is not in
// use, so the system WebView serves every page (see WebView here).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean downloadWithoutWifi;

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }
}
