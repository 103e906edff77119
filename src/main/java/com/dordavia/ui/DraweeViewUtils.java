package com.dordavia.ui;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Helpers for round Fresco item icons.
 */
public class DraweeViewUtils {
    /** Round icon with a border of the given colour (the selection mark of a list). */
    public static void setBorderColor(SimpleDraweeView view, int color) {
        RoundingParams params = view.getHierarchy().getRoundingParams();
        if (params == null) {
            params = RoundingParams.asCircle();
        }
        params.setBorder(color, view.getResources().getDisplayMetrics().density * 2);
        view.getHierarchy().setRoundingParams(params);
    }

    public static void setImageResource(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }
}
