package com.fenralia.app.cloud.ijkplayersdk.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenralia.app.newsmodule.service.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of audios one after another. PlayCode says what follows the end of one:
 * ORDER_PLAY the next one, stopping after the last; LOOP_PLAY the next one, the first after the
 * last; SINGLE_LOOP_PLAY the same one again.
 */
public class MusicPlayer {

    public enum PlayCode {
        ORDER_PLAY,
        LOOP_PLAY,
        SINGLE_LOOP_PLAY
    }

    private static final String TAG = "MusicPlayer";

    private final Context context;
    private final List<AudioItem> items = new ArrayList<>();
    private PlayCode playCode = PlayCode.ORDER_PLAY;
    private MediaPlayer player;
    private int index;
    private boolean prepared;
    /**
     * Set by pause(), so resume() only restarts what pause() stopped.
     */
    private boolean paused;

    public MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayCode(PlayCode playCode) {
        this.playCode = playCode;
    }

    public PlayCode getPlayCode() {
        return playCode;
    }

    public void addMediaObjs(AudioItem item) {
        items.add(item);
    }

    public int getCurrentIndex() {
        return index;
    }

    /**
     * Plays the list from its first audio.
     */
    public void play() {
        play(0);
    }

    private void play(int position) {
        release();
        if (position < 0 || position >= items.size()) {
            return;
        }
        index = position;
        paused = false;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(items.get(position).url);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + items.get(position).url, e);
            release();
            return;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                if (!paused) {
                    p.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                onEnd();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                Log.e(TAG, "error " + what + " playing " + items.get(index).url);
                release();
                return true;
            }
        });
        mp.prepareAsync();
    }

    private void onEnd() {
        switch (playCode) {
            case SINGLE_LOOP_PLAY:
                play(index);
                break;
            case LOOP_PLAY:
                play(items.isEmpty() ? 0 : (index + 1) % items.size());
                break;
            default:
                if (index + 1 < items.size()) {
                    play(index + 1);
                } else {
                    release();
                }
                break;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (player == null) {
            return;
        }
        paused = true;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player == null || !paused) {
            return;
        }
        paused = false;
        if (prepared) {
            player.start();
        }
    }

    public void stop() {
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }
}
