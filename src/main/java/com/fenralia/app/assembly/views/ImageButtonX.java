/*
 * Tints the button's image from a ColorStateList built by setTint, so the image changes colour
 * with the pressed state without swapping drawables.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * ImageButton whose image takes one colour normally and another while pressed (setTint).
 */
public class ImageButtonX extends AppCompatImageButton {

    public ImageButtonX(Context context) {
        super(context);
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTint(int normalColor, int pressColor) {
        // Pressed comes first since the first matching state set wins; the empty set catches every
        // other state.
        setImageTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressColor, normalColor}));
    }
}
