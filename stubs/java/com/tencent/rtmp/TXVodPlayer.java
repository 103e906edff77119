// Stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp.TXVodPlayer), written from
// the calls the app makes on it (through the SuperPlayer module): on-demand playback into a
// TXCloudVideoView, with times in seconds and volume from 0 to 100.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final MediaEngine engine;

    public TXVodPlayer(Context context) {
        engine = new MediaEngine(context);
    }

    public void setPlayerView(TXCloudVideoView view) {
        engine.setView(view);
    }

    public void setVodListener(final ITXVodPlayListener listener) {
        engine.setEventSink(listener == null ? null : (event, param) -> listener.onPlayEvent(this, event, param));
    }

    public int startPlay(String url) {
        return engine.start(url);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public int stopPlay(boolean clearLastFrame) {
        return engine.stop();
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public void seek(int seconds) {
        engine.seekSeconds(seconds);
    }

    public float getDuration() {
        return engine.durationSeconds();
    }

    public float getCurrentPlaybackTime() {
        return engine.positionSeconds();
    }

    public void setAutoPlay(boolean autoPlay) {
        engine.setAutoPlay(autoPlay);
    }

    public void setMute(boolean mute) {
        engine.setMute(mute);
    }

    public void setAudioPlayoutVolume(int volume) {
        engine.setVolume(volume);
    }
}
