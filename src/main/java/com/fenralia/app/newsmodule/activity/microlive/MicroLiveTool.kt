/*
 * Adds network, timer and instant-messaging behaviour to two live-stream detail activities, as
 * extension functions that read and write those activities' own fields. Each server request runs
 * on the io scheduler and is observed on the main thread. Most callbacks return early when the
 * activity is finishing or destroyed, so no view is touched after teardown. For the vertical
 * screen, article detail and live info load in parallel and meet through two flags before the UI
 * is built. A countdown covers the pre-start state, and a self-restarting one-second timer keeps
 * shopping, viewer count and comments fresh.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.live_vertical.LiveVerticalShoppingListDialogFragment
import com.fenralia.app.newsmodule.bean.LivePlayingShoppingResultBean
import com.fenralia.app.newsmodule.bean.LiveShoppingBean
import com.fenralia.app.newsmodule.bean.OnlineNumberBean
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.UserSigBean
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils
import com.fenralia.im.sdk.TXImManager
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stops audio in three steps. A stop command goes to AudioVodPlayService through startService with
 * the Action extra, live audio is stopped directly through KillMusicUtils, and then a HideAction
 * broadcast goes out through LocalBroadcastManager, which reaches only receivers registered with
 * it in this process.
 */
fun MicroLiveDetailActivity.stopAudio() {
    //        关闭音频播放服务
    val intent = Intent()
    intent.putExtra("Action", AudioVodPlayService.ACTION_STOP_PLAY)
    intent.setClass(this, AudioVodPlayService::class.java)
    startService(intent)
    KillMusicUtils.stopAudioLive(this)
    val hideIntent = Intent()
    hideIntent.action = "HideAction"
    LocalBroadcastManager.getInstance(this).sendBroadcast(hideIntent)
}

/**
 * Starts two requests at once, article detail and live info, whose responses can arrive in either
 * order. Each success or error sets its own flag and calls initToUpdateDetailUI only once both
 * isGetArticleDetail and isGetLiveInfo are true, so the UI waits for the slower of the two. An
 * exception while parsing a success response is caught before that response's flag is set.
 */
