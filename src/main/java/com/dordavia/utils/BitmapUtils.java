package com.dordavia.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** A copy of the bitmap scaled to width x height; null for no source. */
    public static Bitmap getScaledBitmap(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
