/*
 * Holds one tip as a plain bean and lets it travel between screens as a Parcelable. writeToParcel
 * writes the sixteen fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR is the entry point Android uses to rebuild single instances and arrays.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A reader's tip (爆料) as the tip server sends it: in the recommend lists and on the tip's pages. */
public class BaoLiaoMeta implements Parcelable {
    private long id;
    private String title;
    private String content;
    private String summary;
    private String nickName;
    private String avatar;
    private String logo;
    private int status;
    private int favorCount;
    private int commentCount;
    private String isComment;
    private int isSupport;
    private int catalogId;
    private String catalogName;
    private String shareHtml;
    private List<String> video;

    public BaoLiaoMeta() {
    }

    /**
     * The reads must mirror writeToParcel field for field and type for type; a field added or
     * moved on one side only shifts every later value, so a String could be read where an int was
     * written.
     */
    protected BaoLiaoMeta(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        summary = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        logo = in.readString();
        status = in.readInt();
        favorCount = in.readInt();
        commentCount = in.readInt();
        isComment = in.readString();
        isSupport = in.readInt();
        catalogId = in.readInt();
        catalogName = in.readString();
        shareHtml = in.readString();
        // createStringArrayList gives back a new ArrayList, or null when a null list was written.
        video = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(logo);
        dest.writeInt(status);
        dest.writeInt(favorCount);
        dest.writeInt(commentCount);
        dest.writeString(isComment);
        dest.writeInt(isSupport);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeString(shareHtml);
        // writeStringList accepts a null list and marks it so that the reading side rebuilds it as
        // null.
        dest.writeStringList(video);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; unparcelling looks it up by name.
     */
    public static final Creator<BaoLiaoMeta> CREATOR = new Creator<BaoLiaoMeta>() {
        @Override
        public BaoLiaoMeta createFromParcel(Parcel in) {
            return new BaoLiaoMeta(in);
        }

        @Override
        public BaoLiaoMeta[] newArray(int size) {
            // Returns an array of nulls of the given size, which Parcel then fills.
            return new BaoLiaoMeta[size];
        }
    };

    /** The picture the recommend list shows for the tip. */
    public String getBaoLiaoUrlLogo() {
        // Returns the same value as getLogo, since both read the logo field.
        return logo;
    }

    public long getId() {
        return id;
    }

    /**
     * The id is a long and is written with writeLong, so its full range survives parcelling.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * isComment is kept as text while isSupport is an int, so each must be written and read with
     * its own Parcel call.
     */
    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public List<String> getVideo() {
        return video;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setVideo(List<String> video) {
        this.video = video;
    }
}
