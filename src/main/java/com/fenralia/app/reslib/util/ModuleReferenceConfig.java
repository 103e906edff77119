/*
 * Holds a lookup table that turns column type codes into the fully qualified class names of the
 * fragments and activities that show those columns. String constants hold the target class names,
 * plus a few codes that are also used as keys. The static initializer fills moduleRefence once,
 * from these constants and from inline literals, when the class is first initialized. Callers
 * either look up a code in moduleRefence or read a constant directly. Because every target is held
 * only as a string, the compiler never checks the named classes, so a misspelled name still
 * compiles.
 */
package com.fenralia.app.reslib.util;

import java.util.HashMap;
import java.util.Map;

public class ModuleReferenceConfig {
    /**
     * Keys are column type codes, mostly numeric strings but also words such as more,
     * ThirdChildNavigate and Politics_Choose_Object; values are class names. The field is final
     * with no initializer, so the static block must assign it exactly once. The HashMap itself can
     * still change, so a put at runtime alters every later lookup, and looking up a code with no
     * entry returns null.
     */
    public static final Map<String, String> moduleRefence;
    /**
     * Shared target of codes 27, 32, 33, 34, 35, 38 and 48 in the map, so all of those column
     * types resolve to this one class name.
     */
    public static final String SDKNavWrapper = "com.fenralia.app.appfactory.nav.SDKNavWrapper";

    //直播列表，视频列表
    public static final String LiveAlbumListFragment = "com.fenralia.app.newsmodule.fragment.album.NXLiveListFragment";
    /**
     * Key 5 resolves to this class, key 16 to VodAlbumListFragment and key 6 to
     * LiveAlbumListFragment.
     */
    public static final String VideoListFragment = "com.fenralia.app.newsmodule.fragment.video.vod.VideoNewsListFragment";
    public static final String VodAlbumListFragment = "com.fenralia.app.newsmodule.fragment.album.VodAlbumListFragment";
    //三级导航
    public static final String ThirdChildNavigate = "ThirdChildNavigate";

    //活动列表
    public static final String ActivityList = "com.fenralia.app.newsmodule.fragment.activity" +
            ".ActivityListFragment";
    //图片列表
    public static final String BigImgRecommendListFragment = "com.fenralia.app.newsmodule.fragment.recommend.BigImgRecommendListFragment";

    //搜索
    public static final String SearchActivity = "com.fenralia.app.appfactory.activity.search" +
            ".SearchActivity";
    //个人中心
    public static final String UserCenterHomeFragment = "com.fenralia.app.appfactory.fragment.home.UserCenterHomeFragment";
    /**
     * Key 13 maps here, while UserCenterHomeFragment above has no map entry.
     */
    public static final String NewUserCenterHomeFragment = "com.fenralia.app.appfactory.fragment.home" +
            ".NewUserCenterHomeFragmentV2";
    //更多
    public static final String MoreSettingFragment = "com.fenralia.app.appfactory.fragment.home.MoreSettingFragment";
    //登录类
    public static final String LoginBySMSActivity = "com.fenralia.app.appfactory.activity.sign.LoginBySMSActivity";
    public static final String LoginByPasswordActivity = "com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity";
    public static final String LoginActivityOldCompat = "com.fenralia.app.appfactory.activity" +
            ".sign.LoginActivityCopy20171102";
    /**
     * Unlike the other constants this field is not final, so any code can point it elsewhere at
     * runtime, for example at LoginBySMSActivity; it starts as LoginByPasswordActivity. A value
     * copied out earlier keeps the old class name.
     */
    public static String LoginActivity = LoginByPasswordActivity;

