package com.fenralia.app.newsmodule.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The media pages open at the moment: a new audio or video page closes the others first, so only
 * one page plays.
 */
public class VideoAudioActivityRunningTask {
    public static final List<Activity> AudioActivity = new ArrayList<>();
    public static final List<Activity> VideoActivity = new ArrayList<>();

    /** Closes the open audio pages. */
    public static void clearAllAudioTask() {
        finishAll(AudioActivity);
    }

    /** Closes the open video pages. */
    public static void clearAllVideoTask() {
        finishAll(VideoActivity);
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
