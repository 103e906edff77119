/*
 * Turns any Drawable into a Bitmap. A BitmapDrawable that already holds a bitmap hands it back as
 * is, and any other drawable is drawn once onto a new ARGB_8888 bitmap.
 */
package com.dordavia.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A BitmapDrawable made from any drawable's picture.
 */
public class BitmapDrawableWrapper extends BitmapDrawable {
    public BitmapDrawableWrapper(Bitmap bitmap, Resources res) {
        super(res, bitmap);
    }

    /** The drawable's picture as a bitmap (its own for BitmapDrawables, else drawn). */
    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is raised to at least 1 pixel;
        // createBitmap would fail on zero or negative sizes, and such a drawable yields a 1x1
        // bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
