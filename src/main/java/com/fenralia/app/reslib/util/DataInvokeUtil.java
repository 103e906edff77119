/*
 * Static gateway for the app's HTTP calls to its content, member, comment, community and ad back
 * ends. initVariable has to run first: it copies hosts, app ids, the signing key and device
 * details from string resources into shared static fields, then builds the two Retrofit interfaces
 * on ServerURL. Most request methods fill a RequestParamsX, add the client flag only when
 * OpenAfpAdv is set, join a path onto ServerURL or onto a host from AppFactoryGlobalConfig, and
 * pass the work to HTTPClient or HttpHelper together with a LoadNetworkBack and the IJsonParsable
 * to fill. Other methods use the older xUtils client, where a null callback means a blocking call,
 * or xUtils3 blocking calls that throw Throwable, and two of them compute their own sign over a
 * parameter map plus Sign. The ad helpers share NetIp, PackageName and deviceInfo, and the nested
 * YunFuTongApi and LanmeLorApi declare Retrofit endpoints that return RxJava Observables.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.httpc.HttpHelper;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.StringSort;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.http.InteractDataInvoker;
import com.fenralia.app.model.UploadHeadBean;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.TaoBaoIP;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.app.user.net.SSLSocketClient;
import com.fenralia.app.user.net.SignInterceptor;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.app.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.intercepter.HttpLoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.x;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 数据请求通道。
 */
public class DataInvokeUtil {

    /**
     * Base address for the three ad calls getAdByPositionId, syncgetAdByPositionId and
     * syncGetVideoAd, which each append a fixed path to it by concatenation. The field is public,
     * mutable and never touched by initVariable, so any code that reassigns it redirects all three
     * calls from then on.
     */
    public static String ADAPI = "http://afpapi.alimama.com/";

    /**
     * Parsed in initVariable from the open_afp_adv resource and false until then. Many request
     * builders check it before adding the client flag, and the two article loaders that take
     * navigate_id also need it before they send that key, so flipping it changes the parameter set
     * of those requests but never their URLs.
     */
    public static boolean OpenAfpAdv;


    /**
     * Outbound IP shared by the ad helpers, because createAdInvokeParam sends it as ip. getNetIP
     * and a successful getNetIPforWeb write it. syncgetAdByPositionId fills it through getNetIP
     * only when it is still null or empty, so a value that is already present is kept there.
     */
    static String NetIp;

    /**
     * Application package name captured by initVariable and sent by createAdInvokeParam as apvn.
     * It stays null until initVariable has run.
     */
    static String PackageName;

    /**
     * Device details captured in initVariable. initVariable reads the app version from this object
     * a few lines later, and createAdInvokeParam dereferences it for the IMEI, so building ad
     * parameters before initVariable throws NullPointerException.
     */
    static DeviceInfo deviceInfo;

    /**
     * accessKey 用于签名。
     */
    public static String Sign = "test1";
    /**
     * http服务器的服务地址。
     * 注意：最后有/，下面的变量也是如此。
     */
    public static String ServerURL = "";
    //新2.0接口
    public static String CMSURL = "";
    //老接口
    public static String OLDCMSURL = "";
    /**
     * 服务端http接口协议版本号
     */
    public static String HTTPInterfaceVersion = "";

    /*
     * 通过网络服务获取到的外网IP，获取失败时使用随机IP。
     */
    public static String NetIPforWeb;


    // 以下系部分请求参数的静态变量，方便代码中调用，防止维护时候错漏参数。

    /**
     * 租户ID
     */
    public static String TenantId;
    /**
     * api_langeuage 语言
     */
    public static String API_LANGUAGE;
    /**
     * 用于区分是否是多语言客户端 true=是
     */
    public static boolean IsBirdLanguage;

    /**
     * client 值（设备标志）。本系统适用于android
     */
    public final static String ClientFlag = "android";
    /**
     * String codes rather than ints, so they can be passed directly as the String type argument of
     * getMobileCaptcha and checkMobileCaptcha. Codes 1, 2, 3 and 5 appear in the type lists of
     * those methods' javadoc; 6 and 9 do not appear there, and 4, 7 and 8 have no constant here.
     */
    public final static String MobileCaptchaType_Regist = "1";
    public final static String MobileCaptchaType_ForgetPsw = "2";
    public final static String MobileCaptchaType_ModifyPhoneNo = "3";
    public final static String MobileCaptchaType_Login_BySms = "5";
    public final static String MobileCaptchaType_ModifyPhoneBind = "6";
    public final static String MobileCaptchaType_LOGOUT_ACCOUNT = "9";

    /**
     * Loaded from resources by initVariable, which also copies each value into
     * AppfacUserSDK.OtherMfsignArgs under the matching key constant. uploadUserHead and
     * submitMediaComment read these fields again to build their own signature maps. Both stay null
     * until initVariable has run.
     */
    public static String Cms_App_Id;
    public static String VALUE_App_Id;
    /**
     * Parameter names used in two places: initVariable stores values under them in
     * AppfacUserSDK.OtherMfsignArgs, and submitMediaComment uses them as keys of its signature
     * map. uploadUserHead writes the same names as string literals, so renaming a constant does
     * not change that method's keys.
     */
    public static final String CLIENT = "client";
    public static final String LANGUAGE = "language";
    public static final String SIGN = "sign";
    public static final String TENANTID = "tenantid";
    public static final String API_VERSION = "api_version";
    public static final String CMS_APP_ID = "cms_app_id";
    public static final String KEY_APP_ID = "app_id";
    public static final String APP_VERSION = "app_version";
    /**
     * Filled by initVariable from deviceInfo.getAppVersionName(), so it holds the version name
     * despite the field's name. submitMediaComment signs it under app_version, and initVariable
     * also registers it in OtherMfsignArgs.
     */
    public static String APP_VERSION_CODE;

    public static String BMS_ADHOPST;

    /**
     * Must run once before any request, because it fills nearly every static field that the rest
     * of the class joins into URLs or signs with. The order matters: deviceInfo is assigned before
     * APP_VERSION_CODE is derived from it, and the two Retrofit interfaces are built last because
     * both read ServerURL. Every value comes from string resources except the interact host, which
     * is a literal.
     */
    public static void initVariable(Context context) {

        // ServerURL must be an absolute http(s) URL ending in "/". initLanmeLorApi and
        // initYunFuTongApi hand it to Retrofit's baseUrl, which throws IllegalArgumentException
        // for anything else, so a bad apihost string makes this whole method fail. Every other
        // request here also builds its URL by plain concatenation onto this value.
        ServerURL = context.getResources().getString(R.string.apihost);
        CMSURL = context.getResources().getString(R.string.cmsapihost);
        OLDCMSURL = context.getResources().getString(R.string.oldcmsapihost);

        // Each id is stored in its field first and then registered in the shared
        // AppfacUserSDK.OtherMfsignArgs under CMS_APP_ID or KEY_APP_ID. The put reads the field,
        // so the assignment has to come before it.
        Cms_App_Id = context.getResources().getString(R.string.cms_app_id);

        AppfacUserSDK.OtherMfsignArgs.put(CMS_APP_ID, Cms_App_Id);
        VALUE_App_Id = context.getResources().getString(R.string.app_id);
        AppfacUserSDK.OtherMfsignArgs.put(KEY_APP_ID, VALUE_App_Id);
        // Replaces the initial value of Sign with the signing key from resources. uploadUserHead
        // and submitMediaComment append Sign to their flattened parameter string before hashing,
        // so any signature made before this line uses the initial value.
        Sign = context.getResources().getString(R.string.httprequest_encrypt_key);
        HTTPInterfaceVersion = context.getResources().getString(R.string.http_api_version);
        // TenantId is later sent as a parameter or header by several calls. API_LANGUAGE is only
        // signed, and only when IsBirdLanguage is true.
        TenantId = context.getResources().getString(R.string.tenantid);
        API_LANGUAGE = context.getResources().getString(R.string.api_language);

        // PackageName and deviceInfo feed the ad parameters built in createAdInvokeParam.
        // deviceInfo also has to be ready before the version lookup a few lines down.
        PackageName = context.getPackageName();
        deviceInfo = DeviceInfo.getDeviceInfo(context);

        // Putting the literal first means the comparison never throws on a null value, and only
        // the exact text "1" turns a flag on; "true", "01" and " 1" all leave it false.
        // IsBirdLanguage then decides whether the language key joins the signed maps.
        OpenAfpAdv = "1".equals(context.getResources().getString(R.string.open_afp_adv));
        IsBirdLanguage = "1".equals(context.getResources().getString(R.string.is_bird_language));

        // Depends on deviceInfo assigned above; moving this line above that assignment would
        // dereference null.
        APP_VERSION_CODE = deviceInfo.getAppVersionName();
        AppfacUserSDK.OtherMfsignArgs.put(APP_VERSION, APP_VERSION_CODE);


        // The interact host is a literal assigned just before InteractDataInvoker.init() runs,
        // unlike the resource-driven hosts above, so switching environments through resources
        // leaves it unchanged.
        InteractDataInvoker.HOST = "http://interact.example:8618/";
        InteractDataInvoker.init();

        // Both builders pass ServerURL to Retrofit as the base URL, so they have to run after it
        // is loaded. Until they run, getLanmeLorApi and getYunFuTongApi return null.
        initLanmeLorApi();
        initYunFuTongApi();
    }

