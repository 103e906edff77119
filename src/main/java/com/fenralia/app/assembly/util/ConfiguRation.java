/*
 * Reads and writes boolean and string settings in one private SharedPreferences file, with false
 * and "" as the defaults when none is given.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings of the modules (edited column order, daily points, …) in one preferences file.
 */
public class ConfiguRation {
    private static final String FILE = "appfac_configuration";
    private final SharedPreferences prefs;

    public ConfiguRation(Context context) {
        // The application context keeps the instance from holding an activity, and every instance
        // opens the same file.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getShardBoolean(String key) {
        return getShardBoolean(key, false);
    }

    public boolean getShardBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void shardBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getShardString(String key) {
        return getShardString(key, "");
    }

    public String getShardString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void shardString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
