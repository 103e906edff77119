/*
 * Runs one shared VideoPlayer across a RecyclerView feed of IntelligenceRecommendBean rows. The
 * scroll listener stops the player when its container scrolls mostly out of view. When scrolling
 * settles, it picks the first fully visible video row and hands that row's views and article to
 * PlayClickListener.onPlayIcoClick. setPlayerContainer moves the player, or a pay tip, into a
 * row's container. setVideoDetail then parses the article's video JSON into playable lines, starts
 * the first one and records the row index in mCurPos. EventBus events are matched to this instance
 * by identity against mark, and onDestroy unregisters from the bus and releases the player.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AbsListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.shanshipin.bean.OnVideoPause
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause2
import com.torvarex.project.shanshipin.bean.ScreenStatus
import com.fenralia.app.assembly.util.DrawableUtils
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.eventbus.control.VideoDetailControl
import com.fenralia.app.model.eventbus.event.VideoAdEvent
import com.fenralia.app.model.eventbus.event.VideoEvent
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.intelligence_recommend.IntelligenceRecommendBean
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl
import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * mData has to stay in step with the adapter, because onScrollPlayVideo reads mData by adapter
 * position from findViewHolderForAdapterPosition. setData and addData are the only ways the list
 * changes.
 */
class IntelligenceRecommendVideoListPlayerUtil {
    private val context : Context
    /**
     * This is the ViewGroup the player or pay tip was last added to by setPlayerContainer.
     * onScrollReleaseAllVideos measures its visibility, and toVideoPause compares the player's
     * parent against it.
     */
    private var container : ViewGroup? = null          // 视频父窗口
    private var rootView : View?= null                 // 点击视频图标
    var player : VideoPlayer? = null              // 播放器
    private var item : ArticleItem?= null              // 数据
    /**
     * This is the flag from the last setPlayerContainer call. While it is true, setVideoDetail
     * returns at once, so a row that shows the pay tip never starts playback.
     */
    private var needPay : Boolean = false       // 是否支付
    private var payTipView : View?= null               // 支付图标

    private var pauseAd : AppVideoAdItem?= null        // 暂停广告
    /**
     * While true, reciveVideoDetail drops incoming detail data, so a late network reply cannot
     * start a video after the page is left.
     */
    var leave = false

    /**
     * The timestamp is boxed once per instance and compared with ===, never by value. Events that
     * carry a different object, even an equal one, belong to another list and are ignored.
     */
    private val mark: Any = System.currentTimeMillis()        // 标记当前的ListView防止数据串了
    var playerListener:PlayClickListener? = null
    /**
     * This holds the feed data read by position in onScrollPlayVideo. Index i must be the bean
     * shown at adapter position i.
     */
    private val mData: MutableList<IntelligenceRecommendBean> = mutableListOf()
    private val recyclerView: RecyclerView?
    var linearLayoutManager: LinearLayoutManager? = null
    private var hqyNavFragment: HqyNavFragment? = null
    private val videoDetailControl: VideoDetailControl

    constructor(
        context: Context,
        recyclerView: RecyclerView?,
        linearLayoutManager: LinearLayoutManager? = null,
        playerListener: PlayClickListener? = null
    ) {
        this.context = context
        this.recyclerView = recyclerView
        this.playerListener = playerListener
        this.linearLayoutManager = linearLayoutManager
        // Registering here means onDestroy must be called to unregister. Otherwise the bus keeps
        // this object and its player reachable. initPlayer must run before setVideoPlayerListener,
        // which does nothing while player is null.
        EventBus.getDefault().register(this)
        videoDetailControl = VideoDetailControl()
        initPlayer()
        setVideoPlayerListener()
        setListViewOnScrollListener()
    }

    fun setHqyNavFragment(hqyNavFragment: HqyNavFragment?) {
        this.hqyNavFragment = hqyNavFragment
    }

    //初始化列表数据data
    fun clearAll() {
        this.mData.clear()
    }

