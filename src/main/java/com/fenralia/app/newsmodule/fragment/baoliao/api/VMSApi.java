/*
 * Builds and caches a Retrofit client for the server named by the app config's vms entry, and
 * turns local files and strings into multipart parts for its one video upload call. Callers get
 * the client through getBlApi, which creates it on first use; init can also be called directly to
 * build a fresh client that replaces the cached one. An upload builds file parts with one of the
 * filesToMultipartBodyParts overloads and text fields with convertToRequestBody, then passes both
 * with a URL to uploadVideo.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class VMSApi {
    public static String SSP_ID="1";
    static BLApi blApi;

    public static synchronized void init(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 1,000,000 ms is 1000 s, about 16.7 minutes, for each read and for connecting; the write
        // timeout is not set, so OkHttp's default applies.
        builder.readTimeout(1000000, TimeUnit.MILLISECONDS);

        builder.connectTimeout(1000000, TimeUnit.MILLISECONDS);


        // The base URL is the configured vms value with "/" appended, because Retrofit rejects a
        // base URL that does not end in a slash. The value is read only here, so a config change
        // takes effect only after init runs again.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).vms+"/")
                .addConverterFactory(GsonConverterFactoryX.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // callbacks on the main thread, as Retrofit does on Android (off Dalvik it would use OkHttp's thread)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(builder.build())
                .build();
        if(blApi != null)blApi = null;
        // Overwrites the shared instance, so every later getBlApi call returns this new client.
        blApi = retrofit.create(BLApi.class);
    }

    public static BLApi getBlApi(){
        // Locks the same class object that the static synchronized init uses, so two threads
        // cannot both see null and build two clients; calling init while holding this lock is
        // allowed because Java monitors are reentrant.
        synchronized (VMSApi.class){
            if(blApi == null)init();
        }
        return blApi;
    }

    public interface BLApi {

        @Multipart
        @POST
        Call<SubmitVideoReturnData> uploadVideo(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);
    }

   public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files){
       List<MultipartBody.Part> parts = new ArrayList<>(files.size());
       for (File file:files) {
           RequestBody requestBody =
                   RequestBody.create(MediaType.parse("video/*"), file);
           MultipartBody.Part filePart =
                   MultipartBody.Part.createFormData("file", file.getName(), requestBody);
           parts.add(filePart);
       }
       return parts;
   }

    /**
     * Same output as the list overload, but each file is wrapped in a ProgressRequestBody so
     * upload progress can be reported per media item. Part order follows the iteration order of
     * the files map.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> uploadCallbacksMap){
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());

        for (Map.Entry<LocalMediaWithState, File> entry:files.entrySet()) {
            // Callbacks are looked up by the same LocalMediaWithState key as the file; a key
            // missing from uploadCallbacksMap yields a null callback.
            ProgressRequestBody.UploadCallbacks uploadCallback = uploadCallbacksMap.get(entry.getKey());
            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("video/*"), entry.getValue().getName(), uploadCallback);

            MultipartBody.Part filePart =
                    MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody);
            parts.add(filePart);
        }
        return parts;
    }

    public static RequestBody convertToRequestBody(String str) {
        // The media type has no charset, so OkHttp encodes the string as UTF-8 and sends the type
        // as text/plain; charset=utf-8.
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }



    static class AdApiInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            RequestBody requestBody = chain.request().body();

            if(requestBody != null){

                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if(contentType != null)contentType.charset(charset);

                if (requestBody instanceof FormBody){


                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    FormBody formBody = (FormBody) requestBody;

                    for (int i = 0; i < formBody.size(); i++) {
                        formBodyBuilder.addEncoded(formBody.encodedName(i),formBody.encodedValue(i));
                    }

                    formBody = formBodyBuilder.build();


                    builder.method(chain.request().method(),formBody);
                }

            }else {
                URL url = new URL(chain.request().url().toString());
                builder.method(chain.request().method(),chain.request().body());
                builder.url(url);

            }

            Request request = builder.build();

            return chain.proceed(request);
        }
    }
}
