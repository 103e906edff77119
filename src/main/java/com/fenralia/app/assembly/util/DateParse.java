package com.fenralia.app.assembly.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and the labels lists group dates by. A null format means DEFAULT_FORMAT. */
public class DateParse {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_FORMAT : pattern, Locale.CHINA);
    }

    public static String getNowDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** The day of the week, 1 (Sunday) to 7 (Saturday), as an index into R.array.weekdaynames plus one. */
    public static int getWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The label a date is grouped under: 今天, 昨天, 一周内 (the 7 days before today), or 更早
     * (also for a date that does not parse).
     */
    public static String individualTime2(String date, String pattern, Context context) {
        Date parsed = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                parsed = format(pattern).parse(date);
            } catch (ParseException e) {
                parsed = null;
            }
        }
        if (parsed == null) {
            return "更早";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        long time = parsed.getTime();
        if (time >= start) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= today.getTimeInMillis()) {
            return "昨天";
        }
        today.add(Calendar.DAY_OF_MONTH, -6);
        if (time >= today.getTimeInMillis()) {
            return "一周内";
        }
        return "更早";
    }
}
