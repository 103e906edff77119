/*
 * Callback receiving a LocalMediaWithState to delete, plus an add hook that does nothing by
 * default.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;

public interface OnDeleteListener {
    void onDelete(LocalMediaWithState localMedia);
    default void add() {
    };
}
