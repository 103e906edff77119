package com.fenralia.app.newsmodule.utils;

import android.content.Context;

/**
 * Glide's blur (jp.wasabeef glide-transformations) with the app's way of making it: from a Context,
 * with the default radius 25 and sampling 1, or given ones.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(Context context) {
        super();
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(radius, sampling);
    }
}
