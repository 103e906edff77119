package com.fenralia.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2 = "yyyy.MM.dd HH:mm";

    /**
     * Re-formats a server time, given as "yyyy-MM-dd HH:mm:ss" or as milliseconds, in format.
     * An empty time gives ""; a time that does not parse is returned as it is.
     */
    public static String toFormat(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        if (time.matches("\\d+")) {
            date = new Date(Long.parseLong(time));
        } else {
            try {
                date = new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                return time;
            }
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
