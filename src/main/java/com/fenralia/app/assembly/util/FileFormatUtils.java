/*
 * Reads a file's first four bytes and compares them with known signatures to name it GIF, JPEG,
 * PNG, BMP or UNKNOWN.
 */
package com.fenralia.app.assembly.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Tells a picture file's format from its first bytes. */
public class FileFormatUtils {

    public enum FileType {
        GIF, JPEG, PNG, BMP, UNKNOWN
    }

    public static FileType getType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // A read of fewer than four bytes and any I/O error both give UNKNOWN.
            if (in.read(head) < 4) {
                return FileType.UNKNOWN;
            }
        } catch (IOException e) {
            return FileType.UNKNOWN;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return FileType.GIF;
        }
        // & 0xFF turns the signed byte into 0..255 so it can equal values such as 0xD8.
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return FileType.JPEG;
        }
        if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return FileType.PNG;
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return FileType.BMP;
        }
        return FileType.UNKNOWN;
    }
}
