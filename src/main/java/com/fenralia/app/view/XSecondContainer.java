package com.fenralia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The second-level tab strip; with setNeedClip(true) it clips its tabs to its own bounds (the
 * rectangular tab style draws backgrounds that would otherwise spill over).
 */
public class XSecondContainer extends MagicIndicator {

    private boolean needClip;

    public XSecondContainer(Context context) {
        super(context);
    }

    public XSecondContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (needClip) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
