// Stand-in for the closed VECore SDK (com.vecore): time conversions.
package com.vecore.utils;

public class MiscUtils {
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000f);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }
}
