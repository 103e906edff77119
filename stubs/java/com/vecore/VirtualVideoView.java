// Stand-in for the closed VECore SDK (com.vecore): the preview player of a VirtualVideo.
// It keeps play state and position and reports them as the SDK's player does; it draws no frames.
package com.vecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class VirtualVideoView extends View {
    private static final int TICK_MS = 40;

    public abstract static class VideoViewListener {
        public void onPlayerPrepared() {
        }

        public boolean onPlayerError(int what, int extra) {
            return false;
        }

        public void onPlayerCompletion() {
        }

        public void onGetCurrentPosition(float position) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoViewListener listener;
    private VirtualVideo video;
    private float duration;
    private float position;
    private boolean playing;
    private long lastTick;
    private int videoWidth = 640;
    private int videoHeight = 360;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += (now - lastTick) / 1000f;
            lastTick = now;
            if (position >= duration) {
                position = duration;
                playing = false;
                if (listener != null) {
                    listener.onGetCurrentPosition(position);
                    listener.onPlayerCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onGetCurrentPosition(position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlaybackListener(VideoViewListener listener) {
        this.listener = listener;
    }

    void setVirtualVideo(VirtualVideo video) {
        pause();
        this.video = video;
        duration = video.getDuration();
        position = Math.min(position, duration);
        if (!video.getScenes().isEmpty() && !video.getScenes().get(0).getAllMedia().isEmpty()) {
            com.vecore.models.MediaObject m = video.getScenes().get(0).getAllMedia().get(0);
            if (m.getWidth() > 0 && m.getHeight() > 0) {
                videoWidth = m.getWidth();
                videoHeight = m.getHeight();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayerPrepared();
                }
            }
        });
    }

    public float getDuration() {
        return duration;
    }

    public float getCurrentPosition() {
        return position;
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        if (listener != null) {
            listener.onGetCurrentPosition(position);
        }
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(ticker, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(ticker);
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void cleanUp() {
        stop();
        video = null;
        duration = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
