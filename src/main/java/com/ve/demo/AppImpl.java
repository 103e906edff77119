/*
 * Starts the SDK with a working directory, the app key and secret, and the callback from
 * SdkHandler, then initializes FaceHandler; getCustomPath exposes the chosen directory.
 */
package com.ve.demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.dordavia.SdkEntry;

import java.io.File;

/**
 * 功能：application
 */
public class AppImpl {
    //应用的key
    private static final String APP_KEY = "YOUR_APP_KEY";
    //应用的secret
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static String mStrCustomPath;

    //初始化SDK
    public static void initializeSdk(Context context) {
        // Debug logging follows the app's debuggable flag, and any exception while reading it
        // counts as a release build.
        SdkEntry.enableDebugLog(isApkInDebug(context));
        // Null until initializeSdk runs, so getCustomPath returns null before then.
        mStrCustomPath = getExternalFilesDirEx(context, "ve").getAbsolutePath();
        SdkEntry.initialize(context, mStrCustomPath, APP_KEY, APP_SECRET, new SdkHandler().getCallBack());

        FaceHandler.initialize(context);
    }

    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getCustomPath() {
        return mStrCustomPath;
    }

    /**
     * Prefers the app-specific external directory of that name when storage is mounted and it is a
     * directory; otherwise it returns a folder of that name at the external storage root, which is
     * not created here.
     */
    private static File getExternalFilesDirEx(Context context, String strDirName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(strDirName);
            if (dir != null && dir.isDirectory()) {
                return dir;
            }
        }
        return new File(Environment.getExternalStorageDirectory(), strDirName);
    }

}
