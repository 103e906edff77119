/*
 * Models one news comment, with its reply list, support count and display flags, and can be sent
 * through an Android Parcel. It also serves as an ICommentObj: getId returns the comment id, and
 * title and URL are empty strings. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so reordering or adding a field in one place but not the other shifts
 * every later value.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.model.interfaces.ICommentObj;

import java.util.List;

public class NewsCommentItem implements Parcelable, ICommentObj {
    public int userLevel;
    private String content;
    private String created;
    private String created_format;
    private String nickname;
    /**
     * Starts at 0, and the setter and getter keep what callers see non-negative.
     */
    private int supports = 0;

    private int issupport;
    private boolean topFlag = false;

    private String uid;
    /**
     * Holds ReplyCommentItem entries, which travel inside this object's parcel through
     * ReplyCommentItem.CREATOR.
     */
    protected List<ReplyCommentItem> replays;

    private long commentid;
    protected int reply;
    protected String avatar;
    private String area_grade;
    private String addUserLeaveFlag;//评论人是否是现场用户

    public NewsCommentItem() {
    }

    /**
     * 是否 回复评论页面的 listview
     */
    private boolean isReplyListHeader = false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated_format() {
        return created_format;
    }

    public void setCreated_format(String created_format) {
        this.created_format = created_format;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ReplyCommentItem> getReplays() {
        return replays;
    }

    public void setReplays(List<ReplyCommentItem> replays) {
        this.replays = replays;
    }

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getAvatar() {
        // Replaces a null avatar with an empty string, so callers never receive null.
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    @Override
    public String getTitle() {
        return "";
    }

    public int getSupports() {
        // Clamped again on read, because the Parcel constructor assigns supports without the
        // setter: a parcelled -2 is read back as 0.
        return Math.max(supports, 0);
    }

    public void setSupports(int spports) {
        // A negative count such as -5 is stored as 0; positive values pass through.
        supports = Math.max(spports, 0);
    }

    @Override
    public String getUrl() {
        return "";
    }

    public boolean isReplyListHeader() {
        return isReplyListHeader;
    }

    public void setReplyListHeader(boolean replyListHeader) {
        isReplyListHeader = replyListHeader;
    }

    @Override
    public long getId() {
        // The comment id serves as the ICommentObj id, so getId and getCommentid return the same
        // number.
        return getCommentid();
    }

    protected NewsCommentItem(Parcel in) {
        userLevel = in.readInt();
        content = in.readString();
        created = in.readString();
        created_format = in.readString();
        nickname = in.readString();
        supports = in.readInt();
        issupport = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        topFlag = in.readByte() != 0;
        uid = in.readString();
        // Pairs with writeTypedList below. A null replay list is written as a marker and reads
        // back as null.
        replays = in.createTypedArrayList(ReplyCommentItem.CREATOR);
        commentid = in.readLong();
        reply = in.readInt();
        avatar = in.readString();
        area_grade = in.readString();
        addUserLeaveFlag = in.readString();
        isReplyListHeader = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userLevel);
        dest.writeString(content);
        dest.writeString(created);
        dest.writeString(created_format);
        dest.writeString(nickname);
        dest.writeInt(supports);
        dest.writeInt(issupport);
        dest.writeByte((byte) (topFlag ? 1 : 0));
        dest.writeString(uid);
        dest.writeTypedList(replays);
        dest.writeLong(commentid);
        dest.writeInt(reply);
        dest.writeString(avatar);
        dest.writeString(area_grade);
        dest.writeString(addUserLeaveFlag);
        dest.writeByte((byte) (isReplyListHeader ? 1 : 0));
    }

    /**
     * Lets Android rebuild NewsCommentItem objects and arrays from a Parcel by delegating to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<NewsCommentItem> CREATOR = new Parcelable.Creator<NewsCommentItem>() {
        @Override
        public NewsCommentItem createFromParcel(Parcel in) {
            return new NewsCommentItem(in);
        }

        @Override
        public NewsCommentItem[] newArray(int size) {
            return new NewsCommentItem[size];
        }
    };
}
