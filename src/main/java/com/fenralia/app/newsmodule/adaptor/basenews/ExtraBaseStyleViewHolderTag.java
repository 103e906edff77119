/*
 * Binds one list item whose main content is a large guide image with a title and a comment or
 * interaction count, with every video element hidden except the duration text. The constructor
 * looks up the child views and records the comment labels' original drawables and backgrounds.
 * setExtraStyleNewsItemData then sizes the image box from the screen width, loads the logo and
 * applies the pay tips to the title. Finally it puts either the comment count or the interaction
 * count on both labels, restoring the recorded look when comments are shown.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ExtraBaseStyleViewHolderTag extends BaseExtraStyleViewHolder{
    public TextView playedTime;
    public TextView videoDurationTxt;
    public ImageView videoPlayIcon;
    public TextView videoCommentLabel;
    public NetImageViewX guideImg;
    public TextView newsCommentLabel;
    public TextView newsTitile;
    public RelativeLayout imgLayout;
    public View bottomVideoContentLayout;
    public TextView mVideoTitle;
    public View virtualLabel;
    /**
     * Original start/top/end/bottom compound drawables and backgrounds of the two labels, captured
     * once so that a recycled holder can undo the icon and transparent background set by the
     * interaction branch.
     */
    private Drawable[] newsCommentDrawables;
    private Drawable newsCommentBackground;
    private Drawable[] videoCommentDrawables;
    private Drawable videoCommentBackground;
    public ExtraBaseStyleViewHolderTag(View view) {
        super(view);
        newsTitile = view.findViewById(R.id.newsTitile);
        newsCommentLabel = view.findViewById(R.id.newsCommentLabel);
        videoDurationTxt = view.findViewById(R.id.videoDurationTxt);
        playedTime = view.findViewById(R.id.playedTime);
        videoCommentLabel = view.findViewById(R.id.videoCommentLabel);
        videoPlayIcon = view.findViewById(R.id.videoPlayIcon);
        guideImg = view.findViewById(R.id.guideImg);
        imgLayout = view.findViewById(R.id.imgLayout);
        bottomVideoContentLayout = view.findViewById(R.id.bottomVideoContentLayout);
        virtualLabel=view.findViewById(R.id.virtualLabel);
        mVideoTitle = view.findViewById(R.id.video_title);
        // These are read before any binding, so they hold the layout's own drawables and not ones
        // set for an earlier item.
        newsCommentDrawables = newsCommentLabel.getCompoundDrawablesRelative();
        newsCommentBackground = newsCommentLabel.getBackground();
        videoCommentDrawables = videoCommentLabel.getCompoundDrawablesRelative();
        videoCommentBackground = videoCommentLabel.getBackground();
    }

    public void setExtraStyleNewsItemData(ArticleItem item, boolean isAllowComment) {

       // Each bind starts from the video views hidden, so a recycled holder keeps nothing from its
       // last item; only the duration may be turned back on below.
       videoPlayIcon.setVisibility(View.GONE);
       videoDurationTxt.setVisibility(View.GONE);
       playedTime.setVisibility(View.GONE);
       bottomVideoContentLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams imgLayoutParams = imgLayout.getLayoutParams();
        // The image box is half as tall as the content width, for example (1080 - 2 * 30) / 2 =
        // 510 pixels on a 1080-pixel-wide screen with a 30-pixel side margin.
        int totalPadding = view.getContext().getResources().getDimensionPixelSize((R.dimen.appfactory_liststyle_marginlr)) * 2;
        imgLayoutParams.height = (view.getContext().getResources().getDisplayMetrics().widthPixels - totalPadding) / 2;
        imgLayout.setLayoutParams(imgLayoutParams);
        guideImg.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        guideImg.setDefaultRes();
        guideImg.load(item.getLogo(), true);
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        String commentString = "" + item.getCommentCount();
        //播放量
        String playCountString = "";
        // The play count text is always cleared here, and playedTime stays hidden.
        playedTime.setText(playCountString);
        videoDurationTxt.setText(item.getProp4());
        // Duration text from prop4 is shown only when it is non-empty.
        if (TextUtils.isEmpty(item.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        } else {
            videoDurationTxt.setVisibility(View.VISIBLE);
        }

        // Interaction counts win over comments, but only when the item carries a show-switch
        // object that allows them.
        boolean showInteractFlag = item.mShowSwitch!=null && item.mShowSwitch.allowShowInteractionCount;
        // Comments need both the caller's permission and the item's own comment flag equal to "1".
        boolean showCommentFlag = isAllowComment && "1".equals(item.getIsComment());

        // Restoring the captured drawables and background here undoes what the else branch set if
        // this holder last showed an interaction count.
        if (!showInteractFlag) {
            newsCommentLabel.setCompoundDrawablesRelative(newsCommentDrawables[0], newsCommentDrawables[1], newsCommentDrawables[2], newsCommentDrawables[3]);
            newsCommentLabel.setBackground(newsCommentBackground);
            videoCommentLabel.setCompoundDrawablesRelative(videoCommentDrawables[0], videoCommentDrawables[1], videoCommentDrawables[2], videoCommentDrawables[3]);
            videoCommentLabel.setBackground(videoCommentBackground);
            newsCommentLabel.setText(commentString);
            newsCommentLabel.setVisibility((showCommentFlag && !TextUtils.isEmpty(commentString)) ? View.VISIBLE : View.GONE);

            videoCommentLabel.setText(commentString);
            videoCommentLabel.setVisibility((showCommentFlag && !TextUtils.isEmpty(commentString)) ? View.VISIBLE : View.GONE);
        } else {
            //互动数量需要显示
            newsCommentLabel.setText("" + item.getInteractionCount());
            // newDrawable gives each label its own Drawable instance built from the resource, and
            // the intrinsic-bounds setter sizes it without any manual setBounds call.
            newsCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.getContext(), getInteractDrawableId()).getConstantState().newDrawable(), null, null, null);
            // A zero colour makes the background fully transparent, and the label stays visible
            // whatever the comment flag is.
            newsCommentLabel.setBackgroundColor(0);
            newsCommentLabel.setVisibility(View.VISIBLE);

            videoCommentLabel.setText("" + item.getInteractionCount());
            videoCommentLabel.setVisibility(View.VISIBLE);
            videoCommentLabel.setBackgroundColor(0);
            videoCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.getContext(), getInteractDrawableId()).getConstantState().newDrawable(), null, null, null);
        }
    }
}
