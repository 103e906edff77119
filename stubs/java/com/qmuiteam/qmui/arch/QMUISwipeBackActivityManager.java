// Stand-in for QMUISwipeBackActivityManager of QMUI's arch module (com.qmuiteam:arch), which no
// reachable registry serves: written from this project's callers only.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the stack of the app's live activities, so that a swipe-back gesture can tell whether
 * an activity lies below the current one.
 */
public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
        if (sInstance == null) {
            sInstance = new QMUISwipeBackActivityManager();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static QMUISwipeBackActivityManager getInstance() {
        if (sInstance == null) throw new IllegalAccessError("the QMUISwipeBackActivityManager is not initialized");
        return sInstance;
    }

    /** The activity just below this one, or null. */
    public Activity getPenultimateActivity(Activity currentActivity) {
        int index = mActivityStack.indexOf(currentActivity);
        return index > 0 ? mActivityStack.get(index - 1) : null;
    }

    public boolean canSwipeBack() {
        return mActivityStack.size() > 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
