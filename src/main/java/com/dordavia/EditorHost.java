package com.dordavia;

import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;

/**
 * The editing screen that hosts the editor's tool fragments (dubbing, music, graffiti, collage,
 * background, volume, animated text): its player, its edit and its navigation.
 */
public interface EditorHost {

    /** Player events, reported to every registered listener. Times are in ms. */
    interface EditorStateListener {
        void onPrepared();

        void onProgress(int position, int duration);

        void onCompleted();
    }

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    void seekTo(int ms);

    void start();

    void pause();

    /** Rebuilds the preview from the edit; onlyMusic rebuilds the sound only. */
    void reload(boolean onlyMusic);

    /** Leaves the tool keeping its changes. */
    void onSure();

    /** Leaves the tool dropping its changes. */
    void onBack();

    VirtualVideo getVirtualVideo();

    VirtualVideoView getPlayer();

    /** The engine's editor of the current edit (mix factors, voice filters). */
    VirtualVideo getEditor();

    void setAutoRepeat(boolean repeat);

    void setPreviewing(boolean previewing);

    void addStateListener(EditorStateListener listener);

    void removeStateListener(EditorStateListener listener);
}
