/*
 * Shows a vertically paged feed of short videos, fetched page by page from a hot-rank endpoint,
 * and plays them through one shared VideoView that is moved into whichever page is selected.
 * getPkList turns each response entry into an ArticleItem and hands the page to success(), which
 * drops duplicates, appends to mVideoList (the same list the adapter renders) and, for page 1,
 * starts playback and fills the overlay. A page change runs startPlay and then setVideoInfo;
 * setVideoInfo refreshes title, author, likes, comments, collection and follow state, and requests
 * the next page when the user is within two items of the end. Paging state (pageIndex,
 * isLoadingMore, haveMore), the current index mCurPos and the current item articleItem are shared
 * by all of these paths. The fragment also handles liking, following, sharing, commenting, and
 * picking a gallery video to publish.
 */
package com.fenralia.app.pk.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.bean.PKbean
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter
import com.fenralia.app.pk.fragment.IVideoSizeChange
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.google.android.graphics.SelectStateDrawable
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.SeekBarX
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.ArticleListDataWithAdv
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.Spider
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.StatusListener
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean
import com.fenralia.app.newsmodule.bean.CollectionStateBean
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoPKActivity
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.ShareDialog
import com.fenralia.app.pk.activity.PersonalCenterActivity
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.dialog.PKDialog
import com.fenralia.app.pk.dialog.PKDialogFragment
import com.fenralia.app.pk.inter.DoubleClickListener
import com.fenralia.app.pk.inter.PKOnClickListener
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.FileSizeUtil
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.app.view.XViewPager
import com.tencent.mm.opensdk.utils.Log
import com.lanmelor.utils.SelfMediaAttentionController

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView

