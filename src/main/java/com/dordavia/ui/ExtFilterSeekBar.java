/*
 * Paints a small white dot at the neutral progress on top of the normal seek bar drawing, and
 * halves the bar's opacity while it is inactive. The active flag changes only the look and what
 * isActive reports.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A toning slider: marks its neutral position, and dims when its adjustment is off.
 */
public class ExtFilterSeekBar extends AppCompatSeekBar {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 hides the dot.
     */
    private int neutralProgress = -1;
    private boolean active = true;

    public ExtFilterSeekBar(Context context) {
        super(context);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The progress at which the adjustment changes nothing. */
    public void setNeutralProgress(int progress) {
        neutralProgress = progress;
        invalidate();
    }

    public int getNeutralProgress() {
        return neutralProgress;
    }

    public void setActive(boolean active) {
        this.active = active;
        setAlpha(active ? 1f : 0.5f);
    }

    public boolean isActive() {
        return active;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (neutralProgress >= 0 && getMax() > 0) {
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            // The dot sits at the neutral share of the track between the paddings: max 200,
            // neutral 100 and a 400 px track put it 200 px past the left padding.
            float x = getPaddingLeft() + w * neutralProgress / (float) getMax();
            markPaint.setColor(0xFFFFFFFF);
            // The radius is 3 dp, centred vertically.
            canvas.drawCircle(x, getHeight() / 2f, 3 * getResources().getDisplayMetrics().density, markPaint);
        }
    }
}