    /**
     * 获取首页配置。
     *
     * @param appConfig
     * @param back
     */
    public static void getServerAppConfig(Context activity, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable appConfig) {
        // client is put before the branch, but only the OpenAfpAdv branch passes requestParams to
        // getNetData. The other branch calls the overload without parameters, so with the flag off
        // the request carries no client value at all. Both branches use the same URL.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams requestParams = new RequestParamsX();
        requestParams.put(CLIENT, ClientFlag);
        String url = "";

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
            url = ServerURL + "api/configuration";
            hTTPClient.getNetData(back, url, appConfig, requestParams);
        } else {
            url = ServerURL + "api/configuration";
            hTTPClient.getNetData(back, url, appConfig);
        }

    }

    /**
     * 按照目录ID获取文章列表.
     *
     * @param catalog_id 频道ID.
     * @param page       页码。
     * @param pagesize   每一页的记录条数。
     * @param zc_catid   招财猫栏目id
     * @param back       回调类.
     * @param article    要加载的实体类
     */
    public static void getArticleListById(String catalog_id, int page, int pagesize, String zc_catid, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable article) {
        // The path is first built without a host and prefixed with ServerURL just before sending,
        // which is why ServerURL has to end in "/". page and perPage go out as decimal strings;
        // for example page 2 and pagesize 20 give page=2 and perPage=20.
        String url = "api/content/list/" + catalog_id;
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagesize));
        // TextUtils.isEmpty is true for both null and "", so a missing zc_catid leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(zc_catid))
            requestParams.put("zc_catid", zc_catid);

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, article, requestParams);
    }


    /**
     * Unlike most calls here, the host comes from the caller and the path is appended with a
     * leading slash, so url should not end in "/" or the result contains "//". The tenant id is
     * also taken from the argument rather than from TenantId.
     */
    public static void getHotRank(String tenantId, String url, int page, int size, String uid, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable hotRank) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("tenantId", tenantId);
        requestParams.put("page", String.valueOf(page));
        requestParams.put("size", String.valueOf(size));

        HTTPClient hTTPClient = new HTTPClient();
        url = url + "/api/tipoff/getHotRank";
        hTTPClient.getNetData(back, url, hotRank, requestParams);
    }

    /**
     * The page size goes out under perPage as a decimal string. No client flag is added, whatever
     * OpenAfpAdv says.
     */
    public static void getRankList(int page, int pagaSize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable rankList) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagaSize));

        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/content/tip-off/rank";
        hTTPClient.getNetData(back, url, rankList, requestParams);
    }


    public static void getCMSArticleListById(String tags, String keyWords, int page, String userId, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable article) {
        RequestParams requestParams = new RequestParamsX();
        // Null or empty tags and keyWords are turned into "", so both keys are always present.
        // user_id, by contrast, is left out when it is empty.
        tags = TextUtils.isEmpty(tags) ? "" : tags;
        keyWords = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        requestParams.put("tags", tags);
        requestParams.put("key_words", keyWords);
        if (!TextUtils.isEmpty(userId)) {
            requestParams.put("user_id", userId);
        }
        // page is put as an int here, while most other list calls in this class convert it with
        // String.valueOf first.
        requestParams.put("page", page);
        if (OpenAfpAdv) {
            requestParams.put("client", "android");
        }
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "/api/content/smart-recommend";
        hTTPClient.getNetData(back, url, article, requestParams);
    }

    /*查询收藏状态*/
    public static void getCollectionState(int source, long source_id, String user_id, final LoadNetworkBack<String> back) {
        // user_id is joined into the path without checks, and Java string concatenation turns a
        // null user_id into the text "null" inside the URL. The result comes back as a raw String,
        // because this getNetData overload takes no parse target.
        RequestParams params = new RequestParamsX();
        String url = "/api/collection/" + user_id + "/is-collection";
        params.put("source", source);
        params.put("source_id", source_id);
        if (OpenAfpAdv) {
            params.put(CLIENT, ClientFlag);
        }
        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, params);
    }


    /*收藏*/
    public static void toCollection(int source, int source_id, String summary, String title, String type, String url, String logo, String user_id, final LoadNetworkBack<String> back) {
        // user_id becomes the last path segment, and the collected item's fields are sent as
        // parameters through getNetDataPost. back receives the raw response String.
        String urls = "api/collection/" + user_id;
        RequestParams requestParams = new RequestParamsX();

        requestParams.put("source", source);
        requestParams.put("source_id", source_id);
        requestParams.put("summary", summary);
        requestParams.put("title", title);
        requestParams.put("type", type);
        requestParams.put("url", url);
        requestParams.put("logo", logo);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        urls = ServerURL + urls;
        hTTPClient.getNetDataPost(back, urls, requestParams);
    }


    /*取消收藏*/
    public static void cancelCollection(String _method, int source_id, int userId, final LoadNetworkBack<String> back) {
        // The verb override travels as the _method parameter, so the caller decides which
        // operation this POST stands for. userId is joined into the path the same way toCollection
        // joins user_id.
        String urls = "api/collection/" + userId;
        RequestParams requestParams = new RequestParamsX();

        requestParams.put("_method", _method);
        requestParams.put("user_id", source_id);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        urls = ServerURL + urls;
        hTTPClient.getNetDataPost(back, urls, requestParams);
    }


    /*新文章详情*/
    public static void getCMSArticleDetailById(long articleId, final LoadNetworkBack<String> back) {
        // The host is looked up at call time from the server config that AppFactoryGlobalConfig
        // returns for the current application, not from ServerURL, so it follows that config
        // rather than the resources. TenantId travels as a header here, not as a parameter.
        RequestParams requestParams = new RequestParamsX();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("tenantId", TenantId);
        requestParams.put("articleId", articleId);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.addHeader(headerMap);
        String url = "";
        url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).spider_cms + "/api/article/getMyArticleDetail";
        hTTPClient.getNetData(back, url, requestParams);
    }

    /*新视频详情*/
    public static void getCMSVideoDetail(String provider_id, String provider_asset_id, final LoadNetworkBack<String> back) {
        // Uses the same config-driven spider_cms host as getCMSArticleDetailById, but sends
        // TenantId as a request parameter instead of a header.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("providerId", provider_id);
        requestParams.put("providerAssetId", provider_asset_id);
        requestParams.put("tenantId", TenantId);

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }
        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).spider_cms + "/api/hkkpprogram/getPlayUrl";
        hTTPClient.getNetData(back, url, requestParams);
    }

    /*推荐位列*/
    public static void getRecommendPageList(String catalogId, String tags, String type, final LoadNetworkBack<String> back) {
        // Uses the spider_cms host like the two detail calls above, but sends through
        // getNetDataPost.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("catalogId", catalogId);
        requestParams.put("tags", tags);
        requestParams.put("type", type);

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }
        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).spider_cms + "/api/hkkpprogram/getRecommendPageList";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /*新阅读数接口*/
    public static void getReadCountCMS(String articleId, String type, final LoadNetworkBack<String> back) {
        // Targets the new_cms host from the server config rather than spider_cms or ServerURL.
        // articleId goes out as article_id together with TenantId and type.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("tenantId", TenantId);
        requestParams.put("article_id", articleId);
        requestParams.put("type", type);

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }
        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).new_cms + "/api/content/read";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /**
     * 按照第一次点击文章列表项的时候，调用。进行加入文章阅读记录。
     *
     * @param article_id 文章id
     * @param uid        用户id。
     * @param token      令牌。
     * @param back       回调类
     * @param article    要加载的实体类
     */
    public static void getArticleByIdWithUid(String article_id, String uid, String token,
                                             int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable article) {
        // Sends the same keys as getArticleById: reading fixed at "0", page and perPage as
        // strings, and client only when OpenAfpAdv is true. The article id is the last path
        // segment.
        String url = "api/content/show/" + article_id;
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("reading", "0");
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagesize));

        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, article, requestParams);
    }

    /**
     * 根据文章列表项，加载视频列表。
     *
     * @param article_id
     * @param page
     * @param pagesize
     * @param back
     * @param article
     */
    public static void getShanShiPinVideos(String article_id, int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable article) {
        // Same show path plus a style suffix. Only paging is sent, and no client flag is added
        // even when OpenAfpAdv is true.
        String url = "api/content/show/" + article_id + "/style";
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagesize));

        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, article, requestParams);
    }

    /**
     * 按照第一次点击文章列表项的时候，调用。进行加入文章阅读记录。
     *
     * @param article_id 文章id
     * @param uid        用户id。
     * @param token      令牌。
     * @param back       回调类
     * @param article    要加载的实体类
     */
    public static void getArticleById(String article_id, String uid, String token,
                                      int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable article) {
        // Builds the same request as the getArticleByIdWithUid overload that takes uid and token:
        // identical keys and values, only put in a different order.
        String url = "api/content/show/" + article_id;
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("reading", "0");
        requestParams.put("perPage", String.valueOf(pagesize));
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }
        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, article, requestParams);
    }


    /**
     * 喜欢或者不喜欢文章, xutils 请求；回调为空时同步请求。
     */
    public static <T> String getArticleSupport(String article_id, String uid, int type, RequestCallBack<T> param) {
        // Delegates with ismany set to 0, so callers of this overload always send ismany=0.
        return getArticleSupport(article_id, uid, type, 0, param);
    }

    /**
     * 喜欢或者不喜欢文章, xutils 请求；回调为空时同步请求。
     */
    public static <T> String getArticleSupport(String article_id, String uid, int type, int ismany, RequestCallBack<T> param) {
        // 创建HttpUtils对象
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        // Connect and socket timeouts of 10000 ms, i.e. 10 seconds each, set on a new client for
        // every call.
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);

        XUtilsRequestParams params = new XUtilsRequestParams();
        // Every value goes into the query string of a GET; the numbers are turned into text with
        // "" + n, so ismany 0 becomes "0".
        String url = ServerURL + "api/content/support";
        params.addQueryStringParameter("article_id", article_id);
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("ismany", "" + ismany);
        params.addQueryStringParameter("type", "" + type);

        // A null callback selects the blocking sendSync path, and its body text is returned. With
        // a callback the request is handed off and the method returns null. Callers of the
        // blocking form must stay off the Android main thread and treat null as failure, because
        // any exception is only printed.
        try {
            if (param == null) {
                return httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, params).readString();
            } else {
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据栏目名称，加载推荐列表。
     *
     * @param catalogName   栏目名称
     * @param recommendNum  推荐条数。
     * @param back          回调类.
     * @param recommendList 要加载的实体类
     */
    public static void getRecommendList(String catalogName, int recommendNum,
                                        final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable recommendList) {

        // Uses a fixed literal host instead of ServerURL or the server config, so neither
        // resources nor config change where this goes. recommendNum is sent as an int and TenantId
        // as loaded by initVariable.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("catalogName", catalogName);
        requestParams.put("recommendNum", recommendNum);
        requestParams.put("tenantId", TenantId);


        HTTPClient hTTPClient = new HTTPClient();
        String url = "http://cmsback.example/" + "api/hkkpprogram/getRecommendList";
        hTTPClient.getNetData(back, url, recommendList, requestParams);
    }

    /**
     * 用于判断用户是否关注某一自媒体，xutils 请求；回调为空时同步请求。
     */
    public static <T> String judgeSpiderAttention(String access_token, String spider_id, String spider_list, RequestCallBack<T> param) {
        // 创建HttpUtils对象
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        // Same blocking-or-async rule as getArticleSupport: with a null callback the body comes
        // back from sendSync, otherwise the method returns null.
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);

        XUtilsRequestParams params = new XUtilsRequestParams();
        String url = ServerURL + "api/spider/judge-attention-number";
        params.addQueryStringParameter("access_token", access_token);
        params.addQueryStringParameter("spider_id", spider_id);
        // The "" + prefix turns a null spider_list into the text "null" instead of leaving the key
        // out.
        params.addQueryStringParameter("spider_list", "" + spider_list);

        try {
            if (param == null) {
                return httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, params).readString();
            } else {
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取天气详情。
     *
     * @param lat
     * @param lon
     * @param style 1：经纬度 2：ip
     * @param back  回调类。
     */
    public static void getWeather(String lat, String lon, String style, String source, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable weather) {
        // default is derived: it is 1 when either coordinate is null or empty, and 0 otherwise.
        // For example lat "30.2" with lon "" sends default=1, while two non-empty coordinates send
        // default=0. The coordinates themselves are still put as given.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("lat", lat);
        requestParams.put("lon", lon);
        requestParams.put("default", TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) ? 1 : 0);
        requestParams.put("style", style);
        requestParams.put("source", source);

        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/weather";
        hTTPClient.getNetData(back, url, weather, requestParams);
    }

    /**
     * 按照频道ID进行读取照片列表的数据集。
     *
     * @param catalog_id    频道ID。也就是文章列表项传递过来的id。
     * @param navigate_id   子文章的频道id。也就是点击某个子文章列表项传递出来的id。
     * @param back          回调类。
     * @param page          页码。
     * @param pagesize      每一页的记录条数。
     * @param picturesnames 图片列表展现的实体类。
     */
    public static void getArticleByIdWithUid(String catalog_id, String navigate_id, int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable picturesnames) {
        // Differs from the other getArticleByIdWithUid overload in three ways: navigate_id is sent
        // only when it is non-empty and OpenAfpAdv is true, reading and perPage go as ints while
        // page is a string, and no client flag is added.
        String url = "api/content/show/" + catalog_id;
        RequestParams requestParams = new RequestParamsX();
        if (!TextUtils.isEmpty(navigate_id) && OpenAfpAdv) {
            requestParams.put("navigate_id", navigate_id);
        }
        requestParams.put("reading", 0);
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", pagesize);


        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, picturesnames, requestParams);
    }


    /**
     * 按照第一次点击文章列表项的时候，调用。进行加入文章阅读记录。xutils 同步请求。
     *
     * @param article_id 文章id
     */
    public static String sysGetArticleByIdWithUid(String article_id, String navigate_id, String uid,
                                                  int page, int pagesize) {
        // Blocking read that returns the body text or null; it must not run on the Android main
        // thread.
        String url = "api/content/show/" + article_id;
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        // Zero cache size and zero expiries on a new client for each call, so this read is not set
        // up to reuse an earlier stored response.
        httpUtils.configHttpCacheSize(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

        XUtilsRequestParams params = new XUtilsRequestParams();
        url = ServerURL + url;
        // navigate_id needs both a non-empty value and OpenAfpAdv, the same rule as the callback
        // overload. client is added separately further down when the flag is on.
        if (!TextUtils.isEmpty(navigate_id) && OpenAfpAdv) {
            params.addQueryStringParameter("navigate_id", navigate_id);
        }
        params.addQueryStringParameter("reading", "0");

        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("perPage", String.valueOf(pagesize));

        if (OpenAfpAdv) {
            params.addQueryStringParameter(CLIENT, ClientFlag);
        }

        // Any exception is swallowed without logging, so null is the only failure signal the
        // caller gets.
        try {
            return httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, params).readString();
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 按照专题ID读取。
     *
     * @param topic_id   专题ID
     * @param page       页码。
     * @param pagesize   每一页的记录条数。
     * @param back       回调类.
     * @param topicdetal 要加载的实体类
     */
    public static void getTopicDetailById(String topic_id, int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable topicdetal) {
        // The topic id is a path segment; only page and perPage are sent, as strings.
        String url = "api/content/special/" + topic_id;
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagesize));


        HTTPClient hTTPClient = new HTTPClient();
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, topicdetal, requestParams);
    }


    /**
     * 注册后，输入邀请码.
     *
     * @param token           密钥
     * @param user_id         用户ID
     * @param invitation_code 邀请码
     * @param back            回调类
     */
    public static void invitationCode(String token, String user_id, String invitation_code,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable uploadId) {

        // postData takes its arguments as (url, params, back, target), while getNetData takes
        // (back, url, target, params); keep the two orders apart when adding calls.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("token", token);
        requestParams.put("user_id", user_id);
        requestParams.put("invitation_code", invitation_code);

        String url = ServerURL + "api/member/invitation-code";
        new HTTPClient().postData(url, requestParams, back, uploadId);
    }


    /**
     * 请求邀请记录
     *
     * @param token   密钥
     * @param user_id 用户ID
     * @param back    回调函数
     * @param result  对象
     */
    public static void getInviteLog(String token, String user_id, int page, int perpage, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // The user id goes out under uid here, although the neighbouring member calls use user_id.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("token", token);
        requestParams.put("uid", user_id);
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(perpage));

        String url = ServerURL + "api/member/invite-log";
        new HTTPClient().getNetData(back, url, result, requestParams);
    }


    /**
     * 删除第三方绑定
     *
     * @param token   密钥
     * @param user_id 用户ID
     * @param openid  平台uuid
     * @param back    回调
     * @param result  实体类对象
     */
    public static void deleteOutward(String token, String user_id, String openid,
                                     final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // Removes a third-party binding through postData; token, user_id and openid are all put
        // unconditionally.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("token", token);
        requestParams.put("user_id", user_id);
        requestParams.put("openid", openid);

        String url = ServerURL + "api/outward-delete";
        new HTTPClient().postData(url, requestParams, back, result);
    }


    /**
     * 第三方绑定系统用户
     *
     * @param token    密钥
     * @param user_id  用户ID
     * @param openid   第三方平台
     * @param nickname 昵称
     * @param platform 平台
     * @param avatar   头像
     * @param city     城市
     * @param country  国家
     * @param language 语言
     * @param province 省份
     * @param sex      性别
     * @param back     回调函数
     * @param uploadId 实体类
     */
    public static void bindOutward(String token, String user_id, String openid, String nickname, String platform, String avatar, String city, String country, String language, String province, String sex,
                                   final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable uploadId) {

        // nickname, openid, platform, token and user_id are always sent. Each of the six profile
        // fields is added only when it is non-empty, so a null avatar just leaves that key out.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("nickname", nickname);
        requestParams.put("openid", openid);
        requestParams.put("platform", platform);
        requestParams.put("token", token);
        requestParams.put("user_id", user_id);
        if (!TextUtils.isEmpty(avatar))
            requestParams.put("avatar", avatar);
        if (!TextUtils.isEmpty(city))
            requestParams.put("city", city);
        if (!TextUtils.isEmpty(country))
            requestParams.put("country", country);
        if (!TextUtils.isEmpty(language))
            requestParams.put("language", language);
        if (!TextUtils.isEmpty(province))
            requestParams.put("province", province);
        if (!TextUtils.isEmpty(sex))
            requestParams.put("sex", sex);

        String url = ServerURL + "api/member/bind-other";
        new HTTPClient().postData(url, requestParams, back, uploadId);
    }


    /**
     * 查看第三方绑定
     *
     * @param token   密钥
     * @param user_id 用户ID
     * @param back    回调函数
     * @param list    实体类
     */
    public static void getOutwardList(String token, String user_id,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable list) {

        // Sent through postData even though it only reads the list of bindings.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("token", token);
        requestParams.put("user_id", user_id);

        String url = ServerURL + "api/outward-list";
        new HTTPClient().postData(url, requestParams, back, list);
    }


    /**
     * 核对手机验证码是否有效
     *
     * @param mobile   手机号码
     * @param type     验证码类型：1注册，2忘记密码，3手机变更；4第三方绑定手机号时；5快捷登录/注册
     * @param verify   验证码
     * @param back     回调函数
     * @param uploadId 实体类
     */
    public static void checkMobileCaptcha(String mobile, String type, String verify,
                                          final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable uploadId) {
        // type is a string code like the MobileCaptchaType constants. This check goes through
        // getNetData, while most other account calls post.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("mobile", mobile);//手机号
        requestParams.put("type", type);//类别
        requestParams.put("verify", verify);//验证码

        String url = ServerURL + "api/check-verify";
        new HTTPClient().getNetData(back, url, uploadId, requestParams);
    }


    /**
     * 获取手机验证码
     *
     * @param mobile 手机号码
     * @param type   类别：1注册，2忘记密码，3手机变更；4第三方绑定手机号时；5快捷登录/注册
     * @param back   回调函数
     * @param list   实体类
     */
    public static void getMobileCaptcha(String mobile, String type,
                                        final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable list) {
        // Asks for a code for mobile; type says which flow the code is for, following the javadoc
        // list.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("mobile", mobile);//手机号
        requestParams.put("type", type);//类别
        String url = ServerURL + "api/mobile-verify";
        new HTTPClient().getNetData(back, url, list, requestParams);
    }


    /**
     * 获取图形验证码
     *
     * @param device4SeverInfo
     * @param back
     * @param bib_info
     */
    public static void getPictureCaptcha(DeviceInfo.Device4SeverInfo device4SeverInfo,
                                         final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable bib_info) {
        // device4SeverInfo is dereferenced at once, so a null argument throws NullPointerException
        // before any request. device_flag is the only parameter.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("device_flag", device4SeverInfo.device_flag);
        String url = ServerURL + "api/img-verify";
        new HTTPClient().getNetData(back, url, bib_info, requestParams);
    }

    /**
     * 校验图形验证码
     *
     * @param verify
     * @param device4SeverInfo
     * @param back
     * @param bib_info
     */
    public static void checkPictureCaptcha(String verify, DeviceInfo.Device4SeverInfo device4SeverInfo,
                                           final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable bib_info) {
        // Posts to the same path that getPictureCaptcha reads, with the same device_flag key plus
        // verify.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("device_flag", device4SeverInfo.device_flag);
        requestParams.put("verify", verify);
        String url = ServerURL + "api/img-verify";
        new HTTPClient().postData(url, requestParams, back, bib_info);
    }

    /**
     * 注册
     *
     * @param platform
     * @param mobile
     * @param verify           验证码
     * @param nickname
     * @param password
     * @param device4SeverInfo
     * @param invitation_code
     * @param back
     * @param list
     */
    public static void signUp(String platform, String mobile, String verify, String nickname, String password,
                              DeviceInfo.Device4SeverInfo device4SeverInfo, String invitation_code,
                              final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable list) {

        // Five fields are always sent, device_flag comes from device4SeverInfo, and
        // invitation_code is added only when it is non-empty.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("platform", platform);
        requestParams.put("mobile", mobile);
        requestParams.put("nickname", nickname);
        requestParams.put("password", password);
        requestParams.put("verify", verify);//验证码

        requestParams.put("device_flag", device4SeverInfo.device_flag);//设备独一标志
        if (!TextUtils.isEmpty(invitation_code))
            requestParams.put("invitation_code", invitation_code);//邀请码

        String url = ServerURL + "api/register";
        new HTTPClient().postData(url, requestParams, back, list);
    }


    /**
     * 登录
     *
     * @param mobile           手机号
     * @param platform         平台
     * @param password         密码
     * @param app_version      app版本号
     * @param nickname         昵称
     * @param avatar           头像
     * @param device4SeverInfo 设备信息
     * @param back             回调函数
     * @param list             实体类
     */
    public static void signIn(String mobile, String platform, String password,
                              String app_version, String nickname, String avatar,
                              DeviceInfo.Device4SeverInfo device4SeverInfo,
                              final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable list) {

        // Every value is put as given, nickname and avatar included. device_type goes through
        // String.valueOf, so it is sent as text whatever its declared type is.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("mobile", mobile);//手机号码或者邮箱
        requestParams.put("nickname", nickname);//昵称
        requestParams.put("avatar", avatar);//头像
        requestParams.put("platform", platform);//平台
        requestParams.put("password", password);//密码
        requestParams.put("app_version", app_version);
        requestParams.put("device_model", device4SeverInfo.device_model);//设备型号
        requestParams.put("device_flag", device4SeverInfo.device_flag);//设备独一标志
        requestParams.put("device_type", String.valueOf(device4SeverInfo.device_type));//设备类型 iphone/pad，android
        // 2 表示 android 系统
        requestParams.put("system_name", String.valueOf(2));
        requestParams.put("system_version", device4SeverInfo.system_version);
        String url = ServerURL + "api/login";
        new HTTPClient().postData(url, requestParams, back, list);
    }


    /**
     * 上传头像
     */
    public static void uploadUserHead(String user_id, String token, String headPicFilePath, String app_version,
                                      DeviceInfo.Device4SeverInfo device4SeverInfo, RequestCallBack<String> param) {
        // 创建HttpUtils对象
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        // Same 10000 ms timeouts as getArticleSupport.
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);

        XUtilsRequestParams params = new XUtilsRequestParams();
        // The signature map holds the user fields, the device model and the app identifiers loaded
        // by initVariable. language joins only when IsBirdLanguage is true, so the signed set
        // changes with that flag.
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("user_id", user_id);
        signMap.put("token", token);

        signMap.put("app_version", app_version);
        signMap.put("device_model", device4SeverInfo.device_model);
        signMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
        signMap.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
        signMap.put("app_id", DataInvokeUtil.VALUE_App_Id);
        signMap.put("tenantid", DataInvokeUtil.TenantId);
        signMap.put("client", DataInvokeUtil.ClientFlag);

        if (DataInvokeUtil.IsBirdLanguage) {
            signMap.put("language", DataInvokeUtil.API_LANGUAGE);
        }
        // sign is computed before it is added to the map. The map goes through StringSort.sortMap
        // and getMapSortKeyValue into one string, Sign is appended, and the result is hashed with
        // Md5Encryption.md5. A key put after this line would still be sent but would not be
        // covered by the signature.
        signMap.put("sign", Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(signMap)) + DataInvokeUtil.Sign));

        // Every entry, sign included, goes into the query string; only the avatar file goes into
        // the body.
        for (Map.Entry<String, String> pairs : signMap.entrySet()) {
            params.addQueryStringParameter(pairs.getKey(), pairs.getValue());
        }

        // If adding the file fails, the error is printed and the request is still sent, without
        // the avatar part.
        try {
            params.addBodyParameter("avatar", new File(headPicFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ServerURL + "api/avatar";

        // With a null callback nothing is sent at all; there is no blocking fallback here. An
        // exception thrown while sending reaches the callback wrapped in an HttpException.
        if (param != null) {
            try {
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, param);
            } catch (Exception e) {
                if (param != null)
                    param.onFailure(new HttpException(e), e.getMessage());
            }
        }
    }


    /**
     * 获取相关视频列表数据
     *
     * @param video_id  视频ID
     * @param pagesize  每页返回视频的条数
     * @param back      回调函数
     * @param videolist 视频实体类
     */
    public static void getRelativeVideoList(String video_id, int pagesize,
                                            final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable videolist) {

        // perPage is put as an int, and the video id is the last path segment.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("perPage", pagesize);
        String url = ServerURL + "api/content/recommend-video/" + video_id;
        hTTPClient.getNetData(back, url, videolist, params);
    }


    /**
     * 根据当前正在直播的视频列表（虚拟直播），获得对应的节目列表数据
     *
     * @param video_id    视频ID
     * @param back        回调函数
     * @param ProgramList 节目列表实体类
     */
    public static void getLiveVideoProgramList(String video_id,
                                               final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable ProgramList) {
        // Passes a null date, which the other overload treats as empty, so the request goes out
        // without parameters.
        getLiveVideoProgramList(video_id, null, back, ProgramList);
    }


    /**
     * 根据当前正在直播的视频列表（虚拟直播），获得对应的节目列表数据
     *
     * @param video_id    视频ID
     * @param back        回调函数
     * @param ProgramList 节目列表实体类
     */
    public static void getLiveVideoProgramList(String video_id, String date,
                                               final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable ProgramList) {

        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/content/playbill/" + video_id;

        // TextUtils.isEmpty covers both null and "", so either value picks the parameterless
        // getNetData overload; only a real date adds the date key.
        if (TextUtils.isEmpty(date)) {
            hTTPClient.getNetData(back, url, ProgramList);
        } else {
            RequestParamsX params = new RequestParamsX();
            params.put("date", date);
            hTTPClient.getNetData(back, url, ProgramList, params);
        }


    }

    /**
     * 根据当前正在直播的视频列表（虚拟直播），条数和前后时间得对应的节目列表数据
     *
     * @param video_id    视频ID
     * @param before_days 前几天
     * @param next_days   后几天
     * @param back        回调函数
     * @param ProgramList 节目列表实体类
     */
    public static void getLiveVideoProgramListByDays(String video_id, int before_days, int next_days,
                                                     final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable ProgramList) {

        // Same playbill path as getLiveVideoProgramList, but with a window of before_days and
        // next_days as ints instead of a single date.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/content/playbill/" + video_id;
        RequestParamsX params = new RequestParamsX();
        params.put("before_days", before_days);
        params.put("next_days", next_days);
        hTTPClient.getNetData(back, url, ProgramList, params);

    }

    /**
     * 获取h5的配置链接列表
     *
     * @param back            回调函数
     * @param linkGroupConfig
     */
    public static void getH5LinkList(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable linkGroupConfig) {

        // Same path and getNetData overload as otherinterface; no parameters are sent.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/other-interface";
        hTTPClient.getNetData(back, url, linkGroupConfig);

    }

    /**
     * 获取免责申明
     *
     * @param back       回调函数
     * @param statements
     */
    public static void getDeclared(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable statements) {

        // No parameters; the response is parsed into statements.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/about/statement";
        hTTPClient.getNetData(back, url, statements);

    }


    /**
     * 获隐私政策和用户协议
     *
     * @param back   回调函数
     * @param result 数据
     */
    public static void getPrivacyPolicy(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // No parameters, like getDeclared; the response is parsed into result.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "/api/about/privacy-policy";
        hTTPClient.getNetData(back, url, result);

    }

    /**
     * 获取应用简介
     *
     * @param back       回调函数
     * @param statements
     */
    public static void getAppIntroduce(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable statements) {

        // No parameters; the response is parsed into statements.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/about/slogan";
        hTTPClient.getNetData(back, url, statements);

    }


    /**
     * 获取评论列表
     *
     * @param type       类型（1文章、2视频、3社团话题、4政务话题、5频道）
     * @param object_id  指定内容id
     * @param page       当前分页
     * @param uid        用户ID
     * @param back       回调函数
     * @param comLst_prt 评论列表对象
     */
    public static void getCommentList(int type, String object_id, int page, String uid,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable comLst_prt) {
        // uid is optional and left out when empty. type is sent as text, so 2 becomes "2".
        String url = "api/comment/" + object_id;
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        params.put("type", "" + type);
        params.put("page", String.valueOf(page));
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, comLst_prt, params);
    }


    /**
     * 发表评论
     * 正文 type object_id content anonymous_flag
     * 未登录下 avatar nickname device_id phone_type
     *
     * @param type             评论类型
     * @param avatar           头像地址(用户未登录时)
     * @param nickname         昵称(用户未登录时)
     * @param object_id        内容id
     * @param uid              用户id
     * @param content          回复内容
     * @param anonymous_flag   是否以匿名方式评论，1是匿名，0不是
     * @param area_grade       分权中心的区域id
     * @param location         坐标
     * @param device4SeverInfo device_flag设备标志  device_model设备型号
     * @param back             回调函数
     * @param comLst_prt       实体类对象
     */
    public static void submitComment(int type, String avatar, String nickname, String object_id,
                                     String uid, String content, int anonymous_flag, String area_grade,
                                     String latandlon, String location,
                                     DeviceInfo.Device4SeverInfo device4SeverInfo, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable comLst_prt) {

        // object_id is sent under the key id. area_grade, latandlon and location are skipped only
        // when null, so an empty string is still sent. avatar and nickname are always put.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("id", object_id);
        params.put("uid", uid);
        params.put("type", "" + type);
        params.put("content", content);
        params.put("anonymous_flag", "" + anonymous_flag);
        if (area_grade != null) {
            params.put("area_grade", area_grade);
        }
        if (latandlon != null) {
            params.put("latandlon", latandlon);//经纬度
        }
        if (location != null) {
            params.put("location", location);//地址
        }
        // device4SeverInfo is dereferenced here, so it must be non-null even for a logged-in user.
        params.put("device_id", device4SeverInfo.device_flag);
        params.put("phone_type", device4SeverInfo.device_model);

        String url = ServerURL + "api/comment";
        hTTPClient.postData(url, params, back, comLst_prt);
    }


    /**
     * 发表带有媒体文件的评论
     *
     * @param avatar           头像地址(用户未登录时)
     * @param nickname         昵称(用户未登录时)
     * @param object_id        内容id
     * @param uid              用户id
     * @param content          回复内容
     * @param anonymous_flag   是否以匿名方式评论，1是匿名，0不是
     * @param latandlon        经纬度
     * @param location         坐标
     * @param device4SeverInfo device_flag设备标志  device_model设备型号
     * @param callback
     */
    public static void submitMediaComment(String avatar, String nickname, String object_id,
                                          String uid, String content, File file, int anonymous_flag,
                                          String area_grade, String latandlon, String location,
                                          DeviceInfo.Device4SeverInfo device4SeverInfo, Callback.CommonCallback<? extends Object> callback) {

        // Unlike submitComment, this builds an xUtils3 multipart request and signs its own
        // parameters. The file part is added only when file is non-null.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
        if (file != null)
            params.addBodyParameter("file", file);

        // The SSL socket factory comes from SSLSocketClient, the same source the OkHttp builders
        // below use.
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());// 设置ssl

        params.setMultipart(true);
        // Caching is turned off with a max age of 0, and connect and read timeouts are 10000 ms
        // each.
        params.setCacheMaxAge(0);
        params.setConnectTimeout(10000);
        params.setReadTimeout(10000);

        // A LinkedHashMap keeps insertion order for the query string built from it further down:
        // the app identifiers first, then the comment fields, then sign.
        Map<String, String> signMap = new LinkedHashMap<>();
        signMap.put(TENANTID, TenantId);
        signMap.put(API_VERSION, HTTPInterfaceVersion);
        signMap.put(APP_VERSION, APP_VERSION_CODE);
        signMap.put(CMS_APP_ID, Cms_App_Id);
        signMap.put(KEY_APP_ID, VALUE_App_Id);
        signMap.put(CLIENT, ClientFlag);

        signMap.put("avatar", avatar);
        signMap.put("nickname", nickname);
        signMap.put("id", object_id);
        signMap.put("uid", uid);
        signMap.put("content", content);
        signMap.put("anonymous_flag", "" + anonymous_flag);
        // area_grade and latandlon need a non-empty value here, while location only needs to be
        // non-null, so an empty location is signed and sent but an empty area_grade is not.
        if (!TextUtils.isEmpty(area_grade)) {
            signMap.put("area_grade", area_grade);
        }
        if (!TextUtils.isEmpty(latandlon)) {
            signMap.put("latandlon", latandlon);//经纬度
        }
        if (location != null) {
            signMap.put("location", location);//地址
        }

        signMap.put("device_id", device4SeverInfo.device_flag);
        signMap.put("phone_type", device4SeverInfo.device_model);

        // language is signed only when IsBirdLanguage is true, the same rule uploadUserHead uses.
        if (IsBirdLanguage) {
            signMap.put(LANGUAGE, API_LANGUAGE);
        }

        // sign covers every entry put so far and is added last, built the same way as in
        // uploadUserHead.
        signMap.put(SIGN, Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(signMap)) + Sign));

        // All text fields, sign included, go into the query string; only the file travels in the
        // multipart body.
        for (Map.Entry<String, String> pairs : signMap.entrySet()) {
            params.addQueryStringParameter(pairs.getKey(), pairs.getValue());
        }

        // Same comment endpoint on ServerURL as submitComment.
        String url = ServerURL + "api/comment";
        params.setUri(url);
        x.http().post(params, callback);
    }


    /**
     * 获取某用户的所有评论列表
     *
     * @param uid        用户ID
     * @param page       当前分页
     * @param back       回调函数
     * @param comLst_prt 评论列表对象
     */
    public static void user_comment(String uid, int page,
                                    final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable comLst_prt) {

        // Lists comments by uid; page is a decimal string.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        String url = ServerURL + "api/comment/user-comment";
        hTTPClient.getNetData(back, url, comLst_prt, params);
    }


    /**
     * 点赞
     *
     * @param id         评论id
     * @param uid        用户ID
     * @param back       回调函数
     * @param comLst_prt 评论列表对象
     */
    public static void upvote_comment(String id, String object_id, String uid,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable comLst_prt) {

        // String.valueOf with a String argument resolves to valueOf(Object), so a null id or
        // object_id is sent as the text "null".
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("uid", uid);
        params.put("commentid", String.valueOf(id));
        params.put("topicid", String.valueOf(object_id));
        String url = ServerURL + "api/comment/upvote";
        hTTPClient.postData(url, params, back, comLst_prt);
    }


    /**
     * 删除评论
     *
     * @param id         评论id
     * @param uid        评论用户id
     * @param back       回调函数
     * @param comLst_prt 评论列表对象
     */
    public static void deleteComment(String id, String uid,
                                     final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable comLst_prt) {

        // Same uid and commentid pair as upvote_comment, posted to the delete path.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("uid", uid);
        params.put("commentid", String.valueOf(id));
        String url = ServerURL + "api/comment/delete";
        hTTPClient.postData(url, params, back, comLst_prt);
    }


    /**
     * 搜索新闻
     *
     * @param query         搜索的关键字
     * @param page          当前页
     * @param pagesize      每页的条数
     * @param back          回调函数
     * @param searchArticle 实体类
     */
    public static void searchNews(String query, int page, int pagesize,
                                  final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable searchArticle) {

        // page and perPage are ints here; query is put as given.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        params.put("perPage", pagesize);
        params.put("query", query);
        String url = ServerURL + "api/content/search";
        hTTPClient.getNetData(back, url, searchArticle, params);
    }


    /**
     * 搜索三方应用
     *
     * @param name          搜索的关键字
     * @param page          当前页
     * @param pagesize      每页的条数
     * @param back          回调函数
     * @param searchArticle 实体类
     */
    public static void searchThirdApp(String name, int page, int pagesize,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable searchArticle) {

        // Same shape as searchNews, with name as the search key.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        params.put("perPage", pagesize);
        params.put("name", name);
        String url = ServerURL + "api/third_party_app/index";
        hTTPClient.getNetData(back, url, searchArticle, params);
    }


    /**
     * 获取热门搜索词
     *
     * @param source     数据源
     * @param back       回调函数
     * @param hotKeyword 数据实体类
     */
    public static void hotSearch(String source,
                                 final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable hotKeyword) {

        // The source argument is sent under the key type.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("type", source);
        String url = ServerURL + "api/content/search-hot";
        hTTPClient.getNetData(back, url, hotKeyword, params);
    }


    /**
     * 修改密码
     *
     * @param user_id                用户ID
     * @param _method                转变的方法
     * @param old_password           登录密码
     * @param token                  密钥
     * @param password               新密码
     * @param password_confirmation  确定密码
     * @param Device4SeverInfo       设备信息
     * @param back                   回调函数
     * @param AppPasswordInfoVersion 实体类对象
     */
    public static void restpsw(String user_id, String _method, String old_password, String token,
                               String password, String password_confirmation, DeviceInfo.Device4SeverInfo Device4SeverInfo,
                               final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppPasswordInfoVersion) {

        // Posts to the same path as findpsw, but this call adds user_id, _method, old_password and
        // token, which findpsw leaves out.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("user_id", user_id);//用户ID
        requestParams.put("_method", _method);//转变的方法put
        requestParams.put("old_password", old_password);//登录密码
        requestParams.put("token", token);//密钥
        requestParams.put("password", password);//密码
        requestParams.put("password_confirmation", password_confirmation);//确认密码

        String url = ServerURL + "api/password";
        new HTTPClient().postData(url, requestParams, back, AppPasswordInfoVersion);
    }


    /**
     * 修改昵称
     *
     * @param user_id          用户ID
     * @param _method          转变的方法
     * @param nickname         昵称
     * @param token            密钥
     * @param Device4SeverInfo 设备信息
     * @param back             回调函数
     * @param AppNicknameInfo  实体类对象
     */
    public static void modifynickname(String user_id, String _method, String nickname, String token, DeviceInfo.Device4SeverInfo Device4SeverInfo,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppNicknameInfo) {

        // _method carries the verb the caller supplies, as the inline comment notes; all four
        // fields are always sent.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("user_id", user_id);//用户ID
        requestParams.put("nickname", nickname);//昵称
        requestParams.put("_method", _method);//转变的方法put
        requestParams.put("token", token);//密钥

        String url = ServerURL + "/api/member/nickname";
        new HTTPClient().postData(url, requestParams, back, AppNicknameInfo);
    }


    /**
     * 修改手机绑定
     *
     * @param user_id          用户ID
     * @param mobile           电话号码
     * @param verify           验证码
     * @param token            密钥
     * @param _method          转变的方法put
     * @param Device4SeverInfo 设备信息
     * @param back             回调函数
     * @param AppNicknameInfo  实体类对象
     */
    public static void modifyphone(String user_id, String mobile, String verify, String token, String _method, DeviceInfo.Device4SeverInfo Device4SeverInfo,
                                   final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppNicknameInfo) {

        // mobile and verify are sent together with the same user_id, token and _method trio that
        // modifynickname uses.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("user_id", user_id);//用户ID
        requestParams.put("token", token);//密钥
        requestParams.put("mobile", mobile);//电话号码
        requestParams.put("verify", verify);//验证码
        requestParams.put("_method", _method);//转变的方法put
        String url = ServerURL + "api/mobile";
        new HTTPClient().postData(url, requestParams, back, AppNicknameInfo);
    }


    /**
     * 找回密码
     *
     * @param mobile                 电话号码
     * @param password               密码
     * @param password_confirmation  再次输入密码
     * @param mobile_code            验证码
     * @param Device4SeverInfo       设备信息
     * @param back                   回调
     * @param AppPasswordInfoVersion 实体类对象
     */
    public static void findpsw(String mobile, String password, String password_confirmation, String mobile_code,
                               DeviceInfo.Device4SeverInfo Device4SeverInfo,
                               final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppPasswordInfoVersion) {

        // mobile_code is sent under verify, and neither token nor user_id is included.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("mobile", mobile);//电话号码
        requestParams.put("password", password);//密码
        requestParams.put("password_confirmation", password_confirmation);//确定密码
        requestParams.put("verify", mobile_code);//验证码

        String url = ServerURL + "api/password";
        new HTTPClient().postData(url, requestParams, back, AppPasswordInfoVersion);
    }

    /**
     * 签到
     *
     * @param action       action
     * @param token        密钥
     * @param user_id      用户ID
     * @param integralType 积分类型
     * @param back         回调
     * @param IntegralInfo 实体类对象
     */
    public static void integral
    (int action, String token, String user_id, String integralType,
     final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable IntegralInfo) {
        // action is converted with String.valueOf, so 1 becomes "1"; integralType goes out as
        // integral_type.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("action", String.valueOf(action));
        params.put("user_id", user_id);
        params.put("integral_type", integralType);
        String url = ServerURL + "api/integral/sign";
        hTTPClient.postData(url, params, back, IntegralInfo);
    }


    /**
     * 获取下级频道
     *
     * @param navigateId 频道父类ID
     * @param haveOwn    have_own 参数
     * @param back       回调
     * @param NavChilren 实体类对象
     */
    public static void getNavigateChildren(String navigateId, int haveOwn,
                                           final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable NavChilren) {
        // have_own is an int; navigate_id is put as given.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("have_own", haveOwn);
        params.put("navigate_id", navigateId);
        String url = ServerURL + "api/navigate/children";
        hTTPClient.getNetData(back, url, NavChilren, params);
    }

    /**
     * 按照目录ID获取特效列表.
     *
     * @param page       页码.
     * @param perpage    每页条数.
     * @param catalogId  频道ID.
     * @param back       回调类.
     * @param SpecalList 要加载的实体类
     */
    public static void getSpecialEffect(int page, int perpage, String catalogId, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable SpecalList) {
        // The client flag is always sent here, without checking OpenAfpAdv, and page and perPage
        // are ints.
        String url = "api/content/list/" + catalogId + "/special-effect";
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("client", "android");
        params.put("page", page);
        params.put("perPage", perpage);
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, SpecalList, params);
    }


    /**
     * Same token, action and user_id keys as integral, plus isStudyContent, posted to the
     * add-integral path.
     */
    public static void addintegral(int action, String token, String user_id, String isStudyContent, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AddIntegrallInfo) {
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("action", String.valueOf(action));
        params.put("user_id", user_id);
        params.put("isStudyContent", isStudyContent);
        String url = ServerURL + "api/integral/add-integral";
        hTTPClient.postData(url, params, back, AddIntegrallInfo);
    }


    /**
     * 快速登录
     *
     * @param token    令牌。
     * @param user_id  用户id
     * @param platform 平台
     * @param back     回调类。
     * @param Info     返回数据的实体类对象
     */
    public static void refreshLoginInfo(String token, String user_id, String platform,
                                        final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // system_name is the text "android" here, whereas signIn and loginBySmsVerificationCode
        // send 2.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("platform", platform);
        params.put("system_name", "android");//（android/ios）
        String url = ServerURL + "api/renovation-login";
        hTTPClient.postData(url, params, back, Info);
    }

    /**
     * 获取反馈类型请求。
     *
     * @param back     回调类
     * @param feedBack 实体类对象
     */
    public static void feedback(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable feedBack) {
        // Parameterless read of the feedback types.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/member/feedback";
        hTTPClient.getNetData(back, url, feedBack);
    }


    /**
     * 反馈
     *
     * @param app_version    App的VERSION
     * @param category       反馈意见的类型，对应数据表中的id
     * @param content        反馈意见的内容
     * @param back           回调类
     * @param content_prt    实体类对象
     * @param system_version
     */
    public static void addfeedbackl(String app_version, int category, String content, int system_name, String system_version,
                                    String contact, String mobile, String id
            , final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable content_prt) {
        // category and system_name are sent as text. mobile, contact and the user id (argument id,
        // key user_id) are added only when non-empty.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("app_version", app_version);
        params.put("category", String.valueOf(category));
        params.put("content", content);
        params.put("system_name", String.valueOf(system_name));
        params.put("system_version", system_version);
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);//手机号码
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("user_id", id);//用户ID
        }
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        String url = ServerURL + "/api/feedback";
        hTTPClient.postData(url, params, back, content_prt);
    }


    /**
     * 分享统计
     *
     * @param article_id 内容ID
     * @param target     目标，QQ分享:qq、微信分享:weixin、朋友圈分享:moments、微博分享:webo、QQ空间:qzone、文章收藏collection、点赞support、取消点赞cancelsupport
     * @param user_id    用户id
     * @param username   用户名
     * @param back       回调类
     * @param Info       实体类对象
     */
    public static void shareStatistics(String article_id, String source, String target, String user_id, String username,
                                       final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // Posts through getNetDataPost with a parse target; all five values are put as given.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("article_id", article_id);
        params.put("source", source);
        params.put("target", target);
        params.put("user_id", user_id);
        params.put("username", username);
        String url = ServerURL + "api/statistics/share";
        hTTPClient.getNetDataPost(back, url, Info, params);
    }


    /**
     * 积分任务
     *
     * @param token             密钥
     * @param user_id           用户ID
     * @param username          用户名
     * @param integralType      积分类别
     * @param back              回调类
     * @param integralTaskLayer 实体类对象
     */
    public static void integraltask(String token, String user_id, String username, String integralType,
                                    final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable integralTaskLayer) {
        // Reads the task list with token, user_id, username and integral_type, all unconditional.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("username", username);
        params.put("integral_type", integralType);
        String url = ServerURL + "api/integral/task";
        hTTPClient.getNetData(back, url, integralTaskLayer, params);
    }

    /**
     * 积分排名列表
     *
     * @param page       当前页数
     * @param pagesize   带返回的数量
     * @param back       回调函数
     * @param LeadingPrt 实体类对象
     * @param org_id
     */
    public static void getYftRankList(int page, int pagesize, String org_id,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable LeadingPrt) {
        // org_id is added only when non-empty; page and perPage are ints.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        params.put("perPage", pagesize);
        if (!TextUtils.isEmpty(org_id))
            params.put("org_id", org_id);
        String url = ServerURL + "api/integral/ranking";
        hTTPClient.getNetData(back, url, LeadingPrt, params);
    }


    /*积分列表*/
    public static void integralList(String token, String userId, String integralType, int page, int perpage,
                                    final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // page and perpage are converted with "" +, so 3 becomes "3".
        HTTPClient hc = new HTTPClient();
        RequestParamsX paramsX = new RequestParamsX();
        paramsX.put("token", token);
        paramsX.put("user_id", userId);
        paramsX.put("integral_type", integralType);
        paramsX.put("page", "" + page);
        paramsX.put("perPage", "" + perpage);
        String url = ServerURL + "api/integral/list";
        hc.getNetData(back, url, param, paramsX);
    }


    /**
     * day, user_id and integral_type are all put as given.
     */
    public static void integralSignStatus(String day, String userId, String integralType,
                                          final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        HTTPClient hc = new HTTPClient();
        RequestParamsX paramsX = new RequestParamsX();
        paramsX.put("day", day);
        paramsX.put("user_id", userId);
        paramsX.put("integral_type", integralType);
        String url = ServerURL + "api/integral/sign-status";
        hc.getNetData(back, url, param, paramsX);
    }

    /**
     * 获取配置好的H5链接
     */
    public static void otherinterface(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable otherinterface) {
        // Same path and getNetData overload as getH5LinkList.
        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/other-interface";
        hTTPClient.getNetData(back, url, otherinterface);
    }


    /**
     * 第三方登录
     * avatar    用户的头像图片地址（必填，如上述指明的字段没有值可传递空字符串）
     * platform    每个小分享的平台，请传递字符串，可能的值为: wx:微信；wb:微博；qq:QQ；yx:易信
     * openid    用户标识，由分享平台颁发
     * nickname    用户昵称
     *
     * @param back
     * @param AppInfoVersion
     */
    public static void SharePop(String avatar, String platform, String openid, String nickname,
                                final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppInfoVersion) {
        // The parameter set is saved to the configFile preferences under social_login_reg before
        // the request is sent, so it is stored even when the login fails. outwardLoginBind writes
        // the same key, so whichever ran last wins.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("avatar", avatar);
        params.put("platform", platform);
        params.put("openid", openid);
        params.put("nickname", nickname);
        //保存参数，登录成功后调用绑定
        SharedPreferencesUtil.getInstance("configFile")
                .put("social_login_reg", params.toString());

        String url = ServerURL + "api/outward-login";
        hTTPClient.postData(url, params, back, AppInfoVersion);
    }


    /**
     * 第三方登录绑定
     * avatar    用户的头像图片地址（必填，如上述指明的字段没有值可传递空字符串）
     * platform    每个小分享的平台，请传递字符串，可能的值为: wx:微信；wb:微博；qq:QQ；yx:易信
     * openid    用户标识，由分享平台颁发
     * nickname    用户昵称
     *
     * @param back
     * @param AppInfoVersion
     */
    public static void outwardLoginBind(String avatar, String platform, String openid, String nickname, String unionid,
                                        final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AppInfoVersion) {
        // unionid is added only when non-empty, and that happens before the snapshot is saved, so
        // the stored string includes it when present.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("avatar", avatar);
        params.put("platform", platform);
        params.put("openid", openid);
        params.put("nickname", nickname);
        if (!TextUtils.isEmpty(unionid))
            params.put("unionid", unionid);
        //保存参数，登录成功后调用绑定
        SharedPreferencesUtil.getInstance("configFile")
                .put("social_login_reg", params.toString());

        String url = ServerURL + "api/outward-login-bind";
        hTTPClient.postData(url, params, back, AppInfoVersion);
    }

    /**
     * 短信验证码登录
     *
     * @param device4SeverInfo 设备信息
     * @param mobile           手机号
     * @param platform         平台
     * @param verify_msg       短信验证码
     */
    public static void loginBySmsVerificationCode(DeviceInfo.Device4SeverInfo device4SeverInfo, String mobile, String platform, String verify_msg,
                                                  final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // The device fields all come from device4SeverInfo. system_name is put as the int 2, while
        // signIn puts the text "2".
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("app_version", device4SeverInfo.app_version);
        params.put("device_flag", device4SeverInfo.device_flag);
        params.put("device_model", device4SeverInfo.device_model);
        params.put("device_type", device4SeverInfo.device_type);
        params.put("mobile", mobile);
        params.put("platform", platform);
        // 2 表示 android 系统
        params.put("system_name", 2);
        params.put("system_version", device4SeverInfo.system_version);
        params.put("verify_msg", verify_msg);
        String url = ServerURL + "api/smg-login";
        hTTPClient.postData(url, params, back, Info);
    }

    /**
     * 第三方登录后绑定手机号
     */
    public static void outwardBindMobile(String mobile, String openid, String platform, String verify, String invitation_code,
                                         final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // invitation_code is optional; the other four values are always sent.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("mobile", mobile);
        params.put("platform", platform);
        params.put("openid", openid);
        params.put("verify", verify);
        if (!TextUtils.isEmpty(invitation_code))
            params.put("invitation_code", invitation_code);
        String url = ServerURL + "api/outward-bind-mobile";
        hTTPClient.postData(url, params, back, Info);
    }

    /**
     * 修改用户信息
     */
    public static void userInfo(String nickname, String password, String token, String user_id,
                                final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // _method is fixed to "put" here instead of being supplied by the caller.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("_method", "put");
        String url = ServerURL + "api/member/user-info";
        hTTPClient.postData(url, params, back, Info);
    }

    /**
     * 获取播放器广告
     */
    public static void getPlayerAd(String url, String tenant, int cushion, String catalogId,
                                   final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable ad) {
        // The caller supplies the endpoint. method is both appended to the URL's query and put as
        // a parameter, and the other arguments are packed into one JSON string under parameter.
        HTTPClient hc = new HTTPClient();
        RequestParams param = new RequestParamsX();
        param.put("method", "getPlayerAd");
        JSONObject json = new JSONObject();
        try {
            json.put("tenant", tenant);
            json.put("cushion", cushion);
            json.put("catalogid", catalogId);
            // time is in seconds, not milliseconds: the current millis are integer-divided by
            // 1000, so 12345678 ms becomes "12345".
            json.put("time", "" + System.currentTimeMillis() / 1000L);
        } catch (Exception e) {
            // A JSON failure is only printed; whatever was put before it is still sent.
            e.printStackTrace();
        }
        param.put("parameter", "" + json);

        hc.postData(url + "?method=getPlayerAd", param, back, ad);
    }

    /**
     * 获取直播回看地址
     */
    public static void getLiveUrlPlayBackUrl(String url, String cdn_code, long start_time, long end_time,
                                             final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable Info) {
        // cdn_code is optional. The times go out as decimal strings of the longs exactly as
        // passed, with no unit conversion.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        if (!TextUtils.isEmpty(cdn_code))
            params.put("cdn_code", cdn_code);
        params.put("url", url);
        params.put("start_time", "" + start_time);
        params.put("end_time", "" + end_time);
        String requestUrl = ServerURL + "api/content/look-back";
        hTTPClient.getNetData(back, requestUrl, Info, params);
    }


    /**
     * Posts a like for the article; article_id is turned into a string from the long, while type
     * stays an int.
     */
    public static void articlepointslike(long article_id, String uid, int type, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX paramsx = new RequestParamsX();
        paramsx.put("article_id", String.valueOf(article_id));
        paramsx.put("uid", uid);
        paramsx.put("type", type);
        String url = ServerURL + "api/content/support";
        hTTPClient.postData(url, paramsx, back, param);
    }

    /**
     * Same parameters as articlepointslike, sent through deleteData instead of postData.
     */
    public static void cancelArticlepointslike(long article_id, String uid, int type, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX paramsx = new RequestParamsX();
        paramsx.put("article_id", String.valueOf(article_id));
        paramsx.put("uid", uid);
        paramsx.put("type", type);
        String url = ServerURL + "api/content/support";
        hTTPClient.deleteData(url, paramsx, back, param);
    }

    /**
     * 会员积分
     */
    public static void member_integral(String token, String user_id,
                                       final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // Posts token and user_id; the overload below adds type.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("user_id", user_id);
        String url = ServerURL + "api/integral/member-integral";
        hTTPClient.postData(url, params, back, param);
    }

    /**
     * 会员积分
     */
    public static void member_integral(String token, String user_id, int type,
                                       final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // The same request as the two-argument form plus an int type.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("type", type);
        String url = ServerURL + "api/integral/member-integral";
        hTTPClient.postData(url, params, back, param);
    }

    /**
     * 按用户名获取答题数
     */
    public static void getAnswerCount(String username, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // username is the only parameter.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("username", username);
        String url = ServerURL + "api/yunfu/answer-by-username";
        hTTPClient.getNetData(back, url, param, params);
    }

    /**
     * 获取启动广告
     */
    public static void getStartAdInfo(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable startAd) {
        // An empty RequestParamsX is passed instead of using the parameterless getNetData
        // overload.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        String url = ServerURL + "api/start-ad";
        hTTPClient.getNetData(back, url, startAd, params);
    }

    @Deprecated
    public static void getDramaList(int page, int perPage, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable dramaList) {
        // Deprecated list call; page and perPage go as strings.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(perPage));
        String url = ServerURL + "api/content/drama-list";
        new HTTPClient().getNetData(back, url, dramaList, requestParams);
    }

    /**
     * drama_id is the only parameter.
     */
    public static void getDramaDetail(String drama_id, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable dramaDetail) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("drama_id", drama_id);
        String url = ServerURL + "/api/content/drama-content";
        new HTTPClient().getNetData(back, url, dramaDetail, requestParams);
    }

    /**
     * article_id and catalog_id are both put as given.
     */
    public static void getDramaVideoInfo(String article_id, String catalog_id, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable dramaInfo) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("article_id", article_id);
        requestParams.put("catalog_id", catalog_id);
        String url = ServerURL + "api/content/drama-info";
        new HTTPClient().getNetData(back, url, dramaInfo, requestParams);
    }

    /**
     * 发送弹幕
     */
    public static void addBarrage(String host, String secret, DeviceInfo.Device4SeverInfo device4SeverInfo, String tenantid,
                                  String guid, String sec, String pos, String size, String color, String value,
                                  final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable barrage) {
        // 用 JSONObject 组装，保证内容中的引号等字符被正确转义
        JSONObject data = new JSONObject();
        // String.valueOf turns a null argument into the text "null", so every key stays in the
        // JSON; JSONObject.put with a null value would remove the key instead.
        try {
            JSONObject detail = new JSONObject();
            detail.put("pos", String.valueOf(pos));
            detail.put("sz", String.valueOf(size));
            detail.put("cl", String.valueOf(color));
            detail.put("val", String.valueOf(value));
            data.put("cid", String.valueOf(device4SeverInfo.device_flag));
            data.put("guid", String.valueOf(guid));
            data.put("sec", String.valueOf(sec));
            data.put("detail", detail);
        } catch (Exception e) {
            // A JSON failure is printed, and the partly filled data is still sent.
            e.printStackTrace();
        }
        // data, the serialised JSON, and tenantid are both put before putSecret is called; the
        // string putSecret returns becomes the authorization header.
        RequestParamsSecretOfBarrage requestParams = new RequestParamsSecretOfBarrage();
        requestParams.put("data", data.toString());
        requestParams.put("tenantid", tenantid);
        String authorization = requestParams.putSecret(secret);
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> maps = new HashMap<>();
        maps.put("authorization", authorization);
        httpHelper.addHeader(maps);
        // HttpHelper is used here instead of HTTPClient, and the path is appended to the caller's
        // host with a leading slash, so host should not end in "/".
        httpHelper.postData(host + "/barrage/api/vod/addBarrage", requestParams, back, barrage);
    }

    /**
     * 获取全部弹幕
     */
    public static void getBarrage(String host, String secret, String tenantid, String guid,
                                  final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable barrage) {
        // Same authorization construction as addBarrage, with only guid inside data.
        RequestParamsSecretOfBarrage requestParams = new RequestParamsSecretOfBarrage();
        requestParams.put("tenantid", tenantid);
        JSONObject data = new JSONObject();
        try {
            data.put("guid", String.valueOf(guid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParams.put("data", data.toString());
        String authorization = requestParams.putSecret(secret);
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> maps = new HashMap<>();
        maps.put("authorization", authorization);
        httpHelper.addHeader(maps);
        httpHelper.postData(host + "/barrage/api/vod/getAllBarrageData", requestParams, back, barrage);
    }

    /**
     * Always ends with NetIp holding a Utility.getRandomIp result. The first call's value is
     * returned when it is non-empty; otherwise, or on an exception, a second call's value is
     * stored and returned even if that one is empty. synchronized makes concurrent callers run one
     * at a time.
     */
    public static synchronized String getNetIP() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(2);
        httpUtils.configSoTimeout(2);

        try {
            if (!TextUtils.isEmpty(NetIp = Utility.getRandomIp()))
                return NetIp;

        } catch (Exception e) {

        }

        return NetIp = Utility.getRandomIp();
    }

    /**
     * 通过淘宝接口获取外网ip，失败时使用随机ip。
     */
    public static void getNetIPforWeb() {
        // Asks an IP lookup service for the outbound address asynchronously; the callback below
        // stores the result in the static fields.
        HTTPClient hTTPClient = new HTTPClient();

        LoadNetworkBack<String> back = new LoadNetworkBack<String>() {

            // Parses the body with fastjson into the model class; on success both NetIPforWeb and
            // NetIp receive the address. Any exception while parsing, including a missing data
            // object, falls through to otherData.
            @Override
            public void Suceess(String obj) {
                try {
                    TaoBaoIP tao = com.alibaba.fastjson.JSONObject.parseObject(obj, TaoBaoIP.class);
                    NetIPforWeb = tao.getData().getIp();
                    NetIp = NetIPforWeb;
                } catch (Exception e) {
                    otherData(null);
                }
            }

            // A request failure takes the same fallback as a parse failure.
            @Override
            public void Failure(Object obj) {
                otherData(null);
            }

            // The fallback sets only NetIPforWeb to a random IP and leaves NetIp as it was.
            @Override
            public void otherData(String param) {
                NetIPforWeb = Utility.getRandomIp();
            }
        };

        // The current millis in time make every request URL different.
        String url = "http://ip.taobao.com/service/getIpInfo.php?ip=myip&time=" + System.currentTimeMillis();
        hTTPClient.getNetData(back, url);
    }

    /**
     * Asynchronous ad fetch; with a null callback nothing is sent. The URL goes through
     * Utility.replaceUrl, which syncgetAdByPositionId does not do.
     */
    public static void getAdByPositionId(String id, RequestCallBack<String> param) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        httpUtils.configHttpCacheSize(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

        // Shares its parameters with syncgetAdByPositionId through createAdInvokeParam, so both
        // read NetIp, PackageName and deviceInfo at call time.
        com.lidroid.xutils.http.RequestParams params = createAdInvokeParam(id);
        String url = Utility.replaceUrl(ADAPI + "/api");

        if (param != null) {
            try {
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, param);
            } catch (Exception e) {
                // An exception thrown while sending reaches the callback wrapped in an
                // HttpException.
                if (param != null)
                    param.onFailure(new HttpException(e), e.getMessage());
            }
        }
    }

    /**
     * Builds the query parameters for both ad-position calls. net, netp, apvc and ver are fixed
     * literals, not values read from the device. initVariable must have run first, because
     * deviceInfo is dereferenced for the IMEI.
     */
    static com.lidroid.xutils.http.RequestParams createAdInvokeParam(String id) {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addQueryStringParameter("method", "getAppadNews");
        params.addQueryStringParameter("aid", id);
        params.addQueryStringParameter("net", "wifi");
        params.addQueryStringParameter("netp", "4G");
        params.addQueryStringParameter("apvc", "1.0.0");
        params.addQueryStringParameter("apvn", PackageName);
        params.addQueryStringParameter("ip", NetIp);

        params.addQueryStringParameter("ver", "1");

        // 手机型号，系统名字，系统版本号，设备标识
        params.addQueryStringParameter("mn", Build.MODEL);
        params.addQueryStringParameter("os", "android");
        params.addQueryStringParameter("osv", Build.VERSION.RELEASE);
        params.addQueryStringParameter("imei", deviceInfo.getMobileIMEI());
        return params;
    }

    /**
     * Blocking ad fetch. It fills NetIp through getNetIP only when NetIp is null or empty, then
     * sends the same parameters as getAdByPositionId as a GET and returns the body, or null after
     * any swallowed exception.
     */
    public static String syncgetAdByPositionId(String id) {
        if (TextUtils.isEmpty(NetIp))
            NetIp = getNetIP();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        httpUtils.configHttpCacheSize(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

        com.lidroid.xutils.http.RequestParams params = createAdInvokeParam(id);
        // Not passed through Utility.replaceUrl, unlike the asynchronous variant.
        String url = ADAPI + "/api";

        try {
            return httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, params).readString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Deprecated. time is converted from milliseconds to whole seconds, so 12345678 becomes
     * "12345", and packed with the ids into the JSON parameter.
     */
    @Deprecated
    public static void getAdBypositionId(String url, String categoryID,
                                         String tenant, long time, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable ad) {
        HTTPClient hc = new HTTPClient();
        RequestParams param = new RequestParamsX();
        param.put("method", "getAppAdItem");
        JSONObject json = new JSONObject();
        try {
            json.put("catalogid", categoryID);
            json.put("tenant", tenant);
            json.put("time", time / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("parameter", "" + json);

        hc.postData(url, param, back, ad);
    }

    /**
     * id is a path segment; page and perPage go as strings.
     */
    public static void getRelateArticleListById(String id, int page, int pagesize, final LoadNetworkBack<? extends IJsonParsable> back, final IJsonParsable relateArticle) {
        String url = "/api/content/relative-article/" + id;
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("page", String.valueOf(page));
        requestParams.put("perPage", String.valueOf(pagesize));


        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.getNetData(back, ServerURL + url, relateArticle, requestParams);

    }

    /**
     * reads is sent as a string; readStatisticsCMS posts to the same path with an int and an
     * optional type.
     */
    public static void readStatistics(String article_id, int reads, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable readReport) {
        RequestParams params = new RequestParamsX();
        params.put("article_id", article_id);
        params.put("reads", String.valueOf(reads));

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.postData(ServerURL + "/api/content/read", params, back, readReport);
    }

    /**
     * article_id is sent under the key id, and anonymous_flag as text.
     */
    public static void cancleAnonymous(long article_id, int anonymous_flag, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable readReport) {
        RequestParams params = new RequestParamsX();
        params.put("id", String.valueOf(article_id));
        params.put("anonymous_flag", String.valueOf(anonymous_flag));

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.postData(ServerURL + "/api/comment/comment-anonymous", params, back, readReport);
    }

    /**
     * type is sent only when it is zero or more, so a negative value such as the -1 used by
     * sysreadStatisticsCMS leaves it out.
     */
    public static void readStatisticsCMS(String article_id, int reads, int type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable readReport) {
        RequestParams params = new RequestParamsX();
        params.put("article_id", article_id);
        params.put("reads", reads);
        if (type >= 0)
            params.put("type", type);

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.postData(ServerURL + "/api/content/read", params, back, readReport);
    }

    /**
     * Delegates with type -1, so no type key is sent.
     */
    public static String sysreadStatisticsCMS(String articleId, int reads) {
        return sysreadStatisticsCMS(articleId, reads, -1);
    }

    // 阅读数，同步请求
    public static String sysreadStatisticsCMS(String articleId, int reads, int type) {
        // Blocking POST whose parameters all sit in the query string; it returns the body text, or
        // null after any swallowed exception.
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);

        XUtilsRequestParams params = new XUtilsRequestParams();
        String url = ServerURL + "/api/content/read";
        params.addQueryStringParameter("article_id", articleId);
        params.addQueryStringParameter("reads", reads + "");
        if (type >= 0)
            params.addQueryStringParameter("type", type + "");

        try {
            return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params).readString();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Parameterless read parsed into statements.
     */
    public static void getOtherConfig(final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable statements) {

        HTTPClient hTTPClient = new HTTPClient();
        String url = ServerURL + "api/config-other";
        hTTPClient.getNetData(back, url, statements);

    }

    public static void getSubFindPage
            (
                    String uid,
                    String token,
                    int pageNumber,
                    String authorization_spider,
                    final LoadNetworkBack<? extends IJsonParsable> back,
                    IJsonParsable statements
            ) {
        // Uses plain loopj RequestParams and HttpHelper instead of RequestParamsX and HTTPClient.
        // The user identity travels in headers, and only the paging values are parameters.
        RequestParams requestParams = new RequestParams();
        HttpHelper httpHelper = new HttpHelper();

        Map<String, String> maps = new HashMap<>();

        // authorization_spider becomes a header only when it is non-empty.
        if (authorization_spider != null && !TextUtils.isEmpty(authorization_spider)) {
            maps.put("authorization_spider", authorization_spider);
        }

        maps.put("grant_type", "spider_member");
        maps.put("Content-Type", "application/x-www-form-urlencoded");
        maps.put("uid", uid);
        maps.put("token", token);
        maps.put("tenantid", TenantId);
        requestParams.put("pageNumber", pageNumber);
        // The page size is fixed at 12; only pageNumber comes from the caller.
        requestParams.put("pageSize", 12);
        httpHelper.addHeader(maps);
        String url =
                AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/findPage";
        httpHelper.postData(url, requestParams, back, statements);
    }


    /**
     * Same header set and spider host as getSubFindPage, posting userList to the attention path.
     */
    public static void subAttention(
            String uid,
            String token,
            String userList,
            String authorization_spider,
            final LoadNetworkBack<? extends IJsonParsable> back,
            IJsonParsable statements
    ) {
        RequestParams requestParams = new RequestParams();
        HttpHelper httpHelper = new HttpHelper();

        Map<String, String> maps = new HashMap<>();

        if (authorization_spider != null && !TextUtils.isEmpty(authorization_spider)) {
            maps.put("authorization_spider", authorization_spider);
        }

        maps.put("grant_type", "spider_member");
        maps.put("Content-Type", "application/x-www-form-urlencoded");
        maps.put("uid", uid);
        maps.put("token", token);
        maps.put("tenantid", TenantId);
        requestParams.put("userList", userList);
        httpHelper.addHeader(maps);
        String url =
                AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/attention";
        httpHelper.postData(url, requestParams, back, statements);
    }

    /**
     * 关注
     *
     * @param access_token
     * @param hisUserId
     * @param back
     * @param model
     */
    public static void attention(
            String access_token
            , String hisUserId,
            final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model
    ) {
        // access_token and hisUserId are posted to the spider path on ServerURL; attention(String,
        // String, Class) sends the same pair as a blocking call.
        RequestParamsX requestParams = new RequestParamsX();
        HTTPClient hTTPClient = new HTTPClient();
        requestParams.put("access_token", access_token);
        requestParams.put("hisUserId", hisUserId);
        String url = ServerURL + "api/spider/attention";
        hTTPClient.postData(url, requestParams, back, model);
    }

    /**
     * 取消关注
     *
     * @param access_token
     * @param hisUserId
     * @param back
     * @param model
     */
    public static void unAttention(
            String access_token
            , String hisUserId,
            final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model
    ) {
        // Mirror of attention, posting to the un-attention path.
        RequestParamsX requestParams = new RequestParamsX();
        HTTPClient hTTPClient = new HTTPClient();
        requestParams.put("access_token", access_token);
        requestParams.put("hisUserId", hisUserId);
        String url = ServerURL + "api/spider/un-attention";
        hTTPClient.postData(url, requestParams, back, model);
    }

    /**
     * @param id
     * @param access_token
     * @param cb
     * @param model
     */
    public static void checkIsAttentioned(String id, String access_token, LoadNetworkBack<? extends IJsonParsable> cb, IJsonParsable model) {
        // access_token travels as a header here, while attentionedId is a parameter; the host is
        // the spider entry of the server config.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        Map<String, String> maps = new HashMap<>();
        maps.put("access_token", access_token);
        hTTPClient.addHeader(maps);
        params.put("attentionedId", id);
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/checkIsAttentioned";
        hTTPClient.getNetData(cb, url, model, params);


    }

    /**
     * 自媒体认证信息
     *
     * @param token
     * @param user_id
     * @param cb
     * @param model
     */
    public static void spiderAuth(String token, String user_id, LoadNetworkBack<? extends IJsonParsable> cb, IJsonParsable model) {
        // Same path and keys as the blocking getSpiderToken.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        params.put("user_id", user_id);
        String url = ServerURL + "api/spider/auth";
        hTTPClient.getNetData(cb, url, model, params);

    }


    /**
     * 提交党员信息
     *
     * @param user_id      用户id
     * @param token        token 通过登录接口获取
     * @param real_name    姓名
     * @param mobile       手机号码
     * @param id_number    身份证号
     * @param group        所属党支部
     * @param join_time    入党时间 2019-12-20
     * @param party_number 党员证号
     * @param platform     平台
     * @param cb           回调
     * @param model        实体
     */
    public static void addPartyInfoPost(String user_id, String token, String real_name, String mobile, String id_number,
                                        String group, String join_time, String party_number, String platform,
                                        LoadNetworkBack<? extends IJsonParsable> cb, IJsonParsable model) {
        // party_number is the only optional field; the others are put unconditionally.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("real_name", real_name);
        params.put("mobile", mobile);
        params.put("id_number", id_number);
        params.put("group", group);
        params.put("join_time", join_time);
        if (!TextUtils.isEmpty(party_number)) {
            params.put("party_number", party_number);
        }
        params.put("platform", platform);
        String url = ServerURL + "/api/member/party";
        hTTPClient.postData(url, params, cb, model);
    }

    /**
     * 获取党员信息
     *
     * @param user_id
     * @param token
     * @param mobile
     * @param platform
     */
    public static void getPartyInfo(String user_id, String token, String mobile, String
            platform,
                                    LoadNetworkBack<? extends IJsonParsable> cb, IJsonParsable model) {
        // Reads from the same path that addPartyInfoPost posts to.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("platform", platform);
        String url = ServerURL + "/api/member/party";
        hTTPClient.getNetData(cb, url, model, params);
    }

    /**
     * 请求Afp的统计数据。
     *
     * @param url
     */
    public static void invokeAfpStatics(String url) {
        // Passes null as the callback and no parameters; url has to be the full address because
        // nothing is prefixed to it.
        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.getNetData(null, url);
    }


    /**
     * 广告，xutils 同步请求。
     */
    public static String syncGetVideoAd(int platformId, int gid) {
        // Blocking POST to ADAPI. gid is sent only when positive, and ts is the current millis.
        // Returns the body, or null after printing any exception.
        String checkServer = ADAPI;

        // 创建HttpUtils对象
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        httpUtils.configHttpCacheSize(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addQueryStringParameter("ts", "" + System.currentTimeMillis());
        if (gid > 0)
            params.addQueryStringParameter("gid", "" + gid);
        params.addQueryStringParameter("ver", "1");

        String url = checkServer + "/api/vast";

        try {
            return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params).readString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The host is read directly from the static
     * AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member rather than through
     * getAppServerConfigInfo, so a null link in that chain throws NullPointerException here. param
     * travels as a single value under params.
     */
    public static void pushBehavior(String param, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable AttentionInfo) {
        String url = AppFactoryGlobalConfig.
                ServerAppConfigInfo.OtherConfig.member + "/api/rec/behavior";
        HttpHelper hTTPClient = new HttpHelper();
        RequestParams params = new RequestParamsX();
        params.put("params", param);

        hTTPClient.getNetData(back, url, AttentionInfo, params);
    }

    /**
     * 内容组件数据
     */
    public static void contentComponent(String componentId, String article_id, String uid, String vid, int source,
                                        String tipoff_catalogid, int page, int perPage,
                                        final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // vid, uid and tipoff_catalogid are added only when non-empty, page and perPage only when
        // non-zero, and article_id and source always. For example, page 0 leaves the page key out
        // instead of sending 0.
        String url = "api/content/component/" + componentId;
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("article_id", article_id);
        if (vid != null && !TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }
        if (uid != null && !TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (page != 0) {
            params.put("page", page);
        }
        if (perPage != 0) {
            params.put("perPage", perPage);
        }
        if (!TextUtils.isEmpty(tipoff_catalogid)) {
            params.put("tipoff_catalogid", tipoff_catalogid);
        }
        params.put("source", source);
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, model, params);
    }

    /**
     * 添加兴趣标签
     */
    public static void addInterestTag(String user_id, String preference,
                                      final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // Posts the preference string for the user; getInterestTagList reads the same path.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("user_id", user_id);
        params.put("preference", preference);
        String url = ServerURL + "api/member/tag";
        hTTPClient.postData(url, params, back, model);
    }

    /**
     * 兴趣标签列表
     */
    public static void getInterestTagList(int page, int perPage,
                                          final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // Paging values go as strings.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        String url = ServerURL + "api/member/tag";
        hTTPClient.getNetData(back, url, model, params);
    }

    /**
     * 获取有赞token
     */
    public static void getYouZanToken(String user_id, final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // user_id is the only parameter.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("user_id", user_id);
        String url = ServerURL + "api/member/youzan";
        hTTPClient.getNetData(back, url, model, params);
    }

    /**
     * 微直播数据；下拉刷新时 isAutoRefresh 为 true，需要传 refreshDate。回调为空时同步请求。
     */
    public static String getMicroLiveData(boolean isAutoRefresh, String order, String id, String refreshDate,
                                          RequestCallBack<String> param) {
        // Same null-callback rule as getArticleSupport, but caching is turned off, and when a
        // callback is given an exception is passed to it as an HttpException.
        XUtilsHTTPClient httpUtils = new XUtilsHTTPClient();
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        httpUtils.configHttpCacheSize(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

        XUtilsRequestParams params = new XUtilsRequestParams();
        // isAutoRefresh is encoded as "1" or "0"; order is added only when non-empty.
        params.addQueryStringParameter("isAutoRefresh", isAutoRefresh ? "1" : "0");
        if (!TextUtils.isEmpty(order)) {
            params.addQueryStringParameter("order", order);
        }
        // Only logs a warning when auto refresh has no refreshDate; the request is still sent
        // without that key.
        if (isAutoRefresh && TextUtils.isEmpty(refreshDate)) {
            Log.w("APPTAG", "  isAutoRefresh=1\u65f6\uff0crefreshDate\u5fc5\u4f20");
        }
        if (!TextUtils.isEmpty(refreshDate)) {
            params.addQueryStringParameter("refreshDate", refreshDate);
        }
        String url = "api/content/micro-live/" + id;
        url = ServerURL + url;
        // Logs the full URL with its query string under APPTAG before sending.
        Log.w("APPTAG", url + "?" + params.getQueryStringParams().toString());
        try {
            if (param == null) {
                return httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, params).readString();
            } else {
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, param);
            }
        } catch (Exception e) {
            if (param != null)
                param.onFailure(new HttpException(e), e.getMessage());
        }
        return null;
    }

    public static Observable<Response<JSONObject>> getMicroLiveData(boolean isAutoRefresh, String order, String id, String refreshDate) {
        // Same parameter rules as the callback overload, collected in a map and sent through
        // lanmeLorApi, which is null until initVariable has run.
        Map<String, String> params = new HashMap<>();
        params.put("isAutoRefresh", isAutoRefresh ? "1" : "0");
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        }
        if (isAutoRefresh && TextUtils.isEmpty(refreshDate)) {
            Log.w("APPTAG", "  isAutoRefresh=1\u65f6\uff0crefreshDate\u5fc5\u4f20");
        }
        if (!TextUtils.isEmpty(refreshDate)) {
            params.put("refreshDate", refreshDate);
        }
        String url = "api/content/micro-live/" + id;
        // The scheduling comes from RxTransformerUtils.schedulersTransformer(), because
        // LanmeLorApi's adapter has no default scheduler.
        return lanmeLorApi.getMicroLiveData(id, params).compose(RxTransformerUtils.schedulersTransformer());
    }

    /**
     * 获取关注页面。
     *
     * @param pageNumber
     * @param pageSize
     * @param access_token
     * @param param
     * @return
     */
    public static Callback.Cancelable guanzhuliebiao(int pageNumber, int pageSize, String access_token, Callback.CommonCallback<?> param) {
        // The host comes from the spider config and passes through Utility.replaceUrl.
        // access_token is a header only when non-empty, while the paging, tenant and fill-flag
        // values are body parameters of a POST. The returned Cancelable lets the caller abort the
        // request.
        String url = Utility.replaceUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/guessYouLike");
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.setCacheMaxAge(0);
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());// 设置ssl
        if (!TextUtils.isEmpty(access_token))
            params.addHeader("access_token", access_token);
        params.addBodyParameter("pageNumber", pageNumber + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("tenantId", DataInvokeUtil.TenantId);
        params.addBodyParameter("unAttentionIsNullFillInfo", "true");
        return x.http().post(params, param);
    }

    /**
     * 上传视频。
     */
    public static Callback.Cancelable uploadVideo(String access_token, File file, Callback.CommonCallback<?> param) {
        // Upload with five-minute connect and read timeouts, 5 * 60 * 1000 = 300000 ms. The
        // Content-Type and Content-Disposition headers are set by hand, and thranscode is a body
        // parameter with the text "false".
        String url = Utility.replaceUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/utils/videoStorage/upload/video");
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());// 设置ssl
        params.addHeader("access_token", access_token);
        params.addHeader("Content-Type", "video/quicktime");
        params.addHeader("Content-Disposition", "form-data; name=file;filename=video.mp4");
        params.addBodyParameter("file", file);
        params.setConnectTimeout(5 * 60 * 1000);//设置超时时间
        params.setReadTimeout(5 * 60 * 1000);//设置超时时间
        params.addBodyParameter("thranscode", "false");
        return x.http().request(HttpMethod.POST, params, param);
    }

    //发布社区内容
    public static void communityPublish(String accessToken, String content, String plate_id, String type,
                                        String imgs, String video,
                                        final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable obj) {
        // img and video are added only when non-empty; access_token, plate_id, content and type
        // always.
        HTTPClient hTTPClient = new HTTPClient();
        RequestParams params = new RequestParamsX();
        params.put("access_token", accessToken);
        params.put("plate_id", plate_id);
        params.put("content", content);
        params.put("type", type);
        if (!TextUtils.isEmpty(imgs))
            params.put("img", imgs);
        if (!TextUtils.isEmpty(video))
            params.put("video", video);
        String url = DataInvokeUtil.ServerURL + "api/community";
        hTTPClient.postData(url, params, back, obj);

    }

    /**
     * The file is attached under the key upload; a null filePath makes new File throw
     * NullPointerException before any request.
     */
    public static Callback.Cancelable uploadVideo(String filePath, Callback.CommonCallback<?> param) {
        String url = Utility.replaceUrl("");
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        File file = new File(filePath);
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        params.addBodyParameter("upload", file);
        return x.http().post(params, param);
    }

    /**
     * 获取自媒体详情。
     *
     * @param id
     * @param access_token
     * @param model
     */
    public static <T> T getLanmeLorDetail(String id, String access_token, Class<T> model) throws Throwable {
        // Blocking GET whose result is converted to model. There is no catch, so failures reach
        // the caller as the declared Throwable. access_token is added only when non-empty.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "/api/community/" + id;
        requestParams.setUri(url);

        if (!TextUtils.isEmpty(access_token))
            requestParams.addQueryStringParameter("access_token", access_token);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 获取自媒体认证token
     *
     * @param token
     * @param user_id
     * @param model
     */
    public static <T> T getSpiderToken(String token, String user_id, Class<T> model) throws Throwable {
        // Blocking counterpart of spiderAuth with the same keys.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "api/spider/auth";
        requestParams.setUri(url);
        requestParams.addQueryStringParameter("token", token);
        requestParams.addQueryStringParameter("user_id", user_id);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 关注
     *
     * @param access_token
     * @param id
     * @param model
     */
    public static <T> T attention(String access_token, String id, Class<T> model) throws Throwable {
        // Blocking counterpart of the callback-based attention: the same two values as body
        // parameters, with the result converted to model.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "api/spider/attention";
        requestParams.setUri(url);
        requestParams.addBodyParameter("access_token", access_token);
        requestParams.addBodyParameter("hisUserId", id);
        return x.http().postSync(requestParams, model);
    }

    /**
     * 取消关注
     *
     * @param access_token
     * @param id
     * @param model
     */
    public static <T> T unAttention(String access_token, String id, Class<T> model) throws Throwable {
        // Blocking mirror of the method above for un-attention.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "api/spider/un-attention";
        requestParams.setUri(url);
        requestParams.addBodyParameter("access_token", access_token);
        requestParams.addBodyParameter("hisUserId", id);
        return x.http().postSync(requestParams, model);
    }

    /**
     * 自媒体子频道列表
     *
     * @param token
     * @param model
     * @param <T>
     * @return
     * @throws Throwable
     */
    public static <T> T getPublicNumberType(String token, Class<T> model) throws Throwable {
        // Delegates with a null uid.
        return getPublicNumberType(token, null, model);
    }

    public static <T> T getPublicNumberType(String token, String uid, Class<T> model) throws Throwable {
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "api/spider/number-type";
        requestParams.setUri(url);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 自媒体栏目列表。
     *
     * @param navigate_id
     * @param model
     * @param <T>
     * @return
     * @throws Throwable
     */
    public static <T> T getPublicNumberTypeWithNavigate(String navigate_id, Class<T> model) throws Throwable {
        // Blocking GET of the content list for navigate_id, without paging parameters.
        String url = "api/content/list/" + navigate_id;
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        requestParams.setUri(DataInvokeUtil.ServerURL + url);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 根据自媒体栏目列表查询自媒体列表
     *
     * @param access_token
     * @param page
     * @param perPage
     * @param param
     * @param model
     * @param <T>
     * @return
     * @throws Throwable
     */
    public static <T> T getPublicNumberTypeByTagId(String access_token, String page, String perPage, String param, Class<T> model) throws Throwable {
        // param is the last path segment; page and perPage are added only when non-empty.
        String url = "api/spider/number/" + param;

        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();

        requestParams.setUri(DataInvokeUtil.ServerURL + url);

        requestParams.addBodyParameter("access_token", access_token);

        if (!TextUtils.isEmpty(page))
            requestParams.addBodyParameter("page", page);
        if (!TextUtils.isEmpty(perPage))
            requestParams.addBodyParameter("perPage", perPage);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 根据自媒体名称模糊匹配查询自媒体列表
     *
     * @param access_token
     * @param page
     * @param perPage
     * @param tagId
     * @param name
     * @param model
     * @param <T>
     * @return
     * @throws Throwable
     */
    public static <T> T searchPublicNumberType(String access_token,
                                               String page, String perPage, String tagId,
                                               String name,
                                               Class<T> model) throws Throwable {
        // name goes out as username and tagId as tag_id, each only when non-empty.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();

        String url = DataInvokeUtil.ServerURL + "api/spider/number-search";
        requestParams.setUri(url);
        requestParams.addBodyParameter("access_token", access_token);
        if (!TextUtils.isEmpty(page))
            requestParams.addBodyParameter("page", page);
        if (!TextUtils.isEmpty(perPage))
            requestParams.addBodyParameter("perPage", perPage);
        if (!TextUtils.isEmpty(name))
            requestParams.addBodyParameter("username", name);
        if (!TextUtils.isEmpty(tagId))
            requestParams.addBodyParameter("tag_id", tagId);
        return x.http().getSync(requestParams, model);
    }

    /**
     * Lists the followed accounts; paging is optional, as in the search above.
     */
    public static <T> T getMyAttentionPublicNumberList(String access_token, String page, String perPage, Class<T> model) throws Throwable {
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        String url = DataInvokeUtil.ServerURL + "api/spider/attention-number";
        requestParams.setUri(url);
        requestParams.addBodyParameter("access_token", access_token);

        if (!TextUtils.isEmpty(page))
            requestParams.addBodyParameter("page", page);
        if (!TextUtils.isEmpty(perPage))
            requestParams.addBodyParameter("perPage", perPage);
        return x.http().getSync(requestParams, model);
    }

    /**
     * 获取自媒体评论列表
     */
    public static void getCommunityCommentList(String id, String page, String reply_page, String reply_perPage,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // page is always put; reply_page and reply_perPage only when non-empty.
        String url = "api/community/" + id + "/comment";
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        if (!TextUtils.isEmpty(reply_page)) {
            params.put("reply_page", reply_page);
        }

        if (!TextUtils.isEmpty(reply_perPage)) {
            params.put("reply_perPage", reply_perPage);
        }

        url = ServerURL + url;
        hTTPClient.getNetData(back, url, model, params);
    }

    /**
     * 发布自媒体评论
     */
    public static void publishCommunityComment(String id, String accessToken, String content, String parent_id,
                                               String replay_user_id,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // parent_id and replay_user_id are optional, and the latter is sent as replyUserId.
        String url = "api/community/" + id + "/comment";
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("access_token", accessToken);
        params.put("content", content);
        if (!TextUtils.isEmpty(parent_id)) {
            params.put("parent_id", parent_id);
        }

        if (!TextUtils.isEmpty(replay_user_id)) {
            params.put("replyUserId", replay_user_id);
        }

        url = ServerURL + url;
        hTTPClient.postData(url, params, back, model);
    }

    /**
     * Blocking POST of access_token; unLike sends the same value to the same path with DELETE.
     */
    public static <T> T like(String accessToken, String id, Class<T> model) throws Throwable {
        String url = "api/community/" + id + "/support";

        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        requestParams.setUri(DataInvokeUtil.ServerURL + url);
        requestParams.addBodyParameter("access_token", accessToken);
        return x.http().postSync(requestParams, model);
    }

    /**
     * DELETE to the same path that like posts to.
     */
    public static <T> T unLike(String accessToken, String id, Class<T> model) throws Throwable {
        String url = "api/community/" + id + "/support";

        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        requestParams.setUri(DataInvokeUtil.ServerURL + url);
        requestParams.addBodyParameter("access_token", accessToken);
        return x.http().requestSync(HttpMethod.DELETE, requestParams, model);
    }

    public static void submitReplayComment(int anonymous,
                                           String avatar,
                                           final String comment_id,
                                           String content,
                                           String nickname,
                                           String rela_id,
                                           String reply_avatar,
                                           String reply_nickname,
                                           String reply_uid,
                                           String uid,
                                           String anonymous_flag, String latandlon, String area_grade, String location,
                                           DeviceInfo.Device4SeverInfo device4SeverInfo,
                                           final LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // The key anonymous is always "0", and the int argument named anonymous is sent under
        // type; whether the comment is anonymous is carried by anonymous_flag. latandlon and
        // area_grade are put unconditionally, location only when non-empty.
        RequestParamsX requestParams = new RequestParamsX();
        requestParams.put("anonymous", "0");
        requestParams.put("avatar", avatar);
        requestParams.put("type", anonymous);
        requestParams.put("comment_id", comment_id);
        requestParams.put("content", content);
        requestParams.put("nickname", nickname);
        requestParams.put("rela_id", rela_id);
        requestParams.put("reply_avatar", reply_avatar);
        requestParams.put("reply_nickname", reply_nickname);
        requestParams.put("reply_uid", reply_uid);
        requestParams.put("uid", uid);
        requestParams.put("anonymous_flag", anonymous_flag);//是否以匿名方式评论，1是匿名，0不是
        requestParams.put("latandlon", latandlon);//坐标经纬度
        requestParams.put("area_grade", area_grade);//区域id
        requestParams.put("phone_type", device4SeverInfo.device_model);//设备型号
        requestParams.put("device_id", device4SeverInfo.device_flag);//设备独一标志
        if (!TextUtils.isEmpty(location))
            requestParams.put("location", location);//地址
        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.postData(ServerURL + "api/comment/reply", requestParams, back, param);
    }

    /**
     * type is sent as text; commentCancelSupport sends the same three keys through deleteData.
     */
    public static void commentSupport(String id, String uid, int type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        RequestParamsX requestParams = new RequestParamsX();
        requestParams.put("id", id);
        requestParams.put("type", type + "");
        requestParams.put("uid", uid);

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.postData(ServerURL + "/api/comment/support", requestParams, back, param);
    }

    /**
     * Mirror of commentSupport through deleteData.
     */
    public static void commentCancelSupport(String id, String uid, int type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        RequestParamsX requestParams = new RequestParamsX();
        requestParams.put("id", id);
        requestParams.put("type", type + "");
        requestParams.put("uid", uid);

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.deleteData(ServerURL + "/api/comment/support", requestParams, back, param);
    }

    /*获取看过此文的用户列表*/
    public static void getCommentUserList(String article_id, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {

        // page and perPage are ints.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("article_id", article_id);
        requestParams.put("page", page);
        requestParams.put("perPage", perPage);

        HTTPClient hTTPClient = new HTTPClient();
        hTTPClient.getNetData(back, ServerURL + "/api/comment-user", param, requestParams);
    }

    /*用户关注*/
    public static void postGuanzhu(long uid, long attention_uid, LoadNetworkBack<String> back) {
        // uid goes out as attention_uid and the second argument as attentioned_uids; client is
        // added only with OpenAfpAdv.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("attention_uid", uid);
        requestParams.put("attentioned_uids", attention_uid);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = ServerURL + "/api/member/attention-save";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /**
     * String overload with the same keys, for callers that hold the second id as text.
     */
    public static void postGuanzhu(long uid, String attention_uid, LoadNetworkBack<String> back) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("attention_uid", uid);
        requestParams.put("attentioned_uids", attention_uid);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = ServerURL + "/api/member/attention-save";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /*取消关注*/
    public static void postCancelGuanzhu(long uid, long attention_uid, LoadNetworkBack<String> back) {
        // The cancel call uses the singular key attentioned_uid, unlike the plural
        // attentioned_uids of postGuanzhu.
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("attention_uid", uid);
        requestParams.put("attentioned_uid", attention_uid);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = ServerURL + "/api/member/attention-delete";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /**
     * String overload of the cancel call with the same keys.
     */
    public static void postCancelGuanzhu(long uid, String attention_uid, LoadNetworkBack<String> back) {
        RequestParams requestParams = new RequestParamsX();
        requestParams.put("attention_uid", uid);
        requestParams.put("attentioned_uid", attention_uid);
        if (OpenAfpAdv) {
            requestParams.put(CLIENT, ClientFlag);
        }

        HTTPClient hTTPClient = new HTTPClient();
        String url = "";
        url = ServerURL + "/api/member/attention-delete";
        hTTPClient.getNetDataPost(back, url, requestParams);
    }

    /**
     * 获取社区评论的回复列表
     */
    public static void getCommunityReplyCommentList(String id, String page,
                                                    String reply_page, String reply_perPage,
                                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable model) {
        // The comment id is the path segment; reply paging is optional.
        String url = "api/community/comment/" + id + "/reply";
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        if (!TextUtils.isEmpty(reply_page)) {
            params.put("reply_page", reply_page);
        }

        if (!TextUtils.isEmpty(reply_perPage)) {
            params.put("reply_perPage", reply_perPage);
        }

        url = ServerURL + url;
        hTTPClient.getNetData(back, url, model, params);
    }

    /**
     * 获取更多回复评论列表
     *
     * @param uid
     * @param type
     * @param page
     * @param back  回调类
     * @param param 评论对象
     */
    public static void getReplyCommentList(String uid, int type, String id, String page,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable param) {
        // uid is optional; type is an int and page is put as given.
        String url = "api/comment/reply-list/" + id;
        HTTPClient hTTPClient = new HTTPClient();
        RequestParamsX params = new RequestParamsX();
        params.put("page", page);
        params.put("type", type);
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        url = ServerURL + url;
        hTTPClient.getNetData(back, url, param, params);

    }

    /**
     * 修改用户资料
     *
     * @param avatarUrl
     * @param user_id
     * @param token
     * @param nickname
     * @param intro
     * @param param
     */
    public static void modifyUserInfo(String avatarUrl, String user_id, String token, String nickname, String intro,
                                      Callback.CommonCallback<String> param) {
        // avatarUrl is added only when non-empty, but nickname and intro whenever non-null, so an
        // empty nickname or intro is still sent. _method is fixed to put, as in userInfo.
        Xutils3RequestParamsX requestParams = new Xutils3RequestParamsX();
        requestParams.setUri(DataInvokeUtil.ServerURL + "api/member/user-info");
        requestParams.addBodyParameter("_method", "put");
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("user_id", user_id);

        if (!TextUtils.isEmpty(avatarUrl))
            requestParams.addBodyParameter("avatar_url", avatarUrl);
        if (nickname != null)
            requestParams.addBodyParameter("nickname", nickname);
        if (intro != null)
            requestParams.addBodyParameter("intro", intro);


        x.http().post(requestParams, param);


    }



    /**
     * Returns null until initLanmeLorApi has run, which happens at the end of initVariable.
     */
    public static synchronized LanmeLorApi getLanmeLorApi() {
        return lanmeLorApi;
    }

    /**
     * Builds a new LanmeLorApi for the given base URL on every call, without caching, using the
     * same interceptors, SSL settings and 10 second timeouts as initLanmeLorApi. Retrofit throws
     * IllegalArgumentException for a base URL that does not end in "/".
     */
    public static synchronized LanmeLorApi getLanmeLorApi1(String url) {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("APPTAG->http");
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // SignInterceptor is added before the logger, and OkHttp runs application interceptors in
        // the order they were added, so the logged request already carries whatever
        // SignInterceptor changed. The trust manager at index 0 is cast to X509TrustManager, so an
        // empty array or another type throws here.
        builder.addInterceptor(new SignInterceptor())
                .addInterceptor(loggingInterceptor)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager)
                        SSLSocketClient.getTrustManager()[0])// 设置ssl
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());//HostnameVerifier

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // Paths in LanmeLorApi that start with "/" resolve against the host root and ignore the
        // path part of url, while the others are appended to it. For example, with a base path of
        // /app/, api/comment/5 becomes /app/api/comment/5, but /api/configuration stays
        // /api/configuration.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(LanmeLorApi.class);
    }

    /**
     * Builds the shared lanmeLorApi from ServerURL. initVariable calls it at the end, and because
     * it is public it can be called again to rebuild the interface after ServerURL changes.
     */
    public static void initLanmeLorApi() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("APPTAG->http");
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same interceptor order as getLanmeLorApi1, so the log shows the signed request.
        builder.addInterceptor(new SignInterceptor())
                .addInterceptor(loggingInterceptor)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager)
                        SSLSocketClient.getTrustManager()[0])// 设置ssl
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());//HostnameVerifier

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // Assigned to the static field returned by getLanmeLorApi and used directly by the
        // Observable getMicroLiveData.
        lanmeLorApi = new Retrofit.Builder()
                .baseUrl(ServerURL)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(LanmeLorApi.class);
    }

    /**
     * Null until initLanmeLorApi runs; the Observable getMicroLiveData dereferences it directly.
     */
    static LanmeLorApi lanmeLorApi;

    /**
     * Null until initYunFuTongApi runs; it is exposed only through getYunFuTongApi.
     */
    static YunFuTongApi yunFuTongApi;


    /**
     * Builds a new signed OkHttpClient on each call; nothing is cached.
     */
    public static OkHttpClient getClient() {
        return getBuilder(true).build();
    }

    /**
     * Returns an unbuilt builder so callers can add more before build(). The okhttp3 logging
     * interceptor goes in first and SignInterceptor second, the opposite of the Retrofit builders,
     * so this log shows the request before SignInterceptor changes it. With invokeSign false there
     * is no signing at all.
     */
    public static OkHttpClient.Builder getBuilder(boolean invokeSign) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //日志显示级别
        okhttp3.logging.HttpLoggingInterceptor.Level level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(level);
        builder.addInterceptor(loggingInterceptor);


        if (invokeSign)
            builder.addInterceptor(new SignInterceptor());

        // Same SSL factory, trust-manager cast and hostname verifier as the Retrofit clients; an
        // empty trust-manager array would throw at the index.
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager)
                SSLSocketClient.getTrustManager()[0]) // 设置ssl
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier()); // HostnameVerifier

        // Read and connect timeouts of 10000 ms each.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        return builder;
    }

    /**
     * Returns null until initYunFuTongApi has run at the end of initVariable.
     */
    public static synchronized YunFuTongApi getYunFuTongApi() {
        return yunFuTongApi;
    }

    /**
     * Same setup as initLanmeLorApi except for the log tag YunFuHttp, which keeps these calls
     * apart in the log, and the io-scheduled adapter.
     */
    public static void initYunFuTongApi() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("YunFuHttp");
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor())
                .addInterceptor(loggingInterceptor)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager)
                        SSLSocketClient.getTrustManager()[0])// 设置ssl
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());//HostnameVerifier

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // Same base-URL rules as initLanmeLorApi. The adapter created with Schedulers.io()
        // subscribes every YunFuTongApi call on the io scheduler by default, so these Observables
        // do not block the subscribing thread. LanmeLorApi's plain create() has no such default.
        yunFuTongApi = new Retrofit.Builder()
                .baseUrl(ServerURL)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(builder.build())
                .build()
                .create(YunFuTongApi.class);
    }

    public interface YunFuTongApi {

        /**
         * Relative path, so it is appended to the path part of ServerURL.
         */
        @GET("api/member/get-member-list")
        Observable<JSONObject> getMemberList(@Query("keyword") String keyword,
                                             @Query("page") int page,
                                             @Query("perPage") int perPage);

        //当前用户的组织架构
        @GET("api/member/org-structure/my-org")
        Observable<JSONObject> getMyOrg(@Query("user_id") String userId,
                                        @Query("page") int page,
                                        @Query("perPage") int perPage);

        //获取组织 未读消息数
        @GET("api/member/org-structure/wait-message-num")
        Observable<JSONObject> getUnReadMsgNum(
                @Query("user_id") String user_id);

        /**
         * Paged message list for userId.
         */
        @GET("api/member/org-structure/message-list")
        Observable<JSONObject> getOrgMsgList(@Query("user_id") String userId,
                                             @Query("page") int page,
                                             @Query("perPage") int perPage);

        //同意 拒绝 加入组织申请
        // user_status: 0=拒绝，1=同意
        @FormUrlEncoded
        @POST("api/member/org-structure/deal-opration")
        Observable<JSONObject> operationOrgApply(@Field("user_id") String user_id,
                                                 @Field("user_status") String user_status,
                                                 @Field("id") String id);

        //加入组织
        @FormUrlEncoded
        @POST("api/member/org-structure/join-org")
        Observable<JSONObject> joinOrg(
                @FieldMap Map<String, Object> param);

        /**
         * org_id is an int field here, while addMembersIntoOrg and updateOrgName take it as a
         * String.
         */
        @FormUrlEncoded
        @POST("api/member/org-structure/out-org")
        Observable<JSONObject> outOrg(
                @Field("user_id") String userId,
                @Field("org_id") int orgId);

        @GET("api/member/org-structure/org-list")
        Observable<JSONObject> getOrgList(@Query("org_id") Integer orgId,
                                          @Query("org_name") String orgName,
                                          @Query("page") int page,
                                          @Query("perPage") int perPage);


        /**
         * Log of a single message, chosen by id.
         */
        @GET("api/member/org-structure/message-log")
        Observable<JSONObject> getOrgMsgLog(@Query("id") String id);

        /**
         * Marks message id as read for user_id.
         */
        @FormUrlEncoded
        @POST("api/member/org-structure/read-message")
        Observable<JSONObject> readOrgMsg(@Field("user_id") String user_id,
                                          @Field("id") String id);

        //获取某个组织下的成员
        @GET("api/member/org-structure/member-list-by-orgid")
        Observable<JSONObject> getOrgMember(@Query("org_id") int orgId,
                                            @Query("user_id") String user_id,
                                            @Query("page") int page,
                                            @Query("perPage") int perPage);

        /**
         * Crumbs for org_id, given as an int.
         */
        @GET("api/member/org-structure/org-crumbs")
        Observable<JSONObject> getOrgCrumbs(@Query("org_id") int orgId);

        //增加组织成员
        @FormUrlEncoded
        @POST("api/member/org-structure/batch-save")
        Observable<JSONObject> addMembersIntoOrg(@Field("user_ids") String user_ids,
                                                 @Field("org_id") String org_id);

        //编辑组织名字
        @FormUrlEncoded
        @POST("api/member/org-structure/update-org")
        Observable<JSONObject> updateOrgName(@Field("user_id") String user_id,
                                             @Field("org_id") String org_id,
                                             @Field("org_name") String org_name);

        //删除组织成员
        @FormUrlEncoded
        @POST("api/member/org-structure/delete-org-member")
        Observable<JSONObject> deleteOrgMember(@Field("user_id") String user_id,
                                               @Field("be_user_id") String be_user_id,
                                               @Field("org_id") String org_id);

        /**
         * Both user_id and org_id are strings here.
         */
        @GET("api/member/org-structure/user-verify")
        Observable<JSONObject> userCanJoinOrg(@Query("user_id") String user_id,
                                              @Query("org_id") String org_id);
    }

    /**
     * Main Retrofit interface on ServerURL. The first three methods return Response<JSONObject>;
     * with the RxJava2 adapter a non-2xx response is then emitted as a value, so callers can read
     * status and headers. The remaining methods emit only the body and signal a non-2xx response
     * as an error.
     */
    public interface LanmeLorApi {

        /**
         * The leading slash makes this resolve at the host root, whatever path ServerURL has.
         */
        @GET("/api/configuration")
        Observable<Response<JSONObject>> getConfiguration();


        /**
         * The id fills {id}; client, reading and paging are explicit query arguments.
         */
        @GET("api/content/show/{id}")
        Observable<Response<JSONObject>> getArticleById(@Path("id") String id,
                                                        @Query("client") String client,
                                                        @Query("reading") String reading,
                                                        @Query("page") int page,
                                                        @Query("perPage") int pagesize);

        /**
         * The id fills {id}, and any other parameters come from the map.
         */
        @GET("api/comment/{id}")
        Observable<Response<JSONObject>> getCommentList(@Path("id") String id,
                                                        @QueryMap Map<String, String> params);

        /**
         * Called by the Observable getMicroLiveData in the outer class with the map built there.
         */
        @GET("api/content/micro-live/{id}")
        Observable<Response<JSONObject>> getMicroLiveData(@Path("id") String id, @QueryMap Map<String, String> params);

        //////////////////////////////////热点排名的接口的实现

        @GET("/cmsapi/api/tipoff/getHotRank")
        Observable<JSONObject> getHotRank1(@Query("page") Integer page,
                                           @Query("size") Integer pagesize,
                                           @Query("tenantId") String tenantId,
                                           @Query("uid") String uid);

        /**
         * Both getHotRank methods target the same host-root path; their Integer arguments let
         * callers pass null to drop a key.
         */
        @GET("/cmsapi/api/tipoff/getHotRank")
        Observable<JSONObject> getHotRank(@Query("randomFlag") Integer randomFlag,
                                          @Query("page") Integer page,
                                          @Query("size") Integer pagesize,
                                          @Query("tenantId") String tenantId);


        //////////////////////////////////搜索的实现
        @GET("api/content/search")
        Observable<JSONObject> searchNews(@Query("query") String query,
                                          @Query("page") int page,
                                          @Query("perPage") int pagesize);

        // 搜索接口
        @GET("api/content/search")
        Observable<JSONObject> searchNews(@Query("query") String query,
                                          @Query("page") int page,
                                          @Query("perPage") int pagesize,
                                          @Query("catalog_id") String catalog_id);

        /**
         * Object-valued map; Retrofit turns each value into text for the query.
         */
        @GET("api/content/search-byes")
        Observable<JSONObject> getSearchByes(@QueryMap Map<String, Object> params);


        //////////////////////////////////其余接口的实现
        //第三方应用搜索
        @GET("api/third-party-app/index")
        Observable<JSONObject> searchApp(@Query("name") String name,
                                         @Query("page") int page,
                                         @Query("perPage") int pagesize);


        //注销说明
        @GET("api/about/account-logoff")
        Observable<JSONObject> getLogoutIllustrate();

        //隐私政策
        @GET("/api/about/privacy-policy")
        Observable<JSONObject> getPrivacyPolicy();

        //注销
        @FormUrlEncoded
        @POST("api/member/{id}/logoff ")
        Observable<JSONObject> logoff(@Path("id") String id
                , @Field("mobile") String mobile,
                                      @Field("verify") String verify);

        //申诉
        @FormUrlEncoded
        @POST("/api/member/appeal")
        Observable<JSONObject> appeal(@Field("content") String content,
                                      @Field("mobile") String mobile);

        //阅历列表
        @GET("api/history/{id}")
        Observable<JSONObject> getHistoryList(@Path("id") String id,
                @QueryMap Map<String, Object> params);

        //删除阅历
        @FormUrlEncoded
        @HTTP(method = "DELETE", path = "api/history/{id}", hasBody = true)
        Observable<JSONObject> deleteHistory(
                @Path("id") String id,
                @FieldMap Map<String, Object> params);

        //清空阅历
        @FormUrlEncoded
        @POST("api/history/clean-by-user")
        Observable<JSONObject> cleanHistory(
                @FieldMap Map<String, Object> params);

        //获取二级频道
        @GET("/api/navigate/children")
        Observable<JSONObject> getSecondNav(@Query("navigate_id") String navigate_id,
                                            @Query("have_own") int have_own);

        /**
         * Parameterless list at the host root.
         */
        @GET("/api/navigatetag/list")
        Observable<JSONObject> getNavigateTagList();

        //三方app内容
        @GET("/api/content/list/{id}")
        Observable<JSONObject> getContentList(@Path("id") String id,
                @Query("page") int page,
                                              @Query("perPage") int perPage, @Query("client") String client);

        /**
         * Overloads getContentList, but as written it targets a different path and adds keyword.
         */
        @GET("/api/content/yinglishi_list/{id}")
        Observable<JSONObject> getContentList(@Path("id") String id,
                @Query("page") int page,
                                              @Query("perPage") int perPage, @Query("client") String client, @Query("keyword") String keyword);

        //修改背景图
        @FormUrlEncoded
        @POST("/api/member/background-img")
        Observable<JSONObject> putBackgroudImg(
                @Field("_method") String put, @Field("user_id") String user_id,
                @Field("token") String token, @Field("base64img") String base64img);

        //修改地址
        @FormUrlEncoded
        @POST("/api/member/area")
        Observable<JSONObject> putPath(
                @Field("_method") String put, @Field("user_id") String user_id,
                @Field("token") String token, @Field("merge_name") String merge_name);

        //修改性别
        @FormUrlEncoded
        @POST("/api/member/sex")
        Observable<JSONObject> putSex(
                @Field("_method") String put, @Field("user_id") String user_id,
                @Field("token") String token, @Field("sex") String sex);


        //收藏列表
        @GET("api/collection/{user_id}")
        Observable<JSONObject> getCollectionList(@Path("user_id") String id,
                @Query("page") int page,
                                                 @Query("perPage") int perPage);

        /**
         * source and type are ints here while source_id is a String; the outer toCollection sends
         * source_id as an int.
         */
        @FormUrlEncoded
        @POST("api/collection/{user_id}")
        Observable<JSONObject> toCollection(@Path("user_id") String id,
                @Field("logo") String logo,
                                            @Field("source") int source,
                                            @Field("source_id") String source_id,
                                            @Field("summary") String summary,
                                            @Field("title") String title,
                                            @Field("type") int type,
                                            @Field("url") String url);

        /**
         * POST that carries the verb in the _method field; the overload below adds type and
         * source.
         */
        @FormUrlEncoded
        @POST("api/collection/{id}")
        Observable<JSONObject> deleteCollection(@Path("id") int id, @Field("user_id") String userid,
                                                @Field("_method") String method);


        /**
         * Extended form of deleteCollection with type and source.
         */
        @FormUrlEncoded
        @POST("api/collection/{id}")
        Observable<JSONObject> deleteCollection(@Path("id") int id, @Field("user_id") String userid,
                                                @Field("_method") String method, @Field("type") int type,
                                                @Field("source") int source);

        //根据文章id 点赞
        @FormUrlEncoded
        @POST("/api/content/support")
        Observable<JSONObject> support(@Field("article_id") String articleId,
                                       @Field("uid") String uid,
                                       @Field("type") int type);

        //根据文章id 取消点赞
        @FormUrlEncoded
        @HTTP(method = "DELETE", path = "/api/content/support", hasBody = true)
        Observable<JSONObject> cancelSupport(@Field("article_id") String articleId,
                                             @Field("uid") String uid,
                                             @Field("type") int type);

        //举报类型
        @GET("api/content/report")
        Observable<JSONObject> getReportTypeList(
                @Query("reported_type") String reported_type);

        /**
         * All five report fields are strings; reported_type pairs with the query of
         * getReportTypeList.
         */
        @FormUrlEncoded
        @POST("api/content/report")
        Observable<JSONObject> submitReport(@Field("reported_content") String reported_content,
                                            @Field("reported_id") String reported_id,
                                            @Field("reported_identifier") String reported_identifier,
                                            @Field("reported_type") String reported_type,
                                            @Field("uid") String uid);

        /**
         * Related videos for a tip-off, with int ids and paging.
         */
        @GET("api/content/tip-off/relative-video")
        Observable<JSONObject> getTipOffAbout(@Query("catalog_id") int catalogId,
                @Query("tip_off_id") int tipOffId,
                                              @Query("page") int page,
                                              @Query("perPage") int perPage);

        /**
         * Tip-off detail; the id fills the path.
         */
        @GET("api/content/tip-off/{id}")
        Observable<JSONObject> getTipOffDetail(@Path("id") String articleId);


        //判断收藏状态
        @GET("api/collection/{user_id}/is-collection")
        Observable<JSONObject> isCollection(@Path("user_id") String user_id,
                @Query("source") int source, @Query("source_id") String source_id);

        //判断阅历状态
        @GET("api/history/{id}/is-history")
        Observable<JSONObject> isExistHistory(@Path("id") String id,
                @QueryMap Map<String, Object> param);


        //添加阅历
        @FormUrlEncoded
        @POST("api/history/{id}")
        Observable<JSONObject> addHistory(@Path("id") String id,
                @FieldMap Map<String, Object> param);

        //获取用户中心需要显示的数据
        @FormUrlEncoded
        @POST("api/member/{userId}")
        Observable<JSONObject> getUserInfo(
                @Path("userId") String userid,
                @Field("token") String token);

        //获取用户中心需要显示的数据
        @FormUrlEncoded
        @POST("/api/member/{id}")
        Observable<JSONObject> getMemberInfo(
                @Path("id") String id,
                @Field("token") String token);

        //查询实名认证信息
        @GET("api/member/idcard-info")
        Observable<JSONObject> getRealnameAuthInfo(
                @Query("userId") String userId);

        /**
         * Relative path on ServerURL; the outer getCMSArticleDetailById reaches a path of the same
         * name on the spider_cms host instead.
         */
        @GET("api/article/getMyArticleDetail")
        Observable<JSONObject> getMyArticleDetail(@Query("articleId") Long articleId);

        /**
         * Paid content for article_id, with goods, user and cps ids as queries.
         */
        @GET("api/content/show/{article_id}/paid")
        Observable<JSONObject> getPayArticleContent(@Path("article_id") String articleId,
                                                    @Query("goods_id") String goodsId,
                                                    @Query("user_id") String userId,
                                                    @Query("cps_id") String cpsId);

        /**
         * String-valued field map for adding an item.
         */
        @FormUrlEncoded
        @POST("/api/politics/add-politics")
        Observable<JSONObject> addPolitics(@FieldMap Map<String, String> params);

        /**
         * The overload below adds title; both send type as an int.
         */
        @GET("/api/politics/list")
        Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId,
                                               @Query("operationStatus") String operationStatus,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize,
                                               @Query("orderField") String orderField,
                                               @Query("type") int type);

        /**
         * Same as the previous method, plus title.
         */
        @GET("/api/politics/list")
        Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId,
                                               @Query("operationStatus") String operationStatus,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize,
                                               @Query("orderField") String orderField,
                                               @Query("title") String title,
                                               @Query("type") int type);

        /**
         * Filters by userId instead of authorId.
         */
        @GET("/api/politics/my-politics")
        Observable<JSONObject>
        getMyPoliticsList(@Query("userId") String userId,
                          @Query("operationStatus") String operationStatus,
                          @Query("pageNumber") int pageNumber,
                          @Query("pageSize") int pageSize,
                          @Query("orderField") String orderField,
                          @Query("type") int type);

        /**
         * type fills the path as an int.
         */
        @GET("api/politics/class/{type}")
        Observable<JSONObject> getPoliticsType(@Path("type") int type);

        /**
         * Parameterless read at the host root.
         */
        @GET("/api/politics/child_tag_by_interaction")
        Observable<JSONObject> getPoliticsMediaNumberTypeGroup();


        /**
         * Two forms of this call, one parameterless and one with a String query map.
         */
        @GET("/api/politics/media-author-list")
        Observable<JSONObject> getPoliticsAuthorList();

        @GET("/api/politics/media-author-list")
        Observable<JSONObject> getPoliticsAuthorList(@QueryMap Map<String, String> mapPage);

        /**
         * id is a long path value, and backReplyNumber is an int.
         */
        @GET("/api/politics/show/{id}")
        Observable<JSONObject> getPoliticsDetail(@Path("id") long id,
                                                 @Query("backReplyNumber") int backReplyNumber,
                                                 @Query("userId") String userId,
                                                 @Query("authorId") String authorId);

        // 维度打分
        @FormUrlEncoded
        @POST("/api/politics/interaction-score")
        Observable<JSONObject> politicsMarkScore(@Field("id") String id,
                                                 @Field("score") int score,
                                                 @Field("nickName") String nickName,
                                                 @Field("userId") String userId);

        /**
         * All reply fields are strings.
         */
        @FormUrlEncoded
        @POST("/api/politics/politics-reply")
        Observable<JSONObject> politicsAddReply(@Field("interactionId") String interactionId,
                                                @Field("relaId") String relaId,
                                                @Field("content") String content,
                                                @Field("nickName") String nickName,
                                                @Field("avatar") String avatar,
                                                @Field("parentId") String parentId);

        /**
         * id fills the path, with interactionId and userId as queries.
         */
        @GET("/api/politics/questioning-list/{id}")
        Observable<JSONObject> getPoliticReplyList(@Path("id") String id,
                                                   @Query("interactionId") String interactionId,
                                                   @Query("userId") String userId);

        //支付
        //领取红包
        @FormUrlEncoded
        @POST("/api/redpacket/receive-redpacket")
        Observable<JSONObject> receiveRedEnvelope(
                @FieldMap Map<String, String> params);


        /**
         * Uses page_size rather than perPage.
         */
        @GET("/api/redpacket/redpacket-list-by-user/{user_id}")
        Observable<JSONObject> redPacketList(@Path("user_id") String user_id,
                                             @Query("status") int status,
                                             @Query("page") int page,
                                             @Query("page_size") int pageSize
        );

        //提现记录查询
        @GET("/api/payment/withdraw-list-by-user/{user_id}")
        Observable<JSONObject> withdrawList(@Path("user_id") String user_id,
                                            @Query("page") int page,
                                            @Query("page_size") int pageSize
        );

        /**
         * Posts json as text together with config_return_tenantid and url.
         */
        @FormUrlEncoded
        @POST("/api/strand-tenant")
        Observable<JSONObject> report(@Field("json") String json,
                                      @Field("config_return_tenantid") String config_return_tenantid,
                                      @Field("url") String url);


        //发红包
        @FormUrlEncoded
        @POST("/api/redpacket/send-redpacket")
        Observable<JSONObject> sendRedEnvelope(
                @FieldMap Map<String, String> params);

        /**
         * only_avatar is sent as an int.
         */
        @GET("/api/payment/get-purchased-by-cpsid")
        Observable<JSONObject> getGivenMoneyPeople(
                @Query("only_avatar") int only_avatar,
                @Query("cps_id") String cps_id);

        //获取会员信息
        @GET("/api/payment/vip-goods")
        Observable<JSONObject> getVipGoods(@Query("cps_id") String cpsId);


        //我的虚拟币
        @GET("api/payment/{user_id}/assets")
        Observable<JSONObject> getMyGold(
                @Path("user_id") String user_id);

        //我的虚拟币
        @GET("/api/payment/{user_id}/assets")
        Observable<JSONObject> getPayAssets(
                @Path("user_id") String user_id);

        //我的消费记录
        @GET("api/payment/{user_id}/bill")
        Observable<JSONObject> getCostRecord(
                @Path("user_id") String user_id,
                @Query("page") int page,
                @Query("perPage") int perPage);

        //我买的付费内容
        @GET("/api/payment/{user_id}/paid-content")
        Observable<JSONObject> getPayContent(
                @Path("user_id") String user_id,
                @Query("page") int page,
                @Query("perPage") int perPage);

        //申请提现
        @FormUrlEncoded
        @POST("/api/payment/withdraw-bonus-apply")
        Observable<JSONObject> applyWithdraw(
                @FieldMap Map<String, String> params);

        /**
         * Object-valued field map; Retrofit turns the values into text.
         */
        @FormUrlEncoded
        @POST("api/question-answer/answer/do-praise")
        Observable<JSONObject> doPraise(@FieldMap Map<String, Object> params);

        /**
         * id fills the path, and the other queries come from the map.
         */
        @GET("api/question-answer/answer/{id}")
        Observable<JSONObject> answerDetail(@Path("id") int id,
                                            @QueryMap Map<String, Object> params);

        //问答话题

        @GET("api/question-answer/get-all")
        Observable<JSONObject> getMyZhihuList(@QueryMap Map<String, Object> params);


        /**
         * These question-answer list reads all take an Object-valued query map and differ only in
         * their paths.
         */
        @GET("api/question-answer/question/my-question-list")
        Observable<JSONObject> getMyQuestionList(@QueryMap Map<String, Object> params);

        @GET("api/question-answer/question-list")
        Observable<JSONObject> getQuestionList(@QueryMap Map<String, Object> params);

        @GET("api/question-answer/question/my-concern-list")
        Observable<JSONObject> getMyConcernQuestionList(@QueryMap Map<String, Object> params);


        @GET("api/question-answer/answer/my-reply-list")
        Observable<JSONObject> getMyReplyList(@QueryMap Map<String, Object> params);

        @GET("api/question-answer/answer/my-agree-list")
        Observable<JSONObject> getMyAgreeAnswerList(@QueryMap Map<String, Object> params);

        @GET("api/question-answer/answer-list")
        Observable<JSONObject> getAnswerList(@QueryMap Map<String, Object> params);

        /**
         * Same pattern as answerDetail.
         */
        @GET("api/question-answer/question/{id}")
        Observable<JSONObject> questionDetail(@Path("id") int id,
                                              @QueryMap Map<String, Object> params);

        /**
         * The add-question, add-answer and concern calls below all post a field map.
         */
        @FormUrlEncoded
        @POST("api/question-answer/add-question")
        Observable<JSONObject> addQuestion(
                @FieldMap Map<String, Object> fieldMap);

        @FormUrlEncoded
        @POST("api/question-answer/add-answer")
        Observable<JSONObject> addAnswer(
                @FieldMap Map<String, Object> fieldMap);

        @FormUrlEncoded
        @POST("api/concern/do-concern")
        Observable<JSONObject> addConcern(
                @FieldMap Map<String, Object> fieldMap);

        /**
         * Multipart upload: the text parts come from the map as RequestBody values, and the file
         * comes as a ready MultipartBody.Part. The declared result type is UploadHeadBean rather
         * than JSONObject.
         */
        @Multipart
        @POST("api/avatar")
        Observable<UploadHeadBean> uploadHead(
                @PartMap Map<String, RequestBody> rb,
                @Part MultipartBody.Part file);


        /**
         * A null date is omitted from the query by Retrofit.
         */
        @GET("api/content/playbill/{vid}")
        Observable<JSONObject> getLiveBills(
                @Path("vid") String vid,
                @Query("date") String date);

        /**
         * recommendNum is filled from the argument named pageNo; as an Integer it can be null to
         * leave the key out.
         */
        @GET("/api/hkkpprogram/getRecommendList")
        Observable<JSONObject> getRecommendList(
                @Query("catalogName") String catalogName,
                @Query("recommendNum") Integer pageNo,
                @Query("tenantId") String tenantId);

        /**
         * _method, user_id, token and birthday are sent as fields.
         */
        @FormUrlEncoded
        @POST("/api/member/birthday")
        Observable<JSONObject> uploadDate(@Field("_method") String put, @Field("user_id") String user_id,
                                          @Field("token") String token, @Field("birthday") String birthday);

        /**
         * uploadIntro and uploadNickName post to the same path, each with one profile field.
         */
        @FormUrlEncoded
        @POST("/api/member/user-info")
        Observable<JSONObject> uploadIntro(@Field("_method") String put, @Field("user_id") String user_id,
                                           @Field("token") String token, @Field("intro") String intro);

        @FormUrlEncoded
        @POST("/api/member/user-info")
        Observable<JSONObject> uploadNickName(@Field("_method") String put, @Field("user_id") String user_id,
                                              @Field("token") String token, @Field("nickname") String nickname);

        /**
         * status is a String here.
         */
        @GET("api/content/my-tip-off")
        Observable<JSONObject> getMyTipOff(@Query("user_id") String user_id,
                                           @Query("status") String status,
                                           @Query("page") int page,
                                           @Query("perPage") int perPage);

        /**
         * Form-encoded POST with eight fields; searchRevelationList posts to the same path with
         * five.
         */
        @FormUrlEncoded
        @POST("/api/com/revelation/getRevelationList")
        Observable<JSONObject> getRevelationList(@Field("tenantId") String tenantId,
                                                 @Field("page") int page,
                                                 @Field("pagesize") int pagesize,
                                                 @Field("catalogids") String catalogids,
                                                 @Field("keyword") String keyword,
                                                 @Field("attentionuids") String attentionuids,
                                                 @Field("types") String types,
                                                 @Field("uid") String uid
        );

        @FormUrlEncoded
        @POST("/api/com/revelation/getRevelationList")
        Observable<JSONObject> searchRevelationList(@Field("tenantId") String tenantId,
                                                    @Field("page") int page,
                                                    @Field("pagesize") int pagesize,
                                                    @Field("keyword") String keyword,
                                                    @Field("uid") String uid
        );

        /**
         * GET to the same path as the POST forms above, with a HashMap of queries.
         */
        @GET("/api/com/revelation/getRevelationList")
        Observable<JSONObject> getRevelationList(@QueryMap HashMap<String, String> params);

        /**
         * Deletion is requested with a GET and a query map.
         */
        @GET("/api/com/revelation/delete")
        Observable<JSONObject> deletePk(@QueryMap HashMap<String, String> params);

        /**
         * Two forms: map-based and with explicit arguments.
         */
        @GET("/api/com/revelation/getMyRevelationList")
        Observable<JSONObject> getMyRevelationList(@QueryMap HashMap<String, String> params);

        @GET("/api/com/revelation/getMyRevelationList")
        Observable<JSONObject> getMyRevelationList(@Query("tenantId") String tenantId,
                                                   @Query("uid") String uid,
                                                   @Query("page") int page,
                                                   @Query("pagesize") int pagesize,
                                                   @Query("status") String status);

        /**
         * Paged list for uid within the tenant.
         */
        @GET("/api/com/revelation/getMyCollectRevelationList")
        Observable<JSONObject> getMyCollectRevelationList(@Query("tenantId") String tenantId,
                                                          @Query("uid") String uid,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize);

        /**
         * Type list filtered by tenant and status.
         */
        @GET("/api/com/revelation/getRevelationTypeList")
        Observable<JSONObject> getRevelationTypeList(@Query("tenantId") String tenantId,
                                                     @Query("status") String status);

        /**
         * Uses pageNumber and pageSize names instead of page and perPage.
         */
        @GET("/api/comment/getTipOffCommentByAuthorId")
        Observable<JSONObject> getTipOffCommentByAuthorId(@Query("tenantId") String tenantId,
                                                          @Query("authorId") String authorId,
                                                          @Query("pageNumber") int pageNumber,
                                                          @Query("pageSize") int pageSize);

        @GET("/api/comment/getTipOffCommentListByUserId")
        Observable<JSONObject> getTipOffCommentListByUserId(@Query("tenantId") String tenantId,
                                                            @Query("userId") String uid,
                                                            @Query("pageNumber") int pageNumber,
                                                            @Query("pageSize") int pageSize);

        /**
         * Paged list by author within the tenant.
         */
        @GET("/api/praise/getTipOffPraiseListByAuthor")
        Observable<JSONObject> getTipOffPraiseListByAuthor(@Query("tenantId") String tenantId,
                                                           @Query("authorId") String authorId,
                                                           @Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize);

        /**
         * Two overloads; the second adds a Long lastJoinTime that Retrofit drops when it is null.
         */
        @GET("/api/tipoff/getStatisticsByUserId")
        Observable<JSONObject> getTotal(@Query("authorId") String authorId,
                                        @Query("tenantId") String tenantId);

        @GET("/api/tipoff/getStatisticsByUserId")
        Observable<JSONObject> getTotal(@Query("authorId") String authorId,
                                        @Query("lastJoinTime") Long time,
                                        @Query("tenantId") String tenantId);

        /**
         * The uid query is filled from the argument named authorId.
         */
        @GET("/api/tipoff/getUserInfoByMobileOruId")
        Observable<JSONObject> getMemberInfo1(@Query("uid") String authorId,
                                              @Query("tenantId") String tenantId,
                                              @Query("attentionId") String attentionId);


        /**
         * Explicit value = names, which have the same effect as the short form.
         */
        @GET("api/content/relative-article/{id}")
        Observable<JSONObject> getReleativeArticle(@Path(value = "id") String id,
                                                   @Query(value = "page") int page,
                                                   @Query(value = "perPage") int perPage,
                                                   @Query(value = "show_default_news") String showDefaultNews,
                                                   @Query(value = "catalog_id") String catalog_id);



        /* 获取我的消息详情 */
        @GET("api/msg/{id}")
        Observable<JSONObject> getMsgNoteDetail(@Path(value = "id") String id,
                                                @Query(value = "msg_user_id") String msg_user_id);

        /* 获取我的消息数据 */
        @GET("api/{id}/msg")
        Observable<JSONObject> getMsgNoteList(@Path(value = "id") String id,
                                              @Query(value = "page") int page,
                                              @Query(value = "perPage") int perPage);

        //点赞用户列表
        @GET("/api/content/support-user")
        Observable<JSONObject> getSupportUser(@Query("tenantId") String tenantId,
                                              @Query("relation_id") String relationId,
                                              @Query("page") int page,
                                              @Query("perPage") int perPage,
                                              @Query("type") String type);

        /**
         * access_token is sent as a query parameter.
         */
        @GET("api/content/attention/list")
        Observable<JSONObject> getLanmeLorAttentionList(
                @Query("navigate_id") String navigate_id,
                @Query("page") int page,
                @Query("perPage") int perPage,
                @Query("access_token") String access_token);


        /**
         * The user_id query is filled from the argument named navigate_id.
         */
        @GET("/api/member/attention")
        Observable<JSONObject> getAttention(
                @Query("user_id") String navigate_id,
                @Query("page") int page,
                @Query("perPage") int perPage,
                @Query("type") int type);

        /**
         * The user id fills the path.
         */
        @GET("/api/spider/number-menu/{user_id}")
        Observable<JSONObject> getAuthorMenu(@Path("user_id") String userId);


        /**
         * Menu content, paged by page alone.
         */
        @GET("/api/spider/number-menu-content/{user_id}")
        Observable<JSONObject> getAuthorMenuContent(
                @Path("user_id") String userId,
                @Query("menu_id") String menuId,
                @Query("page") int page
        );


        /**
         * Posts a field map.
         */
        @FormUrlEncoded
        @POST("api/member/join-spider")
        Observable<JSONObject> joinSpider(@FieldMap Map<String, Object> fieldMap);

        /**
         * Parameterless read.
         */
        @GET("api/spider/number/auth-type")
        Observable<JSONObject> getSpiderAuthType();

        /**
         * Query map of Object values.
         */
        @GET("api/spider/alluser-article-list-byuid")
        Observable<JSONObject> getSpiderArticle(@QueryMap Map<String, Object> fieldMap);

        /**
         * access_token goes as a query next to the id path value.
         */
        @GET("api/spider/number-info/{id}")
        Observable<JSONObject> getSelfMediaNumberInfo(@Path("id") String id, @Query("access_token") String access_token);

        /**
         * type and paging as ints.
         */
        @GET("api/spider/number-article/{spider_user}")
        Observable<JSONObject> getSelfMediaNumberArticle(@Path("spider_user") String spider_user,
                                                         @Query("type") int type,
                                                         @Query("page") int page,
                                                         @Query("perPage") int perPage);

        @POST("api/member/non-cer-spider")
        @FormUrlEncoded
        Observable<JSONObject> cerSpider(@Field("spider_userid") String spider_userid,
                                         @Field("nickname") String nickname);

        /**
         * Lookup by mobile.
         */
        @GET("api/cucedu/userbyphone")
        Observable<JSONObject> zcUserbyphone(@Query("mobile") String mobile);

        /**
         * department and mobile, with paging.
         */
        @GET("api/cucedu/department-user")
        Observable<JSONObject> getDepartmentUser(@Query("department") String department,
                                                 @Query("mobile") String mobile,
                                                 @Query("page") int page,
                                                 @Query("perPage") int perPage);

        /**
         * realname and mobile, with paging.
         */
        @GET("api/cucedu/user")
        Observable<JSONObject> searchZCUser(@Query("realname") String realname,
                                            @Query("mobile") String mobile,
                                            @Query("page") int page,
                                            @Query("perPage") int perPage);


        /**
         * pid and mobile as queries.
         */
        @GET("api/cucedu/department")
        Observable<JSONObject> getDepartment(@Query("pid") String pid,
                                             @Query("mobile") String mobile);

        /**
         * Two string fields.
         */
        @FormUrlEncoded
        @POST("api/cucedu/show-phone")
        Observable<JSONObject> showZcUserPhone(@Field("mobile") String mobile,
                                               @Field("show_mobile") String show_mobile);

        /**
         * The search_name query is filled from the argument named mobile.
         */
        @GET("/api/member/user-list")
        Observable<JSONObject> getUserList(@Query("page") int page,
                                           @Query("perPage") int perPage,
                                           @Query("search_name") String mobile);

        /**
         * Posts an Object-valued field map.
         */
        @FormUrlEncoded
        @POST("api/member/certificate")
        Observable<JSONObject> submitRealnameAuth(
                @FieldMap Map<String, Object> params);
    }

}
