package com.fenralia.appcloud.project.gxapp.model.utils;

import android.os.Environment;

public class ImageTools {

    /** Whether shared storage is mounted and writable. */
    public static boolean checkSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
