/*
 * Supplies ViewPager pages built in code and recycles them through mViewPool. instantiateItem
 * takes a pooled page or builds a new ViewHolder, records the position, shows the cover and loads
 * the item's logo into it, then adds the page. destroyItem removes the page and returns it to the
 * pool. The page view itself is the key object, so isViewFromObject compares identities.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the vertical short-video player: each page is a player container holding the video's
 * cover, the place the one shared player is put in (index 1) and the control layer on top. The
 * page's {@link ViewHolder} is its tag; pages are reused.
 */
public class TiktokAdapter extends PagerAdapter {

    /**
     * A null list counts as 0 pages. Callers that change the list must call notifyDataSetChanged,
     * as PagerAdapter requires.
     */
    public List<ArticleItem> mVideoBeans;
    private final Context context;
    /**
     * Holds pages taken out by destroyItem until instantiateItem reuses them, oldest first.
     */
    private final List<View> mViewPool = new ArrayList<>();

    public TiktokAdapter(Context context, List<ArticleItem> videoBeans) {
        this.context = context;
        this.mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewPool.isEmpty() ? null : mViewPool.remove(0);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder(context);
            view = holder.mPlayerContainer;
            view.setTag(holder);
        } else {
            // The holder was stored as the page's tag when the page was built.
            holder = (ViewHolder) view.getTag();
        }
        ArticleItem item = mVideoBeans.get(position);
        // The position is updated on every reuse, so code that reads the holder sees the page's
        // current position.
        holder.mPosition = position;
        // The cover is reset to visible on every bind, whatever state a reused page was left in,
        // before the new picture loads.
        holder.mThumb.setVisibility(View.VISIBLE);
        GlideUtils.loadUrl(item.getLogo(), holder.mThumb);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The page keeps its views and holder in the pool, ready for the next instantiateItem.
        mViewPool.add(view);
    }

    public static class ViewHolder {
        public int mPosition;
        public ImageView mThumb;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;

        ViewHolder(Context context) {
            mPlayerContainer = new FrameLayout(context);
            // An opaque black background sits behind the cover and the player.
            mPlayerContainer.setBackgroundColor(0xFF000000);
            mThumb = new ImageView(context);
            mThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // -1 is MATCH_PARENT, so the cover fills the page both ways.
            mPlayerContainer.addView(mThumb, new FrameLayout.LayoutParams(-1, -1));
            mTikTokView = new TikTokView(context);
            // The TikTokView is added after the cover, so it draws on top of it.
            mPlayerContainer.addView(mTikTokView, new FrameLayout.LayoutParams(-1, -1));
        }

        public int getMPosition() {
            return mPosition;
        }

        public ImageView getMThumb() {
            return mThumb;
        }

        public TikTokView getMTikTokView() {
            return mTikTokView;
        }

        public FrameLayout getMPlayerContainer() {
            return mPlayerContainer;
        }
    }
}
