// Stand-in for the closed VECore SDK (com.vecore.base): an ImageView drawn turned to the device orientation.
package com.vecore.base.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class RotateImageView extends androidx.appcompat.widget.AppCompatImageView implements Rotatable {
    private int degree;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOrientation(int degree) {
        degree = ((degree % 360) + 360) % 360;
        if (degree != this.degree) {
            this.degree = degree;
            invalidate();
        }
    }

    public int getOrientation() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.rotate(-degree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
