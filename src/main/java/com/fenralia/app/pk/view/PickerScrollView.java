/*
 * Shows a scrolling wheel over a list of DatasBean entries. setData copies the list in and
 * setSelected clamps an index into it, and both redraw. Touch moves add up the finger's travel and
 * turn each full row height of it into a one-row change of the selected index, while onDraw paints
 * up to five entries around that index. rowHeight is a fifth of the view's height, so the wheel
 * always spans five rows, and the listener hears only on ACTION_UP.
 */
package com.fenralia.app.pk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of {@link SelectBean.DatasBean} names: the selected one is drawn large in the middle,
 * its neighbours smaller and lighter above and below. Dragging up or down moves the selection by
 * one row per row height; the listener hears the new choice when the finger lifts.
 */
public class PickerScrollView extends View {

    public interface OnSelectListener {
        void onSelect(SelectBean.DatasBean pickers);
    }

    /**
     * The wheel's own list: addAll copies the element references, so later adds or removes on the
     * caller's list don't reach the wheel.
     */
    private final List<SelectBean.DatasBean> data = new ArrayList<>();
    private int selected;
    /**
     * lastY is the previous touch Y and moved is the travel not yet turned into whole rows;
     * ACTION_DOWN resets both.
     */
    private float lastY;
    private float moved;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerScrollView(Context context) {
        super(context);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<SelectBean.DatasBean> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        // Keeps the old index but clamps it to the new list: index 7 with a new list of 3 becomes
        // 2, and an empty list gives 0.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    /** Selects the entry at index (kept inside the list). */
    public void setSelected(int index) {
        if (data.isEmpty()) {
            selected = 0;
        } else {
            selected = Math.max(0, Math.min(index, data.size() - 1));
        }
        invalidate();
    }

    public SelectBean.DatasBean getSelectedItem() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // The floor of 1 keeps the division in onTouchEvent and the row layout in onDraw from
        // using 0 before the view has been given a height.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                moved += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero, so with 100px rows a 250px drag down gives 2
                // steps and leaves 50px carried in moved. Downward travel is positive and lowers
                // the index, bringing earlier entries to the centre.
                int steps = (int) (moved / rowHeight());
                if (steps != 0) {
                    setSelected(selected - steps);
                    // The full steps are taken off even when setSelected clamped at the first or
                    // last entry, so travel past either end is not stored up.
                    moved -= steps * rowHeight();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP notifies; a cancelled gesture falls to the default branch and no
                // listener is called.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.size(); i++) {
            int off = i - selected;
            // Only entries within two rows of the selection are drawn, which fills the five rows
            // that rowHeight divides the height into.
            if (Math.abs(off) > 2) {
                continue;
            }
            boolean center = off == 0;
            // In a 500px tall view the rows are 100px, so the centre text is 55px and black and
            // the others are 40px and grey.
            paint.setTextSize(row * (center ? 0.55f : 0.4f));
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            String text = data.get(i).getCategoryName() == null ? "" : data.get(i).getCategoryName();
            // The baseline is moved down a third of the text size to sit the text near the row
            // centre; in a 500px view the entry at off -1 with 40px text is drawn at y = 250 - 100
            // + 13.3.
            canvas.drawText(text, cx, cy + off * row + paint.getTextSize() / 3, paint);
        }
    }
}
