/*
 * Draws its drawable as a circular image with a border, a progress value and a checked state.
 * CircleBitmapUtils.drawCircleImage renders all of these from a bitmap made anew on each draw, on
 * top of a RotateImageView base.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;

import com.vecore.base.lib.ui.RotateImageView;
import com.dordavia.utils.CircleBitmapUtils;

public class CircleImageView extends RotateImageView implements Checkable {

    private int defaultSize = 40;
    private int borderWidth = 3;
    private int borderColor = Color.GRAY;
    private int progress = 0;
    private int displayProgress = 0;
    private int backgroundColor = Color.GRAY;
    private boolean checked = false;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable the base class draws as usual; otherwise super.onDraw is skipped and
        // only the circle image appears.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        try {
            Bitmap bitmap = CircleBitmapUtils.toBitmap(drawable);
            if (bitmap != null) {
                int bmpRadius = getWidth() / 2;
                CircleBitmapUtils.drawCircleImage(canvas, getWidth(), getHeight(), bitmap, bmpRadius, borderWidth, displayProgress, backgroundColor, isChecked(), 100);

                // The bitmap is recycled after every draw, and a new one is made on the next.
                bitmap.recycle();
            }
        } catch (Exception e) {
            // A failure while drawing is logged, and that frame shows no image.
            Log.e("CircleImageView", "Failed to draw circle image", e);
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Does not invalidate, so the new value appears only on the next redraw, whereas setChecked
     * redraws at once.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        displayProgress = progress;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Empty, so toggle leaves the checked state unchanged.
     */
    @Override
    public void toggle() {

    }


}
