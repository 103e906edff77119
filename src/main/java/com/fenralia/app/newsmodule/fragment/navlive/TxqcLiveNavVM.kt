/*
 * Loads a paged content list for a navigation id and hands the parsed result to one of four
 * LiveData holders, chosen by the caller's invokeType, and separately loads a second-level catalog
 * into channelCatalogItemObs. Each request goes through RxUtils.schedulersTransformer and is then
 * subscribed to. On success the parsed data is posted to the LiveData. On failure, types 2–4 and
 * the catalog load post null, while type 1 only logs. Callers observe the LiveData fields and then
 * call the getters, with no required order between them.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.annotation.SuppressLint

import androidx.lifecycle.ViewModel

import com.torvarex.project.yunfu.net.MutableLiveDataX
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.model.NavigateListReceiver
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.functions.Consumer

import org.json.JSONObject

class TxqcLiveNavVM : ViewModel() {
    var contentIdObserver = MutableLiveDataX<JSONObject>()
    var videoLiveContentList = MutableLiveDataX<ArticleListData>()
    var channelChildListObs = MutableLiveDataX<ArticleListData>()
    var radioLiveListObs = MutableLiveDataX<ArticleListData>()
    var channelCatalogItemObs=MutableLiveDataX<NavigateListReceiver?>()
    /**
     * Fixed at 60 and sent with every list request; only pageNumber varies per call.
     */
    private var pageSize=60
    fun getNavContentList(navId:String, pageNumber:Int, invokeType:Int){
        val service = DataInvokeUtil.getLanmeLorApi().getContentList(navId, pageNumber, pageSize,"android"
        ).compose(RxUtils.schedulersTransformer())
        // Mapping: 1 posts raw JSON to contentIdObserver, 2 posts a filtered ArticleListData to
        // videoLiveContentList, 3 posts to channelChildListObs and 4 to radioLiveListObs. Any
        // other value builds the request but never subscribes to it, so nothing is posted.
        when(invokeType){
            1->{
                service.subscribe(Consumer { value: JSONObject? ->
                    LogUtil.logw("AppFac", value.toString())
                    // Errors in this branch are only logged, so contentIdObserver never receives
                    // null on failure, unlike the other branches.
                    contentIdObserver.postValue(value)
                },
                    Consumer<Throwable> { t: Throwable ->
                        LogUtil.logw("AppFac", t.toString())
                    })
            }
            2->{
                service.map { json ->
                    LogUtil.logw("AppFac", json.toString())
                    val data = ArticleListData()
                    data.readFromJson(json)
                    // drop items whose type starts with "9999"
                    var nl = data.articleList?.filter { !it.type.toString().startsWith("9999") }
                    if (nl != null) {
                        // Clearing and refilling keeps the same list instance inside data instead
                        // of replacing it.
                        data.articleList.clear()
                        data.articleList.addAll(nl)
                    }
                    data
                }

                .subscribe({
                    videoLiveContentList.postValue(it)
                },{
                    LogUtil.logw("AppFac", it.toString())
                    // Posting null on failure tells observers the load ended without data, so they
                    // must handle null.
                    videoLiveContentList.postValue(null)
                })
            }
            3->{
                service.map { json ->
                    LogUtil.logw("AppFac", json.toString())
                    val data = ArticleListData()
                    data.readFromJson(json)
                    data
                }
                    .subscribe({
                        channelChildListObs.postValue(it)
                    },{
                        LogUtil.logw("AppFac", it.toString())
                        channelChildListObs.postValue(null)
                    })
            }
            4->{
                service.map { json ->
                    LogUtil.logw("AppFac", json.toString())
                    val data = ArticleListData()
                    data.readFromJson(json)
                    data
                }.subscribe({
                    radioLiveListObs.postValue(it)
                },{
                    LogUtil.logw("AppFac", it.toString())
                    radioLiveListObs.postValue(null)
                })
            }
        }
    }
    @SuppressLint("CheckResult")
    fun getChannelCatalogItem(catalogId:String){
        DataInvokeUtil.getLanmeLorApi().getSecondNav(catalogId,1).map {las->
            val value=NavigateListReceiver()
            value.readFromJson(las)
            value
        } .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer {
                channelCatalogItemObs.postValue(it)
            },Consumer<Throwable> {

                // Failure posts null, which is why this LiveData's type is nullable.
                channelCatalogItemObs.postValue(null)
            })


    }
}
