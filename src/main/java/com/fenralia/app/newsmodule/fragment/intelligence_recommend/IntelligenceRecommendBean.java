/*
 * Holds one recommendation-feed item, with a few local-only flags, and converts it to the app's
 * other feed models. getArticleItem copies the bean onto an ArticleItem. getRevelationsBean copies
 * it onto a PKbean revelation. getRevelationsBeanV2 builds a revelation from an ArticleItem,
 * reading that item's video JSON through VideoBean. Equality and hashing follow id whenever id is
 * non-zero, so separate instances with the same id count as one item in sets and list lookups.
 * Each converter catches its own exceptions and returns whatever it had filled in when the failure
 * happened.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import android.text.TextUtils;

import com.bean.PKbean;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.Spider;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceRecommendBean {

    /**
     * Public and defaults to 0; kept apart from type, and none of the converters below read it.
     */
    public int localType = 0;

    /**
     * 类型
     */
    private int type;
    /**
     * 作者
     */
    private String addUser;
    /**
     * 点赞数
     */
    private long favorCount;
    /**
     * 评论数
     */
    private long commentCount;
    /**
     * 点击数
     */
    private long hitCount;

    /**
     * 是否支持0:不支持   1:支持
     */
    private String favorStatus;

    /**
     * 视频时长
     */

    private String duration;

    /**
     * 微直播信息
     */
    private AppCustomParamsDTO appCustomParams;

    /**
     * Nested beans of this same class; no converter here copies them.
     */
    private List<IntelligenceRecommendBean> bannnerList;
    /**
     * Holds PKbean Video objects rather than LiveAddressDTO, so getRevelationsBean can hand the
     * list straight to setVideo, and getArticleItem serialises it into ArticleItem's video string.
     */
    private List<PKbean.ReturnDataBean.RevelationsBean.Video> liveAddress;

    /**
     * A numeric string; getArticleItem parses it into ArticleItem's isSupport and leaves isSupport
     * unset when it is empty or not a number.
     */
    public String getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(String favorStatus) {
        this.favorStatus = favorStatus;
    }

    public long getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(long favorCount) {
        this.favorCount = favorCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public AppCustomParamsDTO getAppCustomParams() {
        return appCustomParams;
    }

    public void setAppCustomParams(AppCustomParamsDTO appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public List<IntelligenceRecommendBean> getBannnerList() {
        return bannnerList;
    }

    public void setBannnerList(List<IntelligenceRecommendBean> bannnerList) {
        this.bannnerList = bannnerList;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    /**
     * id
     */
    private long id;

    /**
     * 摘要
     */
    private String summary;
    /**
     *视频id
     */
    private String vid;
    /**
     * 封面图片
     */
    private String articleLogo;
    /**
     * url
     */
    private String url;
    /**
     * 标题
     */
    private String title;
    /**
     *
     * referType
     */
    private String referType;
    /**
     * No converter here reads logo; ArticleItem's logo is filled from articleLogo instead.
     */
    private String logo;
    private TipFrameDTO tipFrame;
    /**
     * Becomes the user image of the Spider that getArticleItem attaches to the ArticleItem.
     */
    private String avatar;

    /**
     * 本地组件特殊处理
     */
    private boolean isComponent = false;

    /**
     * 预编译本地组件
     */
    private ComponentItem localComponentItem;

    /**
     * Two beans are equal when the other bean's id is non-zero and matches this id; otherwise
     * equality falls back to object identity, so beans with id 0 only equal themselves.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntelligenceRecommendBean) {
            IntelligenceRecommendBean eventInfo = (IntelligenceRecommendBean) obj;
            // Testing the other id for non-zero also rules out this id being 0, because the ids
            // must match.
            if (eventInfo.getId() != 0 && eventInfo.getId() == id) {
                return true;
            }
        }
        // Identity fallback, which stays consistent with hashCode using the identity hash when id
        // is 0.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, e.g. id 0x100000002: id >>> 32 is 1, the XOR gives
        // 0x100000003, and the int cast keeps 3; equal non-zero ids always give equal hashes.
        return id != 0 ? (int) (id ^ (id >>> 32)) : super.hashCode();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVid() {
        return vid;
    }

    public String getArticleLogo() {
        return articleLogo;
    }

    public void setArticleLogo(String articleLogo) {
        this.articleLogo = articleLogo;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public List<PKbean.ReturnDataBean.RevelationsBean.Video> getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(List<PKbean.ReturnDataBean.RevelationsBean.Video> liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public TipFrameDTO getTipFrame() {
        return tipFrame;
    }

    public void setTipFrame(TipFrameDTO tipFrame) {
        this.tipFrame = tipFrame;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferType() {
        return referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isComponent() {
        return isComponent;
    }

    public void setComponent(boolean component) {
        isComponent = component;
    }

    public ComponentItem getLocalComponentItem() {
        return localComponentItem;
    }

    public void setLocalComponentItem(ComponentItem localComponentItem) {
        this.localComponentItem = localComponentItem;
    }

    public static class TipFrameDTO {
        /**
         * imgpath
         * type
         */

        private String imgpath;
        private String type;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    public static class LiveAddressDTO {
        /**
         * id
         * poster
         * formats
         * type
         */

        private String id;
        private String poster;
        private List<FormatsDTO> formats;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public List<FormatsDTO> getFormats() {
            return formats;
        }

        public void setFormats(List<FormatsDTO> formats) {
            this.formats = formats;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class FormatsDTO {
            /**
             * image
             * title
             * relativeUrl
             * url
             */

            private String image;
            private String title;
            private String relativeUrl;
            private String url;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRelativeUrl() {
                return relativeUrl;
            }

            public void setRelativeUrl(String relativeUrl) {
                this.relativeUrl = relativeUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class AppCustomParamsDTO {
        /**
         * customStyle
         * movie
         */

        private CustomStyleDTO customStyle;
        private MovieDTO movie;

        public CustomStyleDTO getCustomStyle() {
            return customStyle;
        }

        public void setCustomStyle(CustomStyleDTO customStyle) {
            this.customStyle = customStyle;
        }

        public MovieDTO getMovie() {
            return movie;
        }

        public void setMovie(MovieDTO movie) {
            this.movie = movie;
        }

        public static class CustomStyleDTO {
            /**
             * imgPath
             * type
             */

            private List<String> imgPath;
            private String type;

            public List<String> getImgPath() {
                return imgPath;
            }

            public void setImgPath(List<String> imgPath) {
                this.imgPath = imgPath;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class MovieDTO {
            /**
             * displayWay
             * livetype
             * startTime
             * liveStatus
             * wordNumber
             * appCustomParams
             */

            private String displayWay;
            private String livetype;
            private String startTime;
            private String liveStatus;
            private int wordNumber;
            private String AppCustomParams;

            /**
             * Public, so fastjson writes displayWay when the custom params are stored as JSON.
             */
            public String getDisplayWay() {
                return displayWay;
            }

            public void setDisplayWay(String displayWay) {
                this.displayWay = displayWay;
            }



            public String getLivetype() {
                return livetype;
            }

            public void setLivetype(String livetype) {
                this.livetype = livetype;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }

            public int getWordNumber() {
                return wordNumber;
            }

            public void setWordNumber(int wordNumber) {
                this.wordNumber = wordNumber;
            }

            public String getAppCustomParams() {
                return AppCustomParams;
            }

            public void setAppCustomParams(String appCustomParams) {
                AppCustomParams = appCustomParams;
            }

        }
    }

    /**
     * Copies fields one by one into a new ArticleItem, then round-trips it through fastjson and
     * ArticleItem.parse. If anything throws, the exception is printed and the item as filled up to
     * that point is returned, so the result is never null.
     */
    public static ArticleItem getArticleItem(IntelligenceRecommendBean bean) {
        ArticleItem item = new ArticleItem();
        try {
            item.setId(bean.id);
            item.setType(bean.getType());
            item.setTitle(bean.title);
            item.setSummary(bean.summary);
            item.setLogo(bean.articleLogo);
            item.setUrl(bean.url);
            item.setVid(bean.vid);
            // Sharing and commenting are always switched on, whatever the bean holds.
            item.setIs_share(1);
            item.setIsComment("1");
            item.setHitCount(bean.hitCount);
            item.setAuthor(bean.addUser);
            // The whole custom-params object is stored as one JSON string; livetype and displayWay
            // are also copied out below as separate fields.
            item.setAppCustomParams(com.alibaba.fastjson.JSON.toJSONString(bean.appCustomParams));

            // Own try block, so a non-numeric favorStatus such as "yes" only skips isSupport, and
            // the counts and remaining fields are still copied.
            try {
                if (!TextUtils.isEmpty(bean.favorStatus)) {
                    item.setIsSupport(Integer.valueOf(bean.favorStatus));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setSupportCount(bean.favorCount);
            item.setCommentCount(bean.commentCount);
            // Both levels are checked because either appCustomParams or its movie may be absent;
            // in that case livetype and displayWay stay unset.
            if (bean.getAppCustomParams() != null) {
                if (bean.getAppCustomParams().getMovie() != null) {
                    item.setLivetype(bean.getAppCustomParams().getMovie().getLivetype());
                    item.setDisplayWay(bean.getAppCustomParams().getMovie().getDisplayWay());
                }
            }
            // One Spider instance, carrying only the avatar, is set as both spider and
            // spider_user.
            Spider spider = new Spider();
            spider.setUserImage(bean.avatar);
            item.setSpider(spider);
            // The video duration string travels in ArticleItem's prop4 field.
            item.setProp4(bean.duration);
            item.setSpider_user(spider);
            item.setReferType(bean.referType);
            item.setVideo(com.alibaba.fastjson.JSON.toJSONString(bean.liveAddress));
            // Serialises the filled item and parses it back, replacing item; if this step throws,
            // the caller gets the unparsed item built above.
            item = ArticleItem.parse(com.alibaba.fastjson.JSON.toJSONString(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Copies the bean onto a new revelation and fills its cover image from the first format of the
     * first live address. An exception is printed and the partly filled revelation is returned.
     */
    public static PKbean.ReturnDataBean.RevelationsBean getRevelationsBean(IntelligenceRecommendBean bean) {
        PKbean.ReturnDataBean.RevelationsBean revelationsBean = new PKbean.ReturnDataBean.RevelationsBean();

        try {
            revelationsBean.setId(bean.getId());
            // The revelation type is always the string "5", regardless of the bean's own type.
            revelationsBean.setType(String.valueOf(5));
            revelationsBean.setTitle(bean.getTitle());
            revelationsBean.setContent(bean.getSummary());
            revelationsBean.setShareHtml(bean.getUrl());
            // The revelation keeps the hit count as a string, e.g. 42 becomes "42", while the
            // comment and favor counts stay as numbers.
            revelationsBean.setHitCount(String.valueOf(bean.getHitCount()));
            revelationsBean.setCommentCount(bean.getCommentCount());
            revelationsBean.setFavorCount(bean.getFavorCount());
            try {
                // Own try block, so a serialisation failure leaves appCustomParams unset but still
                // lets the video and image steps run.
                revelationsBean.setAppCustomParams(com.alibaba.fastjson.JSON.toJSONString(bean.getAppCustomParams()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Spider spider = new Spider();
            spider.setUserImage(bean.avatar);
            revelationsBean.setVideo(bean.getLiveAddress());
            // Image gets at most one URL: with liveAddress [v] and v's formats [f0, f1] it is
            // [f0.image]; when v has no formats it is an empty list, and when liveAddress is null
            // or empty the image is not set.
            if (bean.getLiveAddress() != null && bean.getLiveAddress().size() > 0) {
                List<String> strings = new ArrayList<>();
                if (bean.getLiveAddress().get(0).getFormats() != null && bean.getLiveAddress().get(0).getFormats().size() > 0) {
                    strings.add(bean.getLiveAddress().get(0).getFormats().get(0).getImage());
                }
                revelationsBean.setImage(strings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revelationsBean;

    }

    /**
     * Builds a revelation from an ArticleItem, the reverse of getArticleItem followed by
     * getRevelationsBean. It parses the item's video JSON into VideoBean objects and rebuilds the
     * PKbean Video list from the first of them.
     */
    public static PKbean.ReturnDataBean.RevelationsBean getRevelationsBeanV2(ArticleItem bean) {
        PKbean.ReturnDataBean.RevelationsBean revelationsBean = new PKbean.ReturnDataBean.RevelationsBean();
        try {
            revelationsBean.setId(bean.getId());
            revelationsBean.setType(String.valueOf(5));
            revelationsBean.setTitle(bean.getTitle());
            revelationsBean.setContent(bean.getSummary());
            revelationsBean.setShareHtml(bean.getUrl());
            revelationsBean.setHitCount(String.valueOf(bean.getHitCount()));
            revelationsBean.setCommentCount(bean.getCommentCount());
            // ArticleItem's supportCount fills the revelation's favorCount, mirroring
            // getArticleItem, which filled supportCount from favorCount.
            revelationsBean.setFavorCount(bean.getSupportCount());
            // The custom params are already a JSON string on ArticleItem, so they are passed on
            // without re-encoding.
            revelationsBean.setAppCustomParams(bean.getAppCustomParams());

            Spider spider = new Spider();
            spider.setUserImage(bean.avatar);

            try {
                // Parses the JSON string written by getArticleItem into VideoBean objects, which
                // keep width and height as strings.
                List<VideoBean> list = com.alibaba.fastjson.JSON.parseArray(bean.getVideo(), VideoBean.class);
                List<PKbean.ReturnDataBean.RevelationsBean.Video> videoList = new ArrayList<>();
                // Only the first parsed video is carried over; any later entries are dropped, so
                // the result holds zero or one Video.
                if (!list.isEmpty()) {
                    PKbean.ReturnDataBean.RevelationsBean.Video video = new PKbean.ReturnDataBean.RevelationsBean.Video();
                    List<PKbean.ReturnDataBean.RevelationsBean.Video.FormatsBean> formatsList = new ArrayList<>();
                    for (int i = 0; i < list.get(0).formats.size(); i++) {
                        PKbean.ReturnDataBean.RevelationsBean.Video.FormatsBean formatV = new PKbean.ReturnDataBean.RevelationsBean.Video.FormatsBean();
                        formatV.setImage(list.get(0).formats.get(i).image);
                        formatV.setTitle(list.get(0).formats.get(i).title);
                        formatV.setUrl(list.get(0).formats.get(i).url);
                        formatV.setRelativeUrl(list.get(0).formats.get(i).relativeUrl);
                        // Title, URL, relative URL, image and height are copied for each format;
                        // width is not carried over.
                        formatV.setHeight(list.get(0).formats.get(i).height);
                        formatsList.add(formatV);
                    }
                    video.setFormats(formatsList);
                    videoList.add(video);
                }

                // Set even when empty, so an empty video JSON array gives an empty video list but
                // leaves image unset.
                revelationsBean.setVideo(videoList);
                if (videoList.size() > 0) {
                    List<String> strings = new ArrayList<>();
                    if (videoList.get(0).getFormats() != null && videoList.get(0).getFormats().size() > 0) {
                        strings.add(videoList.get(0).getFormats().get(0).getImage());
                    }
                    revelationsBean.setImage(strings);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The uid comes from the spider's user id, and only when the item has a spider.
            if (bean.getSpider() != null) {
                revelationsBean.setUid(bean.getSpider().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revelationsBean;

    }
}
