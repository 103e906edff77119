package com.fenralia.app.user.utils;

/**
 * Files of the user module: canSaveFlag switches its debug copies of answers on or off.
 */
public class FileUtil {
    public static boolean canSaveFlag = true;
}
