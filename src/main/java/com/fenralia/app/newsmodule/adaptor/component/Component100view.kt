/*
 * Shows a live-show entry image that follows the login state, the live-room binding and a fetched
 * program schedule. LoginEvent through EventBus and the LiveRoomStatusObserver callback both end
 * in handleBindStatus. That method shows a login or bind tip image, or, when the user is logged in
 * and bound, runs checkAndRefreshSchedule. setData stores the article ID and fetches the schedule
 * with RxJava; on success each program gets parsed start and end times and the list is sorted by
 * start. checkAndRefreshSchedule shows the live or next program's coverV and posts
 * scheduleUpdateRunnable for the next start or end. That runnable posts a LivePopupEvent while a
 * program is live, then reschedules itself.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.load
import com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.show.LiveShowActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.BaseCmsResponse
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.live.LivePopupEvent
import com.fenralia.app.newsmodule.utils.live.ProgramScheduleItem
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.LiveRoomKit
import com.fenralia.app.utils.LiveRoomStatusObserver

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：1.0view自定义控件（支持登录/绑定状态同步、直播状态实时更新）
 */
class Component100view(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), LiveRoomStatusObserver {
    private var image2: ImageView?=null

    /**
     * Null until setData runs; it is used both for the click extra and for the popup event.
     */
    private var currentArticleId: String? = null
    /**
     * Cached login state, refreshed in init, setData and onLoginEvent; every display decision
     * reads it.
     */
    private var isLogin = false
    /**
     * Subscription of the latest schedule request; set in onSubscribe, set to null on error or
     * completion, and disposed on detach.
     */
    private var programDisposable: Disposable? = null

    // 用于存储节目时间表
    private var programList: List<ProgramScheduleItem>? = null
    // 日期格式化工具：用于将 "yyyy-MM-dd HH:mm:ss" 格式的时间转换为时间戳毫秒
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    // 核心定时任务：在节目开始或结束时触发
    private val scheduleUpdateRunnable = Runnable {
        // Returns without rescheduling once the schedule has been cleared, for example after a
        // request error.
        val list = programList ?: return@Runnable
        val now = System.currentTimeMillis()
        
        // 寻找当前正在直播的节目 (进行中)
        val currentLiveProgram = list.find { program ->
            getEventStatus(program.start, program.end, now) == 1
        }

        // At a wake-up placed at end + 1 ms, the program that just ended no longer counts as live,
        // so no event is sent unless another program covers that moment.
        if (currentLiveProgram != null) {
             currentArticleId?.let {
                 EventBus.getDefault().post(LivePopupEvent(it, currentLiveProgram.start))
             }
        }

        // 重新检查并设置下一次定时任务
        checkAndRefreshSchedule()
    }

    init {
        // 设置背景、内边距等样式
        val dp15 = context.resources.getDimensionPixelSize(R.dimen.dimen15)
        setPadding(dp15, dp15, dp15, dp15)
        
        background = ContextCompat.getDrawable(context, R.drawable.bg_view100)
        
        // With attachToRoot true the layout's views become children of this ConstraintLayout
        // itself.
        LayoutInflater.from(context).inflate(R.layout.layout_view100, this,true)

         image2 = findViewById(R.id.image2)
        
        isLogin = UserInfo.isLogin(context)

        // 绑定点击事件
        image2?.setOnClickListener{
            // A logged-out user is sent to login, a logged-in but unbound user to the QR scan
            // screen with IS_BIND set, and a bound user to LiveShowActivity with the current
            // article ID, which is null before setData.
            if (isLogin) {
                if (LiveRoomKit.isBound()) {
                    context.startActivity(LiveShowActivity::class.java) {
                        putExtra("ARTICLE_ID", currentArticleId)
                    }
                } else {
                    val intent = Intent()
                    intent.setClass(context, MipcaActivityCapture::class.java)
                    intent.putExtra("IS_BIND", true)
                    context.startActivity(intent)
                }
            } else {
                LoginUtils.invokeLogin(context)
            }
        }
    }

