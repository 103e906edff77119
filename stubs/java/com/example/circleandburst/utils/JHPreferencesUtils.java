// Stand-in for the "circle and burst" community module (com.example.circleandburst): its own
// preference store, which the app writes the group id to.
package com.example.circleandburst.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class JHPreferencesUtils {
    static final String FILE = "circleandburst";

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
