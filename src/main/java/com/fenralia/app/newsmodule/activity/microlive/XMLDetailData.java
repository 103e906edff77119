/*
 * Holds one detail response as a tree of mutable, serializable holders. XMLDetailData carries a
 * boolean state, a message and one DataBean, which groups a MetaBean, an AdBean, a PlayerAdBean
 * and a list of ComponentsBean entries, and several of those nest further beans in turn. None of
 * the classes computes, validates or copies anything; each getter returns the stored value and
 * each setter overwrites it. Callers therefore walk the tree top-down through getters and
 * null-check every level, because reference fields stay null and numeric fields stay zero until
 * something sets them.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree. Java serialization of an instance also writes every bean reachable from it,
 * which is why each nested class here implements Serializable as well. With no explicit
 * serialVersionUID, the runtime derives one from each class's shape, so adding, removing or
 * retyping a field changes that value, and bytes written before the change no longer read back
 * into the changed class. A non-serializable object stored in one of the Object or List<?> fields
 * below makes writing throw NotSerializableException.
 */
public class XMLDetailData implements Serializable {

    /**
     * Defaults to false when never set, so an unset instance and an explicit false look the same.
     * The getter uses the JavaBeans is-prefix for a boolean, so the accessor is isState and there
     * is no getState.
     */
    private boolean state;
    /**
     * Null until set, and the only path from this object to meta, ads and components. A chain such
     * as getData().getMeta().getTitle() throws NullPointerException at the first level that was
     * never set.
     */
    private DataBean data;
    /**
     * Stored exactly as given; nothing here ties it to state, so a false state with a null
     * message, or a true state with a message, can both be held.
     */
    private String message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Returns the held DataBean itself, not a copy, so changes made through the returned object
     * are seen by every other holder of this XMLDetailData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference outright; the previous DataBean is not merged with the new one, and
     * passing null clears it.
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

    /**
     * Groups the four parts of the payload. The code requires none of them, so each of meta, ad,
     * player_ad and components may be null independently of the others.
     */
    public static class DataBean implements Serializable {

        private MetaBean meta;
        private AdBean ad;
        /**
         * The accessors keep the underscore, getPlayer_ad and setPlayer_ad, so renaming the field
         * without them would leave field and accessor names out of step.
         */
        private PlayerAdBean player_ad;
        /**
         * May be null, or set to an empty list; the two cases differ, since calling size() on null
         * throws. Element order is whatever order the list had when it was set.
         */
        private List<ComponentsBean> components;

