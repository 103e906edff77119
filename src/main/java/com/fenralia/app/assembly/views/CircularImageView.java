/*
 * Draws the image clipped to the largest circle that fits the view, then an optional ring over its
 * edge. onDraw rebuilds the circle from the current size on every frame, clips only while the
 * parent draws the image, and draws the ring afterwards. setBorderColor stores the colour and
 * redraws; a colour with zero alpha skips the ring.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside a circle, with a border ring of borderColor (transparent: none).
 */
public class CircularImageView extends AppCompatImageView {

    protected int borderColor = 0;
    protected float borderWidth;
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 2 dp in pixels; on a density-3 screen this is 6 px.
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side: a 100×60 view gives radius 30 centred at (50, 30).
        float r = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        // Saving and restoring confines the clip to the image, so the ring drawn afterwards is not
        // cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if ((borderColor >>> 24) != 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside: r 30 and width 6 draw at 27, covering 24 to 30.
            canvas.drawCircle(cx, cy, r - borderWidth / 2, borderPaint);
        }
    }
}
