/*
 * Clips the image view's drawing to a rounded rectangle. setRadius stores the corner radius and
 * redraws at once, and onDraw rebuilds the clip path from the current width and height on every
 * draw, so a resize needs no extra call.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside a rounded rectangle of radius px; with topRadius only the top corners
 * are rounded.
 */
public class RoundAngleImageView extends AppCompatImageView {

    protected int radius = 0;

    public boolean topRadius = false;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less draws the image unclipped, which is the default.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float r = radius;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so with topRadius only the first two corners are rounded.
        float[] radii = topRadius ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r};
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Saving first and restoring to that count keeps the clip on this view's own drawing only.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
