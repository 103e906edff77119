/*
 * Draws a filled disc with centred text and, over its rim, a ring whose sweep is progress/max of a
 * full turn. Setters store the value and call postInvalidate, so they may be called off the UI
 * thread, and onDraw reads the latest state.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button with a text in the middle and a ring that fills as progress goes to max (the
 * start ad's "skip" countdown).
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = 0x66000000;
    private int cricleProgressColor = Color.WHITE;
    private int textColor = Color.WHITE;
    /**
     * Ring stroke width in pixels, set to 2dp in the constructor.
     */
    private float roundWidth;
    private String textContent = "";
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, a density of 3 gives a 6px ring.
        roundWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        postInvalidate();
    }

    public void setTextContnet(String text) {
        textContent = text == null ? "" : text;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max: with max 100, setProgress(150) stores 100 and setProgress(-5) stores
        // 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc sits in the top-left square of the view, with its size taken from the shorter
        // side.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // Inset by half the stroke so the ring stays inside the view: a 60px view at density 2
        // gives centre 30, roundWidth 4 and radius 28.
        float radius = centre - roundWidth / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cricleColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(textColor);
        paint.setTextSize(centre * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent moves the baseline down until
        // the glyphs are vertically centred on the disc.
        canvas.drawText(textContent, centre, centre - (fm.ascent + fm.descent) / 2, paint);

        // With max 0 the sweep would divide by zero, so the ring is skipped.
        if (max > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth);
            paint.setColor(cricleProgressColor);
            oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
            // -90 starts the arc at twelve o'clock, and the arc runs clockwise: progress 25 of 100
            // sweeps 90 degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
