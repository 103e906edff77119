package com.dordavia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dordavia.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The font grid of the text tools: the default font first, then the TTF fonts in the editor's
 * font folder. A tap reports the default font's name or the font file's path.
 */
public class FontHelper {

    public interface OnFontSelectedListener {
        /** state: 0 = ready to use. */
        void onFontSelected(String item, int state);
    }

    private final GridView gridView;
    private final OnFontSelectedListener listener;
    private final String fontUrl;
    private final ArrayList<String> fonts = new ArrayList<>();
    private int checked = 0;

    /**
     * @param compact one column instead of three
     * @param fontUrl the font catalogue on the resource server (fonts already downloaded from it
     *                are in the font folder)
     */
    public FontHelper(GridView gridView, OnFontSelectedListener listener, boolean compact, String fontUrl) {
        this.gridView = gridView;
        this.listener = listener;
        this.fontUrl = fontUrl;
        final Context context = gridView.getContext();
        fonts.add(context.getString(R.string.default_ttf));
        File[] files = new File(PathUtils.getFontPath()).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.getName().toLowerCase().endsWith(".ttf") || f.getName().toLowerCase().endsWith(".otf")) {
                    fonts.add(f.getAbsolutePath());
                }
            }
        }
        gridView.setNumColumns(compact ? 1 : 3);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return fonts.size();
            }

            @Override
            public Object getItem(int position) {
                return fonts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                tv.setPadding(16, 16, 16, 16);
                tv.setText(position == 0 ? fonts.get(0) : new File(fonts.get(position)).getName());
                tv.setSelected(position == checked);
                return tv;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            checked = position;
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
            if (this.listener != null) {
                this.listener.onFontSelected(fonts.get(position), 0);
            }
        });
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void release() {
        gridView.setOnItemClickListener(null);
        gridView.setAdapter(null);
        fonts.clear();
    }
}
