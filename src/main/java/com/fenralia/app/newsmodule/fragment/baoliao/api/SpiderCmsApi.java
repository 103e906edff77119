/*
 * Builds and caches a Retrofit client for the spider_cms server and exposes its endpoints through
 * ISpiderCmsApi: smart recommendations, IM user signatures, like status, politics image upload,
 * unread counts, online viewer counts, live-room goods, heartbeat, exit, binding and room info,
 * and program lists. getSpiderCmsApi creates the client on first use with double-checked locking,
 * reading the base URL from the server config obtained through the given Context. Requests pass
 * through SignInterceptor and then a body-level logging interceptor, with 10-second timeouts. When
 * spider_cms is not configured no client is built, so the getter returns null and tries again on
 * its next call.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.newsmodule.bean.LiveBindShoppingResultBean;
import com.fenralia.app.newsmodule.bean.LiveExitResponse;
import com.fenralia.app.newsmodule.bean.LivePlayingShoppingResultBean;
import com.fenralia.app.newsmodule.bean.LiveStatusResponse;
import com.fenralia.app.newsmodule.bean.OnlineNumberBean;
import com.fenralia.app.newsmodule.fragment.baoliao.NoReadInfoBean;
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.LikeStatusBean;
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.UserSigBean;
import com.fenralia.app.newsmodule.fragment.intelligence_recommend.IntelligeneRecommendResultBean;
import com.fenralia.app.newsmodule.utils.BaseCmsResponse;
import com.fenralia.app.newsmodule.utils.BaseRoomResponse;
import com.fenralia.app.newsmodule.utils.live.LiveRoomBindStatus;
import com.fenralia.app.newsmodule.utils.live.LiveRoomCartUrl;
import com.fenralia.app.newsmodule.utils.live.LiveRoomResponse;
import com.fenralia.app.newsmodule.utils.live.ProgramScheduleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.SSLSocketClient;
import com.fenralia.app.user.net.SignInterceptor;
import com.zhy.http.okhttp.intercepter.HttpLoggingInterceptor;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class SpiderCmsApi {

    /**
     * volatile so the unlocked null check in getSpiderCmsApi sees a fully constructed proxy; it
     * stays null while spider_cms is empty.
     */
    private static volatile ISpiderCmsApi spiderCmsApi;

    /**
     * The context is used only on the call that builds the client, and later calls ignore it;
     * callers must handle a null result when the base URL is missing.
     */
    public static ISpiderCmsApi getSpiderCmsApi(Context context) {
        if (spiderCmsApi == null) {
            synchronized (SpiderCmsApi.class) {
                if (spiderCmsApi == null) {
                    // initSpiderCmsApi is private and not synchronized itself, so this lock alone
                    // keeps two threads from building two clients.
                    initSpiderCmsApi(context);
                }
            }
        }
        return spiderCmsApi;
    }

    private static void initSpiderCmsApi(Context context) {
        String spider_cms = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms;
        // An empty or null setting stops here with a log entry, leaving spiderCmsApi null so the
        // next getter call retries.
        if (TextUtils.isEmpty(spider_cms)) {
            Log.e("DataInvokeUtil", "initSpiderCmsApi failed spider_cms is null");
            return;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("APPTAG->http");
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//打印请求的参数
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logger sees each
        // request after SignInterceptor has handled it.
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(httpLoggingInterceptor);

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // No callback executor is set, so Call callbacks use Retrofit's default, which on Android
        // posts to the main thread. The appended slash meets Retrofit's trailing-slash rule for
        // base URLs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(spider_cms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        // Assigned last, after the client is fully configured, so this volatile write publishes a
        // complete proxy to readers in the getter.
        spiderCmsApi = retrofit.create(ISpiderCmsApi.class);
    }

    /**
     * Most methods pass the tenant id as a tenantId header, and the live-room calls also carry
     * caller-supplied appKey and sign query parameters. Paths beginning with "/", as for roomExit,
     * resolve from the host root instead of under any path in spider_cms.
     */
    public interface ISpiderCmsApi {

        @POST("api/article/smartRecommends")
        Observable<IntelligeneRecommendResultBean> getIntelligenceRecommendList(@QueryMap Map<String, Object> param, @Header("tenantId") String headerTenantId);

        /**
         * 获取用户sig
         */
        @GET("api/im/getUserSign")
        Call<UserSigBean> getUserSig(@Query("userId") String userId, @Header("tenantId") String headerTenantId);

        /**
         * 获取用户点赞状态
         */
        @GET("api/praise/getPraiseStatusByUser")
        Call<LikeStatusBean> getLikeStatus(@Query("userId") String userId, @Header("relationIds") String relationIds);

        /**
         * 上传问政图片
         */
        @Multipart
        @POST("api/politics/uploadImages")
        Call<PoliticsSubmitImageReturnData> uploadImages(@PartMap Map<String, RequestBody> revelationField, @Part List<MultipartBody.Part> file, @Header("tenantId") String headerTenantId);

        /**
         * 未读消息接口
         */
        @FormUrlEncoded
        @POST("api/praise/getPraiseOrCommentNoReadCountByAuthor")
        Observable<NoReadInfoBean> getNoReadInfo(@Field("userId") String userId, @Field("authorId") String authorId, @Header("tenantId") String headerTenantId);

        /**
         * 查询实时在线人数
         */
        @GET("api/micro/live/seat/getOnlineNumber")
        Observable<OnlineNumberBean> getOnlineNumber(@Query("articleId") String articleId, @Header("tenantId") String headerTenantId);


        /**
         * 处理实时在线人数
         */
        @GET("api/micro/live/seat/handleOnlineNumber")
        Observable<OnlineNumberBean> handleOnlineNumber(@QueryMap Map<String, String> params, @Header("tenantId") String headerTenantId);

        /**
         * 获取直播间的绑定商品列表
         */
        @POST("api/micro/live/productBindList")
        Observable<LiveBindShoppingResultBean> getLiveBindShoppingList(@Body RequestBody body, @Header("tenantId") String headerTenantId);

        /**
         * 获取当前直播时正在推送的商品信息
         */
        @POST("api/micro/live/productOnShow")
        Observable<LivePlayingShoppingResultBean> getLivePlayingShoppingInfo(@Query("liveId") String liveId, @Header("tenantId") String headerTenantId);

        /**
         * 直播间心跳
         */
        @POST("api/live/room/heartbeat")
        Observable<LiveStatusResponse> heartbeat(
                @Body RequestBody body,
                @Header("tenantId") String tenantId
        );

        /**
         * 直播间商城-- 退出直播页面
         */
        @POST(value = "/api/live/room/exit")
        Observable<LiveExitResponse> roomExit(@Body RequestBody body, @Header("tenantId") String headerTenantId);

        /**
         * 直播间商城-- 获取商品跳转地址
         */
        @POST(value = "api/hkkp/gszw/live/cart-url")
        Observable<BaseRoomResponse<BaseCmsResponse<LiveRoomCartUrl>>> getLiveRoomCartUrl(@Body RequestBody body, @Query("appKey") String appKey, @Query("sign") String sign, @Header("tenantId") String headerTenantId);

        /**
         * 直播间商城和非商城，进入时判断用户是否已绑定三方账号
         */
        @POST(value = "api/hkkp/gszw/user/bind-status")
        Observable<BaseRoomResponse<BaseCmsResponse<LiveRoomBindStatus>>> getLiveBindStatus(@Body RequestBody body, @Query("appKey") String appKey, @Query("sign") String sign, @Header("tenantId") String headerTenantId);

        /**
         * 直播间商城和非商城，进入直播间
         */
        @POST(value = "api/hkkp/gszw/live-room/info")
        Observable<BaseRoomResponse<LiveRoomResponse>> getLiveRoomInfo(@Body RequestBody body, @Query("appKey") String appKey, @Query("sign") String sign, @Header("tenantId") String headerTenantId);


        /**
         * 获取节目单列表
         */
        @GET(value = "api/micro/live/program/list")
        Observable<BaseCmsResponse<List<ProgramScheduleItem>>> getLiveProgramList(@Query("articleId") String articleId, @Query("appKey") String appKey, @Query("sign") String sign, @Header("tenantId") String headerTenantId);

    }

}
