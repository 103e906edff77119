// Stand-in for an unpublished image-cache library (com.image.cache.memory.bitmap), written from the
// app's calls only: an in-memory bitmap cache by key, bounded by bytes and dropping the least
// recently used.
package com.image.cache.memory.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache {
    private final LruCache<String, Bitmap> cache;

    /** A cache of an eighth of the heap the process may use. */
    public BitmapMemoryCache() {
        this((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    public BitmapMemoryCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }
}
