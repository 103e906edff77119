/*
 * Composites a base bitmap through a mask bitmap in an offscreen layer, using DST_IN. The base is
 * drawn first and the mask's alpha then keeps only the base pixels it covers. Nothing is drawn
 * unless both bitmaps are non-null.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    private Bitmap baseBitmap = null;
    private Bitmap maskBitmap = null;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap == null || baseBitmap == null) {
            return;
        }
        int compositingMode = Canvas.ALL_SAVE_FLAG;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The offscreen layer keeps DST_IN from cutting into content already on the canvas, and
        // restoreToCount blends the result back.
        int saveCount = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), paint, compositingMode);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The mask is stretched into a rect shifted 50 px right and down. Example: a 400x300 base
        // gives destination (50, 50, 450, 250).
        canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
                new Rect(50, 50, baseBitmap.getWidth() + 50, baseBitmap.getHeight() - 50), paint);
        canvas.restoreToCount(saveCount);

    }

}
