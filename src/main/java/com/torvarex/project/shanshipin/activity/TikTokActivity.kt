/*
 * Shows a vertically paged feed of short videos and plays one item at a time in a single shared
 * VideoView, with like, follow, comment, share and seek controls bound to the item on screen. The
 * launcher passes the list, start position, channel id, page index and an optional cap through the
 * Intent. initViewPager fills mVideoList and requests the current item's detail; the answer comes
 * back over EventBus to reciveVideoDetail and then success, which refreshes the adapter, calls
 * setVideoInfo and starts playback with startPlay. A swipe changes mCurPos and asks for the new
 * item's detail, so a new page starts playing only once that answer arrives. setVideoInfo keeps
 * the follow state in step through LiveEventBus and, near the end of the list, fetches the next
 * page, which success(ArticleListData) merges in.
 */
package com.torvarex.project.shanshipin.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.torvarex.project.shanshipin.listadpter.TiktokAdapter
import com.torvarex.project.shanshipin.utils.DisplayUtils
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.google.android.graphics.SelectStateDrawable
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.eventbus.control.VideoDetailControl
import com.fenralia.app.model.eventbus.event.VideoEvent
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.newsmodule.utils.BehaviorInvoker
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.tencent.mm.opensdk.utils.Log
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * Besides being the screen, it is the list-page callback of NewsListDataInvoker (success/fault
 * with ArticleListData), the like-result view of NewsLikePresenter and the LiveEventBus observer
 * of follow changes. Those overrides are entered from those objects rather than from this class's
 * own code.
 */
