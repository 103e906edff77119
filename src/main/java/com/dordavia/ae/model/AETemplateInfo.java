/*
 * Plain data holder that also travels between Android components as a Parcelable. writeToParcel
 * writes the fourteen fields in one fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR is what the platform calls to rebuild instances. AETemplateParser fills
 * the name, aspect ratio, media counts, music and dataPath from a template's config.json.
 */
package com.dordavia.ae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An AE template: as listed by the template server (name, icon, preview video, zip URL, update
 * time, aspect ratio, the pictures/texts/videos it takes, its music) and, once its zip is
 * downloaded and parsed, the folder it was unpacked to (dataPath).
 */
public class AETemplateInfo implements Parcelable {
    private String name;
    private String iconPath;
    private String videoUrl;
    private String url;
    /**
     * Stored and parcelled as given; nothing here interprets it.
     */
    private long updateTime;
    /**
     * Width divided by height. It stays 0 when the size is unknown, which is how the parser leaves
     * it.
     */
    private float aspectRatio;
    /**
     * How many pictures, texts and videos the template takes. The three are set together only
     * through setMediaNum.
     */
    private int pictureNum;
    private int textNum;
    private int videoNum;
    private String music;
    /**
     * Bounds of the music in ms, set only through setMusic. The parser passes 0 for both.
     */
    private int musicStart;
    private int musicEnd;
    /**
     * zipFile and dataPath are independent; nothing here derives one from the other.
     */
    private String zipFile;
    private String dataPath;

    public AETemplateInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A new field has to go
     * in the same place in both methods, or every later field is read shifted.
     */
    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        iconPath = in.readString();
        videoUrl = in.readString();
        url = in.readString();
        updateTime = in.readLong();
        aspectRatio = in.readFloat();
        pictureNum = in.readInt();
        textNum = in.readInt();
        videoNum = in.readInt();
        music = in.readString();
        musicStart = in.readInt();
        musicEnd = in.readInt();
        zipFile = in.readString();
        dataPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(videoUrl);
        dest.writeString(url);
        dest.writeLong(updateTime);
        dest.writeFloat(aspectRatio);
        dest.writeInt(pictureNum);
        dest.writeInt(textNum);
        dest.writeInt(videoNum);
        dest.writeString(music);
        dest.writeInt(musicStart);
        dest.writeInt(musicEnd);
        dest.writeString(zipFile);
        dest.writeString(dataPath);
    }

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<AETemplateInfo> CREATOR = new Creator<AETemplateInfo>() {
        @Override
        public AETemplateInfo createFromParcel(Parcel in) {
            return new AETemplateInfo(in);
        }

        @Override
        public AETemplateInfo[] newArray(int size) {
            // Used by the platform for arrays of this type sent in a Parcel.
            return new AETemplateInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public int getTextNum() {
        return textNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    /**
     * No check on the counts; values from config.json are stored as read, including negatives.
     */
    public void setMediaNum(int pictureNum, int textNum, int videoNum) {
        this.pictureNum = pictureNum;
        this.textNum = textNum;
        this.videoNum = videoNum;
    }

    public String getMusic() {
        return music;
    }

    /** The music and the part of it to use (ms; 0, 0: all of it). */
    public void setMusic(String music, int start, int end) {
        this.music = music;
        musicStart = start;
        musicEnd = end;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    /** The folder the template was unpacked to; empty while it is only on the server. */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }
}
