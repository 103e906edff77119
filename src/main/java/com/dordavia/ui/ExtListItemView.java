package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The thumbnail of a scene in a list; its picture can be taken for a drag shadow.
 */
public class ExtListItemView extends AppCompatImageView {
    public ExtListItemView(Context context) {
        super(context);
    }

    public ExtListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shown picture, or null when there is none. */
    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        return d == null ? null : BitmapDrawableWrapper.getBitmap(d);
    }
}
