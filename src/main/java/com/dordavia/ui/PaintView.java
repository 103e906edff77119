/*
 * Freehand drawing surface that turns touch drags into smoothed strokes. Each gesture builds a
 * Path with its own Paint, set from the current color, alpha and width at touch-down. The pair is
 * added to the stroke list when the finger lifts. onDraw paints that list in order and then any
 * stroke still in progress. undo and clearAll work on the list, and saveToFile renders the view
 * into a bitmap sized from the last known width and height. Touches are ignored until
 * setDrawEnabled(true).
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.base.lib.utils.BitmapUtils;
import com.vecore.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintView extends View {
    /**
     * Starts as the screen size from the display metrics and becomes the view size after a layout
     * change; saveToFile sizes its bitmap from these two fields.
     */
    private int width = 0;
    private int height = 0;
    private boolean drawEnabled = false;

    private Paint paint;
    /**
     * The stroke being drawn right now, or null between gestures; paint is its matching Paint.
     */
    private Path path;
    private float lastX;
    private float lastY;

    private List<Stroke> strokes;

    private int strokeWidth = 5;

    /**
     * One finished stroke; each holds its own Paint, so later color or width changes do not
     * restyle it.
     */
    class Stroke {
        Path path;
        Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        /**
         * Empties both objects in place; the Stroke itself stays in whatever list holds it.
         */
        void reset() {
            path.reset();
            paint.reset();
        }
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DisplayMetrics metrics = CoreUtils.getMetrics();
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
        initStrokes();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getWidth();
            height = getHeight();
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    private int color = Color.RED;

    public void setColor(int color) {
        this.color = color;
    }

    private int alpha = 255;

    @Override
    public void setAlpha(float alpha) {
        // Scales 0..1 to 0..255, so 0.5 gives 127. The value starts at 255. createStrokePaint
        // applies it after setColor, so it replaces the color's own alpha.
        this.alpha = (int) (alpha * 255);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Called once per touch-down, so the setters only affect strokes begun afterwards.
     */
    private Paint createStrokePaint() {
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(alpha);
        return paint;
    }

    private void initStrokes() {
        strokes = new ArrayList<Stroke>();
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    /**
     * Finished strokes go first in list order, so later strokes cover earlier ones, and the live
     * path is drawn on top.
     */
    private void drawStrokes(Canvas canvas) {
        if (strokes.size() > 0) {
            final int N = strokes.size();
            for (int i = 0; i < N; i++) {
                Stroke stroke = strokes.get(i);
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }
        if (path != null) {
            canvas.drawPath(path, paint);
        }
        canvas.save();
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false lets the touch fall through to views behind this one.
        if (!drawEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint = createStrokePaint();
                path = new Path();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves of 5px or less on both axes are skipped and the last point is kept, so
                // small jitter adds up until it crosses the threshold. From (10,10) to (20,10), dx
                // is 10, which adds a curve with control point (10,10) ending at the midpoint
                // (15,10).
                if (dx > 5 || dy > 5) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                strokes.add(new Stroke(path, paint));
                // 清空未完成的路经
                path = null;
                break;
        }

        invalidate();
        return true;
    }


    /**
     * Cleared strokes stay in the list as empty entries, so a later undo removes one of them
     * rather than a visible stroke.
     */
    public void clearAll() {
        if (strokes.size() > 0) {
            final int N = strokes.size();
            for (int i = 0; i < N; i++) {
                Stroke stroke = strokes.get(i);
                stroke.reset();
            }
            invalidate();
        }
    }

    /**
     * Renders through draw(), so the view's background is captured along with the strokes; save
     * errors are printed and not rethrown.
     */
    public void saveToFile(String outputPath) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas();
        cas.setBitmap(bitmap);
        draw(cas);
        try {
            BitmapUtils.saveBitmapToFile(bitmap, true, 100, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the most recent stroke; does nothing on an empty list.
     */
    public void undo() {
        if (strokes.size() > 0) {
            int length = strokes.size();
            Stroke stroke = strokes.remove(length - 1);
            stroke.reset();

            invalidate();
        }
    }

}
