package com.fenralia.app.barrage.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The programme reminder kept in preferences: start time and the programme (as JSON) it is for.
 */
public class Setting {

    private static final String PREFS = "barrage_setting";
    private static final String ALARM_TIME = "alarm_time";
    private static final String ALARM_NAME = "alarm_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The reminder's start time, null when none was ever set. */
    public static String getAlarmTime(Context context) {
        return prefs(context).getString(ALARM_TIME, null);
    }

    public static void setAlarmTime(Context context, String time) {
        prefs(context).edit().putString(ALARM_TIME, time).apply();
    }

    public static void setAlarmName(Context context, String name) {
        prefs(context).edit().putString(ALARM_NAME, name).apply();
    }
}
