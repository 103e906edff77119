// Stand-in for the closed VECore SDK (com.vecore): a music/sound track mixed into the video.
package com.vecore;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.MediaObject;

public class Music implements Parcelable {
    private final String path;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float timelineStart;
    private float timelineEnd;
    private int mixFactor = 100;

    public Music(String path) {
        this.path = path;
        intrinsicDuration = path == null ? 0 : MediaObject.readDuration(path);
        trimEnd = intrinsicDuration;
    }

    protected Music(Parcel in) {
        path = in.readString();
        intrinsicDuration = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        mixFactor = in.readInt();
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    public String getMusicPath() {
        return path;
    }

    /** Length of the source file, in seconds. */
    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    /** Length that plays: the trimmed part, in seconds. */
    public float getDuration() {
        return Math.max(0, trimEnd - trimStart);
    }

    public void setTimeRange(float start, float end) {
        trimStart = Math.max(0, start);
        trimEnd = intrinsicDuration > 0 ? Math.min(end, intrinsicDuration) : end;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public void setMixFactor(int factor) {
        mixFactor = Math.max(0, factor);
    }

    public int getMixFactor() {
        return mixFactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeInt(mixFactor);
    }
}
