/*
 * Wraps Fresco's SimpleDraweeView so a page can load a URL and learn through a
 * FaceBookImgLoadingListener when the final image is set or loading fails. The listener field is
 * read only when each callback fires, so a listener set after load still receives that load's
 * result.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Fresco image view that loads a URL and tells a listener when the picture is shown. */
public class FaceBookImage extends SimpleDraweeView {

    private FaceBookImgLoadingListener loadingListener;

    public FaceBookImage(Context context) {
        super(context);
    }

    public FaceBookImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the picture at url is already in Fresco's disk cache. */
    public static boolean isImageDownloaded(String url) {
        if (url == null || url.isEmpty() || !Fresco.hasBeenInitialized()) return false;
        // The lookup runs synchronously on the calling thread; before Fresco is initialised it
        // answers false instead of touching the pipeline.
        return Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url));
    }

    public void setFadeDuration(int durationMs) {
        getHierarchy().setFadeDuration(durationMs);
    }

    public void setLoadingListener(FaceBookImgLoadingListener listener) {
        this.loadingListener = listener;
    }

    public void load(String url) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(url))
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Fires for the final image only, not for intermediate images.
                        if (loadingListener != null) loadingListener.onComplete();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (loadingListener != null) loadingListener.loadFailed();
                    }
                })
                .build());
    }
}
