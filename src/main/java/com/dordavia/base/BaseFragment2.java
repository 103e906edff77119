/*
 * Fragments extending this supply a layout, a view setup and a presenter. onCreateView inflates
 * the layout, calls initViews, then asks for the presenter. It attaches the fragment only when the
 * presenter is a MediaPresenter and the fragment is a MediaView. onDestroyView detaches any
 * presenter, attached or not.
 */
package com.dordavia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dordavia.mvp.presenter.MediaPresenter;
import com.dordavia.mvp.presenter.PresenterView;

/**
 * Base of the editor's MVP pages: inflates getLayoutId(), lets the page find its views, then
 * attaches the page's presenter to it.
 */
public abstract class BaseFragment2 extends Fragment {
    protected String debugName = getClass().getSimpleName();
    protected View rootView;
    protected PresenterView presenter;

    public abstract PresenterView getPresenter();

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs before getPresenter, so the views exist when the presenter is made.
        initViews(rootView);
        presenter = getPresenter();
        if (presenter instanceof MediaPresenter && this instanceof com.dordavia.mvp.view.MediaView) {
            ((MediaPresenter) presenter).attachView((com.dordavia.mvp.view.MediaView) this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
}
