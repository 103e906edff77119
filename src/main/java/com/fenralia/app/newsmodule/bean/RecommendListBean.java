/*
 * Holds one page of a paged list of article records together with the paging metadata that came
 * with it. The fields are plain and mutable, behind getters and setters that contain no logic. The
 * outer type carries the page position, size, counts, ordering and the record list. Each record is
 * a PageRecordsBean, with its own fields for titles, catalog, counters, flags, links and workflow
 * data, plus a nested HkkpprogramDtoBean. No method reads any field but its own, so setters can
 * run in any order and nothing is derived from anything else. Fields that are never set keep Java
 * defaults: 0, 0L, false or null.
 */
package com.fenralia.app.newsmodule.bean;

import java.util.List;

/**
 * A mutable container with no constructor of its own, so it is built with the implicit no-argument
 * constructor and then filled through setters. None of the methods check any argument. Nothing in
 * this class ties the paging fields to each other, so a consumer must not assume that they agree.
 */
public class RecommendListBean {

    /**
     * Stored exactly as given, with no range check against pageCount. A value of 0, a negative
     * number, or one above pageCount is kept unchanged.
     */
    private int currentPage;
    /**
     * Independent of currentPage and pageCount. With currentPage 3 and pageCount 3 this flag still
     * reads true if true was set, so callers deciding whether to load more must choose which field
     * they trust.
     */
    private boolean hasNextPage;
    /**
     * Like hasNextPage, this is not derived from currentPage. With currentPage 1 it stays whatever
     * was last set, false by default.
     */
    private boolean hasPreviousPage;
    /**
     * Not computed from pageCount. A bean with pageCount 5 can still report true here if true was
     * set.
     */
    private boolean onlyOnePage;
    /**
     * Held as free text with no check on allowed values. Both ordering fields stay null until set,
     * and nothing here applies the ordering to pageRecords.
     */
    private String orderDirection;
    private String orderField;
    /**
     * Not recalculated from totalRecords and pageSize. With totalRecords 45 and pageSize 20 it
     * keeps whatever was set, 0 if it never was, rather than 3.
     */
    private int pageCount;
    /**
     * Accepted as given, including 0 or negative values. Nothing here divides by it, so a zero
     * causes no error inside this class.
     */
    private int pageSize;
    /**
     * Not derived from currentPage and pageSize. With currentPage 3 and pageSize 20 it still holds
     * its set value, or 0 if never set.
     */
    private int startRecord;
    /**
     * An int, so it holds counts up to 2,147,483,647. A larger number must be narrowed before
     * calling the setter, and a Java cast wraps it silently instead of failing.
     */
    private int totalRecords;
    /**
     * Null until setPageRecords is called, so code that iterates it must handle null as well as an
     * empty list. Its size is not checked against pageSize.
     */
    private List<PageRecordsBean> pageRecords;

    /**
     * Under JavaBeans naming an is-prefixed boolean getter exposes the property "onlyOnePage",
     * which pairs with setOnlyOnePage.
     */
    public boolean isOnlyOnePage() {
        return onlyOnePage;
    }

