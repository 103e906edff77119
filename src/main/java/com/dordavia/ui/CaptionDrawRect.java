/*
 * Draws a four-cornered caption frame through the given points, with delete, effect and controller
 * icons centred on corners 0, 1 and 2, and turns touches on it into callbacks. onDraw paints the
 * icons and also records their hit rectangles, so onTouchEvent can only hit an icon after a draw
 * with that bitmap loaded. A touch-down sorts the gesture into delete icon, effect icon,
 * controller icon or frame body. Moves then report a drag or a scale/rotate about the frame
 * centre, and touch-up fires delete, an effect change or a tap. Callers supply corners through
 * setPoints and icons through loadBitmaps; release recycles the icons.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dordavia.R;

import java.util.List;

public class CaptionDrawRect extends View {
    private final String tag = "CaptionDrawRect";

    /**
     * Corners in drawing order; drawing and hit testing index entries 0 to 3 directly, so the list
     * needs at least four points.
     */
    private List<PointF> points;
    /**
     * Pivot for scale and rotate, recomputed on every move as the midpoint of the diagonal from
     * corner 0 to corner 2.
     */
    private PointF center;

    private Bitmap controllerBitmap = null;
    private Bitmap deleteBitmap = null;
    private Bitmap effectBitmap = null;

    /**
     * Previous touch position; each move measures against it and then overwrites it, so the
     * reported changes are per event, not per gesture.
     */
    private PointF lastPoint = new PointF(0, 0);

    /**
     * Hit rectangles filled only by onDraw from where each icon was painted; they stay empty until
     * the first draw with bitmaps.
     */
    private RectF controllerRect = new RectF();
    private RectF deleteRect = new RectF();
    private RectF effectRect = new RectF();

    /**
     * Gesture flags set on touch-down and consumed on move or touch-up; deleting and inEffectArea
     * are checked first on up, so they take priority over a tap.
     */
    private boolean inControllerArea = false;
    private boolean pressed = false;
    private boolean deleting;
    private boolean inEffectArea;
    /**
     * Cycles 0, 1, 2; starts at 1, which matches the middle effect icon that loadBitmaps decodes.
     */
    private int effectIndex = 1;

    /**
     * Index 0 is the normal white stroke, index 1 the translucent red stroke shown while pressed.
     */
    private int[] colors = {Color.WHITE, Color.argb(100, 255, 0, 0)};
    private Paint paint;

    private TransformListener transformListener;
    private ActionListener actionListener;
    private TapListener tapListener;

    /**
     * When false the frame is not drawn and every touch-up is reported as a plain tap, with no
     * movement threshold.
     */
    private boolean showing = false;

    private boolean clicked;

    /**
     * Message code posted on a body touch; the 10 ms delay used makes the pressed state start
     * almost at once.
     */
    private final int longPressMessage = 100;
    // Switches the frame into the pressed (drag) state shortly after a touch lands inside it
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == longPressMessage) {
                pressed = true;
                invalidate();
            }
        }
    };

    public CaptionDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        center = new PointF();
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
        invalidate();
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setTransformListener(TransformListener transformListener) {
        this.transformListener = transformListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setShowing(boolean show) {
        if (showing != show) {
            showing = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until corners exist and the frame is shown.
        if (!showing || points == null) {
            return;
        }
        paint.setColor(colors[pressed ? 1 : 0]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        // Uses a software layer so the shadow set on the paint next is rendered under the strokes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setShadowLayer(0.5f, 1f, 1f, 0x47000000);
        // Four segments close the outline 0→1→2→3→0.
        canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, paint);
        canvas.drawLine(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, paint);
        canvas.drawLine(points.get(2).x, points.get(2).y, points.get(3).x, points.get(3).y, paint);
        canvas.drawLine(points.get(3).x, points.get(3).y, points.get(0).x, points.get(0).y, paint);

        // Each icon sits over its corner and its rectangle is stored for the next touch-down; a
        // null bitmap leaves its previous rectangle in place.
        if (effectBitmap != null) {
            PointF effectPoint = points.get(1);
            canvas.drawBitmap(effectBitmap, effectPoint.x - effectBitmap.getHeight() / 2, effectPoint.y - effectBitmap.getWidth() / 2, paint);
            effectRect.set(effectPoint.x - effectBitmap.getWidth() / 2, effectPoint.y - effectBitmap.getHeight() / 2, effectPoint.x - effectBitmap.getWidth() / 2 + effectBitmap.getWidth(), effectPoint.y - effectBitmap.getWidth() / 2 + effectBitmap.getHeight());
        }

        if (deleteBitmap != null) {
            PointF deletePoint = points.get(0);
            canvas.drawBitmap(deleteBitmap, deletePoint.x - deleteBitmap.getHeight() / 2, deletePoint.y - deleteBitmap.getWidth() / 2, paint);
            deleteRect.set(deletePoint.x - deleteBitmap.getWidth() / 2, deletePoint.y - deleteBitmap.getHeight() / 2, deletePoint.x - deleteBitmap.getWidth() / 2 + deleteBitmap.getWidth(), deletePoint.y - deleteBitmap.getWidth() / 2 + deleteBitmap.getHeight());

        }

        if (controllerBitmap != null) {

            PointF controllerPoint = points.get(2);
            canvas.drawBitmap(controllerBitmap, controllerPoint.x - controllerBitmap.getHeight() / 2, controllerPoint.y - controllerBitmap.getWidth() / 2, paint);
            controllerRect.set(controllerPoint.x - controllerBitmap.getWidth() / 2, controllerPoint.y - controllerBitmap.getHeight() / 2, controllerPoint.x - controllerBitmap.getWidth() / 2 + controllerBitmap.getWidth(), controllerPoint.y - controllerBitmap.getWidth() / 2 + controllerBitmap.getHeight());
        }

    }

    /**
     * Start of the current gesture; touch-up compares against it to tell a tap from a drag.
     */
    private PointF downPoint = new PointF(0, 0);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Without corners there is nothing to hit, so a pending press is cancelled and View's
        // default handling takes the event.
        if (points == null) {
            pressed = false;
            handler.removeMessages(longPressMessage);
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(longPressMessage);
                downPoint.set(x, y);
                pressed = false;
                if (showing) {
                    clicked = false;
                    // Icon hits are tested first; a down on the delete or effect icon skips the
                    // body test and leaves lastPoint unchanged.
                    deleting = deleteRect.contains(x, y);
                    inEffectArea = effectRect.contains(x, y);
                    if (!deleting && !inEffectArea) {
                        inControllerArea = controllerRect.contains(x, y);

                        RectF rect = new RectF();
                        Path path = new Path();

                        path.moveTo(points.get(0).x, points.get(0).y);
                        path.lineTo(points.get(1).x, points.get(1).y);
                        path.lineTo(points.get(2).x, points.get(2).y);
                        path.lineTo(points.get(3).x, points.get(3).y);
                        path.close();

                        path.computeBounds(rect, true);

                        // Hit test against the (possibly rotated) quadrilateral
                        Region region = new Region();
                        // Region.setPath needs a clip region; clipping to the path's own integer
                        // bounds leaves exactly the filled quadrilateral, so rotated frames
                        // hit-test by shape, not by box.
                        region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

                        // A body hit schedules the pressed state. Because moves check pressed
                        // before inControllerArea, a down on the part of the controller icon that
                        // overlaps the body turns into a drag once the message fires.
                        if (region.contains((int) x, (int) y)) {
                            clicked = true;
                            handler.sendEmptyMessageDelayed(longPressMessage, 10);
                        }
                        lastPoint.set(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any pending press message is dropped so the frame cannot turn pressed after the
                // finger lifts.
                handler.removeMessages(longPressMessage);
                pressed = false;
                if (showing) {
                    inControllerArea = false;
                    pressed = false;
                    // Delete fires on lift even if the finger moved off the icon, since the
                    // decision was made on touch-down.
                    if (deleting) {
                        deleting = false;
                        if (actionListener != null) {
                            actionListener.onDelete();
                        }
                    } else if (inEffectArea) {
                        // The index advances 0→1→2→0, e.g. from 1 the first tap gives 2 (right
                        // icon) and the next gives 0 (left); the icon swap and callback happen
                        // only with an ActionListener, but the index advances regardless.
                        effectIndex++;
                        if (effectIndex > 2) {
                            effectIndex = 0;
                        }
                        if (actionListener != null) {
                            if (effectIndex == 0) {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_left_new);
                            } else if (effectIndex == 1) {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
                            } else {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_right_new);
                            }
                            actionListener.onEffectChanged(effectIndex);
                        }
                        inEffectArea = false;
                    } else {
                        // Tap threshold: down at (100,100) and up at (108,95) stays within 10 px
                        // on both axes and taps, while up at (112,100) does not.
                        if (Math.abs(downPoint.x - x) > 10 || Math.abs(downPoint.y - y) > 10) {
                            clicked = false;
                        } else {
                            clicked = true;
                        }
                        if (clicked && tapListener != null) {
                            tapListener.onTap(x, y);
                        }
                    }

                } else {
                    if (tapListener != null) {
                        tapListener.onTap(x, y);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while hidden or after a down on the delete icon.
                if (showing && !deleting) {
                    center.set((points.get(0).x + points.get(2).x) / 2, (points.get(0).y + points.get(2).y) / 2);
                    if (pressed) {
                        if (transformListener != null) {
                            clicked = false;
                            transformListener.onDrag(lastPoint, new PointF(x, y));
                        }
                    } else if (inControllerArea) {
                        // Scale is the relative change in distance from the centre: going from 100
                        // px to 110 px gives 0.1, so listeners receive a change, not a factor. If
                        // lastPoint lies exactly on the centre, originDistance is zero and the
                        // result is infinite or NaN.
                        double originDistance = Math.sqrt(Math.pow(lastPoint.x - center.x, 2) + Math.pow(lastPoint.y - center.y, 2));
                        double currentDistance = Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2));

                        float scale = (float) ((currentDistance - originDistance) / originDistance);

                        double originAngle = Math.atan2(lastPoint.y - center.y, lastPoint.x - center.x);
                        double currentAngle = Math.atan2(y - center.y, x - center.x);
                        // The angle change is converted to degrees: moving from 0 to π/2 radians
                        // gives 90, which is passed on negated as -90.
                        float rotateAngle = (float) ((float) (currentAngle - originAngle) * 180f / Math.PI);

                        if (transformListener != null) {
                            clicked = false;
                            transformListener.onScaleRotate(scale, -rotateAngle);
                        }
                    }
                    lastPoint.set(x, y);
                }
                break;
        }
        // Consumes every event so that the following moves and the touch-up keep arriving here.
        return true;
    }

    /**
     * Hides the view and frees the icon bitmaps; loadBitmaps decodes them again.
     */
    public void release() {
        setVisibility(View.GONE);
        if (deleteBitmap != null) {
            deleteBitmap.recycle();
            deleteBitmap = null;
        }
        if (controllerBitmap != null) {
            controllerBitmap.recycle();
            controllerBitmap = null;
        }
        if (effectBitmap != null) {
            effectBitmap.recycle();
            effectBitmap = null;
        }
    }

    /**
     * onDrag receives the previous and then the current touch point; onScaleRotate receives the
     * relative scale change and the negated rotation in degrees.
     */
    public interface TransformListener {
        void onDrag(PointF f1, PointF f2);

        void onScaleRotate(float scale, float rotate);
    }

    /**
     * onEffectChanged receives the new index, 0, 1 or 2.
     */
    public interface ActionListener {
        void onDelete();

        void onEffectChanged(int index);
    }

    public interface TapListener {
        void onTap(float x, float y);
    }

    /**
     * Decodes the three icons, using the middle effect variant, and makes the view visible; the
     * next onDraw positions them and fills their hit rectangles.
     */
    public void loadBitmaps() {
        controllerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_delete_new);
        effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
        setVisibility(VISIBLE);
    }
}
