/*
 * Models a response-shaped record as a tree of mutable value holders: a message, an int state and
 * a success flag beside one DataBean payload, which nests holders for app parameters, body
 * content, lock details, a program with child entries and list styling. No method computes, checks
 * or converts anything; getters return the stored reference or primitive and setters overwrite it.
 * Every type is a static nested Serializable class, so the tree can go through Java serialization
 * as long as each value put in an Object- or List-typed field is serializable too. Until a setter
 * runs, references stay null and primitives stay zero or false.
 */
package com.fenralia.app.newsmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder with no declared constructor, so the implicit no-argument one leaves data and
 * message null, state 0 and success false. No serialVersionUID is declared, so Java serialization
 * derives one from the class shape. Adding, removing or retyping a field changes that value, and
 * bytes written with the old shape then fail to read back with InvalidClassException.
 */
public class DetailBean implements Serializable {

    /**
     * Sole payload, null until setData runs, so a chain such as getData().getTitle() throws
     * NullPointerException when nothing was stored.
     */
    private DataBean data;
    /**
     * Free text kept beside state and success; nothing here ties its content to either of them.
     */
    private String message;
    /**
     * Primitive int, so an unset value and an explicit 0 read the same, and this field alone
     * cannot tell them apart.
     */
    private int state;
    /**
     * Primitive boolean defaulting to false and stored independently of state, so a holder can
     * report success true with any state value; nothing in this class cross-checks the two.
     */
    private boolean success;

    /**
     * Returns the stored DataBean itself rather than a copy, so setters called on the result
     * change what this wrapper holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference without copying and accepts null, which clears the payload;
     * later edits the caller makes on that object show up here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Boolean accessor with the is prefix, so bean introspection exposes the property as success,
     * matching the field name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so an instance holds no hidden reference to a DetailBean and can be built,
     * passed or serialized on its own; it also gets its own computed serialVersionUID, so changing
     * its fields breaks earlier serialized bytes independently of the outer class. Each field
     * stands alone: no setter touches another field, so consistency between related values, such
     * as hitCount and virtualHitCount or publishDate and publishTime, is left to callers.
     */
    public static class DataBean implements Serializable {