fun LiveVerticalDetailActivity.getNewsDetailAndLiveData(isFirstData: Boolean) {
//    当前是否正在获取新闻评论
    isLoadingCommentData = false
    //        获取详情
    val lanmeLorApi: DataInvokeUtil.LanmeLorApi = DataInvokeUtil.getLanmeLorApi()
    // The id is turned into text with a plain toString, so a null articleItem sends the text null.
    lanmeLorApi.getArticleById(articleItem?.id.toString(), "android", "0", 1, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>?> {
            // The subscription is not kept, so the activity-state check in each callback is what
            // stops a late reply from writing to a closed screen.
            override fun onSubscribe(disposable: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject?>) {
                if (isDestroyed || isFinishing) {
                    return
                }
                try {
                    val jsonObject: JSONObject? = jsonObjectResponse.body()
                    mArticleItemReciver.readFromJson(jsonObject)
                    articleItem = mArticleItemReciver.articleItem
                    // The same body is parsed a second time into XMLDetailData to reach the live
                    // status and the start and end times nested under meta.appCustomParams.movie.
                    xmlDetailData = Gson().fromJson(
                        jsonObject.toString(),
                        XMLDetailData::class.java
                    )
                    // Missing values fall back to -1 for the state and to the text 0 for both
                    // times. A non-numeric liveStatus throws in toInt and lands in the catch
                    // below, leaving isGetArticleDetail unchanged.
                    microState = xmlDetailData?.data?.meta?.appCustomParams?.movie?.liveStatus?.toInt() ?: -1
                    // The fallback 0 is not empty, so initPrepareViewToShowCountDown tries to
                    // parse it as a date and takes its ParseException path.
                    startTime = xmlDetailData?.data?.meta?.appCustomParams?.movie?.startTime ?: "0"
                    endTime = xmlDetailData?.data?.meta?.appCustomParams?.movie?.endTime ?: "0"
                    isGetArticleDetail = true
                    if (isGetArticleDetail && isGetLiveInfo) {
                        initToUpdateDetailUI(articleItem, isFirstData)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {
                if (isDestroyed || isFinishing) {
                    return
                }
                // An error still counts as done, so a failed detail request does not block the UI;
                // initToUpdateDetailUI then gets whatever articleItem already held.
                isGetArticleDetail = true
                if (isGetArticleDetail && isGetLiveInfo) {
                    initToUpdateDetailUI(articleItem, isFirstData)
                }
            }

            override fun onComplete() {}
        })

//        获取直播信息
    DataInvokeUtil.getMicroLiveData(false, "", articleItem?.id.toString(), null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>?> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject?>) {
                if (isDestroyed || isFinishing) {
                    return
                }
                try {
                    val body = jsonObjectResponse.body()
                    // Parsed with fastjson into MicroLiveDetailData rather than with Gson.
                    microLiveData = com.alibaba.fastjson.JSONObject.parseObject(
                        body.toString(),
                        MicroLiveDetailData::class.java
                    )
                    // Only the first livesType3 entry is read. When the list is null or empty, the
                    // image, room id, title and summary keep their earlier values.
                    if (microLiveData?.data?.meta != null &&
                        microLiveData?.data?.meta?.livesType3 != null &&
                        microLiveData?.data?.meta?.livesType3?.size ?: 0 > 0
                    ) {
                        imagePath = microLiveData?.data?.meta?.livesType3?.get(0)?.imagepath
                        // avChatRoomId is the group that CanJoinGroup later asks to join.
                        avChatRoomId = microLiveData?.data?.meta?.livesType3?.get(0)?.avChatRoomId
                        titleStr = microLiveData?.data?.meta?.livesType3?.get(0)?.title
                        summaryStr = microLiveData?.data?.meta?.livesType3?.get(0)?.summary
                    }
                    // Set even when livesType3 was empty, so the UI goes ahead without a room id
                    // or title.
                    isGetLiveInfo = true
                    if (isGetArticleDetail && isGetLiveInfo) {
                        initToUpdateDetailUI(articleItem, isFirstData)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {
                if (isDestroyed || isFinishing) {
                    return
                }
                Log.e(TAG, e.message.toString())
                // As with the detail request, an error marks live info as done so the UI is not
                // left waiting.
                isGetLiveInfo = true
                if (isGetArticleDetail && isGetLiveInfo) {
                    initToUpdateDetailUI(articleItem, isFirstData)
                }
            }

            override fun onComplete() {}
        })
}

/**
 * Runs only when microState is 0; any other state leaves the views unchanged. It computes whole
 * seconds until startTime and, if that is positive, shows the prepare layout and ticks a countdown
 * that reloads both requests at zero. Otherwise, or when startTime cannot be parsed, it shows the
 * none_living layout. Either way it then sets the unsubscribed button and asks the server for the
 * real state.
 */
fun LiveVerticalDetailActivity.initPrepareViewToShowCountDown(isFirstData: Boolean) {
//        等待播放
    if (microState == 0) {
        // On a reload, the earlier countdown is removed from the composite, which also disposes
        // it, so the old one stops ticking. On the first call there is none yet.
        if (!isFirstData) {
            if (mCountDownSposable != null) {
                mCompositeDisposable.remove(mCountDownSposable!!)
                mCountDownSposable?.dispose()
            }
            mCountDownSposable = null
        }
        // The pattern must match startTime exactly; the default text 0, or any other format,
        // throws ParseException. An empty startTime instead gives startLong 0, a large negative
        // totalSecond and the none_living layout.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        try {
            startLong = if (!TextUtils.isEmpty(startTime)) {
                sdf.parse(startTime).time
            } else {
                0L
            }
            // Integer division drops the remainder. A start 1500 ms ahead gives 1 and shows the
            // countdown, while 999 ms ahead gives 0 and is treated as already started.
            val totalSecond = (startLong - System.currentTimeMillis()) / 1000
            if (totalSecond > 0) {
                findViewById<ConstraintLayout>(R.id.none_living).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlayout_live_prepare).visibility = View.VISIBLE
                // Emits 0 through totalSecond, one value per second, starting immediately. For
                // totalSecond 3725 the first tick shows 01:02:05 (3725/3600 = 1, 125/60 = 2,
                // 125%60 = 5), and the 3726th tick shows 00:00:00.
                mCountDownSposable = Observable.intervalRange(
                    0, totalSecond + 1, 0, 1, TimeUnit.SECONDS
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // surplusSeconds counts down from totalSecond to 0. Hours are not capped
                        // at 24, so 90000 seconds shows 25. Each part is padded to two digits.
                        val surplusSeconds = totalSecond - it
                        val hour = (surplusSeconds / 3600).toInt()
                        val minute = (surplusSeconds % 3600 / 60).toInt()
                        val second = (surplusSeconds % 3600 % 60).toInt()
                        findViewById<TextView>(R.id.hourCutdown).text = if (hour < 10) "0$hour" else "$hour"
                        findViewById<TextView>(R.id.minuteCutdown).text = if (minute < 10) "0$minute" else "$minute"
                        findViewById<TextView>(R.id.secondCutdown).text = if (second < 10) "0$second" else "$second"
                        // True only on the final tick, which reloads detail and live info with
                        // isFirstData false.
                        if (hour == 0 && minute == 0 && second == 0) {
                            getNewsDetailAndLiveData(false)
                        }
                    }
                // Adding it to mCompositeDisposable also ties it to whatever clears that
                // composite, besides the manual removal above.
                mCountDownSposable?.let {
                    mCompositeDisposable.add(it)
                }
            } else {
                findViewById<ConstraintLayout>(R.id.none_living).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlayout_live_prepare).visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            findViewById<ConstraintLayout>(R.id.none_living).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlayout_live_prepare).visibility = View.GONE
        }
        // Shows the unsubscribed look first. checkSubscriber may switch it once the server
        // answers, and it does nothing for a logged-out user.
        setPreButtonStyle(false)
        checkSubscriber()
    }
}

/**
 * Switches tv_subscribe between the subscribed look (pre true) and the unsubscribed look, and
 * rebinds its click each time. A tap therefore sends the opposite of the shown state: status 0
 * from the subscribed look and 1 from the unsubscribed one. A logged-out tap opens login instead.
 */
fun LiveVerticalDetailActivity.setPreButtonStyle(pre: Boolean) {
    if (pre) {
        findViewById<TextView>(R.id.tv_subscribe).setBackgroundResource(R.drawable.shape_transparent_stroke_c00705_width_1_corner_20_bg)
        findViewById<TextView>(R.id.tv_subscribe).text = "预约成功"
        findViewById<TextView>(R.id.tv_subscribe).setTextColor(Color.parseColor("#C00705"))
        findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(View.OnClickListener {
            if (UserInfo.isLogin(this)) {
                subscriber("0")
            } else {
                LoginUtils.invokeLogin(this)
            }
        })
    } else {
        findViewById<TextView>(R.id.tv_subscribe).setBackgroundResource(R.drawable.shape_gradient_e1110c_ff7f67_alpha_80_corner_20_bg)
        findViewById<TextView>(R.id.tv_subscribe).text = "预约"
        findViewById<TextView>(R.id.tv_subscribe).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(View.OnClickListener {
            if (UserInfo.isLogin(this)) {
                subscriber("1")
            } else {
                LoginUtils.invokeLogin(this)
            }
        })
    }

}

/**
 * Sends a subscription change for the current article, with the status string given by
 * setPreButtonStyle. The button follows the reply: code 0000 takes the server's subStatus, code
 * 0001 shows the message and restores the look from before the tap, and any other code only shows
 * the message. For example, a subscribed user taps, status 0 is sent, and a 0001 reply calls
 * setPreButtonStyle(true), keeping the subscribed look.
 */
fun LiveVerticalDetailActivity.subscriber(subscribe: String) {
    val userInfo: UserInfo = UserInfo.getUserInfo(this)
    // A logged-out user gets a toast and the login screen, and no request is sent.
    if (!userInfo.isLogin) {
        ToastUtil.show(this, "请先登录")
        LoginUtils.invokeLogin(this)
        return
    }
    val hashMap: HashMap<String, Any> = HashMap()
    hashMap["nickname"] = userInfo.nickname
    hashMap["uid"] = userInfo.userid
    hashMap["tenantid"] = getString(R.string.tenantid)
    hashMap["siteid"] = 0
    // relationid is the current article id as text, or an empty string without an article.
    hashMap["relationid"] = articleItem?.id?.toString() ?: ""
    hashMap["status"] = subscribe
    val subscribeObservable = CMSApi.getBlApi().subscriber(hashMap)
    subscribeObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<ReservationBean> {
            // Kept in mCompositeDisposable so that clearing the composite cancels a pending reply.
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(t: ReservationBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                if (t.returnCode == "0000") {
                    // subStatus 1 gives the subscribed look; any other value gives the
                    // unsubscribed one.
                    setPreButtonStyle(t.returnData.subStatus == "1")
                } else if (t.returnCode == "0001") {
                    ToastUtil.show(this@subscriber, t.returnDesc)
                    Log.e("subscriber", t.returnDesc)
                    setPreButtonStyle(subscribe == "0")
                } else {
                    ToastUtil.show(this@subscriber, t.returnDesc)
                    Log.e("subscriber", t.returnDesc)
                }
            }

            override fun onError(e: Throwable) {
                if (isFinishing || isDestroyed) {
                    return
                }
                // A network error leaves the button as it was and only shows the error message.
                ToastUtil.show(this@subscriber, e.message)
            }

            override fun onComplete() {}
        })
}

