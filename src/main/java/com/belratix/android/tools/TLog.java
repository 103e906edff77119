package com.belratix.android.tools;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class TLog {
    private static final String TAG = "belratix";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