    //绑定手机号
    public static final String TelNumberBindActivity = "com.fenralia.app.appfactory.activity.sign" +
            ".TelNumberBindActivity";
    //banner类
    public static final String NavigateLinkFragment = "com.fenralia.app.newsmodule.fragment.webview.NavigateLinkFragment";
    //也是navigate class
    public static final String SubPanelActivity = "com.fenralia.app.newsmodule.activity.SubPanelActivity";
    //topic class
    public static final String TopicItemDetailFragmentActivity = "com.fenralia.app" +
            ".newsmodule.activity.TopicItemDetailFragmentActivity";
    //topic list
    public static final String TopicListFragment = "com.fenralia.app.newsmodule.fragment.topic" +
            ".TopicListFragment";
    //视频直播navigate list
    public static final String VideoLiveDetailActivity = "com.fenralia.app" +
            ".newsmodule.activity.VideoLiveDetailActivity";
    // 视频直播
    public static final String VideoLiveDetailActivity4JiNan = "com.fenralia.app" +
            ".newsmodule.activity.VideoLiveDetailActivity4JiNan";
    public static final String AudioLiveDetailActivity = "com.fenralia.app.newsmodule.activity" +
            ".AudioLiveDetailActivity";
    //video vod
    public static final String VideoVodDetailActivity = "com.fenralia.app.newsmodule.activity.VideoVodDetailActivity";
    public static final String VideoVodDetail4LangJing = "com.fenralia.app.newsmodule.activity.VideoVodDetail4LangJing";
    //audio vod
    public static final String AudioVodDetailActivity = "com.fenralia.app.newsmodule.activity" +
            ".AudioVodDetailActivity";
    //image text
    public static final String ImageTextDetailActivity = "com.fenralia.app" +
            ".newsmodule.activity.ImageTextDetailActivity";
    //video grid
    public static final String SmallVideoGridFragment = "com.fenralia.app" +
            ".newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
    //group photo list
    public static final String GroupPhotoListFragment = "com.fenralia.app" +
            ".newsmodule.fragment.groupimg.GroupImgNewsListFragment";
    //group photo detail
    public static final String GroupPhotoNewsDetailActivity = "com.fenralia.app.newsmodule" +
            ".activity.GroupPhotoNewsDetailActivity";
    //album item detail
    public static final String AlbumItemDetailFragmentActivity = "com.fenralia.app.newsmodule" +
            ".activity.AlbumItemDetailFragmentActivity";
    // 精华列表
    public static final String JingHuaListFragment = "com.fenralia.app.newsmodule.fragment" +
            ".jinghua.JingHuaListFragment";
    //爆料列表
    public static final String BaoLiaoList = "com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment";
    // 爆料详情
    public static final String BaoLiaoDetailActivity = "com.fenralia.app.newsmodule.fragment" +
            ".baoliao.activity.BaoLiaoDetailActivity";
    /**
     * This is a column type code, not a class name; in the map, keys 32 and 33 resolve to
     * SDKNavWrapper.
     */
    public static final String CircleMain = "32";
    public static final String Community = "33";

    //爆料发布
    public static final String BrokeFragment = "com.fenralia.app.baoliao.BrokeHomeFragment";
    /**
     * Codes 34, 35 and 38 also map to SDKNavWrapper, but the map writes its own literals, so
     * changing one of these constants leaves the map unchanged.
     */
    public static final String HqyLive = "34";
    public static final String MoFang = "35";
    public static final String UAR = "38";

    //关注
    public static final String GuanZhu = "com.lanmelor.activity.SubscribeMoreFragment";
    // 扫码
    public static final String MipcaActivityCapture = "com.fenralia.app.cloud.qrcodescan" +
            ".MipcaActivityCapture";

    //地图
    public static final String MAP = "27";

    // 活动详情

    public static final String ActivityDetail = "com.fenralia.app.newsmodule.activity" +
            ".ActivityDetailPage";
    public static final String FollowActivity = "com.fenralia.app.newsmodule.activity" +
            ".FollowActivity";
    //登录
    public static final String InvitationCodeActivity = "com.fenralia.app.appfactory" +
            ".activity.sign.InvitationCodeActivity";

    //微视频
    public static final String MicroLiveListFragment = "com.fenralia.app" +
            ".newsmodule.fragment.microlive.MicroLiveListFragment";
    public static final String MicroLiveDetailActivity = "com.fenralia.app.newsmodule.activity" +
            ".microlive.MicroLiveDetailActivity";
    //第三方接口跳转
    public static final String WebViewActivity = "com.fenralia.app.newsmodule.activity" +
            ".WebViewPageActivity";

