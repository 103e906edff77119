package com.dordavia.utils;

import com.fenralia.app.assembly.util.DataCleanManager;

import java.io.File;

public class FileSizeUtil2 {
    /** Size in bytes of a file, or of all files under a folder; 0 when missing. */
    public static long getFileSize(File file) {
        return DataCleanManager.getFolderSize(file);
    }
}
