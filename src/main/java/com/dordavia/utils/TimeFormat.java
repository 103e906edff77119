package com.dordavia.utils;

import java.util.Locale;

/**
 * Time labels of the editor's timelines and seek bars (input in ms).
 */
public class TimeFormat {
    /** mm:ss */
    public static String format(int ms) {
        return format(ms, false, false);
    }

    /**
     * @param withTenths append the tenth of a second (mm:ss.d)
     * @param withHours  prefix the hours when the time is an hour or more (h:mm:ss)
     */
    public static String format(int ms, boolean withTenths, boolean withHours) {
        ms = Math.max(ms, 0);
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = withHours ? (totalSeconds / 60) % 60 : totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String text = (withHours && hours > 0)
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        if (withTenths) {
            text += "." + (ms % 1000) / 100;
        }
        return text;
    }

    /** A length in seconds with one decimal, e.g. 1500 -> "1.5s". */
    public static String formatDuration(int ms) {
        return String.format(Locale.US, "%.1fs", ms / 1000f);
    }

    /** mm:ss.SSS */
    public static String formatMillis(int ms) {
        ms = Math.max(ms, 0);
        return String.format(Locale.US, "%02d:%02d.%03d", ms / 60000, (ms / 1000) % 60, ms % 1000);
    }
}
