/*
 * Gives every VideoPlayerListener callback an empty body, so a subclass overrides only the events
 * it handles and the rest are dropped.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * A VideoPlayerListener that ignores every call; listeners override the ones they need.
 */
public class VideoPlayerListenerImpl implements VideoPlayerListener {
    @Override
    public void onPrepared(int index) {
    }

    @Override
    public void oncomplete(int index) {
    }

    @Override
    public void onSeek(int index, long position, long duration) {
    }

    @Override
    public void onSeekComplete(int index) {
    }

    @Override
    public void onstop(int index) {
    }

    @Override
    public void onpause(int index) {
    }

    @Override
    public void onResume(int index) {
    }

    @Override
    public void onFirstFrames(int index) {
    }

    /**
     * what and extra come from the player as they are; this class reads neither.
     */
    @Override
    public void onError(int index, int what, int extra) {
    }

    @Override
    public void ontoggleFullScreen(int index, boolean isFull) {
    }

    @Override
    public void onstartBuffer(int index) {
    }

    @Override
    public void onPlayingBufferCache(int index, int percent) {
    }

    @Override
    public void onEndBuffer(int index) {
    }

    @Override
    public void onVideoTimeUpdate(int index, int seconds) {
    }

    /**
     * This is the one callback with no player index, so a listener can't tell from it which player
     * finished.
     */
    @Override
    public void onVideoComletionAd() {
    }
}
