/*
 * Returns the MD5 hash of a text's UTF-8 bytes as upper-case hex.
 */
package com.fenralia.app.assembly.common;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text as upper-case hex.
 */
public class MD5Encoder {
    public static String encode(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032X pads leading zero bytes back to 32
            // digits.
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
