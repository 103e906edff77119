/*
 * Shows a video detail screen: a player at the top for one article, with a paged list of related
 * videos beneath it and a header row carrying the title, play count, date and author. onCreate
 * reads the article and catalog from the intent and wires up the collection, share and like
 * helpers. It then builds the list and header and fires two independent requests: one for the full
 * article, which replaces the intent's item and starts the top player, and one for the related
 * list. Tapping a list row moves playback into that row and saves a play position record for
 * whatever was playing before. The overridden bottom-bar hooks restyle, reorder and hide the base
 * bar for this layout.
 */
package com.torvarex.project.shanshipin.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoHorizontalAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.assembly.util.GlideUtils
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.StyleSetActivity
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.model.VideoPlayHistory
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.CollectionUtils
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.newsmodule.view.PosterShareGridPop
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives share-grid item taps, collection results, like results and play-icon taps from list
 * rows, so most user actions come back into this class through these callbacks.
 */
class ShanShiPinVideoVodHorizontalStyleActivity : StyleSetActivity(), AdapterView.OnItemClickListener,
    CollectionController.CollectStatusListener, ILikesNumUpdate,
    PlayClickListener {
    /**
     * Taken from the intent's "catalog" extra; addViewHistory dereferences it with !!, so saving
     * play history throws when the extra is absent.
     */
    var catalogItem: CatalogItem? = null
    private var collectionController: CollectionController? = null
    /**
     * Article last moved into a list row's inline player. While null, the top player is treated as
     * the one playing, and its position is what gets saved.
     */
    private var lastArticleItem: ArticleItem? = null
    /**
     * Held so onDestroy can dispose the article-detail subscription, so a late reply does not
     * update views of a destroyed screen.
     */
    private var articleDisposable: Disposable? = null
    var newsLikePresenter: NewsLikePresenter? = null
    /**
     * Header views are assigned in setRecycler and rewritten when the article detail arrives in
     * getData.
     */
    lateinit var nameTv: TextView
    lateinit var attention: ImageView
    lateinit var HeadImg: ImageView
    /**
     * Kept so getData's reply can fill in the title and date after the header has already been
     * handed to the adapter.
     */
    private lateinit var _titleTv: TextView
    private lateinit var _dateTv: TextView

    /**
     * 分享弹窗和分享操作封装类
     */
    protected var sharePopWindow: PosterShareGridPop? = null
    protected var shareGridDataUtil: SBShareUtils? = null

    /**
     * One-based page index: refresh sets it to 1, load-more increments it before requesting, and a
     * failed request steps it back.
     */
    var page = 1
    var perPage = 10
    /**
     * The same list instance is given to the adapter in setRecycler, so the adapter sees every
     * change made here once it is notified.
     */
    var mArticleItems = ArrayList<ArticleItem>()
    /**
     * Built on first access with the recycler view. finish calls onDestroy on it, so it is created
     * at that point even if no row was ever played.
     */
    val videoPlayerListenerUtil: VideoListPlayerUtil by lazy {
        VideoListPlayerUtil(
            this,
            findViewById(R.id.recyclerView)
        )
    }
    val mAdapter: ShanShiPinVideoHorizontalAdapter = ShanShiPinVideoHorizontalAdapter(this, this)

    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_horizontal_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The rest of onCreate dereferences this with !!, so starting the screen without a "data"
        // extra throws at the like setup below.
        articleItem = intent.getParcelableExtra<ArticleItem>("data")
        catalogItem = intent.getParcelableExtra("catalog")
        collectionController = CollectionController(
            this,
            catalogItem, articleItem, this
        )
        sharePopWindow = PosterShareGridPop(this)
        sharePopWindow!!.setShareGirdListener(this)
        // Must exist before decideTitileBarStyle, which calls initLike on it with !!.
        shareGridDataUtil = SBShareUtils()
        newsLikePresenter = NewsLikePresenter(this, this)
        //点赞 初始化
        newsLikePresenter!!.setIsSupport(articleItem!!.getIsSupport())
        // Sets up the comment badge and the share grid's like entry from the intent's support flag
        // and count.
        decideTitileBarStyle(false, articleItem!!.getIsSupport(), articleItem!!.getSupportCount())
        if (articleItem != null && articleItem!!.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(
                this
            ).otherFunction != null
        ) {
            AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction.support
        }
        newsLikePresenter?.setIsSupport(articleItem!!.getIsSupport())
        // Fills the bottom like badge and its count from the current article.
        NewsLikePresenter.initLikes(
            newsLikePresenter?.addLikeDataInvoke,
            likeBadgeView, likeBadgeView.badgeTextView, articleItem, this
        )
        // Runs before getData because the reply handler writes to the lateinit header fields that
        // this call assigns.
        setRecycler()
        getData(articleItem!!.id.toString())
        getVideoList()
    }

    /**
     * Requests one page of perPage related videos for the current article id. On success it reads
     * the item array at data.meta; page 1 replaces the list and later pages append to it. For
     * example, two successful pages of 10 give 20 rows.
     */
    private fun getVideoList() {
        DataInvokeUtil.getShanShiPinVideos(
            articleItem!!.id.toString(),
            page,
            perPage,
            object : LoadNetworkBack<ArticleItemReceiver> {
                override fun Suceess(result: ArticleItemReceiver) {
                    // Both indicators are stopped before parsing, so they stop even when parsing
                    // throws below.
                    findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    try {
                        // A missing "data" object makes the next call throw; the catch logs the
                        // error and the list is left unchanged.
                        val array = result.orginData.optJSONObject("data").optJSONArray("meta")
                        if (page == 1) {
                            mArticleItems.clear()
                        }
                        var i = 0
                        // A missing array skips the loop; on page 1 the list has already been
                        // cleared, so the screen shows no rows.
                        while (null != array && i < array.length()) {
                            val jsonObject = array.optJSONObject(i)
                            if (null != jsonObject) {
                                val item = ArticleItem.parse(jsonObject)
                                mArticleItems.add(item)
                            }
                            i++
                        }
                        mAdapter.loginState(null)
                        mAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun Failure(obj: Any) {
                    // Rolls back the increment done by load-more so the same page is asked for
                    // again: if page 3 fails, page drops to 2 and the next load-more requests 3.
                    if (page > 1) page--
                    findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }

                override fun otherData(result: String) {}
            },
            ArticleItemReceiver()
        )
    }
    /**
     * Attaches the adapter to the shared list, builds the header row and hooks refresh and
     * load-more to getVideoList.
     */
    private fun setRecycler() {
        val context = this
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setData(mArticleItems)
        // The recycler is passed for layout parameters only; with attachToRoot false, the header
        // is placed by the adapter through setHeaderView.
        val header = LayoutInflater.from(context)
            .inflate(R.layout.header_horizontal_video_activity, findViewById(R.id.recyclerView), false)
        HeadImg = header.findViewById(R.id.header_view)
        nameTv = header.findViewById(R.id.text_name)
        val attention = header.findViewById<TextView>(R.id.btn_focus)
        this.attention = header.findViewById(R.id.attention)
        val news_title = header.findViewById<TextView>(R.id.text_title)
        val news_date = header.findViewById<TextView>(R.id.text_date)
        // The author avatar, name and follow button appear only when the article has a
        // spider_user; otherwise all three are hidden.
        if (articleItem?.spider_user != null) {
            HeadImg.visibility = View.VISIBLE
            nameTv.visibility = View.VISIBLE
            this.attention.visibility = View.VISIBLE
            setAttention()
            val userImage = articleItem?.spider_user?.userImage
            GlideUtils.loadUrl(userImage, HeadImg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            nameTv.text = articleItem!!.spider_user.userNickName
            // Opens the author's detail screen, passing the author's userId as "author_id".
            HeadImg.setOnClickListener { v ->
                val intent = Intent(this@ShanShiPinVideoVodHorizontalStyleActivity, MediaAuthorDetailActivity::class.java)
                intent.putExtra("author_id", articleItem.spider_user.userId)
                startActivity(intent)
            }
        } else {
            HeadImg.visibility = View.GONE
            nameTv.visibility = View.GONE
            this.attention.visibility = View.GONE
        }
        _titleTv = news_title
        _dateTv = news_date

        // Only the title is known from the intent item; the date line is filled once the detail
        // reply arrives.
        news_title.text = articleItem!!.getTitle()
        mAdapter.setHeaderView(header)
        findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshListener { refreshLayout ->
            page = 1
            getVideoList()
        }
        findViewById<XSmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener { refreshLayout ->
            page++
            getVideoList()
        }
    }

    /**
     * Sets the follow button from isAttention == 1 and installs a click handler that follows or
     * unfollows. getData's reply calls it again, replacing the handler.
     */
    private fun setAttention() {
        val isFollow = articleItem?.spider_user?.isAttention == 1
        attention.isSelected = isFollow
        attention.setOnClickListener { v ->
            if (UserInfo.getUserInfo(this).isLogin) {
                // Re-reads the state on each tap instead of using the value captured above,
                // because the follow callbacks change isAttention after each request.
                val isFollow =
                    articleItem != null && articleItem?.spider_user != null && articleItem?.spider_user?.isAttention == 1
                if (isFollow) {
                    articleItem?.spider_user?.userId?.let {
                        unAttention(
                            UserInfo.getUserInfo(
                                this@ShanShiPinVideoVodHorizontalStyleActivity
                            ).cmsAccessToken, it
                        )
                    }
                } else {
                    articleItem?.spider_user?.userId?.let {
                        attention(
                            UserInfo.getUserInfo(
                                this@ShanShiPinVideoVodHorizontalStyleActivity
                            ).cmsAccessToken, it
                        )
                    }
                }
            } else {
                //未登录
                LoginUtils.invokeLogin(this@ShanShiPinVideoVodHorizontalStyleActivity, Intent(), 119)
            }
        }
    }

    /**
     * Follows the author and, on success, marks the item and button as followed.
     */
    private fun attention(access_token: String, attentionUserId: String) {
        LanmeLorDetailController().attention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                articleItem?.spider_user?.isAttention=1
                attention.isSelected = true
                // Posts on a channel keyed by the user id, so any observer of that same author can
                // sync its follow state.
                LiveEventBus.get<Any>("SPIDER_USER_ATTENTION" + attentionUserId).post(
                    SpiderAttention(
                        attentionUserId,
                        articleItem?.spider_user?.isAttention!!
                    )
                )
            }

            // Error callbacks leave the item and the button unchanged, so the button keeps its
            // state from before the tap.
            override fun updateAttentionError(description: String) {

            }

            override fun updateAttentionError() {

            }

        })
    }

    /**
     * Mirror of attention: on success it sets isAttention to 0, clears the button and posts the
     * new state on the same per-user channel.
     */
    private fun unAttention(access_token: String, attentionUserId: String) {
        LanmeLorDetailController().unAttention(access_token, attentionUserId, object : ILanmeLorAttention {
            override fun updateAttention(hasAttention: Boolean) {
                articleItem?.spider_user?.isAttention=0
                attention.isSelected = false
                LiveEventBus.get<Any>("SPIDER_USER_ATTENTION" + attentionUserId).post(
                    SpiderAttention(
                        attentionUserId,
                        articleItem?.spider_user?.isAttention!!
                    )
                )
            }

            override fun updateAttentionError(description: String) {

            }

            override fun updateAttentionError() {

            }

        })
    }

    /**
     * The request blocks on the io thread, and the reply is parsed and applied on the main thread.
     * The emitter never completes, and on failure the top player is set up from the intent's
     * item, so the screen keeps the intent's data.
     */
    private fun getData(id: String) {
        Observable.create<String> { emitter ->
            emitter.onNext(DataInvokeUtil.sysGetArticleByIdWithUid(id, "", UserInfo.getUserInfo(this).userid,1,1))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so onDestroy can dispose the subscription.
                    articleDisposable = d

                }

                // Parses the reply and starts the player before replacing articleItem. If the
                // player setup throws, the rest is skipped and the intent's item stays in use.
                override fun onNext(value: String) {
                    val receiver = ArticleItemReceiver()
                    try {
                        receiver.readFromJson(JSONObject(value))
                        setVideoPlayer(receiver.articleItem)
                        articleItem = receiver.articleItem
                        _titleTv.text=receiver.articleItem.title
                        // Joins the formatted play count, the literal "次播放·" and the formatted
                        // publish date into one line.
                        _dateTv.text=  receiver.articleItem.hitCount_format+"次播放·"+receiver.articleItem.publishdate_format
                        // Repeats the header author setup with the fresh item, so the author row
                        // can appear even when the intent's item had no spider_user.
                        if (articleItem?.spider_user != null) {
                            HeadImg.visibility = View.VISIBLE
                            nameTv.visibility = View.VISIBLE
                            attention.visibility = View.VISIBLE
                            setAttention()
                            val userImage = articleItem?.spider_user?.userImage
                            GlideUtils.loadUrl(userImage, HeadImg, null,
                                AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                            nameTv.text = articleItem!!.spider_user.userNickName
                            HeadImg.setOnClickListener { v ->
                                val intent = Intent(this@ShanShiPinVideoVodHorizontalStyleActivity,
                                    MediaAuthorDetailActivity::class.java)
                                intent.putExtra("author_id", articleItem.spider_user.userId)
                                startActivity(intent)
                            }
                        } else {
                            HeadImg.visibility = View.GONE
                            nameTv.visibility = View.GONE
                            attention.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    try {
                        // Falls back to the intent's item so the top player still starts when the
                        // detail request fails.
                        articleItem?.let { setVideoPlayer(it) }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }

                override fun onComplete() {

                }
            })
    }
    /**
     * Saves a read record carrying the play position. If the item already has a record, the stored
     * VideoPlayHistory is parsed from it so earlier fields are kept; then the date is set to now.
     */
    private fun addViewHistory(position: Long, articleItem: ArticleItem) {
        val context = this
        val videoPlayHistory: VideoPlayHistory
        val newsItem: CollectionUtils.ReadNewsItem? = CollectionUtils.getReadItem(context, articleItem)
        if (newsItem != null) {
            val arti = ArticleItem.parse(newsItem.newsContent)
            videoPlayHistory = VideoPlayHistory.parse("" + arti.extendField)
        } else {
            videoPlayHistory = VideoPlayHistory()
        }
        videoPlayHistory.date = DateParse.getNowDate(null)
        // A position of 0 leaves any saved time untouched: a stored time of 5000 stays 5000 when
        // this is called with 0.
        if (position > 0) {
            videoPlayHistory.time = position
        }
        // The history travels inside the article's extendField, tagged with the catalog id as
        // parent, before the record is written.
        articleItem.extendField = videoPlayHistory.toString()
        articleItem.setParentId(catalogItem!!.id)
        CollectionUtils.addReadRecord(context, articleItem)
    }

    /**
     * Parsing the video field can throw JSONException, which the callers in getData catch.
     */
    @Throws(JSONException::class)
    private fun setVideoPlayer(articleItem: ArticleItem) {
        if (articleItem == null) return
        findViewById<VideoPlayer>(R.id.videoPlayer).setOnPlayerListener(
            object :
                VideoPlayerListenerImpl() {
                // Hides the bottom bar container while the player is full screen and shows it
                // again on exit.
                override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                    super.ontoggleFullScreen(currentMediaIndex, isFullScreen)
                    findViewById<ConstraintLayout>(R.id.bottomBackLayoutContainer).setVisibility(
                        if (isFullScreen) View.GONE else View.VISIBLE
                    )
                }
            })
        val video: String = articleItem.video
        // The video field holds either a JSON array of entries or a single JSON object
        val videoJson: JSONObject = if (video.startsWith("[")) {
            // For the array form, only the first entry's addresses and CDN setting are used.
            JSONArray(articleItem.video).optJSONObject(0)
        } else {
            JSONObject(articleItem.video)
        }
        // This one CDN setting from the video entry is applied to every playback line built below.
        val cdnConfigEncrypt = videoJson.optString("cdnConfigEncrypt")
        val videoaddress_ = VideoAddressGet.getAddress(videoJson)
        val videoPlayObj = VideoPlayObj()
        videoPlayObj.title = articleItem.title
        videoPlayObj.setVID(articleItem.vid)
        videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
        videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
        // Each address entry becomes a playback line with its url and title as quality. Entries
        // with an empty url are dropped, so three entries with one blank url give two lines.
        var i = 0
        while (null != videoaddress_ && i < videoaddress_.length()) {
            val obj = videoaddress_.optJSONObject(i)
            val item = VideoPlayObj.VideoLineItem()
            item.address = obj.optString("url")
            item.quality = obj.optString("title")
            item.setCdnEncypt(cdnConfigEncrypt)
            if (!TextUtils.isEmpty(item.address)) {
                videoPlayObj.mediaItem.add(item)
            }
            i++
        }
        // Clears earlier media so the player holds only this article's object.
        findViewById<VideoPlayer>(R.id.videoPlayer).mediaObjs.clear()
        findViewById<VideoPlayer>(R.id.videoPlayer).addMediaObjs(videoPlayObj)
        // Playback starts only if at least one line survived; otherwise the object is loaded but
        // nothing plays.
        if (videoPlayObj.mediaItem.size > 0) {
            findViewById<VideoPlayer>(R.id.videoPlayer).playVideobj(0)
        }
    }


    override fun onPause() {
        super.onPause()
        if (findViewById<VideoPlayer>(R.id.videoPlayer) != null) {
            // The pagePause flag is set before pausing so the player can tell a page pause from a
            // user pause.
            findViewById<VideoPlayer>(R.id.videoPlayer).pagePause = true
            findViewById<VideoPlayer>(R.id.videoPlayer).pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed first so the detail reply cannot reach views of the destroyed screen; the top
        // player is then stopped.
        articleDisposable?.dispose()
        if (findViewById<VideoPlayer>(R.id.videoPlayer) != null) {
            findViewById<VideoPlayer>(R.id.videoPlayer).stop()
        }
    }

    protected fun intoComment() {
        val intent = Intent()
        // Clears the content on the shared item object itself before it is parceled, so code here
        // that reads it later sees null.
        articleItem!!.content = null
        intent.putExtra("data", articleItem as Parcelable)
        intent.setClass(this, XCommentActivity::class.java)
        startActivity(intent)
    }

    /*
	 * 我有话说、评论、分享、收藏点击
	 */
    override fun onLetMeSayClick() {
        // The comment dialog posts against the current article, which is the server copy once
        // getData has succeeded.
        commentDialogFram.articleItem = articleItem

        commentDialogFram.show(mRootView)
    }

    override fun onCommentClick() {
        intoComment()
    }

    /**
     * Rebuilds the share grid from base data each time the popup opens, and does nothing if the
     * popup is already showing. The Comment entry is removed, and the collection entry is labelled
     * from the current collection state.
     */
    override fun onShareClick() {
        if (sharePopWindow != null) {
            if (sharePopWindow!!.isShowing) {
                return
            }
            sharePopWindow!!.isPosterShareMode = false
            shareGridDataUtil?.initBaseShareGridData(this)
            shareGridDataUtil?.removeGridItem(ShareGridDataUtil.Comment)
            if (articleItem != null) {
                if (collectionController!!.isCollected) {
                    shareGridDataUtil?.setGridItemLable(
                        ShareGridDataUtil.Collection,
                        ShareGridDataUtil.CancelCollection
                    )
                } else {
                    shareGridDataUtil?.setGridItemLable(
                        ShareGridDataUtil.Collection,
                        ShareGridDataUtil.Collection)
                }
            }
            val mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this@ShanShiPinVideoVodHorizontalStyleActivity).mainColor
            shareGridDataUtil?.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor)
            val share_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(this).share_poster
            // When the server enables poster sharing, the poster item is re-added and the popup
            // stays open on tap, so onItemClick can switch it to poster mode.
            if (share_poster != null && share_poster.is_poster == 1) {
                shareGridDataUtil?.removeGridItem(SBShareUtils.SharePoster)
                shareGridDataUtil?.addPosterShareItem()
                sharePopWindow!!.clickDismiss = false
            }
            // The like entry reflects the article's current support flag and count.
            shareGridDataUtil?.initLike(ShareGridDataUtil.Likes, articleItem!!.getIsSupport(), articleItem!!.getSupportCount())
            sharePopWindow!!.setShareGridAdaptorData(shareGridDataUtil?.BaseShareGridData)
            sharePopWindow!!.show(mRootView.context as Activity)
        }
    }

    override fun onCollectClick() {
        // 防抖
        bottomCollectionBtn.setEnabled(false)
        collectionController!!.collection()
    }

    /**
     * Tapping the poster item switches the open popup into poster mode by removing the link,
     * comment, collection and like entries and adding a save-image entry.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        if (SBShareUtils.SharePoster == shareGridDataUtil!!.BaseShareGridData[position].label) {
            shareGridDataUtil!!.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil!!.removeGridItem(ShareGridDataUtil.Comment)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.CopyLink)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.Collection)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.CancelCollection)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.Likes)
            shareGridDataUtil!!.addSavePosterImage()
            sharePopWindow!!.setShareGridAdaptorData(shareGridDataUtil!!.BaseShareGridData)
            val share_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(this).share_poster
            sharePopWindow!!.updateData(
                share_poster,
                articleItem
            )
            sharePopWindow!!.isPosterShareMode = true
            return
        }
        // In poster mode, taps either save the image or share it to the platform mapped from the
        // label; a label missing from that map throws on the !!.
        if (sharePopWindow!!.isPosterShareMode) {
            if (SBShareUtils.Save2Phone == shareGridDataUtil!!.BaseShareGridData[position].label) {
                sharePopWindow!!.saveImage()
            } else {
                sharePopWindow!!.shareImage(ShareGridClickUtil.shareMediaMap[shareGridDataUtil!!.BaseShareGridData[position].label]!!)
            }
        } else {
            // Outside poster mode the popup closes and the tap is handled as a normal share,
            // collection or like action. Poster mode stays on until onShareClick resets it.
            sharePopWindow!!.dismiss()
            ShareGridClickUtil.ShareGridClickHandle(
                collectionController, shareGridDataUtil as ShareGridDataUtil, position, articleItem,
                catalogItem,  this, null, this as IButtonClickDataCollect
            )
        }
    }

    override fun onCollectionErr(msg: String?) {
        bottomCollectionBtn.setEnabled(true)
    }

    override fun onCollectionOk(isCollection: Boolean, msg: String?) {
        bottomCollectionBtn.setEnabled(true)
        showCollectionBtnStatus(isCollection)
    }

    /**
     * Reports the state checked in onResume and also re-enables the button.
     */
    override fun onCollectionStatus(isCollection: Boolean) {
        bottomCollectionBtn.setEnabled(true)
        showCollectionBtnStatus(isCollection)
    }

    protected fun showCollectionBtnStatus(collected: Boolean) {
        if (collected) {
            bottomCollectionBtn.setImageResource(R.drawable.common_collected_2)
        } else {
            bottomCollectionBtn.setImageResource(R.drawable.common_un_collect_2)
        }
    }

    /**
     * isInit is not read. The comment count is always written to the badge but shown only when
     * above 0, so a count of 0 stays hidden.
     */
    protected fun decideTitileBarStyle(isInit: Boolean, isSupport: Int, supportCount: Long) {
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true)
            commentBadgeView!!.setBadgeText("" + articleItem!!.commentCount)
            if (articleItem!!.commentCount > 0) {
                commentBadgeView!!.showBadgeText(true)
            }
        } else {
            showCommentRelativeView(false)
        }
        shareGridDataUtil!!.initLike(ShareGridDataUtil.Likes, isSupport, supportCount)
    }

    override fun updateLikesFault(data: Any?) {
        // The selected badge means the failed attempt was an unlike, so the unlike failure message
        // is shown.
        if (likeBadgeView.isSelected) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase)
        } else {
            ToastUtil.show(this, R.string.dianzan_fail)
        }
    }

    /**
     * Takes the count from the badge text rather than from the article. Non-numeric text throws,
     * and the catch leaves everything unchanged.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        try {
            var num = likeBadgeView.badgeTextView.text.toString().toInt()
            // 点赞
            if (!likeBadgeView.isSelected) {
                // A reply whose state is false is treated as a failure even though the request
                // itself succeeded.
                if (!data!!.state) {
                    updateLikesFault(null)
                    return
                }

                //点赞
                num += 1
                likeBadgeView.setBadgeText("" + num)
                // When the server config has cancelSupport 0, the count still rises but the badge
                // stays unselected and the support flag stays 0. Example: badge "5", unselected,
                // success with cancelSupport 1 gives "6", selected and isSupport 1.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                    likeBadgeView.isSelected = false
                    articleItem!!.setIsSupport(0)
                } else {
                    likeBadgeView.isSelected = true
                    articleItem!!.setIsSupport(1)
                }
                // 取消点赞
            } else {
                if (!data!!.state) {
                    updateLikesFault(null)
                    return
                }
                num -= 1
                likeBadgeView.setBadgeText("" + num)
                likeBadgeView.isSelected = false
                articleItem!!.setIsSupport(0)
            }
            // The badge number is hidden once the count reaches 0 or goes below it.
            if (num <= 0) likeBadgeView.showBadgeText(false)
            else likeBadgeView.showBadgeText(true)
            // Writes the new count and flag back to the article and presenter so the share grid
            // and later taps use them.
            articleItem!!.setSupportCount(num.toLong())
            newsLikePresenter!!.setIsSupport(articleItem!!.getIsSupport())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so collection and like changes made on other screens show up
        // on return.
        collectionController!!.checkCollection()

        /* 更新分享点赞点赞状态和点赞数量 */
        LikeRefreshUtils.getLikeStatus(
            this, articleItem!!.getId(),
            newsLikePresenter!!, 1, null, likeBadgeView
        )
    }

    override fun finish() {
        super.finish()
        // Releases the list player and the like request helper as the screen closes.
        videoPlayerListenerUtil.onDestroy()
        if (newsLikePresenter != null) {
            newsLikePresenter?.addLikeDataInvoke!!.destory()
        }
    }


    /**
     * Moves playback into the tapped row. A tap on that player opens the item through the shared
     * click handler, with the catalog id as its parent.
     */
    override fun onPlayIcoClick(rootView: View, container: ViewGroup, item: ArticleItem) {
        videoPlayerListenerUtil.setPlayerContainer(rootView, container,
            !TextUtils.isEmpty(item.getGoodsID())) { v ->
            item.setParentId(catalogItem?.id)
            NewsItemClickUtils.OpenItemNewsHandle(
                this@ShanShiPinVideoVodHorizontalStyleActivity,
                item.getType(), item, catalogItem
            )
        }
        videoPlayerListenerUtil.setVideoDetail(catalogItem?.id.toString(), item)


        // Pauses the top player and saves history for whatever was playing. The first tap saves
        // the top article at the top player's position; later taps save the previous row at the
        // list player's position.
        if (findViewById<VideoPlayer>(R.id.videoPlayer) != null) {
            findViewById<VideoPlayer>(R.id.videoPlayer).pagePause = true
            findViewById<VideoPlayer>(R.id.videoPlayer).pause()
            if (lastArticleItem == null) {
                val timer = findViewById<VideoPlayer>(R.id.videoPlayer).getcurrentPlayPosition()
                addViewHistory(timer, articleItem!!)
            } else {
                val timer = videoPlayerListenerUtil.player.getcurrentPlayPosition()
                addViewHistory(timer, lastArticleItem!!)
            }
            lastArticleItem = item
        }
    }

    /**
     * All four bottom groups are set to wrap content with no weight and no minimum width, so they
     * stop sharing the bar's spare width. The argument is not read.
     */
    override fun layoutBottomView(laymeSayShow: Boolean) {
        val linearComment =
            findViewById<LinearLayout>(R.id.linear_comment_layout)
        linearComment.minimumWidth = 0
        var layoutParams = linearComment.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.weight = 0f
        linearComment.layoutParams = layoutParams
        val linear_like_layout =
            findViewById<LinearLayout>(R.id.linear_like_layout)
        linear_like_layout.minimumWidth = 0

        layoutParams = linear_like_layout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.weight = 0f
        linear_like_layout.layoutParams = layoutParams
        val linear_collect_layout =
            findViewById<LinearLayout>(R.id.linear_collect_layout)
        linear_collect_layout.minimumWidth = 0
        layoutParams = linear_collect_layout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.weight = 0f
        linear_collect_layout.layoutParams = layoutParams

        val linear_share_layout =
            findViewById<LinearLayout>(R.id.linear_share_layout)
        linear_share_layout.minimumWidth = 0
        layoutParams = linear_share_layout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.weight = 0f
        linear_share_layout.layoutParams = layoutParams
    }

    /**
     * Clears the bar and re-adds views in a fixed order: like, comment box, comment button,
     * collection, share. LinkedHashSet keeps that order; names missing from the map are skipped,
     * and views not named here are not re-added.
     */
    override fun orderView() {
        val viewMap: MutableMap<String, View> = prepareOriginalViewMap()
        bottomBarLayout.removeAllViews()
        val orderView: MutableSet<String> = LinkedHashSet()
        orderView.add("good_button")
        orderView.add("comment_box")
        orderView.add("comment_button")
        orderView.add("collection_button")
        orderView.add("share_button")
        for (name in orderView) {
            val view = viewMap.remove(name)
            if (view != null) {
                bottomBarLayout.addView(view)
            }
        }
    }

    override fun showBottomBack(show: Boolean) {
        // The bottom back view is always hidden, whatever show says.
        showView(false, bottomBack)
    }


    override fun showShareWithConfig(show: Boolean) {
        // Share is hidden in the bottom bar and exposed instead as the player's control-bar icon,
        // which opens the same popup.
        showView(false, bottomBarLayout.findViewById(R.id.linear_share_layout))
        findViewById<VideoPlayer>(R.id.videoPlayer).controlBarViewControl.shareIco.visibility =
            View.VISIBLE
        findViewById<VideoPlayer>(R.id.videoPlayer).controlBarViewControl.shareIco.setOnClickListener { view ->
            onShareClick()
        }
    }

    override fun showCollectWithConfig(show: Boolean) {
        // Shown regardless of the config flag, as is the comment button below.
        showView(true, bottomBarLayout.findViewById(R.id.linear_collect_layout))
    }

    override fun showCommentButtonWithConfig(show: Boolean) {
        showView(true, bottomBarLayout.findViewById(R.id.linear_comment_layout))
    }

    override fun showLetMeSayWithConfig(show: Boolean) {
        showView(true, tvLetmeSay)
        // Removes the side margins and restyles the say box; the text size is read from a
        // dimension resource and applied in pixels.
        var lp = tvLetmeSay.layoutParams as LinearLayout.LayoutParams
        lp.setMarginStart(0)
        lp.setMarginEnd(0)
        tvLetmeSay.layoutParams = lp
        tvLetmeSay.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvLetmeSay.background = ContextCompat.getDrawable(this,
            R.drawable.ssp_say_shape)
        tvLetmeSay.setTextColor(Color.parseColor("#FF999999"))
        tvLetmeSay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            this.getResources().getDimension(R.dimen.dimen12))
        layoutBottomView(show)
    }

    override fun showLikeButtonWithConfig(show: Boolean) {
        showView(true, bottomBarLayout.findViewById(R.id.linear_like_layout))
        // These flags pick the video-style icon for the like badge.
        likeBadgeView.needNewVideoIco = true
        likeBadgeView.needNewIcon = false
    }

    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    override fun onLikeClick() {

    }

    override fun onStop() {
        super.onStop()
        // Saves play history when the screen stops, using the same choice as onPlayIcoClick. The
        // list branch runs only when its player exists.
        if (lastArticleItem == null) {
            val timer = findViewById<VideoPlayer>(R.id.videoPlayer).getcurrentPlayPosition()
            addViewHistory(timer, articleItem!!)
        } else if (videoPlayerListenerUtil.player != null) {
            val timer = videoPlayerListenerUtil.player.getcurrentPlayPosition()
            addViewHistory(timer, lastArticleItem!!)
        }

    }

    override fun updateLikesNum(value: Int) {
    }
}
