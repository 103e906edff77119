package com.fenralia.app.pk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The short-video screens' preferences: one named file, opened with {@link #init} (the screens
 * use "hkkp"), holding the cached profiles "user_pk1"/"user_pk2", "lastJoinTime", "date_pk" and
 * "catalogID". Before init nothing is stored and the getters answer null / 0.
 */
public class SPUtil {

    private static SharedPreferences sp;

    public static void init(String name, Context context) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void save(String key, Long value) {
        if (sp != null) {
            sp.edit().putLong(key, value == null ? 0L : value).apply();
        }
    }

    public static String getString(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    public static long getLong(String key) {
        return sp == null ? 0L : sp.getLong(key, 0L);
    }
}
