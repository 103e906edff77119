package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The catalog-style parts of a video row. Style 1 is the video card (extraVideoStyleLayout1, a
 * ViewStub until first used, bound by extraVideoStyle1Holder); style 2 is the big picture card
 * (spysholder).
 */
public class VideoNewsExtraStyleHolder {

    public View view;
    public View extraVideoStyleLayout1;
    public VideoNewsExtraStyleHolderTag extraVideoStyle1Holder;
    public View spBigImgLayout;
    public SpBigImgStyleHolder spysholder;

    public VideoNewsExtraStyleHolder(View view) {
        this.view = view;
        extraVideoStyleLayout1 = view.findViewById(R.id.extraVideoStyleLayout1);
        spBigImgLayout = view.findViewById(R.id.spBigImgLayout);
    }

    public void initExtraVideoStyle1Holder() {
        extraVideoStyle1Holder = new VideoNewsExtraStyleHolderTag(extraVideoStyleLayout1);
    }

    public void initExtraVideoStyle1Holder(PlayClickListener playClickListener) {
        extraVideoStyle1Holder = new VideoNewsExtraStyleHolderTag(extraVideoStyleLayout1, playClickListener);
    }

    /** Shows the big picture card (inflated on first use) in place of the video card. */
    public void setSpBigImgstyle(PlayClickListener playClickListener) {
        if (spBigImgLayout instanceof ViewStub) {
            spBigImgLayout = ((ViewStub) spBigImgLayout).inflate();
        }
        if (extraVideoStyleLayout1 != null && !(extraVideoStyleLayout1 instanceof ViewStub)) {
            extraVideoStyleLayout1.setVisibility(View.GONE);
        }
        spBigImgLayout.setVisibility(View.VISIBLE);
        if (spysholder == null) {
            spysholder = new SpBigImgStyleHolder(spBigImgLayout, playClickListener);
        }
    }

    /** The big picture card of a video. */
    public static class SpBigImgStyleHolder extends RecommentBigImgDefaultStyleHolder {
        public SpBigImgStyleHolder(View itemView, PlayClickListener playClickListener) {
            super(itemView, playClickListener);
        }

        public void update(ArticleItem item) {
            setItemViewData(item);
        }
    }
}
