/*
 * Builds the shared frame of an article page on top of BaseBackActivity. onCreate creates the
 * comment popup and sets the title bar's "more" button from openTitleBarSetting. It then inflates
 * the bottom bar into the root view, ties each part to an overridable hook, and shows every part
 * but the back button. The bar's order comes from prepareOriginalViewMap, whose entries orderView
 * re-adds in insertion order; the show...WithConfig methods then toggle single parts, and hiding
 * the comment box makes the buttons share the width. The popup is released in onDestroy.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The frame of an article page: the title bar with a "more" button, and the bottom bar with
 * "write a comment", like, comments, collect and share. Subclasses give the page (getLayoutResID)
 * and answer the bar's taps through the on...Click hooks.
 */
public abstract class StyleSetActivity extends BaseBackActivity implements IButtonClickDataCollect {

    /**
     * Subclasses set the article; the comment hooks do nothing while it is null.
     */
    public ArticleItem articleItem;
    protected CommentPopupWindow commentDialogFram;
    protected LinearLayout bottomBarLayout;
    protected View bottomBack;
    protected TextView tvLetmeSay;
    protected LikeBadgeView likeBadgeView;
    protected LikeBadgeView commentBadgeView;
    protected ImageView bottomCollectionBtn;
    protected ImageView bottomShareBtn;
    /**
     * Starts with empty icon addresses; callers fill its ShowIcon in place, since getShowIcon
     * returns the same object each time.
     */
    protected NewsDetailStyleConfig newsDetailStyleConfig = new NewsDetailStyleConfig();
    /**
     * Zero until onPageStart stores the current time in milliseconds.
     */
    protected long pageStartTime;

    /** Icons of the bottom bar that the server may set (empty: the app's own icons). */
    public static class NewsDetailStyleConfig {
        private final ShowIcon showIcon = new ShowIcon();

        public ShowIcon getShowIcon() {
            return showIcon;
        }

        public static class ShowIcon {
            public String collection_button_on_icon = "";
            public String collection_button_un_icon = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both init steps read the inherited mTitlebar_MoreContainer and mRootView, so they come
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        commentDialogFram = new CommentPopupWindow(this);
        initTitleMore();
        initBottomBar();
    }

    private void initTitleMore() {
        mTitlebar_MoreContainer.setContentDescription(getString(R.string.article_more));
        mTitlebar_MoreContainer.setVisibility(openTitleBarSetting() ? View.VISIBLE : View.GONE);
    }

