package com.dordavia;

/**
 * The preview player of an editing screen, as its tool fragments drive it. Times in ms.
 */
public interface PlaybackHost {
    boolean isPlaying();

    void play();

    void pause();

    void seekTo(int timeMs);

    int getDuration();

    int getCurrentPosition();
}
