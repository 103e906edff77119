/*
 * Shows a remote image as a round avatar: load sets an oval background of defaultBackGroundColor,
 * then has Glide fetch the url into this view, whose parent class clips the image to a circle and
 * adds any border.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * Round avatar loaded from a url, on a round background of defaultBackGroundColor.
 */
public class CircularImageViewX extends CircularImageView {

    public int defaultBackGroundColor = 0xFFEEEEEE;

    public CircularImageViewX(Context context) {
        super(context);
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        // The background is set before the request, so the oval shows while the image is still
        // loading.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(defaultBackGroundColor);
        setBackground(bg);
        Glide.with(this).load(url).into(this);
    }
}
