package com.fenralia.app.newsmodule.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Plays a live audio stream (a radio channel). Pages stop it with action 0x04; the programme
 * guide, bound to it, toggles play and pause with the local broadcast "ToggleAction" and reads
 * the state through the binder.
 */
public class AudioLivePlayService extends AbsAudioPlayService {

    public static final String TOGGLE = "ToggleAction";

    private final BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toggle();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(toggleReceiver, new IntentFilter(TOGGLE));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toggleReceiver);
        super.onDestroy();
    }
}
