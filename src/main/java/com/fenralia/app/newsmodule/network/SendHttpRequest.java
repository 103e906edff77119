/*
 * Sends HTTP requests with OkHttp off the main thread and hands each result to a CodeSnippet on
 * the Android main thread. The static shortcuts, sendPostLazy and the chained form (url, setters,
 * then sendPost or sendGet) all end in send, which builds URL, client, headers and body, enqueues
 * the call, and in its Observer turns the response text into a ResponseBean or passes it raw. Two
 * static fields are shared by all calls: ssl, loaded from an asset the first time a Context is
 * supplied and needed by sendSyn, and lazyDatas, the cache behind sendPostLazy.
 */
package com.fenralia.app.newsmodule.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SendHttpRequest {

    /**
     * Null until send first runs with a non-null Context; afterwards every SSL request reuses
     * these params whatever Context it gets.
     */
    private static HttpsUtils.SSLParams ssl;
    /**
     * Seconds, chained form only; starts at TIMEOUT, 6.
     */
    private  int timeSec = TIMEOUT;

    /**
     * Chained form only: true gives codeSnippet a ResponseBean or null, false the raw response
     * text.
     */
    private boolean autoAnalysis = true;

    /**
     * Keyed by the caller's cacheKey, not by URL; a key mapped to null counts as a miss in
     * sendPostLazy.
     */
    private static Map<String,Object> lazyDatas = new HashMap<>();

    /**
     * The argument is matched against the cacheKey values given to sendPostLazy, not against
     * request paths.
     */
    public static void removerLazyData(String path){
        lazyDatas.remove(path);
    }

    /**
     * Serves the cached result for cacheKey at once if there is one, otherwise sends lazyBody so the
     * caller still gets an answer. Either way body is then sent to the same path. Its response is
     * not passed to codeSnippet; it only refreshes the cache. A ResponseBean with state "200" is
     * stored, anything else stores null, so the next call falls back to lazyBody. The cast is
     * valid because autoAnalysis is true.
     */
    public static void sendPostLazy(String path, CodeSnippet codeSnippet, RequestBody lazyBody, RequestBody body, final String cacheKey){
        // On a hit codeSnippet runs at once on the caller's thread, before any request starts; on
        // a miss it runs later on the main thread.
        Object obj = lazyDatas.get(cacheKey);
        if(obj!=null){
            codeSnippet.code(obj);
        }else {
            send(path, null, codeSnippet, TIMEOUT, null, POST, lazyBody, null, true);
        }
        send(path, null, new CodeSnippet() {
            @Override
            public void code(Object obj) {
                if(obj!=null){
                    ResponseBean responseBean = (ResponseBean) obj;
                    if(responseBean.getState()!=null&&responseBean.getState().equals("200")){
                        lazyDatas.put(cacheKey,obj);
                    }else{
                        lazyDatas.put(cacheKey,null);
                    }
                }else{
                    lazyDatas.put(cacheKey,null);
                }
            }
        }, TIMEOUT, null, POST, body, null, true);
    }

    /**
     * These shortcuts pass autoAnalysis true and no headers, so codeSnippet gets a ResponseBean or
     * null. Overloads without a timeout use TIMEOUT; the BySSL ones pass the Context so send loads
     * the certificate.
     */
    public static void sendPost(String path, Map<String, String> paramMap, CodeSnippet codeSnippet) {
        send(path, paramMap, codeSnippet, TIMEOUT, null, POST, null, null, true);
    }

    public static void sendGet(String path, Map<String, String> paramMap, CodeSnippet codeSnippet) {
        send(path, paramMap, codeSnippet, TIMEOUT, null, GET, null, null, true);
    }
    public static void sendPostBySSL(String path, Map<String, String> paramMap, CodeSnippet codeSnippet, Context c) {
        send(path, paramMap, codeSnippet, TIMEOUT, c, POST, null, null, true);
    }

    public static void sendGetBySSL(String path, Map<String, String> paramMap, CodeSnippet codeSnippet, Context c) {
        send(path, paramMap, codeSnippet, TIMEOUT, c, GET, null, null, true);
    }

    public static void sendGet(String path, Map<String, String> paramMap, CodeSnippet codeSnippet,long timeout) {
        send(path, paramMap, codeSnippet, timeout, null, GET, null, null, true);
    }
    public static void sendPost(String path, Map<String, String> paramMap, CodeSnippet codeSnippet,long timeout) {
        send(path, paramMap, codeSnippet, timeout, null, POST, null, null, true);
    }


    /**
     * paramMap is null here, so a null body would make send post the JSON text null.
     */
    public static void sendPost(String path, CodeSnippet codeSnippet,RequestBody body) {
        send(path, null, codeSnippet, TIMEOUT, null, POST, body, null, true);
    }

    /**
     * 基于okhttp 异步发送http 请求，结果在主线程回调
     * @param path
     * @param paramMap 发送的参数
     * @param codeSnippet 负责处理 返回的 object
     * @param timeout  socket 超时 时间, seconds
     * @param tempContext 加载ssl 证书需要用到的context
     * @param method 方法，get 还是post
     * @param body 请求正文，为空时以json 形式发送paramMap
     * @param headers 请求头部
     * @param autoAnalysis 是否将响应解析为ResponseBean
     */
    public static void send(final String path, final Map<String, String> paramMap, final CodeSnippet codeSnippet, final long timeout, final Context tempContext, final String method, final RequestBody body, final Headers headers, final  boolean autoAnalysis) {

        // subscribe runs on a new thread; an exception thrown in it goes through Observable.create
        // to onError, which reports null.
        Util.observerByNewThread(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                // Loaded once; a later Context does not reload it. If the asset cannot be opened,
                // a null stream is passed on.
                if (ssl == null && tempContext != null) {
                    InputStream certStream;
                    try {
                        certStream = tempContext.getAssets().open("cerName.cer");
                    } catch (IOException e) {
                        e.printStackTrace();
                        certStream = null;
                    }
                    ssl = HttpsUtils.getSslSocketFactory(new InputStream[]{certStream}, null, null);
                }
                // HttpUrl.parse returns null for a path it cannot parse, so newBuilder throws here
                // and codeSnippet receives null.
                HttpUrl.Builder urlBuiler= HttpUrl.parse(path).newBuilder();
                //拼接参数到url中
                if(paramMap!=null&& method.equals(GET)){
                    Iterator iter = paramMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        urlBuiler.addQueryParameter((String) key, (String) val);
                    }
                }

                //使用OkHttp
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(timeout, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS);

                // A new client is built per request, with connect and read timeouts in seconds.
                // ssl is non-null here because the block above sets it whenever tempContext is
                // non-null.
                if (tempContext != null)
                    builder.sslSocketFactory(ssl.sSLSocketFactory, ssl.trustManager).hostnameVerifier(ssl.hostnameVerifier);

                OkHttpClient client = builder.build();
                //  消息头部
                Request.Builder requestBuilder = new Request.Builder().header("tenantId", DataInvokeUtil.TenantId).url(urlBuiler.build());
                if (headers != null) {
                    requestBuilder.headers(headers);
                    if (headers.get("tenantId") == null)
                        requestBuilder.header("tenantId", DataInvokeUtil.TenantId);
                }

                // A GET never carries a body, even when the chained form has one set.
                if (method.equals(POST)) {
                    //无请求正文时以json 形式提交参数
                    if(body!=null){
                        requestBuilder.method(method, body);
                    }else{
                        // Example: {id=5} is sent as {"id":"5"}; a null paramMap is sent as the
                        // text null.
                        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(paramMap));
                        requestBuilder.method(method, formBody);
                    }
                }

                Request request = requestBuilder.build();

                // Logging runs on this worker thread before the call is enqueued; logPrint writes
                // the body into its own buffer.
                logPrint(request);

                // enqueue returns at once; the Callback runs on an OkHttp thread and Util's
                // observeOn moves the emitted events to the main thread.
                Call call = client.newCall(request);

                //enqueue异步发送请求，execute()同步发送请求
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection failures and timeouts end here, and the Observer reports
                        // null.
                        observableEmitter.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The HTTP status is not checked: any non-empty body, even one sent with
                        // an error status, goes to onNext.
                        String res = response.body().string();
                        if (!TextUtils.isEmpty(res)) {
                            Log.i("SendHttpRequest", "请求url  " + path + "\r\n返回" + res);
                            observableEmitter.onNext(res);
                            observableEmitter.onComplete();
                        } else {
                            // With autoAnalysis an empty body becomes onError and so null; without
                            // it codeSnippet receives the empty string.
                            if(autoAnalysis)
                            observableEmitter.onError(new Exception("http Response result not json !"));
                            else
                                observableEmitter.onNext(res);

                        }
                    }
                });
            }
        }, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object obj) {

                // onResponse emits only Strings, so this cast holds.
                String mres = (String) obj;
                if(autoAnalysis){
                    JSONObject jsonObject;
                    try {
                        jsonObject =JSONObject.parseObject(mres);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject = null;
                    }
                    if (jsonObject == null) {
                        codeSnippet.code(null);
                        return;
                    }
                    String state = jsonObject.getString("state");
                    // A missing state becomes 5001, so callers checking for "200" treat the
                    // response as failed.
                    if (state == null)
                        state = "5001";

                    String message = jsonObject.getString("message");
                    // getString keeps a nested object or array as its JSON text.
                    String data = jsonObject.getString("data");
                    Boolean success = jsonObject.getBoolean("success");
                    ResponseBean responseBean = new ResponseBean(state, message, data);

                    // success is set only when the response has that field.
                    if (success != null)
                        responseBean.setSuccess(success);
                    codeSnippet.code(responseBean);
                }else {
                    codeSnippet.code(mres);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Every failure reaches the caller as code(null), so null carries no reason.
                e.printStackTrace();
                codeSnippet.code(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**同步请求， 不会 返回json
     * @param path
     * @param content
     * @return
     */
    public static Response sendSyn(String path, String content,long timeOut) {

          // Blocks the calling thread, so it cannot run on Android's main thread. It uses the
          // static ssl, which an earlier send with a Context must have loaded. Only a connect
          // timeout is set.
          OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .sslSocketFactory(ssl.sSLSocketFactory, ssl.trustManager).hostnameVerifier(ssl.hostnameVerifier);

        OkHttpClient client = builder.build();

        MediaType MEDIA_TYPE_PLAIN_TEXT
                = MediaType.parse("text/plain;charset=UTF-8");
        // content is already a string and is sent as plain UTF-8 text, not JSON.
        RequestBody body = RequestBody.create(MEDIA_TYPE_PLAIN_TEXT, content);
        Request request = new Request.Builder().method("POST", body).url(path).build();

        try {
           // execute returns a Response for any HTTP status, and the caller must close it; null
           // means an IOException.
           return client.newCall(request).execute();

        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * obj must be a String or null, as delivered by a request without autoAnalysis; Gson maps it
     * onto ResponseBean by field name. Null, empty or unparseable text gives null.
     */
    public static ResponseBean decodeObj(Object obj) {
        String lastJson = null;
        if (obj != null) {
            lastJson = (String) obj;
            Log.v("test", "lastJson" + lastJson);
            if (!TextUtils.isEmpty(lastJson)) {
                Gson gson = new Gson();

                try {
                    return gson.fromJson(lastJson, ResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("test", "json" + lastJson);
                }
            }
        }
        return null;
    }


    /////chainCall
    private Map paramMap;
    /**
     * Chained-call state, set by the methods below and read only when sendPost or sendGet runs.
     */
    private Headers headers;
    private String url;
    private RequestBody body;
    private Context context;
    /**
     * Each chain starts on a new instance, so settings never carry over. Example:
     * url(u).paramMap(m).timeOut(10).sendGet(cb) sends a GET with m as the query and a 10-second
     * timeout.
     */
    public static SendHttpRequest url(String path) {
        SendHttpRequest sendHttpRequest = new SendHttpRequest();
        sendHttpRequest.url = path;
        return sendHttpRequest;
    }

    public SendHttpRequest heads(Headers headers) {
          this.headers = headers;
        return this;
    }

    public SendHttpRequest requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public SendHttpRequest paramMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
        return this;
    }

    /**
     * A set body takes precedence over paramMap; a set Context turns on the certificate-based SSL
     * setup.
     */
    public void sendPost(CodeSnippet codeSnippet) {
        send(url, paramMap, codeSnippet, this.timeSec, this.context, POST, body, headers, autoAnalysis);
    }

    public void sendGet(CodeSnippet codeSnippet) {
        send(url, paramMap, codeSnippet, this.timeSec, this.context, GET, body, headers, autoAnalysis);
    }

    public SendHttpRequest timeOut(int timeSec) {
        this.timeSec = timeSec;
        return this;
    }

    public SendHttpRequest context(Context context) {
        this.context = context;
        return this;
    }
    public SendHttpRequest autoAnalysis(boolean autoAnalysis) {
        this.autoAnalysis = autoAnalysis;
        return this;
    }


    public static void logPrint(Request request) {
        StringBuilder builder = new StringBuilder().append("请求信息 ");
        builder.append("url:").append(request.url()).append("\r\n");

        builder.append("method:").append(request.method()).append("\r\n");
        String param = stringifyRequestBody(request);


        if (request.headers() != null) {
            Map<String, List<String>> stringListMap = request.headers().toMultimap();//返回一个map 以name为key 一个name可延伸出一个list
            Set<String> headerNames = stringListMap.keySet();
            builder.append("headers:");

            for (String item : headerNames) {
                List<String> headerValues = stringListMap.get(item);
                // Only the first value of each header name is printed.
                builder.append(item).append("---").append(headerValues.get(0)).append(";");
            }

            builder.append("\r\n");
        }

        builder.append("body:").append(param);

        Log.i("SendHttpRequest", builder.toString());

    }

    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final int TIMEOUT = 6;//seconds

    /**
     * Returns the body as UTF-8 text, "null" when there is none, as for a GET, or "did not work"
     * when writing it fails.
     */
    private static String stringifyRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            if(copy!=null&&copy.body()!=null){
                Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            }else {
                return "null";
            }

        } catch (final IOException e) {
            return "did not work";
        }
    }

}
