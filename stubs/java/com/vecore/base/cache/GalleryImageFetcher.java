// Stand-in for the closed VECore SDK (com.vecore.base): thumbnail loader for gallery items (photos and video frames).
package com.vecore.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class GalleryImageFetcher extends ImageResizer {
    public GalleryImageFetcher(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected Bitmap decode(String path) {
        Bitmap b = super.decode(path);
        if (b == null) {
            b = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        return b;
    }
}
