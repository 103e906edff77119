/*
 * Binds an article into the large video card: once the base holder fills the shared views, this
 * turns the row into a video tile. The tile has a 194dp image area, a centered 64dp play icon, a
 * play count read from the raw article JSON, and a cover tap that may require login before
 * reaching the play listener. Only the two-argument constructor sets the listener; without it,
 * cover taps do nothing.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.utils.DisplayUtil;

import java.util.Locale;

public class VideoNewsExtraStyleHolderTag extends ExtraBaseStyleViewHolderTag {
    public VideoNewsExtraStyleHolderTag(View view) {
        super(view);
    }

    PlayClickListener playClickListener;
    public VideoNewsExtraStyleHolderTag(View view, PlayClickListener playClickListener) {
        super(view);
        this.playClickListener = playClickListener;
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem item, boolean ignoreCount) {
        // The base call runs first, so every visibility set below overrides what the base holder
        // chose for the same views.
        super.setExtraStyleNewsItemData(item, ignoreCount);
        videoPlayIcon.setVisibility(View.VISIBLE);
        videoDurationTxt.setVisibility(View.VISIBLE);
        newsCommentLabel.setVisibility(View.GONE);
        guideImg.setOnClickListener(v -> {
            if (playClickListener != null) {

                // When the server config requires login to play (value 1), a logged-out user is
                // sent to login and the play callback is skipped; any other value plays directly.
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (!UserInfo.isLogin(itemView.getContext())) {
                        LoginUtils.invokeLogin(itemView.getContext());
                        return;
                    }
                }
                playClickListener.onPlayIcoClick(view, imgLayout, item);
            }
        });

        // 播放数设置
        try {
            // A missing hitCount yields -1 and hides the count, while 0 is still shown as "0"; a
            // null orginDataObject throws into the catch, which also hides it.
            int playCount = item.orginDataObject.optInt("hitCount", -1);
            if (playCount >= 0) {
                playedTime.setVisibility(View.VISIBLE);
                playedTime.setText(String.format(Locale.getDefault(), "%d", playCount));
            } else {
                playedTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            playedTime.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams imgParams = imgLayout.getLayoutParams();
        // Fixed 194dp height, converted to pixels for the current screen density.
        imgParams.height = DisplayUtil.dip2px(getContext(), 194);
        imgLayout.setLayoutParams(imgParams);

        bottomVideoContentLayout.setVisibility(View.GONE);
        mVideoTitle.setText(item.getTitle());
        videoPlayIcon.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_video_play,
                getContext().getTheme()));
        // Moves the play icon from the bottom edge to the center of its parent; the cast requires
        // that parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoPlayIcon.getLayoutParams();
        layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams1.width = DisplayUtil.dip2px(getContext(), 64);
        layoutParams1.height = DisplayUtil.dip2px(getContext(), 64);
        videoPlayIcon.setLayoutParams(layoutParams1);
        virtualLabel.setVisibility(View.GONE);

        if (TextUtils.isEmpty(item.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        } else {
            videoDurationTxt.setVisibility(View.VISIBLE);
        }
        videoDurationTxt.setVisibility(View.GONE);

    }

    /**
     * blankSize has no effect; this only delegates to the two-argument form.
     */
    public void setExtraStyleNewsItemData(ArticleItem item, boolean ignoreCount
            , int blankSize) {
        setExtraStyleNewsItemData(item, ignoreCount);
    }


}
