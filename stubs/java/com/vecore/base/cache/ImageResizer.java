// Stand-in for the closed VECore SDK (com.vecore.base): loads images from files into ImageViews, scaled to a size, on a worker thread.
package com.vecore.base.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageResizer {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    protected final int width;
    protected final int height;
    private Bitmap loadingBitmap;
    private ImageCache cache;
    private volatile boolean pauseWork;
    private volatile boolean exitTasksEarly;

    public ImageResizer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLoadingImage(Bitmap bitmap) {
        loadingBitmap = bitmap;
    }

    public void addImageCache(Activity activity, ImageCache.ImageCacheParams params) {
        cache = new ImageCache(params);
    }

    public void setPauseWork(boolean pause) {
        pauseWork = pause;
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
    }

    public void flushCache() {
        // memory cache only: nothing to write out
    }

    public void cleanUpCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public void loadImage(final String path, final ImageView view) {
        if (path == null || view == null) {
            return;
        }
        Bitmap cached = cache == null ? null : cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageBitmap(loadingBitmap);
        view.setTag(path);
        if (exitTasksEarly) {
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                if (pauseWork || exitTasksEarly) {
                    return;
                }
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                if (cache != null) {
                    cache.put(path, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    protected Bitmap decode(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
