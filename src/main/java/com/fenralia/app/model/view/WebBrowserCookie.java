package com.fenralia.app.model.view;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The web pages' cookies (the signed-in session of embedded pages).
 */
public class WebBrowserCookie {
    /** Forgets every cookie, so that web pages no longer see the signed-out user. */
    public static void clearCookie(Context context) {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
