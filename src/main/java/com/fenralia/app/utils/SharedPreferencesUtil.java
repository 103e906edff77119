/*
 * Keeps one cached helper per preferences file name and reads or writes that file in private mode
 * through the Application that AppDoSomething.doSomething returns. A helper only stores its name:
 * prefs() looks the file up on every call, so the Application must be reachable when a method
 * runs, not when getInstance is called. Writes use apply(), which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.fenralia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.assembly.app.AppDoSomething;

import java.util.HashMap;
import java.util.Map;

/**
 * One preferences file per name, reached through the app's Application.
 */
public class SharedPreferencesUtil {

    /**
     * Holds the helper for each file name; it is only read and filled inside the synchronized
     * getInstance.
     */
    private static final Map<String, SharedPreferencesUtil> INSTANCES = new HashMap<>();
    private final String fileName;

    private SharedPreferencesUtil(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Synchronized so two threads asking for the same name get one shared helper instead of each
     * creating and storing its own.
     */
    public static synchronized SharedPreferencesUtil getInstance(String fileName) {
        SharedPreferencesUtil util = INSTANCES.get(fileName);
        if (util == null) {
            util = new SharedPreferencesUtil(fileName);
            INSTANCES.put(fileName, util);
        }
        return util;
    }

    private SharedPreferences prefs() {
        return AppDoSomething.doSomething.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Stores a value by its type (String, Integer, Boolean, Long, Float; others as text). */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Checked in this order; anything else, including String or Double, falls to putString, so
        // a Double 1.5 is stored as the text "1.5" and must be read with getString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value passes null to putString, which Android treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as "" rather than null.
        return prefs().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
