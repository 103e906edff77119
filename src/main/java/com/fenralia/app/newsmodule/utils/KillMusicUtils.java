package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Stops the app's own audio before a video or a live stream plays, through the audio services'
 * "Action" commands (5 stops the on-demand player, 4 the live one).
 */
public class KillMusicUtils {
    static final String AUDIO_VOD_SERVICE = "com.fenralia.app.newsmodule.service.AudioVodPlayService";
    static final String AUDIO_LIVE_SERVICE = "com.fenralia.app.newsmodule.service.AudioLivePlayService";

    public static void stopAudioPlay(Context context) {
        send(context, AUDIO_VOD_SERVICE, 5);
    }

    public static void stopAudioLive(Context context) {
        send(context, AUDIO_LIVE_SERVICE, 4);
    }

    private static void send(Context context, String service, int action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Action", action);
        intent.setClassName(context, service);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // The service is not there (or may not start now): nothing is playing from it.
            e.printStackTrace();
        }
    }
}
