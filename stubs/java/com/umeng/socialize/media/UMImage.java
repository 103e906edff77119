// Stand-in for the closed Umeng share SDK (com.umeng.socialize.media.UMImage): an image to share,
// given as a bitmap, a drawable resource or an address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    private final Context context;
    private Bitmap bitmap;
    private int resId;

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        super(null);
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        super(url);
        this.context = context;
    }
}
