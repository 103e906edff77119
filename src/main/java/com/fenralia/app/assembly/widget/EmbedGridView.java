package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a scrolling list: it is as tall as all its rows, so it never scrolls
 * itself.
 */
public class EmbedGridView extends GridView {

    public EmbedGridView(Context context) {
        super(context);
    }

    public EmbedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
