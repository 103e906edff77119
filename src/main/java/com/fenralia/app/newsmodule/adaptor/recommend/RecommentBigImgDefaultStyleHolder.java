/*
 * Caches the views of one recommended row and fills them from an ArticleItem in setItemViewData.
 * Video items (types 5 and 9) get a play mark. Its click passes the row, its video container and
 * the item to the PlayClickListener.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * A recommended big-picture row: picture, title, source; videos show a play mark that plays in
 * the picture's place.
 */
public class RecommentBigImgDefaultStyleHolder {

    public View itemView;
    public ViewGroup videoContainer;
    public ImageView bigImage;
    public ImageView playIcon;
    public TextView title;
    public TextView source;
    private final PlayClickListener playClickListener;

    public RecommentBigImgDefaultStyleHolder(View itemView, PlayClickListener playClickListener) {
        this.itemView = itemView;
        this.playClickListener = playClickListener;
        videoContainer = itemView.findViewById(R.id.videoContainer);
        bigImage = itemView.findViewById(R.id.bgImage);
        playIcon = itemView.findViewById(R.id.videoPlayIcon);
        title = itemView.findViewById(R.id.title);
        source = itemView.findViewById(R.id.authorName);
    }

    public void setItemViewData(final ArticleItem item) {
        if (title != null) title.setText(item.getTitle());
        if (source != null) {
            // An empty source hides the view, so rows without one show no gap.
            source.setVisibility(TextUtils.isEmpty(item.getReferName()) ? View.GONE : View.VISIBLE);
            source.setText(item.getReferName());
        }
        if (bigImage != null) {
            Glide.with(bigImage.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(bigImage);
        }
        // Only types 5 and 9 count as video; type 3, for example, hides the mark.
        boolean isVideo = item.getType() == 5 || item.getType() == 9;
        if (playIcon != null) {
            playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // Rows are reused, so the handler is cleared for non-video items; otherwise a recycled
            // row could still play the item it showed before.
            playIcon.setOnClickListener(isVideo && playClickListener != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickListener.onPlayIcoClick(itemView, videoContainer, item);
                }
            } : null);
        }
    }
}
