// Part of the stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp): the playback
// both players share, done by the platform's MediaPlayer into a TXCloudVideoView. It keeps whether
// it is prepared and playing, the position and the duration.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

class MediaEngine {
    private final Context context;
    private MediaPlayer player;
    private TXCloudVideoView view;
    private boolean prepared;
    private boolean playing;
    private boolean autoPlay = true;
    private boolean mute;
    private float volume = 1f;
    private EventSink sink;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing) {
                Bundle b = new Bundle();
                b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, player.getCurrentPosition());
                b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, player.getDuration());
                send(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
                handler.postDelayed(this, 500);
            }
        }
    };

    /** Gets the player's events (TXLiveConstants codes). */
    interface EventSink {
        void onEvent(int event, Bundle param);
    }

    MediaEngine(Context context) {
        this.context = context;
    }

    void setEventSink(EventSink s) {
        sink = s;
    }

    private void send(int event, Bundle param) {
        if (sink != null) {
            sink.onEvent(event, param == null ? new Bundle() : param);
        }
    }

    private void began() {
        playing = true;
        send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    void setView(TXCloudVideoView v) {
        if (view != null) {
            view.setSurfaceListener(null);
        }
        view = v;
        if (v != null) {
            v.setSurfaceListener(new TXCloudVideoView.SurfaceListener() {
                @Override
                public void onSurface(Surface surface) {
                    if (player != null) {
                        player.setSurface(surface);
                    }
                }
            });
        }
    }

    /** Starts loading url; 0 when it is under way, -1 when the address can't be played. */
    int start(String url) {
        stop();
        if (url == null || url.isEmpty()) {
            return -1;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            // Only what the platform's MediaPlayer can open will play here; an RTMP address, which
            // the real live player plays, fails either at this call or while preparing.
            mp.setDataSource(context, android.net.Uri.parse(url));
        } catch (Exception e) {
            mp.release();
            player = null;
            return -1;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                prepared = true;
                applyVolume();
                send(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, null);
                if (autoPlay) {
                    p.start();
                    // The first-frame event is sent as soon as playback starts, before any frame
                    // is drawn; the real player sends it once the first video frame arrives.
                    send(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, null);
                    began();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                playing = false;
                send(TXLiveConstants.PLAY_EVT_PLAY_END, null);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                playing = false;
                // Every MediaPlayer error is reported as a network disconnect, whatever what and
                // extra say; the real player keeps that code for a lost connection and has other
                // codes for other failures.
                send(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, null);
                return true;
            }
        });
        if (view != null) {
            setView(view);
        }
        mp.prepareAsync();
        send(TXLiveConstants.PLAY_EVT_PLAY_LOADING, null);
        return 0;
    }

    void pause() {
        if (player != null && prepared && playing) {
            player.pause();
            playing = false;
        }
    }

    void resume() {
        if (player != null && prepared && !playing) {
            player.start();
            began();
        }
    }

    int stop() {
        if (player == null) {
            return -1;
        }
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        playing = false;
        mp.release();
        return 0;
    }

    boolean isPlaying() {
        return playing;
    }

    void seekSeconds(float seconds) {
        if (player != null && prepared) {
            player.seekTo((int) (seconds * 1000));
        }
    }

    float durationSeconds() {
        return player != null && prepared ? player.getDuration() / 1000f : 0f;
    }

    float positionSeconds() {
        return player != null && prepared ? player.getCurrentPosition() / 1000f : 0f;
    }

    void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    void setMute(boolean m) {
        mute = m;
        applyVolume();
    }

    /** Volume from 0 to 100. */
    void setVolume(int percent) {
        volume = Math.max(0, Math.min(100, percent)) / 100f;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float v = mute ? 0f : volume;
            player.setVolume(v, v);
        }
    }
}
