/*
 * Converts between ms and seconds; sToMs rounds to the nearest ms, so 0.3333 s gives 333.
 */
package com.dordavia.utils;

/**
 * ms/seconds conversions.
 */
public class TimeUtils {
    public static float msToS(long ms) {
        return ms / 1000f;
    }

    public static int sToMs(float seconds) {
        return Math.round(seconds * 1000);
    }
}
