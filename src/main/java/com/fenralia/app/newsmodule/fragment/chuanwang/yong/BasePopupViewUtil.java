/*
 * Gets a popup for a layout id, sets its slide direction and shows it at once, then returns it to
 * the caller.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang.yong;

import android.content.Context;

public class BasePopupViewUtil {
    public static BasePopupUtil myBasePopup(int id, Context context, boolean upToDown) {
        BasePopupUtil instance = BasePopupUtil.getInstance(context, id);
        instance.setUpToDown(upToDown);
        instance.showPopupWindow();
        return instance;
    }


}
