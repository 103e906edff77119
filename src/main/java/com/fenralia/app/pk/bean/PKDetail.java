/*
 * Describes the detail reply of one short video: the DataMode envelope wraps a meta object with
 * the video's text, author, place, counters and a list of video entries. Each video entry holds a
 * poster, an opaque cdnConfigEncrypt string and a list of addresses, each with its own title, url,
 * image and size. A key missing from the reply leaves null in strings, objects and lists and 0 in
 * numbers, so every nested level may be null.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

import java.util.List;

/** Reply of api/content/tip-off/{id}: one short video (tip-off) with its author and video lines. */
public class PKDetail extends DataMode<PKDetail.DataBean> {
    public static class DataBean {
        /**
         * Null when the reply has no meta object; every read of the video goes through it, so
         * check it first.
         */
        private MetaBean meta;
        public MetaBean getMeta() { return meta; }
        public void setMeta(MetaBean meta) { this.meta = meta; }
        public static class MetaBean {
            /**
             * The video's id as a long; uid below is an id held as a String, so the two are not
             * interchangeable.
             */
            private long id;
            public long getId() { return id; }
            public void setId(long id) { this.id = id; }
            /**
             * Kept as the raw int from the reply; this class gives its values no meaning.
             */
            private int type;
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            private String title;
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            private String nickName;
            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
            private String avatar;
            public String getAvatar() { return avatar; }
            public void setAvatar(String avatar) { this.avatar = avatar; }
            private String uid;
            public String getUid() { return uid; }
            public void setUid(String uid) { this.uid = uid; }
            private String intro;
            public String getIntro() { return intro; }
            public void setIntro(String intro) { this.intro = intro; }
            private String tag;
            public String getTag() { return tag; }
            public void setTag(String tag) { this.tag = tag; }
            private String location;
            public String getLocation() { return location; }
            public void setLocation(String location) { this.location = location; }
            private String addTime;
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            private String logo;
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
            /**
             * An int, so a missing catalog reads as 0 and cannot be told apart from a catalog
             * numbered 0.
             */
            private int catalogId;
            public int getCatalogId() { return catalogId; }
            public void setCatalogId(int catalogId) { this.catalogId = catalogId; }
            private String shareHtml;
            public String getShareHtml() { return shareHtml; }
            public void setShareHtml(String shareHtml) { this.shareHtml = shareHtml; }
            /**
             * Both counters are long, so large totals fit without int overflow.
             */
            private long favorCount;
            public long getFavorCount() { return favorCount; }
            public void setFavorCount(long favorCount) { this.favorCount = favorCount; }
            private long commentCount;
            public long getCommentCount() { return commentCount; }
            public void setCommentCount(long commentCount) { this.commentCount = commentCount; }
            /**
             * Null when absent and possibly empty, so take index 0 only after checking both.
             */
            private List<VideoBean> video;
            public List<VideoBean> getVideo() { return video; }
            public void setVideo(List<VideoBean> video) { this.video = video; }
            public static class VideoBean {
                private String poster;
                public String getPoster() { return poster; }
                public void setPoster(String poster) { this.poster = poster; }
                /**
                 * Kept as an opaque string; nothing in this class reads or decodes it.
                 */
                private String cdnConfigEncrypt;
                public String getCdnConfigEncrypt() { return cdnConfigEncrypt; }
                public void setCdnConfigEncrypt(String cdnConfigEncrypt) { this.cdnConfigEncrypt = cdnConfigEncrypt; }
                /**
                 * One entry per address, each with its own url and image, so a single video can
                 * offer more than one playback line.
                 */
                private List<VodAddressBean> vodAddress;
                public List<VodAddressBean> getVodAddress() { return vodAddress; }
                public void setVodAddress(List<VodAddressBean> vodAddress) { this.vodAddress = vodAddress; }
                public static class VodAddressBean {
                    private String title;
                    public String getTitle() { return title; }
                    public void setTitle(String title) { this.title = title; }
                    private String url;
                    public String getUrl() { return url; }
                    public void setUrl(String url) { this.url = url; }
                    private String image;
                    public String getImage() { return image; }
                    public void setImage(String image) { this.image = image; }
                    /**
                     * Width and height are Strings, so they must be parsed before any size
                     * arithmetic, and a non-numeric value makes that parse fail.
                     */
                    private String width;
                    public String getWidth() { return width; }
                    public void setWidth(String width) { this.width = width; }
                    private String height;
                    public String getHeight() { return height; }
                    public void setHeight(String height) { this.height = height; }
                }
            }
        }
    }
}
