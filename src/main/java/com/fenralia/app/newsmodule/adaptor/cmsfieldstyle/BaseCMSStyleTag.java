package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;

import java.util.Locale;

/**
 * Base of a CMS custom style (a row look the CMS chose for one article): its view, the lookup of
 * its parts (getView, done once by inflate) and the helpers the styles share.
 */
public abstract class BaseCMSStyleTag {

    public View view;
    public View itemView;
    /** loads the source's small icon in front of the source name */
    public TextViewTarget textViewTarget;
    /** size of that icon, px */
    public int[] sizeArr;
    private boolean inflated = false;

    public BaseCMSStyleTag(View view) {
        this.view = view;
        this.itemView = view;
        int size = view.getResources().getDimensionPixelSize(R.dimen.dimen15);
        sizeArr = new int[]{size, size};
    }

    /** Looks the style's views up, the first time only. */
    public void inflate() {
        if (!inflated) {
            getView();
            inflated = true;
        }
    }

    public abstract void getView();

    public abstract void setCMSStyleItemData(ArticleItem item);

    /** "" for no comments, else the count (over 10000 as "1.2万") with "评论". */
    public String serializeCommentNum(long count, ArticleItem item) {
        if (count <= 0) return "";
        String number = count >= 10000 ? String.format(Locale.getDefault(), "%.1f万", count / 10000f) : String.valueOf(count);
        return number + view.getResources().getString(R.string.news_comment_label);
    }

    /**
     * Large counts (over 999) show as "999+" with the interaction icon; returns whether it did so
     * (the caller then shows the plain count).
     */
    public boolean setInteractSpecialIcon(TextView textView, long count) {
        if (count > 999) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("999+");
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.news_interact_icon, 0, 0, 0);
            return true;
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        return false;
    }

    /** Labels videos, topics, lives and photo sets; other articles get no label. */
    public void setNewsTypeLabel(TextView label, ArticleItem item) {
        if (label == null) return;
        int res;
        switch (item.getType()) {
            case 2:
                res = R.string.news_type_photos;
                break;
            case 5:
            case 9:
                res = R.string.news_type_video;
                break;
            case 8:
                res = R.string.news_topic_label;
                break;
            case 3:
            case 10:
            case 15:
                res = R.string.news_live_label;
                break;
            default:
                res = 0;
        }
        label.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) label.setText(res);
    }

    /**
     * Puts the date at the row's end (alignEnd, when the view anchorId beside it is gone) or just
     * before anchorId.
     */
    public void updateRightPublishDateLp(TextView date, boolean alignEnd, int anchorId) {
        if (!(date.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) date.getLayoutParams();
        if (alignEnd) {
            lp.removeRule(RelativeLayout.START_OF);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.START_OF, anchorId);
        }
        date.setLayoutParams(lp);
    }
}
