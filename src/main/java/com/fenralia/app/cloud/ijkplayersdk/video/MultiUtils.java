package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MultiUtils {

    /**
     * True while a MultiVideoPlayer shows full screen.
     */
    public static boolean isFull = false;

    /** Local broadcasts the news lists receive: leave full screen; stop the list's player. */
    public static final String outFullbord = "com.fenralia.app.cloud.ijkplayersdk.video.outFull";
    public static final String closeThe = "com.fenralia.app.cloud.ijkplayersdk.video.closeThe";

    /** Tells the lists to stop their playing video (the home page sends it when it switches tabs). */
    public static void sendClosePlayerBrode(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(closeThe));
    }

    /**
     * The activity behind a view's context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
