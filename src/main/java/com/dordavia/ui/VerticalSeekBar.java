/*
 * Turns the stock horizontal SeekBar into a vertical one by swapping width and height during
 * measuring and sizing, then rotating the canvas so the normal horizontal drawing lands along the
 * view's height. Touch handling is done here instead of by the superclass: the vertical touch
 * position becomes a progress value. Each change goes through updateProgress, which notifies the
 * optional SeekListener and sizes the track again.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 自定义垂直方向的seekbar
 */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int olw, int oldh) {
        // Width and height are passed to the superclass swapped, so it lays the track out along
        // the view's height.
        super.onSizeChanged(h, w, oldh, olw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with swapped specs and then swapping the result yields a bar whose long side
        // is vertical.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by -getHeight() maps the superclass's horizontal drawing
        // onto the vertical view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        Rect seekBarRect = getProgressDrawable().getBounds();

        Drawable thubmDrawable = getThumb();
        Rect thubmRect = thubmDrawable.getBounds();
        // The thumb is placed by hand at the track width scaled by progress/max, so a 300-pixel
        // track at progress 50 of 100 gives thumbLeft 150.
        int thubmLeft = (int) (float) ((seekBarRect.right - seekBarRect.left) * getProgress()
                / getMax());
        thubmDrawable.setBounds(thubmLeft, thubmRect.top, thubmLeft
                + thubmDrawable.getIntrinsicWidth(), thubmRect.bottom);

        super.onDraw(c);
    }

    private SeekListener listener;

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch goes to other views; otherwise every event is
        // consumed by returning true.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null)
                    listener.onStartTouch();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Bottom of the view is max and top is 0: with max 100 and height 400, y = 100
                // gives 100 - 25 = 75.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                // Clamped to 0..getMax().
                if (progress >= getMax()) {
                    progress = getMax();
                }
                if (progress <= 0) {
                    progress = 0;
                }
                updateProgress(progress);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    listener.onStopTouch();
                }
                break;
            }
        }
        return true;
    }

    public void updateProgress(int progress) {
        setProgress(progress);
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        // Calling onSizeChanged again makes the superclass recompute the drawable bounds for the
        // new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void setSeekListener(SeekListener listener) {
        this.listener = listener;
    }

    public interface SeekListener {

        void onStartTouch();

        void onProgressChanged(int progress);

        void onStopTouch();
    }
}
