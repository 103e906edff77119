/*
 * Builds two lazily created Retrofit services over separate base addresses, each sending a
 * tenantId header, and composes their JSON results into one mixed recommendation list.
 * getRecommendList fires a top recommendation request plus one request per group and zips all
 * responses in request order. Each source is parsed with ioTransformer, which swaps errors for an
 * empty bean. The combined list is delivered on the scheduler chosen by
 * RxUtils.schedulersTransformer.
 */
package com.fenralia.app.cw

import android.util.Log
import com.alibaba.fastjson.JSON
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.app.user.net.JSONObjectConvertFactory
import com.fenralia.app.user.net.SSLSocketClient
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object CWApi {

    /**
     * Built on first access; the server config is read then, so later config changes do not reach
     * this instance.
     */
    val newCmsApi by lazy {
        val builder = OkHttpClient.Builder()
        // Adds the current DataInvokeUtil.TenantId to every request, read per call rather than
        // once at build time.
        builder.addInterceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeader("tenantId", DataInvokeUtil.TenantId)
            chain.proceed(requestBuilder.build())
        }
        val sslSocketFactory: SSLSocketFactory = SSLSocketClient.getSSLSocketFactory()
        val trustManager = SSLSocketClient.getTrustManager()[0] as X509TrustManager
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        // Read and connect timeouts are 10 seconds each; the write timeout keeps OkHttp's default.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS)
        val cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(
            AppfacUserSDK.application
        )

        // Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended: a
        // base ending in /api becomes /api/.
        val url = cfg.spider_cms.let {
            if (it.endsWith("/")) {
                it
            } else {
                "$it/"
            }
        }


        // Converters are tried in order, so JSONObjectConvertFactory gets the first chance at
        // every type and Gson handles the rest.
        val retrofit = Retrofit.Builder().baseUrl(url)
            .addConverterFactory(JSONObjectConvertFactory())
            // JSON bodies of other types (StarVideoParam)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(builder.build()).build()
        retrofit.create(NewCmsApi::class.java)
    }


    /**
     * Same client setup as newCmsApi but on cfg.cms and without the Gson converter, so OldCmsApi
     * methods depend on JSONObjectConvertFactory alone.
     */
    val oldCmsApi by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeader("tenantId", DataInvokeUtil.TenantId)
            chain.proceed(requestBuilder.build())
        }
        val sslSocketFactory: SSLSocketFactory = SSLSocketClient.getSSLSocketFactory()
        val trustManager = SSLSocketClient.getTrustManager()[0] as X509TrustManager
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        builder.readTimeout(10000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS)
        val cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(
            AppfacUserSDK.application
        )

        val url = cfg.cms.let {
            if (it.endsWith("/")) {
                it
            } else {
                "$it/"
            }
        }


        val retrofit = Retrofit.Builder().baseUrl(url)
            .addConverterFactory(JSONObjectConvertFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(builder.build()).build()
        retrofit.create(OldCmsApi::class.java)
    }


    /**
     * Parses each JSONObject into T on the io scheduler. T needs a public no-arg constructor,
     * because newInstance runs when the transformer is built and its result replaces any upstream
     * error.
     */
    @JvmStatic
    inline fun <reified T: Any> ioTransformer(): ObservableTransformer<JSONObject, T> {

        return ObservableTransformer {

            it.subscribeOn(Schedulers.io())
                .map {
                    LogUtil.logw("TransUtils", it.toString())
                    JSON.parseObject(it.toString(), T::class.java)
                }.onErrorReturnItem(T::class.java.newInstance())
        }
    }

    /**
     * Unlike ioTransformer, sets no scheduler and has no fallback, so parse and network errors
     * reach the subscriber.
     */
    @JvmStatic
    fun <T: Any> jsonTransform(classRef: Class<T>) : ObservableTransformer<JSONObject, T> {

        return ObservableTransformer {
            it.map {
                Log.w("TransUtils", it.toString())
                JSON.parseObject(it.toString(), classRef )
            }
        }
    }


    /**
     * Each pair is a group name and item count. The callback gets the merged list or null on
     * failure.
     */
    fun getRecommendList(groupCataogs: List<Pair<String, Int>>, catalogName: String?, tags: String?,
                         recommendNum: Int, catalogId: String?, articleType: String,
                         callBack: (MutableList<CwTuiJianItem>?) -> Unit){
        // Position in this list fixes position in zipArray's array: slot 0 is the top request,
        // slot i is groupCataogs[i-1].
        val list = ArrayList<Observable<*>>()
        list.add( newCmsApi.getRecommendList(catalogName, tags, recommendNum, catalogId, articleType)
            .compose(ioTransformer<CwRecommendListBean>())  )

        // the last group is loaded from the revelation list, the others from the recommend list
        for ((index, item) in groupCataogs.withIndex()) {
            // With three groups, groups 0 and 1 use getRecommendList by name and group 2 uses
            // getRevelationList, for four sources in all.
            if(index != groupCataogs.lastIndex) {

                newCmsApi.getRecommendList(item.first, tags, item.second, null, articleType)
                    .compose(ioTransformer<CwRecommendListBean>()).run {
                        list.add(this)
                    }
            }else{
                oldCmsApi.getRevelationList(DataInvokeUtil.TenantId, 1, item.second)
                    .compose(ioTransformer<BaoLiaoListResultBean>()).run {
                        list.add(this)
                    }

            }
        }

        // delayError is false and the buffer size equals the source count; zip waits for one item
        // from every source.
        Observable.zipArray({objArray: Array<Any> ->

            val rsltList = ArrayList<Any>()

            // Tracks the array slot so that slot i maps back to groupCataogs[i-1] for the group
            // title.
            var index = 0
            objArray.forEach {
                if(it is CwRecommendListBean)

                    // Every slot after 0 gets a title row ahead of its items.
                    if(index != 0){

                        CwTuiJianGroupTitle().also { title ->
                            title.title = groupCataogs[index-1].first
                            rsltList.add(title)
                        }

                        it.data?.forEach {
                            rsltList.add(it)
                        }

                    }else {
                        // The top slot adds no title, and an empty or null data list adds nothing.
                        it.data?.let { items ->

                            if (items.isNotEmpty()){

                                // only the first five top items are flagged
                                for ((itemIndex, item) in items.withIndex()) {
                                    // itemIndex 0 through 4 get flag true and the rest false, so
                                    // six items yield five flagged.
                                    item.flag = itemIndex <= 4
                                    rsltList.add(item)
                                }

                            }
                        }

                    }
                else if(it is BaoLiaoListResultBean){
                    // The revelation slot is always the last one, so index-1 is the last group.
                    CwTuiJianGroupTitle().also { title ->
                        title.title = groupCataogs[index-1].first
                        rsltList.add(title)
                    }


                    it.returnData?.revelations?.forEach {
                        rsltList.add(it)
                    }
                }

                // Advances for every element, whatever its type, keeping the slot-to-group mapping
                // aligned.
                index ++
            }

            rsltList
        }, false, list.size, *list.toTypedArray())
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("Appfac", it.toString())
                // The list holds titles, recommend items and revelations together, and the cast is
                // unchecked due to generic erasure.
                callBack(it as MutableList<CwTuiJianItem>)

            },{

                // Reached for failures the per-source fallbacks do not absorb, such as an
                // exception thrown inside the zip function.
                Log.w("Appfac", it.toString())
                callBack(null)

            })

    }
}
