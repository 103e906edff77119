package com.fenralia.app.appfactory.view;

/** Told when a {@link FaceBookImage} has shown its picture or failed to. */
public interface FaceBookImgLoadingListener {
    void onComplete();

    void loadFailed();
}
