// Part of the stand-in for the closed Umeng share SDK: tells whether a platform's app is on the
// device and reports results on the main thread, as the app's listeners expect.
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class PlatformApps {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformApps() {
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
