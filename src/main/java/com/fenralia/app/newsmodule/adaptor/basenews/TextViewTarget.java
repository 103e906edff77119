/*
 * Shows a picture loaded by Glide beside a TextView's text. Glide calls onResourceReady with the
 * picture, or onLoadCleared when the request is cleared, and both pass through show, which sizes
 * the drawable and sets it on the one chosen side.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that puts the loaded picture as a compound drawable of a TextView, sized size[0] x
 * size[1] px, on the given side.
 */
public class TextViewTarget extends CustomTarget<Drawable> {

    public enum DrawableDirection {START, TOP, END, BOTTOM}

    private final TextView textView;
    private final int[] size;
    private final DrawableDirection direction;

    public TextViewTarget(TextView textView, int[] size, DrawableDirection direction) {
        // Passing the size to CustomTarget makes Glide load the picture at size[0] by size[1], so
        // size must hold at least two values.
        super(size[0], size[1]);
        this.textView = textView;
        this.size = size;
        this.direction = direction;
    }

    private void show(@Nullable Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, size[0], size[1]);
        Drawable start = direction == DrawableDirection.START ? drawable : null;
        Drawable top = direction == DrawableDirection.TOP ? drawable : null;
        Drawable end = direction == DrawableDirection.END ? drawable : null;
        Drawable bottom = direction == DrawableDirection.BOTTOM ? drawable : null;
        // The other three sides are set to null, which removes any drawable set there before; a
        // null placeholder clears all four.
        textView.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        show(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        show(placeholder);
    }
}
