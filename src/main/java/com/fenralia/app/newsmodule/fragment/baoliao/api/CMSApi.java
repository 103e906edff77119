/*
 * Builds and caches one Retrofit client for the CMS server, whose base URL comes from the app's
 * server config, and exposes its endpoints through the BLApi interface: catalog and type lists,
 * image upload, revelation submission, and subscription status and booking. getBlApi lazily calls
 * init under the class lock, so the first caller builds the OkHttp client, converter and RxJava2
 * call adapter, and later callers share the same proxy. Every request passes through
 * AdApiInterceptor before it is sent. The static helpers wrap files and strings into multipart
 * parts and text bodies of the shapes that uploadImg's @Part and @PartMap parameters take.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.util.Log;
import android.webkit.URLUtil;

import com.fenralia.app.newsmodule.activity.microlive.ReservationBean;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.NewBaseBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueBean;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.net.SSLSocketClient;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 *
 * 爆料项目接口
 */
public class CMSApi {
    /**
     * Shared, lazily created endpoint proxy; written only by init and checked by getBlApi, and
     * both of them hold the CMSApi.class lock while doing so.
     */
    static BLApi blApi;
    public static String SSP_ID = "1";

    /**
     * Rebuilds the client from the current config each time it runs and replaces blApi; proxies
     * already handed out keep the old base URL and client. Being static synchronized, it takes the
     * same CMSApi.class lock as getBlApi, so the call from inside getBlApi re-enters the lock
     * instead of blocking.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read and connect timeouts are both 10 seconds, so a slow or unreachable server fails the
        // call with a timeout IOException instead of hanging.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        // Added as an application interceptor, so it sees each request once, before OkHttp's own
        // retries and redirects.
        builder.addInterceptor(new AdApiInterceptor());
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);


        if (!URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms)) {

            Log.w("APPTAG", "爆尿后台接口地址没有配置");
            AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms = "http://appfac/" +AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms;
        }
        // Retrofit requires a base URL that ends in "/", hence the appended slash; relative
        // endpoint paths such as "api/com/revelation/add" are resolved under it. A value that
        // still cannot be parsed makes baseUrl throw IllegalArgumentException, which escapes init
        // and getBlApi.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms + "/")
                .addConverterFactory(GsonConverterFactoryX.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // callbacks on the main thread, as Retrofit does on Android (off Dalvik it would use OkHttp's thread)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(builder.build()).build();
        if (blApi != null) {
            blApi = null;
        }
        // retrofit.create returns a dynamic proxy; each BLApi method call produces a fresh Call or
        // Observable that sends nothing until it is executed or subscribed.
        blApi = retrofit.create(BLApi.class);
    }

    /**
     * Takes the lock on every call, not only the first, so concurrent callers serialize here; the
     * first one builds the client through init and the rest get the cached proxy.
     */
    public static BLApi getBlApi() {
        synchronized (CMSApi.class) {
            if (blApi ==null){
                init();
            }
        }
        return blApi;
    }



    /**
     * Turns each file into a multipart part named "file" carrying the file's own name, in list
     * order, so the server receives repeated "file" fields. The media type is always image/png
     * whatever the file holds; an empty list yields an empty list, and no file data is read here
     * because the body only wraps the File until the request is written.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Same shape as the list overload, but each body is a ProgressRequestBody paired with the
     * callback stored under the same LocalMediaWithState key, so each file reports its own upload
     * progress. Part order is the iteration order of filesLists, and a key missing from
     * filesCallBackMap passes a null callback on as is.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> filesLists, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> filesCallBackMap) {
        List<MultipartBody.Part> parts = new ArrayList<>(filesLists.size());
        filesLists.entrySet();
        for (Map.Entry<LocalMediaWithState, File> entry : filesLists.entrySet()) {

            ProgressRequestBody.UploadCallbacks uploadCallbacks = filesCallBackMap.get(entry.getKey());

            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("image/png"),
                    entry.getValue().getName(), uploadCallbacks);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody);
            parts.add(part);
        }

        return parts;
    }

    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }


    /**
     * 发布爆料接口
     */
    public interface BLApi {
        /**
         * 获取爆料类型列表
         *
         */
        @GET("api/com/revelation/getRevelationCatalogList")
        @Headers({"Content-type:application/json;charset=UTF-8"})
        Call<CatalogListBeen> getRevelationCatalogList(@Query("TenantID") String TenantID);

        @GET("/api/com/revelation/getRevelationTypeList")
        @Headers({"Content-type:application/json;charset=UTF-8"})
        Call<CatalogListBeen> getRevelationTypeList(@Query("tenantId") String tenantId);


        /**
         * 上传图片
         *
         */
        @Multipart
        @POST("api/revelation/uploadImg")
        Call<SubmitImageReturnData> uploadImg(@PartMap Map<String, RequestBody> revelationField,
                                              @Part List<MultipartBody.Part> file);

