package com.fenralia.app.reslib.util;

import android.content.Context;

/** Click statistics: the analytics service is not part of this build, so clicks are not sent. */
public class StatisticUtil {

    public static void addClickBuffer(Context context, Object item) {
    }
}
