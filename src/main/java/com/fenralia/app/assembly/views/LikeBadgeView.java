/*
 * Combines a 24 dp icon and a small red count badge, built in code, and serves as the view side of
 * the like request. updateIcon picks the icon from the view's id and selected state and tints it
 * white when needNewVideoIco is set; it runs at construction, on id or selection change, and on
 * attach. setArticleItem and the ILikesNumUpdate callbacks keep the selected state in step with
 * the article's isSupport and supportCount, while setLikeNum and updateLikesNum show the count and
 * hide the badge at zero.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.R;

/**
 * An icon with a count badge at its top right (likes, or comments for the commentBadgeView):
 * selected shows the "liked" icon.
 */
public class LikeBadgeView extends FrameLayout implements ILikesNumUpdate {

    /** The video pages' icon: drawn white over the dark player page. */
    public boolean needNewVideoIco = false;
    public boolean needNewIcon = false;

    private final ImageView iconView;
    private final TextView badgeTextView;
    private ArticleItem articleItem;

    public LikeBadgeView(Context context) {
        // Passing null attrs runs the same setup as a view inflated from XML.
        this(context, null);
    }

    public LikeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        int iconSize = (int) (24 * density);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize, Gravity.CENTER);
        // The top and right margins leave room for the badge in the top-right corner.
        iconLp.topMargin = iconLp.rightMargin = (int) (6 * density);
        addView(iconView, iconLp);
        badgeTextView = new TextView(context);
        badgeTextView.setTextSize(9);
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setGravity(Gravity.CENTER);
        badgeTextView.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        badgeTextView.setText("0");
        badgeTextView.setVisibility(GONE);
        addView(badgeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // 8 dp corner radius, red fill.
        setBadgeTextBgColor((int) (8 * density), Color.RED);
        updateIcon();
    }

    private void updateIcon() {
        // The comment badge always shows the write-comment icon, whatever its selected state.
        if (getId() == R.id.commentBadgeView) {
            iconView.setImageResource(R.drawable.grid_write_comment);
        } else {
            iconView.setImageResource(isSelected() ? R.drawable.common_like_yes : R.drawable.common_like_no);
        }
        // A null tint list removes a white tint set earlier.
        iconView.setImageTintList(needNewVideoIco ? ColorStateList.valueOf(Color.WHITE) : null);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // iconView is still null while the FrameLayout constructor runs, since this class's final
        // fields are assigned after it; the check skips updateIcon then.
        if (iconView != null) updateIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs again on attach so a needNewVideoIco set after construction but before attach takes
        // effect.
        updateIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (iconView != null) updateIcon();
    }

    public TextView getBadgeTextView() {
        return badgeTextView;
    }

    public void setBadgeText(String text) {
        badgeTextView.setText(text);
    }

    public void showBadgeText(boolean show) {
        badgeTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBadgeTextBgColor(int radius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(color);
        badgeTextView.setBackground(bg);
    }

    /** The article whose like state the icon shows. */
    public void setArticleItem(ArticleItem item) {
        this.articleItem = item;
        if (item != null) {
            // An isSupport of 1 means liked; any other value shows the unliked icon.
            setSelected(item.getIsSupport() == 1);
        }
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    /** Shows the article's like count; no badge at zero. */
    public void setLikeNum(ArticleItem item) {
        long count = item == null ? 0 : item.getSupportCount();
        setBadgeText(String.valueOf(count));
        showBadgeText(count > 0);
    }

    /** A like or unlike went through: the icon and the article follow it. */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        if (data == null || !data.state) {
            return;
        }
        // Flips from the current look: a liked icon becomes unliked and the article's isSupport is
        // set to 0.
        setSelected(!isSelected());
        if (articleItem != null) {
            articleItem.setIsSupport(isSelected() ? 1 : 0);
        }
    }

    /** The like request failed: the icon keeps its state. */
    @Override
    public void updateLikesFault(Object data) {
        // Restores the article's recorded state, or keeps the current look when there is no
        // article.
        setSelected(articleItem != null ? articleItem.getIsSupport() == 1 : isSelected());
    }

    /** The server's like count after a like or unlike. */
    @Override
    public void updateLikesNum(int num) {
        if (articleItem != null) {
            // Keeps the article's count equal to the server's, so a later setLikeNum shows the
            // same number.
            articleItem.setSupportCount(num);
        }
        setBadgeText(String.valueOf(num));
        showBadgeText(num > 0);
    }
}
