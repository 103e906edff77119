package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Views of a big-picture row without divider: the picture (in a container a video plays in), the
 * play mark, the title and the bottom gap (hidden under the last row).
 */
public class BigImageNoSliceLineHolder {

    public View itemView;
    public ViewGroup videoContainer;
    public ImageView bigImage;
    public ImageView playIcon;
    public TextView title;
    public TextView pubdate;
    public View bottomSpace;
    public PlayClickListener playClickListener;

    public BigImageNoSliceLineHolder(View itemView, PlayClickListener playClickListener) {
        this.itemView = itemView;
        this.playClickListener = playClickListener;
        videoContainer = itemView.findViewById(R.id.videoContainer);
        bigImage = itemView.findViewById(R.id.bgImage);
        playIcon = itemView.findViewById(R.id.videoPlayIcon);
        title = itemView.findViewById(R.id.title);
        pubdate = itemView.findViewById(R.id.time_label);
        bottomSpace = itemView.findViewById(R.id.divider);
    }
}
