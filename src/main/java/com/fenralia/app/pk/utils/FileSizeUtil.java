/*
 * Adds up the bytes of a file, or recursively of every file under a folder, and converts the sum
 * to the requested unit by dividing by powers of 1024.
 */
package com.fenralia.app.pk.utils;

import java.io.File;

/** Size of a file or of a folder's files, in B (1), KB (2), MB (3) or GB (4). */
public class FileSizeUtil {

    /**
     * SIZETYPE_B has no case in format, so it and any unknown value fall to the default and return
     * plain bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        return format(size(new File(filePath)), sizeType);
    }

    /**
     * A missing path counts 0, a file its length, and a folder the sum of its children, descending
     * into subfolders.
     */
    private static long size(File f) {
        if (!f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        // listFiles returns null when the folder cannot be listed, and that folder then counts as
        // 0 bytes.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    private static double format(long bytes, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                // Example: 1536 bytes with SIZETYPE_KB give 1536 / 1024 = 1.5.
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / 1048576d;
            case SIZETYPE_GB:
                return bytes / 1073741824d;
            default:
                return bytes;
        }
    }
}
