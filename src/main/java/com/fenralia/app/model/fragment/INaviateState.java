package com.fenralia.app.model.fragment;

/**
 * A tab page told when it is chosen and when another tab is.
 */
public interface INaviateState {
    void choosed();

    void unChosoed();
}
