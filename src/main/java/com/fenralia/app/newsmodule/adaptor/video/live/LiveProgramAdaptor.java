/*
 * Feeds a list widget with programme rows. setData swaps the list and redraws, and getView
 * inflates or reuses news_live_program_item and writes the start time and name. To move the
 * highlight, set selectedIndex (and selectedColor if needed) and then ask the adaptor to redraw;
 * changing the fields alone redraws nothing.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's programmes of a live channel: start time and name per row; the row at selectedIndex
 * (the one playing, -1 for none) is drawn in the highlight colour.
 */
public class LiveProgramAdaptor extends BaseAdapter {

    public int selectedIndex = -1;
    public int selectedColor = Color.RED;
    protected final Context context;
    protected List<ProgramListItem> data = new ArrayList<>();

    public LiveProgramAdaptor(Context context) {
        this.context = context;
    }

    public void setData(List<ProgramListItem> data) {
        // Null becomes an empty list so getCount cannot fail. A given list is kept rather than
        // copied, so later changes to it show on the next redraw.
        this.data = data == null ? new ArrayList<ProgramListItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProgramListItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_live_program_item, parent, false);
        }
        ProgramListItem item = getItem(position);
        TextView time = convertView.findViewById(R.id.programTime);
        TextView name = convertView.findViewById(R.id.programName);
        // A start time shorter than 16 characters, or null, is shown unchanged instead of cut.
        String start = item.getStarttime();
        // "yyyy-MM-dd HH:mm:ss": the row shows HH:mm.
        time.setText(start != null && start.length() >= 16 ? start.substring(11, 16) : start);
        name.setText(item.getName());
        // Every row's colour is set at each bind, so a reused view never keeps the highlight; rows
        // other than the selected one use dark grey.
        int color = position == selectedIndex ? selectedColor : Color.DKGRAY;
        time.setTextColor(color);
        name.setTextColor(color);
        return convertView;
    }
}