    private void initBottomBar() {
        // Inflating against mRootView gives the bar layout params of that parent. With
        // attachToRoot false the call returns the bar itself rather than the root, and the bar is
        // added on the next line.
        View bar = LayoutInflater.from(this).inflate(R.layout.article_style_set_bottom_bar, (ViewGroup) mRootView, false);
        ((ViewGroup) mRootView).addView(bar);
        bottomBarLayout = bar.findViewById(R.id.bottomBarLayout);
        bottomBack = bar.findViewById(R.id.bottomBack);
        tvLetmeSay = bar.findViewById(R.id.tvLetmeSay);
        likeBadgeView = bar.findViewById(R.id.likeBadgeView);
        commentBadgeView = bar.findViewById(R.id.commentBadgeView);
        bottomCollectionBtn = bar.findViewById(R.id.bottomCollectionBtn);
        bottomShareBtn = bar.findViewById(R.id.bottomShareBtn);
        bottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvLetmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLetMeSayClick();
            }
        });
        likeBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });
        bar.findViewById(R.id.linear_comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });
        bar.findViewById(R.id.linear_collect_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the collect area are dropped while the button is disabled, so a subclass
                // can block repeat taps during a request by disabling it.
                if (bottomCollectionBtn.isEnabled()) {
                    onCollectClick();
                }
            }
        });
        bar.findViewById(R.id.linear_share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        // The parts are reordered first, then given their starting visibility: back hidden, all
        // others shown. Subclasses change this afterwards.
        orderView();
        showBottomBack(false);
        showLetMeSayWithConfig(true);
        showLikeButtonWithConfig(true);
        showCommentButtonWithConfig(true);
        showCollectWithConfig(true);
        showShareWithConfig(true);
    }

    /** The bar's parts by name, in the order of the layout. */
    protected Map<String, View> prepareOriginalViewMap() {
        // LinkedHashMap keeps insertion order, and orderView uses that order on screen. A subclass
        // can override this to reorder the bar, or drop a part by leaving it out or mapping it to
        // null.
        Map<String, View> map = new LinkedHashMap<>();
        map.put("comment_box", tvLetmeSay);
        map.put("good_button", bottomBarLayout.findViewById(R.id.linear_like_layout));
        map.put("comment_button", bottomBarLayout.findViewById(R.id.linear_comment_layout));
        map.put("collection_button", bottomBarLayout.findViewById(R.id.linear_collect_layout));
        map.put("share_button", bottomBarLayout.findViewById(R.id.linear_share_layout));
        return map;
    }

    /** Puts the bar's parts in order: the comment box first, then the buttons. */
    protected void orderView() {
        Map<String, View> viewMap = prepareOriginalViewMap();
        // The map is built before removeAllViews because its lookups go through
        // bottomBarLayout.findViewById, which finds nothing once the children are removed. A child
        // that is not in the map stays out of the bar.
        bottomBarLayout.removeAllViews();
        for (View view : viewMap.values()) {
            if (view != null) {
                bottomBarLayout.addView(view);
            }
        }
    }

    /** With the comment box hidden the buttons share the bar's width. */
    protected void layoutBottomView(boolean letMeSayShow) {
        String[] names = {"good_button", "comment_button", "collection_button", "share_button"};
        Map<String, View> viewMap = prepareOriginalViewMap();
        for (String name : names) {
            View view = viewMap.get(name);
            // A missing part, or one whose params are not LinearLayout ones, is skipped rather
            // than cast.
            if (view == null || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                continue;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // With the box shown, each button wraps its content. With it hidden, each gets width 0
            // and weight 1, so four visible buttons take a quarter of the bar each.
            lp.width = letMeSayShow ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            lp.weight = letMeSayShow ? 0 : 1;
            view.setLayoutParams(lp);
        }
    }

    protected void showView(boolean show, View view) {
        // A null view is ignored, so a part the layout lacks can be toggled without a check.
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showBottomBack(boolean show) {
        showView(show, bottomBack);
    }

    public void showLetMeSayWithConfig(boolean show) {
        showView(show, tvLetmeSay);
        // The buttons are laid out again on each call, since their width depends on whether the
        // box takes space.
        layoutBottomView(show);
    }

    public void showLikeButtonWithConfig(boolean show) {
        showView(show, bottomBarLayout.findViewById(R.id.linear_like_layout));
    }

    public void showCommentButtonWithConfig(boolean show) {
        showView(show, bottomBarLayout.findViewById(R.id.linear_comment_layout));
    }

    public void showCollectWithConfig(boolean show) {
        showView(show, bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    public void showShareWithConfig(boolean show) {
        showView(show, bottomBarLayout.findViewById(R.id.linear_share_layout));
    }

    /** The comment box and the comment button, together. */
    public void showCommentRelativeView(boolean show) {
        showLetMeSayWithConfig(show);
        showCommentButtonWithConfig(show);
    }

    /** Comments are open unless the article closes them (isComment "0"). */
    public boolean isShowComment(ArticleItem item) {
        // A null item gives false. An item whose isComment is null, "1" or anything but "0" gives
        // true.
        return item != null && !"0".equals(item.getIsComment());
    }

    /** Whether the title bar's colours are the app's defaults (true) or the page's own. */
    protected boolean getBarTextColorIsDefault() {
        return true;
    }

    /** Whether the title bar shows its "more" button from the start. */
    protected boolean openTitleBarSetting() {
        return false;
    }

    /** Marks when reading began (for the reading time). */
    public void onPageStart() {
        pageStartTime = System.currentTimeMillis();
    }

    /** Fades the page in. */
    public void showPageTransition() {
        if (mRootView != null) {
            mRootView.setAlpha(0f);
            // The root starts fully transparent and fades to opaque over 200 ms.
            mRootView.animate().alpha(1f).setDuration(200).start();
        }
    }

    protected void onLetMeSayClick() {
        if (articleItem == null) {
            return;
        }
        // The popup reads the article it posts against, so the article is handed over before each
        // show; the popup is anchored on the root view.
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    protected void onCommentClick() {
        if (articleItem == null) {
            return;
        }
        Intent intent = new Intent(this, XCommentActivity.class);
        intent.putExtra("data", articleItem);
        startActivity(intent);
    }

    /**
     * Like, share and collect do nothing here; subclasses that show those buttons override them.
     */
    protected void onLikeClick() {
    }

    protected void onShareClick() {
    }

    protected void onCollectClick() {
    }

    @Override
    public void collectLike(boolean like, String catalogId, String articleId) {
        // Only logs the like and its ids under the inherited TAG.
        Log.i(TAG, (like ? "like " : "unlike ") + "catalog=" + catalogId + " article=" + articleId);
    }

    @Override
    public void collectForward(String url, String platform, String catalogId, String articleId, String source, String title) {
        Log.i(TAG, "forward to " + platform + " catalog=" + catalogId + " article=" + articleId + " url=" + url);
    }

    @Override
    protected void onDestroy() {
        if (commentDialogFram != null) {
            // The popup is released before the superclass's onDestroy runs.
            commentDialogFram.destory();
        }
        super.onDestroy();
    }
}
