/*
 * Loads URLs into ImageViews with Glide, either center-cropped or through GlideCircleTransform,
 * and shows a default mipmap while loading and on failure. The class also serves as the app's
 * AppGlideModule and turns off manifest module parsing.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;

public class GlideUtils extends AppGlideModule {

    /**
     * Uses the same drawable for placeholder and error, so a failed load looks like one still
     * loading. HIGH priority puts the request ahead of normal-priority ones.
     */
    public static void load(Context context, ImageView iv, String url) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * Returning false stops Glide from scanning the manifest for module declarations.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }


    /**
     * No centerCrop here: the shape comes only from GlideCircleTransform, and the fallback is the
     * default logo instead of the icon.
     */
    public static void loadCircle(Context context, ImageView iv, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_logo).error(R.mipmap.default_logo)
                .priority(Priority.HIGH).transform(new GlideCircleTransform());
        Glide.with(context).load(url).apply(options).into(iv);
    }
}
