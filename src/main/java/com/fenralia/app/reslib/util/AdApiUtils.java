package com.fenralia.app.reslib.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.JSONObjectConvertFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Requests to the ad server (the configuration's ad_host): the ads of one position.
 */
public class AdApiUtils {

    /** This app's id at the ad server. */
    public static final String SSP_ID = "appfac";

    public interface AdApi {
        @GET("api/ssp/ads")
        Call<JSONObject> getImgAdData(@QueryMap Map<String, String> param);
    }

    private static AdApi adApi;
    private static String adApiHost;

    /** The ad API for the configured ad host (rebuilt when the host changes). */
    public static synchronized AdApi getAdApi() {
        String host = null;
        if (AppDoSomething.doSomething != null && AppDoSomething.doSomething.getApp() != null) {
            host = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).getAd_host();
        }
        if (TextUtils.isEmpty(host)) {
            throw new IllegalStateException("no ad_host configured");
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        if (adApi == null || !host.equals(adApiHost)) {
            adApi = new Retrofit.Builder().baseUrl(host)
                    .addConverterFactory(new JSONObjectConvertFactory())
                    .build().create(AdApi.class);
            adApiHost = host;
        }
        return adApi;
    }

    public static Map<String, String> parseSSPParam(String positionId, String sspId) {
        Map<String, String> param = new HashMap<>();
        param.put("position_id", positionId);
        param.put("ssp_id", sspId);
        return param;
    }

    /** The answer's body as the given type; null when the request failed or had no body. */
    public static <T> T parseResponse(Response<JSONObject> response, Class<T> type) {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return null;
        }
        return JSON.parseObject(response.body().toString(), type);
    }

    /** Callback that hands over the parsed answer. */
    public abstract static class SimpleAdCallBack<T> implements Callback<JSONObject> {
        private final Class<T> type;

        public SimpleAdCallBack(Class<T> type) {
            this.type = type;
        }

        protected abstract void onResponse(T result);

        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            onResponse(parseResponse(response, type));
        }

        @Override
        public void onFailure(Call<JSONObject> call, Throwable t) {
            onResponse((T) null);
        }
    }
}
