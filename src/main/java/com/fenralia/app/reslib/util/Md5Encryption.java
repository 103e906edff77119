package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.util.StringSort;

/**
 * MD5 of request signatures.
 */
public class Md5Encryption {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return StringSort.MD5Convert(text);
    }
}
