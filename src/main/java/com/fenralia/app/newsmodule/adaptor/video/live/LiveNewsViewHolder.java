/*
 * Caches a live row's extra views beside the base ones: the type label used for the live state,
 * the play mark and the video container. It also keeps the play listener given at creation, which
 * the live adaptor reads when wiring the mark. Any of these views is null if the layout lacks it.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * A live (type 3/10) row: the default row, the live state label and a play mark over the picture.
 */
public class LiveNewsViewHolder extends NewsListViewBaseStyleHolder {

    public boolean isEssenceList = false;
    public TextView liveState;
    public ImageView playIcon;
    public ViewGroup videoContainer;
    public PlayClickListener playClickListener;

    public LiveNewsViewHolder(View view, PlayClickListener playClickListener) {
        super(view);
        this.playClickListener = playClickListener;
        liveState = view.findViewById(R.id.newsTypeLabel);
        playIcon = view.findViewById(R.id.videoPlayIcon);
        videoContainer = view.findViewById(R.id.videoContainer);
    }
}
