// Stand-in for Tencent's TUIKit for IM SDK v4 (com.tencent.qcloud.tim.uikit.utils.ScreenUtil): the
// screen's size in pixels.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