    public void setOnlyOnePage(boolean onlyOnePage) {
        this.onlyOnePage = onlyOnePage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Because of the is-prefix rule, the property read through this getter is named "hasNextPage",
     * not "isHasNextPage". Renaming the method or the setter would change that property name.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getStartRecord() {
        return startRecord;
    }

    public void setStartRecord(int startRecord) {
        this.startRecord = startRecord;
    }

    /**
     * Exposes the property "hasPreviousPage" under the same is-prefix rule that isHasNextPage
     * follows.
     */
    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public String getOrderDirection() {
        return orderDirection;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getOrderField() {
        return orderField;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    /**
     * Returns the stored list object itself, not a copy. Adding or removing records through the
     * result changes this bean's page, and the result is null if nothing was set.
     */
    public List<PageRecordsBean> getPageRecords() {
        return pageRecords;
    }

    /**
     * Keeps the caller's list reference, so changes the caller later makes to that list show up
     * here. Passing null clears the page back to its default state.
     */
    public void setPageRecords(List<PageRecordsBean> pageRecords) {
        this.pageRecords = pageRecords;
    }

    /**
     * A static nested class, so instances need no enclosing RecommendListBean and can be created
     * as new RecommendListBean.PageRecordsBean(). Each instance is one record of the page. All of
     * its accessors are plain field reads and writes, so values such as counters and flags are
     * stored exactly as received and never interpreted here.
     */
    public static class PageRecordsBean {

        /**
         * The only long identifier besides orderFlag. Every other numeric id here is an int and
         * would wrap if given a value above 2,147,483,647 through a narrowing cast.
         */
        private long id;
        private String tenantId;
        private String tenantName;
        /**
         * Held as an int, while tenantId is a String, so the two identifiers are not
         * interchangeable without conversion.
         */
        private int siteId;
        private String tenantIdName;
        private String referUrl;
        private String catalogInnerCode;
        /**
         * A single String rather than a list, so any splitting into separate entries happens
         * outside this class.
         */
        private String channels;
        private String userPic;
        private String title;
        private String shortTitle;
        private String shortTitleStyle;
        private String titleStyle;
        private String subTitle;
        private String attribute;
        private String catalogName;
        /**
         * Numeric, while catalogInnerCode and catalogName are Strings. The three are set
         * independently and are not checked against each other.
         */
        private int catalogId;
        /**
         * Dates and times are kept as raw Strings with no parsing, so format and time zone are
         * whatever the supplier used. Sorting these values compares text, not instants.
         */
        private String addTime;
        private String publishDate;
        private String addUser;
        private String summary;
        private String author;
        private String authorMobile;
        private String ireporter;
        private String logo;
        private String referName;
        private String referTarget;
        private String type;
        private String pageTitle;
        /**
         * Counters start at 0 and accept any int, including negatives. Nothing here increments
         * them or checks them against one another.
         */
        private int shareCount;
        private int goodViewCount;
        private int diggDown;
        private int diggUp;
        private int favorCount;
        private int commentCount;
        private int uvCount;
        /**
         * The flag fields in this class are Strings and are never compared or interpreted here.
         * Any text, including null or an empty string, is stored unchanged.
         */
        private String showReadingCountFlag;
        /**
         * An int code with no constant set defined in this class, so every value is accepted.
         */
        private int status;
        private int articleResourceId;
        private String commentVerifyFlag;
        private String h5Preview;
        private String pcPreview;
        private String channelInfo;
        private String redirectUrl;
        private String spiderTag;
        /**
         * This field and virtualHitCount are stored separately and never summed here. A display
         * total has to be combined by the caller.
         */
        private int hitCount;
        private int virtualHitCount;
        private String commentFlag;
        private String tagsFlag;
        private String lockFlag;
        private String logoForTianwei;
        private String clusterSource;
        private String clusterTarget;
        private int workFlowId;
        private int auditId;
        /**
         * A plain int with no bounds, so any positive, zero or negative value is kept.
         */
        private int negativeSentimentValue;
        /**
         * Unlike most flags in this class this one is an int, so it defaults to 0 instead of null
         * when absent.
         */
        private int specialOrderFlag;
        private int issueId;

        /**
         * These two accessors sit before most of the field declarations. In Java that does not
         * affect which field they read.
         */
        public int getIssueId() {
            return issueId;
        }

        public void setIssueId(int issueId) {
            this.issueId = issueId;
        }

        public int getNegativeSentimentValue() {
            return negativeSentimentValue;
        }

        public void setNegativeSentimentValue(int negativeSentimentValue) {
            this.negativeSentimentValue = negativeSentimentValue;
        }

        /**
         * Declaring these fields after the methods above has no effect on behaviour, because
         * instance fields are visible to every method of the class whatever their position.
         */
        private String workflowStatus;
        private String publishFlag;
        private String priority;
        /**
         * Four loosely named String slots with no meaning assigned in this class. Each is set and
         * read on its own.
         */
        private String prop1;
        private String prop2;
        private String prop3;
        private String prop4;
        private String appid;
        private String recommendArticle;
        private String advertisementFlag;
        private String emotion;
        private String instanceUser;
        private String goodsId;
        private String appCustomParams;
        private String relativeArticle;
        private String workflowUser;
        private String lockIcon;
        private String activityArticle;
        private String appName;
        private String videoType;
        private String branchInnerCode;
        private int cardinalNumber;
        /**
         * Held as a long, so it accepts values beyond int range, unlike stickTime and
         * specialOrderFlag.
         */
        private long orderFlag;
        private String payType;
        private String publishCatalogs;
        private String videoId;
        /**
         * The List<?> fields have a wildcard element type, so callers can read elements only as
         * Object. Apart from null they cannot add elements without a cast, and whatever element
         * type they actually hold is fixed by whoever set them.
         */
        private List<?> accountName;
        private int badViewCount;
        private String barrageFlag;
        private String channelName;
        private List<?> channelpushStatusList;
        private List<?> codeList;
        private String content;
        private String copyImageFlag;
        private String currentUser;
        private String h5Url;
        /**
         * Holds one HkkpprogramDtoBean or null. It is set and replaced only as a whole object
         * through its setter.
         */
        private HkkpprogramDtoBean hkkpprogramDto;
        private List<?> imgroupRelas;
        private String keyword;
        private String listTitle;
        private String lockUser;
        private String lockUserName;
        private List<?> mediaInfo;
        private String modifyUser;
        private int referSourceId;
        private String referencedSerialName;
        private int stickTime;
        private String tag;
        private String template;
        private String templateFlag;
        private String topFlag;
        private String url;
        private String urlForTianwei;

        public String getCatalogInnerCode() {
            return catalogInnerCode;
        }

        public void setCatalogInnerCode(String catalogInnerCode) {
            this.catalogInnerCode = catalogInnerCode;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(String channelInfo) {
            this.channelInfo = channelInfo;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getWorkflowStatus() {
            return workflowStatus;
        }

        public void setWorkflowStatus(String workflowStatus) {
            this.workflowStatus = workflowStatus;
        }

        public String getInstanceUser() {
            return instanceUser;
        }

        public void setInstanceUser(String instanceUser) {
            this.instanceUser = instanceUser;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        /**
         * Reads referType, which is declared further down. That is legal for instance fields, and
         * the field defaults to 0 when unset.
         */
        public int getReferType() {
            return referType;
        }

        public void setReferType(int referType) {
            this.referType = referType;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        /**
         * An int, while referTarget, referName and referUrl are Strings. The four are stored
         * independently.
         */
        private int referType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the score as text. A caller that needs a number must parse it and handle null or
         * non-numeric values itself, since none are rejected here.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Kept as a String, so "10" and "9" compare as text, not by numeric size.
         */
        private String score;

        public String getSensitiveWord() {
            return sensitiveWord;
        }

        public void setSensitiveWord(String sensitiveWord) {
            this.sensitiveWord = sensitiveWord;
        }

        /**
         * A single String, even if it stands for several words. No splitting or matching is done
         * in this class.
         */
        private String sensitiveWord;

        public String getTenantIdName() {
            return tenantIdName;
        }

        public void setTenantIdName(String tenantIdName) {
            this.tenantIdName = tenantIdName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPcPreview() {
            return pcPreview;
        }

        public void setPcPreview(String pcPreview) {
            this.pcPreview = pcPreview;
        }

        public String getBranchInnerCode() {
            return branchInnerCode;
        }

        public void setBranchInnerCode(String branchInnerCode) {
            this.branchInnerCode = branchInnerCode;
        }

        public int getCardinalNumber() {
            return cardinalNumber;
        }

        public void setCardinalNumber(int cardinalNumber) {
            this.cardinalNumber = cardinalNumber;
        }

        /**
         * Returns a long. Assigning it to an int elsewhere needs an explicit narrowing cast, which
         * wraps large ids.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }



        public String getPublishCatalogs() {
            return publishCatalogs;
        }

        public void setPublishCatalogs(String publishCatalogs) {
            this.publishCatalogs = publishCatalogs;
        }
        public String getReferUrl() {
            return referUrl;
        }

        public void setReferUrl(String referUrl) {
            this.referUrl = referUrl;
        }


        public String getAppCustomParams() {
            return appCustomParams;
        }

        public void setAppCustomParams(String appCustomParams) {
            this.appCustomParams = appCustomParams;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getWorkflowUser() {
            return workflowUser;
        }

        public void setWorkflowUser(String workflowUser) {
            this.workflowUser = workflowUser;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCommentFlag() {
            return commentFlag;
        }

        public void setCommentFlag(String commentFlag) {
            this.commentFlag = commentFlag;
        }

        public String getListTitle() {
            return listTitle;
        }

        public void setListTitle(String listTitle) {
            this.listTitle = listTitle;
        }

        public String getCurrentUser() {
            return currentUser;
        }

        public void setCurrentUser(String currentUser) {
            this.currentUser = currentUser;
        }

        public int getDiggUp() {
            return diggUp;
        }

        public void setDiggUp(int diggUp) {
            this.diggUp = diggUp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getActivityArticle() {
            return activityArticle;
        }

        public void setActivityArticle(String activityArticle) {
            this.activityArticle = activityArticle;
        }

        public String getClusterTarget() {
            return clusterTarget;
        }

        public void setClusterTarget(String clusterTarget) {
            this.clusterTarget = clusterTarget;
        }

        public int getFavorCount() {
            return favorCount;
        }

        public void setFavorCount(int favorCount) {
            this.favorCount = favorCount;
        }

        public String getPublishFlag() {
            return publishFlag;
        }

        public void setPublishFlag(String publishFlag) {
            this.publishFlag = publishFlag;
        }

        public String getLockUserName() {
            return lockUserName;
        }

        public void setLockUserName(String lockUserName) {
            this.lockUserName = lockUserName;
        }

        /**
         * An int defaulting to 0. Because it is a primitive, "never set" cannot be told apart from
         * an explicit 0.
         */
        public int getStickTime() {
            return stickTime;
        }

        public void setStickTime(int stickTime) {
            this.stickTime = stickTime;
        }

        public String getLockUser() {
            return lockUser;
        }

        public void setLockUser(String lockUser) {
            this.lockUser = lockUser;
        }

        public String getTagsFlag() {
            return tagsFlag;
        }

        public void setTagsFlag(String tagsFlag) {
            this.tagsFlag = tagsFlag;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getShowReadingCountFlag() {
            return showReadingCountFlag;
        }

        public void setShowReadingCountFlag(String showReadingCountFlag) {
            this.showReadingCountFlag = showReadingCountFlag;
        }

        public String getReferTarget() {
            return referTarget;
        }

        public void setReferTarget(String referTarget) {
            this.referTarget = referTarget;
        }

        public int getSpecialOrderFlag() {
            return specialOrderFlag;
        }

        public void setSpecialOrderFlag(int specialOrderFlag) {
            this.specialOrderFlag = specialOrderFlag;
        }

        public String getTopFlag() {
            return topFlag;
        }

        public void setTopFlag(String topFlag) {
            this.topFlag = topFlag;
        }

        public String getSpiderTag() {
            return spiderTag;
        }

        public void setSpiderTag(String spiderTag) {
            this.spiderTag = spiderTag;
        }

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getProp3() {
            return prop3;
        }

        public void setProp3(String prop3) {
            this.prop3 = prop3;
        }

        public String getProp2() {
            return prop2;
        }

        public void setProp2(String prop2) {
            this.prop2 = prop2;
        }

        public String getProp1() {
            return prop1;
        }

        public void setProp1(String prop1) {
            this.prop1 = prop1;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }

        public int getArticleResourceId() {
            return articleResourceId;
        }

        public void setArticleResourceId(int articleResourceId) {
            this.articleResourceId = articleResourceId;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        /**
         * Returns the long orderFlag unchanged. Any ordering of records by this value happens
         * outside this class.
         */
        public long getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(long orderFlag) {
            this.orderFlag = orderFlag;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getShortTitleStyle() {
            return shortTitleStyle;
        }

        public void setShortTitleStyle(String shortTitleStyle) {
            this.shortTitleStyle = shortTitleStyle;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Returns the nested object by reference. Calling setters on the result changes the
         * record's own program data, not a detached copy.
         */
        public HkkpprogramDtoBean getHkkpprogramDto() {
            return hkkpprogramDto;
        }

        public void setHkkpprogramDto(HkkpprogramDtoBean hkkpprogramDto) {
            this.hkkpprogramDto = hkkpprogramDto;
        }

        public String getReferencedSerialName() {
            return referencedSerialName;
        }

        public void setReferencedSerialName(String referencedSerialName) {
            this.referencedSerialName = referencedSerialName;
        }

        /**
         * Reads only hitCount. It does not add virtualHitCount.
         */
        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getLockIcon() {
            return lockIcon;
        }

        public void setLockIcon(String lockIcon) {
            this.lockIcon = lockIcon;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getDiggDown() {
            return diggDown;
        }

        public void setDiggDown(int diggDown) {
            this.diggDown = diggDown;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getGoodViewCount() {
            return goodViewCount;
        }

        public void setGoodViewCount(int goodViewCount) {
            this.goodViewCount = goodViewCount;
        }

        public String getH5Preview() {
            return h5Preview;
        }

        public void setH5Preview(String h5Preview) {
            this.h5Preview = h5Preview;
        }

        public int getUvCount() {
            return uvCount;
        }

        public void setUvCount(int uvCount) {
            this.uvCount = uvCount;
        }

        public int getBadViewCount() {
            return badViewCount;
        }

        public void setBadViewCount(int badViewCount) {
            this.badViewCount = badViewCount;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitleStyle() {
            return titleStyle;
        }

        public void setTitleStyle(String titleStyle) {
            this.titleStyle = titleStyle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getRecommendArticle() {
            return recommendArticle;
        }

        public void setRecommendArticle(String recommendArticle) {
            this.recommendArticle = recommendArticle;
        }

        public String getAdvertisementFlag() {
            return advertisementFlag;
        }

        public void setAdvertisementFlag(String advertisementFlag) {
            this.advertisementFlag = advertisementFlag;
        }

        /**
         * Reads only virtualHitCount. A record never set here reports 0, regardless of hitCount.
         */
        public int getVirtualHitCount() {
            return virtualHitCount;
        }

        public void setVirtualHitCount(int virtualHitCount) {
            this.virtualHitCount = virtualHitCount;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public int getWorkFlowId() {
            return workFlowId;
        }

        public void setWorkFlowId(int workFlowId) {
            this.workFlowId = workFlowId;
        }

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        public String getBarrageFlag() {
            return barrageFlag;
        }

        public void setBarrageFlag(String barrageFlag) {
            this.barrageFlag = barrageFlag;
        }

        public String getUrlForTianwei() {
            return urlForTianwei;
        }

        public void setUrlForTianwei(String urlForTianwei) {
            this.urlForTianwei = urlForTianwei;
        }

        public int getAuditId() {
            return auditId;
        }

        public void setAuditId(int auditId) {
            this.auditId = auditId;
        }

        public String getClusterSource() {
            return clusterSource;
        }

        public void setClusterSource(String clusterSource) {
            this.clusterSource = clusterSource;
        }

        public int getReferSourceId() {
            return referSourceId;
        }

        public void setReferSourceId(int referSourceId) {
            this.referSourceId = referSourceId;
        }

        public String getTemplateFlag() {
            return templateFlag;
        }

        public void setTemplateFlag(String templateFlag) {
            this.templateFlag = templateFlag;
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

        public String getAuthorMobile() {
            return authorMobile;
        }

        public void setAuthorMobile(String authorMobile) {
            this.authorMobile = authorMobile;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getIreporter() {
            return ireporter;
        }

        public void setIreporter(String ireporter) {
            this.ireporter = ireporter;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getCommentVerifyFlag() {
            return commentVerifyFlag;
        }

        public void setCommentVerifyFlag(String commentVerifyFlag) {
            this.commentVerifyFlag = commentVerifyFlag;
        }

        public String getLockFlag() {
            return lockFlag;
        }

        public void setLockFlag(String lockFlag) {
            this.lockFlag = lockFlag;
        }


        public String getRelativeArticle() {
            return relativeArticle;
        }

        public void setRelativeArticle(String relativeArticle) {
            this.relativeArticle = relativeArticle;
        }

        public String getLogoForTianwei() {
            return logoForTianwei;
        }

        public void setLogoForTianwei(String logoForTianwei) {
            this.logoForTianwei = logoForTianwei;
        }


        public String getCopyImageFlag() {
            return copyImageFlag;
        }

        public void setCopyImageFlag(String copyImageFlag) {
            this.copyImageFlag = copyImageFlag;
        }




        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }




        /**
         * Returns the stored wildcard list directly, which may be null. Elements come back as
         * Object and need a cast to be used as a specific type.
         */
        public List<?> getMediaInfo() {
            return mediaInfo;
        }

        /**
         * Accepts a list of any element type and keeps the reference, so the caller's later
         * changes to that list are visible through getMediaInfo.
         */
        public void setMediaInfo(List<?> mediaInfo) {
            this.mediaInfo = mediaInfo;
        }



        /**
         * Same wildcard contract as getMediaInfo: a live reference or null, with elements typed
         * only as Object.
         */
        public List<?> getChannelpushStatusList() {
            return channelpushStatusList;
        }

        public void setChannelpushStatusList(List<?> channelpushStatusList) {
            this.channelpushStatusList = channelpushStatusList;
        }



        /**
         * Returns the stored list as is. Nothing here checks its contents or the type of its
         * elements.
         */
        public List<?> getCodeList() {
            return codeList;
        }

        public void setCodeList(List<?> codeList) {
            this.codeList = codeList;
        }



        /**
         * Returns the same list instance that was passed to setImgroupRelas, or null.
         */
        public List<?> getImgroupRelas() {
            return imgroupRelas;
        }

        public void setImgroupRelas(List<?> imgroupRelas) {
            this.imgroupRelas = imgroupRelas;
        }

        /**
         * Despite the singular name this holds a list, and it is returned as the stored reference,
         * or null when unset.
         */
        public List<?> getAccountName() {
            return accountName;
        }

        public void setAccountName(List<?> accountName) {
            this.accountName = accountName;
        }


        /**
         * A static nested holder for one program entry and a list of further entries, both of type
         * HkkpprogramBean. It is reachable from a record through getHkkpprogramDto and can also be
         * created on its own without a PageRecordsBean.
         */
        public static class HkkpprogramDtoBean {

            /**
             * A single entry, null until set. It is independent of sonHkkpprogramList, and nothing
             * checks that it is absent from that list.
             */
            private HkkpprogramBean hkkpprogram;
            /**
             * A typed list, unlike the wildcard lists in PageRecordsBean, so elements come back as
             * HkkpprogramBean without casts. It may be null or empty.
             */
            private List<HkkpprogramBean> sonHkkpprogramList;

            public HkkpprogramBean getHkkpprogram() {
                return hkkpprogram;
            }

            public void setHkkpprogram(HkkpprogramBean hkkpprogram) {
                this.hkkpprogram = hkkpprogram;
            }

            /**
             * Returns the stored list itself, so edits through the result change this holder's
             * contents.
             */
            public List<HkkpprogramBean> getSonHkkpprogramList() {
                return sonHkkpprogramList;
            }

            /**
             * Stores the given reference without copying. A null argument leaves the list unset
             * rather than empty.
             */
            public void setSonHkkpprogramList(List<HkkpprogramBean> sonHkkpprogramList) {
                this.sonHkkpprogramList = sonHkkpprogramList;
            }

        }
    }
}
