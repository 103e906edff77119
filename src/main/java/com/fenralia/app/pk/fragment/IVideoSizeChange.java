package com.fenralia.app.pk.fragment;

/** Told the size of the video that the vertical player has started, to fit the render view. */
public interface IVideoSizeChange {
    void onVideoSize(int videoWidth, int videoHeight);
}
