package com.dordavia.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the editor under its root (the custom path given to SdkEntry.initialize, else the
 * app's cache).
 */
public class PathUtils {
    private static String root;

    public static void initialize(Context context, String customPath) {
        File dir = customPath != null ? new File(customPath) : context.getCacheDir();
        dir.mkdirs();
        root = dir.getAbsolutePath();
    }

    private static String root() {
        if (root == null) {
            root = System.getProperty("java.io.tmpdir");
        }
        return root;
    }

    private static String dir(String name) {
        File d = new File(root(), name);
        d.mkdirs();
        return d.getAbsolutePath();
    }

    /** Downloaded AE templates. */
    public static String getAEPath() {
        return dir("ae");
    }

    /** Downloaded transitions. */
    public static String getTransitionPath() {
        return dir("transition");
    }

    /** Downloaded fonts. */
    public static String getFontPath() {
        return dir("font");
    }

    /** A new file name in the temp folder: prefix + time + "." + ext. */
    public static String createFilePath(String prefix, String ext) {
        return new File(dir("temp"), prefix + "_" + System.nanoTime() + "." + ext).getAbsolutePath();
    }

    /** A new file name in the image folder: prefix + time + "." + ext. */
    public static String createPath(String prefix, String ext) {
        return new File(dir("image"), prefix + System.nanoTime() + "." + ext).getAbsolutePath();
    }
}
