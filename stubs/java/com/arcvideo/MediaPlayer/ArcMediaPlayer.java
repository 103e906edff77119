// Stand-in for the closed ArcVideo commercial player SDK (com.arcvideo.MediaPlayer.ArcMediaPlayer),
// written from the app's calls only. The SDK plays only after its licence keys are validated by the
// vendor; that check stays in force and this stand-in always refuses it, so preparing a source
// reports a licence error to the error listener and nothing plays. It keeps the source, surface,
// looping, volume and listeners the app sets.
package com.arcvideo.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class ArcMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(ArcMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(ArcMediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(ArcMediaPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(ArcMediaPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ArcMediaPlayer player, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(ArcMediaPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(ArcMediaPlayer player, int what, int extra);
    }

    /** Error code for a player whose licence was not accepted; this stand-in's own. */
    public static final int MEDIA_ERROR_LICENSE = -1001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean licensed;
    private String dataSource;
    private Surface surface;
    private SurfaceHolder display;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private String configPath;
    private int streamType;
    private boolean screenOnWhilePlaying;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public void setConfigFile(Context context, String path) {
        configPath = path;
    }

    /** Checks the licence keys with the vendor, which can't be reached: always refused. */
    public int validate(Context context, String accessKey, String secretKey, String appKey) {
        licensed = false;
        return MEDIA_ERROR_LICENSE;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        if (path == null) {
            throw new IllegalArgumentException("no source");
        }
        dataSource = path;
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, IllegalStateException {
        setDataSource(path);
    }

    public void prepareAsync() throws IllegalStateException {
        if (dataSource == null) {
            throw new IllegalStateException("no source set");
        }
        if (!licensed) {
            final OnErrorListener l = onErrorListener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onError(ArcMediaPlayer.this, MEDIA_ERROR_LICENSE, 0);
                    }
                }
            });
        }
    }

    /** Nothing is ever prepared without a licence. */
    public void start() throws IllegalStateException {
        throw new IllegalStateException("not prepared");
    }

    /** Nothing plays, so there is nothing to pause. */
    public void pause() throws IllegalStateException {
    }

    /** Nothing plays, so there is nothing to stop. */
    public void stop() throws IllegalStateException {
    }

    public void reset() {
        dataSource = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        surface = null;
        display = null;
    }

    public boolean isPlaying() {
        return false;
    }

    /** Nothing is loaded, so the position stays at 0. */
    public void seekTo(int msec) throws IllegalStateException {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setAudioStreamType(int type) {
        streamType = type;
    }

    /** Nothing plays, so no wake lock is ever held. */
    public void setWakeMode(Context context, int mode) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setSurface(Surface s) {
        surface = s;
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }
}
