package com.dordavia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the editor's fragments that host other fragments: inflates getLayoutId() and lets the
 * fragment set its views up.
 */
public abstract class BaseFragmentHost extends Fragment {
    protected String fragmentTag = getClass().getSimpleName();
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