    /**
     * Re-attaching restores what onDetachedFromWindow removed: handleBindStatus reposts the timer
     * from the existing programList.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 监听直播间绑定状态变化
        LiveRoomKit.addObserver(this)
        // 注册 EventBus，接收登录状态变化
        EventBus.getDefault().register(this)
        
        // 初始化时主动检查一次绑定状态
        handleBindStatus()

        // 重新获取在移除时中断的节目时间表
        if (programDisposable?.isDisposed == true) {
            // Only a request cut off by onDetachedFromWindow is still held here in a disposed
            // state; a finished or failed request was set to null, so it is not fetched again.
            getLiveProgramList(currentArticleId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 移除监听
        LiveRoomKit.removeObserver(this)
        // Pairs with the register in onAttachedToWindow; EventBus rejects registering the same
        // subscriber twice, so each attach needs this matching detach.
        EventBus.getDefault().unregister(this)
        
        // 取消定时任务
        removeCallbacks(scheduleUpdateRunnable)
        // The disposable stays non-null after dispose, which is what onAttachedToWindow checks.
        programDisposable?.dispose()
    }

    /**
     * 设置数据，由外部调用传入文章ID。
     */
    fun setData(articleId: String?) {
        // Any earlier request is disposed in getLiveProgramList, but programList keeps the old
        // schedule until the new response arrives, so handleBindStatus below may still show the
        // previous schedule's image.
        this.currentArticleId = articleId
        isLogin = UserInfo.isLogin(context)

        // 取消之前的定时任务
        removeCallbacks(scheduleUpdateRunnable)

        // 处理绑定状态显示
        handleBindStatus()

        // 获取节目时间表
        getLiveProgramList(articleId)
    }

    /**
     * 实现 LiveRoomStatusObserver 接口
     * 当直播间绑定状态变化时回调
     */
    override fun onBindStatusResult() {
        // 切换到主线程更新UI
        post { handleBindStatus() }
    }

    /**
     * 处理绑定状态逻辑
     */
    private fun handleBindStatus() {
        // 这里主要处理 UI 显示。复杂的计时逻辑放在 checkAndRefreshSchedule 中。
        
        if (!isLogin) {
            image2?.setImageResource(R.drawable.icon_live_show_login_tip)
            // 未登录状态下，不执行直播时间表逻辑
            removeCallbacks(scheduleUpdateRunnable)
            return
        }

        if (!LiveRoomKit.isBound()) {
            image2?.setImageResource(R.drawable.icon_live_show_bind_tip)
            // 未绑定状态下，不执行直播时间表逻辑
            removeCallbacks(scheduleUpdateRunnable)
            return
        }

        // 如果已登录且已绑定，检查是否需要刷新直播图
        // 如果 programList 已经准备好，执行一次检查
        if (programList != null && programList!!.isNotEmpty()) {
            // An empty schedule leaves the current image unchanged and posts no timer.
            checkAndRefreshSchedule()
        }
    }

