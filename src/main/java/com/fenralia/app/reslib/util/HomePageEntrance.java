package com.fenralia.app.reslib.util;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.reslib.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Which home page the app opens: the home style named by R.string.core_home_style ("21", "22").
 */
public class HomePageEntrance {

    public static final String HOME_21 = "com.fenralia.app.nav2.AppHome21Style";
    public static final String HOME_22 = "com.fenralia.app.nav2.AppHome22Style";

    /** Class names of every home page, to tell whether one is running. */
    public static final Collection<String> HomeActivityClasses =
            Collections.unmodifiableList(Arrays.asList(HOME_21, HOME_22));

    public static Intent getHomeActivity(Context context) {
        String style = context.getString(R.string.core_home_style);
        String clazz = "22".equals(style) ? HOME_22 : HOME_21;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), clazz);
        return intent;
    }
}
