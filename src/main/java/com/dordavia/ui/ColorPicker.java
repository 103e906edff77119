package com.dordavia.ui;

import android.graphics.Color;

/**
 * The colours the editor offers for drawing, and the listener told of a pick.
 */
public class ColorPicker {
    /** The palette, white first. */
    public static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0, 0xFFE91E63, Color.GRAY
    };

    public interface ColorChangeListener {
        void onColorChanged(int newColor, int oldColor);
    }
}
