/*
 * Adapts a list of articles to grid cells that show a title under a picture, sized from the cell
 * width and a width-to-height ratio. In plain-text mode it shows only the titles, with one marked
 * as selected. Layout and size are worked out again on every getView from the fields as they
 * stand, so changes to percent, col, isPlainText or selectIndex take effect on the next redraw.
 * The success or failure of each picture load is passed to glideLoadListener.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of an equal-ratio grid (等比宫格): each article as a picture whose width / height is
 * percent (the grid has col columns) with its title under it; in plain-text mode only the titles,
 * the cell at selectIndex marked as chosen. Each picture load (or failure) is reported to
 * glideLoadListener, so the caller can close its loading view when all are in.
 */
public class AssemblyEqualbannerAtapter extends BaseAdapter {

    private final Context context;
    public float percent;
    public int col;
    public int category;
    public int type;
    public boolean isPlainText = false;
    public int selectIndex = -1;
    public GlideUtils.GlideLoadListener glideLoadListener;
    private List<ArticleItem> list = new ArrayList<>();

    public AssemblyEqualbannerAtapter(Context context, float percent, int col) {
        this.context = context;
        this.percent = percent;
        this.col = col;
    }

    public void setListContentData(List<ArticleItem> list) {
        // A null list becomes an empty one, so getCount never sees null.
        this.list = list == null ? new ArrayList<ArticleItem>() : list;
    }

    public List<ArticleItem> getListContentData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticleItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable id, so the position is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_equalbanner_cell, parent, false);
        }
        ArticleItem item = getItem(position);
        ImageView image = convertView.findViewById(R.id.image);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(item.getTitle());
        // Only plain-text mode marks a cell. Every other cell, and every cell in picture mode, is
        // unselected, which also clears a mark left on a recycled view.
        title.setSelected(isPlainText && position == selectIndex);
        if (isPlainText) {
            image.setVisibility(View.GONE);
            return convertView;
        }
        image.setVisibility(View.VISIBLE);
        // A col of zero or less counts as one column.
        int columns = col > 0 ? col : 1;
        // Before the grid is measured its width is 0, so the screen width is used instead.
        // Example: 1080 px over 3 columns gives 360 px per cell.
        int width = parent == null || parent.getWidth() == 0
                ? context.getResources().getDisplayMetrics().widthPixels / columns
                : parent.getWidth() / columns;
        // percent is width over height, so a 360 px cell at 1.5 gives a picture 240 px high. A
        // zero, negative, infinite or NaN ratio leaves the layout's height as it is.
        if (percent > 0 && !Float.isInfinite(percent) && !Float.isNaN(percent)) {
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = (int) (width / percent);
            image.setLayoutParams(lp);
        }
        Glide.with(context).load(item.getLogo()).placeholder(R.drawable.default_load)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide still update the target
                        // itself with the image or with its failure handling.
                        if (glideLoadListener != null) glideLoadListener.failed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (glideLoadListener != null) glideLoadListener.success();
                        return false;
                    }
                }).into(image);
        return convertView;
    }
}
