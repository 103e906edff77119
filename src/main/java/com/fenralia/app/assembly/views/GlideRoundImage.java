package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * ImageView that loads a url through Glide cropped to a circle, showing the given drawable while
 * loading and on failure.
 */
public class GlideRoundImage extends AppCompatImageView {

    public GlideRoundImage(Context context) {
        super(context);
    }

    public GlideRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url, Drawable placeholder) {
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder);
        Glide.with(this).load(url).apply(options).into(this);
    }
}
