package com.dordavia.ui;

import android.text.TextUtils;

/**
 * Loads a URL or file path into a Fresco view.
 */
public class DraweeImageLoader {
    public static void load(ExtCircleSimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            url = "file://" + url;
        }
        view.setImageURI(url);
    }
}
