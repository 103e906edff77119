/*
 * Scrubbing overlay that maps horizontal drags to an integer progress value and reports the drag
 * through a weakly held listener. Touch events go to a GestureDetector. The first scroll starts a
 * scrub, later scrolls move progress through scrollBy, and a fling or the finger lifting ends it
 * through finishScrub. While scrubbing, onDraw shows the progress as formatted time near the
 * finger. When the rect is enabled, the view also draws a preview frame with an edit hint, and
 * taps inside that rect go to a separate listener instead of onTap.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dordavia.R;
import com.dordavia.utils.TimeFormat;

import java.lang.ref.WeakReference;

public class ProgressView extends View {
    /**
     * Upper bound for progress; when it is zero, the computed value in scrollBy equals the current
     * progress, so drags never change it.
     */
    private float progressRange;
    private boolean rectEnabled;
    private Rect rect = new Rect();
    private TextPaint hintPaint;
    private Drawable previewDrawable;
    private final String editHint = getResources().getString(R.string.click_dash_line_to_edit);
    private int hintWidth;

    private String className = ProgressView.class.getName();

    /*声明区域点击监听事件*/
    public interface OnRectClickListener {
        void onRectClick(View v, Rect rect);
    }

    /**
     * Weak references mean the view does not keep its listeners alive; the caller must hold its
     * own strong reference, or callbacks silently stop.
     */
    private WeakReference<OnRectClickListener> rectListener;

    //更新同步进度监听事件
    public interface OnProgressListener {
        void onScrollAccum(int scrollAccum);

        void onScrubStart();

        void onTap();

        void onProgress(int progress);

        void onScrubEnd();
    }


    private WeakReference<OnProgressListener> progressListener;

    /**
     * Position of the scrub label; reset to the view centre on every layout pass and updated from
     * scroll events.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int progress = 0;

    private int scrollAccum = 0; // accumulated scroll relative to view width, clamped to +/-10000
    private Paint labelPaint = new Paint();
    private boolean showLabel = true;
    private boolean scrollEnabled = false;
    private boolean scrubbing = false;
    private GestureDetector gestureDetector;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_19));
        labelPaint.setColor(getResources().getColor(R.color.main_color));

        gestureDetector = new GestureDetector(context, new ScrubGestureListener());

        previewDrawable = getResources().getDrawable(R.drawable.theme_title_preview_back);

        hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_10));
        hintWidth = Math.round(hintPaint.measureText(editHint));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        touchX = getWidth() / 2;
        touchY = getHeight() / 2;
    }

    private class ScrubGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (scrollEnabled) {
                // The first scroll of a gesture only announces the scrub and does not move
                // progress; movement starts with the second scroll event.
                if (!scrubbing) {
                    if (null != progressListener && progressListener.get() != null) {
                        progressListener.get().onScrubStart();
                    }
                    scrubbing = true;
                } else {
                    touchX = (int) e2.getX();
                    touchY = (int) e2.getY();
                    // GestureDetector gives distanceX as previous x minus current x, so negating
                    // it makes a rightward drag positive.
                    scrollBy((int) -distanceX);
                }

                invalidate();
            }
            return true;
        }

        //监听区域点击
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (rectEnabled
                    && rect.contains(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()))
                    && rectListener != null && rectListener.get() != null) {
                // Passes a copy built through the flattened string form, so the listener cannot
                // alter this view's rect.
                Rect r = Rect.unflattenFromString(rect.flattenToString());
                rectListener.get().onRectClick(ProgressView.this, r);
            } else {
                if (null != progressListener && progressListener.get() != null) {
                    progressListener.get().onTap();
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling ends the scrub here, before the finger lifts.
            finishScrub();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    //添加手动选择进度监听
    public void setProgressListener(OnProgressListener l) {
        progressListener = new WeakReference<>(l);
    }

    private void finishScrub() {
        if (null != progressListener && progressListener.get() != null) {
            progressListener.get().onScrubEnd();
        }
        scrubbing = false;
        invalidate();
    }

    private void scrollBy(int dx) {
        // Converts pixels to progress units by the ratio range/width: with range 60000 and width
        // 600, a 30px drag adds 3000. The result is clamped to [0, progressRange] and truncated
        // toward zero when stored.
        float p = progress + (float) dx * progressRange / getWidth();
        if (p != progress) {
            if (p < 0)
                p = 0;
            else if (p > progressRange)
                p = progressRange;
            progress = (int) p;

            if (null != progressListener && progressListener.get() != null) {
                progressListener.get().onProgress(progress);
            }
        }

        // With width 500, dx 25 adds 500. Integer division drops drags smaller than width/10000
        // px, and a zero result is stored and reported only when the previous total was nonzero.
        int scroll = scrollAccum + 10000 * dx / getWidth();
        if (scroll != 0 || scrollAccum != 0) {
            if (scroll > 10000)
                scroll = 10000;
            else if (scroll < -10000)
                scroll = -10000;
            scrollAccum = scroll;

            if (null != progressListener && progressListener.get() != null) {
                progressListener.get().onScrollAccum(scrollAccum);
            }
        }
        scrubbing = true;
        invalidate();
    }

    public void setProgressRange(int range) {
        progressRange = range;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Also hides the view when disabled, which takes it out of layout instead of only ignoring
     * drags.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        if (scrollEnabled) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectEnabled && !rect.isEmpty()) {
            previewDrawable.setBounds(rect);
            previewDrawable.draw(canvas);//画虚线
            // The hint is centred horizontally, and its baseline is raised by the descent so that
            // descenders stay inside the view.
            int hintX = (getWidth() - hintWidth) / 2;
            float hintY = getHeight() - hintPaint.descent();
            canvas.drawText(editHint, hintX, hintY, hintPaint);
        }
        if (showLabel) {
            // This filter forces anti-aliasing and bitmap filtering on every paint drawn to this
            // canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (scrubbing) {
                String text = TimeFormat.format(progress, true, true);
                int x = (int) labelPaint.measureText(text);
                // Puts the label 100px above the finger but never above y=100: a touchY of 50
                // gives -50, which is raised to 100.
                int y = touchY - 100;

                if (y < 100)
                    y = 100;
                else if (touchY > getHeight())
                    y = getHeight() - 100;

                // The clamping writes back to touchX, so drawing changes the stored position as a
                // side effect.
                if (touchX < 100)
                    touchX = 100;
                else if (touchX > getWidth())
                    touchX = getWidth() - 100;

                // Subtracting half the text width centres the label on touchX.
                canvas.drawText(text, touchX - x / 2, y, labelPaint);
            }
        }
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // On UP, this ends any scrub that a fling has not already ended, so onScrubEnd fires once.
        // scrollAccum always restarts from zero for the next gesture; ACTION_CANCEL does the same.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scrubbing) {
                finishScrub();
            }
            scrollAccum = 0;
        }
        return true;
    }
}
