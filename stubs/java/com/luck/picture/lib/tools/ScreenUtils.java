// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no reachable registry serves:
// written from this project's callers only. The gallery screen is the system's content picker.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
