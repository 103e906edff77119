/*
 * Adds a placeholder background to NetImageView: setDefaultRes applies it after the parent's own
 * default handling, and onLoadingComplete clears it once an image arrives.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

/**
 * NetImageView that shows a background (defaultBackGroundResId, else defaultBackGroundColor) and
 * its default drawable until the image has loaded.
 */
public class NetImageViewX extends NetImageView {

    public int defaultBackGroundResId = 0;

    public int defaultBackGroundColor = 0;

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setDefaultRes(boolean force) {
        super.setDefaultRes(force);
        // A resource id wins over a colour; 0 in either means unset, so a fully transparent colour
        // cannot be chosen.
        if (defaultBackGroundResId != 0) {
            setBackgroundResource(defaultBackGroundResId);
        } else if (defaultBackGroundColor != 0) {
            setBackgroundColor(defaultBackGroundColor);
        }
        // force sets the default drawable even after a load; otherwise only while nothing has
        // loaded.
        if (defaultDrawable != null && (force || !loaded)) {
            setImageDrawable(defaultDrawable);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Cleared after the parent has handled the bitmap, so the placeholder does not stay behind
        // the image.
        setBackground(null);
    }
}
