/*
 * Abstract base for a zoom widget whose level runs from 0 to maxZoom and is reported to a
 * ZoomListener in one of two modes. With repeating off, applyZoom clamps the target, reports it
 * through onZoomChanged and stores it as currentZoom. With repeating on, it reports only a
 * direction code through onZoomAction and leaves currentZoom to be set through setZoom. Subclasses
 * must assign the button views before stopZoom or setActivated touch them.
 */
package com.dordavia.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vecore.base.lib.ui.Rotatable;
import com.vecore.base.lib.ui.RotateImageView;

public abstract class ZoomControl extends RelativeLayout implements Rotatable {
    protected int currentZoom, maxZoom;
    protected int orientation;
    protected ImageView zoomInButton;
    protected ImageView zoomOutButton;
    protected ImageView zoomLevelButton;
    private ZoomListener zoomListener;
    private boolean repeating;
    private int zoomStep = 1;
    /**
     * Last action run by handleRepeat: 0 zoom in, 1 zoom out, 2 repeat end; repeatRunnable runs it
     * again.
     */
    private int repeatAction;
    private Handler handler = new Handler();
    protected final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            handleRepeat(repeatAction, false);
        }
    };

    public ZoomControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopZoom() {
        // Clears the zoom-out button's pressed state, sends repeat end in repeating mode, and
        // otherwise cancels any pending repeat.
        zoomOutButton.setPressed(false);
        stopRepeatAction();
        if (!repeating) {
            handler.removeCallbacks(repeatRunnable);
        }
    }

    /**
     * Sets maximum zoom.
     *
     * @param maxZoom maximum zoom
     */
    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        requestLayout();
    }

    /**
     * Delivers zoom events to ZoomListener
     *
     * @param listener ZoomListener instance
     */
    public void setZoomListener(ZoomListener listener) {
        zoomListener = listener;
    }

    public void setZoom(int zoomLevel) {
        // Out-of-range values throw; a valid value is stored without notifying the listener.
        if (zoomLevel < 0 || zoomLevel > maxZoom) {
            throw new IllegalArgumentException("Invalid zoom value:"
                    + zoomLevel);
        }
        currentZoom = zoomLevel;
        invalidate();
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    private boolean zoomIn() {
        // At either bound, zoomIn and zoomOut return false without calling applyZoom.
        if (currentZoom == maxZoom) {
            return false;
        }
        return (applyZoom(currentZoom + zoomStep));
    }

    private boolean zoomOut() {
        if (currentZoom == 0) {
            return false;
        }
        return (applyZoom(currentZoom - zoomStep));
    }

    private void stopRepeatAction() {
        if (repeating) {
            if (zoomListener != null) {
                // repeat end
                zoomListener.onZoomAction(2);
            }
        }
    }

    private void handleRepeat(int action, boolean firstCall) {
        // firstCall is true when a repeat starts, false when called from
        // repeatRunnable
        if (repeatAction == action && firstCall) {
            return;
        }
        if (firstCall) {
            handler.removeCallbacks(repeatRunnable);
        }
        repeatAction = action;
        switch (repeatAction) {
            case 0:
                zoomIn();
                break;
            case 1:
                zoomOut();
                break;
            case 2:
                stopRepeatAction();
                break;
        }
        if (!repeating) {
            // The delay is 1000 / maxZoom ms, e.g. 100 ms for maxZoom 10; maxZoom 0 throws
            // ArithmeticException here.
            handler.postDelayed(repeatRunnable, 1000 / maxZoom);
        }
    }

    protected void setZoomFraction(double fraction) {
        // The fraction is truncated, e.g. maxZoom 30 and 0.55 give 16; an unchanged level is not
        // reported.
        int value = (int) (maxZoom * fraction);
        if (currentZoom == value) {
            return;
        }
        applyZoom(value);
    }

    private boolean applyZoom(int value) {
        // Every path returns true; with no listener, currentZoom is left unchanged.
        if (zoomListener == null) {
            return true;
        }
        if (repeating) {
            // 0: zoom in, 1: zoom out
            int zoomAction = value < currentZoom ? 1 : 0;
            if ((zoomAction == 0 && currentZoom != maxZoom)
                    || (zoomAction == 1 && currentZoom != 0)) {
                zoomListener.onZoomAction(zoomAction);
            }
        } else {
            // Clamped into [0, maxZoom] before it is reported and stored.
            value = value > maxZoom ? maxZoom : value;
            value = value >= 0 ? value : 0;
            zoomListener.onZoomChanged(value);
            currentZoom = value;
        }
        return true;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only RotateImageView children follow the new orientation; other children are left as
            // they are.
            if (child instanceof RotateImageView) {
                ((RotateImageView) child).setOrientation(orientation);
            }
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // Below API 11 nothing happens, not even the superclass call, and the zoom-out button is
        // never changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setActivated(activated);
            zoomInButton.setActivated(activated);
            zoomLevelButton.setActivated(activated);
        }
    }

    public interface ZoomListener {

        void onZoomChanged(int zoomValue);

        // action: 0 zoom in, 1 zoom out, 2 repeat end
        void onZoomAction(int action);
    }

}
