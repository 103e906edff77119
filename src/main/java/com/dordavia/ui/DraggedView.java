package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay that shows the picture of a dragged item under the finger. It reports where the drag
 * is (screen coordinates) and when it starts and finishes. With a trash line set, a drop below
 * the line counts as a drop into the trash (isDroppedInTrash).
 */
public class DraggedView extends View {

    public interface DragListener {
        void onDragStarted();

        void onDragFinished();
    }

    public interface OnDragPositionListener {
        void onDragPosition(int x, int y);
    }

    private DragListener dragListener;
    private OnDragPositionListener positionListener;
    private Bitmap bitmap;
    private final Rect rect = new Rect();
    private boolean dragging;
    private boolean dragEnabled = true;
    private int trashPosition = -1;
    private boolean droppedInTrash;
    private float lastX;
    private float lastY;

    public DraggedView(Context context) {
        super(context);
    }

    public DraggedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setOnDragPositionListener(OnDragPositionListener listener) {
        positionListener = listener;
    }

    public void setCellVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** y (in this view) below which a drop goes to the trash; -1 for none. */
    public void setTrashPosition(int y) {
        trashPosition = y;
    }

    public boolean isDroppedInTrash() {
        return droppedInTrash;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Shows the picture at the rect without starting a drag. */
    public void showBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        rect.set(left, top, right, bottom);
        invalidate();
    }

    /** Shows the picture and starts following the finger. */
    public void startDrag(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (!dragEnabled) {
            return;
        }
        showBitmap(bitmap, left, top, right, bottom);
        setVisibility(VISIBLE);
        dragging = true;
        droppedInTrash = false;
        if (dragListener != null) {
            dragListener.onDragStarted();
        }
    }

    /** Ends the drag where the picture is now. */
    public void stopDrag() {
        droppedInTrash = trashPosition >= 0 && rect.centerY() > trashPosition;
        dragging = false;
        bitmap = null;
        invalidate();
        if (dragListener != null) {
            dragListener.onDragFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                rect.offset((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                if (positionListener != null) {
                    positionListener.onDragPosition((int) event.getRawX(), (int) event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }
}
