/*
 * ListView adapter for the points tasks. Each row shows an icon loaded with Glide, a title, a
 * description, and a done or to-do label, taken from a list the caller supplies.
 * setListContentData only swaps the list and does not call notifyDataSetChanged, so the caller
 * must refresh.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The points tasks: icon, title, what the task gives (content) and whether it is done today
 * (type 1 done).
 */
public class IntehrallistAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty; it can be set to null, which getCount reports as zero rows.
     */
    private List<ArticleItem> listContentData = new ArrayList<>();

    public IntehrallistAdapter(Context context) {
        this.context = context;
    }

    public void setListContentData(List<ArticleItem> listContentData) {
        // Keeps the given list object itself, so later changes to it show on the next redraw.
        this.listContentData = listContentData;
    }

    @Override
    public int getCount() {
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public ArticleItem getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled rows; no holder is kept, so the views are found by id on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_item_integral_task, parent, false);
        }
        ArticleItem item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.img);
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView content = convertView.findViewById(R.id.tv_intro);
        TextView state = convertView.findViewById(R.id.tv_type);
        // Glide replaces any earlier request on a reused ImageView, so a recycled row does not
        // keep the old icon.
        Glide.with(context).load(item.getIcon()).into(icon);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        // Only type 1 counts as done; any other value shows the to-do label.
        state.setText(item.getType() == 1 ? R.string.account_task_done : R.string.account_task_todo);
        return convertView;
    }
}
