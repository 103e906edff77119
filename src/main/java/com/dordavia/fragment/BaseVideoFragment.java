package com.dordavia.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the media picker pages: a title and the page's root view.
 */
public abstract class BaseVideoFragment extends Fragment {
    protected String title;
    protected View rootView;

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
}
