/*
 * Tries to install InflateFactory2Impl as the layout-inflater factory of each created activity
 * that is not a Factory2Activity, and destroys that factory when the activity is destroyed. It
 * also posts a MicroLiveDetailItemVideoPlayEvent on the default EventBus when the micro-live
 * detail page pauses or is destroyed. The class keeps no state of its own; everything it touches
 * hangs off each activity's own inflater.
 */
package com.fenralia.app.appfactory.dexapplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.core.view.LayoutInflaterCompat;

import com.google.android.factory2.app.Factory2Activity;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailItemVideoPlayEvent;
import com.fenralia.app.reslib.util.infalte.InflateFactory2Impl;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听进入/退出了哪些activity
 */
public class ActivityLifeRecycle
        implements Application.ActivityLifecycleCallbacks {
    // The micro-live detail page, named so that this class does not need the video module built.
    static final String MICRO_LIVE_DETAIL = "com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        Log.w("APPTAG", "activity:" + activity + " onCreated");
        try {
            if (activity instanceof Factory2Activity) {

            } else {
                // LayoutInflater will not take a second factory once its mFactorySet flag is true,
                // so the flag is cleared by reflection first. A failure here or in the next call
                // is caught and logged, and the activity keeps whatever factory it already had.
                Reflect.on(activity.getLayoutInflater()).set("mFactorySet", false);
                LayoutInflaterCompat.setFactory2(activity.getLayoutInflater(), new InflateFactory2Impl(activity));
            }
        } catch (Exception e) {
            Log.w("APPTAG", "activity:" + activity + " inflate factory not installed", e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The page is matched by exact class name, so a subclass of the detail page does not
        // trigger this. Pausing posts false, while destruction below posts true.
        if (activity!=null && MICRO_LIVE_DETAIL.equals(activity.getClass().getName())){
            MicroLiveDetailItemVideoPlayEvent event = new MicroLiveDetailItemVideoPlayEvent();
            event.setData(false);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof Factory2Activity)) {
            // Only a factory of this exact type is destroyed, so a factory installed by other code
            // is left alone.
            if(activity.getLayoutInflater() != null && activity.getLayoutInflater().getFactory2() != null && activity.getLayoutInflater().getFactory2() instanceof InflateFactory2Impl){
                InflateFactory2Impl factory2 = (InflateFactory2Impl) activity.getLayoutInflater().getFactory2();
                factory2.destory();
            }
        }
        if (activity!=null && MICRO_LIVE_DETAIL.equals(activity.getClass().getName())){
            MicroLiveDetailItemVideoPlayEvent event = new MicroLiveDetailItemVideoPlayEvent();
            event.setData(true);
            EventBus.getDefault().post(event);
        }

    }
}
