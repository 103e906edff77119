/*
 * Turns horizontal scrolling into a playback time and back, and reports each scroll to two kinds
 * of listeners. Touch events set userTouching, while the programmatic and appScrollFlag fields
 * mark scrolls made by code, so onScrollChanged can tell each one as by the user or not; finger
 * scrolls also get begin, progress and a delayed end. Positions mean nothing until contentWidth
 * and duration are set.
 */
package com.dordavia.videoeditor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * The scrolling timeline of the editor's tools. Its content (contentWidth px) stands for the
 * video's duration (ms), after a left padding that puts time 0 under the screen centre; the
 * position is the time under the centre. A long press asks for a split drag at that point.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {

    /**
     * Receives the view-relative point where the finger was held down for the long-press timeout.
     */
    public interface SplitListener {
        void onDragSplit(int x, int y);
    }

    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<ScrollChangeListener> scrollChangeListeners = new ArrayList<>();
    private SplitListener splitListener;
    private int leftPadding;
    private int contentWidth;
    private int duration;
    private boolean autoScroll;
    private boolean interactive = true;
    private boolean userTouching;
    private boolean programmatic;
    private Boolean appScrollFlag;
    private float downX;
    private float downY;
    /**
     * Posted on touch down and removed when the finger moves sideways past the touch slop or
     * lifts, so it runs only for a held press.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (splitListener != null) {
                splitListener.onDragSplit((int) downX, (int) downY);
            }
        }
    };
    /**
     * Posted 100 ms after the finger lifts to report the end of the finger scroll; a new touch
     * down or resetScrollState cancels it.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Listeners are copied first so a callback may add or remove listeners without
            // breaking the loop.
            for (ScrollListener l : new ArrayList<>(scrollListeners)) {
                l.onScrollEnd();
            }
            for (ScrollChangeListener l : new ArrayList<>(scrollChangeListeners)) {
                l.onScrollFinished(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), true);
            }
        }
    };

    public TimelineHorizontalScrollView(Context context) {
        super(context);
    }

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListeners.clear();
        addScrollChangeListener(listener);
    }

    public void addScrollChangeListener(ScrollChangeListener listener) {
        if (listener != null && !scrollChangeListeners.contains(listener)) {
            scrollChangeListeners.add(listener);
        }
    }

    public void removeScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListeners.remove(listener);
    }

    /** Makes listener the only finger-scroll listener; null removes them all. */
    public void setScrollListener(ScrollListener listener) {
        scrollListeners.clear();
        addScrollListener(listener);
    }

    public void addScrollListener(ScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void setSplitListener(SplitListener listener) {
        splitListener = listener;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
    }

    public void setContentWidth(int width) {
        contentWidth = width;
    }

    public void updateContentWidth(int width, boolean keepPosition) {
        // The time is read with the old width before it changes; with keepPosition, auto scroll is
        // forced on for the one setPosition call so it is not ignored, then restored.
        int position = getPosition();
        contentWidth = width;
        if (keepPosition) {
            boolean auto = autoScroll;
            autoScroll = true;
            setPosition(position);
            autoScroll = auto;
        }
        refresh();
    }

    /** Duration of the video the content stands for, ms. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /** When on, setPosition (playback) moves the timeline. */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The time under the centre, ms. */
    public int getPosition() {
        if (contentWidth <= 0) {
            return 0;
        }
        // Long arithmetic avoids int overflow; e.g. scrollX 500, duration 10000 ms and
        // contentWidth 2000 px give 2500 ms, then clamped to 0..duration.
        long ms = (long) getScrollX() * duration / contentWidth;
        return (int) Math.max(0, Math.min(ms, duration));
    }

    /** Brings a time (ms) under the centre. */
    public void setPosition(int ms) {
        // Ignored while auto scroll is off, and with no duration, which would divide by zero
        // below.
        if (!autoScroll || duration <= 0) {
            return;
        }
        int x = (int) ((long) Math.max(0, Math.min(ms, duration)) * contentWidth / duration);
        // programmatic makes onScrollChanged report byUser false and skip onScrollProgress for
        // this jump.
        programmatic = true;
        scrollTo(x, 0);
        programmatic = false;
        for (ScrollChangeListener l : new ArrayList<>(scrollChangeListeners)) {
            l.onScrollUpdate(this, getScrollX(), getScrollY(), false);
        }
    }

    /** Scrolls to x px of the content. */
    public void scrollToPosition(int x, boolean smooth) {
        // With smooth, the flag covers only what happens within this call; animation steps that
        // follow are labelled by userTouching alone.
        programmatic = true;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        programmatic = false;
    }

    /** Scrolls to x px at once; the scroll reaches the listeners with appScroll as their flag. */
    public void appScrollTo(int x, boolean appScroll) {
        // A non-null flag overrides the byUser that onScrollChanged would work out; scrollTo
        // reports synchronously, so it is cleared right after.
        appScrollFlag = appScroll;
        scrollTo(x, 0);
        appScrollFlag = null;
    }

    /** Stops a fling where it is. */
    public void stopFling() {
        fling(0);
    }

    /** Forgets the finger scroll that just ended (no settle report follows). */
    public void resetScrollState() {
        // Clears the touch state and drops a pending settle, so no onScrollEnd or onScrollFinished
        // follows.
        userTouching = false;
        removeCallbacks(settle);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollChangeListener listener : new ArrayList<>(scrollChangeListeners)) {
            // byUser is the appScrollTo flag when one is set, else true only while a finger is
            // down and no programmatic scroll runs; a fling after the finger lifts reports false.
            listener.onScrollChanged(this, l, t, appScrollFlag != null ? appScrollFlag : userTouching && !programmatic);
        }
        if (userTouching && !programmatic) {
            for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollProgress();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not interactive, touches are neither handled here nor passed to the scrolling of
        // the superclass.
        if (!interactive) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                downX = ev.getX();
                downY = ev.getY();
                // A new touch within 100 ms of lifting cancels the pending end, so a quick
                // re-touch continues the same scroll instead of ending it.
                removeCallbacks(settle);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                for (ScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScrollBegin();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                userTouching = false;
                postDelayed(settle, 100);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
