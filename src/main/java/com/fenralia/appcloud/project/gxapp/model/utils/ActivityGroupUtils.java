package com.fenralia.appcloud.project.gxapp.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens of the settings flow opened since the settings screen. */
public class ActivityGroupUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Starts a new group. */
    public static void clear() {
        activities.clear();
    }
}