//短视频瀑布流
class TikTokFragment : HqyNavFragment(), ILikesNumUpdate,
    Observer<SpiderAttention>, DataInvokeCallBack<ArticleListData>,
    SelfMediaAttentionController.AttentionStatusListener {
    /**
     * Read from the "id" argument in initArgs, stored through SPUtil in onViewCreated, copied to
     * navigateId in initView, and passed as "catalogId" when publishing.
     */
    var catalogID: String? = null
    var catalogItem: CatalogItem? = null
    /**
     * Set by getCollectStatus and by the share dialog's collect listener, then handed to the next
     * ShareDialog so it opens with the latest collection state.
     */
    private var collected = false// 是否已收藏
    private var collectionId = 0// 收藏id
    var navigateId // 版块ID
            : String? = null
    var newsLikePresenter // 点赞功能
            : NewsLikePresenter? = null
    var selfMediaAttentionController // 自媒体账号关注
            : SelfMediaAttentionController? = null

    /**
     * The only player instance, built in initVideoView; startPlay releases it, detaches it from
     * the previous page and adds it to the selected page's container.
     */
    var mVideoView: VideoView<AbstractPlayer>? = null
    private lateinit var mController: TikTokController
    /**
     * The same list instance is given to TiktokAdapter in initViewPager, so any change here must
     * be followed by notifyDataSetChanged for the pager to see it.
     */
    private val mVideoList: MutableList<ArticleItem> = ArrayList()
    /**
     * Index in mVideoList of the item whose info is on screen; onPageSelected and onFinalUrl both
     * write it, and setVideoInfo returns early when it is at or past the list size.
     */
    var mCurPos = 0
    private lateinit var mPreloadManager: PreloadManager
    lateinit var mTiktokAdapter: TiktokAdapter
    private var videoPath: String? = null
    private var thumbnails: Bitmap? = null
    private var thumbnailPath: String? = null
    var dialog: PKDialog? = null
    /**
     * Items requested per page; pageIndex starts at 1 and haveMore turns false once the server's
     * page count equals the page just loaded.
     */
    val pageSize = 15
    var haveMore = true
    /**
     * Set true by preloadNextPageData and cleared by both getPkList callbacks, so setVideoInfo
     * starts at most one next-page request at a time.
     */
    private var isLoadingMore = false
    var pageIndex = 1
    /**
     * The item currently shown; setVideoInfo and success assign it, and the share, comment,
     * avatar, follow and like handlers all read it.
     */
    var articleItem: ArticleItem = ArticleItem()
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    /**
     * Assigned in onFinalUrl to the selected page's thumbnail view; the play-state listener shows
     * it on STATE_IDLE and hides it on STATE_PLAYING.
     */
    lateinit var thumb: View //视频缩略图
    /**
     * choosed plays from position 0 on the first selection and only resumes on later ones.
     */
    var isFirst = true
    /**
     * Holds the id of the item last shown by setVideoInfo.
     */
    var currentId: Long = -1
    var dataInvoker: NewsListDataInvoker? = null
    /**
     * Kept by choosed and unChosoed; success only starts page-1 playback while this is true.
     */
    var isChoosed = false
    /**
     * Like type passed to every like add, cancel, init and status call below, so all of them
     * address the same kind of like.
     */
    private val likeType = 5
    /**
     * Both callbacks only log, using the title of whatever item is current when the reply arrives.
     */
    var readStatusInvoker = ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReceiver> {
        override fun success(data: BaseMessageReceiver?) {
            Log.d(TAG, "readStatusInvoker success" + articleItem.title)
        }

        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault" + articleItem.title)
        }
    })
    /**
     * Layout inflated by the base class; every findViewById below looks up views in it.
     */
    override fun getLayoutResID(): Int {
        return R.layout.xxqa_activity_douhuier_3
    }

    /**
     * Load-more is turned off because further pages are fetched by preloadNextPageData;
     * pull-to-refresh resets pageIndex to 1, which makes success clear the list before adding the
     * new data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preference store has to be initialised under this name before catalogID can be saved
        // into it.
        SPUtil.init("hkkp", activity)
        SPUtil.save("catalogID", catalogID)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)


        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // 下拉刷新时取第一页数据
            pageIndex = 1
            getPkList()
        }
    }

    /**
     * Fresh fragmentArguments take priority and are copied into saveInstanceArguments; when they
     * are missing, the values kept from an earlier call are read instead.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem = saveInstanceArguments?.getParcelable<CatalogItem>("catalog")
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments!!.getString("id")
            catalogItem = saveInstanceArguments!!.getParcelable<CatalogItem>("catalog")
        }
    }

    /**
     * Called when this tab becomes selected; the first time it starts position 0, and after that
     * it resumes the paused player.
     */
    override fun choosed() {
        super.choosed()
        isChoosed = true
        if (isFirst) {
            startPlay(0)
            isFirst = false
        } else mVideoView?.resume()
    }

    /**
     * Called when the tab is left; pausing keeps the shared player from continuing in the
     * background.
     */
    override fun unChosoed() {
        super.unChosoed()
        isChoosed = false
        mVideoView?.pause()
    }

    /**
     * Builds the like icon, presenters, player and pager, wires the overlay buttons, requests the
     * first page, and sets up the detail callback and seek bar.
     */
    override fun initView() {
        navigateId = catalogID
        // 底部点赞图片
        val defaultDrawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.shadow_like
        )!!
        val selectedDrawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.shadow_like_selected
        )!!
        val selectedColor = Color.parseColor("#FF164C")
        // The selected drawable and colour are used when the like image is in its selected state;
        // the like handlers treat isSelected as "already liked".
        val stateDrawable = SelectStateDrawable(
            defaultDrawable, selectedDrawable, selectedColor
        )
        val likeImage = requireView().findViewById<ImageView?>(R.id.likeImage)
        likeImage?.setImageDrawable(stateDrawable)
        newsLikePresenter = NewsLikePresenter(activity, this)
        // 自媒体关注
        selfMediaAttentionController = SelfMediaAttentionController(activity, this)
        // initVideoView runs first so mController and mVideoView exist before startPlay, which
        // initViewPager posts, needs them.
        initVideoView()
        initViewPager()
        requireView().findViewById<ImageView>(R.id.img_share)
            .setOnClickListener(View.OnClickListener {
                // With no videos loaded there is no current item to share, so the tap is ignored.
                if (mVideoList.isEmpty())
                    return@OnClickListener
                val shareDialog = ShareDialog(requireContext())
                shareDialog.showLastThree = false
                shareDialog.setItemClickListener(null, articleItem.id)
                shareDialog.ownerActivity = requireActivity()
                shareDialog.setArticleItem(articleItem)
                shareDialog.setCollected(collected)
                shareDialog.setCollectionId(collectionId)
                // Writing the dialog's result back keeps collected and collectionId current for
                // the next dialog opened on this item.
                shareDialog.setOnCollectListener { state, collectionID ->
                    collected = state
                    collectionId = collectionID
                }
                shareDialog.show()
            })

        requireView().findViewById<ImageView>(R.id.comment)
            .setOnClickListener(View.OnClickListener {
                // The dialog height is one third of the screen, e.g. 2400 px gives 800 px; the
                // item and type 5 tell it which comments to show.
                val dialog = PKDialogFragment(
                    ScreenUtils.getScreenHeight(
                        requireContext()
                    ) / 3, articleItem, 5
                )

                dialog.show(childFragmentManager, "")
            })
        requireView().findViewById<CircleImageView>(R.id.userIcon)
            .setOnClickListener {
                // Opens the author's profile rather than the viewer's own (center is false),
                // identified by articleItem.spider.userId.
                val intent = Intent()
                intent.setClass(
                    requireContext(),
                    PersonalCenterActivity::class.java
                )
                intent.putExtra("avatar", articleItem.avatar)
                intent.putExtra("center", false)
                intent.putExtra("uid", articleItem.spider.userId)
                startActivity(intent)
            }
        requireView().findViewById<ImageView>(R.id.attention).setOnClickListener {
            if (UserInfo.isLogin(
                    requireContext()
                )
            ) {
                // A selected follow button means the author is already followed, so the tap
                // unfollows; otherwise it follows.
                if (requireView().findViewById<ImageView>(R.id.attention).isSelected) {
                    val userInfo = UserInfo.getUserInfo(requireContext())
                    unAttention(userInfo)
                } else {
                    val userInfo = UserInfo.getUserInfo(
                        requireContext()
                    )
                    attention(userInfo)
                }
            } else {
                // Users who are not logged in are sent to login with request code 119 instead.
                LoginUtils.invokeLogin(requireContext(), Intent(), 119)
            }
        }
        // Requests page 1 (pageIndex starts at 1); the result reaches success through the hot-rank
        // callback.
        getPkList()
        //视频详情
        val back: DataInvokeCallBack<ArticleItemReceiver> =
            object : DataInvokeCallBack<ArticleItemReceiver> {
                override fun success(data: ArticleItemReceiver?) {
                    if (data != null) {
                        val articleItemRece = data.articleItem
                        if (articleItemRece != null) {
                            if (articleItemRece.id == articleItem.id) {
                                articleItem.supportCount = articleItemRece.supportCount
                                // A count of zero or less shows the "赞" placeholder instead of a
                                // number.
                                if (articleItemRece.supportCount <= 0) {
                                    requireView().findViewById<TextView?>(R.id.likeCount)
                                        ?.setText("赞")
                                } else {
                                    requireView().findViewById<TextView?>(R.id.likeCount)
                                        ?.setText(articleItemRece.supportCount.toString())
                                }
                                // A comment count of "0" or an empty value shows the "评论"
                                // placeholder; any other value is shown as given.
                                requireView().findViewById<TextView>(R.id.commentCount)
                                    .setText(
                                        if ("0" == articleItemRece.commentCount_format) "评论" else if (!TextUtils.isEmpty(
                                                articleItemRece.commentCount_format
                                            )
                                        ) articleItemRece.commentCount_format else "评论"
                                    )
                            } else {
                                //不是当前视频时，在列表中找到对应数据并更新点赞数量
                                for (article in mVideoList) {
                                    if (article.id == articleItemRece.id) {
                                        article.supportCount = articleItemRece.supportCount
                                    }
                                }
                            }
                        }
                    }
                }

                override fun fault(data: Any?) {}
            }
        // The detail invoker delivers its results to the callback above.
        newsDetailDataInvoker = NewsDetailInvoker(back)

        requireView().findViewById<SeekBarX?>(R.id.seekbar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Starts at -1 on every touch and is only overwritten by user-made changes, so
            // onStopTrackingTouch can tell whether the user moved the thumb.
            var progress: Int = -1
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                if (b) progress = i
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                progress = -1
                // While the thumb is dragged, the outer SecondNav pager is locked so the drag is
                // not taken as a swipe between tabs.
                if (activity != null && !requireActivity().isFinishing) {
                    if (rootFragment is SecondNav) {
                        val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
                        if (viewPager != null) viewPager.setNoScroll(true)
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (activity != null && !requireActivity().isFinishing) {
                    // Only a positive recorded progress seeks, so releasing at 0 or without moving
                    // does nothing; the value is in the unit that onTimeProgress passed to setMax.
                    if (progress > 0 && null != mVideoView) {
                        mVideoView!!.seekTo(progress.toLong())
                    }
                    if (rootFragment is SecondNav) {
                        val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
                        // Unlocks the outer pager again when dragging ends.
                        viewPager?.setNoScroll(false)
                    }
                }
            }
        })
        // On the first call the list is still empty, so mCurPos 0 equals size 0 and this is
        // skipped; info is filled in later by success.
        if (mCurPos >= 0 && mCurPos != mVideoList.size) {
            //刷新当前视频信息
            setVideoInfo()
        }
    }

    private fun getPkList() {
        // Asks for page pageIndex with pageSize items; success and error both finish the refresh
        // spinner and clear isLoadingMore.
        PKApiInvoker().getHotRank(context, pageIndex, pageSize, object :
            PKApiInvoker.SecondNavCallback {
            override fun onSuccess(pkbean: PKbean) {

                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh();
                isLoadingMore = false


                val pageViewData = ArticleListDataWithAdv()
                // Declared outside the loop and overwritten by each entry; it only carries the id
                // into the item being built.
                var id: Long? = 0

                pkbean.returnData?.revelations?.let {
                    for (item in it) {
                        val articleItem = ArticleItem()
                        val spider = Spider()
                        id = item.id
                        // A null id or favorCount throws here, outside the try below, and stops
                        // the whole page from being delivered.
                        articleItem.id = id!!
                        // Every item from this endpoint gets type 911 and the author's uid on
                        // spider_user, which setVideoInfo uses for the follow event key.
                        articleItem.type = 911
                        articleItem.supportCount = item.favorCount!!

                        articleItem.title = item.title
                        articleItem.Author = item.nickName
                        articleItem.avatar = item.avatar
                        articleItem.commentCount_format = item.commentCount.toString()
                        spider.userId = item.uid
                        articleItem.spider_user = spider
                        // The chained get(0) calls throw when an entry has no video or no formats;
                        // the catch leaves logo and play URL unset and the item is still added.
                        try {
                            articleItem.logo =
                                item.getVideo()?.get(0)?.getFormats()?.get(0)?.getImage()
                            articleItem.palyVideoUrl =
                                item.getVideo()?.get(0)?.getFormats()?.get(0)?.getUrl()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        articleItem.url = item.shareHtml
                        pageViewData.articleList.add(articleItem)
                    }
                }
                pageViewData.state = true
                // more is true unless the server's page count equals the page just loaded: pages 3
                // with pageIndex 3 gives false, and a missing count gives true.
                pageViewData.more =
                    !(pkbean.returnData?.pages == pageIndex)
                haveMore = pageViewData.more

                // Goes through the same success() used as the list data callback, so dedupe,
                // append and first-page handling happen in one place.
                success(pageViewData)
            }

            override fun onError() {
                Log.w("XXQA", "加载拍客数据出错")
                // Clearing isLoadingMore lets the next setVideoInfo call try the next page again.
                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                isLoadingMore = false
                // This undoes the increment from preloadNextPageData, so the same page is
                // requested on the next attempt. Page 1 has no increment to undo.
                if (pageIndex > 1) pageIndex -= 1
            }
        })
    }

    private fun initViewPager() {
        // Shared preload manager; the page-change listener below pauses and resumes its preloading
        // around mCurPos.
        mPreloadManager = PreloadManager.getInstance(requireContext())
        // Keeps up to four pages on each side attached, so startPlay can find the target page
        // among the pager's children.
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4

        mTiktokAdapter = TiktokAdapter(requireContext(), mVideoList)
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).adapter =
            mTiktokAdapter
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode =
            View.OVER_SCROLL_NEVER
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem =
            mCurPos
        // Posted so the pager has laid out its children before startPlay searches them; with an
        // empty list there are none and nothing is played.
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
            .post { startPlay(mCurPos) }
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
            .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // mCurItem is the page shown when a drag started; mIsReverseScroll becomes true
                // when the scrolled position is below it, e.g. dragging from 5 back to 4.
                private var mIsReverseScroll = false
                private var mCurItem = 0
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == mCurItem) {
                        return
                    }
                    mIsReverseScroll = position < mCurItem
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Re-selecting the current page does nothing, so the player is not restarted.
                    if (position == mCurPos) {
                        return
                    }
                    // Playback starts before mCurPos changes; setVideoInfo then reads the new
                    // mCurPos for the overlay.
                    startPlay(position)
                    mCurPos = position
                    setVideoInfo()
                    //第一条可以下拉刷新
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                        .setEnableRefresh(position == 0)
                }

                // Preloading is paused while the pager is dragging or settling and resumed once it
                // is idle, in the direction last scrolled.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem = requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                            .currentItem
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(
                            mCurPos, mIsReverseScroll
                        )
                    } else {
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }
            })
    }


    //开始刷新视频信息
    fun setVideoInfo() {
        // Refreshes the overlay for mVideoList[mCurPos]; an index at or past the end leaves the
        // screen unchanged.
        if (mCurPos >= mVideoList.size) return
        val item = mVideoList[mCurPos]
        val spider = item.spider_user
        // Removing first and then observing keeps this fragment registered once on the author's
        // follow-event key, so onChanged runs once per event.
        if (spider != null) {
            LiveEventBus.get(
                "SPIDER_USER_ATTENTION" + spider.userId,
                SpiderAttention::class.java
            )
                .removeObserver(this)
            LiveEventBus.get(
                "SPIDER_USER_ATTENTION" + spider.userId,
                SpiderAttention::class.java
            )
                .observe(this, this)
        }
                //预加载校验
                if (haveMore && !isLoadingMore && mCurPos >= mVideoList.size - 2) {
                    preloadNextPageData()
                }

                // Progress and duration are reset until the controller reports progress for the
                // new video.
                requireView().findViewById<SeekBarX?>(R.id.seekbar)?.setMax(0)
                requireView().findViewById<SeekBarX?>(R.id.seekbar)?.setProgress(0)
                requireView().findViewById<TextView?>(R.id.videoDuration)
                    ?.setText("00:00/00:00")

                requireView().findViewById<TextView?>(R.id.titleText)?.setText(item.title)
                // Shows the spider_user nickname when there is one, otherwise the item's Author.
                if (null != item.spider_user && !item.spider_user.userNickName.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.text_author)
                        .setText("@" + item.spider_user.userNickName)
                } else {
                    requireView().findViewById<TextView>(R.id.text_author)
                        .setText("@" + item.Author)
                }
                // articleItem must be set before the collection, avatar and follow lookups below,
                // because they all read it.
                articleItem = item
                readStatusInvoker.readStatistics(item.id.toString(), 1, 5)

                getCollectStatus()
                showSpiderInfo()
                setAttention()
                currentId = item.id.toLong()

                requireView().findViewById<TextView>(R.id.commentCount)
                    .setText(
                        if ("0" == item.commentCount_format) "评论" else if (!TextUtils.isEmpty(
                                item.commentCount_format
                            )
                        ) item.commentCount_format else "评论"
                    )


                // Sets up the like button and count for this item, then LikeRefreshUtils fetches
                // whether the user has already liked it.
                NewsLikePresenter.initLikes(
                    newsLikePresenter!!.addLikeDataInvoke,
                    requireView().findViewById<ImageView?>(R.id.likeImage),
                    requireView().findViewById<TextView?>(R.id.likeCount),
                    item,
                    requireContext(),
                    true,
                    likeType
                )


                LikeRefreshUtils.getLikeStatus(
                    requireContext(), item.id, newsLikePresenter!!, likeType,
                    null as StatusListener?,
                    requireView().findViewById<ImageView?>(R.id.likeImage)
                )
                requireView().findViewById<TextView?>(R.id.likeCount)?.setVisibility(View.VISIBLE)
                // Zero or fewer likes shows the "赞" placeholder; updateLikesSuccess reads that
                // placeholder back as 0.
                if (item.supportCount <= 0) {
                    requireView().findViewById<TextView?>(R.id.likeCount)?.setText("赞")
                } else {
                    requireView().findViewById<TextView?>(R.id.likeCount)
                        ?.setText(item.supportCount.toString())
                }
                //同步历史记录
                NewsItemClickUtils.addHistory(context, mVideoList[mCurPos])
            }


    private fun getCollectStatus() {
        // A reply counts as usable only when it parses with state true and contains meta;
        // is_collection 1 means collected and meta.id becomes the collection id.
        DataInvokeUtil.getCollectionState(
            1,
            articleItem.id,
            UserInfo.getUserInfo(context).userid,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val collectionStateBean = Gson().fromJson(
                            result,
                            CollectionStateBean::class.java
                        )
                        if (collectionStateBean != null && collectionStateBean.isState && collectionStateBean.data != null && collectionStateBean.data.meta != null) {
                            collected = collectionStateBean.data.meta.is_collection == 1
                            collectionId = collectionStateBean.data.meta.id
                            return
                        }
                    }
                    // Any other non-failure reply, including an empty one, shows a network toast
                    // and leaves the previous collection state.
                    ToastUtil.show(context, "当前网络不可用")
                }

                override fun Failure(errorData: Any) {
                    // Failures are written as text to a cache file rather than shown to the user.
                    FileUtil.saveData(errorData.toString(), FileUtil.CACHE, "getCollection.txt")
                }

                override fun otherData(data: String?) {
                }
            })
    }

    private fun showSpiderInfo() {
        // Loads the author's avatar into the overlay, using the app's default drawable while it
        // loads.
        GlideUtils.loadUrl(
            articleItem.avatar, requireView().findViewById(R.id.userIcon),
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
    }

    private fun setAttention() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        // Logged-out users have no follow state to load, so the button keeps whatever state it
        // had.
        if (!userInfo.isLogin()) {
            return
        }
        val lanmelorApi = DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).spider_cms
        )
        val spider_user = articleItem.spider
        lanmelorApi.getMemberInfo1(spider_user.userId, DataInvokeUtil.TenantId, userInfo.userid)
            .compose(RxUtils.schedulersTransformer<JSONObject?>())
            .subscribe({ jsonObject: JSONObject? ->
                val userInfoPk = Gson().fromJson(jsonObject.toString(), UserInfoPk1::class.java)
                // The button is selected unless the reply says isAttention is 0; a reply without
                // data also leaves it selected.
                requireView().findViewById<ImageView>(R.id.attention).isSelected =
                    !(userInfoPk != null && userInfoPk.data != null && userInfoPk.data.isAttention == 0)
            }) { throwable: Throwable ->
                android.util.Log.w("Appfac", "" + throwable.message)
            }
    }

    fun show() {
        // Builds the publish menu; both choices dismiss the dialog after starting their own
        // action.
        dialog = PKDialog(requireContext(), 1, object : PKOnClickListener {
            override fun shot() {
                action1Click()
                if (dialog != null) dialog!!.dismiss()
            }

            override fun album() {
                action2Click()
                if (dialog != null) dialog!!.dismiss()
            }
        })
        dialog!!.show()
    }

    fun action1Click() {
        // Requests camera and audio recording permissions with request code 10001 when they are
        // not both granted.
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                *perms
            )
        ) {
            EasyPermissions.requestPermissions(
                requireActivity(),
                "请授予权限，否则影响部分使用功能",
                10001,
                *perms
            )
        }
    }

    fun action2Click() {
        val perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // With storage permissions granted, opens a picker limited to videos under request code 1,
        // which onActivityResult matches.
        if (EasyPermissions.hasPermissions(
                requireContext(),
                *perms
            )
        ) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setType("video/*")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivityForResult(intent, 1)
        } else {
            EasyPermissions.requestPermissions(
                requireActivity(),
                "请授予存储权限，否则无法发布拍客",
                10001,
                *perms
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 that carries a URI starts publishing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data?.data != null) {
            var uri = data!!.data!!
            queryVideoInfo(uri)
        }
    }

    fun go2Publish() {
        // The size is compared against 1024.0 in the unit FileSizeUtil returns for argument 3;
        // larger files are refused with a toast.
        val fileSize = FileSizeUtil.getFileOrFilesSize(videoPath, 3)
        Log.e("fileSize", fileSize.toString())
        if (fileSize > 1024.0) {
            ToastUtil.show(activity, "上传视频超过大小限制")
            return
        }
        val intent = Intent(requireContext(), BaoLiaoPKActivity::class.java)
        intent.putExtra("videoPathPk", videoPath)
        // The cover is only attached when a thumbnail path was saved; width and height are always
        // sent as 100.
        if (!TextUtils.isEmpty(thumbnailPath)) intent.putExtra("videoCoverPk", thumbnailPath)
        intent.putExtra("videoWidth", 100)
        intent.putExtra("videoHeight", 100)
        intent.putExtra("catalogId", catalogID)
        startActivity(intent)
    }

    private fun queryVideoInfo(uri: Uri) {
        // Looks up the file path through the _ID and DATA columns, takes the frame at time 0 as
        // the cover and saves it under the current time in milliseconds.
        try {
            val cursor = activity?.getContentResolver()?.query(
                uri, arrayOf(
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATA
                ), null, null, null
            )
            try {
                if (cursor != null) {
                    cursor.moveToFirst()
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
                    videoPath =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA))
                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(videoPath)
                        //视频帧
                        thumbnails = mmr.getFrameAtTime(0)
                        thumbnailPath =
                            BitmapUtil.saveMyBitmap(thumbnails, System.currentTimeMillis().toString() + "")
                    } finally {
                        // The retriever and cursor are released in finally blocks even when
                        // reading the frame fails.
                        mmr.release()
                    }
                }
            } finally {
                cursor?.close()
            }
            go2Publish()
        } catch (e: Exception) {
            // Any exception in the first path falls back to getRealPathFromURI; when that finds no
            // path the method returns without publishing.
            videoPath = getRealPathFromURI(uri) ?: return
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoPath)
            //视频帧
            thumbnails = mmr.getFrameAtTime(0)
            thumbnailPath =
                BitmapUtil.saveMyBitmap(thumbnails, System.currentTimeMillis().toString() + "")
            mmr.release()
            go2Publish()
            e.printStackTrace()
        }
    }

    /**
     * 根据相册的URI获取该视频的本地路径。
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        // Queries the DATA column for the URI and returns null when there is no row or no such
        // column; a null URI or null cursor throws.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity?.getContentResolver()?.query(contentUri!!, proj, null, null, null)
        val moved = cursor?.moveToFirst()
        val column = cursor!!.getColumnIndex(MediaStore.Images.Media.DATA)
        val result = if (moved!! && column >= 0) {
            cursor.getString(column)
        } else {
            null
        }
        cursor!!.close()
        return result
    }

    fun personCenter() {
        // Opens the logged-in user's own profile, marked with center true.
        val userInfo = UserInfo.getUserInfo(activity)
        val intent = Intent()
        intent.setClass(
            requireContext(),
            PersonalCenterActivity::class.java
        )
        intent.putExtra("avatar", userInfo.avatar)
        intent.putExtra("center", true)
        intent.putExtra("uid", userInfo.userid)
        startActivity(intent)
    }

    private fun attention(userInfo: UserInfo) {
        // Any non-empty reply counts as success; every list item by the same author is marked
        // followed so their pages show it without another lookup.
        DataInvokeUtil.postGuanzhu(
            userInfo.userid.toLong(),
            articleItem.spider_user?.userId,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.show(requireContext(), "关注成功")
                        requireView().findViewById<ImageView>(R.id.attention).isSelected = true
                        for (spiderDetails in mVideoList) {
                            if (spiderDetails.spider_user != null && articleItem.spider_user.userId == spiderDetails.spider_user.userId) {
                                spiderDetails.spider_user.isAttention = 1
                            }
                        }
                    }
                }

                override fun Failure(errorData: Any) {
                }

                override fun otherData(data: String?) {
                }
            })
    }

    private fun unAttention(userInfo: UserInfo) {
        // Unlike follow, this also needs the reply to parse with state true before the button and
        // list items are updated.
        DataInvokeUtil.postCancelGuanzhu(
            userInfo.userid.toLong(),
            articleItem.spider_user.userId,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val bean = Gson().fromJson(
                            result,
                            CancelGuanZhuBean::class.java
                        )
                        if (bean != null && bean.isState) {
                            ToastUtil.show(requireContext(), "取消关注")
                            requireView().findViewById<ImageView>(R.id.attention).isSelected = false
                            for (spiderDetails in mVideoList) {
                                if (spiderDetails.spider_user != null && articleItem.spider_user.userId == spiderDetails.spider_user.userId) {
                                    spiderDetails.spider_user.isAttention = 0
                                }
                            }
                        }
                    }
                }

                override fun Failure(errorData: Any) {
                }

                override fun otherData(data: String?) {
                }
            })
    }

    //滑动到倒数第二个,预加载下一页数据
    private fun preloadNextPageData() {
        // pageIndex is raised before the request; onError and fault lower it again so a failed
        // page is retried.
        Log.w("XXQA", "预加载下一页数据")
        pageIndex++
        isLoadingMore = true
        getPkList()
    }

    private fun removeViewFormParent(v: View?) {
        // Only a FrameLayout parent is detached from; the view stays attached to any other kind of
        // parent.
        if (v == null) {
            return
        }
        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    /**
     * The pager keeps one shared VideoView. Each call finds the attached child whose holder
     * position matches, releases and detaches the player, then resolves the URL asynchronously.
     * mCurPos is set when onFinalUrl runs; onPageSelected sets it earlier for a page change.
     */
    private fun startPlay(position: Int) {
        // A missing or finishing activity would make the view and context lookups below fail.
        if (activity == null || activity?.isFinishing == true) {
            return
        }

                val viewPagers = requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                // Each attached page keeps its TiktokAdapter.ViewHolder in its tag; the page whose
                // holder position matches the request is the one that gets the player.
                val count = viewPagers.getChildCount()
                for (i1 in 0 until count) {
                    val itemView = viewPagers.getChildAt(i1)
                    val viewHolder = itemView.getTag() as TiktokAdapter.ViewHolder
                    if (viewHolder.getMPosition() == position) {
                        // Released here so the previous video stops as soon as the page changes,
                        // before the new URL is resolved.
                        if (mVideoView != null) {
                            mVideoView!!.release()
                            removeViewFormParent(mVideoView)
                        }
                        // position has to be a valid index into mVideoList.
                        val tiktok = mVideoList[position]
                        //优化播放链接
                        TikTokUtils.optVideoInfo(
                            requireContext(),
                            tiktok,
                            object : UrlCallBack {
                                override fun onFinalUrl(videoUrl: String) {
                                    //取出视频缩略图
                                    thumb = viewHolder.getMThumb()
                                    // Playing through the preload manager's URL lets
                                    // already-cached data be used.
                                    val proxyUrl = mPreloadManager.getPlayUrl(videoUrl)
                                    Log.e("wywwy", "startPlay: " + "position: " + position + "  url: " + proxyUrl)
                                    if (mVideoView != null) {
                                        mVideoView!!.release()
                                        removeViewFormParent(mVideoView)
                                        mVideoView!!.setUrl(proxyUrl)
                                    }
                                    // The page's TikTok view becomes a control component of the
                                    // shared controller, so its controls act on the moved player.
                                    mController.addControlComponent(
                                        viewHolder.getMTikTokView(),
                                        true
                                    )
                                    // Added at child index 1 of the page's container, above the
                                    // child at index 0.
                                    viewHolder.getMPlayerContainer().addView(mVideoView, 1)
                                    if (mVideoView != null) {
                                        if (mVideoView!!.layoutParams != null) {
                                            val layoutParams =
                                                mVideoView!!.layoutParams as FrameLayout.LayoutParams
                                            // Zero size keeps the player collapsed until
                                            // onVideoSize in initVideoView sets its real width and
                                            // height.
                                            layoutParams.height = 0
                                            layoutParams.width = 0
                                            layoutParams.gravity = Gravity.CENTER_VERTICAL
                                            if (mVideoView != null) {
                                                mVideoView!!.layoutParams = layoutParams
                                            }
                                        }
                                    }
                                    mVideoView?.start()
                                    // onPageSelected compares against this value, and it is set
                                    // here once playback has actually been started for this
                                    // position.
                                    mCurPos = position
                                }
                            })
                        // The tap handler can only be attached when the page has a TikTok view.
                        if (null == viewHolder.getMTikTokView()) return
                        viewHolder.getMTikTokView().setOnClickListener(object : DoubleClickListener() {
                            override fun onDoubleClick(view: View?) {
                                val userInfo = UserInfo.getUserInfo(context)
                                val addLikeDataInvoke = newsLikePresenter?.addLikeDataInvoke
                                // Double taps are ignored until the like invoker reports
                                // isHaveResult.
                                if (addLikeDataInvoke == null || !addLikeDataInvoke.isHaveResult) {
                                    return
                                }
                                if (userInfo.isLogin()) {
                                    // A selected like image means already liked, so a double tap
                                    // cancels the like; otherwise it adds one.
                                    if (requireView().findViewById<ImageView>(R.id.likeImage).isSelected) {
                                        addLikeDataInvoke.cancelNewsLike(
                                            articleItem.id,
                                            userInfo.userid,
                                            likeType
                                        )
                                    } else {
                                        addLikeDataInvoke.addNewsLike(
                                            context, articleItem, userInfo.userid, likeType
                                        )
                                    }
                                } else {
                                    // Guests may only like when the server config allows it
                                    // (touristSupport 1), and then with an empty user id;
                                    // otherwise they are sent to login.
                                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(
                                            context
                                        )
                                            .touristSupport == 1
                                    ) {
                                        //游客可否点赞
                                        addLikeDataInvoke.addNewsLike(
                                            context, articleItem, "", likeType
                                        )
                                    } else {
                                        NewsLikePresenter.intoLogin(context)
                                    }
                                }
                            }

                            override fun onSingleClick(v: View?) {
                                // A single tap toggles play and pause through the page's control
                                // wrapper.
                                viewHolder.getMTikTokView()?.getControlWrapper()?.togglePlay()
                            }
                        })
                        break
                    }
                }
    }

    private fun initVideoView() {
        // The player loops, so a video repeats until the user leaves its page.
        mVideoView = VideoView<AbstractPlayer>(requireContext())
        if (mVideoView != null) {
            mVideoView!!.setLooping(true)
        }
        mVideoView?.setRenderViewFactory(
            TikTokRenderViewFactory.create(object : IVideoSizeChange {
                // Once the video size is known the player gets full width and wrapped height,
                // centred vertically, replacing the zero size startPlay set.
                override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                    if (mVideoView != null) {
                        if (mVideoView!!.layoutParams != null) {
                            val layoutParams =
                                mVideoView!!.layoutParams as FrameLayout.LayoutParams
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.gravity = Gravity.CENTER_VERTICAL
                            if (mVideoView != null) {
                                mVideoView!!.layoutParams = layoutParams
                            }
                        }
                    }
                }
            })
        )
        mVideoView?.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mController = TikTokController(requireContext())
        // Every progress report updates the seek bar and also calls toVideoPause, so playback is
        // stopped again whenever isCanPlayVideo is false.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                Log.e("wywwy", "onTimeProgresstoVideoPause")
                requireView().findViewById<SeekBarX?>(R.id.seekbar)?.setMax(duration)
                requireView().findViewById<SeekBarX?>(R.id.seekbar)?.setProgress(position)
                toVideoPause()
            }
        }
        if (mVideoView != null) {
            mVideoView!!.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    Log.e("wywwy", "" + playState)
                    // Progress updates only run while playing or buffered, so the seek bar stays
                    // still when paused or stopped.
                    if (VideoView.STATE_PLAYING == playState || VideoView.STATE_BUFFERED == playState) {
                        mController.startProgress()
                    } else {
                        mController.stopProgress()
                    }
                    when (playState) {
                        // The thumbnail covers the page when idle and is hidden once playback
                        // starts; the pause icon appears only in the paused state.
                        VideoView.STATE_IDLE -> thumb.setVisibility(View.VISIBLE)
                        VideoView.STATE_PLAYING -> {
                            thumb.setVisibility(View.GONE)
                            requireView().findViewById<ImageView>(R.id.iv_isplay)
                                .setImageResource(0)
                        }

                        VideoView.STATE_PAUSED -> requireView().findViewById<ImageView>(R.id.iv_isplay)
                            .setImageResource(R.drawable.icon_stop)
                    }
                    // Pausing at PREPARED stops a video that is not allowed to play before its
                    // first frame runs.
                    if (playState == VideoView.STATE_PREPARED) {
                        Log.e("wywwy", "onPlayStateChangedtoVideoPause")
                        toVideoPause()
                    }
                }
            })
        }
        if (mVideoView != null) {
            mVideoView!!.setVideoController(mController)
        }
    }

    override fun updateLikesFault(data: Any?) {
        // Every like failure, including the state-false replies sent here by updateLikesSuccess,
        // shows the same toast.
        ToastUtil.show(requireContext(), "点赞失败")
    }

    public override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        // Uses the item at mCurPos, read before the try, so it matches the page whose like button
        // was used.
        val articleItem = mVideoList[mCurPos]
        try {
            //点赞数量
            var likeCount = if ("赞" == requireView().findViewById<TextView?>(R.id.likeCount)
                    ?.getText().toString()
            ) 0L else requireView().findViewById<TextView?>(R.id.likeCount)?.getText()
                .toString().toLong()
            // An unselected image means this reply is for adding a like, e.g. label "12" becomes
            // 13; a selected one means a cancel, e.g. "1" becomes 0 and shows "赞".
            if (requireView().findViewById<ImageView?>(R.id.likeImage)?.isSelected == false) {
                if (data == null || !data.state) {
                    updateLikesFault(null)
                    return
                }
                likeCount += 1
                requireView().findViewById<TextView?>(R.id.likeCount)
                    ?.setText(likeCount.toString())
                ToastUtil.show(requireContext(), R.string.dianzan_true)
                articleItem.isSupport = 1
                LikeRefreshUtils.getLikeStatus(
                    requireContext(),
                    articleItem,
                    newsLikePresenter!!, requireView().findViewById<ImageView?>(R.id.likeImage)
                )
            } else {
                if (data == null || !data.state) {
                    updateLikesFault(null)
                    return
                }
                likeCount -= 1
                if (likeCount <= 0) {
                    requireView().findViewById<TextView?>(R.id.likeCount)
                        ?.setText("赞")
                } else {
                    requireView().findViewById<TextView?>(R.id.likeCount)
                        ?.setText(likeCount.toString())
                }
                ToastUtil.show(requireContext(), R.string.dianzan_fase)
                requireView().findViewById<ImageView?>(R.id.likeImage)?.setSelected(false)
                articleItem.isSupport = 0
            }
            // Stores the new count on the item so setVideoInfo shows it when the user comes back
            // to this page.
            articleItem.supportCount = likeCount
            if (newsLikePresenter != null) newsLikePresenter!!.setIsSupport(articleItem.isSupport)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toVideoPause() {
        // Does nothing while isCanPlayVideo is true; otherwise the player is muted and paused.
        Log.e("wywwy", "toVideoPause-hadChoosed:" + hadChoosed + "-" + javaClass.getSimpleName() + "-isCanPlayVideo:" + isCanPlayVideo)
        if (!isCanPlayVideo) {
            mVideoView?.setMute(true)
            mVideoView?.pause()
            // A second pause runs 500 ms later, but only if the activity is still alive.
            mVideoView?.postDelayed({
                if (null != activity && !requireActivity().isFinishing) {
                    mVideoView?.pause()
                }
            }, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Muting and pausing here keeps audio from playing while the fragment is not in the
        // foreground.
        mVideoView?.setMute(true)
        mVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        toVideoResume()
    }

    fun toVideoResume() {
        if (mVideoView != null) {
            // The player is unmuted every time, undoing the mute from onPause and toVideoPause.
            mVideoView!!.setMute(false)
        }
        if (mVideoView != null && hadChoosed) {
            // In these states resume cannot continue the video, so playback is restarted for the
            // pager's current item; in any other state the player just resumes.
            if (mVideoView != null && (mVideoView!!.currentPlayState == VideoView.STATE_ERROR || mVideoView!!.currentPlayState == VideoView.STATE_IDLE || mVideoView!!.currentPlayState == VideoView.STATE_PREPARING || mVideoView!!.currentPlayState == VideoView.STATE_PLAYBACK_COMPLETED || mVideoView!!.currentPlayState == VideoView.STATE_START_ABORT)) {
                try {
                    if (requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                            .getCurrentItem() != -1
                    ) {
                        // Posted so the restart happens after pending layout, like the first
                        // startPlay in initViewPager.
                        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                            .post(object : Runnable {
                                override fun run() {
                                    startPlay(requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem)
                                }
                            })
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else if (mVideoView != null) {
                mVideoView!!.resume()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment resumes playback and hiding it pauses it, matching onResume and
        // onPause.
        if (!hidden) {
            toVideoResume()
        } else {
            toVideoPause()
        }
    }

    override fun updateLikesNum(value: Int) {
        // Only shows a toast; the count itself is updated in updateLikesSuccess.
        ToastUtil.show(requireContext(), "更新数量")
    }

    override fun onChanged(t: SpiderAttention?) {
        // Follow events for an author update every item by that author, and the button changes
        // only when the current item belongs to them.
        if (t != null) {
            for (spiderDetails in mVideoList) {
                if (spiderDetails.spider_user != null && spiderDetails.spider_user.userId == t.id) {
                    spiderDetails.spider_user.isAttention = t.attention
                    if (articleItem.spider_user?.userId == t.id) {
                        requireView().findViewById<ImageView>(R.id.attention)
                            .setSelected(t.attention == 1)
                    }
                }
            }
        }
    }

    override fun success(data: ArticleListData?) {
        // The refresh spinner is finished for every result, including ones with state false.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
            .finishRefresh()
        // A reply with state false shows its message and leaves the list unchanged.
        if (data != null && !data.state) {
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
            return
        }
        // Page 1 replaces the list, which is how pull-to-refresh discards old items.
        if (pageIndex == 1) mVideoList.clear()
        if (data != null && data.articleList != null) {
            // Items the list already contains, compared with equals, are removed from the incoming
            // page so they are not shown twice.
            val iterator = data.articleList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (mVideoList.contains(item)) {
                    iterator.remove()
                }
            }
            mVideoList.addAll(data.articleList)
            mTiktokAdapter.notifyDataSetChanged()

            //默认选中第一行
            if (pageIndex == 1 && mVideoList.size != 0) {
                //当前页签被选中时开始播放
                if (isChoosed) startPlay(0)
                // The first item becomes current so the overlay shows it right after a first load
                // or refresh.
                articleItem = mVideoList[0]
                setVideoInfo()
            }
            Log.w("XXQA", "添加刷新数据")
        }
    }

    override fun fault(data: Any?) {
        // Undoes the increment made by preloadNextPageData so the same page is asked for next
        // time.
        pageIndex--
    }

    override fun onSuccess(status: Boolean) {
        // The follow state reported by SelfMediaAttentionController is stored on the current
        // item's spider_user.
        if (status) {
            articleItem.spider_user?.isAttention = 1
        } else {
            articleItem.spider_user?.isAttention = 0
        }
        requireView().findViewById<ImageView>(R.id.attention)
            .setSelected(articleItem.spider_user != null && articleItem.spider_user.isAttention == 1)
        // A followed author's button is hidden, and shown again when the author is not followed.
        if (requireView().findViewById<ImageView>(R.id.attention).isSelected) {
            requireView().findViewById<ImageView>(R.id.attention).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView>(R.id.attention).setVisibility(View.VISIBLE)
        }
    }

    override fun onFail(description: String?) {
        // Failures from the follow controller are only logged.
        Log.e(TAG, description.toString())
    }
}
