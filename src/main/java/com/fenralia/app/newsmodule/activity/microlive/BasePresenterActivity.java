package com.fenralia.app.newsmodule.activity.microlive;

import android.os.Bundle;

import com.fenralia.app.newsmodule.activity.StyleSetActivity;

/**
 * A detail page (title bar, bottom bar, state view of StyleSetActivity) driven by a presenter,
 * which the subclass creates and which lives as long as the page.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends StyleSetActivity {

    protected P presenter;

    abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /** Finds the page's views; the subclass calls it once its layout is in. */
    public void initView() {
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }
}