/**
 * Asks the server whether the logged-in user is subscribed to this article and sets the button to
 * match. A logged-out user returns silently, with the button left as it was. subscripFlag 0 gives
 * the unsubscribed look and any other value the subscribed one. Code 0001 also forces the
 * unsubscribed look after a toast, and other codes only toast.
 */
fun LiveVerticalDetailActivity.checkSubscriber() {
    val userInfo: UserInfo = UserInfo.getUserInfo(this)
    if (!userInfo.isLogin) {
        return
    }
    val hashMap: HashMap<String, Any> = HashMap()
    hashMap["uid"] = userInfo.userid
    hashMap["tenantid"] = getString(R.string.tenantid)
    hashMap["siteid"] = 0
    // Here relationid is the id object itself rather than a string, and type is fixed at 1.
    hashMap["relationid"] = articleItem!!.id
    hashMap["type"] = 1
    val subscribe = CMSApi.getBlApi().checkSubscription(hashMap)
    subscribe.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<ReservationBean> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(t: ReservationBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                if (t.returnCode == "0000") {
                    if (t.returnData.subscripFlag == "0") {
                        setPreButtonStyle(false)
                    } else {
                        setPreButtonStyle(true)
                    }
                } else if (t.returnCode == "0001") {
                    ToastUtil.show(this@checkSubscriber, t.returnDesc)
                    Log.e("subscriber", t.returnDesc)
                    setPreButtonStyle(false)
                } else {
                    ToastUtil.show(this@checkSubscriber, t.returnDesc)
                    Log.e("subscriber", t.returnDesc)
                }
            }

            override fun onError(e: Throwable) {
                if (isFinishing || isDestroyed) {
                    return
                }
                ToastUtil.show(this@checkSubscriber, e.message)
            }

            override fun onComplete() {}
        })
}

