// Stand-in for the CDV Cloud data-collect SDK's helper (com.cdvcloud.collect.util), written from
// the app's calls only: reads an int from the named preference file (0 when unset).
package com.cdvcloud.collect.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesHelper getInstance(Context context, String name) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
