/*
 * A LinearLayout that clips its own drawing to a rectangle with all, one side's or no corners
 * rounded, and that includes its children and the white background set in init. setRoundMode and
 * setCornerRadius only store values. draw rebuilds the clip Path through checkPathChanged only
 * when the size, radius or mode differ from the cached copies, then clips the canvas before normal
 * drawing. With the default MODE_NONE nothing is clipped, so the radius of 15 set in init has no
 * visible effect until a mode is chosen.
 */
package com.fenralia.app.newsmodule.yong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinRectLayout extends LinearLayout {

    /**
     * Values for setRoundMode; any other non-zero value leaves mPath empty, and clipping to an
     * empty path hides the whole view.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    private int mRoundMode = MODE_NONE;
    private int mRadius;//圆角的值
    /**
     * mWidth, mHeight, mLastRadius and mLastRoundMode record the inputs the current mPath was
     * built from.
     */
    private int mWidth;
    private int mHeight;
    private Path mPath;
    private int mLastRadius;
    private int mLastRoundMode = MODE_NONE;

    public LinRectLayout(Context context) {
        super(context);
        init();
    }

    public LinRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);

        // The radius is in pixels and is passed straight to addRoundRect.
        setCornerRadius(15);
    }

    public void setRoundMode(int mode) {
        mRoundMode = mode;
    }

    public void setCornerRadius(int radius) {
        mRadius = radius;
    }

    private void checkPathChanged() {
        // The path is rebuilt only when the width, height, radius or round mode differ from the last build.
        if (getWidth() == mWidth && getHeight() == mHeight && mLastRadius == mRadius
                && mLastRoundMode == mRoundMode) {
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();
        mLastRadius = mRadius;
        mLastRoundMode = mRoundMode;
        mPath.reset();

        switch (mRoundMode) {
            case MODE_NONE:
                break;
            case MODE_ALL:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so a radius of 15 gives {15,15,0,0,0,0,15,15}, which rounds only the two left
                // corners.
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{mRadius, mRadius,
                                0, 0, 0, 0, mRadius, mRadius},
                        Path.Direction.CW);
                break;
            case MODE_TOP:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{mRadius, mRadius,
                                mRadius, mRadius, 0, 0, 0, 0},
                        Path.Direction.CW);
                break;
            case MODE_RIGHT:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{0, 0,
                                mRadius, mRadius, mRadius, mRadius, 0, 0},
                        Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{0, 0,
                                0, 0, mRadius, mRadius, mRadius, mRadius},
                        Path.Direction.CW);
                break;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode != MODE_NONE) {
            // The save and restore keep the clip from carrying over to whatever is drawn on this
            // canvas afterwards.
            final int save = canvas.save();
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }
}
