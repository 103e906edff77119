package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Image loading for the modules through Glide: into a view (with placeholder, circle crop or
 * another transformation), or as a drawable handed to a listener.
 */
public class GlideUtils {

    /** Result of loading an image as a drawable. */
    public interface GlideLoadListener {
        void success();

        void success(Drawable drawable);

        void failed();
    }

    public static void loadUrl(String url, ImageView view) {
        loadUrl(url, view, null, null, false, false, null, false);
    }

    public static void loadUrl(String url, ImageView view, RequestListener<Drawable> listener, Drawable placeholder) {
        loadUrl(url, view, listener, placeholder, false, false, null, false);
    }

    public static void loadUrl(String url, ImageView view, RequestListener<Drawable> listener, Drawable placeholder, boolean asGif) {
        loadUrl(url, view, listener, placeholder, asGif, false, null, false);
    }

    public static void loadUrl(String url, ImageView view, RequestListener<Drawable> listener, Drawable placeholder,
                               boolean asGif, boolean circle) {
        loadUrl(url, view, listener, placeholder, asGif, circle, null, false);
    }

    public static void loadUrl(String url, ImageView view, RequestListener<Drawable> listener, Drawable placeholder,
                               boolean asGif, boolean circle, Transformation<Bitmap> transformation) {
        loadUrl(url, view, listener, placeholder, asGif, circle, transformation, false);
    }

    /**
     * Loads url into view. placeholder shows while loading and on failure; circle crops round;
     * transformation (if any) is applied instead; skipCache reloads from the network (for pictures
     * that change under the same address, such as avatars).
     */
    public static void loadUrl(String url, ImageView view, RequestListener<Drawable> listener, Drawable placeholder,
                               boolean asGif, boolean circle, Transformation<Bitmap> transformation, boolean skipCache) {
        if (view == null || !isAlive(view.getContext())) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (transformation != null) {
            options = options.transform(transformation);
        } else if (circle) {
            options = options.circleCrop();
        }
        if (skipCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (asGif) {
            RequestBuilder gif = Glide.with(view).asGif().load(url).apply(options);
            if (listener != null) {
                gif = gif.listener(listener);
            }
            gif.into(view);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(url).apply(options);
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(view);
    }

    /**
     * Loads url, sized size[0] x size[1] (when given), into target (a drawable beside a text…), with
     * the same placeholder, circle and transformation rules as the ImageView loads.
     */
    public static void loadUrl(String url, Context context, CustomTarget<Drawable> target, int[] size,
                               RequestListener<Drawable> listener, Drawable placeholder, boolean asGif,
                               boolean circle, Transformation<Bitmap> transformation) {
        if (target == null || !isAlive(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (size != null && size.length >= 2) {
            options = options.override(size[0], size[1]);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        } else if (circle) {
            options = options.circleCrop();
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(target);
    }

    public static void load(Context context, ImageView view, String url) {
        loadUrl(url, view);
    }

    /** Fetches the image into the cache so that it shows at once later. */
    public static void loadUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url) && isAlive(context)) {
            Glide.with(context).load(url).preload();
        }
    }

    /** Loads the image as a drawable and reports it to listener. */
    public static void loadUrl(String url, Context context, final GlideLoadListener listener) {
        if (TextUtils.isEmpty(url) || !isAlive(context)) {
            if (listener != null) listener.failed();
            return;
        }
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (listener != null) {
                    listener.success();
                    listener.success(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) listener.failed();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** Whether the image is already in the disk cache. */
    public static boolean hasCached(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        try {
            File f = Glide.with(context).downloadOnly().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
            return f != null && f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isAlive(Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity a = (android.app.Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return context != null;
    }
}
