/*
 * Shows a bitmap through a matrix that the user drags with one finger and pinch-zooms with two,
 * keeping the image covering the whole view. fitToView builds a centre-crop matrix that includes
 * the rotation. Touch moves rebuild transformMatrix from baseMatrix, and applyTransform copies it
 * into displayMatrix, which onDraw uses. When the image leaves a gap, a delayed checkBounds pushes
 * it back. Without a mask, a border or overlay frames the view; with a mask, the bitmap is cut to
 * the mask's alpha and an optional polygon is outlined or filled, and the path drawn also limits
 * which touches are handled.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;

import java.util.List;

/**
 * 图片拖动、双指缩放
 */
public class DragZoomImageView extends View {
    private String tag = "DragZoomImageView";

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Recomputes the fit, so any drag or zoom is discarded.
     */
    public void setImageRotation(float rotation) {
        this.setRotationValue(rotation);
        fitToView();
    }

    /**
     * Unlike the one-argument form, this neither fits nor redraws; the matrix comes from a later
     * fitToView, such as the one onLayout runs on a size change.
     */
    public void setBitmap(Bitmap b, int degree, Bitmap mask) {
        bitmap = b;
        if (bitmap != null) {
            bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        this.mask = mask;
        setRotationValue(degree);
    }

    /**
     * Clears frozen so onDraw draws again. Before the first layout viewRect is empty and the fit
     * scale is 0; a later changed layout refits while no state is saved.
     */
    public void setBitmap(Bitmap b) {
        bitmap = b;
        frozen = false;
        if (bitmap != null) {
            bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        fitToView();
        invalidate();
    }

    public float getImageRotation() {
        return rotation;
    }

    private void setRotationValue(float rotation) {
        // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90, which isQuarterTurn does
        // not match.
        this.rotation = rotation % 360.f;
    }

    private boolean isQuarterTurn() {
        return rotation == 90 || rotation == 270;
    }

    public void fitToView() {
        if (bitmap != null) {
            float bitmapWidth = bitmapRect.width();
            float bitmapHeight = bitmapRect.height();
            if (isQuarterTurn()) {
                float temp = bitmapWidth;
                //noinspection SuspiciousNameCombination
                bitmapWidth = bitmapHeight;
                bitmapHeight = temp;
            }

            Matrix m = new Matrix();
            float viewWidth = viewRect.width();
            float viewHeight = viewRect.height();

            float scale;
            // The larger ratio makes the image cover the view on both axes and crops the overflow.
            // Example: for a 1000x500 view and a 400x800 bitmap at 90 degrees, the swapped size is
            // 800x400 and the scale is max(1.25, 1.25) = 1.25.
            scale = Math.max(viewWidth / (bitmapWidth + 0.f), viewHeight / (bitmapHeight + 0.f));
            m.setScale(scale, scale);
            // Centring uses the unswapped size because rotation comes afterwards: the 500x1000
            // scaled bitmap shifts by (250, -250), and turning it 90 degrees about (500, 250) then
            // makes it 1000x500, filling the view.
            float translateX = (viewWidth - bitmap.getWidth() * scale) / 2.f;
            float translateY = (viewHeight - bitmap.getHeight() * scale) / 2.f;
            m.postTranslate(translateX, translateY);
            // Mapped before the rotation, so displayRect holds the unrotated placement.
            m.mapRect(displayRect, bitmapRect);
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            m.postRotate(rotation, centerX, centerY);

            displayMatrix.set(m);
            // Both matrices are set so that a drag or checkBounds starts from the fitted state.
            transformMatrix.set(displayMatrix);
            invalidate();
        }
    }

    private Matrix savedMatrix;
    private int savedWidth;
    private int savedHeight;

    /**
     * Records the matrix and size so that the next changed layout can re-centre the image instead
     * of refitting it.
     */
    public void saveState() {
        savedMatrix = new Matrix(displayMatrix);
        savedWidth = getWidth();
        savedHeight = getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            viewRect.set(0, 0, viewWidth, viewHeight);
            if (bitmap != null) {
                if (pendingValues != null) {
                    setMatrixValues(pendingValues);
                    pendingValues = null;
                    return;
                }

                if (savedMatrix == null) {
                    fitToView();
                } else {
                    // Shifting by half the size change keeps the same image point at the centre;
                    // widening from 1000 to 1200 moves the image 100 px right.
                    float translateX = (float) (getWidth() - savedWidth) / 2.f;
                    float translateY = (float) (getHeight() - savedHeight) / 2.f;
                    if (translateX != 0 || translateY != 0) {
                        savedMatrix.postTranslate(translateX, translateY);
                    }
                    savedMatrix.mapRect(displayRect, bitmapRect);

                    float width = displayRect.width();
                    float height = displayRect.height();

                    // Scales up only, about the image centre, when the image no longer covers the
                    // view; a 1000x500 image in a 1200x500 view gets 1.2. It never shrinks.
                    float scale = Math.max(viewRect.width() / (width + 0.f), viewRect.height() / (height + 0.f));
                    if (scale > 1) {
                        savedMatrix.postScale(scale, scale, displayRect.centerX(), displayRect.centerY());
                    }

                    displayMatrix.set(savedMatrix);
                    // Cleared so that later changed layouts refit unless saveState runs again.
                    savedMatrix = null;
                    invalidate();
                }
            }
        }
    }


    /**
     * Stored here rather than in View, so onTouchEvent decides when a click fires: on lift, and
     * only if no MOVE arrived.
     */
    private View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private Bitmap mask;

    /**
     * 0 idle, 1 one-finger drag, 2 pinch.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF pinchCenter;
    private float startDistance;
    private Matrix transformMatrix = new Matrix();
    private Matrix tempMatrix = new Matrix();
    /**
     * Limit on zoom relative to the bitmap's own pixel size, checked in zoom.
     */
    private final float maxScale = 10.0f;
    /**
     * Snapshot taken when a drag or pinch starts; each move rebuilds transformMatrix from it.
     */
    private Matrix baseMatrix = new Matrix();

    private void startDrag(float x, float y) {
        baseMatrix.set(displayMatrix);
        transformMatrix.set(displayMatrix);
        startPoint.set(x, y);
    }

    /**
     * Applies the total offset since startDrag to the snapshot rather than a per-event step; a
     * zero offset leaves displayMatrix untouched.
     */
    private void drag(float x, float y) {
        float dx = x - startPoint.x;
        float dy = y - startPoint.y;

        transformMatrix.set(baseMatrix);
        if (dx != 0 || dy != 0) {
            transformMatrix.postTranslate(dx, dy);
            applyTransform();
        }
    }

    private boolean zoom(MotionEvent event) {
        float newDistance = spacing(event);
        // Finger spacings of 10 px or less are ignored, leaving the last zoom.
        if (newDistance > 10) {
            // The ratio is taken against the spacing at pointer down: fingers going from 200 to
            // 300 px apart scale the snapshot 1.5x about the pinch centre.
            float scale = newDistance / startDistance;
            tempMatrix.set(baseMatrix);
            tempMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
            RectF tempRect = new RectF();
            tempMatrix.mapRect(tempRect, bitmapRect);
            // A quarter turn swaps the image's on-screen width and height.
            float scaleWidth = tempRect.width() / ((isQuarterTurn() ? bitmapRect.height() : bitmapRect.width()) + 0.f);
            float scaleHeight = tempRect.height() / ((isQuarterTurn() ? bitmapRect.width() : bitmapRect.height()) + 0.f);
            // A step is accepted only if the image is still at least the view's size on both sides
            // and no axis exceeds maxScale; a 400 px wide bitmap shown 4400 wide is 11x and is
            // refused. transformMatrix keeps the last accepted step.
            if (tempRect.width() >= viewRect.width() && tempRect.height() >= viewRect.height()) {
                if (Math.max(scaleWidth, scaleHeight) <= maxScale) {
                    transformMatrix.set(tempMatrix);
                    applyTransform();
                }
            }
        }
        return true;
    }

    public boolean isOutside() {
        return outside;
    }

    private boolean moved = false;
    /**
     * Whether the last MOVE fell beyond the view bounds, read through isOutside.
     */
    private boolean outside = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                touchMode = 0;
                outside = false;
                // A new touch cancels a pending snap-back so it does not move the image under the
                // finger.
                handler.removeCallbacks(checkBoundsRunnable);
                // 只能点击框内才有反应
                boolean flag = isInsideClip(clipPath, (int) event.getX(), (int) event.getY());
                if (flag) {
                    startDrag(event.getX(), event.getY());
                } else {
                    // Returning false from DOWN stops this view receiving the rest of the gesture.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchMode = 0;
                outside = false;
                // Any MOVE event, however small, suppresses the click. Otherwise the transform is
                // committed, and if the image no longer covers the view a snap-back follows after
                // 200 ms.
                if (clickListener != null && !moved) {
                    clickListener.onClick(this);
                } else if (!applyTransform()) {
                    handler.removeCallbacks(checkBoundsRunnable);
                    handler.postDelayed(checkBoundsRunnable, 200);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                touchMode = 1;
                // Dragging continues with the pointer that stays, chosen from indexes 0 and 1
                // only. Restarting the drag at its current position avoids a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startDrag(event.getX(remaining), event.getY(remaining));
                if (!applyTransform()) {
                    handler.removeCallbacks(checkBoundsRunnable);
                    handler.postDelayed(checkBoundsRunnable, 200);
                }
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchMode = 2;
                // Spacing and midpoint of the first two pointers, taken against the displayed
                // matrix.
                startDistance = spacing(event);
                pinchCenter = getMidPoint(event);
                baseMatrix.set(displayMatrix);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moved = true;
                if (touchMode == 0) {
                    touchMode = 1;
                }
                handler.removeCallbacks(checkBoundsRunnable);
                int x = (int) event.getX();
                int y = (int) event.getY();
                outside = x < 0
                        || getWidth() < x
                        || y < 0
                        || getHeight() < y;
                // 只在框内响应拖动和缩放
                if (isInsideClip(clipPath, (int) event.getX(), (int) event.getY())) {
                    if (touchMode == 1) {
                        drag(event.getX(), event.getY());
                    } else if (touchMode == 2) {
                        return zoom(event);
                    }
                } else {
                    // Leaving the clip area commits the transform, schedules a snap-back and
                    // declines the event.
                    if (!applyTransform()) {
                        handler.removeCallbacks(checkBoundsRunnable);
                        handler.postDelayed(checkBoundsRunnable, 200);
                    }
                    return false;
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Commits the transform in every case; returns true only when the image covers the whole view.
     */
    private boolean applyTransform() {
        transformMatrix.mapRect(displayRect, bitmapRect);
        boolean inside = displayRect.contains(viewRect);
        displayMatrix.set(transformMatrix);
        invalidate();
        return inside;
    }

    private boolean constrainTo(Matrix m) {
        float dx = viewRect.right - displayRect.right;
        // If the image's right edge lies left of the view's right edge, the image shifts right to
        // close the gap. Otherwise the left edges decide: a positive value means the image already
        // extends past the left, so there is no shift. Example: with a view from 0 to 1000 and an
        // image from 50 to 1100, the right edges give -100, which is ignored, and the left edges
        // give -50, moving the image to 0 to 1050.
        if (!(dx > 0)) {
            dx = viewRect.left - displayRect.left;
            if (dx > 0) {
                dx = 0;
            }
        }
        float dy = viewRect.bottom - displayRect.bottom;
        if (!(dy > 0)) {
            dy = viewRect.top - displayRect.top;
            if (dy > 0) {
                dy = 0;
            }
        }

        if (dx != 0 || dy != 0) {
            m.postTranslate(dx, dy);
            m.mapRect(displayRect, bitmapRect);
            return true;
        }
        return false;
    }


    /**
     * Runs through checkBoundsRunnable 200 ms after release; displayMatrix is always synced, but a
     * redraw happens only when the image moved.
     */
    private void checkBounds() {
        boolean constrained = constrainTo(transformMatrix);
        displayMatrix.set(transformMatrix);
        if (constrained) {
            invalidate();
        }
    }

    /**
     * handleMessage acts on no message; this handler serves only to post checkBoundsRunnable on
     * the thread that built the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private float rotation = 0.f;
    private Matrix displayMatrix = new Matrix();

    private RectF bitmapRect = new RectF();
    private RectF viewRect = new RectF();
    private float[] pendingValues = null;

    /**
     * The visible part as fractions of the image's displayed bounds, clamped to 0..1. Example:
     * with an image spanning -500 to 1500 and a view from 0 to 1000, left is 500/2000 = 0.25 and
     * right is 1500/2000 = 0.75.
     */
    public RectF getNormalizedRect() {
        RectF normalized = new RectF();
        displayMatrix.mapRect(normalized, bitmapRect);

        // null until both a bitmap and a laid-out size exist.
        if (normalized.isEmpty() || viewRect.isEmpty()) {
            return null;
        }
        float normalizedWidth = normalized.width();
        float normalizedHeight = normalized.height();
        float left = viewRect.left - normalized.left;
        float top = viewRect.top - normalized.top;
        float right = viewRect.right - normalized.left;
        float bottom = viewRect.bottom - normalized.top;
        return new RectF(Math.max(0, left / normalizedWidth),
                Math.max(0, top / normalizedHeight),
                Math.min(1, right / normalizedWidth),
                Math.min(1, bottom / normalizedHeight));
    }

    public float[] getMatrixValues() {
        float[] matrix = new float[9];
        displayMatrix.getValues(matrix);
        return matrix;
    }

    private void setMatrixValues(float[] values) {
        Matrix newMatrix = new Matrix();
        if (values != null) {
            newMatrix.setValues(values);
        }

        displayMatrix.set(newMatrix);
    }

    /**
     * Needs at least two pointers; it is called only on pointer down and during pinch moves.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    public DragZoomImageView(Context context) {
        this(context, null);
    }

    public DragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Bitmap bitmap;


    // polygon
    private List<PointF> polygonPoints;
    private Path clipPath;

    public void setPolygonPoints(List<PointF> points) {
        this.polygonPoints = points;
    }

    public Path getClipPath() {
        return this.clipPath;
    }

    /**
     * Without a mask every point counts as inside. Otherwise the test uses clipPath as onDraw last
     * built it, and empty bounds, as before any polygon is drawn, also count as inside.
     */
    private boolean isInsideClip(Path path, int x, int y) {
        if (mask == null) {
            return true;
        } else {
            RectF rectF = new RectF();
            path.computeBounds(rectF, true);

            Region r = new Region();
            r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF
                    .bottom));
            if (rectF.isEmpty()) {
                return true;
            }

            return r.contains(x, y);
        }
    }

    private int strokeWidth = CoreUtils.dpToPixel(1.5f);
    /**
     * Integer half of the stroke; insetting the border path by it keeps the whole stroke within
     * the view.
     */
    private int strokeHalf = strokeWidth / 2;
    private int overlayColor;
    private int borderColor;
    private Paint paint;

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        invalidate();//刷新view
    }

    /**
     * While frozen, onDraw draws nothing, not even the bitmap; setBitmap(Bitmap) clears it.
     */
    private boolean frozen = false;
    private Runnable checkBoundsRunnable = new Runnable() {
        @Override
        public void run() {
            checkBounds();
        }
    };
    private RectF displayRect = new RectF();

    public DragZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();

        overlayColor = getResources().getColor(R.color.transparent_black80);//设置填充颜色
        borderColor = getResources().getColor(R.color.main_orange);    //设置默认边框颜色
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if (bitmap == null || transformMatrix == null) {
            return;
        }
        int vw = getWidth();
        int vh = getHeight();
        if (mask == null) {
            //不需要遮罩的普通模式
            if (!frozen) {
                canvas.drawBitmap(bitmap, displayMatrix, null);
                // The border path is rebuilt every frame as the view rectangle inset by
                // strokeHalf, and it also serves as the touch area.
                clipPath.reset();
                clipPath.moveTo(strokeHalf, strokeHalf);
                clipPath.lineTo(strokeHalf, vh - strokeHalf);
                clipPath.lineTo(vw - strokeHalf, vh - strokeHalf);
                clipPath.lineTo(vw - strokeHalf, strokeHalf);
                clipPath.lineTo(strokeHalf, strokeHalf);
                clipPath.close();

                if (filled) {
                    // Covers the whole view, bitmap included, with the overlay colour instead of
                    // drawing the border.
                    canvas.drawColor(overlayColor);//填充透明图
                } else {
                    // draw rect
                    paint.reset();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    paint.setColor(borderColor);
                    canvas.drawPath(clipPath, paint);
                }
            }
        } else {
            //遮罩模式
            paint.reset();
            if (!frozen) {
                // An offscreen layer confines DST_IN to the bitmap just drawn, not to whatever
                // lies beneath the view.
                int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(bitmap, displayMatrix, paint);
                // DST_IN keeps bitmap pixels only as far as the mask's alpha allows; the mask is
                // stretched to the view size.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(0, 0, getWidth(), getHeight()), paint);
                canvas.restoreToCount(sc);
                //draw polygon
                if (polygonPoints != null) {
                    paint.reset();
                    // Points are fractions of the view size, and the list needs at least one point
                    // for get(0). The first and closing points are offset by strokeHalf; the
                    // others are not.
                    int size = polygonPoints.size();
                    PointF start = polygonPoints.get(0);
                    clipPath.reset();
                    clipPath.moveTo(start.x * vw + strokeHalf, start.y * vh + strokeHalf);
                    for (int i = 1; i < size; i++) {
                        PointF p = polygonPoints.get(i);
                        clipPath.lineTo(p.x * vw, p.y * vh);
                    }
                    PointF p = polygonPoints.get(0);
                    clipPath.lineTo(p.x * vw + strokeHalf, p.y * vh + strokeHalf);
                    clipPath.close();

                    if (filled) {
                        // After the reset the style is the default fill, so the polygon is filled
                        // with the overlay colour.
                        paint.setColor(overlayColor);//填充透明图
                    } else {
                        paint.setColor(borderColor);
                        paint.setStrokeWidth(strokeWidth);
                        paint.setStyle(Paint.Style.STROKE);
                    }
                    canvas.drawPath(clipPath, paint);
                }
            }

        }
    }

    private boolean filled = false;


    public void setFilled(boolean filled) {
        this.filled = filled;//传入参数，修改成员变量
        invalidate();//刷新 View
    }
}
