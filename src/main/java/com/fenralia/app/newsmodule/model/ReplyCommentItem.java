/*
 * Models one reply under a comment, holding the parent comment id, author, content, time strings
 * and support counts. It can be written to an Android Parcel, so it can be nested in a
 * NewsCommentItem's reply list. The Parcel constructor reads values in the same order
 * writeToParcel writes them. Any field that is added, removed or moved must change in both places
 * in step, or every later value is read into the wrong field.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCommentItem implements Parcelable{
    public int userLevel;
    private long parentCid;
    private String create;
    private String create_format;

    private String uid;
    private String avatar;
    private String content;
    private String reply_id;
    private String location;
    private String nickName;
    private String area_grade;
    /**
     * issupport and supports are ints and read as 0 until set.
     */
    private int issupport;
    private int supports;
    private String addUserLeaveFlag;//评论人是否是现场用户
    private String reply_nickname;

    public ReplyCommentItem() {
    }

    public long getParentCid() {
        return parentCid;
    }

    public void setParentCid(long parentCid) {
        this.parentCid = parentCid;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getCreate_format() {
        return create_format;
    }

    public void setCreate_format(String create_format) {
        this.create_format = create_format;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        // An unset avatar comes back as "" instead of null.
        return avatar==null?"":avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public int getSupports() {
        return supports;
    }

    public void setSupports(int supports) {
        // Unlike NewsCommentItem, the count is stored as given, so negative values are kept.
        this.supports = supports;
    }

    public String getArea_grade() {
        return area_grade;
    }

    public void setArea_grade(String area_grade) {
        this.area_grade = area_grade;
    }

    public String getAddUserLeaveFlag() {
        return addUserLeaveFlag;
    }

    public void setAddUserLeaveFlag(String addUserLeaveFlag) {
        this.addUserLeaveFlag = addUserLeaveFlag;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    /**
     * Reads the long first, then the strings and ints in writeToParcel's order. Keeping this order
     * in step with writeToParcel is what lets each value land back in its own field.
     */
    protected ReplyCommentItem(Parcel in) {
        parentCid = in.readLong();
        create = in.readString();
        create_format = in.readString();
        uid = in.readString();
        avatar = in.readString();
        content = in.readString();
        reply_id = in.readString();
        location = in.readString();
        nickName = in.readString();
        issupport = in.readInt();
        supports = in.readInt();
        area_grade = in.readString();
        addUserLeaveFlag = in.readString();
        reply_nickname=in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // parentCid goes first as a long, matching the first read in the Parcel constructor.
        dest.writeLong(parentCid);
        dest.writeString(create);
        dest.writeString(create_format);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(reply_id);
        dest.writeString(location);
        dest.writeString(nickName);
        dest.writeInt(issupport);
        dest.writeInt(supports);
        dest.writeString(area_grade);
        dest.writeString(addUserLeaveFlag);
        // reply_nickname is written last and must also stay last among the constructor's reads.
        dest.writeString(reply_nickname);
    }

    /**
     * Used by Android, and by NewsCommentItem's createTypedArrayList, to rebuild replies from a
     * Parcel.
     */
    public static final Creator<ReplyCommentItem> CREATOR = new Creator<ReplyCommentItem>() {
        @Override
        public ReplyCommentItem createFromParcel(Parcel in) {
            return new ReplyCommentItem(in);
        }

        @Override
        public ReplyCommentItem[] newArray(int size) {
            return new ReplyCommentItem[size];
        }
    };
}
