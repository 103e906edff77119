/*
 * Gives a context's status bar height in pixels, read from its resources by ViewUtils.
 */
package com.fenralia.app.model.utils;

import android.content.Context;

public class StatusBarProxy {

    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context.getResources());
    }
}
