package com.dordavia.mvp.presenter;

/**
 * A presenter of the editor's MVP screens: it is attached to its view and let go with it.
 */
public interface PresenterView {
    void detachView();
}
