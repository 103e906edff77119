package com.dordavia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dordavia.R;
import com.dordavia.model.MediaInfo2;
import com.vecore.base.cache.ImageResizer;

import java.util.ArrayList;

/**
 * The pickers' grid of gallery items with their check marks. When several items can be picked
 * and the host allows it, cell 0 is the camera / text-picture entry and items start at cell 1.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** The host's limits. */
    public interface ChooseLimitChecker {
        /** Whether another item may still be picked. */
        boolean canSelectMore();

        /** Whether the grid starts with the camera entry. */
        boolean isCameraEnabled();
    }

    private final LayoutInflater inflater;
    private final ImageResizer fetcher;
    private final boolean singleSelect;
    private final ArrayList<MediaInfo2> items = new ArrayList<>();
    private ChooseLimitChecker checker;

    public ImageGridAdapter(Activity activity, ImageResizer fetcher, boolean singleSelect) {
        inflater = LayoutInflater.from(activity);
        this.fetcher = fetcher;
        this.singleSelect = singleSelect;
    }

    public void setChecker(ChooseLimitChecker checker) {
        this.checker = checker;
        notifyDataSetChanged();
    }

    public void setChooseLimitChecker(ChooseLimitChecker checker) {
        setChecker(checker);
    }

    private int offset() {
        return !singleSelect && checker != null && checker.isCameraEnabled() ? 1 : 0;
    }

    public void setItems(ArrayList<MediaInfo2> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<MediaInfo2> list) {
        setItems(list);
    }

    @Override
    public int getCount() {
        return items.size() + offset();
    }

    /** The item in a cell, or null for the camera cell. */
    @Override
    public MediaInfo2 getItem(int position) {
        int i = position - offset();
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    public MediaInfo2 getMediaItem(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.editor_item_gallery, parent, false);
        ImageView thumb = view.findViewById(R.id.editor_iv_gallery_thumb);
        CheckBox check = view.findViewById(R.id.editor_cb_gallery_check);
        MediaInfo2 item = getItem(position);
        if (item == null) {
            thumb.setImageResource(android.R.drawable.ic_menu_camera);
            check.setVisibility(View.GONE);
        } else {
            fetcher.loadImage(item.image.getDataPath(), thumb);
            check.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            check.setChecked(item.selected);
        }
        return view;
    }

    public void release() {
        items.clear();
        notifyDataSetChanged();
    }
}
