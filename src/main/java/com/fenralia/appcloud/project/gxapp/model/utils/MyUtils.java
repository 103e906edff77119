/*
 * Reads the device's Android ID from secure settings using the caller's content resolver.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.provider.Settings;

public class MyUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