/**
 * Opens the shopping list sheet with the live id and the currently shown product as arguments, and
 * sends any picked item's title and buy URL to jump2YouZan. Any exception while building or
 * showing the dialog is printed, and the sheet then does not appear.
 */
fun LiveVerticalDetailActivity.showLiveVerticalShoppingListDialog() {
    try {
        val bundle = Bundle()
        val dialogFragment: LiveVerticalShoppingListDialogFragment =
            LiveVerticalShoppingListDialogFragment().setOnSelectItemClickListener(object :
                LiveVerticalShoppingListDialogFragment.OnSelectItemClickListener {
                override fun onSelectItemClick(liveShoppingBean: LiveShoppingBean?) {
                    jump2YouZan(liveShoppingBean?.title, liveShoppingBean?.buyUrl)

                }
            })
        bundle.putString("liveId", articleItem?.id?.toString() ?: "")
        bundle.putParcelable("currentLiveShoppingBean", mCurrentLiveShoppingBean)
        dialogFragment.arguments = bundle
        dialogFragment.show(
            supportFragmentManager,
            "LiveVerticalDetailActivityToShoppingDialogFragment"
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Wraps the title and URL in a fresh ArticleItem with an empty CatalogItem so the shared
 * NewsItemClickUtils.jump2YouZan opener can be reused; no other article field is set.
 */
fun LiveVerticalDetailActivity.jump2YouZan(title: String?, url: String?) {
    val articleItem = ArticleItem()
    articleItem.url = url
    articleItem.title = title
    val catalogItem = CatalogItem()
    NewsItemClickUtils.jump2YouZan(this, articleItem, catalogItem)

}

/**
 * Arms a one-shot polling timer, and does nothing if one already exists. Each tick waits until
 * isInitLiveData is true, then cancels the timer and refreshes shopping info, viewer count and
 * comments. getLivePlayingShoppingInfo re-arms the timer when its request ends, so polling repeats
 * about one second after each shopping reply rather than on a fixed clock.
 */
fun LiveVerticalDetailActivity.initTimerToUpdateLivePlayingShopping(isFirstData: Boolean = false) {
    if (timerDisposable == null) {
        // The first round ticks at once and loads comments with isFirstData true; later rounds
        // wait a full second and load comments as updates.
        if (isFirstData) {
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Until live data is initialised, ticks keep arriving every second without
                    // doing anything.
                    if (isInitLiveData) {
                        cancelTimer()
                        getLivePlayingShoppingInfo()
                        getOnlinePeople()
                        getCommentList(true)
                    }

                }
        } else {
            // This timer is held only in timerDisposable and is stopped by cancelTimer, not by
            // mCompositeDisposable.
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isInitLiveData) {
                        cancelTimer()
                        getLivePlayingShoppingInfo()
                        getOnlinePeople()
                        getCommentList(false)
                    }

                }
        }
    }

}

