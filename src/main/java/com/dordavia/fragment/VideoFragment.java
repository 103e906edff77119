package com.dordavia.fragment;

import com.dordavia.mvp.presenter.MediaPresenter;
import com.dordavia.mvp.view.MediaView;

/**
 * The video page of the media picker: the photo page's grid over the gallery's videos.
 */
public class VideoFragment extends MediaFragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public MediaPresenter<MediaView> createPresenter() {
        return new MediaPresenter<>(getContext(), true);
    }
}