    /**
     * 获取节目列表
     */
    private fun getLiveProgramList(articleId: String?) {
        // Disposing first means only the latest request can update programList.
        programDisposable?.dispose()
        SpiderCmsApi.getSpiderCmsApi(context).getLiveProgramList(
            articleId,
            LiveRoomKit.optAppKey(),
            LiveRoomKit.optSign(),
            context.getString(R.string.tenantid)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseCmsResponse<List<ProgramScheduleItem>>> {
                override fun onSubscribe(d: Disposable) {
                    programDisposable = d
                }

                override fun onNext(t: BaseCmsResponse<List<ProgramScheduleItem>>) {
                    // A response with null data changes nothing: the previous programList and
                    // image stay.
                    if (t.data != null) {
                        val list = t.data!!
                        val now = System.currentTimeMillis()

                        // 解析时间
                        for (item in list) {
                            try {
                                // A missing time becomes 0; text that sdf cannot parse throws,
                                // which is caught and leaves this and any later time field of the
                                // item unchanged.
                                item.start = item.startTime?.let { sdf.parse(it)?.time } ?: 0
                                item.end = item.endTime?.let { sdf.parse(it)?.time } ?: 0
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // 按照开始时间升序排序
                        val sortedList = list.sortedBy { it.start }
                        // A program with both times at 0 sorts first and always counts as ended.
                        this@Component100view.programList = sortedList

                        // 获取节目时间后，立即刷新一次状态
                        handleBindStatus()
                    }
                }

                // Clears the schedule and the timer; when the user is logged in and bound, the
                // image falls back to the drawable also used as the view background.
                override fun onError(e: Throwable) {
                    programDisposable = null
                    programList = null
                    removeCallbacks(scheduleUpdateRunnable)
                    if (isLogin && LiveRoomKit.isBound()) {
                        image2?.setImageResource(R.drawable.bg_view100)
                    }
                }
                override fun onComplete() {
                    programDisposable = null
                }
            })
    }

    /**
     * 核心逻辑：检查时间并设置定时任务，切换图片，并设置下一次切换的定时器
     */
    private fun checkAndRefreshSchedule() {
        // Walks the sorted list: the first program that is upcoming or live decides the image and
        // the timer, and ended programs before it are passed over.
        val list = programList ?: return
        
        // 如果未登录或未绑定，不执行任何逻辑
        if (!isLogin || !LiveRoomKit.isBound()) {
            // handleBindStatus returns at its login or bind check in this state, so it does not
            // call back into this method.
            handleBindStatus()
            return
        }

        val now = System.currentTimeMillis()
        
        // 清除旧的定时任务，重新计算
        removeCallbacks(scheduleUpdateRunnable)

        // -1 means no program is upcoming or live, so no timer is posted.
        var nextTriggerTime: Long = -1L
        
        // 遍历找到当前或接下来的节目
        // 逻辑：
        // "节目开始前直到节目开始，图片会变成对应节目的 coverV"
        // "节目直播中，图片还是对应节目的 coverV"
        // "节目直播结束后，如果没有下一个节目，图片为 coverV 中最后一个节目的图片"
        // "如果有下一个节目且时间还未到，则图片为下一个节目的 coverV"
        
        var futureProgram: ProgramScheduleItem? = null
        var liveProgram: ProgramScheduleItem? = null

        for (program in list) {
            val status = getEventStatus(program.start, program.end, now)
            if (status == 0) { // 未开始
                futureProgram = program
                // The timer fires at the start: a program starting 5000 ms from now gives a 5000
                // ms delay, and the runnable then sees it as live.
                nextTriggerTime = program.start - now
                break
            } else if (status == 1) { // 进行中
                liveProgram = program
                // The +1 moves the wake-up past the end, because getEventStatus counts now == end
                // as live; an end 3000 ms away posts after 3001 ms.
                nextTriggerTime = program.end - now + 1
                break
            }
        }
        
        // 确定最终要显示的图片
        when {
            liveProgram != null -> image2?.load(liveProgram.coverV)
            futureProgram != null -> image2?.load(futureProgram.coverV)
            // When every program has ended no timer is posted, so this cover stays until setData,
            // an attach, or a login or bind change.
            list.isNotEmpty() -> image2?.load(list.last().coverV) // 所有节目都结束了，显示最后一个
            else -> image2?.setImageResource(R.drawable.bg_view100)
        }
        
        // 设置下一次定时任务
        if (nextTriggerTime > 0) {
            // Both branches above give at least 1 ms, so only the -1 case is skipped.
            postDelayed(scheduleUpdateRunnable, nextTriggerTime)
        }
    }

    /**
     * 获取事件状态
     * 1: 进行中
     * 0: 未开始
     * 2: 已结束
     */
    private fun getEventStatus(startTime: Long, endTime: Long, now: Long = System.currentTimeMillis()): Int {
        // Both bounds are inclusive; a program whose end is before its start has an empty range
        // and counts as ended once now reaches its start.
        return if (now < startTime) 0 // 未开始
        else if (now in startTime..endTime) 1 // 进行中
        else 2 // 已结束
    }

    /**
     * Delivered on the main thread, so unlike onBindStatusResult it needs no post; the display
     * refreshes only when the login state actually changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // 实时刷新登录状态
        val newIsLogin = UserInfo.isLogin(context)
        if (newIsLogin != isLogin) {
            isLogin = newIsLogin
            // 登录状态变化，刷新显示
            handleBindStatus()
        }
    }
}
