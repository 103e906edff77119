package com.fenralia.app.assembly.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapTools {

    /**
     * Decodes the picture at path, sampled down (by powers of 2) until it takes at most
     * memoryFraction of the heap the app may use; null when it cannot be decoded.
     */
    public static Bitmap getBitmap(String path, float memoryFraction) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        long limit = (long) (Runtime.getRuntime().maxMemory() * memoryFraction);
        long bytes = (long) options.outWidth * options.outHeight * 4;
        int sample = 1;
        while (bytes / ((long) sample * sample) > limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
