/*
 * Base view for progress bars: stores a progress value, a secondary progress value and a maximum,
 * defaulting to 1000. toWidth maps a value to pixels across the current width. onDraw only
 * installs an anti-aliasing, bitmap-filtering draw filter for subclasses to draw over.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class IProgressBar extends View {
    protected int limit = 1000;
    protected int progress = 0;
    protected int secondaryProgress = 0;
    protected int maxProgress = limit;

    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public IProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The float addition avoids integer division. Example: progress 500, maximum 1000 and width
     * 300 give 0.5 × 300 = 150. Results above the maximum exceed the width.
     */
    protected int toWidth(int pro) {
        pro = (int) ((pro + 0f) / maxProgress * getWidth());
        return pro;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subclasses that call super first draw with anti-aliasing and bitmap filtering applied.
        canvas.setDrawFilter(drawFilter);
    }
}
