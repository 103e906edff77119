package com.fenralia.app.cloud.ijkplayersdk.untils;

import java.util.Locale;

public class Tools {

    /** Seconds as the players' time label: "mm:ss", or "h:mm:ss" from one hour on. */
    public static String convertTimeFormat(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
