package com.dordavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.models.MediaObject;

/**
 * Tag of a scene's media: the source range (start/end), the trimmed range and the range shown
 * after speed changes (seconds), whether the media is a text picture (isExtPic, also read as
 * type) with its info, and the crop mode.
 */
public class VideoOb implements Parcelable {
    public float nStart;
    public float nEnd;
    public float rStart;
    public float rEnd;
    public float TStart;
    public float TEnd;
    /** 1 when the media is a text picture made in the editor. */
    public int isExtPic;
    /** Same as isExtPic. */
    public int type;
    public ExtPicInfo extpic;
    public int cropMode;

    public VideoOb(float nStart, float nEnd, float rStart, float rEnd, float tStart, float tEnd,
                   int isExtPic, ExtPicInfo info, int cropMode) {
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.TStart = tStart;
        this.TEnd = tEnd;
        this.isExtPic = isExtPic;
        this.type = isExtPic;
        this.extpic = info;
        this.cropMode = cropMode;
    }

    /** The tag of a plain media read from a file: its whole length, not a text picture. */
    public static VideoOb createByPath(String path) {
        float duration = 0;
        try {
            duration = new MediaObject(path).getDuration();
        } catch (Exception ignored) {
            // unreadable: length 0
        }
        return new VideoOb(0, duration, 0, duration, 0, duration, 0, null, 2);
    }

    protected VideoOb(Parcel in) {
        nStart = in.readFloat();
        nEnd = in.readFloat();
        rStart = in.readFloat();
        rEnd = in.readFloat();
        TStart = in.readFloat();
        TEnd = in.readFloat();
        isExtPic = in.readInt();
        type = isExtPic;
        extpic = in.readParcelable(ExtPicInfo.class.getClassLoader());
        cropMode = in.readInt();
    }

    public static final Creator<VideoOb> CREATOR = new Creator<VideoOb>() {
        @Override
        public VideoOb createFromParcel(Parcel in) {
            return new VideoOb(in);
        }

        @Override
        public VideoOb[] newArray(int size) {
            return new VideoOb[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(nStart);
        dest.writeFloat(nEnd);
        dest.writeFloat(rStart);
        dest.writeFloat(rEnd);
        dest.writeFloat(TStart);
        dest.writeFloat(TEnd);
        dest.writeInt(isExtPic);
        dest.writeParcelable(extpic, flags);
        dest.writeInt(cropMode);
    }
}
