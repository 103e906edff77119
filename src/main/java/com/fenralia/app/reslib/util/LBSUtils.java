/*
 * Keeps one LBSItem per navigate id as fastjson text in a private preferences file. addOrUpdate
 * stores an item under its own navigate id, so get and delete find it by that id, and a second
 * write for the same id replaces the first.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.model.LBSItem;

/** The city the user chose for each location-dependent navigate, kept in preferences by navigate id. */
public class LBSUtils {
    private static final String PREFS = "lbs_choosed_items";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LBSItem getChoosedLBSItemData(Context context, String navigateId) {
        // A null id reads the key "null"; a missing key and an empty stored string both give null.
        String json = prefs(context).getString(String.valueOf(navigateId), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stored text that no longer parses as an LBSItem gives null instead of throwing.
        try {
            return JSON.parseObject(json, LBSItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteChoosedLBSItemData(Context context, String navigateId) {
        prefs(context).edit().remove(String.valueOf(navigateId)).apply();
    }

    public static void addOrUpdateChoosedLBSItemData(Context context, LBSItem item) {
        prefs(context).edit().putString(String.valueOf(item.getNavigateId()), JSON.toJSONString(item)).apply();
    }
}
