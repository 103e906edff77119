package com.fenralia.app.model.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for the links that web pages open.
 */
public class WebViewUtils {

    /** The page tag for a link: 1 when it asks for the user's sign-in (needToken=1), else 0. */
    public static int getNeedTokenTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String need = Uri.parse(url).getQueryParameter("needToken");
        return "1".equals(need) ? 1 : 0;
    }

    public static Map<String, String> getUrlParms(String url) {
        return getUrlParms(url, 1);
    }

    /** The link's query parameters in order; decode 0 keeps them as written, otherwise decoded. */
    public static Map<String, String> getUrlParms(String url, int decode) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return map;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(decode == 0 ? key : Uri.decode(key), decode == 0 ? value : Uri.decode(value));
        }
        return map;
    }
}
