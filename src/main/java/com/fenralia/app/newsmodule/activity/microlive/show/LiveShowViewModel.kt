/*
 * Backs a live-show screen with three kinds of data: a one-time detail load, a comment poll and a
 * presence heartbeat. loadDetailData runs three requests at once and posts their combined result.
 * startCommentTimer polls comments every 3 seconds and emits only comments not seen before.
 * startHeartbeatTimer reports presence repeatedly, sending back the sessionKey and using the
 * interval that each reply returns. articleId must be set, usually through initBookState, before
 * anything else is called, and onCleared or exitRoom end the loops.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.Data
import com.fenralia.app.newsmodule.bean.LiveStatusData
import com.fenralia.app.newsmodule.bean.LiveStatusResponse
import com.fenralia.app.newsmodule.bean.LiveExitResponse
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.utils.live.ProgramScheduleItem
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.DeviceInfo
import com.fenralia.app.utils.LiveRoomKit
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import java.util.ArrayList
import java.util.HashSet

class LiveShowViewModel(val app: Application):AndroidViewModel(app) {

    //文章id
    var articleId: String? = null

    //文章详情
    private val _detailData =
        MutableLiveData<Triple<ArticleItem?, MicroLiveDetailData?, List<ProgramScheduleItem>?>>()
    /**
     * Each part of the Triple is null on its own when that request failed, so observers must
     * handle any mix of present and missing parts.
     */
    val detailData: LiveData<Triple<ArticleItem?, MicroLiveDetailData?, List<ProgramScheduleItem>?>> =
        _detailData

    //评论列表
    private val _commentList = MutableLiveData<List<LiveShowComment>>()
    /**
     * Each emission holds only the comments that were new in one poll, not the whole list, so
     * observers must append rather than replace.
     */
    val commentList: LiveData<List<LiveShowComment>> = _commentList

    //预约状态
    private val _isBooked = MutableLiveData<Boolean>()
    /**
     * Read from MMKV in initBookState and switched to true by saveBookStateSuccess.
     */
    fun isBooked(): LiveData<Boolean> = _isBooked

    // 直播状态信息（有sessionKey）
    private val _liveStatusData = MutableLiveData<LiveStatusData>()
    val liveStatusData: LiveData<LiveStatusData> = _liveStatusData

    // 管理Disposable
    private val compositeDisposable = CompositeDisposable()

    // 定时器任务
    private var commentTimerJob: Job? = null
    /**
     * Both jobs run in viewModelScope, so they are cancelled with the ViewModel even if the stop
     * methods are never called.
     */
    private var heartBeatTimerJob: Job? = null

    // 存储已存在的评论ID
    private val existingCommentIds = HashSet<String>()

    // 存储服务器返回的sessionKey（首次为null，后续使用返回的值）
    private var sessionKey: String? = null

    // 存储服务器返回的心跳间隔（毫秒）
    private var heartbeatIntervalMills: Long = 15000L

    /**
     * Not thread-safe, but it is only read on the main thread, where the timer loops and exitRoom
     * build their parameters.
     */
    private val userInfo by lazy(LazyThreadSafetyMode.NONE) {
        UserInfo.getUserInfo(app)
    }

    // 租户ID
    private val tenantId by lazy(LazyThreadSafetyMode.NONE) {
        app.getString(R.string.tenantid)
    }

    // 设备ID
    private val deviceId: String by lazy {
        // Falls back to an empty string if the lookup throws or the IMEI is null, so the heartbeat
        // and exit bodies always carry a deviceId field.
        try {
            DeviceInfo.getDeviceInfo(app).mobileIMEI?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 初始化预约状态
     * @param id 文章ID
     */
    fun initBookState(id: String?){
        // Sets articleId, which every later request and the MMKV key depend on.
        this@LiveShowViewModel.articleId = id
        _isBooked.value = MMKV.defaultMMKV().decodeBool(getBookKey(), false)
    }

    /**
     * 加载直播详情数据
     */
    fun loadDetailData(){
        // Stops early when articleId is null or empty, so no request is made without an id.
        articleId?.let {
            if(it.isEmpty()) return
        }?: return
        val articleObservable = DataInvokeUtil.getLanmeLorApi()
            .getArticleById(articleId, "android", "0", 1, 1)
            .map { response ->
                val articleItemReceiver = ArticleItemReceiver()
                articleItemReceiver.readFromJson(response.body() as JSONObject)
                // The value is wrapped in a one-element list so that a null article can still pass
                // through RxJava 2, which does not allow null items.
                listOf<ArticleItem?>(articleItemReceiver.articleItem)
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { listOf(null) }  // 错误时返回null

// 2. 直播状态接口请求
        val liveStatusObservable = DataInvokeUtil
            .getMicroLiveData(false, "", articleId, null)
            .map { response ->
                val microLiveDetailData = com.alibaba.fastjson.JSONObject.parseObject(
                    (response.body() as JSONObject).toString(),
                    MicroLiveDetailData::class.java
                )
                // Wrapped in a list for the same reason. With onErrorReturn, a failure becomes
                // listOf(null) and does not end the zip.
                listOf<MicroLiveDetailData?>(microLiveDetailData)
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { listOf(null) }  // 错误时返回null

// 3. 日程列表接口请求
        val programListObservable =
            SpiderCmsApi.getSpiderCmsApi(app)
                .getLiveProgramList(
                    articleId,
                    LiveRoomKit.optAppKey(),
                    LiveRoomKit.optSign(),
                    app.getString(R.string.tenantid)
                )
                .map { response ->
                    listOf<List<ProgramScheduleItem>?>(response.data)
                }
                .subscribeOn(Schedulers.io())
                .onErrorReturn { listOf(null) }  // 错误时返回null

        // zip waits for all three sources. Because each one turns its errors into listOf(null),
        // one failed request gives a Triple with a null part instead of losing the other two
        // results. There is no observeOn, so the result arrives on an io thread, which is why
        // postValue is used.
        val disposable = Observable.zip(
            articleObservable,
            liveStatusObservable,
            programListObservable
        ) { articleItem, microLiveDetailData, programData ->
            Triple(
                articleItem.firstOrNull(),
                microLiveDetailData.firstOrNull(),
                programData.firstOrNull()
            )
        }.subscribe({ triple ->
            // 更新LiveData
            _detailData.postValue(triple)
        }, { throwable ->
            _detailData.postValue(Triple(null, null, null))
        })
        // Kept so that onCleared can cancel a load that is still running.
        compositeDisposable.add(disposable)
    }

    /**
     * 启动评论列表定时刷新任务
     */
    fun startCommentTimer() {
        // Prevents a second polling loop if this is called again while one is still active.
        if (commentTimerJob?.isActive == true) return
        commentTimerJob = viewModelScope.launch {
            while (isActive) {
                // Returns as soon as the request is subscribed, so polls begin about every 3
                // seconds whatever the response time, and requests can overlap.
                fetchCommentList()
                delay(3000) // 每3秒执行一次
            }
        }
    }

    /**
     * 停止评论列表定时刷新任务
     */
    private fun stopCommentTimer() {
        commentTimerJob?.cancel()
        // Clearing the reference lets startCommentTimer start a new loop later.
        commentTimerJob = null
    }

    /**
     * 启动心跳定时任务
     */
    fun startHeartbeatTimer() {
        if (heartBeatTimerJob?.isActive == true) return
        heartBeatTimerJob = viewModelScope.launch {
            while (isActive) {
                heartbeat()
                // The heartbeat reply arrives later on the main thread, so this delay uses the
                // interval from the previous reply, and a new interval takes effect one cycle
                // later.
                delay(heartbeatIntervalMills)
            }
        }
    }

    /**
     * 停止心跳定时任务
     */
    private fun stopHeartbeatTimer() {
        heartBeatTimerJob?.cancel()
        heartBeatTimerJob = null
    }

    private fun fetchCommentList(){
        if(articleId.isNullOrEmpty()) return
        val params = mutableMapOf<String, String>()
        // The uid is sent only for a logged-in user. Page 1 is always requested, so each poll sees
        // the newest page.
        if (userInfo?.isLogin() == true) {
            params["uid"] = userInfo?.userid ?: ""
        }
        params["page"] = "1"

        DataInvokeUtil.getLanmeLorApi().getCommentList(articleId, params)
            .subscribeOn(Schedulers.io())
            .map { response ->
                val data = Gson().fromJson(
                    (response.body() as JSONObject).toString(),
                    Data::class.java
                )
                val commentList = ArrayList<LiveShowComment>()
                // A missing data array leaves the list empty, and onNext then does nothing.
                data.getData()?.forEach {
                    commentList.add(
                        LiveShowComment(
                            it.commentid,
                            0,
                            it.avatar,
                            it.nickname,
                            it.content
                        )
                    )
                }
                // 过滤已存在的评论，并倒序
                val newComments = synchronized(existingCommentIds) {
                    // Runs on an io thread and overlapping polls can touch the set, so the filter
                    // and the add are done together under the lock. Example: the server returns
                    // ids [c3, c2, c1] and c1 was seen before, so this gives [c2, c3] and adds c2
                    // and c3 to the set.
                    val filtered = commentList
                        .filter { !existingCommentIds.contains(it.id) }
                        .reversed()

                    // 将新评论的ID添加到已存在集合中
                    filtered.forEach { comment ->
                        comment.id?.let { existingCommentIds.add(it) }
                    }
                    filtered
                }

                newComments
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<LiveShowComment>> {
                private var disposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    // Each poll adds its own disposable here until it finishes, and those still
                    // pending are disposed together in onCleared.
                    disposable = d
                    compositeDisposable.add(d)
                }

                override fun onNext(t: List<LiveShowComment>) {
                    if (t.isNotEmpty()) {
                        // Empty results are skipped, so observers keep the last non-empty batch
                        // and do not get empty updates every 3 seconds.
                        _commentList.value = t
                    }
                }

                override fun onError(e: Throwable) {
                    // delete removes a finished request without disposing it, which keeps the
                    // composite from growing with each poll.
                    disposable?.let { compositeDisposable.delete(it) }
                }

                override fun onComplete() {
                    disposable?.let { compositeDisposable.delete(it) }
                }

            })
    }

    /**
     * 发送心跳请求
     */
    private fun heartbeat() {
        val params = JSONObject()
        params.put("tenantId", tenantId ?: "")
        params.put("articleId", articleId ?: "")
        params.put("userId", userInfo?.userid ?: "")
        params.put("nickname", userInfo?.nickname ?: "")
        params.put("avatar", userInfo?.avatar ?: "")
        // 传递返回的sessionKey
        sessionKey?.let { params.put("sessionKey", it) }
        params.put("clientType", "APP")
        params.put("deviceId", deviceId)

        val mediaType = MediaType.parse("application/json; charset=UTF-8")
        val requestBody = RequestBody.create(mediaType, params.toString())
        val heartbeatObservable: Observable<LiveStatusResponse> = SpiderCmsApi.getSpiderCmsApi(app)
            .heartbeat(requestBody, tenantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        heartbeatObservable.subscribe(object : Observer<LiveStatusResponse> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: LiveStatusResponse) {
                // A reply without data leaves the sessionKey, the interval and the status
                // unchanged.
                val statusData = t.data ?: return
                // 保存服务器返回的sessionKey供下次请求使用
                sessionKey = statusData.sessionKey
                // 保存服务器返回的心跳间隔（秒转毫秒）
                heartbeatIntervalMills = statusData.heartbeatIntervalSeconds * 1000L
                // 更新LiveData
                _liveStatusData.postValue(statusData)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * 退出直播间
     */
    fun exitRoom() {
        // Stopping the loop first means no new heartbeat is sent after the exit request. A
        // heartbeat already in flight can still return.
        stopHeartbeatTimer()
        val params = JSONObject()
        params.put("tenantId", tenantId ?: "")
        params.put("articleId", articleId ?: "")
        params.put("userId", userInfo?.userid ?: "")
        // 传递sessionKey
        sessionKey?.let { params.put("sessionKey", it) }
        params.put("deviceId", deviceId)

        val mediaType = MediaType.parse("application/json; charset=UTF-8")
        val requestBody = RequestBody.create(mediaType, params.toString())
        val exitObservable: Observable<LiveExitResponse> = SpiderCmsApi.getSpiderCmsApi(app)
            .roomExit(requestBody, tenantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // This subscription is never put in compositeDisposable, so onCleared's clear does not
        // cancel an exit request that is still pending.
        exitObservable.subscribe(object : Observer<LiveExitResponse> {
            override fun onSubscribe(d: Disposable) {
                // 不需要添加到compositeDisposable
            }

            override fun onNext(t: LiveExitResponse) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * 预约成功处理
     */
    fun saveBookStateSuccess() {
        // Saved per article, so the booked state survives restarts and initBookState reads it
        // back.
        MMKV.defaultMMKV().encode(getBookKey(), true)
        _isBooked.value = true
    }

    private fun getBookKey(): String {
        // If articleId is null, Kotlin's string template makes this "live_book_null".
        return "live_book_$articleId"
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the detail load and every pending poll and heartbeat request. clear keeps the
        // composite usable, unlike dispose.
        compositeDisposable.clear()
        stopCommentTimer()
        stopHeartbeatTimer()
    }
}
