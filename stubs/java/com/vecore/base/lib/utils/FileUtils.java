// Stand-in for the closed VECore SDK (com.vecore.base): file helpers.
package com.vecore.base.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static boolean isExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Copies src to dst; the filter, when given, is asked to accept src first. */
    public static boolean syncCopyFile(File src, File dst, java.io.FileFilter filter) {
        if (src == null || !src.isFile() || (filter != null && !filter.accept(src))) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
