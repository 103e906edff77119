package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * Told of a VideoPlayer's playback; each call carries the index of the video in its list.
 */
public interface VideoPlayerListener {
    void onPrepared(int index);

    void oncomplete(int index);

    void onSeek(int index, long position, long duration);

    void onSeekComplete(int index);

    void onstop(int index);

    void onpause(int index);

    void onResume(int index);

    void onFirstFrames(int index);

    void onError(int index, int what, int extra);

    void ontoggleFullScreen(int index, boolean isFull);

    void onstartBuffer(int index);

    void onPlayingBufferCache(int index, int percent);

    void onEndBuffer(int index);

    void onVideoTimeUpdate(int index, int seconds);

    void onVideoComletionAd();
}