class TikTokActivity : HandleDataCollectActivity(), DataInvokeCallBack<ArticleListData>, ILikesNumUpdate,
    Observer<SpiderAttention> {

    /**
     * One player serves the whole feed. startPlay moves it into the container of the page being
     * played, so at most one page holds a video view at a time.
     */
    private lateinit var mVideoView: VideoView<AbstractPlayer>
    private lateinit var mController: TikTokController
    /**
     * Backs the pager, the paging merge and every position lookup; mCurPos indexes into it.
     */
    private val mVideoList: MutableList<ArticleItem> = mutableListOf()
    lateinit var mTiktokAdapter: TiktokAdapter
    var newsLikePresenter: NewsLikePresenter? = null
    var videoDetailControl: VideoDetailControl? = null
    lateinit var thumb: View
    private lateinit var mPreloadManager: PreloadManager
    /**
     * Read from the Intent, changed by onPageSelected, and set again by startPlay once an address
     * has resolved and playback begins.
     */
    var mCurPos = 0 //当前播放的位置
    var navigateId: String? = null   // 频道id
    var dataInvoker: NewsListDataInvoker? = null // 视频列表数据获取
    val pageSize = 15
    var haveMore = true // 是否有更多数据
    /**
     * preloadNextPageData adds one before each request and fault takes it back. Example: at 2 the
     * request asks for page 3; if it fails the value returns to 2, so the same page is requested
     * again next time.
     */
    var pageIndex = -1 //增加  ,触底页码
    /**
     * Blocks overlapping page requests. It is set just before a request and cleared in both
     * success and fault.
     */
    private var isPageLoading = false
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    /**
     * Passed unchanged with every getVideoDetail call made by this screen.
     */
    var timeStamp: Any = System.currentTimeMillis()
    /**
     * Prefix of the LiveEventBus key; the author's user id is appended to it, so each author gets
     * a separate channel.
     */
    private val SPIDER_USER_ATTENTION = "SPIDER_USER_ATTENTION"
    var currentId: Long = -1L
    /**
     * For a nonzero value, initViewPager adds the size of the launch list, so the cap counts only
     * items loaded beyond that list. Example: a cap of 10 with 5 items passed in becomes 15.
     */
    var limitVideoCount: Int = 0 // 0不限制视频数量,其他值限制视频数量
    /**
     * Records the read state of each item that setVideoInfo shows; both outcomes only log.
     */
    var readStatusInvoker = ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReceiver> {
        override fun success(data: BaseMessageReceiver?) {
            Log.d(TAG, "readStatusInvoker success")
        }

        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault")
        }
    })
    var mBehaviorInvoker = BehaviorInvoker(null)

    override fun getLayoutResID() = R.layout.xxqa_activity_douhuier_2


    companion object {
        /**
         * Clears the content, custom column(s) and movie fields of each item before parceling
         * them, which keeps the Intent small. It changes the caller's own list items, not copies.
         * Android Intent constants serve as the extra keys, and onCreate and initViewPager read
         * the values back with the same keys.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            videoArray: ArrayList<ArticleItem>,
            mCurPos: Int,
            navigateId: String,
            pageIndex: Int,
            limitVideoCount: Int,
        ) {
            val intent = Intent(context, TikTokActivity::class.java)
            videoArray.forEach {
                it.setContent(null)
                it.setCustomColumns(null)
                it.setCustomColumn(null)
                it.setMovie(null)
            }
            intent.putExtra(Intent.ACTION_ATTACH_DATA, videoArray)
            intent.putExtra(Intent.EXTRA_ASSIST_UID, navigateId)
            intent.putExtra(Intent.EXTRA_INDEX, pageIndex)
            intent.putExtra(Intent.EXTRA_UID, mCurPos)
            intent.putExtra("limitVideoCount", limitVideoCount)
            context.startActivity(intent)
        }
    }


    /**
     * Builds the shared player and its controller once, before any page exists. The listeners set
     * here later drive the seekbar, the cover image and the play/pause icon for whichever page
     * startPlay has attached the player to.
     */
    private fun initVideoView() {
        setSupportSwipe(false)
        this.let { context ->
            mVideoView = VideoView(context)
            // Looping replays the current item until the user swipes away.
            mVideoView.setLooping(true)
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)

            //设置渲染视图工厂
            mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create { videoWidth, videoHeight ->
                //适配尺寸调整
                mVideoView.layoutParams?.let {
                    // Called by the render view factory with the video's size. It stretches the
                    // view to MATCH_PARENT, undoing the zero size that startPlay gives it, and
                    // centre-crop scaling then fills the page.
                    val params = it as FrameLayout.LayoutParams
                    it.height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.CENTER_VERTICAL
                    mVideoView.layoutParams = it
                }

            })
            //创建控制器
            mController =
                TikTokController(context).apply {
                    // On each tick the duration and position are copied onto the seekbar, so its
                    // max and progress use the player's units; the seek listener in onCreate
                    // passes those same units back to seekTo. The toVideoPause call on every tick
                    // keeps the video paused while isCanPlayVideo is false.
                    timeProgressListener = object :TimeProgressListener{
                        override fun onTimeProgress(totalDuration: Int, currentPosition: Int) {
                            findViewById<SeekBar>(R.id.seekbar)?.max = totalDuration
                            findViewById<SeekBar>(R.id.seekbar)?.progress = currentPosition
                            toVideoPause()
                        }
                    }
                }
            mVideoView.addOnStateChangeListener(object : VideoView.OnStateChangeListener {

                override fun onPlayStateChanged(playState: Int) {
                    Log.e("wywwy", "" + playState)
                    // Progress ticks run only in the playing and buffered states; every other
                    // state stops them.
                    when (playState) {
                        VideoView.STATE_PLAYING, VideoView.STATE_BUFFERED -> {
                            mController.startProgress()
                        } else ->{
                            mController.stopProgress()
                        }
                    }
                    when (playState) {
                        // thumb is the cover image of the page last handed to startPlay. It stays
                        // visible until playback actually starts.
                        VideoView.STATE_IDLE -> thumb.visibility = View.VISIBLE
                        VideoView.STATE_PLAYING -> {
                            thumb.visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_isplay).setImageResource(0)
                        }
                        VideoView.STATE_PAUSED -> {
                            findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_stop)
                        }

                        else -> {
                        }
                    }

                    // A freshly prepared video is checked against isCanPlayVideo before it can
                    // keep playing.
                    if(playState == VideoView.STATE_PREPARED) {
                        toVideoPause()
                    }
                }

                override fun onPlayerStateChanged(playerState: Int) {
                }
            })
            mVideoView.setVideoController(mController)
        }
    }

    /**
     * Reached from reciveVideoDetail. An answer is used only when its state is true and its id
     * matches the item now at mCurPos, so after quick swipes an earlier item's answer is dropped.
     * Only the page still on screen is redrawn and started.
     */
    fun success(data: ArticleItemReceiver?) {

        if (data == null) {
            findViewById<ConstraintLayout>(R.id.content_deleted_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.deleted_back).setOnClickListener {
                finish()
            }
            return
        }
        if (data.state && (data.articleItem != null) && data.articleItem.id == mVideoList[mCurPos].id) {
            articleItem = data.articleItem
            // The adapter's entry at mCurPos is replaced by the full item and redrawn. After that
            // the texts are bound and playback begins.
            mTiktokAdapter.mVideoBeans.set(mCurPos, data.articleItem)
            mTiktokAdapter.notifyDataSetChanged()
            setVideoInfo()
            startPlay(mCurPos)
        }
    }

    /**
     * EventBus delivers this on the main thread once onCreate has registered the activity. Only
     * events of type ResultDetail continue to success; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciveVideoDetail(event: VideoEvent<List<AppVideoAdItem>, ArticleItemReceiver>) {

        // A null payload or the code 3003 is treated as a deleted article: the deleted layout is
        // shown and its back button closes the screen.
        if (event.data == null || event.data.code == "3003") {
            findViewById<ConstraintLayout>(R.id.content_deleted_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.deleted_back).setOnClickListener {
                finish()
            }
            return
        }

        when (event.type) {

            VideoEvent.ResultDetail -> {
                success(event.data)
            }
            else -> {
            }
        }
    }
    /**
     * Loads the launch list from the Intent, requests the start item's detail and sets up the
     * pager. The page listener keeps mCurPos in step with the pager and pauses or resumes
     * preloading around each swipe.
     */
    private fun initViewPager() {
        videoDetailControl = VideoDetailControl()
        this.let { mContext->

            mPreloadManager = PreloadManager.getInstance(mContext)
            // Four pages on each side stay attached. startPlay searches only attached children, so
            // this keeps nearby pages findable.
            findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
            val articleList: ArrayList<ArticleItem>? =
                this.intent.getParcelableArrayListExtra(Intent.ACTION_ATTACH_DATA)
            if (articleList != null) {
                mVideoList.clear()
                mVideoList.addAll(articleList)
            }
            if (this.limitVideoCount != 0) {
                this.limitVideoCount += mVideoList.size
            }
            // Needs a valid mCurPos; the answer to this request reaches success, which starts the
            // start item.
            videoDetailControl?.getVideoDetail(
                mVideoList[mCurPos].id.toString(),
                null,
                "",
                timeStamp
            )
            mTiktokAdapter = TiktokAdapter(mContext, mVideoList)
            findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktokAdapter
            findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
            findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
            // With exactly one item, paging is switched off.
            findViewById<VerticalViewPager>(R.id.mViewPager).setNotScroll(mVideoList.size == 1)
            // Posting waits until the pager has created its page views. Before that, startPlay
            // finds no matching child and plays nothing.
            findViewById<VerticalViewPager>(R.id.mViewPager).post { startPlay(mCurPos) }
            findViewById<VerticalViewPager>(R.id.mViewPager).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                //用于记录viewpager是往上滑还是往下滑，优化预加载方案用的
                private var mCurItem = 0
                private var mIsReverseScroll = false


                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // mCurItem holds the page at drag start, and ViewPager reports the page above
                    // the offset. Scrolling back from page 3 reports position 2 and marks a
                    // reverse scroll; scrolling forward reports 3 and returns early.
                    if (position == mCurItem) {
                        return
                    }
                    mIsReverseScroll = position < mCurItem
                }


                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reselecting the current page does nothing. Otherwise the new position is
                    // stored and its detail requested, and the new page starts playing only when
                    // that answer reaches success.
                    if (position == mCurPos) {
                        return
                    }

                    mCurPos = position

                    videoDetailControl?.getVideoDetail(
                        mVideoList[mCurPos].id.toString(),
                        null,
                        "",
                        timeStamp
                    )
                }


                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem = findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    }
                    // The direction flag goes to PreloadManager together with mCurPos, both while
                    // preloading is paused and when it resumes.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        //滑动结束后，开始预加载
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                    } else {
                        //开始滑动后，暂停预加载
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }
            })
        }

    }

    //移除View
    private fun removeViewFormParent(v: View?) {
        // The player view has to be detached before playerContainer.addView, which rejects a view
        // that still has a parent. Only a FrameLayout parent is handled, which matches the page
        // containers used in startPlay.
        if (v == null) {
            return
        }
        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    //开始播放
    private fun startPlay(position: Int) {
        // Looks through the pager's attached children for the one whose ViewHolder has the wanted
        // position; if that page is not attached, nothing plays. Every child's tag must be a
        // TiktokAdapter.ViewHolder or the cast throws.
        val count = findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        for (i in 0 until count) {
            val itemView: View = findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            val viewHolder = itemView.tag as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition != position) {
                continue
            }
            //释放之前的视频
            mVideoView.release()
            removeViewFormParent(mVideoView)
            val videoBean = mVideoList[position]
            //开始播放视频
            TikTokUtils.optVideoInfo(this, videoBean, object :UrlCallBack{
                override fun onFinalUrl(url: String) {

                    thumb = viewHolder.mThumb
                    val playUrl = mPreloadManager.getPlayUrl(url)
                    L.i("startPlay: position: $position  url: $playUrl")
                    mVideoView.setUrl(playUrl)
                    // Attaches the page's own overlay view to the shared controller, so the
                    // controller's components follow the player to this page.
                    mController.addControlComponent(viewHolder.mTikTokView, true)
                    val playerContainer: FrameLayout = viewHolder.mPlayerContainer
                    //这里将视频播放视图添加到list视图中，注意要始终保证只有一个视频视图存在list中
                    playerContainer.addView(mVideoView, 1)

                    //适配尺寸调整
                    mVideoView.layoutParams?.let {
                        val params = it as FrameLayout.LayoutParams
                        // Zero size hides the player until the render callback in initVideoView
                        // stretches it once the video's size is known.
                        it.height = 0
                        it.width = 0
                        params.gravity = Gravity.CENTER_VERTICAL
                        mVideoView.layoutParams = it
                    }
                    mVideoView.start()
                    // mCurPos now names the page that actually started.
                    mCurPos = position
                }
            })
            break
        }
    }


    /**
     * Reads the launch extras and builds the player and pager first, then wires every button. The
     * Intent extras are read before initViewPager because it uses mCurPos and limitVideoCount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.navigateId = this.intent.getStringExtra(Intent.EXTRA_ASSIST_UID)
        this.pageIndex = this.intent.getIntExtra(Intent.EXTRA_INDEX, -1)
        // Defaults to -1 when the extra is missing; the guard further down stops setup early for
        // such a value.
        this.mCurPos = this.intent.getIntExtra(Intent.EXTRA_UID, -1)
        limitVideoCount = this.intent.getIntExtra("limitVideoCount", 0)
        val unLikeDrawAble = ContextCompat.getDrawable(this, R.drawable.shadow_like)!!
        val likedDrawable =
            ContextCompat.getDrawable(this, R.drawable.shadow_like_selected)!!
            val selectColor = Color.parseColor("#FF164C")
           // The like icon is built from the plain and the liked drawable plus selectColor. Its
           // selected state, set by the like code in this class and LikeRefreshUtils, picks
           // between them.
           val selectDrawable =  SelectStateDrawable(unLikeDrawAble, likedDrawable, selectColor)
        findViewById<ImageView>(R.id.likeImage)?.setImageDrawable(selectDrawable)

        newsLikePresenter = NewsLikePresenter(this, this)
        // Has to come before initViewPager, because the posted startPlay and the state listener
        // use mVideoView and mController, both lateinit.
        initVideoView()
        StatusBarUtil.setDarkMode(this)
        // Registered before initViewPager asks for the detail: the base registers only in onPostCreate, after a quick answer.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initViewPager()
        // The status bar is transparent and the window does not fit system windows, so the back
        // button is pushed down by the status bar height to sit below it.
        findViewById<ImageView>(R.id.image_top_back).apply {
            val params = (layoutParams as ViewGroup.MarginLayoutParams)
            params.topMargin = DisplayUtils.getStatusBarHeight(this@TikTokActivity)
            layoutParams = params
        }

        findViewById<ImageView>(R.id.userIcon).setOnClickListener {
            val intent = Intent(this, MediaAuthorDetailActivity::class.java)
            // Opens the author page for whatever item is at mCurPos when tapped, not the item
            // shown at setup time.
            intent.putExtra("author_id", mVideoList[mCurPos].spider_user.userId)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.image_top_back).setOnClickListener {
            this.finish()
        }

        // An empty but non-null channel id turns paging off, so preloadNextPageData never requests
        // more; a null id leaves paging on.
        if (this.navigateId != null && this.navigateId!!.isEmpty()) {
            this.haveMore = false
        }

        findViewById<ImageView>(R.id.comment).setOnClickListener {
            // articleItem is set by setVideoInfo; the comment screen receives it as a Parcelable
            // under the key "data".
            if (articleItem != null) {
                val intent = Intent()
                intent.putExtra("data", articleItem as Parcelable)
                intent.setClass(this, XCommentActivity::class.java)
                startActivity(intent)
            }
        }

        findViewById<LinearLayout>(R.id.letmesayRootContainer).apply {

            this@TikTokActivity.findViewById<TextView>(R.id.letmeSay).setTextColor(Color.parseColor("#6F95F7") )
            setOnClickListener {
                // The comment dialog takes the current item, and the video is paused while the
                // dialog is open and resumed when it is dismissed.
                commentDialogFram.articleItem = articleItem
                commentDialogFram.show(mRootView)
                mVideoView.pause()
                commentDialogFram.setOnDismissListener {
                    mVideoView.resume()
                }
            }
        }

        //视频列表数据
        dataInvoker = NewsListDataInvoker(this)

        // Answers the per-item detail request from setVideoInfo. When the id matches the item on
        // screen, the like and comment counters are refreshed; when it belongs to an item swiped
        // past, only that list entry's supportCount is updated.
        newsDetailDataInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReceiver?> {
                override fun success(data: ArticleItemReceiver?) {
                    if (data != null) {
                        if (data.articleItem != null) {
                            if (data.articleItem.id == articleItem.id) {
                                articleItem.supportCount = data.articleItem.supportCount
                                if (data.articleItem.supportCount <= 0) {
                                    // A count of zero or less shows the text label instead of a
                                    // number; updateLikesSuccess reads that label back as 0.
                                    findViewById<TextView>(R.id.likeCount)?.text = "赞"
                                } else {
                                    findViewById<TextView>(R.id.likeCount)?.text =
                                        data.articleItem.supportCount.toString()
                                }

                                findViewById<TextView>(R.id.commentCount).setText(
                                    if (data.articleItem.commentCount.toInt() == 0) {
                                        "评论"
                                    } else {
                                        data.articleItem.commentCount.toString()
                                    }
                                )
                            } else {
                                // A late answer for an item no longer on screen updates every list
                                // entry with that id.
                                for (mItem in mVideoList) {
                                    if (mItem.id == data.articleItem.id) {
                                        mItem.supportCount = data.articleItem.supportCount
                                    }
                                }
                            }
                        }
                    }
                }

                override fun fault(data: Any?) {

                }

        })
        val seekBar = findViewById<SeekBar>(R.id.seekbar)
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{

                // The last value from a user drag; -1 means nothing has been dragged since the
                // touch began.
                private var progress: Int = -1

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) this.progress = progress

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    progress = -1
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Only a positive value seeks, so a tap without a drag leaves -1 and the
                    // position stays where it was.
                    if(progress > 0) {
                        mVideoView.seekTo(progress.toLong())
                    }
                }

            })
        }
        // A negative position or one equal to the list size ends setup here, which skips
        // setVideoInfo, both share buttons and onPageStart.
        if (mCurPos < 0 || mCurPos == mVideoList.size) {
            return
        }
        setVideoInfo()
        // Shares the item at mCurPos at tap time with an empty CatalogItem; the top-bar button
        // below opens the same share panel.
        findViewById<LinearLayout>(R.id.share)?.setOnClickListener {

            if (mVideoList.isEmpty()) {
                return@setOnClickListener
            }
            val videoItem = mVideoList.get(mCurPos)
            val catalogItem = CatalogItem()
            ShareGridPopUtils.show(
                this,
                videoItem,
                catalogItem,
                true,
                false,
                it.context as Activity,
            )
        }

        findViewById<ImageView>(R.id.topMore)?.setOnClickListener {

            if (mVideoList.isEmpty()) {
                return@setOnClickListener
            }
            val videoItem = mVideoList.get(mCurPos)
            val catalogItem = CatalogItem()
            ShareGridPopUtils.show(
                this,
                videoItem,
                catalogItem,
                true,
                false,
                it.context as Activity
            )
        }
        onPageStart()
    }

    /**
     * Shows the author's avatar and the follow button only for items with a spider_user. INVISIBLE
     * keeps their layout space for items without one.
     */
    private fun showSpiderInfo() {
        if (articleItem?.spider_user != null) {
            findViewById<ImageView>(R.id.userIcon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.attention).visibility = View.VISIBLE
            GlideUtils.loadUrl(
                articleItem!!.spider_user.userImage,
                findViewById<ImageView>(R.id.userIcon),
                null,
                ContextCompat.getDrawable(this, R.drawable.new_user_logo_login),
                false,
                true
            )

        } else {
            findViewById<ImageView>(R.id.userIcon).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.attention).visibility = View.INVISIBLE
        }
    }


    /**
     * The follow button is selected when the current author's isAttention is 1 and is hidden once
     * followed. A tap follows or unfollows when the user is logged in with a token; otherwise it
     * starts the login flow.
     */
    private fun setAttention() {
        findViewById<ImageView>(R.id.attention).isSelected =
            (articleItem?.spider_user != null && articleItem?.spider_user!!.isAttention == 1)
        if (findViewById<ImageView>(R.id.attention).isSelected) {
            findViewById<ImageView>(R.id.attention).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.attention).setOnClickListener(View.OnClickListener {
            if (UserInfo.getUserInfo(this).isLogin && UserInfo.getUserInfo(this).cmsAccessToken != null) {
                if ((articleItem?.spider_user != null && articleItem?.spider_user!!.isAttention == 1)) {
                    articleItem?.spider_user?.userId?.let {
                        unAttention(
                            UserInfo.getUserInfo(this).cmsAccessToken,
                            it
                        )
                    }
                } else {
                    articleItem?.spider_user?.userId?.let {
                        attention(
                            UserInfo.getUserInfo(this).cmsAccessToken,
                            it
                        )
                    }
                }
            } else {
                LoginUtils.invokeLogin(this, Intent(), 119)
            }
        })
    }

    /**
     * A successful follow updates the item on screen only if its author is still the one followed.
     * The event posted on that author's channel then reaches onChanged, which updates every other
     * item by the same author.
     */
    private fun attention(access_token: String, att_uid: String) {

        LanmeLorDetailController()
            .attention(access_token, att_uid, object : ILanmeLorAttention {
                override fun updateAttention(isSuccess: Boolean) {
                    if (!isSuccess) return
                    if (articleItem?.spider_user?.userId == att_uid) {
                        articleItem?.spider_user?.isAttention = 1
                        findViewById<ImageView>(R.id.attention).isSelected = true
                        findViewById<ImageView>(R.id.attention).visibility = View.GONE
                    }
                    // The key is the prefix plus the author id, which is the channel setVideoInfo
                    // observes.
                    LiveEventBus.get<Any>(SPIDER_USER_ATTENTION + att_uid)
                        .post(SpiderAttention(att_uid, 1))
                }

                override fun updateAttentionError() {
                }

                override fun updateAttentionError(error_info: String) {

                }
            })

    }

    //取消关注
    private fun unAttention(access_token: String, att_uid: String) {

        // Sets isAttention to 0 on the current item, deselects the button and posts the new state
        // on that author's channel, so onChanged spreads it to the other items by that author.
        LanmeLorDetailController()
            .unAttention(access_token, att_uid, object : ILanmeLorAttention {
                override fun updateAttention(isSuccess: Boolean) {
                    articleItem?.spider_user?.isAttention = 0
                    findViewById<ImageView>(R.id.attention).isSelected = false

                    LiveEventBus.get<Any>(SPIDER_USER_ATTENTION + att_uid)
                        .post(SpiderAttention(att_uid, articleItem?.spider_user?.isAttention!!))
                }

                override fun updateAttentionError() {

                }

                override fun updateAttentionError(error_info: String) {

                }
            })

    }


    /**
     * Together with the transparent status bar colour, this lets the video draw beneath the status
     * bar.
     */
    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * Skips the request when no more pages exist or one is already in flight. Otherwise it marks
     * loading, moves pageIndex forward one and asks for that page of navigateId; the answer
     * arrives in success or fault.
     */
    private fun preloadNextPageData() {
        if (!this.haveMore || isPageLoading) return
        isPageLoading = true
        Log.w("XXQA", "预加载下一页数据")
        this.pageIndex = this.pageIndex + 1
        this.dataInvoker?.getArticleListById(navigateId, this.pageIndex, this.pageSize)
    }

    /**
     * Binds the item at mCurPos to the screen: author follow state, paging trigger, texts, read
     * records, like state and counts. It also makes that item the current articleItem that the
     * comment, follow and like code use.
     */
    fun setVideoInfo() {

        if (mCurPos >= mVideoList.size) {
            return
        }
        if (mVideoList[mCurPos].spider_user != null) {
            val attentionObserve: Observable<SpiderAttention> = LiveEventBus.get<SpiderAttention>(
                SPIDER_USER_ATTENTION + mVideoList[mCurPos].spider_user.userId,
                SpiderAttention::class.java
            )
            // Removing this observer first means that returning to an author already observed does
            // not register the activity twice on the same key.
            attentionObserve.removeObserver(this)
            LiveEventBus.get<SpiderAttention>(
                SPIDER_USER_ATTENTION + mVideoList[mCurPos].spider_user.userId,
                SpiderAttention::class.java
            ).observe(this, this)

            if (!TextUtils.isEmpty(mVideoList[mCurPos].spider_user.userId)) {
                // Pushes the list item's own follow state through onChanged, so the button
                // reflects it right away, before any event arrives.
                onChanged(
                    SpiderAttention(
                        mVideoList[mCurPos].spider_user.userId,
                        mVideoList[mCurPos].spider_user.isAttention
                    )
                )
            }
        }
        // Fetches the next page when the last or second-to-last item is shown. Example: with 15
        // items, positions 13 and 14 trigger it.
        if (mCurPos >= mVideoList.size - 2) {
            preloadNextPageData()
        }
        // Clears the seekbar and time text left over from the previous item; the controller's
        // progress ticks refill them.
        findViewById<SeekBar>(R.id.seekbar)?.max = 0
        findViewById<SeekBar>(R.id.seekbar)?.progress = 0
        findViewById<TextView>(R.id.videoDuration)?.text ="00:00/00:00"
        val videoItem = mVideoList[mCurPos]
        // 设置标题
        findViewById<TextView>(R.id.titleText)?.text = videoItem.title
        // 设置摘要
        findViewById<TextView>(R.id.summary)?.text = videoItem.summary

        // 设置作者
        if (videoItem.spider_user != null &&
            !TextUtils.isEmpty(videoItem.spider_user.userNickName)
        ) {
            findViewById<TextView>(R.id.text_author).text =
                "@${videoItem.spider_user.userNickName}"
        } else {
            // Falls back to the item's Author field when there is no spider_user or the nickname
            // is empty.
            findViewById<TextView>(R.id.text_author).text = "@${videoItem.Author}"
        }


        readStatusInvoker.readStatistics(videoItem.id.toString(), 1, 5) //视频流阅读状态
        mBehaviorInvoker.readStatistics(this, videoItem.id)

        this.articleItem = videoItem
        showSpiderInfo()
        setAttention()
        currentId = videoItem.id

        // The answer lands in newsDetailDataInvoker's callback, which refreshes the like and
        // comment counters.
        newsDetailDataInvoker?.getArticleById(videoItem.id.toString(), "", "")
        NewsLikePresenter.initLikes(
            newsLikePresenter!!.addLikeDataInvoke,
            findViewById<ImageView>(R.id.likeImage),
            findViewById<TextView>(R.id.likeCount),
            videoItem,
            this,
            false,
            1
        )
        LikeRefreshUtils.getLikeStatus(
            this,
            videoItem.id,
            newsLikePresenter!!,
            1, null,
            findViewById<ImageView>(R.id.likeImage)!!,
        )

        findViewById<TextView>(R.id.likeCount).setVisibility(View.VISIBLE)
        // Uses the list item's count for now; the detail answer may replace it shortly afterwards.
        if (videoItem.supportCount <= 0) {
            findViewById<TextView>(R.id.likeCount)?.text = "赞"
        } else {
            findViewById<TextView>(R.id.likeCount)?.text = videoItem.supportCount.toString()
        }

        NewsItemClickUtils.addHistory(this, articleItem)

    }

    /**
     * Muting as well as pausing keeps a late start from being heard while the screen is in the
     * background; onResume turns the sound back on.
     */
    override fun onPause() {
        super.onPause()
        mVideoView.setMute(true)
        mVideoView.pause()
    }

    /**
     * When isCanPlayVideo is false, the video is muted and paused now and paused once more 500 ms
     * later, unless the activity is finishing by then.
     */
    fun toVideoPause() {
        if(!isCanPlayVideo){
            mVideoView.setMute(true)
            mVideoView.pause()
            mVideoView.postDelayed({
                if(isFinishing){
                    return@postDelayed
                }
                mVideoView.pause()
            },500)
        }
    }

    override fun onResume() {
        super.onResume()
        mVideoView.setMute(false)
        mVideoView.resume()
    }

    /**
     * Frees the player and the data invokers before the base finish runs.
     */
    override fun finish() {
        mVideoView.release()
        dataInvoker?.destory()
        newsDetailDataInvoker?.destory()
        commentDialogFram?.destory()
        super.finish()
    }


    /**
     * Handles a page from NewsListDataInvoker. A non-null answer with state false shows its
     * message and leaves haveMore unchanged; a null answer ends paging. Items already in the list
     * are dropped before merging.
     */
    override fun success(data: ArticleListData?) {
        isPageLoading = false

        if (data != null && !data.state) {
            toast(this, data.message)
            return
        }

        this.haveMore = data != null && data.more
        if (!this.haveMore) {
            Log.w("XXQA", "没有更多数据了")
        }

        if (data?.articleList != null) {
            val articleList: MutableList<ArticleItem> = data.articleList
            val iterator: MutableIterator<ArticleItem> = articleList.iterator()

            while (iterator.hasNext()) {
                val videoItem: ArticleItem = iterator.next()
                // Uses contains, so duplicates are decided by ArticleItem equality.
                if (mVideoList.contains(videoItem)) {
                    iterator.remove()
                }
            }
            if (limitVideoCount == 0) {
                mVideoList.addAll(articleList)
            } else {
                // Room left under the cap. Example: cap 20 and 17 items give 3, so only the first
                // 3 of a 15-item page are added; at 0 or below nothing is added and the adapter is
                // not refreshed.
                val deLength = limitVideoCount - mVideoList.size
                if (deLength <= 0) {
                    return
                }
                if (deLength <= pageSize) {
                    if (articleList.size > deLength) {
                        mVideoList.addAll(articleList.subList(0, deLength))
                    } else {
                        mVideoList.addAll(articleList)
                    }

                } else {
                    mVideoList.addAll(articleList)
                }
            }
            // The pager sees the new items only after this refresh.
            mTiktokAdapter.notifyDataSetChanged() //再次刷新数据
            Log.w("XXQA", "添加刷新数据")
        }
    }

    /**
     * Undoes the page step taken in preloadNextPageData, so the same page is requested again next
     * time.
     */
    override fun fault(data: Any?) {
        isPageLoading = false
        this.pageIndex = this.pageIndex - 1
    }


    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(this, "点赞失败")
    }

    /**
     * Called by NewsLikePresenter after a like or unlike request. The new count comes from the
     * on-screen text rather than the list item, and the icon's selected state tells which action
     * was sent. A non-numeric label makes toLong throw, which the catch below absorbs.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        val mLikeBeans = mVideoList[mCurPos]
        try {
            // The label text counts as 0. Example: text "12" with an unselected icon and a
            // successful answer becomes 13.
            val count = if (findViewById<TextView>(R.id.likeCount)?.text.toString() == "赞") {
                0L
            } else {
                findViewById<TextView>(R.id.likeCount)?.text.toString().toLong()
            }
            val newCount: Long
            // An unselected icon means a like was just sent; a selected icon means an unlike was
            // sent, and its count drops with the label shown at 0 or below.
            if (findViewById<ImageView>(R.id.likeImage) != null && !findViewById<ImageView>(R.id.likeImage).isSelected) {
                if (data != null && data.state) {
                    newCount = count + 1
                        findViewById<TextView>(R.id.likeCount)?.text = "$newCount"
                    ToastUtil.show(this,R.string.dianzan_true)
                    mLikeBeans.isSupport = (1)
                    LikeRefreshUtils.getLikeStatus(
                        this,
                        mLikeBeans,
                        newsLikePresenter!!,
                        findViewById<ImageView>(R.id.likeImage)!!,
                    )
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data != null && data.state) {
                    newCount = count - 1
                    if (newCount <= 0) {
                        findViewById<TextView>(R.id.likeCount)?.text = "赞"
                    } else {
                        findViewById<TextView>(R.id.likeCount)?.text = "$newCount"
                    }
                    ToastUtil.show(this, R.string.dianzan_fase)
                    findViewById<ImageView>(R.id.likeImage)?.isSelected = false
                    mLikeBeans.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // Stores the new count and like flag on the list item and passes the flag to the
            // presenter, so later screens of this item start from the updated values.
            mLikeBeans.supportCount = newCount
            newsLikePresenter?.setIsSupport(mLikeBeans.isSupport)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun updateLikesNum(value: Int) {
        ToastUtil.show(this, "更新数量")
    }


    /**
     * Receives follow changes for every author channel this activity observes, plus the direct
     * calls from setVideoInfo.
     */
    override fun onChanged(t: SpiderAttention?) {
        if (t != null) {
            // Every list item by that author is updated, not just the one on screen, so swiping to
            // another of their videos shows the new state.
            for (i in mVideoList.indices) {
                val videoItem: ArticleItem = mVideoList[i]
                if (videoItem.spider_user != null && videoItem.spider_user.getUserId() == t.id) {
                    videoItem.spider_user.isAttention = t.attention

                    // The shared follow button reflects the event only when the item on screen is
                    // by that author.
                    if (articleItem?.spider_user?.userId == t.id) {
                        findViewById<ImageView>(R.id.attention).setSelected(t.attention == 1)

                        if (findViewById<ImageView>(R.id.attention).isSelected) {
                            findViewById<ImageView>(R.id.attention).setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }
}
