// Stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp.TXLivePlayer), written from
// the calls the app makes on it (through the SuperPlayer module): live playback into a
// TXCloudVideoView, which the app mutes and unmutes.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final MediaEngine engine;

    public TXLivePlayer(Context context) {
        engine = new MediaEngine(context);
    }

    public void setPlayerView(TXCloudVideoView view) {
        engine.setView(view);
    }

    public void setPlayListener(final ITXLivePlayListener listener) {
        engine.setEventSink(listener == null ? null : listener::onPlayEvent);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public int startPlay(String url, int type) {
        return engine.start(url);
    }

    public int stopPlay(boolean clearLastFrame) {
        return engine.stop();
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public void setMute(boolean mute) {
        engine.setMute(mute);
    }
}
