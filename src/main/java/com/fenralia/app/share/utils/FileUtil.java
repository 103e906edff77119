package com.fenralia.app.share.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Debug logs of the share and third-party sign-in callbacks, written under the app's cache
 * folder. Writing stops once canSaveFlag is false (the application turns it off).
 */
public class FileUtil {
    private static final String TAG = "share.FileUtil";

    public static boolean canSaveFlag = true;

    /**
     * The folder the logs go to, ending with a separator; set by initPackage.
     */
    public static String CACHE = "";

    public static void initPackage(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "share");
        dir.mkdirs();
        CACHE = dir.getAbsolutePath() + File.separator;
    }

    /**
     * Appends a line to fileName in the log folder.
     */
    public static void saveData(String content, String fileName) {
        if (!canSaveFlag || CACHE.isEmpty()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(CACHE, fileName), true)) {
            out.write((content + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "saveData " + fileName, e);
        }
    }

    /**
     * Writes content to path, replacing what was there.
     */
    public static void writeFileByNio(String path, String content) {
        if (!canSaveFlag || path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, false); FileChannel channel = out.getChannel()) {
            channel.write(ByteBuffer.wrap(String.valueOf(content).getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            Log.e(TAG, "writeFileByNio " + path, e);
        }
    }
}
