/*
 * Draws a ruler: a thin horizontal track with evenly spaced major and minor ticks, optional text
 * labels over the major ticks and a round thumb the user drags to pick a value from 0 to maxValue.
 * onLayout builds trackRect and tickRects from the view size, and onDraw and setCurrentValue both
 * read them, so they rely on a completed layout. Touches pass through a GestureDetector whose
 * GestureHandler moves the thumb and reports start and tracking. finishDrag clamps the thumb,
 * clears dragging and reports the stop to OnValueChangeListener.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;

public class RulerSeekbar extends View {

    private int tickWidth = 4; // 刻度
    private int majorTickHeight = 35;
    private int minorTickHeight = 20;
    private int edgeInset = 35; // 缩进
    /**
     * Replaced by the number of sArrays labels when that attribute is given; together with
     * minorTickCount it sets the tick count in onLayout.
     */
    private int labelCount = 5;
    private int minorTickCount = 4;
    private RectF[] tickRects;
    private Paint tickPaint = new Paint();
    private Paint thumbPaint = new Paint();
    private OnValueChangeListener listener;
    private Paint labelPaint = new TextPaint();
    private CharSequence[] labels = null;
    private RectF trackRect;
    /**
     * −1 marks a thumb not placed yet; the first layout centres it.
     */
    private float thumbX = -1;
    private int maxValue = 100;
    /**
     * Derived from thumbX by clampThumb, or set directly by setCurrentValue.
     */
    private float currentValue;
    /**
     * True from onDown until finishDrag; it lets onTouchEvent finish a release that the gesture
     * callbacks did not.
     */
    private boolean dragging = false;
    private GestureDetector gestureDetector;

    public RulerSeekbar(Context context) {
        this(context, null);
    }

    public RulerSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.extdragarray);
        labels = ta.getTextArray(R.styleable.extdragarray_sArrays);
        if (labels != null && labels.length > 0) {
            this.labelCount = labels.length;
        }
        ta.recycle();

        tickPaint.setAntiAlias(true);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(getResources().getColor(R.color.white));
        labelPaint.setColor(getResources().getColor(R.color.ruler_text_color));
        labelPaint.setTextSize(CoreUtils.dpToPixel(14));
        gestureDetector = new GestureDetector(context, new GestureHandler());  // 是通过回调的监听做的。。
        tickWidth = CoreUtils.dpToPixel(1.5f);
        minorTickHeight = CoreUtils.dpToPixel(7);
        majorTickHeight = CoreUtils.dpToPixel(14);
        // The dp sizes computed here replace the pixel defaults of the fields.
        edgeInset = CoreUtils.dpToPixel(13);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        tickPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(trackRect, tickPaint);
        for (int i = 0; i < tickRects.length; i++) {
            tickPaint.setColor(getResources().getColor(R.color.ruler_background_color));
            canvas.drawRect(tickRects[i], tickPaint);  // 间隔的小竖线
        }
        // The radius equals edgeInset, so at either clamp limit the circle reaches the view edge.
        canvas.drawCircle(thumbX, trackRect.centerY(), edgeInset, thumbPaint); // 中间的圆点

        for (int i = 0; labels != null && i < labels.length; i++) {
            String label = labels[i].toString();
            Rect bounds = new Rect();
            labelPaint.getTextBounds(label, 0, label.length(), bounds);
            // Label i sits over tick (minorTickCount + 1) × i. With the defaults of 5 labels and 4 minor
            // ticks, that is ticks 0, 5, 10, 15 and 20.
            float x = tickRects[(minorTickCount + 1) * i].centerX() - bounds.centerX();
            // Labels may not start left of the view.
            x = Math.max(x, 0);
            // The last label is pulled left so that it ends at the view's right edge.
            if (i == labelCount - 1) {
                if (bounds.right + x > getWidth()) { // 最后一个文字过长，右边垫不下
                    x = getWidth() - bounds.right;
                }
            }

            // Baseline set so that the label is vertically centred 25 dp above the track.
            canvas.drawText(labels[i].toString(), x, trackRect.centerY() - CoreUtils.dpToPixel(25) - bounds.centerY(), labelPaint);
        }
    }


    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Tracks the latest event's x; onTouchEvent redraws after each event.
            thumbX = e2.getX();
            clampThumb();
            if (listener != null) {
                listener.onTracking(currentValue, maxValue);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            dragging = true;
            thumbX = e.getX();
            clampThumb();
            invalidate();
            if (listener != null) {
                listener.onStartTracking(currentValue, maxValue);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            finishDrag();
            return true;
        }

        /**
         * Notified of a tap event.
         *
         * @param e The motion event that occurred.
         * @return true if the event is consumed, false if the event continues to dispatch.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap moves the thumb to the tap position and finishes the drag there.
            thumbX = e.getX();
            finishDrag();
            return false;
        }
    }

    private void clampThumb() {
        // Clamps to the track's ends. Example: width 1000, edgeInset 40, thumbX 520 gives 100 ×
        // 480 / 920 ≈ 52.2.
        thumbX = Math.max(Math.min(thumbX, getWidth() - edgeInset), edgeInset); // 0~w - edge, 0变为edge
        currentValue = maxValue * (thumbX - trackRect.left) / trackRect.width();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With the defaults, 4 × (5 − 1) + 5 = 21 ticks. Every (minorTickCount + 1)-th tick, starting
        // at 0, is a major tick.
        int tickCount = minorTickCount * (labelCount - 1) + labelCount;
        tickRects = new RectF[tickCount];

        trackRect = new RectF(edgeInset, (getHeight() - tickWidth) / 2, getWidth() - edgeInset, (getHeight() + tickWidth) / 2); // 中轴线
        int distance = getWidth() - tickWidth - 2 * edgeInset; // 减完edge的宽度
        // Example: width 1000, tickWidth 4, edgeInset 40 give distance 916 and, with 21 ticks,
        // spacing 45.8; the last tick then ends at width minus edgeInset.
        float spacing = distance / (float) (tickCount - 1);

        float x = edgeInset;  // 刻度
        float y1, y2;
        RectF rect;
        for (int i = 0; i < tickCount; i++) {
            // Every (minorTickCount + 1)-th tick, starting at 0, is drawn at the major height; all
            // ticks are centred vertically.
            if (i % (minorTickCount + 1) == 0) {
                y1 = (getHeight() - majorTickHeight) / 2;
                y2 = y1 + majorTickHeight;
            } else {
                y1 = (getHeight() - minorTickHeight) / 2;
                y2 = y1 + minorTickHeight;
            }
            rect = new RectF(
                    x,
                    y1,
                    x + tickWidth,
                    y2);
            tickRects[i] = rect;
            x += spacing;
        }

        if (thumbX == -1) {
            thumbX = getWidth() / 2;
        }
    }


    public void setMaxValue(int maxValue) {
        // The thumb and currentValue are not recomputed here; the new maximum applies from the
        // next clamp or setCurrentValue.
        this.maxValue = maxValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a fling or tap ends the drag and clears dragging before the
        // UP check below, and onStopTracking is not sent twice.
        gestureDetector.onTouchEvent(event);

        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
            thumbX = event.getX();
            finishDrag();
        }
        invalidate();
        return true;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        // Inverse of clampThumb without clamping: value 25 of 100 on a track from 40 to 960 gives
        // x 270. The listener is not notified.
        thumbX = trackRect.left + trackRect.width() * currentValue / maxValue;
        invalidate();
    }

    /**
     * Allows activity to "listen" to the {@link RulerSeekbar} values changes
     */
    public interface OnValueChangeListener {
        void onTracking(float value, int maxValue);

        void onStopTracking(float value, int maxValue);

        void onStartTracking(float value, int maxValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void finishDrag() {
        clampThumb();
        dragging = false;
        if (listener != null)
            listener.onStopTracking(currentValue, maxValue);
    }
}