/**
 * Gets the user into the live chat group. isCanJoinGroup is cleared first, and only CanJoinGroup's
 * success sets it again. A logged-in user goes straight to CanJoinGroup. A guest first fetches a
 * user signature keyed by the device's Android ID and tenant, starts the IM SDK with the returned
 * sdkappid, logs in to TIMManager with that ID and signature, and joins only after that login
 * succeeds. Every failure along the way is only logged.
 */
fun LiveVerticalDetailActivity.addGroup() {
    try {
        isCanJoinGroup = false
        if (!UserInfo.isLogin(this)) {
            // spiderCmsApi is created once and kept for later guest calls.
            if (spiderCmsApi == null) {
                spiderCmsApi = SpiderCmsApi.getSpiderCmsApi(this)
            }
            val userSig = spiderCmsApi?.getUserSig(
                MyUtils.getAndroidId(this), getString(R.string.tenantid)
            )
            userSig?.enqueue(object : Callback<UserSigBean> {
                override fun onResponse(
                    call: Call<UserSigBean>,
                    response: Response<UserSigBean>
                ) {
                    // A reply without success true ends the flow here without a log.
                    if (response.body()?.success == true) {
                        TXImManager.getInstance().login(applicationContext)
                        TXImManager.getInstance()
                            .initIm(this@addGroup, response.body()!!.data.sdkappid)
                        TIMManager.getInstance().login(
                            MyUtils.getAndroidId(this@addGroup),
                            response.body()!!.data.usersig,
                            object : TIMCallBack {
                                override fun onError(i: Int, s: String) {
                                    Log.e("error", s)
                                }

                                override fun onSuccess() {
                                    CanJoinGroup()
                                }
                            }
                        )
                    }
                }

                override fun onFailure(call: Call<UserSigBean>, t: Throwable) {
                    Log.e("error", t.toString())
                }
            })
        } else {
            CanJoinGroup()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Asks to join the group named by avChatRoomId, and does nothing when it is null. Success sets
 * isCanJoinGroup and refreshes the viewer count; an error only logs, so isCanJoinGroup stays
 * false.
 */
fun LiveVerticalDetailActivity.CanJoinGroup() {
    try {
        if (avChatRoomId != null) {
            TIMGroupManager.getInstance().applyJoinGroup(
                avChatRoomId.toString(), "进入直播间",
                object : TIMCallBack {
                    override fun onError(i: Int, s: String) {
                        Log.e(TAG, "CanJoinGroup-onError-isCanJoinGroup:$isCanJoinGroup")
                    }

                    override fun onSuccess() {
                        Log.e(TAG, "CanJoinGroup-onSuccess-isCanJoinGroup:$isCanJoinGroup")
                        isCanJoinGroup = true
                        getOnlinePeople()
                    }
                }
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Fetches the viewer count for this article and writes it into hitCount. The subscription stays in
 * mCompositeDisposable while running and is taken out with delete on completion or error. delete
 * removes it without disposing, since it has already ended.
 */
fun LiveVerticalDetailActivity.getOnlinePeople() {
    Log.e("APPTAG", "getOnlinePeople--")
    SpiderCmsApi.getSpiderCmsApi(this).getOnlineNumber(
        articleItem?.id?.toString() ?: "",
        getString(R.string.tenantid)
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<OnlineNumberBean?> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                mCompositeDisposable.add(d)
            }

            override fun onNext(onlineNumberBean: OnlineNumberBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "getOnlinePeople--onNext--isSuccess:" + onlineNumberBean.isSuccess)
                try {
                    // Empty data counts as 0 viewers. Text that is not a number throws and is
                    // printed, which leaves peopleNumber at its earlier value; the label below
                    // still shows that value. For data 37, the label shows 37.
                    peopleNumber = if (TextUtils.isEmpty(onlineNumberBean.data)) {
                        0
                    } else {
                        onlineNumberBean.data.toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                findViewById<TextView>(R.id.hitCount).text =
                    "正在观看：" + peopleNumber + "人"

            }

            override fun onError(e: Throwable) {
                disposable?.let { mCompositeDisposable.delete(it) }
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "getOnlinePeople--onError")
            }

            override fun onComplete() {
                disposable?.let { mCompositeDisposable.delete(it) }
            }
        })
}

/**
 * Reports a viewer change for this article. Only type add may go out before an add has succeeded;
 * any other type is dropped until then. An add reply stores its isSuccess in
 * hasAddOnlineNumberSuccess, so a failed add also keeps blocking non-add calls. Replies to other
 * types leave the flag alone.
 */
fun LiveVerticalDetailActivity.handleOnlineNumber(type: String) {
    if (type != "add" && !hasAddOnlineNumberSuccess) {
        return
    }
    Log.e("APPTAG", "handleOnlineNumber--type:$type")
    val params: MutableMap<String, String> = HashMap()
    params["articleId"] = articleItem?.id?.toString() ?: ""
    params["type"] = type
    SpiderCmsApi.getSpiderCmsApi(this).handleOnlineNumber(
        params,
        getString(R.string.tenantid)
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<OnlineNumberBean?> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(onlineNumberBean: OnlineNumberBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e(
                    "APPTAG",
                    "handleOnlineNumber--onNext--type:$type--success:" + onlineNumberBean.isSuccess
                )
                if (type == "add") {
                    hasAddOnlineNumberSuccess = onlineNumberBean.isSuccess
                }
            }

            override fun onError(e: Throwable) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "handleOnlineNumber--onError")

            }

            override fun onComplete() {}
        })
}

/**
 * Joins the group mIMRoomId. If that join fails for any reason, it tries to create an AVChatRoom
 * group with that id, named by titleStr, and both outcomes are only logged. The activity is
 * registered as a message listener right after the join request, without waiting for its result.
 * Nothing happens when mIMRoomId is null.
 */
fun LiveVerticalDetailActivity.initImComment() {
    if (mIMRoomId != null) {
        TIMGroupManager.getInstance().applyJoinGroup(
            mIMRoomId.toString(), "",
            object : TIMCallBack {
                override fun onSuccess() {
                    Log.e("YOAKE", "加群 onSuccess")
                }

                override fun onError(code: Int, desc: String) {
                    Log.e("YOAKE", "加群 onError$desc")
                    val param =
                        TIMGroupManager.CreateGroupParam("AVChatRoom", titleStr.toString())
                    param.setGroupId(mIMRoomId.toString())
                    TIMGroupManager.getInstance().createGroup(
                        param,
                        object : TIMValueCallBack<String> {
                            override fun onSuccess(groupId: String) {
                                Log.e("YOAKE", "创群 onSuccess")
                            }

                            override fun onError(code: Int, desc: String) {
                                Log.e("YOAKE", "创群 onError$desc")
                            }
                        }
                    )
                }
            }
        )
        TIMManager.getInstance().addMessageListener(this)
    }
}

/**
 * Adds the comment to the local list under the user's own profile nickname before sending, so it
 * appears whether or not the send succeeds.
 */
fun LiveVerticalDetailActivity.sendMessage(content: String) {
    val nickName: String = TIMFriendshipManager.getInstance().querySelfProfile().nickName
    mCommentAdapter?.addData(IMCommentData(nickName, content))
    val message: MessageInfo = MessageInfoUtil.buildTextMessage(content)
    sendGroupTips(mIMRoomId.toString(), message)
}

/**
 * Sends the message into the group conversation. mConversation is looked up on the first call and
 * reused afterwards; once it is set, chatId is not used to look it up again. When no conversation
 * can be got, the message is dropped without a callback. The success and error callbacks both pass
 * the same message to GroupChatManagerKit.onNewMessages.
 */
private fun LiveVerticalDetailActivity.sendGroupTips(
    chatId: String,
    message: MessageInfo,
) {
    if (mConversation == null) {
        mConversation =
            TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, chatId)
    }
    if (mConversation == null) {
        return
    }
    mConversation?.sendMessage(message.timMessage, object : TIMValueCallBack<TIMMessage?> {
        override fun onError(code: Int, desc: String) {
            Log.e("MessageSender", "onError = $chatId")
            val msgList: MutableList<TIMMessage> =
                ArrayList<TIMMessage>()
            msgList.add(message.timMessage)
            GroupChatManagerKit.getInstance().onNewMessages(msgList)
        }

        override fun onSuccess(msg: TIMMessage?) {
            Log.e(
                "MessageSender",
                "onSuccess = " + chatId + "  " + msg?.getElement(0)
            )
            val msgList: MutableList<TIMMessage> =
                ArrayList<TIMMessage>()
            msgList.add(message.timMessage)
            GroupChatManagerKit.getInstance().onNewMessages(msgList)
        }
    })
}

/**
 * 获取实时评论
 */
fun LiveVerticalDetailActivity.getCommentList(isFirstData: Boolean = false) {
    // Loads only page 1 of comments, and adds the user id when logged in.
    val map: MutableMap<String, String> =
        HashMap<String, String>()
    val userInfo = UserInfo.getUserInfo(this)
    if (userInfo != null && userInfo.isLogin) {
        map["uid"] = userInfo.userid ?: ""
    }
    map["page"] = "1"
    DataInvokeUtil.getLanmeLorApi().getCommentList(articleItem?.id?.toString() ?: "", map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                mCompositeDisposable.add(d)
            }

            override fun onNext(response: Response<JSONObject?>) {
                if (isFinishing || isDestroyed) {
                    return
                }
                // A null body becomes the text null, which Gson parses to null, and the response
                // is then ignored.
                val data: Data = Gson().fromJson(response.body().toString(), Data::class.java) ?: return

                if (data.isState) {
                    val imCommentData: MutableList<IMCommentData> = ArrayList()
                    for (d in data.data) {
                        // mCommentidSet.add returns false for an id already seen, so each comment
                        // is shown once across polls. For ids c3, c2, c1 with c2 already seen, c3
                        // and c1 are kept and then reversed to c1, c3 before display.
                        if (mCommentidSet.add(d.commentid)) {
                            imCommentData.add(IMCommentData(d.nickname, d.content))
                        }
                    }
                    imCommentData.reverse()

                    // On the first load, a hint entry flagged true goes at the head of the list,
                    // so the first load always reaches addComment even with no new comments.
                    if (isFirstData) {
                        imCommentData.add(
                            0,
                            IMCommentData(
                                "",
                                getString(R.string.to_live_room_hint),
                                true
                            )
                        )
                    }

                    if (imCommentData.size > 0) {
                        addComment(imCommentData, isFirstData)
                    }

                } else {
                    // A failed state is reported only on the first load, and later polls stay
                    // silent.
                    if (isFirstData) {
                        ToastUtil.show(this@getCommentList, "获取实时评论失败")
                    }

                }
            }

            override fun onError(e: Throwable) {
                disposable?.let { mCompositeDisposable.delete(it) }
                Log.e("comment: ", "${e.message}")
                if (isFinishing || isDestroyed) {
                    return
                }
                if (isFirstData) {
                    ToastUtil.show(this@getCommentList, "获取实时评论失败")
                }
            }

            override fun onComplete() {
                disposable?.let { mCompositeDisposable.delete(it) }
            }

        })
}