        @FormUrlEncoded
        @POST("api/com/revelation/add")
        Call<SubmitRevelationReturnData> addRevelation(@Field("TenantID") String TenantID,
                                                       @Field("catalogId") String catalogId,
                                                       @Field("content") String content,
                                                       @Field("isPublic") String isPublic,
                                                       @Field("nickname") String nickname,
                                                       @Field("realname") String realname,
                                                       @Field("resourceList") String resourceList,
                                                       @Field("source") String source,
                                                       @Field("type") String type,
                                                       @Field("tipMemberPhone") String tipMemberPhone,
                                                       @Field("avatar") String avatar,
                                                       @Field("desc") String desc,
                                                       @Field("devices") String devices,
                                                       @Field("email") String email,
                                                       @Field("isanonymous") String isanonymous,
                                                       @Field("phone") String phone,
                                                       @Field("showphoneflag") String showphoneflag,
                                                       @Field("title") String title,
                                                       @Field("uid") String uid,
                                                       @Field("location") String location,
                                                       @Field("x") String x,
                                                       @Field("y") String y,
                                                       @Field("template") String template);

        /**
         * Posts to the same add endpoint as addRevelation with the same first 22 fields, but sends
         * tag and poster in place of template.
         */
        @FormUrlEncoded
        @POST("api/com/revelation/add")
        Call<SubmitRevelationReturnData> addRevelation1(@Field("TenantID") String TenantID,
                                                       @Field("catalogId") String catalogId,
                                                       @Field("content") String content,
                                                       @Field("isPublic") String isPublic,
                                                       @Field("nickname") String nickname,
                                                       @Field("realname") String realname,
                                                       @Field("resourceList") String resourceList,
                                                       @Field("source") String source,
                                                       @Field("type") String type,
                                                       @Field("tipMemberPhone") String tipMemberPhone,
                                                       @Field("avatar") String avatar,
                                                       @Field("desc") String desc,
                                                       @Field("devices") String devices,
                                                       @Field("email") String email,
                                                       @Field("isanonymous") String isanonymous,
                                                       @Field("phone") String phone,
                                                       @Field("showphoneflag") String showphoneflag,
                                                       @Field("title") String title,
                                                       @Field("uid") String uid,
                                                       @Field("location") String location,
                                                       @Field("x") String x,
                                                       @Field("y") String y,
                                                       @Field("tag") String tag,
                                                       @Field("poster") String poster);

        /**
         *获取预约状态
         */
        @FormUrlEncoded
        @POST("api/com/subscrip/checkSubscripByList")
        Call<YuyueBean> getYuyueStatus(@FieldMap HashMap<String, String> params);

        /**
         * 提交预约
         */
        @FormUrlEncoded
        @POST("api/com/subscrip/articleSubscrip")
        Call<NewBaseBeen> subscribeLive(@FieldMap HashMap<String, String> params);

        /*
        * 获取预约消息列表
        */
        @FormUrlEncoded
        @POST("api/com/subscrip/getMySubscrip")
        Call<YuyueMsgBean> getMySubscrip(@FieldMap HashMap<String, Object> params);

        /**
         * 预约提醒
         */
        @FormUrlEncoded
        @POST("api/com/subscrip/checkSubscrip")
        Observable<ReservationBean> checkSubscription(@FieldMap HashMap<String, Object> params);


        /**
         * 预约
         */
        @FormUrlEncoded
        @POST("api/com/subscrip/articleSubscrip")
        Observable<ReservationBean> subscriber(@FieldMap HashMap<String, Object> stringObjectHashMap);
    }
    /**
     * Copies each outgoing request into a new builder and forwards it. Form bodies are rebuilt
     * field by field, any other body stays as newBuilder copied it, and bodyless requests are
     * re-set with their original method and URL.
     */
    static class AdApiInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            RequestBody body = chain.request().body();
            // The body is written into an in-memory Buffer here, so the whole payload, including
            // any file content in a multipart body, is produced once before the request is sent.
            if (body != null) {
                RequestBody build;
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    contentType.charset(charset);
                }
                // 表单请求按原编码重新组装
                if (body instanceof FormBody) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody oldForm = (FormBody) body;
                    for (int i = 0; i < oldForm.size(); i++) {
                        // addEncoded copies names and values that are already percent-encoded, so
                        // nothing is encoded twice; add would turn an encoded "%20" into "%2520".
                        builder.addEncoded(oldForm.encodedName(i), oldForm.encodedValue(i));
                    }
                    build = builder.build();
                    // Replaces the body with the rebuilt form under the original method, such as
                    // POST.
                    requestBuilder.method(chain.request().method(), build);
                }
            } else {
                // For requests without a body, such as the GET list calls, the URL is parsed and
                // set back unchanged together with the original method and the null body.
                URL oldUrl = new URL(chain.request().url().toString());
                requestBuilder.method(chain.request().method(), chain.request().body());
                requestBuilder.url(oldUrl);
            }
            // Hands the rebuilt request on down the chain and returns its response unchanged.
            return chain.proceed(requestBuilder.build());
        }
    }
}
