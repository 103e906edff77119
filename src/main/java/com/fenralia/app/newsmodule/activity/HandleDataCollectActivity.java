package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;

/**
 * The base of full-screen item pages (the short-video feed): no title bar, the article shown, a
 * comment box, whether videos may play (only while the page is in front), and the reading start
 * time for the statistics.
 */
public abstract class HandleDataCollectActivity extends BaseBackActivity {

    public ArticleItem articleItem;
    protected CommentPopupWindow commentDialogFram;
    /** False while the page is not in front: players must not start then. */
    public boolean isCanPlayVideo;
    protected boolean supportSwipe = true;
    protected long pageStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentDialogFram = new CommentPopupWindow(this);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /** Whether a swipe from the edge closes the page. */
    public void setSupportSwipe(boolean support) {
        supportSwipe = support;
    }

    public void onPageStart() {
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanPlayVideo = true;
    }

    @Override
    protected void onPause() {
        isCanPlayVideo = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
        super.onDestroy();
    }
}
