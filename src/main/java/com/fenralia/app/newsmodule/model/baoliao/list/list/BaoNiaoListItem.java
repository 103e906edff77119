/*
 * Holds one reader's tip as the tip list answers it: author, counts, tags, place, date, column and
 * three kinds of media lists. Getters and setters pair with the private fields. uid, userLevel and
 * is_display are also public, so they can be read either way. The transient fields carry list
 * state and parsed media that are not part of the answer, and Gson skips them by default.
 */
package com.fenralia.app.newsmodule.model.baoliao.list.list;

import com.bean.PKbean;

import java.util.List;

/**
 * 爆料列表条目: one reader's tip as the tip CMS answers it (read with fastjson / Gson).
 * Media come as video1 (split video with formats), video (JSON strings) or image (urls);
 * BaoNiaoMedia.parseBaoLiaoMediaList turns them into baoNiaoMediaList once per item.
 */
public class BaoNiaoListItem {

    /**
     * The tip's id, kept as a long.
     */
    private long id;
    /**
     * This field is public and also has a getter and setter, so a write through either path
     * changes the same value.
     */
    public String uid;
    private String title;
    private String content;
    private String nickName;
    private String avatar;
    private String intro;
    private String logo;
    /** 1 = the current user follows the author */
    private int attention;
    /**
     * Public like uid and reachable through getUserLevel as well.
     */
    public int userLevel;
    private String typeName;
    /**
     * Likes, views and comments are longs, so large counts do not overflow an int.
     */
    private long favorCount;
    private long hitCount;
    private long commentCount;
    /** comma separated tags */
    private String tag;
    private String location;
    /** yyyy-MM-dd HH:mm:ss */
    private String publishDate;
    private int catalogId;
    private String catalogName;
    /**
     * Each element is a JSON string that still needs parsing, unlike the typed video1 entries.
     */
    private List<String> video;
    /**
     * Typed video entries reuse PKbean's nested Video class, so a change to that class changes how
     * these entries are read.
     */
    private List<PKbean.ReturnDataBean.RevelationsBean.Video> video1;
    /**
     * Each element is a picture url.
     */
    private List<String> image;
    /**
     * Public as well as having a getter and setter.
     */
    public int is_display;
    private String status;
    private String shareHtml;

    /** expanded state of the row's text (kept per item, not per recycled row) */
    public transient boolean showAll;
    /** media parsed from video1/video/image, filled on first bind */
    public transient List<BaoNiaoMedia> baoNiaoMediaList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns an int, not a boolean, so callers compare it with 1.
     */
    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(long favorCount) {
        this.favorCount = favorCount;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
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

    /**
     * Returns null when the answer has no such list; check before iterating. The same holds for
     * getVideo1 and getImage.
     */
    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<PKbean.ReturnDataBean.RevelationsBean.Video> getVideo1() {
        return video1;
    }

    public void setVideo1(List<PKbean.ReturnDataBean.RevelationsBean.Video> video1) {
        this.video1 = video1;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }
}