        public MetaBean getMeta() {
            return meta;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public PlayerAdBean getPlayer_ad() {
            return player_ad;
        }

        public void setPlayer_ad(PlayerAdBean player_ad) {
            this.player_ad = player_ad;
        }

        /**
         * Returns the same list instance that was set, so adding to or removing from the result
         * changes this DataBean's components directly.
         */
        public List<ComponentsBean> getComponents() {
            return components;
        }

        /**
         * Keeps the caller's list reference rather than a copy; later changes the caller makes to
         * that list show up here too.
         */
        public void setComponents(List<ComponentsBean> components) {
            this.components = components;
        }

        /**
         * Flat set of per-item values. Numeric fields are int except AuthorId, which is long, and
         * flag-like fields are split between int (isComment, isBarrage, isAdvertisement,
         * isSupport, is_vip_price) and String (is_top, tagsflag, showreadingcountflag,
         * livestatus). A check against one of these must use the matching type: an int flag is
         * compared with ==, a String flag with equals.
         */
        public static class MetaBean implements Serializable{

            private int site_id;
            private int id;
            private int catalogId;
            /**
             * The accessors are spelled getCCode and setCCode with a capital C, while the field
             * itself is cCode.
             */
            private String cCode;
            private String summary;
            private String title;
            /**
             * Typed Object rather than String, so it can hold a value of any type or null; a
             * caller needing text has to test with instanceof before casting, or a
             * ClassCastException follows.
             */
            private Object subTitle;
            private String shortTitle;
            /**
             * A plain int: its range is that of int, and the default 0 cannot be told apart from a
             * count that really is zero.
             */
            private int hitCount;
            /**
             * This field starts with a capital letter, as do ReferName, AppCustomParams,
             * ReferSourceID, AddUser, ReferType, Attribute, DownlineDate, AuthorId, PayType and
             * SourceImage. Their getters still use the usual prefix, for example getAuthor and
             * getSourceImage.
             */
            private String Author;
            private String type;
            private String url;
            private String content;
            /**
             * Held as int, not boolean, so any int value can be stored; the code gives no meaning
             * to particular values, and an unset field reads as 0.
             */
            private int isComment;
            private int isBarrage;
            private int isAdvertisement;
            private String logo;
            /**
             * Kept as a raw String next to publishdate_format; nothing here parses either one or
             * keeps the two consistent, so setting one does not update the other.
             */
            private String publishdate;
            private String redirectUrl;
            private String ReferName;
            /**
             * Null until set. It is the only route to customStyle and movie, so
             * getAppCustomParams().getMovie() needs a null check at both steps.
             */
            private AppCustomParamsBean AppCustomParams;
            /**
             * Typed Object like subTitle, so its runtime type depends on whatever was stored; cast
             * only after an instanceof test.
             */
            private Object ReferSourceID;
            private String AddUser;
            /**
             * An int, while most other reference-like values in this class are Strings; reading it
             * on an unset instance gives 0.
             */
            private int ReferType;
            private String Attribute;
            private String DownlineDate;
            /**
             * Held as a String even though the id-like fields id, catalogId and site_id are int,
             * so comparing it with one of those needs an explicit conversion.
             */
            private String goodsID;
            /**
             * A String, not a boolean or int, so a check on it compares text with equals; ==
             * between Strings compares references instead.
             */
            private String is_top;
            /**
             * A long, unlike every other id in this class, so values above 2147483647 fit.
             * Narrowing it to int wraps around: 2147483648L cast to int becomes -2147483648.
             */
            private long AuthorId;
            /**
             * An int whose values the code does not define; an unset instance reads 0.
             */
            private int PayType;
            private String tagsflag;
            private String showreadingcountflag;
            private String text_audio_url;
            private String pay_tips;
            /**
             * price, vip_price and is_vip_price are whole ints. The code defines no unit for them
             * and no link between them, so setting price leaves vip_price unchanged.
             */
            private int price;
            private int vip_price;
            private int is_vip_price;
            /**
             * Stored on its own; nothing derives it from publishdate, so updating the raw date
             * leaves this text unchanged.
             */
            private String publishdate_format;
            private String SourceImage;
            private int navigate_id;
            /**
             * supportCount and supportCount_format are separate ints; neither is computed from the
             * other here.
             */
            private int supportCount;
            private int supportCount_format;
            private int commentCount;
            /**
             * Typed Object, while supportCount_format, interactionCount_format and hitCount_format
             * are int. The four _format values therefore cannot be read the same way: this one
             * needs an instanceof check, the others return 0 when unset.
             */
            private Object commentCount_format;
            private int isSupport;
            private int interactionCount;
            private int interactionCount_format;
            private int hitCount_format;
            /**
             * customColumn and customColumns are two separate fields whose types have the same
             * members but are distinct classes. An instance of one cannot be assigned to the
             * other, and either may be set while the other stays null.
             */
            private CustomColumnBean customColumn;
            private CustomColumnsBean customColumns;
            /**
             * A String like livetype. MovieBean under AppCustomParams holds its own liveStatus and
             * livetype, and nothing here keeps the two pairs in step.
             */
            private String livestatus;
            private String livetype;
            /**
             * Null until set; holds the user values in SpiderBean.
             */
            private SpiderBean spider;
            private SharePosterBean share_poster;
            /**
             * Wildcard element type: elements read back as Object, and through this List<?>
             * reference nothing but null can be added without an unchecked cast.
             */
            private List<?> keyword;

            public int getSite_id() {
                return site_id;
            }

            public void setSite_id(int site_id) {
                this.site_id = site_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public String getCCode() {
                return cCode;
            }

            public void setCCode(String cCode) {
                this.cCode = cCode;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(Object subTitle) {
                this.subTitle = subTitle;
            }

            public String getShortTitle() {
                return shortTitle;
            }

            public void setShortTitle(String shortTitle) {
                this.shortTitle = shortTitle;
            }

            public int getHitCount() {
                return hitCount;
            }

            public void setHitCount(int hitCount) {
                this.hitCount = hitCount;
            }

            public String getAuthor() {
                return Author;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIsComment() {
                return isComment;
            }

            public void setIsComment(int isComment) {
                this.isComment = isComment;
            }

            public int getIsBarrage() {
                return isBarrage;
            }

            public void setIsBarrage(int isBarrage) {
                this.isBarrage = isBarrage;
            }

            public int getIsAdvertisement() {
                return isAdvertisement;
            }

            public void setIsAdvertisement(int isAdvertisement) {
                this.isAdvertisement = isAdvertisement;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public String getReferName() {
                return ReferName;
            }

            public void setReferName(String ReferName) {
                this.ReferName = ReferName;
            }

            public AppCustomParamsBean getAppCustomParams() {
                return AppCustomParams;
            }

            public void setAppCustomParams(AppCustomParamsBean AppCustomParams) {
                this.AppCustomParams = AppCustomParams;
            }

            public Object getReferSourceID() {
                return ReferSourceID;
            }

            public void setReferSourceID(Object ReferSourceID) {
                this.ReferSourceID = ReferSourceID;
            }

            public String getAddUser() {
                return AddUser;
            }

            public void setAddUser(String AddUser) {
                this.AddUser = AddUser;
            }

            public int getReferType() {
                return ReferType;
            }

            public void setReferType(int ReferType) {
                this.ReferType = ReferType;
            }

            public String getAttribute() {
                return Attribute;
            }

            public void setAttribute(String Attribute) {
                this.Attribute = Attribute;
            }

            public String getDownlineDate() {
                return DownlineDate;
            }

            public void setDownlineDate(String DownlineDate) {
                this.DownlineDate = DownlineDate;
            }

            public String getGoodsID() {
                return goodsID;
            }

            public void setGoodsID(String goodsID) {
                this.goodsID = goodsID;
            }

            public String getIs_top() {
                return is_top;
            }

            public void setIs_top(String is_top) {
                this.is_top = is_top;
            }

            public long getAuthorId() {
                return AuthorId;
            }

            public void setAuthorId(long AuthorId) {
                this.AuthorId = AuthorId;
            }

            public int getPayType() {
                return PayType;
            }

            public void setPayType(int PayType) {
                this.PayType = PayType;
            }

            public String getTagsflag() {
                return tagsflag;
            }

            public void setTagsflag(String tagsflag) {
                this.tagsflag = tagsflag;
            }

            public String getShowreadingcountflag() {
                return showreadingcountflag;
            }

            public void setShowreadingcountflag(String showreadingcountflag) {
                this.showreadingcountflag = showreadingcountflag;
            }

            public String getText_audio_url() {
                return text_audio_url;
            }

            public void setText_audio_url(String text_audio_url) {
                this.text_audio_url = text_audio_url;
            }

            public String getPay_tips() {
                return pay_tips;
            }

            public void setPay_tips(String pay_tips) {
                this.pay_tips = pay_tips;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getVip_price() {
                return vip_price;
            }

            public void setVip_price(int vip_price) {
                this.vip_price = vip_price;
            }

            public int getIs_vip_price() {
                return is_vip_price;
            }

            public void setIs_vip_price(int is_vip_price) {
                this.is_vip_price = is_vip_price;
            }

            public String getPublishdate_format() {
                return publishdate_format;
            }

            public void setPublishdate_format(String publishdate_format) {
                this.publishdate_format = publishdate_format;
            }

            public String getSourceImage() {
                return SourceImage;
            }

            public void setSourceImage(String SourceImage) {
                this.SourceImage = SourceImage;
            }

            public int getNavigate_id() {
                return navigate_id;
            }

            public void setNavigate_id(int navigate_id) {
                this.navigate_id = navigate_id;
            }

            public int getSupportCount() {
                return supportCount;
            }

            public void setSupportCount(int supportCount) {
                this.supportCount = supportCount;
            }

            public int getSupportCount_format() {
                return supportCount_format;
            }

            public void setSupportCount_format(int supportCount_format) {
                this.supportCount_format = supportCount_format;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public Object getCommentCount_format() {
                return commentCount_format;
            }

            public void setCommentCount_format(Object commentCount_format) {
                this.commentCount_format = commentCount_format;
            }

            public int getIsSupport() {
                return isSupport;
            }

            public void setIsSupport(int isSupport) {
                this.isSupport = isSupport;
            }

            public int getInteractionCount() {
                return interactionCount;
            }

            public void setInteractionCount(int interactionCount) {
                this.interactionCount = interactionCount;
            }

            public int getInteractionCount_format() {
                return interactionCount_format;
            }

            public void setInteractionCount_format(int interactionCount_format) {
                this.interactionCount_format = interactionCount_format;
            }

            public int getHitCount_format() {
                return hitCount_format;
            }

            public void setHitCount_format(int hitCount_format) {
                this.hitCount_format = hitCount_format;
            }

            public CustomColumnBean getCustomColumn() {
                return customColumn;
            }

            public void setCustomColumn(CustomColumnBean customColumn) {
                this.customColumn = customColumn;
            }

            public CustomColumnsBean getCustomColumns() {
                return customColumns;
            }

            public void setCustomColumns(CustomColumnsBean customColumns) {
                this.customColumns = customColumns;
            }

            public String getLivestatus() {
                return livestatus;
            }

            public void setLivestatus(String livestatus) {
                this.livestatus = livestatus;
            }

            public String getLivetype() {
                return livetype;
            }

            public void setLivetype(String livetype) {
                this.livetype = livetype;
            }

            public SpiderBean getSpider() {
                return spider;
            }

            public void setSpider(SpiderBean spider) {
                this.spider = spider;
            }

            public SharePosterBean getShare_poster() {
                return share_poster;
            }

            public void setShare_poster(SharePosterBean share_poster) {
                this.share_poster = share_poster;
            }

            /**
             * Returns the stored list itself, so callers see and share any later change to it.
             */
            public List<?> getKeyword() {
                return keyword;
            }

            /**
             * Accepts a list of any element type and keeps that reference as it is.
             */
            public void setKeyword(List<?> keyword) {
                this.keyword = keyword;
            }

            /**
             * Container for two optional parts, customStyle and movie; either may be null while
             * the other is set.
             */
            public static class AppCustomParamsBean implements Serializable{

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
                 * Holds a type String and two untyped lists. Nothing here ties imgSize to imgPath,
                 * so code that walks both together must bound its index by both sizes to avoid an
                 * IndexOutOfBoundsException.
                 */
                public static class CustomStyleBean implements Serializable{

                    private String type;
                    /**
                     * List<?>: its elements come back as Object, so each needs an instanceof check
                     * before it is cast.
                     */
                    private List<?> imgSize;
                    private List<?> imgPath;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public List<?> getImgSize() {
                        return imgSize;
                    }

                    public void setImgSize(List<?> imgSize) {
                        this.imgSize = imgSize;
                    }

                    public List<?> getImgPath() {
                        return imgPath;
                    }

                    public void setImgPath(List<?> imgPath) {
                        this.imgPath = imgPath;
                    }
                }

                /**
                 * slowLive and wordNumber are int and read 0 when unset; startTime and endTime are
                 * Strings that nothing here parses, compares or orders, so an end before a start
                 * can be stored.
                 */
                public static class MovieBean implements Serializable{
                    private int slowLive;
                    private String livetype;
                    private String startTime;
                    private String endTime;
                    private String liveStatus;
                    private String audioplayerImagePath;
                    /**
                     * An int, so it is bounded by the int range and defaults to 0.
                     */
                    private int wordNumber;

                    public int getSlowLive() {
                        return slowLive;
                    }

                    public void setSlowLive(int slowLive) {
                        this.slowLive = slowLive;
                    }

                    public int getWordNumber() {
                        return wordNumber;
                    }

                    public void setWordNumber(int wordNumber) {
                        this.wordNumber = wordNumber;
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

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public String getLiveStatus() {
                        return liveStatus;
                    }

                    public void setLiveStatus(String liveStatus) {
                        this.liveStatus = liveStatus;
                    }

                    public String getAudioplayerImagePath() {
                        return audioplayerImagePath;
                    }

                    public void setAudioplayerImagePath(String audioplayerImagePath) {
                        this.audioplayerImagePath = audioplayerImagePath;
                    }
                }
            }

            /**
             * Eight String fields and one DisclaimerBean, all optional and all stored as given.
             * The field names are kept exactly as spelled, and each accessor repeats that spelling
             * after its get or set prefix.
             */
            public static class CustomColumnBean implements Serializable{

                private String share_logo;
                private String dubbing_beijingtu;
                private String dubbing_beijingse;
                private String dubbing_dankuangtu;
                private String dubbing_dankuangtubili;
                /**
                 * A String, not a boolean, so a flag test must compare text with equals; an unset
                 * value is null, not false.
                 */
                private String isQinghaiStyle;
                private String qinghaiEditor;
                private String qinghaiAuthor;
                /**
                 * Null until set, so getDisclaimer().getName() needs a null check first.
                 */
                private DisclaimerBean disclaimer;

                public String getShare_logo() {
                    return share_logo;
                }

                public void setShare_logo(String share_logo) {
                    this.share_logo = share_logo;
                }

                public String getDubbing_beijingtu() {
                    return dubbing_beijingtu;
                }

                public void setDubbing_beijingtu(String dubbing_beijingtu) {
                    this.dubbing_beijingtu = dubbing_beijingtu;
                }

                public String getDubbing_beijingse() {
                    return dubbing_beijingse;
                }

                public void setDubbing_beijingse(String dubbing_beijingse) {
                    this.dubbing_beijingse = dubbing_beijingse;
                }

                public String getDubbing_dankuangtu() {
                    return dubbing_dankuangtu;
                }

                public void setDubbing_dankuangtu(String dubbing_dankuangtu) {
                    this.dubbing_dankuangtu = dubbing_dankuangtu;
                }

                public String getDubbing_dankuangtubili() {
                    return dubbing_dankuangtubili;
                }

                public void setDubbing_dankuangtubili(String dubbing_dankuangtubili) {
                    this.dubbing_dankuangtubili = dubbing_dankuangtubili;
                }

                public String getIsQinghaiStyle() {
                    return isQinghaiStyle;
                }

                public void setIsQinghaiStyle(String isQinghaiStyle) {
                    this.isQinghaiStyle = isQinghaiStyle;
                }

                public String getQinghaiEditor() {
                    return qinghaiEditor;
                }

                public void setQinghaiEditor(String qinghaiEditor) {
                    this.qinghaiEditor = qinghaiEditor;
                }

                public String getQinghaiAuthor() {
                    return qinghaiAuthor;
                }

                public void setQinghaiAuthor(String qinghaiAuthor) {
                    this.qinghaiAuthor = qinghaiAuthor;
                }

                public DisclaimerBean getDisclaimer() {
                    return disclaimer;
                }

                public void setDisclaimer(DisclaimerBean disclaimer) {
                    this.disclaimer = disclaimer;
                }

                /**
                 * A name and value pair of Strings, each null until set; nothing requires one when
                 * the other is present.
                 */
                public static class DisclaimerBean implements Serializable{

                    private String name;
                    private String value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }

            /**
             * Same eight String fields as CustomColumnBean, but a separate class whose disclaimer
             * is a DisclaimerBeanX. Moving data between the two types means copying each field by
             * hand, including building a new disclaimer object of the other type.
             */
            public static class CustomColumnsBean implements Serializable{

                private String share_logo;
                private String dubbing_beijingtu;
                private String dubbing_beijingse;
                private String dubbing_dankuangtu;
                private String dubbing_dankuangtubili;
                private String isQinghaiStyle;
                private String qinghaiEditor;
                private String qinghaiAuthor;
                /**
                 * Typed DisclaimerBeanX, not DisclaimerBean, so a DisclaimerBean taken from
                 * customColumn cannot be passed to setDisclaimer here.
                 */
                private DisclaimerBeanX disclaimer;

                public String getShare_logo() {
                    return share_logo;
                }

                public void setShare_logo(String share_logo) {
                    this.share_logo = share_logo;
                }

                public String getDubbing_beijingtu() {
                    return dubbing_beijingtu;
                }

                public void setDubbing_beijingtu(String dubbing_beijingtu) {
                    this.dubbing_beijingtu = dubbing_beijingtu;
                }

                public String getDubbing_beijingse() {
                    return dubbing_beijingse;
                }

                public void setDubbing_beijingse(String dubbing_beijingse) {
                    this.dubbing_beijingse = dubbing_beijingse;
                }

                public String getDubbing_dankuangtu() {
                    return dubbing_dankuangtu;
                }

                public void setDubbing_dankuangtu(String dubbing_dankuangtu) {
                    this.dubbing_dankuangtu = dubbing_dankuangtu;
                }

                public String getDubbing_dankuangtubili() {
                    return dubbing_dankuangtubili;
                }

                public void setDubbing_dankuangtubili(String dubbing_dankuangtubili) {
                    this.dubbing_dankuangtubili = dubbing_dankuangtubili;
                }

                public String getIsQinghaiStyle() {
                    return isQinghaiStyle;
                }

                public void setIsQinghaiStyle(String isQinghaiStyle) {
                    this.isQinghaiStyle = isQinghaiStyle;
                }

                public String getQinghaiEditor() {
                    return qinghaiEditor;
                }

                public void setQinghaiEditor(String qinghaiEditor) {
                    this.qinghaiEditor = qinghaiEditor;
                }

                public String getQinghaiAuthor() {
                    return qinghaiAuthor;
                }

                public void setQinghaiAuthor(String qinghaiAuthor) {
                    this.qinghaiAuthor = qinghaiAuthor;
                }

                public DisclaimerBeanX getDisclaimer() {
                    return disclaimer;
                }

                public void setDisclaimer(DisclaimerBeanX disclaimer) {
                    this.disclaimer = disclaimer;
                }

                /**
                 * Same name and value members as DisclaimerBean but a distinct class, so neither
                 * type can be assigned to the other.
                 */
                public static class DisclaimerBeanX implements Serializable{

                    private String name;
                    private String value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }

            /**
             * User values held mostly as Strings. userId is a String here while MetaBean.AuthorId
             * is a long, so comparing the two requires converting one side first.
             */
            public static class SpiderBean implements Serializable{

                private String userId;
                private String userNickName;
                private String userImage;
                private String userName;
                /**
                 * An int, so it reads 0 when unset and is bounded by the int range.
                 */
                private int fansNumber;
                private String description;
                private String personHomePageUrl;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserNickName() {
                    return userNickName;
                }

                public void setUserNickName(String userNickName) {
                    this.userNickName = userNickName;
                }

                public String getUserImage() {
                    return userImage;
                }

                public void setUserImage(String userImage) {
                    this.userImage = userImage;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public int getFansNumber() {
                    return fansNumber;
                }

                public void setFansNumber(int fansNumber) {
                    this.fansNumber = fansNumber;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getPersonHomePageUrl() {
                    return personHomePageUrl;
                }

                public void setPersonHomePageUrl(String personHomePageUrl) {
                    this.personHomePageUrl = personHomePageUrl;
                }
            }

            /**
             * A type and value pair of Strings, both null until set; nothing here checks that one
             * matches the other.
             */
            public static class SharePosterBean implements Serializable{

                private String type;
                private String value;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Holds a single int position_id, which reads 0 when it was never set.
         */
        public static class AdBean implements Serializable{

            private int position_id;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }
        }

        /**
         * Four slots, each held by its own single-field class. Although PlayerBean, StartBean,
         * SuspendBean and EndBean all hold only position_id, they are distinct types, so for
         * example a StartBean cannot be passed to setEnd. Any slot may be null independently.
         */
        public static class PlayerAdBean implements Serializable{

            private PlayerBean player;
            private StartBean start;
            private SuspendBean suspend;
            private EndBean end;

            public PlayerBean getPlayer() {
                return player;
            }

            public void setPlayer(PlayerBean player) {
                this.player = player;
            }

            public StartBean getStart() {
                return start;
            }

            public void setStart(StartBean start) {
                this.start = start;
            }

            public SuspendBean getSuspend() {
                return suspend;
            }

            public void setSuspend(SuspendBean suspend) {
                this.suspend = suspend;
            }

            public EndBean getEnd() {
                return end;
            }

            public void setEnd(EndBean end) {
                this.end = end;
            }

            /**
             * Single int position_id, 0 when unset.
             */
            public static class PlayerBean implements Serializable{

                private int position_id;

                public int getPosition_id() {
                    return position_id;
                }

                public void setPosition_id(int position_id) {
                    this.position_id = position_id;
                }
            }

            /**
             * Same single int member as PlayerBean, but its own type.
             */
            public static class StartBean implements Serializable{

                private int position_id;

                public int getPosition_id() {
                    return position_id;
                }

                public void setPosition_id(int position_id) {
                    this.position_id = position_id;
                }
            }

            /**
             * Same single int member as PlayerBean, but its own type.
             */
            public static class SuspendBean implements Serializable{

                private int position_id;

                public int getPosition_id() {
                    return position_id;
                }

                public void setPosition_id(int position_id) {
                    this.position_id = position_id;
                }
            }

            /**
             * Same single int member as PlayerBean, but its own type.
             */
            public static class EndBean implements Serializable{

                private int position_id;

                public int getPosition_id() {
                    return position_id;
                }

                public void setPosition_id(int position_id) {
                    this.position_id = position_id;
                }
            }
        }

        /**
         * One entry of DataBean.components. widget, title_type, text_align, show_more and page are
         * plain ints whose values the code does not define; each reads 0 when unset, which cannot
         * be told apart from an explicit 0.
         */
        public static class ComponentsBean implements Serializable{

            private int id;
            private int widget;
            private int title_type;
            private String title;
            private int text_align;
            private int show_more;
            /**
             * Null until set; extra values for this entry live in OtherFieldBean.
             */
            private OtherFieldBean other_field;
            /**
             * An int that defaults to 0; nothing here checks it against any limit.
             */
            private int page;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getWidget() {
                return widget;
            }

            public void setWidget(int widget) {
                this.widget = widget;
            }

            public int getTitle_type() {
                return title_type;
            }

            public void setTitle_type(int title_type) {
                this.title_type = title_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getText_align() {
                return text_align;
            }

            public void setText_align(int text_align) {
                this.text_align = text_align;
            }

            public int getShow_more() {
                return show_more;
            }

            public void setShow_more(int show_more) {
                this.show_more = show_more;
            }

            public OtherFieldBean getOther_field() {
                return other_field;
            }

            public void setOther_field(OtherFieldBean other_field) {
                this.other_field = other_field;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            /**
             * Two Strings and five ints. The ints read 0 when unset, and nothing relates next and
             * before to each other or to page in ComponentsBean.
             */
            public static class OtherFieldBean implements Serializable{

                private String more_name;
                private int more_position;
                private String preview_img;
                private int show_default_news;
                /**
                 * Spelled catalog_id here but catalogId in MetaBean; the two are separate fields
                 * and nothing here links them.
                 */
                private int catalog_id;
                private int next;
                private int before;

                public String getMore_name() {
                    return more_name;
                }

                public void setMore_name(String more_name) {
                    this.more_name = more_name;
                }

                public int getMore_position() {
                    return more_position;
                }

                public void setMore_position(int more_position) {
                    this.more_position = more_position;
                }

                public String getPreview_img() {
                    return preview_img;
                }

                public void setPreview_img(String preview_img) {
                    this.preview_img = preview_img;
                }

                public int getShow_default_news() {
                    return show_default_news;
                }

                public void setShow_default_news(int show_default_news) {
                    this.show_default_news = show_default_news;
                }

                public int getCatalog_id() {
                    return catalog_id;
                }

                public void setCatalog_id(int catalog_id) {
                    this.catalog_id = catalog_id;
                }

                public int getNext() {
                    return next;
                }

                public void setNext(int next) {
                    this.next = next;
                }

                public int getBefore() {
                    return before;
                }

                public void setBefore(int before) {
                    this.before = before;
                }
            }
        }
    }
}
