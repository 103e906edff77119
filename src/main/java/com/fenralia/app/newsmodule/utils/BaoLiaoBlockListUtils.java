/*
 * Keeps two string sets, blocked item ids and blocked user ids, in one private preferences file. A
 * null context or value is ignored on add, and a null context reads as an empty set.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The items and the people a user has chosen to block, kept on the device. Lists filter them out.
 */
public class BaoLiaoBlockListUtils {
    private static final String PREFS = "baoliao_block_list";
    private static final String KEY_ITEMS = "blocked_items";
    private static final String KEY_PEOPLE = "blocked_people";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void add(Context context, String key, String value) {
        if (context == null || value == null) {
            return;
        }
        // The set SharedPreferences returns must not be modified, so it is copied before adding;
        // adding a duplicate leaves it unchanged.
        Set<String> set = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        set.add(value);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following get sees the new id.
        prefs(context).edit().putStringSet(key, set).apply();
    }

    private static Set<String> get(Context context, String key) {
        if (context == null) {
            return new HashSet<>();
        }
        // A fresh copy, so callers may change the returned set without touching the stored one.
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    public static void addUserBlockItem(Context context, String id) {
        add(context, KEY_ITEMS, id);
    }

    public static void addBlockPeople(Context context, String uid) {
        add(context, KEY_PEOPLE, uid);
    }

    public static Set<String> getUserBlockedList(Context context) {
        return get(context, KEY_ITEMS);
    }

    public static Set<String> getUserBlockedPeopleList(Context context) {
        return get(context, KEY_PEOPLE);
    }
}