    //刷新data数据
    fun setData(data: MutableList<IntelligenceRecommendBean>?) {
        // Resetting mCurPos and isFirstAutoPlayer makes the next onScrolled with dy == 0 auto-play
        // from the new list. stopPlay runs before the clear so the player does not stay in a row
        // whose data has been replaced.
        mCurPos = -1
        isFirstAutoPlayer = true
        stopPlay()
        clearAll()
        if (data != null) {
            this.mData.addAll(data)
        }
    }

    //添加data数据
    fun addData(data: MutableList<IntelligenceRecommendBean>?) {
        // Appending keeps existing positions, so mCurPos and the playing row stay valid and
        // nothing is stopped.
        if (data != null) {
            this.mData.addAll(data)
        }
    }

    /**
     * 设置离开标志，若true则停止播放
     * @param isLeaveStop
     */
    fun setLeave1(isLeaveStop: Boolean) {
        this.leave = isLeaveStop
        if (isLeaveStop) stopPlay()
    }

    //初始化
    private fun initPlayer() {
        // Fullscreen toggling starts disabled here and is only enabled in onPrepared, so
        // fullscreen is offered only once a video has been prepared. Replay is hidden, and
        // on-screen controls are reduced for the inline list cell.
        player = VideoPlayer(context)
        if (player != null) {
            player!!.hideButtonBack()
            player!!.setNonWifiTipsMainColor(
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor()
            )
            player!!.setDamuEnable(false)
            player!!.setAutoPlay(true)
            player!!.setControlanthologyEnable(false)
            player!!.setControlProgrammeEnable(false)
            player!!.setShareAndMoreButtonGone()
            player!!.setShareBtnVisible(false)
            player!!.toggleFullScreenEnable(false)
            player!!.setFullScreenBtnVisible(View.VISIBLE)
            player!!.fullScreenAdd2WindowContentLayer = true
            player!!.hideVideoTitle()
            player!!.showTxController(true)
            player!!.setControlProgrammeEnable(true)
            player!!.setvideoQualityTitleViseble(View.GONE)
            player!!.setBackgroundColor(Color.BLACK)
            player!!.setIsShowReplay(false)
            player!!.setOnSeekBarChangeListener(object : PointSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: PointSeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                // While the seek bar is being dragged, the SecondNav view pager is locked so a
                // horizontal drag does not also swipe pages. onStopTrackingTouch unlocks it. Any
                // exception, such as one from requireActivity or the viewPager!!, is only logged.
                override fun onStartTrackingTouch(seekBar: PointSeekBar) {
                    try {
                        if (hqyNavFragment != null) {
                            hqyNavFragment?.let { if (it.activity != null && !it.requireActivity().isFinishing() && it.rootFragment != null && it.rootFragment is SecondNav) {
                                (it.rootFragment as SecondNav).viewPager!!.setNoScroll(true)
                            } }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onStopTrackingTouch(seekBar: PointSeekBar) {
                    try {
                        if (hqyNavFragment != null) {
                            hqyNavFragment?.let { if (it.activity != null && !it.requireActivity().isFinishing() && it.rootFragment != null && it.rootFragment is SecondNav) {
                                (it.rootFragment as SecondNav).viewPager!!.setNoScroll(false)
                            } }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * 设置播放窗口
     */
    fun setPlayerContainer(
        rootView: View,
        container: ViewGroup?,
        needPay:Boolean = false,
        clickListener: View.OnClickListener?= null
    ) {
        // The previous video is stopped before anything is moved, since the same player instance
        // is about to be reparented.
        if (player == null) return
        player?.stop(true)
        this.container = container
        var parent: ViewParent? = null
        // rootView becomes the given view when its direct parent is a RecyclerView. Otherwise the
        // loop climbs ancestors until it reaches an AbsListView or RecyclerView. If it runs out of
        // parents, parent ends as null and rootView is set to null, which is how the loop ends in
        // that case.
        if (rootView.parent is RecyclerView) {
            this.rootView = rootView
        } else {
            // 向上查找所在的列表控件
            while (true) {
                parent = if (parent == null) rootView.parent else parent.parent
                if (parent !is AbsListView && parent !is RecyclerView) {
                    Log.v("VideoListPlayerUtil", "--->$parent")
                    if (parent != null) continue
                }
                this.rootView = parent as ViewGroup?
                break
            }
        }
        // A View can only have one parent, so both the player and the pay tip are detached from
        // any earlier row before one of them is added to the new container.
        if (player!!.parent != null) (player!!.parent as ViewGroup).removeView(player!!)
        if (payTipView != null && payTipView!!.parent != null) (payTipView!!.parent as ViewGroup).removeView(
            payTipView!!
        )
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The pay tip is inflated once and reused for later rows. The parent passed with
        // attachToRoot false only supplies layout params. Its button gets a rounded outline with
        // radius 40 and a 3-wide stroke in the server's main color.
        if (needPay) {
            if (payTipView == null) {
                payTipView = LayoutInflater.from(rootView.context).inflate(
                    R.layout.appfactory_tip_buy,
                    if (rootView is ViewGroup) rootView else container!!,
                    false
                )
                val playGoOnDetail = payTipView?.findViewById<TextView>(R.id.playGoOn_detail)

                @SuppressLint("UseCompatLoadingForDrawables") val gradientDrawable =
                    DrawableUtils.GradientDrawableBuilder().setRadius(40).setStroke(
                        3,
                        AppFactoryGlobalConfig.getAppServerConfigInfo(playGoOnDetail?.context)
                            .getMainColor()
                    ).setShape(GradientDrawable.RECTANGLE).create()
                playGoOnDetail?.background = gradientDrawable
            }
            // A null listener leaves whatever listener the reused tip already had.
            if (clickListener != null) {
                payTipView?.setOnClickListener(clickListener)
            }
            this.container?.addView(payTipView, lp)
        } else {
            // Only one of the two views is added. A paid row gets the tip and no player, and a
            // free row gets the player. Nothing is added when container is null.
            this.container?.addView(this.player, lp)
        }
        this.needPay = needPay
    }

    /**
     * stopPlay stops and detaches the player and removes the pay tip, but it keeps mCurPos.
     * onScrollPlayVideo then skips that position, so a stopped video is not restarted just by
     * scrolling back to it.
     */
    fun stopPlay() {
        if (player != null) {
            if (player!!.parent != null) {
                val group = player!!.parent as ViewGroup
                if (player != null) {
                    player!!.stop(true)
                }
                group.removeView(player)
            }
        }
        if (payTipView != null) {
            if (payTipView!!.parent != null) {
                (payTipView!!.parent as ViewGroup).removeView(payTipView)
            }
        }
    }

    //判断当前是否正在播放
    fun isPlayingOrPause(): Boolean {
        // The result is just player.isPlaying(). It is false once the player is null after
        // onDestroy.
        if (player != null) {
            if (player!!.isPlaying()) {
                return true
            }
        }
        return false
    }

    /**
     * This is true until the first onScrolled call with dy == 0, which RecyclerView also delivers
     * after a layout pass. That first call starts auto-play once per data set, and setData re-arms
     * it.
     */
    private var isFirstAutoPlayer = true
    /**
     * This is the adapter index of the article last set up by setVideoDataV2. -1 means nothing has
     * been played since construction, setData or onDestroy.
     */
    var mCurPos = -1
    private fun setListViewOnScrollListener() {
        recyclerView?.addOnScrollListener(onScrollListener)
    }

    /**
     * Two visibility thresholds are used. While moving (dy != 0), the playing container is stopped
     * once under 80% of it is visible. After scrolling goes idle, it is stopped only under 20%,
     * and then the first fully visible video row is offered for play. For example, a container 50%
     * visible is stopped mid-scroll but kept at rest. Nothing happens while linearLayoutManager is
     * null.
     */
    val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        var mScrollState = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            mScrollState = newState
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    Log.e(
                        "APPTAG",
                        "IntelligenceRecommendVideoListPlayerUtil-onScrollStateChanged-resumePreload-mCurPos:$mCurPos"
                    )
                    linearLayoutManager?.run {
                        this@IntelligenceRecommendVideoListPlayerUtil.onScrollReleaseAllVideos(
                            findFirstVisibleItemPosition(),
                            findLastVisibleItemPosition(),
                            0.2f
                        )
                        this@IntelligenceRecommendVideoListPlayerUtil.onScrollPlayVideo(
                            findFirstVisibleItemPosition(),
                            findLastVisibleItemPosition()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            try {
                Log.e(
                    "APPTAG",
                    "IntelligenceRecommendVideoListPlayerUtil-onScrolled-dy:$dy"
                )
                if (dy != 0) {
                    linearLayoutManager?.run {
                        this@IntelligenceRecommendVideoListPlayerUtil.onScrollReleaseAllVideos(
                            findFirstVisibleItemPosition(),
                            findLastVisibleItemPosition(),
                            0.8f
                        )
                    }
                } else {
                    if (isFirstAutoPlayer) {
                        linearLayoutManager?.run {
                            this@IntelligenceRecommendVideoListPlayerUtil.onScrollPlayVideo(
                                findFirstVisibleItemPosition(),
                                findLastVisibleItemPosition()
                            )
                            isFirstAutoPlayer = false
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onScrollPlayVideo(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        Log.e(
            "APPTAG",
            "IntelligenceRecommendVideoListPlayerUtil-onScrollPlayVideo-firstVisiblePosition:$firstVisiblePosition-lastVisiblePosition:$lastVisiblePosition-mCurPos:$mCurPos"
        )
        // Rows are checked from first to last visible, and the first row that qualifies wins. The
        // method returns early only when mCurPos is reached and still playing. For example, with
        // first = 3, last = 6 and mCurPos = 5 playing, a fully visible video at 3 is handed on
        // before 5 is reached. When the visible range is NO_POSITION or goes past mData, the index
        // throws and the catch ends the scan.
        try {
            (0..lastVisiblePosition - firstVisiblePosition).forEach tempPosition@ {
                //当前播放的位置
                val tempPosition = it + firstVisiblePosition
                //当前播放的位置 = 要播放的位置，跳出循环，因为已经播放了
                if (mCurPos == tempPosition && isPlayingOrPause()) return
                if (mCurPos == tempPosition) return@tempPosition
                val intelligenceRecommendBean = mData[tempPosition]
                Log.e(
                    "APPTAG",
                    "IntelligenceRecommendVideoListPlayerUtil-onScrollPlayVideo-tempPosition:$tempPosition-type:${intelligenceRecommendBean?.type}-mCurPos:$mCurPos"
                )
                // Only type 5 and type 50 rows are treated as video rows. Every other type is
                // skipped.
                if (intelligenceRecommendBean == null || intelligenceRecommendBean.type != 5 && intelligenceRecommendBean.type != 50) return@tempPosition
                Log.e(
                    "APPTAG",
                    "IntelligenceRecommendVideoListPlayerUtil-onScrollPlayVideo-i:$tempPosition-mCurPos:$mCurPos"
                )
                // Rows that are not laid out have no view holder, and rows not built by
                // BaseViewHolder cannot give the container views, so both are skipped.
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(tempPosition)
                if (viewHolder == null || viewHolder !is BaseViewHolder) return@tempPosition
                val clayoutItem = viewHolder.getView<View>(R.id.clayout_item)
                //视频所在的ViewGroup
                val videoContainer = viewHolder.getView<ViewGroup>(R.id.videoContainer)
                if (videoContainer != null) {
                    Log.e(
                        "APPTAG",
                        "IntelligenceRecommendVideoListPlayerUtil-onScrollPlayVideo-videoContainer != null"
                    )
                    //当前播放的位置的视频 高度全部可视，立即播放
                    if (isFloatEquals(getViewVisiblePercent(videoContainer), 1.0f)) {
                        Log.e(
                            "APPTAG",
                            "IntelligenceRecommendVideoListPlayerUtil-onScrollPlayVideo-getViewVisiblePercent:true"
                        )
                        // Playback is not started here. The listener gets the row views and
                        // article and is left to attach the player and load details.
                        val articleItem = IntelligenceRecommendBean.getArticleItem(intelligenceRecommendBean)
                        playerListener?.run {
                            onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                        }
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onScrollReleaseAllVideos(
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        percent: Float
    ) {
        // Nothing is checked before anything has played (mCurPos < 0).
        try {
            //当前播放的位置
            if(mCurPos < 0) return
            // The check below skips rows strictly inside the range. For example, with first = 2
            // and last = 7, mCurPos 3 to 5 returns without measuring, while 2, 6, 7 or anything
            // outside goes on to the visibility check of container. That container is the last one
            // set, not looked up from mCurPos.
            Log.e(
                "APPTAG",
                "IntelligenceRecommendVideoListPlayerUtil-onScrollReleaseAllVideos-firstVisiblePosition:$firstVisiblePosition-lastVisiblePosition:$lastVisiblePosition-percent:$percent"
            )
            //在当前显示的Item
            if (mCurPos > firstVisiblePosition && mCurPos < lastVisiblePosition - 1) return
            Log.e("APPTAG", "IntelligenceRecommendVideoListPlayerUtil-onScrollReleaseAllVideos-mCurPos:$mCurPos")
            if (container != null && getViewVisiblePercent(container!!) < percent) {
                Log.e("APPTAG", "IntelligenceRecommendVideoListPlayerUtil-onScrollReleaseAllVideos-resetAutoPlay")
                stopPlay()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isFloatEquals(num1: Float, num2: Float): Boolean {
        // The tolerance of 1e-6 is far smaller than one pixel's share of any real view height, so
        // in practice only an exact full-height visible rect passes.
        val difference = num1 - num2
        //精度范围
        return Math.abs(difference) < 1.0E-6
    }

    /**
     * The result is the visible height over the full height. For example, a 400-pixel view whose
     * local visible rect spans 100 to 400 gives 300 / 400 = 0.75. getLocalVisibleRect returns
     * false when the view is fully clipped, which gives 0. A zero height is divided as a float, so
     * it yields NaN or infinity rather than throwing.
     */
    fun getViewVisiblePercent(view: View?): Float {
        if (view == null) return 0f
        val totalHeight = view.height.toFloat()
        val currentVisibleRect = Rect()
        return if (view.getLocalVisibleRect(currentVisibleRect)) {
            val visibleHeight = currentVisibleRect.bottom - currentVisibleRect.top.toFloat()
            visibleHeight / totalHeight
        } else 0f
    }

    /**
     * 设置详情的总数据
     * @param item 总数据
     */
    fun setVideoDetail(navigate_id: String?, item: ArticleItem) {
        // The article is wrapped with state = true so setVideoDataV2 accepts it. navigate_id is
        // not used.
        if (needPay) return
        val data = ArticleItemReceiver()
        data.state = true
        data.articleItem = item
        setVideoDataV2(data)
    }

    //设置视频地址和内容
    fun setVideoContent(url: String?, title: String?, duration: Int) {
        // This plays a single known URL as one line with a fixed quality label, replacing any
        // media already queued. An exception shows the player's error view.
        try {
            player!!.mediaObjs.clear()
            val item: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
            item.address = url
            item.quality = "标清"
            val itemList: MutableList<VideoPlayObj.VideoLineItem> = ArrayList()
            itemList.add(item)
            val obj = VideoPlayObj()
            obj.title = title
            obj.getMediaItem().add(item)
            player!!.addMediaObjs(obj)
            player!!.setConfigDuration(duration)
            if (obj.getMediaItem().size > 0) {
                player!!.showLoadingView()
                player!!.playVideobj(0)
                // This is posted only after a line has actually been queued and started.
                EventBus.getDefault().post(OnVideoPause())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            player!!.setErrorViewVisible(View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciveVideoDetail(event: VideoEvent<List<AppVideoAdItem>, ArticleItemReceiver>) {
        // Only detail results tagged with this instance's mark are used. The ad hook runs even
        // after leaving, but playback data is dropped once leave is set.
        if ((event.type == VideoEvent.ResultDetail)) {
            if (event.data.otherData === mark) {
                this.setBufferAd(event.adData)
                // 页面已经离开
                if (leave) return
                // This path uses setVideoData, the object-format parser, which does not update
                // mCurPos. setVideoDetail instead goes through setVideoDataV2.
                setVideoData(event.data as ArticleItemReceiver)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(pause: OnVideoPlayerPause?) {
        // External pause requests stop playback and detach the player. The pay tip and mCurPos are
        // left as they are, so onScrollPlayVideo still skips that position.
        if (player != null) {
            player!!.stopPlayback()
            if (player!!.parent != null) (player!!.parent as ViewGroup).removeView(player!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(pause: OnVideoPlayerPause2?) {
        // This handles the second pause event type exactly like the first.
        if (player != null) {
            player!!.stopPlayback()
            if (player!!.parent != null) (player!!.parent as ViewGroup).removeView(player!!)
        }
    }

    /**
     * 暂停广告接收
     * @param event 广告数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciceVideoAdData(event: VideoAdEvent<List<AppVideoAdItem>>) {
        // Events are ignored when they belong to another instance's mark or carry a null or empty
        // list. Only PauseAd and EndAd are routed.
        if (event.mark !== mark) return
        if (event.data == null) return
        if (event.data!!.size == 0) return
        if (event.type == VideoAdEvent.PauseAd) {
            setPauseAd(event.data)
        } else if (event.type == VideoAdEvent.EndAd) {
            setEndAd(event.data)
        }
    }

    private fun setPauseAd(adDetail: List<AppVideoAdItem>?) {
        // Only the first ad of the list is kept.
        pauseAd = if (adDetail != null && adDetail.size > 0) adDetail[0] else null
    }

    private fun setEndAd(adDetail: List<AppVideoAdItem>?) {
    }

    private fun setBufferAd(adDetail: List<AppVideoAdItem>?) {
    }

    private fun doAcquisition(item: ArticleItem?) {
    }

    /**
     * 接收一条新闻详情的数据
     * @param data 详情对象
     */
    @SuppressLint("SuspiciousIndentation")
    @Suppress("NAME_SHADOWING")
    private fun setVideoDataV2(data: ArticleItemReceiver) {
        // The video field is read in two formats. First it is tried as an array whose first
        // element holds a "formats" array, and each entry's url and title become one line. If no
        // line came out of that, because parsing failed or the list was empty, it is read as an
        // object through VideoAddressGet with the configured CDN iv and key. Any failure, or a
        // rejected receiver, shows the error view.
        if (data.state && data.articleItem != null) {
            // 防止多个地方播放视频
            KillMusicUtils.stopAudioPlay(context)
            item = data.articleItem
            // 关闭播放器
            player!!.stop()
            // The error view is cleared before parsing so an earlier failure does not linger over
            // a new video.
            player!!.setErrorViewVisible(View.GONE)
            val title = if (item == null) null else item!!.title
            // This is set only when at least one format entry was turned into a line. It alone
            // decides whether the object-format fallback runs.
            var hadVideoBean = false
            val obj: VideoPlayObj = VideoPlayObj()
            obj.title =  title
            obj.setVID(item?.vid)
            //新视频
            try {
                val videoArray = JSONArray(item?.video)
                if (videoArray.length() > 0) {
                    val oneObj = videoArray?.optJSONObject(0)
                    val formats = oneObj?.optJSONArray("formats")
                    if (formats != null && formats.length() > 0) {
                        (0..<formats.length()).forEach {
                            val videoObj = formats.optJSONObject(it)
                            // Inside this loop, item is the new line and shadows the ArticleItem
                            // field. doAcquisition(item) below, outside the loops, still receives
                            // the article.
                            val item: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
                            item.address = videoObj?.optString("url")
                            item.quality  = videoObj?.optString("title")
                            obj.getMediaItem().add(item)
                            hadVideoBean = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //老视频
            try {
                if(!hadVideoBean) {
                    // This fallback runs only when the array format produced nothing. The
                    // cdnConfigEncrypt value is copied to every line so each one can be decoded
                    // with the same CDN settings.
                    val videoObj = JSONObject(item?.video)
                    val poster = videoObj?.optString("poster", "")
                    val videoArray = VideoAddressGet.getAddress(videoObj)
                    val cdnEncrypt = videoObj?.optString("cdnConfigEncrypt")
                    obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                    obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                    (0..<videoArray.length()).forEach {
                        // Entries are read without null checks, so a missing element throws and
                        // the catch logs it. Lines added before the failure stay in obj and are
                        // still played.
                        val videoObj = videoArray.optJSONObject(it)
                        val item: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
                        item.address = videoObj.optString("url")
                        item.quality  = videoObj.optString("title")
                        item.cdnEncypt = cdnEncrypt
                        obj.getMediaItem().add(item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(obj)
                // With no lines parsed, the player is left cleared and idle, and no pause event is
                // posted.
                if (obj.getMediaItem().size > 0) {
                    player!!.showLoadingView()
                    player!!.playVideobj(0)
                    EventBus.getDefault().post(OnVideoPause())
                    doAcquisition(item)
                }
                // mCurPos becomes the index of the last bean whose article equals item by ==, that
                // is equals(). When no bean matches, mCurPos keeps its old value.
                mData.forEachIndexed { index, intelligenceRecommendBean ->
                    if(IntelligenceRecommendBean.getArticleItem(intelligenceRecommendBean) == item) {
                        mCurPos = index
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.printStackTrace()
                player!!.setErrorViewVisible(View.VISIBLE)
            }
        } else {
            player!!.setErrorViewVisible(View.VISIBLE)
        }
    }

    /**
     * 接收一条新闻详情的数据
     * @param data 详情对象
     */
    @SuppressLint("SuspiciousIndentation")
    private fun setVideoData(data: ArticleItemReceiver) {
        // This is the object-format-only variant used for bus results. Any parse failure shows the
        // error view. Unlike setVideoDataV2, it never moves mCurPos.
        if (data.state && data.articleItem != null) {
            // 防止多个地方播放视频
            KillMusicUtils.stopAudioPlay(context)
            item = data.articleItem
            // 关闭播放器
            player!!.stop()
            player!!.setErrorViewVisible(View.GONE)
            val title = if (item == null) null else item!!.title

            try {
                val videoObj = JSONObject(item?.video)
                val poster = videoObj?.optString("poster", "")
                val videoArray = VideoAddressGet.getAddress(videoObj)
                val obj = VideoPlayObj()
                val cdnEncrypt = videoObj?.optString("cdnConfigEncrypt")
                obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                obj.setTitle(title)
                obj.setVID(item?.vid)
                (0..<videoArray.length()).forEach {
                    val videoObj = videoArray.optJSONObject(it)
                    val item: VideoPlayObj.VideoLineItem = VideoPlayObj.VideoLineItem()
                    item.address = videoObj.optString("url")
                    item.quality  = videoObj.optString("title")
                    item.cdnEncypt = cdnEncrypt
                    obj.getMediaItem().add(item)
                }
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(obj)
                if (obj.getMediaItem().size > 0) {
                    player!!.showLoadingView()
                    player!!.playVideobj(0)
                    EventBus.getDefault().post(OnVideoPause())
                    doAcquisition(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                player!!.setErrorViewVisible(View.VISIBLE)
            }
        } else {
            player!!.setErrorViewVisible(View.VISIBLE)
        }
    }

    /**
     * onSeek and onPrepared both call toVideoPause, so a video that becomes ready or is seeked
     * while the host fragment forbids playback is paused again at once. On completion, fullscreen
     * is exited first, and the player is detached 800 ms later by stopPlay.
     */
    private fun setVideoPlayerListener() {
        if (player == null) return
        player!!.setOnPlayerListener(
            object : VideoPlayerListenerImpl() {
                override fun onpause(currentMediaIndex: Int) {
                    super.onpause(currentMediaIndex)
                }

                override fun onSeek(currentMediaIndex: Int, seekTime: Long, totalTime: Long) {
                    super.onSeek(currentMediaIndex, seekTime, totalTime)
                    toVideoPause()
                }

                override fun oncomplete(currentMediaIndex: Int) {
                    super.oncomplete(currentMediaIndex)
                    val player = this@IntelligenceRecommendVideoListPlayerUtil.player
                    if (player != null) {
                        if (player.isFull) {
                            player.setFullScreen(false)
                        }
                        player.postDelayed({ stopPlay() }, 800)
                    }
                }

                override fun ontoggleFullScreen(currentMediaIndex: Int, full: Boolean) {
                    super.ontoggleFullScreen(currentMediaIndex, full)
                    if (full) {
                        // The ScreenStatus event is posted only when entering fullscreen, carrying
                        // the player instance.
                        EventBus.getDefault().post(ScreenStatus(player!!))
                    }
                    if (player != null) {
                        player!!.setBackgroundColor(Color.BLACK)
                    }
                }

                /**
                 * 用于判断视频播放的时候
                 * @param currentMediaIndex
                 */
                override fun onPrepared(currentMediaIndex: Int) {
                    super.onPrepared(currentMediaIndex)
                    if (player != null) {
                        // Fullscreen is enabled only once a video is prepared, since initPlayer
                        // turns it off.
                        player!!.toggleFullScreenEnable(true)
                    }
                    toVideoPause()
                }
            })
    }

    /**
     * 视频销毁
     */
    fun onDestroy() {
        // After this the player is null. Methods that check for null do nothing, but
        // setVideoContent, setVideoDataV2 and setVideoData use player!! and must not be reached.
        mCurPos = -1
        // 注销
        EventBus.getDefault().unregister(this)
        // The player is stopped both ways and released so its native resources are freed before
        // the reference is dropped.
        if (player != null) {
            player!!.setReplayPlayer(false)
            player?.setIsShowReplay(false)
            player!!.stop(true)
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * 视频暂停
     */
    fun onPause() {
        // The container is kept visible, and the player is muted before pausing.
        if (container != null) container!!.visibility = View.VISIBLE
        if (player != null) player!!.setMute(true)
        player?.pause()
    }

    /**
     * 视频恢复
     */
    fun onResume() {
        if (container != null) container!!.visibility = View.VISIBLE
        // The player is unmuted and resumed.
        if (player != null) player!!.setMute(false)
        player?.onResume()
    }

    fun toVideoPause(){
        // This acts only when a host fragment is set and reports isCanPlayVideo false. A player
        // sitting in the current container is paused, keeping its position. A player elsewhere or
        // detached is stopped with replay hidden.
        if (hqyNavFragment != null && !hqyNavFragment!!.isCanPlayVideo) {
            if (player != null) {
                if (container != null && player!!.parent == container) {
                    player?.pause()
                } else {
                    if (player != null) {
                        player!!.stop()
                        player?.setIsShowReplay(false)
                    }
                }
            }
        }
    }

}
