package com.fenralia.app.newsmodule.activity.microlive;

/**
 * A screen driven by a {@link BasePresenter}; destory() is its end, after which the presenter
 * no longer calls it.
 */
public interface IView {
    void destory();
}
