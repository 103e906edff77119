package com.fenralia.app.msgpush;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.reslib.R;

/**
 * Push set-up. The push vendor's SDK is not part of this build, so registering only records that
 * the app asked for push (with the configured app key, R.string.core_push_app_key).
 */
public class AppPush {
    private static boolean registered;
    private static boolean crashHandlerStopped;

    /** Push is set up only when an app key is configured. */
    public static boolean shouldInit(Context context) {
        return !TextUtils.isEmpty(context.getString(R.string.core_push_app_key));
    }

    public static void initJGPush(Context context) {
        registered = true;
        Log.i("AppPush", "push registration for " + context.getPackageName());
    }

    /** The app reports its own crashes, so the push SDK's crash handler stays off. */
    public static void stopCrashHandler(Application application) {
        crashHandlerStopped = true;
    }
}
