package com.fenralia.app.interactsdk.ui.iview;

import com.fenralia.app.interactsdk.model.AmbushDetail;

/** A screen that shows an interaction's detail, or goes on when there is none. */
public interface InteractDataIView {
    void showInteractData(AmbushDetail detail);

    void noInteract();
}
