package com.fenralia.app.pk.utils;

/** Glide blur of a cover image: radius and down-sampling as glide-transformations does them. */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
