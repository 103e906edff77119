/*
 * Turns drawables into bitmaps and paints a round image: a background disc, the bitmap cropped to
 * the circle inside the border, and then a ring over the border. toBitmap either copies a bitmap
 * drawable's pixels or renders another drawable into a new ARGB_8888 bitmap, so the result never
 * shares pixels with the drawable.
 */
package com.dordavia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap clipped to a circle, with a border that shows progress or the checked state.
 */
public class CircleBitmapUtils {
    /** A new bitmap of the drawable's content (the caller may recycle it). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            // The copy keeps the source config, falling back to ARGB_8888 when the config is
            // unknown; the copy is immutable.
            return b.copy(b.getConfig() != null ? b.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        // Drawables with no intrinsic size report -1, so each side gets at least 1 px, since
        // createBitmap rejects 0.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @param progress ring drawn over progress/max of the circle (0 = no ring unless checked)
     * @param checked  draws the full ring
     */
    public static void drawCircleImage(Canvas canvas, int width, int height, Bitmap bitmap, int radius,
                                       int borderWidth, int progress, int backgroundColor, boolean checked, int max) {
        float cx = width / 2f;
        float cy = height / 2f;
        float inner = Math.max(0, radius - borderWidth);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, bg);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // Centre-crop: the larger scale makes the bitmap cover the inner circle. A 200x100 bitmap
        // with inner radius 50 takes max(100/200, 100/100) = 1.0.
        float scale = Math.max(inner * 2 / bitmap.getWidth(), inner * 2 / bitmap.getHeight());
        m.setScale(scale, scale);
        // Moves the scaled bitmap's centre onto the circle's centre.
        m.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        shader.setLocalMatrix(m);
        p.setShader(shader);
        canvas.drawCircle(cx, cy, inner, p);

        if (borderWidth > 0 && (checked || progress > 0)) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(checked ? Color.WHITE : Color.LTGRAY);
            // The stroke is centred half a border inside the radius, so the ring fills exactly the
            // border band.
            float r = radius - borderWidth / 2f;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            // Progress above max is capped; progress 30 of max 120 sweeps 90 degrees, clockwise
            // from the top (-90).
            float sweep = checked ? 360 : 360f * Math.min(progress, max) / Math.max(1, max);
            canvas.drawArc(oval, -90, sweep, false, ring);
        }
    }
}
