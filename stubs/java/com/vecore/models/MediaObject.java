// Stand-in for the closed VECore SDK (com.vecore): one photo or video clip with trim and speed.
package com.vecore.models;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.exception.InvalidArgumentException;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaObject implements Parcelable, Cloneable {
    /** Default time a photo is shown, in seconds. */
    public static final float IMAGE_DURATION = 3f;

    private String mediaPath;
    private MediaType mediaType;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float speed = 1f;
    private int width;
    private int height;
    private ArrayList<EffectInfo> effectInfos;
    private Object tag;

    public MediaObject(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).exists()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        mediaPath = path;
        if (isImagePath(path)) {
            mediaType = MediaType.MEDIA_IMAGE_TYPE;
            intrinsicDuration = IMAGE_DURATION;
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, o);
            width = o.outWidth;
            height = o.outHeight;
        } else {
            mediaType = MediaType.MEDIA_VIDEO_TYPE;
            intrinsicDuration = readDuration(path);
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                width = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException ignored) {
                // unreadable header: size stays 0
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        trimEnd = intrinsicDuration;
    }

    static boolean isImagePath(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif");
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Duration of an audio/video file in seconds, or 0 when it cannot be read. */
    public static float readDuration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private MediaObject() {
    }

    protected MediaObject(Parcel in) {
        mediaPath = in.readString();
        mediaType = MediaType.values()[in.readInt()];
        intrinsicDuration = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        speed = in.readFloat();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    /** Trims the clip to start..end seconds of the source (images: shows it for end - start). */
    public void setTimeRange(float start, float end) {
        if (mediaType == MediaType.MEDIA_IMAGE_TYPE) {
            intrinsicDuration = Math.max(intrinsicDuration, end);
        }
        trimStart = Math.max(0, start);
        trimEnd = intrinsicDuration > 0 ? Math.min(end, intrinsicDuration) : end;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    /** Time the clip takes on the timeline, in seconds. */
    public float getDuration() {
        return (trimEnd - trimStart) / speed;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public void setEffectInfos(ArrayList<EffectInfo> list) {
        effectInfos = list;
    }

    @Override
    public MediaObject clone() {
        MediaObject m = new MediaObject();
        m.mediaPath = mediaPath;
        m.mediaType = mediaType;
        m.intrinsicDuration = intrinsicDuration;
        m.trimStart = trimStart;
        m.trimEnd = trimEnd;
        m.speed = speed;
        m.width = width;
        m.height = height;
        m.tag = tag;
        if (effectInfos != null) {
            m.effectInfos = new ArrayList<>();
            for (EffectInfo e : effectInfos) {
                m.effectInfos.add(e.clone());
            }
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(mediaType.ordinal());
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(speed);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
