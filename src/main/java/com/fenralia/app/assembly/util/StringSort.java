package com.fenralia.app.assembly.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing helpers: parameters in key order and their MD5.
 */
public class StringSort {

    /** The map's entries in ascending key order. */
    public static <V> Map<String, V> sortMap(Map<String, V> map) {
        Map<String, V> sorted = new LinkedHashMap<>();
        if (map != null) {
            sorted.putAll(new TreeMap<>(map));
        }
        return sorted;
    }

    /** The values joined in the map's key order (nulls left out). */
    public static String getMapSortKeyValue(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : sortMap(map).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** "key=value" pairs joined by "&amp;" in key order. */
    public static String getMapSortKeyAndValue(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : sortMap(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5Convert(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
