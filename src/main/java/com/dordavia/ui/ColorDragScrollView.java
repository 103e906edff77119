/*
 * Builds one square swatch per palette colour in a horizontal row and outlines the picked one. A
 * tap records the previous pick, selects the tapped colour, then reports both to the listener.
 * setSelectedColor also serves for picks made from outside, and it redraws every swatch each time.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling row of colour swatches (ColorPicker's palette); tapping one picks it and tells the
 * listener the new and the old colour. The picked swatch is outlined.
 */
public class ColorDragScrollView extends HorizontalScrollView {
    private final LinearLayout row;
    private ColorPicker.ColorChangeListener listener;
    private int selectedColor = ColorPicker.COLORS[0];

    public ColorDragScrollView(Context context) {
        this(context, null);
    }

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        // 32 dp in pixels, so at density 2.0 each swatch is 64 px square.
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        for (final int color : ColorPicker.COLORS) {
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old colour must be read before setSelectedColor overwrites it.
                    int old = selectedColor;
                    setSelectedColor(color);
                    if (listener != null) {
                        listener.onColorChanged(color, old);
                    }
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        // Gives the swatches their first backgrounds; until this call they have none.
        setSelectedColor(selectedColor);
    }

    public void setColorPickListener(ColorPicker.ColorChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            // Each swatch gets a new drawable, so the outline left on the previous pick is
            // dropped; a colour not in the palette leaves every swatch unoutlined.
            GradientDrawable d = new GradientDrawable();
            d.setColor((Integer) swatch.getTag());
            if ((Integer) swatch.getTag() == color) {
                d.setStroke(4, 0xFFFFA000);
            }
            swatch.setBackground(d);
        }
    }
}
