/*
 * Scales bitmaps and saves them as JPEG files in the app's cache folder.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fenralia.app.assembly.app.AppDoSomething;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /** Scales the bitmap to width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to the exact size without keeping its aspect
        // ratio, e.g. 400x200 to 100x100 scales by 0.25 and 0.5.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the bitmap as JPEG named name.jpg in the app's cache folder; returns its path, or "" when it fails. */
    public static String saveMyBitmap(Bitmap bitmap, String name) {
        // Without a bitmap, or without an AppDoSomething.doSomething to take the context from,
        // nothing is written and "" is returned.
        if (bitmap == null || AppDoSomething.doSomething == null) {
            return "";
        }
        Context context = AppDoSomething.doSomething.getApp();
        // Falls back to the internal cache folder when the external one is not available.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
