// Stand-in for the closed VECore SDK (com.vecore.base): text measuring.
package com.vecore.base.lib.utils;

import android.graphics.Paint;

public class PaintUtils {
    /** [0] = text height of the paint, [1] = offset from the top to the baseline. */
    public static int[] getHeight(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return new int[]{fm.descent - fm.ascent, -fm.ascent};
    }
}
