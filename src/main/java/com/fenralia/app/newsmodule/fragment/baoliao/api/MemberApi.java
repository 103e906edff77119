/*
 * Builds and caches a Retrofit client for the member server and exposes its endpoints through Api:
 * image upload, push registration id, activity logging, authorized login, and coupon receive, list
 * and count. init reads the member base URL from a static config field, patches it when it is
 * blank or not an http(s) URL, and installs SignInterceptor with 10-second timeouts. getApi
 * creates the client on first use by double-checked locking. The static helpers build text/plain
 * bodies and a multipart form with one file part of the kind uploadImage takes.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.model.BaseMode;
import com.fenralia.app.model.CouponBeans;
import com.fenralia.app.newsmodule.bean.AddUserActivelogBean;
import com.fenralia.app.newsmodule.fragment.baoliao.model.RealnameAuthImageResultBean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.SSLSocketClient;
import com.fenralia.app.user.net.SignInterceptor;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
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
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class MemberApi {
    /**
     * volatile so the unlocked read in getApi sees a fully built proxy that init published on
     * another thread.
     */
    static volatile Api api;
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        // A blank value or the literal string "null" is overwritten in the static config with a
        // fixed placeholder host, so later reads of that field see it too.
        if(TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member) || "null".equals(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member)){
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "http://member-api.example";
        }

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // The appended slash meets Retrofit's rule that a base URL must end in "/".
        String url = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member+"/";
        if (!TextUtils.isEmpty(url)&&(url.startsWith("http://")||url.startsWith("https://"))){

        }else {
            Log.e("Retrofit", "非法Host: "+url);
            url="https://localhost/";
        }
        if (!url.endsWith("/")){
            url=url+"/";
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // callbacks on the main thread, as Retrofit does on Android (off Dalvik it would use OkHttp's thread)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(builder.build()).build();
        if (api != null) {
            api = null;
        }
        // Replaces any earlier proxy; callers still holding the previous one keep its base URL and
        // client.
        api = retrofit.create(Api.class);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each running
     * init.
     */
    public static Api getApi() {
        //内容不为空，不需要加锁
        if (api == null) {
            //锁定代码块
            synchronized (MemberApi.class) {
                //再判断一次
                if (api == null) {
                    //创建实例
                    init();
                }
            }
        }
        return api;}
    /**
     * Retrofit leaves out query, field and header arguments that are null; uploadImage takes a
     * complete MultipartBody, such as one built from convertToMultipartBodyBuilder.
     */
    public interface Api {

        /**
         * 上传图片
         */
        @POST("api/user/uploadImage")
        Call<BaseMode<RealnameAuthImageResultBean>> uploadImage(@Body MultipartBody multipartBody);

        /**
         * 保存用户极光id
         */
        @GET("api/user/saveUserJiGuang")
        Call<BaseMode<String>> saveUserJiGuang(@Query("userId") String userId, @Query("tenantid") String tenantid, @Query("registrationId") String registrationId);


        /**
         * 保存用户埋点信息
         */
        @GET("api/user/addUserActivelog")
        Observable<AddUserActivelogBean> addUserActivelog(@QueryMap Map<String,String> params, @Header("tenantId") String headerTenantId);

        /**
         * 有赞云授权登录
         */
        @GET("api/youzanyun/auth/loginGouShiHui")
        Call<BaseMode<String>> loginGouShiHui(@Query("uid") String uid);
        /**
         * 领取优惠券
         */
        @FormUrlEncoded
        @POST("api/memberCoupon/receiveCouponByUserId")
        Call<BaseMode<String>> ReceiveCouponByUserId(@Field("userId") String userId, @Field("couponId") String couponId);
        /**
         * 查询优惠券
         */
        @GET("api/memberCoupon/getMyCouponList")
        Call<CouponBeans> getMyCouponList(@Query("userId") String userId, @Query("pageNumber") long pageNumber, @Query("pageSize") long pageSize);

        /**
         * 查询优惠券数量
         */
        @GET("api/memberCoupon/getMyCouponCount")
        Call<BaseMode<String>> getMyCouponCount(@Query("userId") String userId);

        /**
         * 获取可领取的优惠券列表
         */
        @GET("api/memberCoupon/getCouponList")
        Call<CouponBeans> getCouponList(@Query("userId") String userId, @Query("pageNumber") long pageNumber, @Query("pageSize") long pageSize,@Query("newUser") boolean newUser);


    }

    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }


    /**
     * Builds a new HashMap with each value wrapped as text/plain under the same key; an empty
     * input gives an empty map.
     */
    public static Map<String, RequestBody> convertToRequestBodyMap(Map<String, String> param) {
        Map<String, RequestBody> map = new HashMap<>();
        Set<Map.Entry<String, String>> entrySet = param.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            map.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        return map;
    }


    public static MultipartBody.Builder convertToMultipartBodyBuilder(Map<String, String> param, String filePath,ProgressRequestBody.UploadCallbacks progressCallback){
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        // 设置类型为MultiPart表单类型
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // 添加form表单普通文本参数
        for (Map.Entry<String, String> entry : param.entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // 添加文件参数
        try {
            // 创建文件对象
            File file = new File(filePath);

            RequestBody fileBody;
            // With a callback the file is wrapped in ProgressRequestBody so upload progress is
            // reported; without one a plain file body is used.
            if(progressCallback != null){
                fileBody = new ProgressRequestBody(file,MediaType.parse("image/*"),file.getName(), progressCallback);
            }else {
                fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            }
            multipartBodyBuilder.addFormDataPart("file", file.getName(), fileBody);
        }catch (Exception e){
            // Any exception while creating the file part, such as new File throwing
            // NullPointerException for a null filePath, is only printed, and the builder comes
            // back without a "file" part; if param was also empty, build() then throws
            // IllegalStateException because there are no parts.
            e.printStackTrace();
        }

        return multipartBodyBuilder;
    }

}
