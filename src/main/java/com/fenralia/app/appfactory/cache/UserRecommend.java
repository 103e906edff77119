package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * Recommendation by the user's interests: the key words of what the user opens are counted in
 * the preferences "user_recommend" (word → times read).
 */
public class UserRecommend {
    /** Content that names its key words. */
    public interface KeyWord {
        List<String> getKeyword();
    }

    private static final String PREFS = "user_recommend";

    public static void addItemKeyWord(KeyWord item, Context context) {
        if (item == null || context == null || item.getKeyword() == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String word : item.getKeyword()) {
            if (!TextUtils.isEmpty(word)) {
                editor.putInt(word, prefs.getInt(word, 0) + 1);
            }
        }
        editor.apply();
    }
}
