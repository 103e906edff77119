/*
 * Models one entry of a content list (article, single video, audio, live item or external link)
 * filled from server JSON, and carries it between Android components as a Parcelable. parse runs
 * fastjson over the raw JSON and also keeps the raw text and an org.json copy for later
 * conversions. Several setters derive extra fields from the value they store, notably
 * setAppCustomParams, setCustomColumn and setHtmlUrl. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. extendField is one cache slot that buildComponent
 * and buildBaoLiaoItem each fill with their own converted view of the item.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.IAppfacMore;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.lanmelor.details.been.menufragmentlist.IMenuItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items compare by id when it is non-zero (see equals and hashCode), so two distinct objects built
 * from the same entry match in sets and lists. Many getters and setters satisfy the implemented
 * list, comment and keyword interfaces.
 */
public class ArticleItem implements Parcelable, Cloneable, IAppfacMore, UserRecommend.KeyWord, ICommentObj, ComponenInterFace, ILanmeLor2ListItemInfo, IMenuItemList {
    /**
     * One formatter shared by every caller and thread; the pattern keeps only the calendar day,
     * and the locale is fixed when the class loads.
     */
    public static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private int widget;

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        this.widget = widget;
    }

    private String ReferCatalogName;//所属栏目名
    public String avatar;

    @Override
    public int getImage_counts() {
        return image_counts;
    }

    @Override
    public void setImage_counts(int image_counts) {
        this.image_counts = image_counts;
    }

    private int image_counts;


    public String getSourceImage() {
        return SourceImage;
    }

    public void setSourceImage(String sourceImage) {
        SourceImage = sourceImage;
    }

    private String SourceImage;

    /**
     * Nested items; not written to the parcel, so they are lost when the item crosses a Parcel.
     */
    private List<ArticleItem> special;

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    /**
     * Raw JSON text that buildComponent parses into a ComponentItem; not written to the parcel.
     */
    private String subgroup;

    public List<ArticleItem> getSpecial() {
        return special;
    }

    public void setSpecial(List<ArticleItem> special) {
        this.special = special;
    }

    private String Attribute;

    public String getAttribute() {
        return Attribute;
    }

    public void setAttribute(String attribute) {
        Attribute = attribute;
    }

    public ShowSwitch getmShowSwitch() {
        return mShowSwitch;
    }

    public void setmShowSwitch(ShowSwitch mShowSwitch) {
        this.mShowSwitch = mShowSwitch;
    }

    private String livetype;//直播类型

    @Override
    public String getLivetype() {
        return livetype;
    }

    @Override
    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    /**
     * Returns this item itself, so interface callers get the concrete model without a cast.
     */
    @Override
    public ArticleItem getGetArticleItem() {
        return this;
    }

    public String getAvatar() {
        // Maps null to an empty string so views can bind it directly; an empty string set earlier
        // is returned as is.
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    protected int catalogId;
    public String shareTitle;
    public String shareImage;
    public int is_share;//是否是报料

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getReferCatalogName() {
        return ReferCatalogName;
    }

    public void setReferCatalogName(String referCatalogName) {
        ReferCatalogName = referCatalogName;
    }

    /**
     * spider and spider_user mirror each other. When only spider is set, it is copied into
     * spider_user on the first read, so both then point at the same Spider and later reads skip
     * the fallback. Returns null only when both are null.
     */
    @Override
    public Spider getSpider_user() {
        if (spider_user != null) {
            return spider_user;
        }
        if (spider != null) {
            spider_user = spider;
            return spider_user;
        }
        return null;
    }

    @Override
    public void setSpider_user(Spider spider) {
        // spider is filled only while it is still empty, so an author set earlier through
        // setSpider is kept. Passing null clears spider_user but leaves spider, which
        // getSpider_user copies back on its next call.
        if ((spider != null) && (this.spider == null)) {
            this.spider = spider;
        }
        this.spider_user = spider;
    }

    public Share_poster getShare_poster() {
        return share_poster;
    }

    public void setShare_poster(Share_poster share_poster) {
        this.share_poster = share_poster;
    }

    public int getShowreadingcountflag() {
        return showreadingcountflag;
    }

    public void setShowreadingcountflag(int showreadingcountflag) {
        this.showreadingcountflag = showreadingcountflag;
    }

    //1-显示 0 隐藏
    protected int showreadingcountflag = 1;
    public int chatRoomOpen;//是否开启聊天室

    public int getTagsflag() {
        return tagsflag;
    }

    public void setTagsflag(int tagsflag) {
        this.tagsflag = tagsflag;
    }

    //为1显示文章标签
    protected int tagsflag = 1;

    public String getAndroid_scheme() {
        return android_scheme;
    }

    public void setAndroid_scheme(String android_scheme) {
        this.android_scheme = android_scheme;
    }

    public String getAndroid_download() {
        return android_download;
    }

    public void setAndroid_download(String android_download) {
        this.android_download = android_download;
    }


    private String android_scheme;
    private String android_download;

    public CustomColumns getCustomColumns() {
        return customColumns;
    }

    public void setCustomColumns(CustomColumns customColumns) {
        this.customColumns = customColumns;
    }

    /**
     * 关键字
     */
    protected List<String> keyword;

    @Override
    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    /**
     * 稿件作者
     */
    protected Spider spider;

    protected CustomColumns customColumns;

    protected String AppCustomParams;
    protected CMSFieldStyle cmsCustomStyle;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Starts non-null, so an item whose JSON omits this key still reports a non-empty redirect URL
     * until a setter or the Parcel constructor replaces it.
     */
    private String redirectUrl = "aaaaa";

    /**
     * Mirror of getSpider_user: falls back to spider_user and stores it in spider, so the two
     * fields end up sharing one Spider object.
     */
    public Spider getSpider() {
        if (spider != null) {
            return spider;
        }
        if (spider_user != null) {
            spider = spider_user;
            return spider;
        }
        return null;
    }


    public void setSpider(Spider spider) {
        // spider_user is filled only while empty; passing null clears spider but leaves
        // spider_user for getSpider to copy back.
        if ((spider != null) && (this.spider_user == null)) {
            this.spider_user = spider;
        }
        this.spider = spider;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    //栏目数据为对象时
    AppCustomMovie movie;

    public String sdkFlag;
    public String sdkPara;
    public String Author;//稿件作者
    public String zerenbianji;//责任编辑
    public String author;//稿件社区作者

    public String getSdkFlag() {
        return sdkFlag;
    }

    public String getSdkPara() {
        return sdkPara;
    }


    public String share_abstract;
    public String share_title;
    public boolean isCurrentPlay = false; //当前是否播放
    public boolean isFromTop = false;  //是否属于welcome的top
    public String palyVideoUrl; //当前播放的视频地址

    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public boolean praise = false;

    private boolean isShanShiPinVideoStyle = false;
    public boolean isBigImageStyle = false;


    @Override
    public boolean isShanShiPinVideoStyle() {
        return isShanShiPinVideoStyle;
    }

    @Override
    public void setShanShiPinVideoStyle(boolean shanShiPinVideoStyle) {
        isShanShiPinVideoStyle = shanShiPinVideoStyle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private String price;

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    private String vip_price;

    public String getPay_tips() {
        return pay_tips;
    }

    public void setPay_tips(String pay_tips) {
        this.pay_tips = pay_tips;
    }

    private String pay_tips;

    public boolean getIs_vip_price() {
        // Only the stored value 1 counts as true; 0, 2 or any other int gives false.
        return is_vip_price == 1;
    }

    public void setIs_vip_price(int is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    private int is_vip_price;

    /*
    小程序信息
     */
    private String small_procedures_id;
    private String small_procedures_path;

    public String getSmall_procedures_id() {
        return small_procedures_id;
    }

    public void setSmall_procedures_id(String small_procedures_id) {
        this.small_procedures_id = small_procedures_id;
    }

    public String getSmall_procedures_path() {
        return small_procedures_path;
    }

    public void setSmall_procedures_path(String small_procedures_path) {
        this.small_procedures_path = small_procedures_path;
    }


    public String getReferTarget() {
        return ReferTarget;
    }

    public Long getReferTargetLong() {
        // Takes the first comma-separated id: "12,34" yields 12, and null or empty yields 0. The
        // string "," splits to an empty array because String.split drops trailing empty parts,
        // which is why the length check exists. A non-numeric first part, or a leading comma as in
        // ",7", makes Long.parseLong throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(ReferTarget)) {
            return 0L;
        } else {
            String[] target = ReferTarget.split(",");
            if (target.length != 0) {
                return Long.parseLong(target[0]);
            } else {
                return 0L;
            }
        }
    }

    public void setReferTarget(String referTarget) {
        ReferTarget = referTarget;
    }

    //商户链接id
    private String ReferTarget;

    private String PayType;//cps付费类型

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getCps_id() {
        return cps_id;
    }

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    private String cps_id;//CPS ID

    public Share_poster share_poster;

    public boolean isNoDivider() {
        return noDivider;
    }

    public void setNoDivider(boolean noDivider) {
        this.noDivider = noDivider;
    }

    private boolean noDivider = false;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    protected String goodsID;

    protected String icon;
    public ShowSwitch mShowSwitch;
    protected int fromComponent = 0;

    public long interactionCount;

    protected String publishdate_format;

    protected Spider spider_user;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getFromComponent() {
        return fromComponent;
    }

    public void setFromComponent(int fromComponent) {
        this.fromComponent = fromComponent;
    }

    public long getInteractionCount() {
        return interactionCount;
    }

    public void setInteractionCount(long interactionCount) {
        this.interactionCount = interactionCount;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }

    protected long id;
    protected int cid;
    /**
     * setHtmlUrl can overwrite this with 1008611, and getVideo treats 5 specially.
     */
    protected int type;     // 5：单视频, 1008611：外链

    private String title;
    private String real_title;

    protected String summary;
    protected String logo;
    protected String url;

    protected String content;

    public boolean isCustomTitileFlag;

    private long commentCount;
    protected String image;
    protected String videoType;
    protected String vid;
    private String prop4;

    protected String prop2;

    protected String parentId;

    protected String listPic;
    protected String slidePic;
    protected String htmlUrl;
    protected String video;

    protected String audio;

    protected String audio_logo;

    protected String audio_title;
    protected String publishdate = "";
    protected String isComment;
    protected int isAdvertisement;
    protected int isBarrage;
    protected int isSupport;
    private long supportCount;

    protected String ReferSourceID;

    public boolean isPlayNow = false;

    public String getReferSourceID() {
        return ReferSourceID;
    }

    public void setReferSourceID(String referSourceID) {
        ReferSourceID = referSourceID;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setIsAdvertisement(int isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public int getIsBarrage() {
        return isBarrage;
    }

    public void setIsBarrage(int isBarrage) {
        this.isBarrage = isBarrage;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }



    protected Object tag;

    protected String video_logo;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private String displayWay;//：直播显示/显示视频显示/音频显示
    private String ReferType;

    public String getDisplayWay() {
        return displayWay;
    }

    public void setDisplayWay(String displayWay) {
        this.displayWay = displayWay;
    }

    public String getReferType() {
        return ReferType;
    }

    public void setReferType(String referType) {
        ReferType = referType;
    }


    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public int getContentStyle() {
        return contentStyle;
    }

    private int contentStyle = 0;


    /**
     * Framework hook for rebuilding items from a Parcel; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    public static SimpleDateFormat getDateFormat() {
        return DateFormat;
    }

    /**
     * Defaults to true for items built in code or from JSON without this key; onlyTitle below also
     * defaults to true.
     */
    protected boolean linkNews = true;

    public boolean isLinkNews() {
        return linkNews;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    public ArticleItem() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side alone shifts every later read and corrupts the item.
     */
    protected ArticleItem(Parcel in) {
        id = in.readLong();
        catalogId = in.readInt();
        cid = in.readInt();
        type = in.readInt();
        title = in.readString();
        real_title = in.readString();
        ReferCatalogName = in.readString();
        logo = in.readString();
        summary = in.readString();
        icon = in.readString();
        fromComponent = in.readInt();
        hitCount = in.readLong();
        ReferName = in.readString();
        linkNews = in.readByte() != 0;
        onlyTitle = in.readByte() != 0;
        // Goes through the setter, which re-derives sdkFlag, sdkPara, cmsCustomStyle, movie,
        // displayWay and zerenbianji from the JSON. The later reads of sdkPara, sdkFlag, movie and
        // displayWay then overwrite those derived values with the parceled ones, while
        // zerenbianji, which is not parceled, comes only from this re-parse.
        setAppCustomParams(in.readString());
        // Assigned directly rather than through setCustomColumn, so disclaimer is not rebuilt
        // here; disclaimer is not parceled either and stays null after unparceling.
        customColumn = in.readString();
        share_title = in.readString();
        share_abstract = in.readString();
        url = in.readString();
        content = in.readString();
        commentCount = in.readLong();
        image = in.readString();
        videoType = in.readString();
        vid = in.readString();
        prop4 = in.readString();
        prop2 = in.readString();
        parentId = in.readString();
        listPic = in.readString();
        slidePic = in.readString();
        htmlUrl = in.readString();
        video = in.readString();
        audio = in.readString();
        audio_logo = in.readString();
        audio_title = in.readString();
        publishdate = in.readString();
        isComment = in.readString();
        isAdvertisement = in.readInt();
        isBarrage = in.readInt();
        isSupport = in.readInt();
        supportCount = in.readLong();
        interactionCount = in.readLong();
        ReferSourceID = in.readString();
        // readValue recreates whatever type writeValue recorded; the class loader lets a
        // Parcelable tag be rebuilt.
        tag = in.readValue(ArticleItem.class.getClassLoader());
        video_logo = in.readString();
        sdkPara = in.readString();
        sdkFlag = in.readString();
        Author = in.readString();
        livetype = in.readString();
        avatar = in.readString();
        shareTitle = in.readString();
        shareImage = in.readString();
        is_share = in.readInt();
        spider = in.readParcelable(Spider.class.getClassLoader());
        customColumns = in.readParcelable(CustomColumns.class.getClassLoader());
        movie = in.readParcelable(AppCustomMovie.class.getClassLoader());
        wechatUrl = in.readString();
        keyword = in.createStringArrayList();
        Attribute = in.readString();
        mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
        redirectUrl = in.readString();
        publishdate_format = in.readString();
        goodsID = in.readString();
        price = in.readString();
        hitCount_format = in.readString();
        commentCount_format = in.readString();
        android_scheme = in.readString();
        android_download = in.readString();
        ReferTarget = in.readString();
        PayType = in.readString();
        cps_id = in.readString();
        author = in.readString();
        tagsflag = in.readInt();
        showreadingcountflag = in.readInt();
        chatRoomOpen = in.readInt();
        spider_user = in.readParcelable(Spider.class.getClassLoader());
        ReferType = in.readString();
        displayWay = in.readString();
    }


    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        // Never returns null: a null or empty title becomes an empty string, while getReal_title
        // returns its field unchanged.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public String getReal_title() {
        return real_title;
    }

    public void setReal_title(String real_title) {
        this.real_title = real_title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public String getVideo_logo() {
        return video_logo;
    }

    public void setVideo_logo(String video_logo) {
        this.video_logo = video_logo;
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(long commnetCount) {
        this.commentCount = commnetCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String getProp4() {
        return prop4;
    }

    @Override
    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public String getProp2() {
        return prop2;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getListPic() {

        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public String getSlidePic() {
        return slidePic;
    }

    public void setSlidePic(String slidePic) {
        this.slidePic = slidePic;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        // Any value containing "http" anywhere, such as one starting with https, switches type to
        // 1008611, the external-link type noted on the type field. Clearing htmlUrl later does not
        // restore the earlier type, and a later setType call can override it.
        this.htmlUrl = htmlUrl;
        if (!TextUtils.isEmpty(htmlUrl) && this.htmlUrl.contains("http")) {
            this.type = 1008611;
        }
    }

    public String getVideo() {
        // For type 5, a null or empty video is replaced by "{}" and stored, so callers parsing it
        // as JSON get an empty object instead of null. Other types return the raw value, which may
        // be null. Once stored, "{}" is also what writeToParcel writes.
        if (this.type == 5 && TextUtils.isEmpty(video)) {
            video = "{}";
        }
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_logo() {
        return audio_logo;
    }

    public void setAudio_logo(String audio_logo) {
        this.audio_logo = audio_logo;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getPublishdate() {
        if (TextUtils.isEmpty(publishdate)) {
            return "";
        }
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Cache slot shared by buildComponent, buildBaoLiaoItem and setExtendField; whichever runs
     * last decides the type held here. Not parceled.
     */
    public Object extendField;

    public Object getExtendField() {
        return extendField;
    }

    public void setExtendField(Object extendField) {
        this.extendField = extendField;
    }

    public String getIsComment() {
        // Treats null or empty as "0". canComment relies on this default and is true only for the
        // exact string "1", so values like "true" or "2" disable comments.
        if (TextUtils.isEmpty(isComment)) {
            return "0";
        }
        return isComment;
    }

    public final boolean canComment() {
        return "1".equals(getIsComment());
    }


    public void setIsComment(String isComment) {
        // Normalizes empty input to "0" on the way in; the Parcel constructor assigns the field
        // directly, but the getter applies the same default.
        if (TextUtils.isEmpty(isComment)) {
            isComment = "0";
        }
        this.isComment = isComment;
    }

    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    protected String commentCount_format, hitCount_format;

    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }


    protected String wechatUrl;

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    protected long hitCount;

    @Override
    public long getHitCount() {
        return hitCount;
    }

    @Override
    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public String getReferName() {
        return ReferName;
    }

    public void setReferName(String referName) {
        ReferName = referName;
    }

    protected String ReferName;

    protected boolean onlyTitle = true;

    public boolean isOnlyTitle() {
        return onlyTitle;
    }

    public void setOnlyTitle(boolean onlyTitle) {
        this.onlyTitle = onlyTitle;
    }

    public String getZerenbianji() {
        return zerenbianji;
    }

    public void setZerenbianji(String zerenbianji) {
        this.zerenbianji = zerenbianji;
    }

    public String getCustomColumn() {
        return customColumn;
    }

    public void setCustomColumn(String customColumn) {
        this.customColumn = customColumn;
        //定义声明
        try {
            // Parses the raw string and builds disclaimer from its disclaimer object, taking name
            // and value with empty-string defaults. Invalid JSON or null input is caught and only
            // logged, leaving disclaimer as it was. When the disclaimer key is absent, disclaimer
            // has already been replaced by a new Disclaimer when the lookup on the null object
            // throws, so it ends up with neither name nor value set.
            JSONObject dis = new JSONObject(customColumn);
            //定义声明
            dis = dis.optJSONObject("disclaimer");
            disclaimer = new Disclaimer();
            disclaimer.setName(dis.optString("name", ""));
            disclaimer.setValue(dis.optString("value", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String customColumn;
    protected Disclaimer disclaimer;


    public String getAppCustomParams() {
        return AppCustomParams;
    }

    //设置自定义样式参数, 并解析出sdk信息、CMSFieldStyle和movie
    public void setAppCustomParams(String appCustomParams) {
        AppCustomParams = appCustomParams;
        // Null or empty clears only cmsCustomStyle; sdkFlag, sdkPara, movie, displayWay and
        // zerenbianji keep their earlier values.
        if (TextUtils.isEmpty(AppCustomParams)) {
            cmsCustomStyle = null;
        } else {
            try {
                JSONObject obj = new JSONObject(AppCustomParams);
                // sdkInfo is optional and read before customStyle, so its values are kept even if
                // the rest of the parse fails.
                JSONObject sdkInfo = obj.optJSONObject("sdkInfo");
                if (sdkInfo != null) {
                    sdkFlag = sdkInfo.optString("sdkFlag", "");
                    sdkPara = sdkInfo.optString("sdkPara", "");
                }
                JSONObject style = obj.optJSONObject("customStyle");
                // customStyle is treated as required: when it is missing, style is null, this line
                // throws, the catch sets cmsCustomStyle to null and the movie block below never
                // runs. This local type shadows the field, so the item's own type is left
                // unchanged.
                int type = style.optInt("type", 0);
                JSONArray imgAry = style.optJSONArray("imgPath");

                // Type 0 means no custom style. Example:
                // {"customStyle":{"type":3,"imgPath":["a","b"]}} yields a style with type 3 and
                // paths a and b; a missing imgPath gives type 3 with an empty list, and non-string
                // entries are kept as their text form.
                if (type == 0) {
                    cmsCustomStyle = null;
                } else {
                    cmsCustomStyle = new CMSFieldStyle();
                    cmsCustomStyle.type = type;
                    cmsCustomStyle.imgPath.clear();
                    for (int i = 0; imgAry != null && i < imgAry.length(); i++) {
                        cmsCustomStyle.imgPath.add(imgAry.optString(i, ""));
                    }
                }

                //为对象时
                JSONObject movieObj = obj.optJSONObject("movie");

                // When present, a new AppCustomMovie replaces any earlier one, and each missing
                // key falls back to its default. displayWay is copied both into the movie and onto
                // this item, with "0" when absent. zerenbianji is overwritten, with an empty
                // string when its key is missing.
                if (movieObj != null) {
                    zerenbianji = movieObj.optString("zerenbianji");
                    movie = new AppCustomMovie();
                    movie.setEnName(movieObj.optString("enName", ""));
                    movie.setMvTime(movieObj.optString("mvTime", ""));
                    movie.setYear(movieObj.optString("year", ""));
                    movie.setAudioplayerImagePath(movieObj.optString("audioplayerImagePath", ""));
                    movie.setShareThumbnail(movieObj.optString("shareThumbnail", ""));
                    movie.setShareTitle(movieObj.optString("shareTitle", ""));
                    movie.setShareSummary(movieObj.optString("shareSummary", ""));
                    movie.setIsStudyContent(movieObj.optString("isStudyContent", "0"));
                    movie.setDisplayWay(movieObj.optString("displayWay", "0"));
                    this.displayWay = movieObj.optString("displayWay", "0");
                    movie.setLiveStatus(movieObj.optString("liveStatus", "-1"));
                    movie.setStartTime(movieObj.optString("startTime", ""));  //视频的开始和结束的时间
                    movie.setEndTime(movieObj.optString("endTime", ""));
                    movie.setStartTime_format(movieObj.optString("startTime_format", ""));
                    movie.setLivetype(movieObj.optString("livetype", ""));
                }

            } catch (Exception e) {
                // A parse failure drops only the style; whatever was assigned before it, such as
                // sdkFlag, sdkPara or part of the movie, stays set.
                cmsCustomStyle = null;
            }
        }
    }

    public AppCustomMovie getMovie() {
        // Never returns null: creates and keeps an empty movie on first access, and setMovie
        // likewise turns null into an empty movie.
        if (movie == null) {
            movie = new AppCustomMovie();
        }
        return movie;
    }

    public void setMovie(AppCustomMovie movie) {
        if (movie == null) {
            movie = new AppCustomMovie();
        }
        this.movie = movie;
    }

    public CMSFieldStyle getCmsCustomStyle() {
        return cmsCustomStyle;
    }

    public void setCmsCustomStyle(CMSFieldStyle cmsCustomStyle) {
        this.cmsCustomStyle = cmsCustomStyle;
    }

    /**
     * -1 means not yet resolved; getArticleType fills it lazily.
     */
    private int mArticleType = -1;

    /**
     * Parses customStyle.type from AppCustomParams on demand and caches it here. Only values other
     * than -1 stick, and the cache is never reset, so once read, a later setAppCustomParams does
     * not change the result. Example: type 3 returns 3 from then on, while null params, a missing
     * customStyle or a JSON null type return -1 and re-parse on the next call. A non-integer type
     * text makes Integer.parseInt throw NumberFormatException, which the JSONException catch does
     * not handle.
     */
    public int getArticleType() {
        if (mArticleType == -1) {
            if (AppCustomParams == null) {
                return mArticleType;
            }
            try {
                JSONObject obj = new JSONObject(AppCustomParams);
                JSONObject customObj = obj.optJSONObject("customStyle");
                if (customObj == null) {
                    return mArticleType;
                } else {
                    String topStyle = customObj.optString("type", "-1");
                    if (TextUtils.isEmpty(topStyle) || topStyle.equals("null")) {
                        return mArticleType;
                    } else {
                        mArticleType = Integer.parseInt(topStyle);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mArticleType;
    }

    public List<String> getArticlePath() {
        // Re-parses AppCustomParams on every call and returns a new mutable list. It is empty when
        // the params are null, customStyle or imgPath is missing or empty, or the JSON is invalid.
        // Unlike cmsCustomStyle, it reflects the raw JSON as currently stored.
        if (AppCustomParams == null) {
            return new ArrayList<>();
        }
        try {
            JSONObject obj = new JSONObject(AppCustomParams);
            JSONObject customObj = obj.optJSONObject("customStyle");
            if (customObj == null) {
                return new ArrayList<>();
            } else {
                JSONArray path = customObj.optJSONArray("imgPath");
                if (path == null || path.length() == 0) {
                    return new ArrayList<>();
                }
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < path.length(); i++) {
                    paths.add(path.optString(i));
                }
                return paths;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone == null ? this : clone;
    }

    /**
     * Raw JSON this item was parsed from, set only by the parse methods and not parceled, so both
     * fields are null after unparceling. buildBaoLiaoItem reads orginDataObject.
     */
    public String orginData;
    public JSONObject orginDataObject;

    public static ArticleItem parse(JSONObject orginData) {
        // Goes through the string overload via toString, then replaces the freshly parsed
        // JSONObject with the caller's instance, so later changes to that object show through
        // orginDataObject.
        ArticleItem item = parse("" + orginData);
        item.orginData = "" + orginData;
        item.orginDataObject = orginData;
        return item;
    }

    public boolean isDubbing() {
        // Attribute is a comma-separated list matched exactly: "top,dubbing" gives true, while "
        // dubbing" with a space or "Dubbing" gives false.
        if (TextUtils.isEmpty(Attribute)) {
            return false;
        }
        String[] attr = Attribute.split(",");
        if (attr.length == 0) {
            return false;
        }
        for (String att : attr) {
            if ("dubbing".equals(att)) {
                return true;
            }
        }
        return false;
    }

    public static ArticleItem parse(String orginData) {
        // fastjson fills the bean from the JSON keys, using setters where they exist, so derived
        // fields such as those set by setHtmlUrl and setAppCustomParams are produced during this
        // call. If org.json cannot parse the text, the error is only logged: orginData stays set
        // while orginDataObject remains null.
        ArticleItem item = com.alibaba.fastjson.JSONObject.parseObject(orginData, ArticleItem.class);
        item.orginData = orginData;
        try {
            item.orginDataObject = new JSONObject(orginData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(catalogId);
        dest.writeInt(cid);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(real_title);
        dest.writeString(ReferCatalogName);
        dest.writeString(logo);
        dest.writeString(summary);
        dest.writeString(icon);
        dest.writeInt(fromComponent);
        dest.writeLong(hitCount);
        dest.writeString(ReferName);
        dest.writeByte((byte) (linkNews ? 1 : 0));
        dest.writeByte((byte) (onlyTitle ? 1 : 0));
        // Writes the raw params, not cmsCustomStyle; the reader rebuilds the style by passing this
        // string to setAppCustomParams.
        dest.writeString(AppCustomParams);
        dest.writeString(customColumn);
        dest.writeString(share_title);
        dest.writeString(share_abstract);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeLong(commentCount);
        dest.writeString(image);
        dest.writeString(videoType);
        dest.writeString(vid);
        dest.writeString(prop4);
        dest.writeString(prop2);
        dest.writeString(parentId);
        dest.writeString(listPic);
        dest.writeString(slidePic);
        dest.writeString(htmlUrl);
        dest.writeString(video);
        dest.writeString(audio);
        dest.writeString(audio_logo);
        dest.writeString(audio_title);
        dest.writeString(publishdate);
        dest.writeString(isComment);
        dest.writeInt(isAdvertisement);
        dest.writeInt(isBarrage);
        dest.writeInt(isSupport);
        dest.writeLong(supportCount);
        dest.writeLong(interactionCount);
        dest.writeString(ReferSourceID);
        dest.writeValue(tag);
        dest.writeString(video_logo);
        dest.writeString(sdkPara);
        dest.writeString(sdkFlag);
        dest.writeString(Author);
        dest.writeString(livetype);
        dest.writeString(avatar);
        dest.writeString(shareTitle);
        dest.writeString(shareImage);
        dest.writeInt(is_share);
        dest.writeParcelable(spider, flags);
        dest.writeParcelable(customColumns, flags);
        dest.writeParcelable(movie, flags);
        dest.writeString(wechatUrl);
        dest.writeStringList(keyword);
        dest.writeString(Attribute);
        dest.writeParcelable(mShowSwitch, flags);
        dest.writeString(redirectUrl);
        dest.writeString(publishdate_format);
        dest.writeString(goodsID);
        dest.writeString(price);
        dest.writeString(hitCount_format);
        dest.writeString(commentCount_format);
        dest.writeString(android_scheme);
        dest.writeString(android_download);
        dest.writeString(ReferTarget);
        dest.writeString(PayType);
        dest.writeString(cps_id);
        dest.writeString(author);
        dest.writeInt(tagsflag);
        dest.writeInt(showreadingcountflag);
        dest.writeInt(chatRoomOpen);
        dest.writeParcelable(spider_user, flags);
        dest.writeString(ReferType);
        dest.writeString(displayWay);
    }

    public ComponentItem buildComponent() {
        ComponentItem component = null;
        // Converts the subgroup JSON into a ComponentItem once and caches it in extendField; later
        // calls return the cached object. A missing or malformed subgroup is swallowed silently,
        // and the unfilled ComponentItem is still cached. Calling buildBaoLiaoItem replaces this
        // cache, so the next call here parses again.
        if (extendField == null || !(extendField instanceof ComponentItem)) {
            component = new ComponentItem();
            try {
                String data = getSubgroup();
                JSONObject obj = new JSONObject(data);
                component.parse(obj);
            } catch (Exception e) {
            } finally {
                extendField = component;
            }
        } else {
            component = (ComponentItem) extendField;
        }
        // Copied on every call, so a switch set on this item after the first build still reaches
        // the cached component.
        component.mShowSwitch = this.mShowSwitch;
        return component;
    }

    public BaoNiaoListItem buildBaoLiaoItem() {
        BaoNiaoListItem component = null;
        // Converts this item's original JSON into a BaoNiaoListItem and caches it in extendField.
        // Without orginDataObject, for example after unparceling or for an item built in code, an
        // empty BaoNiaoListItem is cached. A parse failure is logged and the empty one is cached
        // as well.
        if (extendField == null || !(extendField instanceof BaoNiaoListItem)) {
            component = new BaoNiaoListItem();
            try {
                if (orginDataObject != null) component = JSON.parseObject("" + orginDataObject, BaoNiaoListItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                extendField = component;
            }
        } else {
            component = (BaoNiaoListItem) extendField;
        }
        return component;
    }

    @Override
    public String getSpiderId() {
        // Uses getSpider_user, so it falls back to spider and may copy spider into spider_user as
        // a side effect; null when neither is set.
        if (getSpider_user() != null) {
            return getSpider_user().getUserId();
        }
        return null;
    }

    @Override
    public void setSpiderStatus(int isAttention) {
        // Does nothing when neither spider field is set. Otherwise it writes to the Spider object
        // that spider and spider_user share once mirrored, so the change shows through both.
        if (getSpider_user() != null) {
            getSpider_user().isAttention = isAttention;
        }
    }

    @Override
    public int getSpiderStatus() {
        // 0 when no author is attached, the same value an unfollowed author would report.
        if (getSpider_user() != null) {
            return getSpider_user().isAttention;
        }
        return 0;
    }

    @Override
    public long getSupportCount() {
        return supportCount;
    }

    @Override
    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    @Override
    public String getPublishDate_format() {
        return publishdate_format;
    }

    @Override
    public void setPublishDate_format(String publishDate_format) {
        this.publishdate_format = publishDate_format;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same non-zero id are equal regardless of every other field; with id 0
        // only the same instance matches. Example: two copies of an entry with id 42 from separate
        // refreshes compare equal and collapse into one in a HashSet.
        if (o instanceof ArticleItem) {
            ArticleItem other = (ArticleItem) o;
            if (other.getId() != 0
                    && other.getId() == this.id) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, keeping the hash
        // consistent with equals; id 0 falls back to the identity hash, matching the identity
        // check in equals.
        return id != 0 ? (int) (id ^ (id >>> 32)) : super.hashCode();
    }
}
