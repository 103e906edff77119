/*
 * Holds fifteen string fields for a playable item (names, year, share text and image, the audio
 * player image, display and live settings) and carries them between Android components as a
 * Parcelable. Values are filled through plain setters. writeToParcel and the Parcel constructor
 * must visit the fields in the same sequence, and CREATOR is the hook the platform uses to rebuild
 * instances from a Parcel.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 起播器字段
 */
public class AppCustomMovie implements Parcelable{
    private String enName; // 影视英文名字
    private String year; //影视年份
    private String mvTime; // 时间
    private String shareThumbnail;//封面(分享图)
    private String shareTitle; //分享标题
    private String shareSummary; //分享描述
    private String audioplayerImagePath;//音频播放器显示的图片
    /**
     * Stored as a string, not a boolean. Nothing here interprets its values, so their meaning
     * rests with the code that sets and reads it.
     */
    private String isStudyContent;//是否为触屏学习专属内容
    private String displayWay;//展示方式
    private String monitorVideoStatus;
    private String liveStatus; // 直播状态

    private String startTime;
    private String endTime;
    private String livetype; //直播样式
    /**
     * Kept separately from startTime. No accessor derives one from the other, so callers must set
     * both.
     */
    private String startTime_format; // 开始时间格式化

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime_format() {
        return startTime_format;
    }

    public void setStartTime_format(String startTime_format) {
        this.startTime_format = startTime_format;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getMonitorVideoStatus() {
        return monitorVideoStatus;
    }

    public void setMonitorVideoStatus(String monitorVideoStatus) {
        this.monitorVideoStatus = monitorVideoStatus;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getIsStudyContent() {
        return isStudyContent;
    }

    public void setIsStudyContent(String isStudyContent) {
        this.isStudyContent = isStudyContent;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMvTime() {
        return mvTime;
    }

    public void setMvTime(String mvTime) {
        this.mvTime = mvTime;
    }

    public String getAudioplayerImagePath() {
        return audioplayerImagePath;
    }

    public void setAudioplayerImagePath(String audioplayerImagePath) {
        this.audioplayerImagePath = audioplayerImagePath;
    }


    public String getDisplayWay() {
        return displayWay;
    }

    public void setDisplayWay(String displayWay) {
        this.displayWay = displayWay;
    }



    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enName);
        dest.writeString(this.year);
        dest.writeString(this.mvTime);
        dest.writeString(this.shareThumbnail);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareSummary);
        dest.writeString(this.audioplayerImagePath);
        dest.writeString(this.isStudyContent);
        dest.writeString(this.displayWay);
        dest.writeString(this.liveStatus);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime_format);
        dest.writeString(this.livetype);
        dest.writeString(this.monitorVideoStatus);
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public AppCustomMovie() {
    }

    /**
     * Reads the values in the sequence writeToParcel wrote them. Parcel strings carry no names, so
     * position alone decides which field receives which value.
     */
    protected AppCustomMovie(Parcel in) {
        this.enName = in.readString();
        this.year = in.readString();
        this.mvTime = in.readString();
        this.shareThumbnail = in.readString();
        this.shareTitle = in.readString();
        this.shareSummary = in.readString();
        this.audioplayerImagePath = in.readString();
        this.isStudyContent = in.readString();
        this.displayWay = in.readString();
        this.liveStatus = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.startTime_format = in.readString();
        this.livetype = in.readString();
        this.monitorVideoStatus = in.readString();
    }

    /**
     * Parcel unmarshalling calls createFromParcel to rebuild an instance. newArray supplies
     * correctly typed arrays for typed-array reads.
     */
    public static final Creator<AppCustomMovie> CREATOR = new Creator<AppCustomMovie>() {
        @Override
        public AppCustomMovie createFromParcel(Parcel source) {
            return new AppCustomMovie(source);
        }

        @Override
        public AppCustomMovie[] newArray(int size) {
            return new AppCustomMovie[size];
        }
    };
}