        private String activityArticle;
        /**
         * Times in this record are split by type: addTime, createTime, publishTime and archiveDate
         * are Strings while modifyTime and topDate are Object, so code that formats all of them
         * must handle both kinds.
         */
        private String addTime;
        private String addUser;
        private String advertisementFlag;
        /**
         * Typed Object, so it accepts any value and readers must cast. Under Java serialization
         * the assigned value must itself be Serializable, otherwise writing the whole DetailBean
         * tree fails with NotSerializableException.
         */
        private Object aiAuditData;
        /**
         * Kept apart from barrageFlag; the boolean and the String are set by separate setters and
         * nothing here keeps them in agreement.
         */
        private boolean allowBarrage;
        /**
         * Likewise independent of commentFlag and commentVerifyFlag, so reading one of the three
         * says nothing about the others.
         */
        private boolean allowComment;
        /**
         * Nested holder, null until set, so reaching
         * getAppCustomParams().getMovie().getWordNumber() needs both the outer and the inner level
         * checked for null first.
         */
        private AppCustomParamsBean appCustomParams;
        private String appid;
        private String archiveDate;
        /**
         * Holds the HTML body and media lists, separate from the plain content and textContent
         * Strings further down; none of the three is derived from another.
         */
        private ArticleContentDtoBean articleContentDto;
        /**
         * String identifier kept alongside the int id below; the two are stored separately, so an
         * id of 42 does not imply an articleId of "42" unless whatever filled the record set both.
         */
        private String articleId;
        /**
         * Lock details as a nested holder, null when absent; once present, its int fields read 0
         * until set.
         */
        private ArticleLockDtoBean articleLockDto;
        private int articleResourceId;
        private String attribute;
        private String attributeInfo;
        private String audioId;
        private String audioUrl;
        private String author;
        /**
         * Counters such as badViewCount, goodViewCount, hitCount and uvCount are int, so each
         * holds at most 2147483647; a long above that, cast down to fit a setter, keeps only its
         * low 32 bits.
         */
        private int badViewCount;
        private String barrageFlag;
        private String branchInnerCode;
        private int cardinalNumber;
        private int catalogId;
        private String catalogInnerCode;
        private String channelInfo;
        private String channels;
        private String chatFlag;
        /**
         * Held as one String, as are channels, keywords and tags; no method here splits it into
         * items, so a list view of it has to be parsed by the caller.
         */
        private String classifyids;
        private String clusterSource;
        private String clusterTarget;
        /**
         * Never incremented by this class; a local change must call setCommentCount with the new
         * total, so a count of 12 becomes 13 only through setCommentCount(13).
         */
        private int commentCount;
        private String commentFlag;
        private String commentVerifyFlag;
        private String content;
        private String copyImageFlag;
        private String createTime;
        /**
         * Declared Object rather than a Map type, so callers must check its runtime type before
         * casting; a wrong cast throws ClassCastException.
         */
        private Object customFieldMap;
        /**
         * One of two separate int tallies with diggUp; no net value is kept, so a score such as 7
         * up and 2 down giving 5 must be computed by the caller.
         */
        private int diggDown;
        private int diggUp;
        /**
         * Another Object-typed slot; the same serialization rule as aiAuditData applies to
         * whatever is stored here.
         */
        private Object docLabelsVo;
        /**
         * Date and time arrive as two Strings; combining them, or comparing them with publishDate
         * and publishTime, happens outside this class.
         */
        private String downlineDate;
        private String downlineTime;
        private int favorCount;
        private int goodViewCount;
        private String goodsId;
        private String h5Preview;
        private int hitCount;
        /**
         * Nested program holder with its own child list; null when not set.
         */
        private HkkpprogramDtoBean hkkpprogramDto;
        /**
         * int key defaulting to 0, so a record whose id was never set cannot be told apart from
         * one whose id is 0.
         */
        private int id;
        private String ireporter;
        /**
         * Boolean whose accessors are isIsHaveGraphic and setIsHaveGraphic; bean introspection
         * strips the is and set prefixes from them and yields the property name isHaveGraphic, the
         * same as this field's name.
         */
        private boolean isHaveGraphic;
        private int issueId;
        /**
         * keyword and keywords are two unrelated slots at this level; setting one leaves the other
         * unchanged.
         */
        private String keyword;
        private String keywords;
        private ListStyleDtoBean listStyleDto;
        private String listTitle;
        private String lockUser;
        private String logo;
        /**
         * Stored independently of logo, just as urlForTianwei is of url; neither getter falls back
         * to the other when its own field is null.
         */
        private String logoForTianwei;
        private Object mediaTaskInfoVo;
        /**
         * Object, unlike the String addTime and createTime, so it holds whatever type was put
         * there; formatting code must handle its runtime type and null.
         */
        private Object modifyTime;
        private String modifyUser;
        /**
         * Kept apart from topFlag (String), topDate (Object) and stickTime (int); none of the four
         * is derived from the others.
         */
        private boolean needTop;
        /**
         * The only long in this record; copying it into an int needs an explicit cast that keeps
         * just the low 32 bits, so 4294967297 would become 1.
         */
        private long orderFlag;
        private String pageTitle;
        private String partnerInfo;
        private String payType;
        private String pcPreview;
        /**
         * Separate from previewUrl, h5Preview and pcPreview; getPreViewPath and getPreviewUrl
         * differ only in case and wording yet return different fields.
         */
        private String preViewPath;
        private String previewUrl;
        private String priority;
        /**
         * Four generic String slots, prop1 to prop4; nothing here gives them meaning, so each
         * consumer decides how to read them.
         */
        private String prop1;
        private String prop2;
        private String prop3;
        private String prop4;
        private String publishCatalogs;
        private String publishDate;
        private String publishFlag;
        private String publishTime;
        private String recommendArticle;
        private String redirectUrl;
        private String referName;
        /**
         * referSourceId and referType are int while referName, referTarget and referUrl are
         * Strings; each defaults independently, to 0 or null.
         */
        private int referSourceId;
        private String referTarget;
        private int referType;
        private String referUrl;
        private String relativeArticle;
        private String sdkFlag;
        private String sdkPara;
        /**
         * Object-typed like aiAuditData, so the same cast and serialization rules apply.
         */
        private Object seriesDto;
        private String shareSummary;
        private String shareThumbnail;
        private String shareTitle;
        private String shortTitle;
        private String shortTitleStyle;
        private int siteId;
        private String siteUrl;
        private String source;
        private String specialName;
        /**
         * An int, while orderFlag is a long; copying orderFlag into this field needs a narrowing
         * cast.
         */
        private int specialOrderFlag;
        private String spiderTag;
        /**
         * Record-level status, separate from the outer DetailBean.state; neither is set from the
         * other.
         */
        private int status;
        private int stickTime;
        private String subTitle;
        private String summary;
        private String tag;
        private String tags;
        private String template;
        private String templateFlag;
        /**
         * Also present in ArticleLockDtoBean; the two are separate fields and nothing keeps them
         * equal.
         */
        private String tenantId;
        private String tenantName;
        private String textContent;
        private String thirdPkId;
        private String title;
        private String titleStyle;
        /**
         * Object, while stickTime is an int; the two are stored without any link.
         */
        private Object topDate;
        private String topFlag;
        private String type;
        private String url;
        private String urlForTianwei;
        private int uvCount;
        private String videoId;
        private String videoType;
        private String videoUrl;
        /**
         * Stored next to hitCount with no link between them, so hitCount 100 and virtualHitCount
         * 500 sum to 600 only if a caller adds them.
         */
        private int virtualHitCount;
        private int workFlowId;
        /**
         * Object-typed slot; same cast and serialization rules as the others.
         */
        private Object zcarticlelocaleDto;
        /**
         * These lists use the unbounded wildcard: elements read as Object, and through this type
         * only null can be added, so code that builds one keeps its own typed reference before
         * handing it to the setter.
         */
        private List<?> aiAuditTypes;
        private List<?> attachList;
        private List<?> audioSimpleList;
        private List<?> channelContent;
        private List<?> imageSimpleList;
        private List<?> liveSimpleList;
        private List<?> relativeArticleIdList;
        private List<?> videoSimpleList;

        public String getActivityArticle() {
            return activityArticle;
        }

