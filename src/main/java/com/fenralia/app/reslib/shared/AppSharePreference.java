package com.fenralia.app.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept on the device in groups: each group name is a preferences file holding a small map.
 */
public class AppSharePreference {

    private static SharedPreferences prefs(String name, Context context) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Everything stored under the name (an empty map when nothing is). */
    public static Map<String, Object> getSharedData(String name, Context context) {
        return new HashMap<>(prefs(name, context).getAll());
    }

    /** Stores the map's entries under the name (strings, booleans, numbers). */
    public static void saveData(String name, Map<String, ?> data, Context context) {
        SharedPreferences.Editor editor = prefs(name, context).edit();
        for (Map.Entry<String, ?> e : data.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
        }
        editor.apply();
    }

    public static void clearShareData(String name, Context context) {
        prefs(name, context).edit().clear().apply();
    }
}
