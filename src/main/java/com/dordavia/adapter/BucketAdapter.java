/*
 * Builds the album drop-down from fixed rows followed by a copy of the bucket names. Photo mode
 * has two fixed rows and video mode has one. A row at position p past the fixed rows shows bucket
 * p - fixedRows(), and that bucket index is what getBucketName expects. Every row is a plain
 * padded TextView.
 */
package com.dordavia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the album drop-down. Photos: "all photos", "album" (camera), then the buckets. Videos:
 * "all videos", then the buckets. getBucketName takes the bucket's index among the buckets.
 */
public class BucketAdapter extends BaseAdapter {
    private final Activity activity;
    private final boolean video;
    private final ArrayList<String> buckets = new ArrayList<>();

    public BucketAdapter(Activity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    public void setBuckets(List<String> names) {
        buckets.clear();
        // A null list leaves only the fixed rows.
        if (names != null) {
            buckets.addAll(names);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setBucketNames(List names) {
        setBuckets((List<String>) names);
    }

    public String getBucketName(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < buckets.size() ? buckets.get(index) : null;
    }

    private int fixedRows() {
        return video ? 1 : 2;
    }

    @Override
    public int getCount() {
        return fixedRows() + buckets.size();
    }

    @Override
    public String getItem(int position) {
        if (position == 0) {
            return activity.getString(video ? R.string.allvideo : R.string.allphoto);
        }
        if (!video && position == 1) {
            return activity.getString(R.string.album);
        }
        // In photo mode, position 3 maps to bucket 3 - 2 = 1. In video mode, position 3 maps to
        // bucket 2.
        return buckets.get(position - fixedRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a TextView. Otherwise a new TextView is
        // made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        tv.setPadding(24, 16, 24, 16);
        tv.setText(getItem(position));
        return tv;
    }
}
