/*
 * Shrinks its measured size to match a width/height ratio: it measures normally, trims whichever
 * dimension is too large for the ratio, then measures again with exact sizes. Each setter requests
 * a new layout only when its value changes.
 */
package com.dordavia.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps the video's aspect ratio: setAspectRatio(float) sets the ratio (width /
 * height), setResizeMode(int) the resize mode (0: fit inside the space given).
 */
public class AspectRatioFrameLayout extends FrameLayout {
    private float videoAspectRatio;
    private int resizeMode;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of 0 or less, or a zero measured size, keeps the normal measurement.
        if (videoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // With a 1080x1920 space and ratio 16/9, 0.5625 is below 1.78, so the height becomes
        // round(1080 / 1.778) = 608 and the width stays 1080.
        if (width / (float) height > videoAspectRatio) {
            width = Math.round(height * videoAspectRatio);
        } else {
            height = Math.round(width / videoAspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
