package com.fenralia.app.pk.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Image files for the profile editor: a file as base64 text, a camera bitmap as a JPEG file. */
public class FileUtil {

    /** The file at path as base64 (no line breaks); "" when it cannot be read. */
    public static String getImageStr(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Writes the bitmap as a JPEG into the cache folder and returns the file; null when it cannot be written. */
    public static File getFile(Bitmap bitmap) {
        File dir = Environment.getExternalStorageDirectory();
        File file = new File(dir, "pk_head_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            return file;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }
}
