/*
 * Zooms and pans the picture by composing two matrices: baseMatrix fits the drawable into the
 * padded view, and suppMatrix holds the user's zoom and pan. applyMatrix multiplies them, corrects
 * the result with keepInBounds and sets it on the ImageView. Each touch goes to the scale detector
 * and then to the gesture detector, and both edit suppMatrix. update() rebuilds the fit and resets
 * the zoom; the constructor and every size change call it.
 */
package com.fenralia.app.assembly.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is fitted to the view, pinch zooms between 1x and
 * 3x, a double tap toggles 1x / 2x, a drag moves a zoomed picture inside the view, and a single
 * tap goes to the OnViewTapListener. Call update() after the drawable changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float MID_SCALE = 2f;
    static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * Fit of the drawable into the view at zoom 1; only update() rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; only uniform scales and translations are
     * posted, so its x scale is the zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamping the product rather than the raw factor keeps the zoom within 1..3: at
                // 2.5x a factor of 1.4 would give 3.5, so target becomes 3 and the applied factor
                // is 3 / 2.5 = 1.2.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x it zooms to 2x, otherwise back to 1x; e.g. at 1.5x the factor is 2 /
                // 1.5 ≈ 1.33 around the tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // While a pinch is in progress, drags are left to the scale detector so the two do
                // not move the picture at once.
                if (scaleDetector.isInProgress()) return false;
                // dx and dy are the distance scrolled since the last call, positive when the
                // finger moves left or up, so the picture moves by their negation.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** The current zoom (1 is the fitted picture). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the (new) drawable to the view again at 1x. */
    public void update() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // With no drawable, an empty size or a view not yet laid out, baseMatrix stays identity;
        // the size change at layout then calls update again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            // CENTER keeps the aspect ratio, fits the whole picture and centres it, e.g. 2000x1000
            // in a 1000x1000 view becomes 1000x500, shifted 250 down.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // Resetting suppMatrix drops any earlier zoom and pan, so a new drawable starts at 1x.
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        keepInBounds();
        imageView.setImageMatrix(drawMatrix);
    }

    /** Keeps the picture from leaving a gap at an edge it covers, and centred where it is smaller. */
    private void keepInBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) return;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0, dy = 0;
        if (displayRect.width() <= vw) {
            // A picture no wider than the view is centred: 800 wide in 1000 with left at 50 moves
            // by 100 - 50 = 50.
            dx = (vw - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            // A wider picture is pulled back so its left or right edge meets the view edge,
            // leaving no gap.
            dx = -displayRect.left;
        } else if (displayRect.right < vw) {
            dx = vw - displayRect.right;
        }
        if (displayRect.height() <= vh) {
            dy = (vh - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < vh) {
            dy = vh - displayRect.bottom;
        }
        // The shift goes into suppMatrix so the correction lasts into the next gesture, and into
        // drawMatrix so it shows now.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            // A zoomed picture keeps the drag from the pager around it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height refits; a move at the same size keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