    // 电影地址
    public static final String MovieFragmentJX = "com.jiangxi.movie.MovieFragmentJX";
    public static final String NewsCategory = "com.fenralia.app.fbnavsk.SecondNav";

    public static final String PlayerActivityJX = "com.jiangxi.movie.PlayerActivity";
    //电影详情页
    public static final String MovieVodDetailActivity = "com.fenralia.app.newsmodule.adaptor" +
            ".movie.MovieVodDetailActivity";

    public static final String LanmeLorFragment = "com.lanmelor.fragment.LanmeLorFragment";
    /**
     * Keys 29 and 30 resolve to LanmeLorFragment and LanmeLorAttentionListFragment; this class is
     * not the value for key 30 even though its name contains 30.
     */
    public static final String ZiMeiTi2NavType30Style1Fragment = "com.lanmelor.fragment" +
            ".ZiMeiTi2NavType30Style1Fragment";
    public static final String LanmeLorAttentionListFragment = "com.lanmelor.fragment" +
            ".LanmeLorAttentionListFragment";

    public static final String YouZanNavigateWebFragment = "com.fenralia.app" +
            ".newsmodule.fragment.youzan.YouZanNavigateWebFragment";

    public static final String PoliticsListFragment = "com.politics.fragment.PoliticsListFragment";
    public static final String PoliticsMediaNumberTypeListFragment = "com.politics.fragment.PoliticsMediaNumberTypeListFragment";
    /**
     * Also the value for key 40, while OBJECT_POLITICS_NAV on the next line is the value for key
     * 43.
     */
    public static final String NeedToAskingPoliticsFragment = "com.politics.fragment.NeedToAskingPoliticsFragment";//:问政,第40个栏目类型
    public static final String OBJECT_POLITICS_NAV="com.politics.fragment.NavNeedToAskingPoliticsFragment";//第43个栏目添加问政问政列表
    /**
     * Code 49; the map's key 49 points at CebianLan, but it is written as a literal rather than
     * through this constant.
     */
    public static final String CEBIAN_LANG="49";//侧边栏
    public static final String PoliticsItemDetailActivity = "com.politics.activity.PoliticsItemDetailActivity";

    public static final String CebianLan = "com.fenralia.app.newsmodule.fragment.cebian.CebianFragment";
    /**
     * Code 48, which the map sends to SDKNavWrapper rather than to a class of its own.
     */
    public static final String QUESTION_ANSWER = "48";//问答模块
    public static final String MyImMsgFragment="com.fenralia.app.msg.MyImMsgFragment";
    public static final String MyMsgNoteFragment="com.fenralia.app.msg.MyMsgNoteFragment";
    /**
     * Key 36 resolves here; key 62 points at a separate TikTokFragment1 literal.
     */
    public static final String PK_FRAGMENT = "com.fenralia.app.pk.fragment.TikTokFragment";
    public static final String ShanShiPingActivity = "com.torvarex.project.shanshipin.activity" +
            ".ShanShiPinMicroLiveActivity";//闪视频直播接口

    /**
     * Package-private, unlike its neighbours, so code outside this package cannot read the
     * constant, yet any caller still receives the class name as the map value for key 52.
     */
    static final String ShanShiPinAttentionPublishList = "com.torvarex.project.shanshipin.fragment.ShanShiPinAttentionPlus";
    public static final String ShanShiPinProgramLib = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";//节目库
    public static final String JiNanLiveModuleFragmentWrapper = "com.fenralia.app.project.jinanlive.fragment.JiNanLiveModuleFragmentWrapper";
    /**
     * Target of both key 20 and key 42.
     */
    public static final String BaseNewsListFragment = "com.fenralia.app.newsmodule.fragment.BaseNewsListFragment";