/**
 * Disposing and clearing timerDisposable reopens the null check in
 * initTimerToUpdateLivePlayingShopping, so its next call arms a new timer.
 */
fun LiveVerticalDetailActivity.cancelTimer() {
    timerDisposable?.dispose()
    timerDisposable = null
}

/**
 * Fetches the product currently on sale in this live stream and passes it to updateLiveShoppingUI.
 * Success and error both re-arm the polling timer with its one-second delay, which keeps the poll
 * loop going. Null data leaves the shopping UI as it was but still re-arms.
 */
fun LiveVerticalDetailActivity.getLivePlayingShoppingInfo() {
    val jsonObject = JSONObject()
    jsonObject.put("liveId", articleItem?.id ?: "")
    SpiderCmsApi.getSpiderCmsApi(this).getLivePlayingShoppingInfo(
        articleItem?.id?.toString() ?: "",
        getString(R.string.tenantid)
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<LivePlayingShoppingResultBean?> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                mCompositeDisposable.add(d)
            }

            override fun onNext(livePlayingShoppingResultBean: LivePlayingShoppingResultBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                livePlayingShoppingResultBean.data?.let {
                    updateLiveShoppingUI(it)
                }
                // Reached only after the finishing check, so a closing screen ends the poll loop.
                initTimerToUpdateLivePlayingShopping()
            }

            override fun onError(e: Throwable) {
                disposable?.let { mCompositeDisposable.delete(it) }
                if (isFinishing || isDestroyed) {
                    return
                }
                initTimerToUpdateLivePlayingShopping()
            }

            override fun onComplete() {
                disposable?.let { mCompositeDisposable.delete(it) }
            }
        })
}

