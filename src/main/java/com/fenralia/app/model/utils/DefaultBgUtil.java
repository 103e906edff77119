package com.fenralia.app.model.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The theme colour and default backgrounds that follow the server configuration.
 */
public class DefaultBgUtil {

    /** The configuration's main colour. */
    public static int getTintColor(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }

    /** Placeholder background (a drawable resource) of images that have not loaded yet. */
    public static int getDefaultImageBg(Context context) {
        return R.drawable.defaultloading_rectbg;
    }

    public static Drawable generateRoundShapeDrawable(int radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        d.setColor(color);
        return d;
    }
}
