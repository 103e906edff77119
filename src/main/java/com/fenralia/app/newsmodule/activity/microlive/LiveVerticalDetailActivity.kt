/*
 * Shows a vertical live-stream detail screen. It reads the article and catalog from either a link
 * URI or intent extras, then sets up the comment list, share and collect controls, and starts
 * loading with getNewsDetailAndLiveData(true). When data arrives, initToUpdateDetailUI fills the
 * header and picks the prepare, playing or end view from microState; the playing view starts the
 * VideoView on the URL from getLiveUrl. Comments arrive through addComment (replace or append,
 * with optional auto-scroll) and through onNewMessages (IM group text messages). The shared
 * articleItem holds the like state that toLike, getSupportStatus and updateLikeUI read and update.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.torvarex.project.shanshipin.utils.DisplayUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.SupportReceiver
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.StatusBarProxy
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.live_vertical.LiveVerticalCommentListAdapter
import com.fenralia.app.newsmodule.activity.microlive.live_vertical.live.StandardVideoController
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.bean.LiveShoppingBean
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.utils.BlurTransformation
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.pk.fragment.IVideoSizeChange
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.ClickUtils
import com.fenralia.app.utils.StringUtils
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_live_vertical_detail.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pl.droidsonroids.gif.GifDrawable

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

/**
 * Listens to its own views, to collection results from CollectionController, to incoming IM
 * messages and to the comment popup, so each of these callbacks lands on this activity on the UI
 * objects it owns.
 */
