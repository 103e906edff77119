// Stand-in for the closed VECore SDK (com.vecore.base): reads photos and videos from MediaStore.
package com.vecore.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageManager {
    public enum DataLocation {
        NONE, INTERNAL, EXTERNAL, ALL
    }

    public static class ImageListParam {
        public DataLocation mLocation = DataLocation.EXTERNAL;
        public boolean mVideo;
        public boolean mExcludeDamaged;
        public String mBucketId;
    }

    public static ImageListParam allPhotos(DataLocation location) {
        return allPhotos(location, false);
    }

    public static ImageListParam allPhotos(DataLocation location, boolean excludeDamaged) {
        ImageListParam p = new ImageListParam();
        p.mLocation = location;
        p.mExcludeDamaged = excludeDamaged;
        return p;
    }

    /** @param external read external storage; @param excludeDamaged skip items whose file is gone */
    public static ImageListParam allVideos(boolean external, boolean excludeDamaged) {
        ImageListParam p = new ImageListParam();
        p.mVideo = true;
        p.mLocation = external ? DataLocation.EXTERNAL : DataLocation.ALL;
        p.mExcludeDamaged = excludeDamaged;
        return p;
    }

    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        Uri uri = param.mVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] cols = param.mVideo
                ? new String[]{"_id", "_data", "datetaken", "bucket_id", "bucket_display_name", "duration"}
                : new String[]{"_id", "_data", "datetaken", "bucket_id", "bucket_display_name"};
        String sel = param.mBucketId == null ? null : "bucket_id = ?";
        String[] args = param.mBucketId == null ? null : new String[]{param.mBucketId};
        final ArrayList<Item> items = new ArrayList<>();
        if (param.mLocation != DataLocation.NONE && param.mLocation != DataLocation.INTERNAL) {
            Cursor c = null;
            try {
                c = resolver.query(uri, cols, sel, args, "datetaken DESC");
            } catch (RuntimeException ignored) {
                // no media provider
            }
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        Item it = param.mVideo ? new VideoItem() : new Item();
                        it.id = c.getLong(0);
                        it.path = c.getString(1);
                        it.date = c.getLong(2);
                        it.bucketId = c.getString(3);
                        it.bucketName = c.getString(4);
                        if (param.mVideo) {
                            ((VideoItem) it).duration = c.getLong(5);
                        }
                        if (param.mExcludeDamaged && (it.path == null || !new File(it.path).exists())) {
                            continue;
                        }
                        items.add(it);
                    }
                } finally {
                    c.close();
                }
            }
        }
        return new IImageList() {
            @Override
            public HashMap<String, String> getBucketIds() {
                HashMap<String, String> m = new HashMap<>();
                for (Item it : items) {
                    if (it.bucketId != null) {
                        m.put(it.bucketId, it.bucketName);
                    }
                }
                return m;
            }

            @Override
            public HashMap<String, String> getDCIMBucketIds() {
                HashMap<String, String> m = new HashMap<>();
                for (Item it : items) {
                    if (it.bucketId != null && it.path != null && it.path.contains("/DCIM/")) {
                        m.put(it.bucketId, it.bucketName);
                    }
                }
                return m;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public IImage getImageAt(int index) {
                return index >= 0 && index < items.size() ? items.get(index) : null;
            }

            @Override
            public void close() {
            }
        };
    }

    static class Item implements IImage {
        long id;
        String path;
        long date;
        String bucketId;
        String bucketName;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDataPath() {
            return path;
        }

        @Override
        public long getDateTaken() {
            return date;
        }

        @Override
        public boolean isValid() {
            return path != null && new File(path).exists();
        }
    }

    static class VideoItem extends Item implements IVideo {
        long duration;

        @Override
        public long getDuration() {
            return duration;
        }
    }
}
