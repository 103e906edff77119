/*
 * Draws a white stroke ring over a circular Fresco image: a full circle when checked, otherwise a
 * clockwise arc from the top whose sweep is the progress share of 360 degrees. The two setChecked
 * overloads share state: the boolean form resets progress to -1, and the int form derives checked
 * from progress reaching 100.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round Fresco image with a ring: a full ring when checked, or an arc for a download progress
 * (0..100).
 */
public class ExtCircleSimpleDraweeView extends SimpleDraweeView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int borderWidth;
    private boolean checked;
    private int progress = -1;

    public ExtCircleSimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public ExtCircleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        if (hasHierarchy()) {
            getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        ringPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        progress = -1;
        invalidate();
    }

    /** Shows a download progress ring (0..100); 100 counts as done and checked. */
    public void setChecked(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and checks the view, while -5 becomes 0
        // and draws nothing.
        this.progress = Math.max(0, Math.min(progress, 100));
        checked = this.progress >= 100;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void setImageResource(int resId) {
        setActualImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without a border width, or when the view is unchecked and progress is 0
        // or the -1 left by the boolean setter.
        if (borderWidth <= 0 || (!checked && progress <= 0)) {
            return;
        }
        // The oval is inset by half the stroke because the stroke is centred on the oval's edge;
        // this keeps the ring inside the view.
        float half = borderWidth / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Progress 25 gives a 90-degree sweep; drawArc starts at -90, the top, and runs clockwise.
        float sweep = checked ? 360 : 360f * progress / 100;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
    }
}
