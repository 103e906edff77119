package com.fenralia.app.reslib.util.infalte;

import android.content.Context;
import android.content.SharedPreferences;

/** The text size chosen for article pages, kept in preferences; standard when none is chosen. */
public class ImgTxtNewsFontControl {

    private static final String PREFS = "imgtxt_news_font";
    private static final String KEY = "webview_font";

    /** A text size, with its zoom in percent for the article's web view. */
    public enum TYPE {
        SMALL(85, "小"), NORMAL(100, "标准"), BIG(115, "大"), SUPER_BIG(130, "超大");

        public final int textZoom;
        final String label;

        TYPE(int textZoom, String label) {
            this.textZoom = textZoom;
            this.label = label;
        }
    }

    public ImgTxtNewsFontControl(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public TYPE getWebViewFont(Context context) {
        String name = prefs(context).getString(KEY, TYPE.NORMAL.name());
        try {
            return TYPE.valueOf(name);
        } catch (IllegalArgumentException e) {
            return TYPE.NORMAL;
        }
    }

    public void setWebViewFont(TYPE type, Context context) {
        prefs(context).edit().putString(KEY, type.name()).apply();
    }

    public String getWebViewFontLabel(TYPE type, Context context) {
        return type.label;
    }
}
