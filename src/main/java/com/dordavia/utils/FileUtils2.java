/*
 * Checks that a non-null, non-empty path exists on disk.
 */
package com.dordavia.utils;

import java.io.File;

public class FileUtils2 {
    public static boolean isExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
