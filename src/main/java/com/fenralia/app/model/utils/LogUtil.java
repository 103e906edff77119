/*
 * Writes error and info lines under the single tag APPTAG; String.valueOf turns a null message
 * into "null".
 */
package com.fenralia.app.model.utils;

import android.util.Log;

/**
 * Log helpers of the model module.
 */
public class LogUtil {
    public static final String TAG = "APPTAG";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