class LiveVerticalDetailActivity : BaseBackActivity(),
    View.OnClickListener, CollectionController.CollectStatusListener, TIMMessageListener,
    CommentPopupWindow.OnCommentListener {

    var mArticleItemReciver = ArticleItemReceiver()

    /**
     * xml获取的数据
     */
    var xmlDetailData: XMLDetailData? = null
    var microLiveData: MicroLiveDetailData? = null
    var spiderCmsApi: SpiderCmsApi.ISpiderCmsApi? = null
    var isGetArticleDetail = false
    var isGetLiveInfo = false
    protected var commentDialogFram: CommentPopupWindow? = null
    protected var shareGridDataUtil: ShareGridDataUtil? = null
    var controller: StandardVideoController? = null
    protected var sharePopWindow: SharePopGridWindow? = null
    protected var collectionController: CollectionController? = null
    var likeDataInvoke: AddLikeDataInvoke? = null
    /**
     * Written by toLike just before each like request and read by the like success callback to
     * decide how the local count changes; a second toLike call before the first response arrives
     * replaces the value that response will see.
     */
    private var likeIsDouble = false
    var newsDetailInvoker: NewsDetailInvoker? = null

    /**
     * 稿件详情和直播详情接口的共有数据
     */
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    /**
     * 首页icon、直播标题、直播标语
     */
    var imagePath: String? = null
    var titleStr: String? = null
    var summaryStr: String? = null
    var avChatRoomId: String? = null

    /**
     * True while new comments should scroll the list to its end. The scroll listener recomputes it
     * only after isLoadingCommentData is true; the scrollToBottom button and a first comment load
     * reset it to true.
     */
    var autoScroll = true
    var timerDisposable: Disposable? = null
    val mCompositeDisposable = CompositeDisposable()
    var mCountDownSposable: Disposable? = null
    var isCanJoinGroup = false
    val mCommentidSet = HashSet<String>()
    var startLong: Long = 0

    /**
     * 在线人数
     */
    var peopleNumber = 0

    override fun getLayoutResID(): Int {
        return R.layout.activity_live_vertical_detail
    }

    /**
     * Views are prepared before data is read and loading starts, and click listeners are attached
     * last; the root view's like callback uses the double-tap path toLike(true), the same one the
     * player controller uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
        rootView.setOnLikeClickListener { toLike(true) }
    }

    fun initView() {
        initRecyclerViewComment()
    }

    fun initData() {
        val data = intent.data
        // A URI means the screen was opened from a link: only articleid, title and cname are read,
        // and microState stays at -1. A non-numeric articleid throws in toLong; the catch leaves
        // the id unset while the title is already set.
        if (data != null) {
            //scheme调用
            val articleid = data.getQueryParameter("articleid")
            val scheme_title = data.getQueryParameter("title")
            val cname = data.getQueryParameter("cname")
            catalogItem = CatalogItem()
            catalogItem!!.setCatname(cname)
            articleItem = ArticleItem()
            try {
                articleItem?.setTitle(scheme_title)
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem?.setId(articleid!!.toLong())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            //系统内部跳转
            catalogItem = intent.getParcelableExtra("catalog")
            articleItem = intent.getParcelableExtra("data")
            // Defaults to -1 when the extra is missing, which initToUpdateDetailUI treats like a
            // playing state.
            microState = intent!!.getIntExtra("MICRO_STATE", -1)
        }
        try {
            // Runs for both entry paths, so a link-opened screen still takes category and
            // navigate_id from extras; when those extras are absent the catalog gets nulls for
            // them.
            if (catalogItem == null) {
                catalogItem = CatalogItem()
            }
            catalogItem?.setCatalog_type(intent.getStringExtra("category"))
            catalogItem?.catid = intent.getStringExtra("navigate_id")
            // Reached with a null item only on the extras path when no parcelable "data" was
            // passed, so the item is rebuilt field by field from the plain extras.
            if (articleItem == null) {
                articleItem = ArticleItem()
                // A missing or non-numeric article_id leaves the id unset. The remaining fields
                // are still read from the extras.
                intent.getStringExtra("article_id")?.toLongOrNull()?.let { articleItem?.setId(it) }
                articleItem?.setSummary(intent.getStringExtra("summary"))
                articleItem?.setTitle(intent.getStringExtra("title"))
                articleItem?.setUrl(intent.getStringExtra("url"))
                articleItem?.setIsAdvertisement(intent.getIntExtra("isAdvertisement", 0))
                articleItem?.setIsBarrage(intent.getIntExtra("isBarrage", 0))
                articleItem?.setReferSourceID(intent.getStringExtra("ReferSourceID"))
                articleItem?.setIsComment(intent.getStringExtra("isComment"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rootView.setBackgroundResource(R.color.black)

        articleItem?.let { ReadsInterfaceUtils.addReads(this, it) }
        // The activity is passed as the status listener, so collection results come back through
        // onCollectionStatus, onCollectionOk and onCollectionErr.
        collectionController = CollectionController(this, catalogItem, articleItem, this)

        // Moves the title below the status bar. The top margin is the status bar height plus
        // dimen10; for example, a 72px status bar and a 30px dimen10 give a 102px margin.
        val lp = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin =
            StatusBarProxy.getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.dimen10)
        titleTextView.requestLayout()

        // The comment popup and share window are created before loading starts, because onClick
        // dereferences them for the say and share buttons.
        initLetMeSay()
        initShare()

        // Paired with handleOnlineNumber("down") in finish, so each opening of the screen is
        // matched by one closing call.
        handleOnlineNumber("add")

        getNewsDetailAndLiveData(true)
    }

    fun initLetMeSay() {
        commentDialogFram = CommentPopupWindow(this)
        commentDialogFram!!.setOnCommentListener(this)
    }

    /**
     * The share grid click hands the tapped position to ShareGridClickUtil along with this grid
     * data, so positions index into shareGridDataUtil's current list. Likes, Comment and
     * Collection are removed once here; the screen offers these as its own buttons.
     */
    protected fun initShare() {
        sharePopWindow = SharePopGridWindow(this)
        sharePopWindow!!.setShareGirdListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            ShareGridClickUtil.ShareGridClickHandle(collectionController, this.shareGridDataUtil,
                position, articleItem, catalogItem, this, null, null)
        })
        shareGridDataUtil = SBShareUtils()
        shareGridDataUtil!!.initBaseShareGridData(this)
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Likes)
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Comment)
        shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Collection)
    }

    fun initListener() {
        titleTextView.setOnClickListener(this)
        titleExpand.setOnClickListener(this)
        closeInfo.setOnClickListener(this)
        closeIV.setOnClickListener(this)
        scrollToBottom.setOnClickListener(this)
        tv_letme_say.setOnClickListener(this)
        iv_shopping_cart.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        iv_collect.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        iv_hint_goods_close.setOnClickListener(this)
        iv_goods_to_buy.setOnClickListener(this)
        clayout_hint_goods.setOnClickListener(this)
        // Until the first comment load finishes, scrolling does not touch autoScroll. After that,
        // scrolling up (the list can still move down) turns auto-scroll off, and reaching the end
        // turns it back on.
        recyclerViewComment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.e(TAG, "dy:" + dy + "---canScrollVertically:"
                        + recyclerViewComment!!.canScrollVertically(1))
                if (isLoadingCommentData) {
                    autoScroll = !recyclerViewComment!!.canScrollVertically(1)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        ClickUtils.delayClickable(v)
        val id = v?.id
        if (id == R.id.closeIV) {
            finish()
        } else if (id == R.id.titleTextView || id == R.id.titleExpand || id == R.id.closeInfo) {
            // The selected state of titleExpand is the single flag for the panel. Any of the three
            // views toggles it: expanding shows the info block over an 0xcc-alpha black
            // background, and collapsing restores a transparent (0) background.
            if (titleExpand.isSelected) {
                infoContainer.visibility = View.GONE
                titleContainer.setBackgroundColor(0)
            } else {
                infoContainer.visibility = View.VISIBLE
                titleContainer.setBackgroundColor(Color.parseColor("#cc000000"))
            }
            titleExpand.isSelected = !titleExpand.isSelected
        } else if (id == R.id.scrollToBottom) {
            // Hides the new-message badge and re-enables auto-scroll before scrolling, so later
            // comments keep following the end of the list. The target is the adapter's data size,
            // or 0 when there is no adapter data.
            scrollToBottom.visibility = View.GONE
            autoScroll = true
            if (recyclerViewComment != null) {
                recyclerViewComment.smoothScrollToPosition(if (mCommentAdapter == null || mCommentAdapter!!.data == null) 0 else mCommentAdapter!!.data!!.size)
            }
        } else if (id == R.id.fullScreenTV) {
            controller?.toggleFullScreen()
        } else if (id == R.id.iv_shopping_cart) {
            showLiveVerticalShoppingListDialog()
        } else if (id == R.id.tv_letme_say) {
            // The current articleItem is assigned on every tap, so the popup always works on the
            // item as it stands at that moment.
            if (null != commentDialogFram) {
                commentDialogFram!!.articleItem = articleItem
            }
            if (null != commentDialogFram) {
                commentDialogFram!!.show(mRootView)
            }
        } else if (id == R.id.iv_like) {
            toLike()
        } else if (id == R.id.iv_collect) {
            // The button stays disabled until one of the three collection callbacks re-enables it,
            // so repeated taps can't start overlapping collect requests.
            iv_collect.isEnabled = false
            if (null != collectionController) {
                collectionController!!.collection()
            }
        } else if (id == R.id.iv_share) {
            toShowShare()
        } else if (id == R.id.iv_hint_goods_close) {
            if (clayout_hint_goods.visibility == View.VISIBLE) {
                clayout_hint_goods.visibility = View.INVISIBLE
            }
        } else if (id == R.id.clayout_hint_goods || id == R.id.iv_goods_to_buy) {
            // With no current shopping bean, both the title and the URL are passed as null.
            jump2YouZan(
                if (mCurrentLiveShoppingBean == null) null else mCurrentLiveShoppingBean!!.title,
                if (mCurrentLiveShoppingBean == null) null else mCurrentLiveShoppingBean!!.buyUrl)
        }
    }

    /**
     * 显示分享窗口
     */
    protected fun toShowShare() {
        // Does nothing until articleItem exists. On each opening it refreshes the collection
        // label, drops the Comment entry when isComment is "0", and seeds the Likes badge with the
        // item's current support flag and count.
        if (articleItem != null) {
            if (collectionController != null && collectionController!!.isCollected) {
                shareGridDataUtil?.setGridItemLable(ShareGridDataUtil.Collection,
                    ShareGridDataUtil.CancelCollection)
            } else {
                shareGridDataUtil?.setGridItemLable(ShareGridDataUtil.Collection,
                    ShareGridDataUtil.Collection)
            }
            if ("0" == articleItem!!.getIsComment()) {
                shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Comment)
            }
            val color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
            shareGridDataUtil?.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, color)
            if (shareGridDataUtil != null) {
                shareGridDataUtil!!.initLike(ShareGridDataUtil.Likes,
                    articleItem!!.getIsSupport(),
                    articleItem!!.getSupportCount())
            }
            if (sharePopWindow != null) {
                sharePopWindow!!.setShareGridAdaptorData(if (shareGridDataUtil == null) null else shareGridDataUtil!!.BaseShareGridData)
            }
            sharePopWindow?.show(this)
        }
    }

    var startTime: String? = ""
    var endTime: String? = ""

    /**
     * The player resumes, and collection state is rechecked every time the screen comes back to
     * the foreground, so a change made elsewhere shows up in the collect icon.
     */
    override fun onResume() {
        super.onResume()
        videoView!!.resume()
        if (collectionController != null) {
            collectionController!!.checkCollection()
        }
    }

    /**
     * 获取赞的状态
     */
    private fun getSupportStatus() {
        // Only logged-in users trigger the request; logged-out users keep whatever isSupport the
        // item already had. The response JSON is read into SupportReceiver and only its isSupport
        // is copied into articleItem before refreshing the like UI. Responses arriving after the
        // screen is finishing or destroyed are ignored, and malformed JSON is only printed.
        val userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            DataInvokeUtil.getArticleSupport(articleItem?.id.toString(),
                userInfo.userid,
                1,
                object : RequestCallBack<String?>() {
                    override fun onSuccess(responseInfo: ResponseInfo<String?>?) {
                        if (!isFinish && !isDestroyed) {
                            try {
                                val `object` = JSONObject(responseInfo?.result)
                                val receiver = SupportReceiver()
                                receiver.readFromJson(`object`)
                                articleItem?.setIsSupport(receiver.isSupport)
                                updateLikeUI()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(e: HttpException, s: String) {
                        if (!isFinish && isDestroyed) {
                        }
                    }
                })
        }
    }

    override fun onPause() {
        //暂停播放
        super.onPause()
        // Paired with resume in onResume, so the stream stops while the screen is hidden.
        videoView!!.pause()
    }

    override fun onDestroy() {
        //销毁播放器
        super.onDestroy()
        // The player is released after super.onDestroy.
        videoView!!.release()
    }

    var isLoadingCommentData: Boolean = false

    var mCommentAdapter: LiveVerticalCommentListAdapter? = null

    /**
     * Must run before any addComment call, since the comment methods reach the list only through
     * this adapter and its bound RecyclerView.
     */
    private fun initRecyclerViewComment() {
        mCommentAdapter = LiveVerticalCommentListAdapter()

        recyclerViewComment!!.layoutManager =
            ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        //将adapter与RecyclerView绑定
        mCommentAdapter!!.bindToRecyclerView(recyclerViewComment)
    }

    var isInitLiveData: Boolean = false
    /**
     * 0 selects the prepare view, 1 the playing view and 2 the end view; any other value,
     * including the default -1, falls through to the playing view.
     */
    var microState = -1

    /**
     * isFirstLiveData gates the poster image loads and is passed down to the state views and the
     * shopping timer. The header texts, like UI and support request are refreshed on every call. A
     * first call loads the poster three ways: blurred and circle-cropped as the background, and
     * plain on the idle and prepare/end posters.
     */
    fun initToUpdateDetailUI(articleItem: ArticleItem?, isFirstLiveData: Boolean) {
        if (isFirstLiveData) {
            // Circle crop runs first, then the blur, and Glide caches the transformed result; a
            // null imagePath is loaded as an empty string.
            val requestOptions = RequestOptions
                .bitmapTransform(CircleCrop())
                .transform(BlurTransformation(this))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(this)
                .load(imagePath ?: "")
                .apply(requestOptions)
                .into(iv_video_bg)

            GlideUtils.loadUrl(imagePath ?: "", iv_none_living_poster)
            GlideUtils.loadUrl(imagePath ?: "", iv_prepareAndEndLayout_poster)
        }

        // Rebuilt from peopleNumber on each call; for example, 35 viewers shows the label with 35.
        hitCount.text = "正在观看：${peopleNumber}人"
        titleTextView.text = titleStr.toString()
        info1.text = titleStr.toString()
        intro.text = summaryStr.toString()

        updateLikeUI()
        getSupportStatus()
        when (microState) {
            0 -> {
                initPrepareView(isFirstLiveData)
            }
            1 -> {
                initPlayingView(isFirstLiveData)
            }
            2 -> {
                initEndView()
            }
            else -> {
                initPlayingView(isFirstLiveData)
            }
        }
        // Set after the state view is chosen; the shopping timer is started afterwards with the
        // same first-load flag.
        isInitLiveData = true
        initTimerToUpdateLivePlayingShopping(isFirstLiveData)
    }

    /**
     * The online-count bar appears only when microState is exactly 1, so the fallback case (for
     * example -1) plays without it. Each call builds a new StandardVideoController, re-registers
     * the render factory and the state listener, then starts playback from getLiveUrl.
     */
    fun initPlayingView(isFirstLiveData: Boolean) {
        //显示在线人数
        if (microState == 1) {
            layout_people_number.visibility = View.VISIBLE
        } else {
            layout_people_number.visibility = View.GONE
        }
        prepareAndEndLayout.visibility = View.GONE
        controller = StandardVideoController(this)
        controller!!.init()
        controller!!.setGestureEnabled(false)
        controller!!.setOnLikeClickListener { toLike(true) }
        videoView!!.setRenderViewFactory(
            TikTokRenderViewFactory.create(object : IVideoSizeChange {
                // Whatever size the video reports, the view is forced to MATCH_PARENT in both
                // directions.
                override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                    val layoutParams = videoView?.layoutParams
                    if (layoutParams != null) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        videoView!!.layoutParams = layoutParams
                    }
                }
            }, 1))

        // A playback error or an aborted start hides the full-screen toggle. On completion, full
        // screen is exited first so the screen returns to its normal layout.
        videoView!!.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_ERROR -> {
                        fullScreenTV.visibility = View.GONE
                    }
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        if (videoView.isFullScreen()) { //退出全屏
                            controller?.toggleFullScreen()
                        }
                    }
                    VideoView.STATE_START_ABORT -> {
                        fullScreenTV.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })

        videoView!!.setVideoController(controller)
        videoView!!.setPlayerFactory(IjkPlayerFactory.create())
        controller!!.setTitle(titleStr.toString())
        controller!!.setErrorCompletePoster(imagePath ?: "")
        controller!!.setPoster(imagePath ?: "")

        // An empty URL is passed when getLiveUrl finds nothing.
        videoView!!.setUrl(getLiveUrl() ?: "")
        videoView!!.start()
    }

    /**
     * Hides the end markers and shows the poster and the prepare layer under prepareAndEndLayout,
     * then hands the first-load flag to the countdown setup.
     */
    private fun initPrepareView(isFirstLiveData: Boolean) {
        //设置预告的状态
        tv_live_end.visibility = View.GONE
        iv_end_transparent.visibility = View.GONE

        iv_prepareAndEndLayout_poster.visibility = View.VISIBLE
        rlayout_live_prepare?.visibility = View.VISIBLE
        prepareAndEndLayout.visibility = View.VISIBLE
        initPrepareViewToShowCountDown(isFirstLiveData)
    }

    /**
     * The mirror of initPrepareView: hides the prepare layer and poster and shows the end label
     * and overlay inside the same container.
     */
    private fun initEndView() {
        rlayout_live_prepare.visibility = View.GONE
        iv_prepareAndEndLayout_poster.visibility = View.GONE

        tv_live_end.visibility = View.VISIBLE
        iv_end_transparent.visibility = View.VISIBLE
        prepareAndEndLayout.visibility = View.VISIBLE
    }

    /**
     * A first load clears the adapter and forces auto-scroll before appending. If the list is null
     * on a first load, the adapter stays empty and no scroll is scheduled. A non-null list is
     * appended and then a scroll or badge is scheduled.
     */
    fun addComment(commentList: List<IMCommentData>?, isFirstLiveData: Boolean = false) {
        if (isFirstLiveData) {
            if (mCommentAdapter != null && mCommentAdapter!!.data != null) {
                mCommentAdapter!!.data.clear()
            }
            mCommentAdapter?.notifyDataSetChanged()
            autoScroll = true
        }
        if (null != commentList) {
            mCommentAdapter?.addData(commentList)
            toScrollCommentListToBottom(commentList.size, isFirstLiveData)
        }
    }

    /**
     * Runs 200 ms later on scrollToBottom's handler. With autoScroll on, the list scrolls to the
     * data size. Otherwise, if the list can still move down, the badge shows the count of added
     * items; for example, 3 added items shows 3 followed by the new-message text. A first load
     * then sets isLoadingCommentData, which enables the scroll listener's tracking.
     */
    fun toScrollCommentListToBottom(addSize: Int, isFirstLiveData: Boolean) {
        scrollToBottom.postDelayed(Runnable {
            if (autoScroll) {
                recyclerViewComment!!.smoothScrollToPosition(if (mCommentAdapter == null || mCommentAdapter!!.data == null) 0 else mCommentAdapter!!.data!!.size)
            } else {
                if (recyclerViewComment!!.canScrollVertically(1)) {
                    scrollToBottom.visibility = View.VISIBLE
                    scrollToBottom.text = addSize.toString() + "条新消息"
                }
            }
            if (isFirstLiveData) {
                isLoadingCommentData = true
            }
        }, 200)
    }

    /**
     * Only the first livesType3 entry is used. Each of the five listed status labels returns at
     * once: the first and last return mainVideopath, and the other three return videopath. Any
     * other status falls back to videopath, or to mainVideopath when videopath is empty; for
     * example, an unknown status with videopath "" yields mainVideopath. The result is null when
     * the data, its meta or the list is missing or empty.
     */
    fun getLiveUrl(): String? {
        var url: String? = null
        if (microLiveData != null && microLiveData!!.getData() != null && microLiveData!!.getData().meta != null) {
            val livesType3 = microLiveData!!.getData().meta.livesType3
            if (livesType3 != null && livesType3.size > 0) {
                when (livesType3[0].liveStatus) {
                    "直播预告" -> return livesType3[0].mainVideopath
                    "直播开始" -> return livesType3[0].videopath
                    "直播中" -> return livesType3[0].videopath
                    "直播回看" -> return livesType3[0].videopath
                    "直播结束" -> return livesType3[0].mainVideopath
                }
                url = if (TextUtils.isEmpty(livesType3[0].videopath)) livesType3[0].mainVideopath else livesType3[0].videopath
            }
        }
        return url
    }

    override fun onCollectionStatus(isCollection: Boolean) {
        // Re-enables the button disabled in onClick and shows the state reported by the
        // controller.
        iv_collect.isEnabled = true
        showCollectionBtnStatus(isCollection)
    }

    override fun onCollectionOk(isCollection: Boolean, msg: String) {
        iv_collect.isEnabled = true
        showCollectionBtnStatus(isCollection)
    }

    override fun onCollectionErr(msg: String) {
        // On error the button is re-enabled but the icon keeps its previous state.
        iv_collect.isEnabled = true
    }

    /**
     * 显示收藏按钮状态
     */
    protected fun showCollectionBtnStatus(isCollected: Boolean) {
        if (isCollected) {
            iv_collect.setImageResource(R.drawable.icon_live_vertical_detail_collect)
        } else {
            iv_collect.setImageResource(R.drawable.icon_live_vertical_detail_un_collect)
        }
    }

    /**
     * 更新点赞UI
     */
    fun updateLikeUI() {
        // Places the count at the screen width minus 25dp; for example, a 1080px screen at density
        // 3 gives 1080 − 75 = 1005px. The icon follows isSupport == 1, and the count is hidden at
        // 0 or below and otherwise formatted through StringUtils.toFormat. Nothing changes while
        // articleItem is null.
        val layoutParams = tv_like_count.layoutParams as ConstraintLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.leftMargin =
                DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 25f)
        }
        tv_like_count.layoutParams = layoutParams
        if (articleItem != null) {
            if (articleItem!!.getIsSupport() == 1) {
                iv_like?.setImageResource(R.drawable.icon_live_vertical_detail_like)
            } else {
                iv_like?.setImageResource(R.drawable.icon_live_vertical_detail_un_like)
            }
            if (articleItem!!.getSupportCount() <= 0) {
                tv_like_count?.visibility = View.GONE
            } else {
                tv_like_count?.visibility = View.VISIBLE
                tv_like_count?.text = StringUtils.toFormat(articleItem!!.getSupportCount())
            }
        }
    }

    /**
     * 点赞
     *
     * @param isDouble 双击屏幕点赞
     */
    fun toLike(isDouble: Boolean = false) {
        // Logged-out users are sent to login and no request is made. The invoker and its callback
        // are created once on first use and then reused.
        val userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            if (null == likeDataInvoke) {
                likeDataInvoke =
                    AddLikeDataInvoke(object : DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
                        override fun success(data: AddLikeDataInvoke.AddLikeDataReciver?) {
                            try {
                                if (data!!.state!!) {
                                    data.supportCount
                                    if (articleItem != null) {
                                        // Local state is changed only when the server reports
                                        // state true. A liked item with a single tap is unliked
                                        // with count − 1; an unliked item, or any single tap,
                                        // becomes liked with count + 1. A null state throws and is
                                        // printed, leaving the UI unchanged.
                                        if (articleItem!!.getIsSupport() == 1 && !likeIsDouble) {
                                            articleItem!!.setIsSupport(0)
                                            articleItem!!.setSupportCount(articleItem!!.getSupportCount() - 1)
                                        } else if (articleItem!!.getIsSupport() != 1 || !likeIsDouble) {
                                            articleItem!!.setIsSupport(1)
                                            articleItem!!.setSupportCount(articleItem!!.getSupportCount() + 1)
                                        }
                                        updateLikeUI()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun fault(err: Any?) {}
                    }, this)
            }
            likeIsDouble = isDouble
            // The request choice mirrors the callback. A single tap on a liked item cancels the
            // like; a double tap on a liked item sends nothing, so double taps never unlike; every
            // other case adds a like.
            if (articleItem != null && articleItem!!.getIsSupport() == 1 && !isDouble) {
                likeDataInvoke?.cancelNewsLike(articleItem!!.getId(), userInfo.userid)
            } else if (!(articleItem != null && articleItem!!.getIsSupport() == 1 && isDouble)) {
                likeDataInvoke?.addNewsLike(this, articleItem, userInfo.userid)
            }
        } else {
            LoginUtils.invokeLogin(this)
        }
    }

    var hasAddOnlineNumberSuccess: Boolean = false

    /**
     * 直播当前购物
     */
    var mCurrentLiveShoppingBean: LiveShoppingBean? = null
    /**
     * Reacts only to a non-null bean that is not equal to the current one. The new bean always
     * becomes current, so the buy actions use it. The hint card and the animated cart are shown
     * only when the card is currently INVISIBLE; a bean arriving while the card is visible does
     * not change the card's content.
     */
    fun updateLiveShoppingUI(liveShoppingBean: LiveShoppingBean?) {
        if (liveShoppingBean != null && (mCurrentLiveShoppingBean == null || !liveShoppingBean.equals(
                mCurrentLiveShoppingBean))
        ) {
            mCurrentLiveShoppingBean = liveShoppingBean
            if (clayout_hint_goods.visibility == View.INVISIBLE) {
                iv_shopping_cart.visibility = View.INVISIBLE
                iv_shopping_cart2.visibility = View.VISIBLE
                // The animated GIF cart replaces the static cart for as long as the hint card is
                // showing.
                val gifFromResource = GifDrawable(this.resources,
                    R.drawable.icon_live_vertical_detail_shopping_cart2)
                iv_shopping_cart2.setImageDrawable(gifFromResource)
                gifFromResource.start()
                clayout_hint_goods.visibility = View.VISIBLE
                var logoUrl: String? = ""
                // picture is parsed as a JSON array and the url of its first object is used. A
                // parse failure gives "", and a missing first object gives null.
                try {
                    if (!TextUtils.isEmpty(liveShoppingBean.picture)) {
                        logoUrl =
                            JSONArray(liveShoppingBean.picture).optJSONObject(0)?.optString("url")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logoUrl = ""
                }
                iv_hint_goods_logo.load(logoUrl)
                tv_hint_goods_title.text = liveShoppingBean.title
                // The price is prefixed with the currency sign and scaled by a proportion of 1.375
                // into tv_hint_goods_price.
                com.fenralia.app.utils.TextUtils.getBuilder(this, "¥").append(liveShoppingBean.price.toString())
                    .setProportion(1.375f).into(tv_hint_goods_price)
                // After 10 seconds (10 × 1000 ms), if the card is still visible, it is hidden and
                // the static cart is restored.
                tv_hint_goods_price?.postDelayed(Runnable {
                    if (clayout_hint_goods.visibility == View.VISIBLE) {
                        clayout_hint_goods.visibility = View.INVISIBLE
                        iv_shopping_cart.visibility = View.VISIBLE
                        iv_shopping_cart2.visibility = View.INVISIBLE
                    }
                }, (10 * 1000).toLong())
            }
        }
    }

    /**
     * The group id that onNewMessages compares each message's conversation peer against.
     */
    var mIMRoomId: String? = null
    var mConversation: TIMConversation? = null
    /**
     * Keeps only messages whose conversation peer equals the group conversation's peer for
     * mIMRoomId, and only their text elements. A sender with an empty nickname gets a fixed
     * anonymous label. Matches are appended without scrolling or showing the badge. The method
     * returns true only when at least one comment was added.
     */
    override fun onNewMessages(msgs: List<TIMMessage>?): Boolean {
        val newCommentDatas: MutableList<IMCommentData> = ArrayList<IMCommentData>()
        if (msgs != null) {
            for (message in msgs) {
                if (message.conversation.peer == TIMManager.getInstance()
                        .getConversation(TIMConversationType.Group,
                            mIMRoomId.toString()).peer
                ) {
                    val size = message.elementCount
                    for (i in 0 until size) {
                        val element: TIMElem = message.getElement(i)
                        if (element is TIMTextElem) {
                            val nickname: String =
                                if (message.senderNickname.length > 0) message.senderNickname else "匿名用户"
                            val text = element.text
                            newCommentDatas.add(IMCommentData(nickname, text))
                        }
                    }
                }
            }
        }
        if (newCommentDatas.size > 0) {
            mCommentAdapter?.addData(newCommentDatas)
            return true
        }
        return false
    }

    /**
     * Reports "down" for the online count, tears down the comment popup and unregisters from
     * EventBus only if registered, all after super.finish(). These steps run only when the screen
     * closes through finish.
     */
    override fun finish() {
        super.finish()
        handleOnlineNumber("down")
        if (null != commentDialogFram) {
            commentDialogFram!!.destory()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * With system-window fitting off and a status bar color of 0 the content draws under the
     * status bar, which is why initData pushes the title down by the status bar height.
     */
    override fun getFitSystemWindow(): Boolean = false

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun onComment(content: String, beReplayUserName: String?, beReplayUserId: String?) {

    }
}
