/*
 * Chains setters on one GradientDrawable and returns it from create(). The builder keeps that same
 * drawable, so setter calls made after create() change what create() already returned.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    /** Builds a GradientDrawable: a new one, or a copy of a gradient drawable resource. */
    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable;

        public GradientDrawableBuilder() {
            drawable = new GradientDrawable();
        }

        public GradientDrawableBuilder(Context context, int drawableRes) {
            Drawable res = ContextCompat.getDrawable(context, drawableRes);
            // mutate gives this drawable its own state, so changing it does not alter other
            // drawables loaded from the same resource; a resource that is not a gradient gives a
            // fresh blank one instead.
            drawable = res instanceof GradientDrawable ? (GradientDrawable) res.mutate() : new GradientDrawable();
        }

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public GradientDrawableBuilder setRadius(int radius) {
            // One radius in pixels for all four corners.
            drawable.setCornerRadius(radius);
            return this;
        }

        public GradientDrawableBuilder setStroke(int width, int color) {
            drawable.setStroke(width, color);
            return this;
        }

        public GradientDrawableBuilder setShape(int shape) {
            drawable.setShape(shape);
            return this;
        }

        public GradientDrawable create() {
            return drawable;
        }
    }
}
