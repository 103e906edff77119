// Stand-in for the closed VECore SDK (com.vecore): the frame canvas custom drawers paint on.
package com.vecore.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CanvasObject {
    private final Canvas canvas;
    private final int width;
    private final int height;
    private int saveCount = -1;

    public CanvasObject(Bitmap target) {
        canvas = new Canvas(target);
        width = target.getWidth();
        height = target.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Starts a text pass: later clips apply until unLockDrawText. */
    public void lockDrawText() {
        saveCount = canvas.save();
    }

    public void unLockDrawText() {
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount);
            saveCount = -1;
        }
    }

    public void clipRect(float left, float top, float right, float bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    public void drawText(String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    public void drawText(TextLayout layout, int x, int y, Paint paint, Paint strokePaint) {
        float lineY = y + layout.getPadding().top - paint.ascent();
        if (strokePaint != null) {
            canvas.drawText(layout.getText(), x + layout.getPadding().left, lineY, strokePaint);
        }
        canvas.drawText(layout.getText(), x + layout.getPadding().left, lineY, paint);
    }
}
