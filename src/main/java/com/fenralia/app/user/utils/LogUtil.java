package com.fenralia.app.user.utils;

import android.util.Log;

/**
 * Warning log of the user module: joins its parts into one line.
 */
public class LogUtil {
    public static final String TAG = "APPTAG";

    public static void logw(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (String s : msg) {
                sb.append(s);
            }
        }
        Log.w(TAG, sb.toString());
    }
}
