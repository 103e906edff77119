/*
 * Holds one live-feed entry as mutable fields with getter and setter pairs, and nearly all of them
 * read or write the field unchanged. Two getters normalise on the way out: the avatar getter
 * replaces null with an empty string, and the main video path getter strips double-quote
 * characters. The avChatRoomId field is public and has no accessors, so callers read and write it
 * directly. Nothing is checked on set, so any String field may be null until assigned.
 */
package com.fenralia.app.newsmodule.microlive;

import android.text.TextUtils;

public class LivesType3 {

    private String imagepath;
    private String content;
    private String type;
    private String style;
    private String summary;
    private String videopath;
    private String realname;
    private String status;
    private String topflag;
    /**
     * aid and id are ints, so they read as 0 until set.
     */
    private int aid;
    private String publishdate;
    private String avatar;
    private String publishdate_format;
    /**
     * Holds the raw value as it was set; quotes are removed only when it is read through its
     * getter, so the field and the getter can differ.
     */
    private String mainVideopath;
    private String mainImagepath;
    private int id;
    private int mainType;
    public String avChatRoomId;
    private String liveStatus;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    /**
     * Removes every double-quote character, not just the outer ones: a stored value of clip.mp4
     * wrapped in quotes comes back as clip.mp4. Null and empty strings skip the replace and are
     * returned as they are, so callers still need their own null check.
     */
    public String getMainVideopath() {
        if (!TextUtils.isEmpty(mainVideopath)) {
            return mainVideopath.replaceAll("\"", "");
        } else {
            return mainVideopath;
        }

    }

    public void setMainVideopath(String mainVideopath) {
        this.mainVideopath = mainVideopath;
    }

    public String getMainImagepath() {
        return mainImagepath;
    }

    public void setMainImagepath(String mainImagepath) {
        this.mainImagepath = mainImagepath;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getAid() {
        return aid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * An unset avatar is returned as "" rather than null.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealname() {
        return realname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideopath() {
        return videopath;
    }

    //标题
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
