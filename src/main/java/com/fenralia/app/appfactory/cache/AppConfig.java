package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's own settings on this device: app lock, video autoplay, showing the area with
 * comments, the first start of the day and the daily share count.
 */
public class AppConfig {
    private static final String FILE = "appfac_app_config";
    /** The album track left playing in the background (-1 for none) and its album's catalog id. */
    public static long albumItemId = -1L;
    public static String albumCatalogId = "";
    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public boolean getUseSysLock() {
        return prefs.getBoolean("use_sys_lock", false);
    }

    public boolean getUseFinger() {
        return prefs.getBoolean("use_finger", false);
    }

    public void setUseSysLock(boolean use) {
        prefs.edit().putBoolean("use_sys_lock", use).apply();
    }

    public void setUseFinger(boolean use) {
        prefs.edit().putBoolean("use_finger", use).apply();
    }

    public boolean getUsePsw() {
        return prefs.getBoolean("use_psw", false);
    }

    /** True on the first call of each day, false on later calls the same day. */
    public boolean isTodayFirst() {
        String day = today();
        boolean first = !day.equals(prefs.getString("last_start_day", ""));
        if (first) {
            prefs.edit().putString("last_start_day", day).apply();
        }
        return first;
    }

    /** Whether the columns follow the device's location (LBS) on their own; on unless turned off. */
    public boolean lbsIsAutoMode() {
        return prefs.getBoolean("lbs_auto_mode", true);
    }

    public boolean isAutoplay() {
        return prefs.getBoolean("autoplay", false);
    }

    public void setAutoplay(boolean autoplay) {
        prefs.edit().putBoolean("autoplay", autoplay).apply();
    }

    /** Whether the user has chosen an autoplay setting at all. */
    public boolean isSettedAutoPlay() {
        return prefs.contains("autoplay");
    }

    public Boolean isShowArea() {
        return prefs.getBoolean("show_area", true);
    }

    public void saveShowAreaStatus(boolean show) {
        prefs.edit().putBoolean("show_area", show).apply();
    }

    /** How many times the user has shared today. */
    public int getEveryDayShareCount(String userId) {
        return prefs.getInt("share_count_" + userId + "_" + today(), 0);
    }

}
