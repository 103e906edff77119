package com.fenralia.app.cloud.ijkplayersdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Holds the one ijk player that every MultiVideoPlayer view shares, so playback survives a view
 * being rebuilt (full screen, floating window, new page).
 */
public class MultiVideoMannager {

    private static MultiVideoMannager instance;

    private IjkMediaPlayer mediaPlayer;
    private Context context;
    private String url;
    private Surface surface;

    /**
     * Frame captured when the user pauses, shown while a new texture has no frame yet.
     */
    public Bitmap pauseFram;

    /**
     * True when the user paused by hand rather than the app pausing for him.
     */
    public boolean isHandPause;

    /** True once the list that shows the player has been hidden (the list fragments set it). */
    public boolean isHiden;

    private boolean isPlay;

    public static synchronized MultiVideoMannager getInstace() {
        if (instance == null) {
            instance = new MultiVideoMannager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Drops the previous playback and starts preparing the stored URL; playback begins once the
     * player is prepared.
     */
    public void PlayUrl() {
        stopPlay();
        pauseFram = null;
        isHandPause = false;
        if (url == null || url.length() == 0) {
            return;
        }
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MultiVideoMannager", "cannot play " + url, e);
        }
    }

    /** Set when a list's small player takes the shared player. */
    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w("MultiVideoMannager", "stop before prepared");
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