    public static final String VideoShanShiPingActivity = "com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity";//闪视频视频点播横版接口
    public static final String NavigateLiveFragment="com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
    public static final String ComponentListFragment="com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
    /**
     * Both codes are used by reference as map keys, so changing either value also moves its map
     * entry.
     */
    public static final String DongTai_Interactive="10001";
    public static final String DongTai_Service="10002";
    public static final String CMSNewsListWidthBannerFragment = "com.fenralia.app.newsmodule.fragment" +
            ".newslist.CMSNewsListWidthBannerFragment";//列表带banner "24"

    /**
     * Reached through the map by key 1 and key 3 as an equal literal, because the entry that first
     * puts it under key 2 is later replaced.
     */
    public static final String NewsListWidthBannerFragment = "com.fenralia.app.newsmodule.fragment" +
            ".newslist.NewsListWidthBannerFragment";//列表带banner
    //音频列表
    public static final String AudioVodNewsListFragment = "com.fenralia.app.newsmodule.fragment.audio" +
            ".vod.AudioVodNewsListFragment";

    public static final String MoreInteractActivity = "com.fenralia.app.interact.activity.MoreInteractActivity";

    //剧集列表
    public static final String DramaListFregment = "com.fenralia.app.newsmodule.fragment.drama" +
            ".DramaListFregment";
    public static final String DramaPlayActivity = "com.fenralia.app.newsmodule.drama" +
            ".DramaPlayActivity";

    /**
     * Package-private code that is used as the map key for JiNanLiveModuleFragmentWrapper.
     */
    static final String JiNanLiveShowListNav = "10201";

    public static final String VoiceRecognSearch = "com.fenralia.app.asr.VoiceRecognSearch";//语音搜索
    public static final String CwShiChuangNav = "com.fenralia.app.cw.CwShiChuangNav";//导航栏目
    public static final String HammerNavigateSub = "com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub";

    /**
     * Key 53 resolves here.
     */
    public static final String IntelligenceRecommendFragment = "com.fenralia.app.newsmodule.fragment.intelligence_recommend.IntelligenceRecommendFragment";

