/*
 * Draws a pill-shaped on/off switch and routes every tap through performClick. Without a listener
 * a tap flips opened directly; with one, the tap only reports the wanted direction, and the state
 * changes when the listener calls toggleSwitch, which redraws but never notifies the listener.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch. A tap does not change the state by itself when a listener is set: it asks the
 * listener (toggleToOn / toggleToOff), which decides and calls {@link #toggleSwitch(boolean)}.
 */
public class Switchview extends View {

    public interface OnStateChangedListener {
        void toggleToOn(Switchview view);

        void toggleToOff(Switchview view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorOn = Color.parseColor("#4EBB7F");
    private int colorOff = Color.parseColor("#E3E3E3");
    private boolean opened;
    private OnStateChangedListener listener;

    public Switchview(Context context) {
        this(context, null);
    }

    public Switchview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setColor(int on, int off) {
        colorOn = on;
        colorOff = off;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggleSwitch(boolean open) {
        opened = open;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the view keeps receiving the whole gesture; only the finger
        // lifting on an enabled view counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Radius h/2 rounds the ends into a pill; for a 100×40 view r is 20, and the white thumb
        // of radius 18 is centred at x 80 when open and x 20 when closed.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? colorOn : colorOff);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
