package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the audio VOD service's broadcasts ("AudioVod_UpdateTime" once a second while playing,
 * "AudioVodComplete" at the end) and hands them to the registered handler.
 */
public class AudioVodBroadcast extends BroadcastReceiver {

    public AudioVodBroad audioLiveBroadHanlder;

    public interface AudioVodBroad {
        void updateCurrentTime(Intent intent);

        void audioComplete(Intent intent);

        void seekComplete();

        void togglePauseAudio(Intent intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioLiveBroadHanlder == null || intent == null) return;
        String action = intent.getAction();
        if ("AudioVod_UpdateTime".equals(action)) {
            audioLiveBroadHanlder.updateCurrentTime(intent);
        } else if ("AudioVodComplete".equals(action)) {
            audioLiveBroadHanlder.audioComplete(intent);
        }
    }
}
