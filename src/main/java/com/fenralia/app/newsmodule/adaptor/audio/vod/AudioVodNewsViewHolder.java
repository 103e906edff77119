package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * An audio row: the default row plus an audio mark and the audio's title.
 */
public class AudioVodNewsViewHolder extends NewsListViewBaseStyleHolder {

    public boolean isEssenceList = false;
    public ImageView audioIcon;
    public TextView audioTitle;

    public AudioVodNewsViewHolder(View view) {
        super(view);
        audioIcon = view.findViewById(R.id.audioIcon);
        audioTitle = view.findViewById(R.id.audioTitle);
    }
}
