/*
 * Holds at most one MediaPlayer: each play calls stop first, which releases the old player and
 * clears isPlay and prepared, so two streams never overlap. Commands arrive through onStartCommand
 * and are dispatched by onAction, which subclasses override to add their own actions. State
 * changes reach the onPlayStateChanged and onComplete hooks. Preparation is asynchronous, so
 * pause, resume, seek and the position getters do nothing, or return 0, until the prepared
 * listener has run.
 */
package com.fenralia.app.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays one audio stream in the background. Pages drive it with startService intents whose int
 * extra "Action" says what to do; bound clients read the state through {@link AudioPlayBinder}.
 */
public abstract class AbsAudioPlayService extends Service {

    public static final int ACTION_PAUSE = 0x02;
    public static final int ACTION_RESUME = 0x03;
    /** Stops playing and ends the service. */
    public static final int ACTION_STOP = 0x04;
    /** Stops playing because another player starts; the service stays. */
    public static final int ACTION_STOP_PLAY = 0x05;
    public static final int ACTION_PLAY = 0x07;
    public static final int ACTION_SEEK = 0x09;

    private static final String TAG = "AbsAudioPlayService";

    protected MediaPlayer player;
    protected String url;
    /**
     * isPlay is true from the prepared listener or resume until pause, completion or stop;
     * prepared guards each call that needs a prepared player.
     */
    protected boolean isPlay = false;
    protected boolean prepared = false;

    public class AudioPlayBinder extends Binder {
        public boolean isPlay() {
            return isPlay;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AudioPlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing Action extra reads as -1, which reaches the default branch and does
            // nothing.
            onAction(intent.getIntExtra("Action", -1), intent);
        }
        // After the system kills the service it is not recreated unless start intents are pending,
        // so a page must send a new play intent.
        return START_NOT_STICKY;
    }

    protected void onAction(int action, Intent intent) {
        switch (action) {
            case ACTION_PLAY:
                play(intent.getStringExtra("url"));
                break;
            case ACTION_PAUSE:
                pause();
                break;
            case ACTION_RESUME:
                resume();
                break;
            case ACTION_STOP:
                stop();
                stopSelf();
                break;
            case ACTION_STOP_PLAY:
                stop();
                break;
            case ACTION_SEEK:
                seek(intent.getLongExtra("time", 0));
                break;
            default:
                break;
        }
    }

    protected void play(String url) {
        // The previous stream is released first, so the empty-URL return below still leaves the
        // service stopped.
        stop();
        if (url == null || url.isEmpty()) {
            return;
        }
        this.url = url;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(url);
        } catch (Exception e) {
            Log.w(TAG, "can't play " + url, e);
            stop();
            return;
        }
        mp.setOnPreparedListener(p -> {
            // Callbacks from a player that stop has already replaced or released are ignored by
            // comparing it with the current one.
            if (p != player) return;
            prepared = true;
            p.start();
            isPlay = true;
            onPlayStateChanged();
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            isPlay = false;
            onComplete();
        });
        // Returning true marks the error as handled, so the completion listener does not run after
        // it.
        mp.setOnErrorListener((p, what, extra) -> {
            Log.w(TAG, "error " + what + "/" + extra + " playing " + this.url);
            stop();
            return true;
        });
        // Returns at once; until the prepared listener fires, pause, resume and seek do nothing.
        mp.prepareAsync();
    }

    protected void pause() {
        if (player != null && prepared && isPlay) {
            player.pause();
            isPlay = false;
            onPlayStateChanged();
        }
    }

    protected void resume() {
        if (player != null && prepared && !isPlay) {
            player.start();
            isPlay = true;
            onPlayStateChanged();
        }
    }

    protected void toggle() {
        if (isPlay) {
            pause();
        } else {
            resume();
        }
    }

    protected void seek(long timeMs) {
        if (player != null && prepared) {
            // seekTo takes an int of milliseconds, so the long is narrowed.
            player.seekTo((int) timeMs);
        }
    }

    protected void stop() {
        // The old flag lets onPlayStateChanged fire only when sound really stopped, not for an
        // idle or still-preparing player.
        boolean wasPlaying = isPlay;
        isPlay = false;
        prepared = false;
        if (player != null) {
            MediaPlayer mp = player;
            // Cleared before release, so callbacks still coming from the released player fail the
            // p != player checks.
            player = null;
            mp.release();
        }
        if (wasPlaying) {
            onPlayStateChanged();
        }
    }

    /** Position and length of the stream in ms; 0 before it is prepared. */
    protected long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    protected long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    protected void onPlayStateChanged() {
    }

    protected void onComplete() {
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
