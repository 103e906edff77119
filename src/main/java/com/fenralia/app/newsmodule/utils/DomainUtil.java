package com.fenralia.app.newsmodule.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The host part of an article's URL, for the data collection calls.
 */
public class DomainUtil {

    /** "https://news.example.com/a/1.html" gives "news.example.com"; no host gives "". */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host;
    }
}