        public void setActivityArticle(String activityArticle) {
            this.activityArticle = activityArticle;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getAdvertisementFlag() {
            return advertisementFlag;
        }

        public void setAdvertisementFlag(String advertisementFlag) {
            this.advertisementFlag = advertisementFlag;
        }

        /**
         * Returns the stored Object as is; callers must cast, and a wrong guess fails at runtime
         * with ClassCastException.
         */
        public Object getAiAuditData() {
            return aiAuditData;
        }

        public void setAiAuditData(Object aiAuditData) {
            this.aiAuditData = aiAuditData;
        }

        public boolean isAllowBarrage() {
            return allowBarrage;
        }

        public void setAllowBarrage(boolean allowBarrage) {
            this.allowBarrage = allowBarrage;
        }

        public boolean isAllowComment() {
            return allowComment;
        }

        public void setAllowComment(boolean allowComment) {
            this.allowComment = allowComment;
        }

        /**
         * Returns the live nested holder, so calling its setters edits this record directly.
         */
        public AppCustomParamsBean getAppCustomParams() {
            return appCustomParams;
        }

        /**
         * Replaces the whole nested holder; values set on the previous holder are dropped from
         * this record, not merged.
         */
        public void setAppCustomParams(AppCustomParamsBean appCustomParams) {
            this.appCustomParams = appCustomParams;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getArchiveDate() {
            return archiveDate;
        }

        public void setArchiveDate(String archiveDate) {
            this.archiveDate = archiveDate;
        }

        public ArticleContentDtoBean getArticleContentDto() {
            return articleContentDto;
        }

        public void setArticleContentDto(ArticleContentDtoBean articleContentDto) {
            this.articleContentDto = articleContentDto;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public ArticleLockDtoBean getArticleLockDto() {
            return articleLockDto;
        }

        public void setArticleLockDto(ArticleLockDtoBean articleLockDto) {
            this.articleLockDto = articleLockDto;
        }

        public int getArticleResourceId() {
            return articleResourceId;
        }

        public void setArticleResourceId(int articleResourceId) {
            this.articleResourceId = articleResourceId;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getAttributeInfo() {
            return attributeInfo;
        }

        public void setAttributeInfo(String attributeInfo) {
            this.attributeInfo = attributeInfo;
        }

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getBadViewCount() {
            return badViewCount;
        }

        public void setBadViewCount(int badViewCount) {
            this.badViewCount = badViewCount;
        }

        public String getBarrageFlag() {
            return barrageFlag;
        }

        public void setBarrageFlag(String barrageFlag) {
            this.barrageFlag = barrageFlag;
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

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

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

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        public String getChatFlag() {
            return chatFlag;
        }

        public void setChatFlag(String chatFlag) {
            this.chatFlag = chatFlag;
        }

        public String getClassifyids() {
            return classifyids;
        }

        public void setClassifyids(String classifyids) {
            this.classifyids = classifyids;
        }

        public String getClusterSource() {
            return clusterSource;
        }

        public void setClusterSource(String clusterSource) {
            this.clusterSource = clusterSource;
        }

        public String getClusterTarget() {
            return clusterTarget;
        }

        public void setClusterTarget(String clusterTarget) {
            this.clusterTarget = clusterTarget;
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

        public String getCommentVerifyFlag() {
            return commentVerifyFlag;
        }

        public void setCommentVerifyFlag(String commentVerifyFlag) {
            this.commentVerifyFlag = commentVerifyFlag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCopyImageFlag() {
            return copyImageFlag;
        }

        public void setCopyImageFlag(String copyImageFlag) {
            this.copyImageFlag = copyImageFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getCustomFieldMap() {
            return customFieldMap;
        }

        public void setCustomFieldMap(Object customFieldMap) {
            this.customFieldMap = customFieldMap;
        }

        public int getDiggDown() {
            return diggDown;
        }

        public void setDiggDown(int diggDown) {
            this.diggDown = diggDown;
        }

        public int getDiggUp() {
            return diggUp;
        }

        public void setDiggUp(int diggUp) {
            this.diggUp = diggUp;
        }

        public Object getDocLabelsVo() {
            return docLabelsVo;
        }

        public void setDocLabelsVo(Object docLabelsVo) {
            this.docLabelsVo = docLabelsVo;
        }

        public String getDownlineDate() {
            return downlineDate;
        }

        public void setDownlineDate(String downlineDate) {
            this.downlineDate = downlineDate;
        }

        public String getDownlineTime() {
            return downlineTime;
        }

        public void setDownlineTime(String downlineTime) {
            this.downlineTime = downlineTime;
        }

        public int getFavorCount() {
            return favorCount;
        }

        public void setFavorCount(int favorCount) {
            this.favorCount = favorCount;
        }

        public int getGoodViewCount() {
            return goodViewCount;
        }

        public void setGoodViewCount(int goodViewCount) {
            this.goodViewCount = goodViewCount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getH5Preview() {
            return h5Preview;
        }

        public void setH5Preview(String h5Preview) {
            this.h5Preview = h5Preview;
        }

        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        public HkkpprogramDtoBean getHkkpprogramDto() {
            return hkkpprogramDto;
        }

        public void setHkkpprogramDto(HkkpprogramDtoBean hkkpprogramDto) {
            this.hkkpprogramDto = hkkpprogramDto;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIreporter() {
            return ireporter;
        }

        public void setIreporter(String ireporter) {
            this.ireporter = ireporter;
        }

        public boolean isIsHaveGraphic() {
            return isHaveGraphic;
        }

        public void setIsHaveGraphic(boolean isHaveGraphic) {
            this.isHaveGraphic = isHaveGraphic;
        }

        public int getIssueId() {
            return issueId;
        }

        public void setIssueId(int issueId) {
            this.issueId = issueId;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public ListStyleDtoBean getListStyleDto() {
            return listStyleDto;
        }

        public void setListStyleDto(ListStyleDtoBean listStyleDto) {
            this.listStyleDto = listStyleDto;
        }

        public String getListTitle() {
            return listTitle;
        }

        public void setListTitle(String listTitle) {
            this.listTitle = listTitle;
        }

        public String getLockUser() {
            return lockUser;
        }

        public void setLockUser(String lockUser) {
            this.lockUser = lockUser;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogoForTianwei() {
            return logoForTianwei;
        }

        public void setLogoForTianwei(String logoForTianwei) {
            this.logoForTianwei = logoForTianwei;
        }

        public Object getMediaTaskInfoVo() {
            return mediaTaskInfoVo;
        }

        public void setMediaTaskInfoVo(Object mediaTaskInfoVo) {
            this.mediaTaskInfoVo = mediaTaskInfoVo;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public boolean isNeedTop() {
            return needTop;
        }

        public void setNeedTop(boolean needTop) {
            this.needTop = needTop;
        }

        /**
         * Returns a long; assigning the result to an int without a cast does not compile, which
         * keeps any narrowing visible.
         */
        public long getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(long orderFlag) {
            this.orderFlag = orderFlag;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getPartnerInfo() {
            return partnerInfo;
        }

        public void setPartnerInfo(String partnerInfo) {
            this.partnerInfo = partnerInfo;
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

        public String getPreViewPath() {
            return preViewPath;
        }

        public void setPreViewPath(String preViewPath) {
            this.preViewPath = preViewPath;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getProp1() {
            return prop1;
        }

        public void setProp1(String prop1) {
            this.prop1 = prop1;
        }

        public String getProp2() {
            return prop2;
        }

        public void setProp2(String prop2) {
            this.prop2 = prop2;
        }

        public String getProp3() {
            return prop3;
        }

        public void setProp3(String prop3) {
            this.prop3 = prop3;
        }

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public String getPublishCatalogs() {
            return publishCatalogs;
        }

        public void setPublishCatalogs(String publishCatalogs) {
            this.publishCatalogs = publishCatalogs;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getPublishFlag() {
            return publishFlag;
        }

        public void setPublishFlag(String publishFlag) {
            this.publishFlag = publishFlag;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getRecommendArticle() {
            return recommendArticle;
        }

        public void setRecommendArticle(String recommendArticle) {
            this.recommendArticle = recommendArticle;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }

        public int getReferSourceId() {
            return referSourceId;
        }

        public void setReferSourceId(int referSourceId) {
            this.referSourceId = referSourceId;
        }

        public String getReferTarget() {
            return referTarget;
        }

        public void setReferTarget(String referTarget) {
            this.referTarget = referTarget;
        }

        public int getReferType() {
            return referType;
        }

        public void setReferType(int referType) {
            this.referType = referType;
        }

        public String getReferUrl() {
            return referUrl;
        }

        public void setReferUrl(String referUrl) {
            this.referUrl = referUrl;
        }

        public String getRelativeArticle() {
            return relativeArticle;
        }

        public void setRelativeArticle(String relativeArticle) {
            this.relativeArticle = relativeArticle;
        }

        public String getSdkFlag() {
            return sdkFlag;
        }

        public void setSdkFlag(String sdkFlag) {
            this.sdkFlag = sdkFlag;
        }

        public String getSdkPara() {
            return sdkPara;
        }

        public void setSdkPara(String sdkPara) {
            this.sdkPara = sdkPara;
        }

        public Object getSeriesDto() {
            return seriesDto;
        }

        public void setSeriesDto(Object seriesDto) {
            this.seriesDto = seriesDto;
        }

        public String getShareSummary() {
            return shareSummary;
        }

        public void setShareSummary(String shareSummary) {
            this.shareSummary = shareSummary;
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

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getShortTitleStyle() {
            return shortTitleStyle;
        }

        public void setShortTitleStyle(String shortTitleStyle) {
            this.shortTitleStyle = shortTitleStyle;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public int getSpecialOrderFlag() {
            return specialOrderFlag;
        }

        public void setSpecialOrderFlag(int specialOrderFlag) {
            this.specialOrderFlag = specialOrderFlag;
        }

        public String getSpiderTag() {
            return spiderTag;
        }

        public void setSpiderTag(String spiderTag) {
            this.spiderTag = spiderTag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStickTime() {
            return stickTime;
        }

        public void setStickTime(int stickTime) {
            this.stickTime = stickTime;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getTemplateFlag() {
            return templateFlag;
        }

        public void setTemplateFlag(String templateFlag) {
            this.templateFlag = templateFlag;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getThirdPkId() {
            return thirdPkId;
        }

        public void setThirdPkId(String thirdPkId) {
            this.thirdPkId = thirdPkId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleStyle() {
            return titleStyle;
        }

        public void setTitleStyle(String titleStyle) {
            this.titleStyle = titleStyle;
        }

        public Object getTopDate() {
            return topDate;
        }

        public void setTopDate(Object topDate) {
            this.topDate = topDate;
        }

        public String getTopFlag() {
            return topFlag;
        }

        public void setTopFlag(String topFlag) {
            this.topFlag = topFlag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlForTianwei() {
            return urlForTianwei;
        }

        public void setUrlForTianwei(String urlForTianwei) {
            this.urlForTianwei = urlForTianwei;
        }

        public int getUvCount() {
            return uvCount;
        }

        public void setUvCount(int uvCount) {
            this.uvCount = uvCount;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getVirtualHitCount() {
            return virtualHitCount;
        }

        public void setVirtualHitCount(int virtualHitCount) {
            this.virtualHitCount = virtualHitCount;
        }

        public int getWorkFlowId() {
            return workFlowId;
        }

        public void setWorkFlowId(int workFlowId) {
            this.workFlowId = workFlowId;
        }

        public Object getZcarticlelocaleDto() {
            return zcarticlelocaleDto;
        }

        public void setZcarticlelocaleDto(Object zcarticlelocaleDto) {
            this.zcarticlelocaleDto = zcarticlelocaleDto;
        }

        /**
         * Returns the caller-supplied list reference or null, never an empty default, so iterate
         * only after a null check.
         */
        public List<?> getAiAuditTypes() {
            return aiAuditTypes;
        }

        /**
         * Stores the list reference without copying; later adds or removals on the original list
         * show up here, and a list that rejects changes keeps rejecting them.
         */
        public void setAiAuditTypes(List<?> aiAuditTypes) {
            this.aiAuditTypes = aiAuditTypes;
        }

        public List<?> getAttachList() {
            return attachList;
        }

        public void setAttachList(List<?> attachList) {
            this.attachList = attachList;
        }

        public List<?> getAudioSimpleList() {
            return audioSimpleList;
        }

        public void setAudioSimpleList(List<?> audioSimpleList) {
            this.audioSimpleList = audioSimpleList;
        }

        public List<?> getChannelContent() {
            return channelContent;
        }

        public void setChannelContent(List<?> channelContent) {
            this.channelContent = channelContent;
        }

        public List<?> getImageSimpleList() {
            return imageSimpleList;
        }

        public void setImageSimpleList(List<?> imageSimpleList) {
            this.imageSimpleList = imageSimpleList;
        }

        public List<?> getLiveSimpleList() {
            return liveSimpleList;
        }

        public void setLiveSimpleList(List<?> liveSimpleList) {
            this.liveSimpleList = liveSimpleList;
        }

        public List<?> getRelativeArticleIdList() {
            return relativeArticleIdList;
        }

        public void setRelativeArticleIdList(List<?> relativeArticleIdList) {
            this.relativeArticleIdList = relativeArticleIdList;
        }

        public List<?> getVideoSimpleList() {
            return videoSimpleList;
        }

        public void setVideoSimpleList(List<?> videoSimpleList) {
            this.videoSimpleList = videoSimpleList;
        }

        /**
         * Pairs two optional sub-holders, customStyle and movie; each is null until set and
         * neither depends on the other.
         */
        public static class AppCustomParamsBean implements Serializable {

            private CustomStyleBean customStyle;
            private MovieBean movie;

            public CustomStyleBean getCustomStyle() {
                return customStyle;
            }

            public void setCustomStyle(CustomStyleBean customStyle) {
                this.customStyle = customStyle;
            }

            public MovieBean getMovie() {
                return movie;
            }

            public void setMovie(MovieBean movie) {
                this.movie = movie;
            }

            /**
             * Stores a type String and a list of image path Strings exactly as given; no count or
             * format check links the two.
             */
            public static class CustomStyleBean implements Serializable {

                private String type;
                /**
                 * Typed List<String>, unlike the wildcard lists elsewhere, so elements read as
                 * String without a cast; null when unset, possibly empty.
                 */
                private List<String> imgPath;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public List<String> getImgPath() {
                    return imgPath;
                }

                public void setImgPath(List<String> imgPath) {
                    this.imgPath = imgPath;
                }
            }

            /**
             * Holds an int and a String; the String field is declared last, after its accessors,
             * which Java allows since field order does not limit use inside methods.
             */
            public static class MovieBean implements Serializable {
                /**
                 * Defaults to 0 when unset, which reads the same as an explicit 0.
                 */
                private int wordNumber;

                public int getWordNumber() {
                    return wordNumber;
                }

                public void setWordNumber(int wordNumber) {
                    this.wordNumber = wordNumber;
                }

                /**
                 * Same method name as AppCustomParamsBean's getter one level up, but returns a
                 * String stored in this MovieBean; the two are unrelated values.
                 */
                public String getAppCustomParams() {
                    return AppCustomParams;
                }

                /**
                 * Assigns without this. because the parameter appCustomParams and the field
                 * AppCustomParams differ in case, so the parameter does not shadow the field.
                 */
                public void setAppCustomParams(String appCustomParams) {
                    AppCustomParams = appCustomParams;
                }

                /**
                 * Capitalized field name: anything mapping by field name sees AppCustomParams,
                 * while bean introspection of the accessors sees appCustomParams.
                 */
                private String AppCustomParams;
            }
        }

        /**
         * An HTML body String plus four media lists; each list is null until set and none is
         * derived from the HTML.
         */
        public static class ArticleContentDtoBean implements Serializable {

            /**
             * Kept as one raw String; no parsing, trimming or rendering happens in this class.
             */
            private String htmlContent;
            /**
             * Wildcard lists whose elements come out as Object, so a typed view needs an
             * instanceof check per element before casting.
             */
            private List<?> audioDtoList;
            private List<?> imageDtoList;
            private List<?> liveDtoList;
            private List<?> videoDtoList;

            public String getHtmlContent() {
                return htmlContent;
            }

            public void setHtmlContent(String htmlContent) {
                this.htmlContent = htmlContent;
            }

            public List<?> getAudioDtoList() {
                return audioDtoList;
            }

            public void setAudioDtoList(List<?> audioDtoList) {
                this.audioDtoList = audioDtoList;
            }

            public List<?> getImageDtoList() {
                return imageDtoList;
            }

            public void setImageDtoList(List<?> imageDtoList) {
                this.imageDtoList = imageDtoList;
            }

            public List<?> getLiveDtoList() {
                return liveDtoList;
            }

            public void setLiveDtoList(List<?> liveDtoList) {
                this.liveDtoList = liveDtoList;
            }

            public List<?> getVideoDtoList() {
                return videoDtoList;
            }

            public void setVideoDtoList(List<?> videoDtoList) {
                this.videoDtoList = videoDtoList;
            }
        }

        /**
         * Three Strings for flag, icon and time, an int lockType, and user details split into an
         * int userId and String name and nick. Nothing checks that lockFlag and lockType agree, so
         * either can change alone.
         */
        public static class ArticleLockDtoBean implements Serializable {

            private String lockFlag;
            private String lockIcon;
            private String lockTime;
            /**
             * int defaulting to 0, so an unset type reads as 0.
             */
            private int lockType;
            /**
             * Separate from DataBean.tenantId; setting one does not change the other.
             */
            private String tenantId;
            /**
             * int id defaulting to 0, so an unset user reads as id 0.
             */
            private int userId;
            private String userName;
            private String userNick;

            public String getLockFlag() {
                return lockFlag;
            }

            public void setLockFlag(String lockFlag) {
                this.lockFlag = lockFlag;
            }

            public String getLockIcon() {
                return lockIcon;
            }

            public void setLockIcon(String lockIcon) {
                this.lockIcon = lockIcon;
            }

            public String getLockTime() {
                return lockTime;
            }

            public void setLockTime(String lockTime) {
                this.lockTime = lockTime;
            }

            public int getLockType() {
                return lockType;
            }

            public void setLockType(int lockType) {
                this.lockType = lockType;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }
        }

        /**
         * One parent entry plus a list of child entries. The parent's firstVideoUrl list is typed
         * and its times are Strings, while the children use List<?> and Object, so code handling
         * both kinds cannot treat them the same way.
         */
        public static class HkkpprogramDtoBean implements Serializable {

            private HkkpprogramBean hkkpprogram;
            /**
             * Typed list, null when unset and possibly empty; its order is whatever order the
             * stored list has, as nothing here sorts it.
             */
            private List<SonHkkpprogramListBean> sonHkkpprogramList;

            public HkkpprogramBean getHkkpprogram() {
                return hkkpprogram;
            }

            public void setHkkpprogram(HkkpprogramBean hkkpprogram) {
                this.hkkpprogram = hkkpprogram;
            }

            /**
             * Returns the stored list or null; because the element type is declared, elements read
             * as SonHkkpprogramListBean without a cast.
             */
            public List<SonHkkpprogramListBean> getSonHkkpprogramList() {
                return sonHkkpprogramList;
            }

            public void setSonHkkpprogramList(List<SonHkkpprogramListBean> sonHkkpprogramList) {
                this.sonHkkpprogramList = sonHkkpprogramList;
            }

            /**
             * Fields and accessors are interleaved: actors, totleCount and director sit among
             * methods before the remaining fields. No field has an initializer, so declaration
             * order changes nothing at construction.
             */
            public static class HkkpprogramBean implements Serializable{

                /**
                 * Present here but absent from SonHkkpprogramListBean, as are director and
                 * totleCount, so child entries carry no such values.
                 */
                private String actors;

                /**
                 * Returns the stored int, 0 when unset; nothing compares it with the child list
                 * size, so a totleCount of 10 beside 3 children is kept as given.
                 */
                public int getTotleCount() {
                    return totleCount;
                }

                public void setTotleCount(int totleCount) {
                    this.totleCount = totleCount;
                }

                private int totleCount;

                public String getActors() {
                    return actors;
                }

                public void setActors(String actors) {
                    this.actors = actors;
                }

                public String getDirector() {
                    return director;
                }

                public void setDirector(String director) {
                    this.director = director;
                }

                private String director;

                /**
                 * String here but Object in SonHkkpprogramListBean, as are latestUpdatetime and
                 * both licensingWindow fields, so copying parent to child works directly while
                 * child to parent needs a cast or toString.
                 */
                private String addTime;
                private String bundleId;
                private String country;
                /**
                 * Held as an unparsed String; turning it into objects is left to callers.
                 */
                private String detailJson;
                private String docType;
                /**
                 * The int values here (episodeId, genre, id, latestUpdateNum, siteId) default to 0
                 * when unset.
                 */
                private int episodeId;
                private int genre;
                private int id;
                private String languages;
                private int latestUpdateNum;
                private String latestUpdatetime;
                private String levelLogo;
                /**
                 * Start and end are separate Strings with no ordering check, so an end earlier
                 * than the start is stored as given.
                 */
                private String licensingWindowEnd;
                private String licensingWindowStart;
                /**
                 * Object, while addTime beside it is a String.
                 */
                private Object modifyTime;
                private String posterboard;
                private String providerAssetId;
                private String providerId;
                /**
                 * Accessors getPublishSatus and setPublishSatus use this exact spelling, so any
                 * lookup by property name must use publishSatus.
                 */
                private int publishSatus;
                private String recommendclass;
                private String runtime;
                private int siteId;
                private String summaryShort;
                private String title;
                private String verticalLogo;
                /**
                 * Stored as a String, so sorting compares text: "2000" orders before "999" because
                 * '2' is less than '9'.
                 */
                private String year;

                /**
                 * Typed list of video entries, null when unset; each element can be read as
                 * FirstVideoUrlBean without a cast.
                 */
                private List<FirstVideoUrlBean> firstVideoUrl;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getBundleId() {
                    return bundleId;
                }

                public void setBundleId(String bundleId) {
                    this.bundleId = bundleId;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public String getDetailJson() {
                    return detailJson;
                }

                public void setDetailJson(String detailJson) {
                    this.detailJson = detailJson;
                }

                public String getDocType() {
                    return docType;
                }

                public void setDocType(String docType) {
                    this.docType = docType;
                }

                public int getEpisodeId() {
                    return episodeId;
                }

                public void setEpisodeId(int episodeId) {
                    this.episodeId = episodeId;
                }

                public int getGenre() {
                    return genre;
                }

                public void setGenre(int genre) {
                    this.genre = genre;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLanguages() {
                    return languages;
                }

                public void setLanguages(String languages) {
                    this.languages = languages;
                }

                public int getLatestUpdateNum() {
                    return latestUpdateNum;
                }

                public void setLatestUpdateNum(int latestUpdateNum) {
                    this.latestUpdateNum = latestUpdateNum;
                }

                public String getLatestUpdatetime() {
                    return latestUpdatetime;
                }

                public void setLatestUpdatetime(String latestUpdatetime) {
                    this.latestUpdatetime = latestUpdatetime;
                }

                public String getLevelLogo() {
                    return levelLogo;
                }

                public void setLevelLogo(String levelLogo) {
                    this.levelLogo = levelLogo;
                }

                public String getLicensingWindowEnd() {
                    return licensingWindowEnd;
                }

                public void setLicensingWindowEnd(String licensingWindowEnd) {
                    this.licensingWindowEnd = licensingWindowEnd;
                }

                public String getLicensingWindowStart() {
                    return licensingWindowStart;
                }

                public void setLicensingWindowStart(String licensingWindowStart) {
                    this.licensingWindowStart = licensingWindowStart;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public String getPosterboard() {
                    return posterboard;
                }

                public void setPosterboard(String posterboard) {
                    this.posterboard = posterboard;
                }

                public String getProviderAssetId() {
                    return providerAssetId;
                }

                public void setProviderAssetId(String providerAssetId) {
                    this.providerAssetId = providerAssetId;
                }

                public String getProviderId() {
                    return providerId;
                }

                public void setProviderId(String providerId) {
                    this.providerId = providerId;
                }

                public int getPublishSatus() {
                    return publishSatus;
                }

                public void setPublishSatus(int publishSatus) {
                    this.publishSatus = publishSatus;
                }

                public String getRecommendclass() {
                    return recommendclass;
                }

                public void setRecommendclass(String recommendclass) {
                    this.recommendclass = recommendclass;
                }

                public String getRuntime() {
                    return runtime;
                }

                public void setRuntime(String runtime) {
                    this.runtime = runtime;
                }

                public int getSiteId() {
                    return siteId;
                }

                public void setSiteId(int siteId) {
                    this.siteId = siteId;
                }

                public String getSummaryShort() {
                    return summaryShort;
                }

                public void setSummaryShort(String summaryShort) {
                    this.summaryShort = summaryShort;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getVerticalLogo() {
                    return verticalLogo;
                }

                public void setVerticalLogo(String verticalLogo) {
                    this.verticalLogo = verticalLogo;
                }

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public List<FirstVideoUrlBean> getFirstVideoUrl() {
                    return firstVideoUrl;
                }

                public void setFirstVideoUrl(List<FirstVideoUrlBean> firstVideoUrl) {
                    this.firstVideoUrl = firstVideoUrl;
                }

                /**
                 * Every field is a String; if Bit_Rate or Movie_Sequence carry digits, comparing
                 * the Strings puts "10" before "9", so parse them before sorting.
                 */
                public static class FirstVideoUrlBean implements Serializable{
                    /**
                     * Underscored name; the accessors getExt_id and setExt_id give the bean
                     * property ext_id, matching the field.
                     */
                    private String ext_id;
                    private String usage;
                    private String id;
                    /**
                     * Capitalized field; bean introspection of getBit_Rate lowercases only the
                     * first letter and yields bit_Rate, while field-based mapping sees Bit_Rate.
                     * Movie_Sequence and Resolution follow the same rule, giving movie_Sequence
                     * and resolution.
                     */
                    private String Bit_Rate;
                    private String Movie_Sequence;
                    private String url;

                    public String getExt_id() {
                        return ext_id;
                    }

                    public void setExt_id(String ext_id) {
                        this.ext_id = ext_id;
                    }

                    public String getUsage() {
                        return usage;
                    }

                    public void setUsage(String usage) {
                        this.usage = usage;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    /**
                     * Declared between accessors; placement has no effect because no field in this
                     * class has an initializer.
                     */
                    private String Resolution;

                    public String getBit_Rate() {
                        return Bit_Rate;
                    }

                    /**
                     * Uses this. because the parameter has the same name as the field and would
                     * otherwise shadow it.
                     */
                    public void setBit_Rate(String Bit_Rate) {
                        this.Bit_Rate = Bit_Rate;
                    }

                    public String getMovie_Sequence() {
                        return Movie_Sequence;
                    }

                    public void setMovie_Sequence(String Movie_Sequence) {
                        this.Movie_Sequence = Movie_Sequence;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getResolution() {
                        return Resolution;
                    }

                    public void setResolution(String Resolution) {
                        this.Resolution = Resolution;
                    }
                }
            }

            /**
             * Shares most field names with HkkpprogramBean but not all types: addTime,
             * latestUpdatetime and both licensingWindow fields are Object, firstVideoUrl is
             * List<?>, and actors, director and totleCount are absent. Moving data between the two
             * classes therefore needs per-field handling.
             */
            public static class SonHkkpprogramListBean implements Serializable{
                /**
                 * Object here versus String in the parent; formatting it requires a type check or
                 * toString, and toString on null throws NullPointerException.
                 */
                private Object addTime;
                private String bundleId;
                private String country;
                private String detailJson;
                private String docType;
                private int episodeId;
                private int genre;
                private int id;
                private String languages;
                private int latestUpdateNum;
                /**
                 * Object-typed like addTime; same handling applies.
                 */
                private Object latestUpdatetime;
                private String levelLogo;
                private Object licensingWindowEnd;
                private Object licensingWindowStart;
                private Object modifyTime;
                private String posterboard;
                private String providerAssetId;
                private String providerId;
                private int publishSatus;
                private String recommendclass;
                private String runtime;
                private int siteId;
                private String summaryShort;
                private String title;
                private String verticalLogo;
                private String year;

                /**
                 * Wildcard list: reading an element as FirstVideoUrlBean requires an instanceof
                 * check, since a cast of anything else throws ClassCastException.
                 */
                private List<?> firstVideoUrl;

                public Object getAddTime() {
                    return addTime;
                }

                public void setAddTime(Object addTime) {
                    this.addTime = addTime;
                }

                public String getBundleId() {
                    return bundleId;
                }

                public void setBundleId(String bundleId) {
                    this.bundleId = bundleId;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public String getDetailJson() {
                    return detailJson;
                }

                public void setDetailJson(String detailJson) {
                    this.detailJson = detailJson;
                }

                public String getDocType() {
                    return docType;
                }

                public void setDocType(String docType) {
                    this.docType = docType;
                }

                public int getEpisodeId() {
                    return episodeId;
                }

                public void setEpisodeId(int episodeId) {
                    this.episodeId = episodeId;
                }

                public int getGenre() {
                    return genre;
                }

                public void setGenre(int genre) {
                    this.genre = genre;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLanguages() {
                    return languages;
                }

                public void setLanguages(String languages) {
                    this.languages = languages;
                }

                public int getLatestUpdateNum() {
                    return latestUpdateNum;
                }

                public void setLatestUpdateNum(int latestUpdateNum) {
                    this.latestUpdateNum = latestUpdateNum;
                }

                public Object getLatestUpdatetime() {
                    return latestUpdatetime;
                }

                public void setLatestUpdatetime(Object latestUpdatetime) {
                    this.latestUpdatetime = latestUpdatetime;
                }

                public String getLevelLogo() {
                    return levelLogo;
                }

                public void setLevelLogo(String levelLogo) {
                    this.levelLogo = levelLogo;
                }

                public Object getLicensingWindowEnd() {
                    return licensingWindowEnd;
                }

                public void setLicensingWindowEnd(Object licensingWindowEnd) {
                    this.licensingWindowEnd = licensingWindowEnd;
                }

                public Object getLicensingWindowStart() {
                    return licensingWindowStart;
                }

                public void setLicensingWindowStart(Object licensingWindowStart) {
                    this.licensingWindowStart = licensingWindowStart;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public String getPosterboard() {
                    return posterboard;
                }

                public void setPosterboard(String posterboard) {
                    this.posterboard = posterboard;
                }

                public String getProviderAssetId() {
                    return providerAssetId;
                }

                public void setProviderAssetId(String providerAssetId) {
                    this.providerAssetId = providerAssetId;
                }

                public String getProviderId() {
                    return providerId;
                }

                public void setProviderId(String providerId) {
                    this.providerId = providerId;
                }

                public int getPublishSatus() {
                    return publishSatus;
                }

                public void setPublishSatus(int publishSatus) {
                    this.publishSatus = publishSatus;
                }

                public String getRecommendclass() {
                    return recommendclass;
                }

                public void setRecommendclass(String recommendclass) {
                    this.recommendclass = recommendclass;
                }

                public String getRuntime() {
                    return runtime;
                }

                public void setRuntime(String runtime) {
                    this.runtime = runtime;
                }

                public int getSiteId() {
                    return siteId;
                }

                public void setSiteId(int siteId) {
                    this.siteId = siteId;
                }

                public String getSummaryShort() {
                    return summaryShort;
                }

                public void setSummaryShort(String summaryShort) {
                    this.summaryShort = summaryShort;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getVerticalLogo() {
                    return verticalLogo;
                }

                public void setVerticalLogo(String verticalLogo) {
                    this.verticalLogo = verticalLogo;
                }

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public List<?> getFirstVideoUrl() {
                    return firstVideoUrl;
                }

                public void setFirstVideoUrl(List<?> firstVideoUrl) {
                    this.firstVideoUrl = firstVideoUrl;
                }
            }
        }

        /**
         * Holds a name String, a type String and a list of image URL Strings; the list field is
         * declared last, after its accessors.
         */
        public static class ListStyleDtoBean implements Serializable {

            /**
             * Name and type are independent Strings; nothing here checks one against the other.
             */
            private String listStyleName;
            private String listStyleType;

            public String getListStyleName() {
                return listStyleName;
            }

            public void setListStyleName(String listStyleName) {
                this.listStyleName = listStyleName;
            }

            public String getListStyleType() {
                return listStyleType;
            }

            public void setListStyleType(String listStyleType) {
                this.listStyleType = listStyleType;
            }

            /**
             * Returns the stored list reference or null when never set; it may also be empty, so
             * check both before reading an element such as index 0.
             */
            public List<String> getImageUrlList() {
                return imageUrlList;
            }

            public void setImageUrlList(List<String> imageUrlList) {
                this.imageUrlList = imageUrlList;
            }

            /**
             * Typed List<String>, so elements read as String; the setter keeps the caller's list,
             * so later changes to it show here.
             */
            private List<String> imageUrlList;
        }
    }
}