    static {
        // Runs once during class initialization. Every constant read below is a compile-time
        // constant, so each already holds its value.
        moduleRefence = new HashMap<>();

        // Same text as the NewsListWidthBannerFragment constant, written out inline; key 3 repeats
        // it the same way.
        moduleRefence.put("1", "com.fenralia.app.newsmodule.fragment.newslist" +
                ".NewsListWidthBannerFragment");
        moduleRefence.put("45", "com.fenralia.app.newsmodule.fragment.component.ZCEmptyCpt");
        moduleRefence.put("24", CMSNewsListWidthBannerFragment);
        // HashMap.put replaces the value of an existing key, and key 2 is put again further down
        // with JingHuaListFragment, so this entry does not survive initialization. Swapping the
        // two lines would change which class code 2 resolves to.
        moduleRefence.put("2", NewsListWidthBannerFragment);
        moduleRefence.put("42", BaseNewsListFragment);
        moduleRefence.put("3","com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
        // Keys are compared as whole strings, not numbers, so a code such as 05 would not match
        // the entry for 5.
        moduleRefence.put("more", MoreSettingFragment);
        moduleRefence.put("4", TopicListFragment);
        moduleRefence.put("6", LiveAlbumListFragment);
        moduleRefence.put("5", VideoListFragment);
        moduleRefence.put("8", GroupPhotoListFragment);
        // Last write to key 2, so a lookup of code 2 returns this class name.
        moduleRefence.put("2", JingHuaListFragment);
        moduleRefence.put("11", BrokeFragment);
        moduleRefence.put("7", ActivityList);
        moduleRefence.put("9", NavigateLinkFragment);
        // Codes 9 and 18 share this target, as codes 20 and 42 share BaseNewsListFragment.
        moduleRefence.put("18", NavigateLinkFragment);
        moduleRefence.put("14", AudioVodNewsListFragment);
        moduleRefence.put("15", ComponentListFragment);
        moduleRefence.put("16", VodAlbumListFragment);
        // Keyed through the DongTai constants, so these two entries follow any change to those
        // constants.
        moduleRefence.put(DongTai_Service,"com.fenralia.app.project.dongtai.fragment.navigate.DongTaiServiceFragment");
        moduleRefence.put(DongTai_Interactive,"com.fenralia.app.project.dongtai.fragment.navigate.DongTaiInteractiveFragment");
        moduleRefence.put("19", BigImgRecommendListFragment);
        moduleRefence.put("20", BaseNewsListFragment);
        moduleRefence.put("21", DramaListFregment);
        // Keyed by constants rather than literals: 10201 here and the word ThirdChildNavigate on
        // the next line.
        moduleRefence.put(JiNanLiveShowListNav, JiNanLiveModuleFragmentWrapper);
        moduleRefence.put(ThirdChildNavigate, HammerNavigateSub);

        moduleRefence.put("25", YouZanNavigateWebFragment);
        moduleRefence.put("26", MicroLiveListFragment);

        moduleRefence.put("23", MovieFragmentJX);
        moduleRefence.put("29", LanmeLorFragment);
        moduleRefence.put("30", LanmeLorAttentionListFragment);
        moduleRefence.put("36", PK_FRAGMENT);
        // These six codes, together with 48 further down, all resolve to SDKNavWrapper.
        moduleRefence.put("34", SDKNavWrapper);
        moduleRefence.put("35", SDKNavWrapper);
        moduleRefence.put("27", SDKNavWrapper);
        moduleRefence.put("38", SDKNavWrapper);
        moduleRefence.put("33", SDKNavWrapper);
        moduleRefence.put("32", SDKNavWrapper);
        moduleRefence.put("37", "com.lanmelor.fragment.LanmeLorNewsListFragment");
        moduleRefence.put("13", NewUserCenterHomeFragment);


        moduleRefence.put("39", PoliticsListFragment);
        moduleRefence.put("40", NeedToAskingPoliticsFragment);//:问政,第40个栏目类型
        moduleRefence.put("41", PoliticsMediaNumberTypeListFragment);// :问政号
        moduleRefence.put("43", OBJECT_POLITICS_NAV);//:问政问政列表导航
        moduleRefence.put("46", "com.zc.ContactsNavFragment");

        moduleRefence.put("48", SDKNavWrapper);//问答模块
        moduleRefence.put("49", CebianLan);//侧边栏


        // A word key among the numeric ones, pointing at a V2 class that no constant in this file
        // names.
        moduleRefence.put("Politics_Choose_Object", "com.politics.fragment.PoliticsMediaNumberTypeListFragmentV2");
        // Literals identical to the MyImMsgFragment and MyMsgNoteFragment constants, so editing
        // only a constant leaves these entries unchanged.
        moduleRefence.put("50", "com.fenralia.app.msg.MyImMsgFragment");
        moduleRefence.put("51", "com.fenralia.app.msg.MyMsgNoteFragment");
        moduleRefence.put("52",ShanShiPinAttentionPublishList );
        moduleRefence.put("54",GuanZhu);
        moduleRefence.put("53",IntelligenceRecommendFragment);
        moduleRefence.put("57", "com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNav");
        //视频监控
        moduleRefence.put("58","com.fenralia.app.newsmodule.fragment.videomonitor.VideoMonitorFragment");
        //接口跳转
        moduleRefence.put("55", "com.torvarex.project.qinghai.fragment.QingHaiLiveStreamFragment");
        //接口跳转
        moduleRefence.put("56", "com.torvarex.project.yunfu.fragment.SearchOrganizationFragment");


        moduleRefence.put("60", "com.fenralia.app.cw.CwJuJiTuiJianListNav");//聚集
        moduleRefence.put("59", "com.fenralia.app.cw.CwCpt37MoreListFragment");
        // Key 591 is a separate string, not a variant of 59, so a lookup of 59 never returns this
        // entry.
        moduleRefence.put("591", "com.fenralia.app.cw.CwCpt47MoreListFragment");
        moduleRefence.put("61", "com.fenralia.app.cw.CwStarRecommendFragment");
        // Order matters in this block only where a key repeats, and key 2 is the only key written
        // twice.
        moduleRefence.put("62", "com.fenralia.app.pk.fragment.TikTokFragment1");

    }

}
