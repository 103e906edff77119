/*
 * Shows the app's default load drawable at once, then, for a non-empty URL, lets Glide load into a
 * CustomViewTarget that swaps in the picture or puts the default back on failure or clear. Zooming
 * works on whatever drawable is current through mAttacher.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * One zoomable picture of a gallery: pinch or double tap zooms through mAttacher, and
 * setImageURL loads the picture (the app's default picture while it loads or when it fails).
 */
public class PictureViewX extends AppCompatImageView {

    public final PhotoViewAttacher mAttacher;

    public PictureViewX(Context context) {
        this(context, null);
    }

    public PictureViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setImageURL(String url) {
        final Drawable placeholder = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        setImageDrawable(placeholder);
        if (url == null || url.length() == 0) {
            return;
        }
        Glide.with(getContext()).load(url).into(new CustomViewTarget<PictureViewX, Drawable>(this) {
            @Override
            protected void onResourceCleared(Drawable drawable) {
                // Runs when Glide clears the request; the default drawable replaces the released
                // one.
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                // The attacher is updated after the new drawable is set, so its zoom and bounds
                // fit the picture's size.
                mAttacher.update();
            }
        });
    }
}
