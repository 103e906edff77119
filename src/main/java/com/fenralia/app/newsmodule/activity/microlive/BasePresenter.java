package com.fenralia.app.newsmodule.activity.microlive;

/**
 * Loads data for one view and hands the results back to it until destory(); answers that arrive
 * afterwards are dropped (subclasses check isDispose).
 */
public abstract class BasePresenter<V extends IView> {

    private V view;
    protected boolean isDispose = false;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void destory() {
        isDispose = true;
        view = null;
    }
}