/**
 * Loads article detail and live info in parallel for the other detail screen. initMicroType runs
 * once, guarded by inited, from whichever response arrives second. The detail response runs it
 * when microLiveData is already set, and the live response runs it when microType is no longer -1.
 * A failed detail request does nothing, while a failed live request calls initMicroType directly,
 * without checking or setting inited.
 */
fun MicroLiveDetailActivity.getData() {
    val lanmeLorApi =
        DataInvokeUtil.getLanmeLorApi()
    lanmeLorApi.getArticleById(articleItem.id.toString(), "android", "0", 1, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>?> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject?>) {
                if (isDestroyed || isFinishing) {
                    return
                }
                try {
                    val jsonObject: JSONObject? = jsonObjectResponse.body()
                    mArticleItemReciver.readFromJson(jsonObject)
                    articleItem = mArticleItemReciver.articleItem
                    xmlDetailData =
                        Gson().fromJson(jsonObject.toString(), XMLDetailData::class.java)
                    val meta: XMLDetailData.DataBean.MetaBean? = xmlDetailData?.data?.meta
                    // A missing livetype gives -1, which stops the live-info response from
                    // starting the screen. A non-numeric value throws, and the catch below skips
                    // the rest of this response.
                    microType =
                        meta?.livetype?.toInt() ?: -1
                    microState =
                        meta?.appCustomParams?.movie?.liveStatus?.toInt() ?: -1
                    startTime = meta?.appCustomParams?.movie?.startTime ?: "0"
                    endTime =
                        meta?.appCustomParams?.movie?.endTime ?: "0"
                    // updateLikeNum runs on every successful detail parse, before the init check.
                    updateLikeNum(mArticleItemReciver)
                    if (microLiveData != null && !inited) {
                        inited = true
                        initMicroType()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    DataInvokeUtil.getMicroLiveData(
        false,
        "",
        articleItem.id.toString(),
        null
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Response<JSONObject?>?> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onNext(jsonObjectResponse: Response<JSONObject?>) {
                if (isDestroyed || isFinishing) {
                    return
                }
                try {
                    val body = jsonObjectResponse.body()
                    microLiveData = com.alibaba.fastjson.JSONObject.parseObject(
                        body.toString(),
                        MicroLiveDetailData::class.java
                    )
                    // An empty livesType3 leaves the image, room id, title and summary null.
                    imagePath =
                        microLiveData?.data?.meta?.livesType3?.getOrNull(0)?.imagepath
                    avChatRoomId = microLiveData?.data?.meta?.livesType3?.getOrNull(0)?.avChatRoomId
                    // currentType comes from meta.liveType in the live data, separately from the
                    // microType read from the detail response.
                    currentType = microLiveData?.data?.meta?.liveType
                    title = microLiveData?.data?.meta?.livesType3?.getOrNull(0)?.title
                    summary = microLiveData?.data?.meta?.livesType3?.getOrNull(0)?.summary
                    if (microType != -1 && !inited) {
                        inited = true
                        initMicroType()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, e.message.toString())
                initMicroType()
            }

            override fun onComplete() {}
        })

}

/**
 * Same viewer-count fetch as on the vertical screen, but writing into text_online_person, which
 * may be null. Every call also posts handler message 100 five seconds later, before the request
 * has answered and whatever its result.
 */
fun MicroLiveDetailActivity.getOnlinePeople() {
    Log.e("APPTAG", "getOnlinePeople--")
    SpiderCmsApi.getSpiderCmsApi(this).getOnlineNumber(
        articleItem?.id?.toString() ?: "",
        getString(R.string.tenantid)
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<OnlineNumberBean?> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                compositeDisposable.add(d)
            }

            override fun onNext(onlineNumberBean: OnlineNumberBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "getOnlinePeople--onNext--isSuccess:" + onlineNumberBean.isSuccess)
                try {
                    peopleNumber = if (TextUtils.isEmpty(onlineNumberBean.data)) {
                        0
                    } else {
                        onlineNumberBean.data.toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                text_online_person?.text = "正在观看：" + peopleNumber + "人"

            }

            override fun onError(e: Throwable) {
                disposable?.let { compositeDisposable.delete(it) }
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "getOnlinePeople--onError")
            }

            override fun onComplete() {
                disposable?.let { compositeDisposable.delete(it) }
            }
        })
    handler.sendEmptyMessageDelayed(100, (5 * 1000).toLong())
}

/**
 * Same gating as the vertical version, tracked in compositeDisposable. Non-add types wait for a
 * successful add, and only add replies update hasAddOnlineNumberSuccess.
 */
fun MicroLiveDetailActivity.handleOnlineNumber(type: String) {
    if (type != "add" && !hasAddOnlineNumberSuccess) {
        return
    }
    Log.e("APPTAG", "handleOnlineNumber--type:$type")
    val params: MutableMap<String, String> = HashMap()
    params["articleId"] = articleItem?.id?.toString() ?: ""
    params["type"] = type
    SpiderCmsApi.getSpiderCmsApi(this).handleOnlineNumber(
        params,
        getString(R.string.tenantid)
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<OnlineNumberBean?> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(onlineNumberBean: OnlineNumberBean) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e(
                    "APPTAG",
                    "handleOnlineNumber--onNext--type:$type--success:" + onlineNumberBean.isSuccess
                )
                if (type == "add") {
                    hasAddOnlineNumberSuccess = onlineNumberBean.isSuccess
                }
            }

            override fun onError(e: Throwable) {
                if (isFinishing || isDestroyed) {
                    return
                }
                Log.e("APPTAG", "handleOnlineNumber--onError")

            }

            override fun onComplete() {}
        })
}
