/*
 * Shows media items in a four-column grid backed by a MediaPresenter. onCreateView turns on the
 * presenter's auto-load. The presenter's showLoading and showItems calls open a loading dialog and
 * then hand the list to the adapter. Taps are forwarded to the callback set through
 * setItemCallback; while none is set, taps are ignored.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.adapter.MediaAdapter;
import com.dordavia.base.BaseFragment2;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.MediaInfo2;
import com.dordavia.mvp.presenter.MediaPresenter;
import com.dordavia.mvp.presenter.PresenterView;
import com.dordavia.mvp.view.MediaView;
import com.dordavia.utils.DialogUtils2;

import java.util.List;

/**
 * Grid of media items, four per row. A tap is passed to the select listener set through
 * setItemCallback.
 */
public class MediaFragment extends BaseFragment2 implements MediaView {
    private RecyclerView recyclerView;
    private MediaPickerFragment.ItemCallback selectListener;
    private MediaAdapter adapter;

    @Override
    public PresenterView getPresenter() {
        return createPresenter();
    }

    public static MediaFragment newInstance() {
        Bundle args = new Bundle();
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base onCreate runs.
        this.debugName = "VideoFragment";
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_layout;
    }

    public MediaPresenter<MediaView> createPresenter() {
        return new MediaPresenter<>(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MediaPresenter) presenter).setAutoLoad(true);
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MediaAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener<MediaInfo2>() {
            @Override
            public void onItemClick(int position, final MediaInfo2 data) {
                if (selectListener != null) {
                    selectListener.onItemSelected(data);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setItemCallback(MediaPickerFragment.ItemCallback listener) {
        this.selectListener = listener;
    }

    @Override
    public void showItems(List<MediaInfo2> items) {
        // The loading dialog is hidden before the adapter receives the items.
        DialogUtils2.hideLoading();
        adapter.setData(true, items);
    }

    @Override
    public void showLoading() {
        DialogUtils2.showLoading(getContext(), R.string.isloading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view, list and adapter references are dropped here so the destroyed fragment no
        // longer holds them.
        rootView = null;
        recyclerView = null;
        adapter = null;
    }
}
