/*
 * Shows a vertically paged short-video feed and plays one clip at a time in a single shared
 * VideoView, which is moved into whichever page is selected. Items come from one of three paged
 * requests (search by keyword, the collected list when the title is "喜欢", or a user's own list).
 * In banner mode they come instead from one item passed in, and every path ends in success, which
 * merges them into mVideoList and refreshes the adapter. Selecting a page runs startPlay and
 * setVideoInfo, which fills the overlay and asks for the next page near the end of the list. Like,
 * follow and collection results return through the implemented callback interfaces, while
 * lifecycle and choosed/unChosoed calls mute, pause or resume the player.
 */
package com.fenralia.app.pk.activity.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.SeekBarX
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.ArticleListDataWithAdv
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
import com.fenralia.app.pk.fragment.IVideoSizeChange
import com.fenralia.app.pk.inter.DoubleClickListener
import com.fenralia.app.pk.inter.PKOnClickListener
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanmelor.utils.SelfMediaAttentionController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

class TikTok4ActivityFragment : HqyNavFragment(), ILikesNumUpdate, Observer<SpiderAttention?>,
    DataInvokeCallBack<ArticleListData?>, SelfMediaAttentionController.AttentionStatusListener {
    /**
     * Hands out cached play URLs and is paused or resumed around the current index as the pager
     * scrolls; fetched in initViewPager.
     */
    private var mPreloadManager: PreloadManager? = null
    /**
     * Controller attached to mVideoView; it reports playback progress for the seek bar and
     * receives each page's overlay view as a control component.
     */
    private var mController: TikTokController? = null
    /**
     * Index in mVideoList of the page being played. onPageSelected sets it before playback, and
     * startPlay's URL callback sets it after. setVideoInfo and updateLikesSuccess index the list
     * with it, so it must stay below mVideoList.size when they run.
     */
    private var mCurPos = 0
    /**
     * The one player shared by all pages; startPlay detaches it from the old page's container and
     * adds it to the new one rather than creating a player per page.
     */
    private var mVideoView: VideoView<AbstractPlayer?>? = null
    lateinit var mTiktokAdapter: TiktokAdapter
    lateinit var thumb: View
    /**
     * Backing list handed to the adapter. success appends to it, or replaces it when pageIndex is
     * 1, and then calls notifyDataSetChanged; any other change needs the same notify.
     */
    private val mVideoList: MutableList<ArticleItem> = ArrayList()
    /**
     * Items per request; initView also uses it to turn an absolute start index into a page number
     * and an offset.
     */
    private var pageSize = 15
    /**
     * Copied from each response's more flag; once false, preloadNextPageData stops asking for
     * pages.
     */
    private var haveMore = true
    private var newsLikePresenter: NewsLikePresenter? = null
    private var newsDetailDataInvoker: NewsDetailInvoker? = null
    private var selfMediaAttentionController: SelfMediaAttentionController? = null
    private var dataInvoker: NewsListDataInvoker? = null
    private var navigateId: String? = null
    /**
     * 1-based page requested next. Pull-to-refresh resets it to 1, preloadNextPageData raises it
     * and fault lowers it again when a request fails.
     */
    private var pageIndex = 1
    /**
     * Non-zero only while the first page for a start index is pending; success then jumps to
     * position and clears it to 0.
     */
    private var realPageIndex = 0
    /**
     * The item whose details the overlay shows; share, comment, author, follow and like actions
     * all act on it. setVideoInfo replaces it on each page change.
     */
    private var articleItem = ArticleItem()
    private var catalogItem: CatalogItem? = null
    private var catalogID: String? = null
    private var uid: String? = null
    /**
     * Start index given by the caller; initView reduces it to an offset inside its page in list
     * mode, and success clears it after jumping there.
     */
    private var position = 0
    /**
     * Compared with "喜欢" in getPkList to choose the collected-list request.
     */
    private var title: String? = null
    private var tagString: String? = null
    /**
     * When set, the fragment shows only this item: onViewCreated builds a one-item result from it
     * instead of requesting pages.
     */
    private var articleItemBanner: ArticleItem? = null
    /**
     * A non-empty keyword routes getPkList to the search request.
     */
    private var keyword: String? = null
    /**
     * False means banner mode, with refresh disabled and no page requests. Read from the
     * "isLoadListData" argument, defaulting to true.
     */
    private var isLoadListData = true
    /**
     * True until the first choosed call, which starts item 0 instead of resuming.
     */
    private var isFirst = true
    /**
     * Like type code sent with add and cancel like requests from the double-tap handler.
     */
    private var likeType = 5
    /**
     * The accessor pairs below only read or assign the fields; setting a value after initView does
     * not by itself reload or redraw anything.
     */
    fun getMVideoView(): VideoView<AbstractPlayer?>? {
        return mVideoView
    }

    fun setMVideoView(mVideoView: VideoView<AbstractPlayer?>?) {
        this.mVideoView = mVideoView
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun getHaveMore(): Boolean {
        return haveMore
    }

    fun setHaveMore(haveMore: Boolean) {
        this.haveMore = haveMore
    }

    fun getNewsLikePresenter(): NewsLikePresenter? {
        return newsLikePresenter
    }

    fun setNewsLikePresenter(newsLikePresenter: NewsLikePresenter?) {
        this.newsLikePresenter = newsLikePresenter
    }

    fun getNewsDetailDataInvoker(): NewsDetailInvoker? {
        return newsDetailDataInvoker
    }

    fun setNewsDetailDataInvoker(newsDetailDataInvoker: NewsDetailInvoker?) {
        this.newsDetailDataInvoker = newsDetailDataInvoker
    }

    fun getSelfMediaAttentionController(): SelfMediaAttentionController? {
        return selfMediaAttentionController
    }

    fun setSelfMediaAttentionController(selfMediaAttentionController: SelfMediaAttentionController?) {
        this.selfMediaAttentionController = selfMediaAttentionController
    }

    fun getDataInvoker(): NewsListDataInvoker? {
        return dataInvoker
    }

    fun setDataInvoker(dataInvoker: NewsListDataInvoker?) {
        this.dataInvoker = dataInvoker
    }

    fun getNavigateId(): String? {
        return navigateId
    }

    fun setNavigateId(navigateId: String?) {
        this.navigateId = navigateId
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun getMCurPos(): Int {
        return mCurPos
    }

    fun setMCurPos(mCurPos: Int) {
        this.mCurPos = mCurPos
    }

    fun getRealPageIndex(): Int {
        return realPageIndex
    }

    fun setRealPageIndex(realPageIndex: Int) {
        this.realPageIndex = realPageIndex
    }

    fun getArticleItem(): ArticleItem {
        return articleItem
    }

    fun setArticleItem(articleItem: ArticleItem) {
        this.articleItem = articleItem
    }

    override fun getLayoutResID(): Int {
        return R.layout.xxqa_activity_douhuier_3
    }

    fun getCatalogItem(): CatalogItem? {
        return catalogItem
    }

    fun setCatalogItem(catalogItem: CatalogItem?) {
        this.catalogItem = catalogItem
    }

    fun getCatalogID(): String? {
        return catalogID
    }

    fun setCatalogID(catalogID: String?) {
        this.catalogID = catalogID
    }

    fun getUid(): String? {
        return uid
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getTagString(): String? {
        return tagString
    }

    fun setTagString(tagString: String?) {
        this.tagString = tagString
    }

    fun getArticleItemBanner(): ArticleItem? {
        return articleItemBanner
    }

    fun setArticleItemBanner(articleItemBanner: ArticleItem?) {
        this.articleItemBanner = articleItemBanner
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun isLoadListData(): Boolean {
        return isLoadListData
    }

    fun setLoadListData(loadListData: Boolean) {
        isLoadListData = loadListData
    }

    /**
     * Configures the refresh layout for the two modes. In list mode a pull resets pageIndex to 1,
     * so success clears mVideoList before adding the fresh page. In banner mode articleItemBanner
     * must be non-null, and success runs directly; because success uses mTiktokAdapter,
     * initViewPager must already have run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isLoadListData) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableLoadMore(false)
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableRefresh(true)
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                .setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout? ->
                    if (isLoadListData) {
                        pageIndex = 1
                        getPkList()
                    }
                })
        } else {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableLoadMore(false)
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableRefresh(false)
            // Builds a finished response so banner mode shares success with the network paths:
            // state true passes its error check and more false stops preloading.
            val listDataWithAdv = ArticleListDataWithAdv()
            val articleItemBanners = ArrayList<ArticleItem>()
            articleItemBanners.add(articleItemBanner!!)
            listDataWithAdv.state = true
            listDataWithAdv.more = false
            listDataWithAdv.articleList = articleItemBanners
            success(listDataWithAdv)
        }
    }

    /**
     * Reads "id", "catalog" and "isLoadListData" from fresh fragment arguments, or from
     * saveInstanceArguments when none are supplied, so a recreated fragment keeps its catalog and
     * mode. The flag defaults to true when absent.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = if (saveInstanceArguments == null) null else saveInstanceArguments!!
                .getString("id")
            catalogItem = if (saveInstanceArguments == null) null else saveInstanceArguments!!
                .getParcelable<CatalogItem>("catalog")
            if (saveInstanceArguments != null) {
                isLoadListData = saveInstanceArguments!!.getBoolean("isLoadListData", true)
            }
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments!!.getString("id")
            catalogItem = saveInstanceArguments!!.getParcelable<CatalogItem>("catalog")
            isLoadListData = saveInstanceArguments!!.getBoolean("isLoadListData", true)
        }
    }

    /**
     * True while this fragment is chosen; choosed sets it and unChosoed clears it.
     */
    var isChoosed = false
    fun isFirst(): Boolean {
        return isFirst
    }

    fun setFirst(first: Boolean) {
        isFirst = first
    }

    /**
     * The first selection starts item 0; later selections resume the paused player. isFirst is
     * cleared afterward, so only one cold start happens.
     */
    override fun choosed() {
        super.choosed()
        isChoosed = true
        if (isFirst) {
            startPlay(0)
            isFirst = false
        } else {
            if (mVideoView != null) mVideoView!!.resume()
        }
    }

    /**
     * Pauses without releasing, so a later choosed call resumes the same clip.
     */
    override fun unChosoed() {
        super.unChosoed()
        isChoosed = false
        if (mVideoView != null) {
            mVideoView!!.pause()
        }
    }

    /**
     * Order matters here: the like presenter is created first because setVideoInfo uses it, then
     * the player, because the startPlay posted by initViewPager needs mVideoView and mController.
     * Only after that come the click handlers and the first page request.
     */
    override fun initView() {
        navigateId = catalogID
        val shadowLikeDrawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.shadow_like
        )!!
        val shadowLikeSelectedDrawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.shadow_like_selected
        )!!
        val likeMainColor = Color.parseColor("#FF164C")
        val drawable =
            SelectStateDrawable(shadowLikeDrawable, shadowLikeSelectedDrawable, likeMainColor)
        val imgLike = requireView().findViewById<ImageView>(R.id.likeImage)
        imgLike?.setImageDrawable(drawable)
        newsLikePresenter = NewsLikePresenter(activity, this)
        selfMediaAttentionController =
            SelfMediaAttentionController(activity, this)
        initVideoView()
        initViewPager()
        // Share does nothing while the list is empty. The dialog receives the state from
        // getCollectStatus, and its collect callback writes collected and collectionId back so the
        // next dialog opens with the new state.
        requireView().findViewById<View>(R.id.img_share)
            .setOnClickListener { view: View? ->
                if (mVideoList.isEmpty()) return@setOnClickListener
                val shareDialog = ShareDialog(requireContext())
                shareDialog.showLastThree = false
                shareDialog.setItemClickListener(null, articleItem.getId())
                shareDialog.ownerActivity = requireActivity()
                shareDialog.setArticleItem(articleItem)
                shareDialog.setCollected(collected)
                shareDialog.setCollectionId(collectionId)
                shareDialog.setOnCollectListener { status: Boolean, collectionId1: Int ->
                    collected = status
                    collectionId = collectionId1
                }
                shareDialog.show()
            }
        // Comment sheet sized to a third of the screen height, for the current item, with type 5.
        requireView().findViewById<View>(R.id.comment).setOnClickListener { view: View? ->
            val dialogFragment = PKDialogFragment(
                ScreenUtils.getScreenHeight(
                    requireContext()
                ) / 3, articleItem, 5
            )
            dialogFragment.show(childFragmentManager, "")
        }
        // Opens the author's personal center with center=false and the item spider's user id,
        // unlike personCenter, which passes true with the signed-in user's id.
        requireView().findViewById<View>(R.id.userIcon).setOnClickListener { view: View? ->
            val intent = Intent()
            intent.setClass(requireContext(), PersonalCenterActivity::class.java)
            intent.putExtra("avatar", articleItem.getAvatar())
            intent.putExtra("center", false)
            intent.putExtra("uid", articleItem.getSpider().getUserId())
            startActivity(intent)
        }
        // The button's selected state doubles as the follow state: selected sends unfollow,
        // unselected sends follow. Logged-out users are sent to login with request code 119.
        requireView().findViewById<View>(R.id.attention).setOnClickListener { view: View? ->
            if (UserInfo.isLogin(requireContext())) {
                if (requireView().findViewById<View>(R.id.attention).isSelected) {
                    unAttention(UserInfo.getUserInfo(requireContext()))
                } else {
                    attention(UserInfo.getUserInfo(requireContext()))
                }
            } else {
                LoginUtils.invokeLogin(requireContext(), Intent(), 119)
            }
        }
        // Converts the absolute start index into a page and an offset. Example: position 37 with
        // pageSize 15 gives realPageIndex 37/15+1 = 3, pageIndex 3 and position 37%15 = 7, so page
        // 3 is fetched and success jumps to its eighth item.
        if (isLoadListData) {
            realPageIndex = position / pageSize + 1
            pageIndex = realPageIndex
            position = position % pageSize
            getPkList()
        }
        // When the detail is for the shown item, both labels are redrawn: 0 likes shows "赞", and a
        // "0" or empty comment count shows "评论". Otherwise only matching list entries get the new
        // like count, which shows when the user pages to them.
        newsDetailDataInvoker = NewsDetailInvoker(object :
            DataInvokeCallBack<ArticleItemReceiver?> {
            override fun success(articleItem: ArticleItemReceiver?) {
                if (articleItem != null && articleItem.articleItem != null) {
                    if (articleItem.articleItem
                            .id == this@TikTok4ActivityFragment.articleItem.id
                    ) {
                        this@TikTok4ActivityFragment.articleItem.supportCount =
                            articleItem.articleItem.supportCount
                        if (articleItem.articleItem.supportCount <= 0) {
                            val textView = requireView().findViewById<TextView>(R.id.likeCount)
                            textView?.text = "赞"
                        } else {
                            val textView = requireView().findViewById<TextView>(R.id.likeCount)
                            textView?.text = articleItem.articleItem.supportCount.toString()
                        }
                        requireView().findViewById<TextView>(R.id.commentCount)
                            .text =
                            if ("0" == articleItem.articleItem.commentCount_format) "评论" else if (!TextUtils.isEmpty(
                                    articleItem.articleItem.commentCount_format
                                )
                            ) articleItem.articleItem
                                .commentCount_format else "评论"
                    } else {
                        for (item in mVideoList) {
                            if (item.id == articleItem.articleItem.id) {
                                item.supportCount = articleItem.articleItem.supportCount
                            }
                        }
                    }
                }
            }

            override fun fault(obj: Any?) {}
        })
        // progress is reset to -1 when a touch starts and only user moves set it, so a plain tap
        // or a drag ending at 0 seeks nowhere. While dragging, swiping of the SecondNav root's
        // pager is switched off, and it is switched back on at release.
        val seekbar = requireView().findViewById<SeekBarX>(R.id.seekbar)
        seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var progress = -1
            fun getProgress(): Int {
                return progress
            }

            fun setProgress(progress: Int) {
                this.progress = progress
            }

            override fun onProgressChanged(seekBar: SeekBar, p: Int, fromUser: Boolean) {
                if (fromUser) progress = p
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progress = -1
                if (activity != null && !requireActivity().isFinishing) {
                    if (rootFragment is SecondNav) {
                        (rootFragment as SecondNav).viewPager?.setNoScroll(true)
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (activity != null && !requireActivity().isFinishing) {
                    // The seek bar's max and progress come from the controller's duration and
                    // position in initVideoView, so a drag ending at 12000 seeks to 12000 in the
                    // same units.
                    if (progress > 0) {
                        if (mVideoView != null) mVideoView!!.seekTo(progress.toLong())
                    }
                    if (rootFragment is SecondNav) {
                        (rootFragment as SecondNav).viewPager?.setNoScroll(false)
                    }
                }
            }
        })
        // Fills the overlay now only if the list already holds the current index; an empty list
        // with mCurPos 0 skips it because mCurPos equals the size.
        if (mCurPos >= 0 && mCurPos != mVideoList.size) {
            setVideoInfo()
        }
    }

    //list数据请求
    private fun getPkList() {
        // Picks one request by priority: search when keyword is non-empty, the collected list when
        // title is "喜欢", otherwise the user's own list filtered by tagString. All three use the
        // current pageIndex and pageSize and end in success or fault.
        if (!TextUtils.isEmpty(keyword)) {
            getSearchData()
            return
        }
        if ("喜欢" == title) {
            PKApiInvoker().getMyCollectRevelationList(
                context, uid, pageIndex, pageSize,
                object : PKApiInvoker.SecondNavCallback {
                    override fun onSuccess(jsonObject: JSONObject) {
                        // The response can arrive after the view is gone; returning here keeps
                        // requireView from throwing.
                        if (this@TikTok4ActivityFragment.view == null) return
                        val kbean = Gson().fromJson(
                            jsonObject.toString(),
                            PKbean::class.java
                        )
                        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh()
                        val articleListDataWithAdv = ArticleListDataWithAdv()
                        if (kbean.getReturnData() != null && kbean.getReturnData()
                                .getRevelations() != null
                        ) {
                            // Each revelation becomes an ArticleItem. id and favorCount are
                            // asserted non-null, so a record missing either throws out of
                            // onSuccess.
                            val dataList = kbean.getReturnData().getRevelations()
                            for (data in dataList) {
                                val articleItem = ArticleItem()
                                val spider = Spider()
                                articleItem.setId(data.id!!)
                                articleItem.setSupportCount(
                                    data.favorCount!!
                                )
                                articleItem.setTitle(data.title)
                                articleItem.Author = data.nickName
                                articleItem.avatar = data.avatar
                                articleItem.setCommentCount(data.commentCount)
                                articleItem.setCommentCount_format(data.commentCount.toString()) //设置评论数量
                                spider.setUserId(data.uid)
                                articleItem.setSpider_user(spider)
                                // Cover and play URL come from the first format of the first
                                // video; an empty video or formats list gives "", and any
                                // exception here is caught so the item is still added.
                                try {
                                    articleItem.setLogo(
                                        if (data.video?.size == 0) ""
                                        else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.image)
                                    articleItem.palyVideoUrl =
                                        if (data.video?.size == 0) ""
                                        else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.url
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                articleItem.url = data.shareHtml
                                articleListDataWithAdv.articleList.add(articleItem)
                            }
                        }
                        articleListDataWithAdv.state = true
                        // more stays true unless the server's page count equals the requested
                        // page. Example: pages 4 with pageIndex 4 gives false; pages 4 with
                        // pageIndex 2 gives true; a missing returnData also gives true.
                        articleListDataWithAdv.more =
                            kbean.getReturnData() == null || kbean.getReturnData()
                                .getPages() != pageIndex
                        success(articleListDataWithAdv)
                    }

                    // Failure goes through fault, which rolls pageIndex back.
                    override fun onError() {
                        fault(null)
                    }
                })
            return
        }
        // Same conversion as the collected branch, over the user's own list filtered by tagString.
        PKApiInvoker().getMyRevelationList(
            context,
            tagString, uid, pageIndex, pageSize,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(jsonObject: JSONObject) {
                    if (this@TikTok4ActivityFragment.view == null) return
                    val kbean = Gson().fromJson(
                        jsonObject.toString(),
                        PKbean::class.java
                    )
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh()
                    val articleListDataWithAdv = ArticleListDataWithAdv()
                    if (kbean.getReturnData() != null && kbean.getReturnData()
                            .getRevelations() != null
                    ) {
                        val dataList = kbean.getReturnData().getRevelations()
                        for (data in dataList) {
                            val articleItem = ArticleItem()
                            val spider = Spider()
                            articleItem.setId(data.id!!)
                            articleItem.setSupportCount(
                                data.favorCount!!
                            )
                            articleItem.setTitle(data.title)
                            articleItem.Author = data.nickName
                            articleItem.avatar = data.avatar
                            articleItem.setCommentCount(data.commentCount)
                            articleItem.setCommentCount_format(data.commentCount.toString()) //设置评论数量
                            spider.setUserId(data.uid)
                            articleItem.setSpider_user(spider)
                            try {
                                articleItem.setLogo(
                                    if (data.video?.size == 0) ""
                                    else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.image)
                                articleItem.palyVideoUrl =
                                    if (data.video?.size == 0) ""
                                    else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.url
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            articleItem.url = data.shareHtml
                            articleListDataWithAdv.articleList.add(articleItem)
                        }
                    }
                    articleListDataWithAdv.state = true
                    articleListDataWithAdv.more =
                        kbean.getReturnData() == null || kbean.getReturnData()
                            .getPages() != pageIndex
                    success(articleListDataWithAdv)
                }

                override fun onError() {
                    fault(null)
                }
            })
    }

    /**
     * Sends the signed-in user's id, or an empty id when logged out. Work runs on an IO thread and
     * results arrive on the main thread, then are converted the same way as in getPkList.
     */
    private fun getSearchData() {
        var uid = ""
        val userInfo = UserInfo.getUserInfo(
            activity
        )
        if (userInfo.isLogin) {
            uid = userInfo.userid
        }
        DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(
                context
            ).cms
        )
            .searchRevelationList(
                DataInvokeUtil.TenantId,
                pageIndex, pageSize, keyword, uid
            )
            .compose(RxUtils.schedulersTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(jsonObject: JSONObject) {
                    if (this@TikTok4ActivityFragment.view == null) return
                    val kbean = Gson().fromJson(
                        jsonObject.toString(),
                        PKbean::class.java
                    )
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh()
                    val articleListDataWithAdv = ArticleListDataWithAdv()
                    if (kbean.getReturnData() != null && kbean.getReturnData()
                            .getRevelations() != null
                    ) {
                        val dataList = kbean.getReturnData().getRevelations()
                        for (data in dataList) {
                            val articleItem = ArticleItem()
                            val spider = Spider()
                            articleItem.setId(data.id!!)
                            articleItem.setSupportCount(
                                data.favorCount!!
                            )
                            articleItem.setTitle(data.title)
                            articleItem.Author = data.nickName
                            articleItem.avatar = data.avatar
                            articleItem.setCommentCount(data.commentCount)
                            articleItem.setCommentCount_format(data.commentCount.toString()) //设置评论数量
                            spider.setUserId(data.uid)
                            articleItem.setSpider_user(spider)
                            try {
                                articleItem.setLogo(
                                    if (data.video?.size == 0) ""
                                    else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.image)
                                articleItem.palyVideoUrl =
                                    if (data.video?.size == 0) ""
                                    else if (data.video?.get(0)?.formats?.size == 0) "" else data.video?.get(0)?.formats?.get(0)?.url
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            articleItem.url = data.shareHtml
                            articleListDataWithAdv.articleList.add(articleItem)
                        }
                    }
                    articleListDataWithAdv.state = true
                    articleListDataWithAdv.more =
                        kbean.getReturnData() == null || kbean.getReturnData()
                            .getPages() != pageIndex
                    success(articleListDataWithAdv)
                }

                // Any stream error is treated like a failed page.
                override fun onError(e: Throwable) {
                    fault(null)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Four off-screen pages are kept on each side of the current one. startPlay is posted because
     * it looks up the page's child view, which exists only after layout.
     */
    private fun initViewPager() {
        mPreloadManager = PreloadManager.getInstance(requireContext())
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        mTiktokAdapter = TiktokAdapter(requireContext(), mVideoList)
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).adapter =
            mTiktokAdapter
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).post { startPlay(mCurPos) }
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
            .setOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // Page index when the current drag began; used to tell whether the drag goes
                // backward.
                private var mCurItem = 0
                private var mIsReverseScroll = false
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == mCurItem) {
                        return
                    }
                    // Example: dragging from item 5 toward 4 reports position 4, so
                    // mIsReverseScroll becomes true. Dragging forward reports position 5 with an
                    // offset, which equals mCurItem and returns early.
                    mIsReverseScroll = position < mCurItem
                }

                // Re-selecting the playing page is ignored. mCurPos is set before startPlay so
                // setVideoInfo reads the new item at once, and pull-to-refresh is allowed only on
                // the first page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == mCurPos) return
                    mCurPos = position
                    startPlay(position)
                    setVideoInfo()
                    requireView()
                        .findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(position == 0)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Preloading pauses during any drag or settle and resumes once the pager is
                    // idle, around mCurPos and in the last scroll direction.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem =
                            requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) { // 滚动停止
                        mPreloadManager!!.resumePreload(mCurPos, mIsReverseScroll)
                    } else {
                        mPreloadManager!!.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }
            })
    }

    /**
     * Id of the item shown in the overlay, -1 until setVideoInfo shows one.
     */
    private var currentId: Long = -1
    fun getCurrentId(): Long {
        return currentId
    }

    fun setCurrentId(currentId: Long) {
        this.currentId = currentId
    }

    /**
     * Refreshes everything the overlay shows for mVideoList[mCurPos] and starts the network
     * lookups for it. Returns at once when mCurPos is past the end of the list.
     */
    fun setVideoInfo() {
        if (mCurPos >= mVideoList.size) {
            return
        }
        val spider = mVideoList[mCurPos].getSpider_user()
        // The key is "SPIDER_USER_ATTENTION" plus the author's user id. Removing the observer
        // first keeps the fragment registered only once per key when the same author comes round
        // again.
        if (spider != null) {
            LiveEventBus
                .get(
                    "SPIDER_USER_ATTENTION" + spider.getUserId(),
                    SpiderAttention::class.java
                )
                .removeObserver(this)
            LiveEventBus
                .get(
                    "SPIDER_USER_ATTENTION" + spider.getUserId(),
                    SpiderAttention::class.java
                )
                .observe(this, this)
        }
        // Asks for the next page when within two items of the end. Example: with 15 items, index
        // 13 or 14 triggers it, while index 12 does not.
        if (isLoadListData && mCurPos >= mVideoList.size - 2) { // 自动加载下一页数据
            preloadNextPageData()
        }
        // Seek bar and time text stay zeroed until the controller's progress callback reports the
        // new clip.
        requireView().findViewById<SeekBarX>(R.id.seekbar)?.setMax(0)
        requireView().findViewById<SeekBarX>(R.id.seekbar)?.setProgress(0)
        requireView().findViewById<TextView>(R.id.videoDuration)?.text = "00:00/00:00"
        val articleItem = mVideoList[mCurPos]
        requireView().findViewById<TextView>(R.id.titleText)?.text = articleItem.getTitle()
        // Uses the spider's nickname when present, else the item's Author field.
        if (articleItem.getSpider_user() != null && !TextUtils.isEmpty(
                articleItem.getSpider_user().getUserNickName()
            )
        ) {
            requireView().findViewById<TextView>(R.id.text_author)
                .text =
                "@" + articleItem.getSpider_user().getUserNickName()
        } else {
            requireView().findViewById<TextView>(R.id.text_author).text = "@" + articleItem.Author
        }
        this.articleItem = articleItem
        //在这里设置文章
        readStatusInvoker.readStatistics(articleItem.getId().toString(), 1, 5)
        getCollectStatus()
        showSpiderInfo()
        setAttention()
        currentId = articleItem.getId()
        requireView().findViewById<TextView>(R.id.commentCount)
            .text =
            if ("0" == articleItem.getCommentCount_format()) "评论" else if (!TextUtils.isEmpty(
                    articleItem.getCommentCount_format()
                )
            ) articleItem
                .getCommentCount_format() else "评论"

        // initLikes draws the like icon and count from the item, then getLikeStatus asks the
        // server whether the user already liked it; both use type 5.
        NewsLikePresenter.initLikes(
            newsLikePresenter!!.addLikeDataInvoke,
            requireView().findViewById<ImageView>(R.id.likeImage),
            requireView().findViewById<TextView>(R.id.likeCount), articleItem, requireContext(), true,
            5
        )
        LikeRefreshUtils.getLikeStatus(
            requireContext(),
            articleItem.getId(), newsLikePresenter!!, 5, null as StatusListener?,
            requireView().findViewById<ImageView>(R.id.likeImage)
        )
        // Zero or negative counts show "赞"; updateLikesSuccess parses that text back as 0.
        requireView().findViewById<TextView>(R.id.likeCount).setVisibility(View.VISIBLE)
        if (articleItem.getSupportCount() <= 0) {
            val textView = requireView().findViewById<TextView>(R.id.likeCount)
            textView?.text = "赞"
        } else {
            requireView().findViewById<TextView>(R.id.likeCount)?.setText(articleItem.getSupportCount().toString())
        }

        // 添加历史记录
        NewsItemClickUtils.addHistory(context, mVideoList[mCurPos])
    }

    /**
     * Collection state of the current item, filled by getCollectStatus and handed to the share
     * dialog; collectionId stays 0 until a response gives one.
     */
    private var collected = false
    private var collectionId = 0
    /**
     * Only a response with state true and data meta updates the fields. An empty or incomplete
     * reply shows the network toast and leaves the earlier values in place. Failure writes the
     * error to "getCollection.txt" in the cache folder.
     */
    private fun getCollectStatus() {
        DataInvokeUtil.getCollectionState(
            1, articleItem.getId(), UserInfo.getUserInfo(context).userid,
            object : LoadNetworkBack<String?> {
                override fun Suceess(status: String?) {
                    if (!TextUtils.isEmpty(status)) {
                        val collectionStateBean = Gson().fromJson(status, CollectionStateBean::class.java)
                        if (collectionStateBean != null && collectionStateBean.isState() && collectionStateBean.getData() != null && collectionStateBean.getData()
                                .getMeta() != null
                        ) {
                            collected =
                                collectionStateBean.getData().getMeta().getIs_collection() == 1
                            collectionId =
                                collectionStateBean.getData().getMeta().getId()
                            return
                        }
                    }
                    ToastUtil.show(context, "当前网络不可用")
                }

                override fun Failure(obj: Any) {
                    FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt")
                }

                override fun otherData(result: String?) {}
            })
    }

    /**
     * Both callbacks ignore the result, so the statistics call in setVideoInfo has no follow-up.
     */
    var readStatusInvoker =
        ReadStatusInvoker(object : DataInvokeCallBack<com.fenralia.app.model.news.BaseMessageReceiver?> {
            override fun success(data: com.fenralia.app.model.news.BaseMessageReceiver?) {}

            override fun fault(data: Any?) {}
        })

    /**
     * 显示作者
     */
    private fun showSpiderInfo() {
        // Loads the current item's avatar into the author icon, passing the app's default load
        // drawable.
        GlideUtils.loadUrl(
            articleItem.avatar,
            requireView().findViewById<ImageView>(R.id.userIcon) as ImageView, null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
    }

    //设置关注状态
    private fun setAttention() {
        // Logged-out users skip this, and the button keeps whatever state it had. Otherwise member
        // info for the item's author is fetched, and the button is selected unless the reply has
        // data with isAttention 0, so a reply without data also selects it.
        val userInfo = UserInfo.getUserInfo(
            requireContext()
        )
        if (!userInfo.isLogin) return
        DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(
                requireContext()
            ).spider_cms
        )
            .getMemberInfo1(
                articleItem.getSpider().getUserId(),
                DataInvokeUtil.TenantId, userInfo.userid
            )
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ jsonObject ->
                val userInfoPk1 = Gson().fromJson(jsonObject.toString(), UserInfoPk1::class.java)
                requireView().findViewById<View>(R.id.attention).isSelected =
                    !(userInfoPk1 != null && userInfoPk1.getData() != null && userInfoPk1.getData()
                        .getIsAttention() == 0)
            }) { throwable -> Log.w("Appfac", "" + throwable.message) }
    }

    /**
     * Each choice runs its action and then dismisses the dialog.
     */
    var dialog: PKDialog? = null
    fun show() {
        dialog = PKDialog(requireContext(), 1, object : PKOnClickListener {
            override fun shot() {
                action1Click()
                dialog?.dismiss()
            }

            override fun album() {
                action2Click()
                dialog?.dismiss()
            }
        })
        dialog?.show()
    }

    fun action2Click() {
    }

    /**
     * Requests camera and audio permission with request code 10001 when either is missing; if both
     * are granted it does nothing more.
     */
    fun action1Click() {
        val permissions = arrayOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            EasyPermissions.requestPermissions(
                requireActivity(), "请授予权限，否则影响部分使用功能",
                10001,
                *permissions
            )
        }
    }

    /**
     * Opens the signed-in user's own personal center with center=true.
     */
    fun personCenter() {
        val userInfo = UserInfo.getUserInfo(activity)
        val intent = Intent()
        intent.setClass(requireContext(), PersonalCenterActivity::class.java)
        intent.putExtra("avatar", userInfo.avatar)
        intent.putExtra("center", true)
        intent.putExtra("uid", userInfo.userid)
        startActivity(intent)
    }

    /**
     * Any non-empty reply counts as success. The button is selected and every list item by the
     * same author gets isAttention 1, so paging to another of their clips keeps the state.
     */
    private fun attention(userInfo: UserInfo) {
        val uid = userInfo.getUserid().toLong()
        DataInvokeUtil.postGuanzhu(
            uid, articleItem.getSpider_user().getUserId(),
            object : LoadNetworkBack<String?> {
                override fun Suceess(status: String?) {
                    if (!TextUtils.isEmpty(status)) {
                        ToastUtil.show(requireContext(), "关注成功")
                        requireView().findViewById<ImageView>(R.id.attention).isSelected = true
                        for (item in mVideoList) {
                            if (item.getSpider_user() != null && articleItem.getSpider_user()
                                    .getUserId() == item.getSpider_user().getUserId()
                            ) {
                                item.getSpider_user().isAttention = 1
                            }
                        }
                    }
                }

                override fun Failure(obj: Any) {}

                override fun otherData(result: String?) {}
            })
    }

    /**
     * Unlike attention, the reply is parsed, and only a state-true result clears the button and
     * sets isAttention 0 on every item by that author.
     */
    private fun unAttention(userInfo: UserInfo) {
        val uid = userInfo.getUserid().toLong()
        DataInvokeUtil.postCancelGuanzhu(
            uid, articleItem.getSpider_user().getUserId(),
            object : LoadNetworkBack<String?> {
                override fun Suceess(status: String?) {
                    if (!TextUtils.isEmpty(status)) {
                        val cancelGuanZhuBean = Gson().fromJson(status, CancelGuanZhuBean::class.java)
                        if (cancelGuanZhuBean != null && cancelGuanZhuBean.isState()) {
                            ToastUtil.show(requireContext(), "取消关注")
                            requireView().findViewById<ImageView>(R.id.attention).isSelected =
                                false
                            for (item in mVideoList) {
                                if (item.getSpider_user() != null && articleItem.getSpider_user()
                                        .getUserId() == item.getSpider_user().getUserId()
                                ) {
                                    item.getSpider_user().isAttention = 0
                                }
                            }
                        }
                    }
                }

                override fun Failure(obj: Any) {}

                override fun otherData(result: String?) {}
            })
    }

    /**
     * pageIndex is raised before the request so fault can lower it again. Example: with page 2
     * loaded, preload asks for 3; on failure fault returns pageIndex to 2, and the next approach
     * to the end tries 3 again.
     */
    private fun preloadNextPageData() {
        if (!haveMore) {
            return
        }
        com.tencent.mm.opensdk.utils.Log.w("XXQA", "预加载下一页数据")
        pageIndex++
        getPkList()
    }

    /**
     * Detaches the shared player from its old page; only a FrameLayout parent is handled.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }
        val parent = v.parent

        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    /**
     * Only attached pager children are searched, matched by their ViewHolder tag's mPosition. If
     * none matches, nothing happens, which is why callers post this after layout. The old clip is
     * released before the new URL is resolved.
     */
    private fun startPlay(position: Int) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        val childCount = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        for (i in 0 until childCount) {
            val itemView = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            val viewHolder = itemView.getTag() as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                mVideoView?.release()
                removeViewFormParent(mVideoView)
                val video = mVideoList[position]
                // optVideoInfo gives the final URL, and the preload manager maps it to its play
                // URL before the player receives it.
                TikTokUtils.optVideoInfo(requireContext(), video, object : UrlCallBack {
                    override fun onFinalUrl(url: String) {
                        thumb = viewHolder.mThumb as View
                        val playUrl = mPreloadManager!!.getPlayUrl(url)
                        L.i("startPlay: position: $position  url: $playUrl")
                        mVideoView?.setUrl(playUrl)
                        // The page's overlay view becomes a control component of mController, so
                        // it follows this player's state.
                        mController!!.addControlComponent(
                            viewHolder.mTikTokView as IControlComponent,
                            true
                        )
                        // Added at index 1 of the page's container with zero size. onVideoSize in
                        // initVideoView later resizes it to full width and wrap height once the
                        // video size is known.
                        viewHolder.mPlayerContainer.addView(mVideoView as View, 1)
                        val layoutParams1 = mVideoView?.layoutParams
                        if (layoutParams1 != null) {
                            val layoutParams = layoutParams1 as FrameLayout.LayoutParams
                            layoutParams1.height = 0
                            layoutParams1.width = 0
                            layoutParams.gravity = Gravity.CENTER_VERTICAL
                            mVideoView?.layoutParams = layoutParams1
                        }
                        mVideoView?.start()
                        // onPageSelected sets mCurPos up front. For other callers mCurPos changes
                        // only once a URL is resolved.
                        mCurPos = position
                    }
                })
                // The gesture listener is set on the page whatever the timing of the URL callback.
                if (viewHolder.mTikTokView == null) return
                // Double tap toggles the like and single tap toggles play and pause. Likes are
                // ignored until the previous like request has a result. Logged-out users may like
                // with an empty user id only when touristSupport is 1; otherwise they are sent to
                // login.
                viewHolder.mTikTokView.setOnClickListener(object : DoubleClickListener() {
                    override fun onDoubleClick(view: View) {
                        val userInfo = UserInfo.getUserInfo(context)
                        if (newsLikePresenter != null && newsLikePresenter!!.addLikeDataInvoke != null) {
                            if (!newsLikePresenter!!.addLikeDataInvoke.isHaveResult) return
                            if (userInfo.isLogin) { //已登录
                                if (requireView().findViewById<ImageView>(R.id.likeImage).isSelected) { //已点赞去取消点赞
                                    newsLikePresenter!!.addLikeDataInvoke.cancelNewsLike(
                                        articleItem.getId(),
                                        userInfo.getUserid(),
                                        likeType
                                    )
                                } else { //未点赞去点赞

                                    newsLikePresenter!!.addLikeDataInvoke.addNewsLike(
                                        context, articleItem,
                                        userInfo.getUserid(),
                                        likeType
                                    )
                                }
                            } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).touristSupport == 1) {
                                //未登录去点赞
                                newsLikePresenter!!.addLikeDataInvoke.addNewsLike(
                                    context,
                                    articleItem, "", likeType
                                )
                            } else {
                                NewsLikePresenter.intoLogin(context)
                            }
                        }
                    }

                    override fun onSingleClick(v: View) {
                        if (viewHolder.mTikTokView != null && viewHolder.mTikTokView
                                .controlWrapper != null
                        ) {
                            viewHolder.mTikTokView.controlWrapper.togglePlay()
                        }
                    }
                })
                // Stops after the first matching child.
                break
            }
        }
    }

    //初始化视频播放器
    private fun initVideoView() {
        // Builds the single looping player once. Each onVideoSize report resizes it to full width
        // and wrap height, centred vertically, and scaling is center-crop.
        mVideoView = VideoView<AbstractPlayer?>(requireContext())
        mVideoView!!.setLooping(true)
        mVideoView!!.setRenderViewFactory(TikTokRenderViewFactory.create(object : IVideoSizeChange {
            override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                if (mVideoView != null) {
                    val layoutParams1 = mVideoView!!.layoutParams
                    if (layoutParams1 != null) {
                        val layoutParams = layoutParams1 as FrameLayout.LayoutParams
                        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.gravity = Gravity.CENTER_VERTICAL
                        mVideoView!!.layoutParams = layoutParams1
                    }
                }
            }
        }))
        mVideoView!!.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mController = TikTokController(requireContext())
        // Each progress tick copies duration and position into the seek bar, so its max and
        // progress share the controller's units, then calls toVideoPause.
        mController!!.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                if (requireView().findViewById<SeekBarX>(R.id.seekbar) != null) {
                    requireView().findViewById<SeekBarX>(R.id.seekbar).setMax(duration)
                    requireView().findViewById<SeekBarX>(R.id.seekbar).setProgress(position)
                }
                toVideoPause()
            }
        }
        mVideoView!!.addOnStateChangeListener(object :
            VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            // Progress ticks run only while playing or buffered. IDLE shows the current page's
            // cover (thumb, set in startPlay's callback), PLAYING hides it and clears the pause
            // icon, PAUSED shows the stop icon, and PREPARED calls toVideoPause.
            override fun onPlayStateChanged(playState: Int) {
                com.tencent.mm.opensdk.utils.Log.e("wywwy", "" + playState)
                if (VideoView.STATE_PLAYING == playState || VideoView.STATE_BUFFERED == playState) {
                    mController!!.startProgress()
                } else {
                    mController!!.stopProgress()
                }
                when (playState) {
                    VideoView.STATE_IDLE -> thumb.visibility = View.VISIBLE
                    VideoView.STATE_PLAYING -> {
                        thumb.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_isplay).setImageResource(0)
                    }

                    VideoView.STATE_PAUSED -> requireView().findViewById<ImageView>(R.id.iv_isplay)
                        .setImageResource(R.drawable.icon_stop)
                }
                if (playState == VideoView.STATE_PREPARED) {
                    toVideoPause()
                }
            }
        })
        mVideoView!!.setVideoController(mController)
    }

    /**
     * Shown for any failed like or unlike, including a false state seen in updateLikesSuccess.
     */
    override fun updateLikesFault(obj: Any?) {
        ToastUtil.show(requireContext(), "点赞失败")
    }

    /**
     * Works from the label, not the item, and "赞" parses as 0. An unselected icon with a true
     * result adds one; a selected icon subtracts one, and 0 or less shows "赞". Example: label
     * "12", icon selected, success gives 11 and isSupport 0. The count and flag are then stored on
     * the item and presenter. Parse errors are caught and printed.
     */
    override fun updateLikesSuccess(addLikeDataReciver: AddLikeDataInvoke.AddLikeDataReciver?) {
        val lastItem = mVideoList[mCurPos]
        try {
            val likeCountText = requireView().findViewById<TextView>(R.id.likeCount)?.text.toString()
            var likeCount = if (likeCountText == "赞") 0L else likeCountText.toLong()
            val likeImage = requireView().findViewById<ImageView>(R.id.likeImage)
            // A missing icon falls into the unlike branch along with a selected one.
            if (!(likeImage == null || likeImage.isSelected)) {
                if (addLikeDataReciver != null && addLikeDataReciver.state) {
                    likeCount = likeCount + 1
                    requireView().findViewById<TextView>(R.id.likeCount)?.text = likeCount.toString()
                    ToastUtil.show(requireContext(), R.string.dianzan_true)
                    lastItem.setIsSupport(1)
                    // In this branch getLikeStatus sets the icon; the unlike branch clears the
                    // selection directly.
                    LikeRefreshUtils.getLikeStatus(
                        requireContext(),
                        lastItem, newsLikePresenter!!, likeImage
                    )
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (addLikeDataReciver != null && addLikeDataReciver.state) {
                    likeCount = likeCount - 1
                    if (likeCount <= 0) {
                        val textView = requireView().findViewById<TextView>(R.id.likeCount)
                        textView?.text = "赞"
                    } else {
                        val textView = requireView().findViewById<TextView>(R.id.likeCount)
                        textView?.text = likeCount.toString()
                    }
                    ToastUtil.show(requireContext(), R.string.dianzan_fase)
                    requireView().findViewById<View>(R.id.likeImage)?.isSelected = false
                    lastItem.setIsSupport(0)
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            lastItem.setSupportCount(likeCount)
            newsLikePresenter?.setIsSupport(lastItem.getIsSupport())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when isCanPlayVideo is false. It mutes and pauses, then pauses again 500 ms later
     * unless the activity is gone, so playback that restarts within that window also stops.
     */
    fun toVideoPause() {
        if (!isCanPlayVideo) {
            if (mVideoView != null) {
                mVideoView!!.setMute(true)
                mVideoView!!.pause()
                mVideoView!!.postDelayed({
                    if (activity == null || requireActivity().isFinishing) return@postDelayed
                    if (mVideoView != null) mVideoView!!.pause()
                }, 500)
            }
        }
    }

    /**
     * Mutes as well as pauses; toVideoResume, called from onResume, unmutes.
     */
    override fun onPause() {
        super.onPause()
        if (mVideoView != null) {
            mVideoView!!.setMute(true)
            mVideoView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        toVideoResume()
    }

    /**
     * Unmutes whenever a player exists. With hadChoosed set, a resumable state resumes in place.
     * An error, idle, preparing, completed or aborted state instead restarts the current pager
     * item through a posted startPlay. Exceptions are caught and printed.
     */
    fun toVideoResume() {
        if (mVideoView != null) {
            mVideoView!!.setMute(false)
        }
        if (mVideoView != null && hadChoosed) {
            val playState = mVideoView!!.currentPlayState
            if (playState != VideoView.STATE_ERROR && playState != VideoView.STATE_IDLE && playState != VideoView.STATE_PREPARING && playState != VideoView.STATE_PLAYBACK_COMPLETED && playState != VideoView.STATE_START_ABORT) {
                mVideoView!!.resume()
                return
            }
            try {
                if (requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                        .currentItem != -1
                ) requireView().findViewById<VerticalViewPager>(
                    R.id.mViewPager
                ).post {
                    startPlay(
                        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Showing resumes and hiding pauses through the same helpers the lifecycle methods use.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            toVideoResume()
        } else {
            toVideoPause()
        }
    }

    /**
     * Only shows a toast; no count changes.
     */
    override fun updateLikesNum(num: Int) {
        ToastUtil.show(requireContext(), "更新数量")
    }

    /**
     * Applies to every item by that author. The button takes the state only when that author is
     * the one on screen.
     */
    override fun onChanged(spiderAttention: SpiderAttention?) {
        // Events arrive only for authors whose key setVideoInfo subscribed to; a null event is
        // ignored.
        if (spiderAttention != null) {
            for (item in mVideoList) {
                if (item.getSpider_user() != null && item.getSpider_user()
                        .getUserId() == spiderAttention.id
                ) {
                    item.getSpider_user().isAttention = spiderAttention.attention
                    val userIcon = requireView().findViewById<View>(R.id.attention)

                    if (articleItem.getSpider_user()?.getUserId() == spiderAttention.id) {
                        userIcon?.setSelected(spiderAttention.attention == 1)
                    }
                }
            }
        }
    }

    /**
     * A result with state false shows its message and changes nothing, and page 1 replaces the
     * list. Items already present are dropped from the incoming page before appending, and a null
     * list updates only haveMore. A pending start position is then applied once.
     */
    override fun success(articleListData: ArticleListData?) {
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (articleListData != null && !articleListData.state) {
            val message = articleListData.message
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            return
        }
        if (pageIndex == 1) {
            mVideoList.clear()
        }
        haveMore = articleListData?.more ?: false
        if (!haveMore) {
            com.tencent.mm.opensdk.utils.Log.w("XXQA", "没有更多数据了")
        }
        val articleList = articleListData?.articleList ?: return
        val iterator: MutableIterator<ArticleItem> = articleList.iterator()
        while (iterator.hasNext()) {
            val articleItem = iterator.next()
            // contains uses ArticleItem's equals, so what counts as a duplicate depends on that
            // class.
            if (mVideoList.contains(articleItem)) {
                iterator.remove() // 使用迭代器的remove()方法删除元素
            }
        }
        mVideoList.addAll(articleList)
        mTiktokAdapter.notifyDataSetChanged()
        // Banner mode uses position as given, since initView reduces it only in list mode.
        // Clearing position and realPageIndex keeps later pages from jumping again.
        if (articleItemBanner != null) {
            mCurPos = position
            requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
            articleItem = mVideoList[mCurPos]
            setVideoInfo()
            position = 0
            realPageIndex = 0
            return
        }
        // On the first page for a start offset, the pager jumps to position, playback starts after
        // 500 ms so the page has been laid out, and the pending jump is cleared. Example: start 37
        // loads page 3 and jumps to index 7.
        if (realPageIndex != 0 && mVideoList.size != 0) {
            mCurPos = position
            requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos

            requireView().findViewById<VerticalViewPager>(R.id.mViewPager).postDelayed({ startPlay(mCurPos) }, 500)
            articleItem = mVideoList[mCurPos]
            setVideoInfo()
            position = 0
            realPageIndex = 0
        }
        com.tencent.mm.opensdk.utils.Log.w("XXQA", "添加刷新数据")
    }

    /**
     * Lowers the page counter so the failed page is requested again; page 1 is never lowered.
     */
    override fun fault(obj: Any?) {
        if (pageIndex > 1) pageIndex--
    }

    //关注某个自媒体的回调
    override fun onSuccess(isAttention: Boolean) {
        // Stores the controller's result on the current item's spider, then selects the button and
        // hides it while following; when not following it is shown.
        if (isAttention) {
            articleItem.getSpider_user()?.isAttention = 1
        } else {
            articleItem.getSpider_user()?.isAttention = 0
        }
        val statusImage = requireView().findViewById<View>(R.id.attention)

        statusImage?.setSelected(articleItem.getSpider_user() != null && articleItem.getSpider_user()
            .isAttention == 1)
        if (requireView().findViewById<View>(R.id.attention).isSelected) {
            requireView().findViewById<View>(R.id.attention).visibility =
                View.GONE
        } else {
            requireView().findViewById<View>(R.id.attention).visibility =
                View.VISIBLE
        }
    }

    /**
     * Failures are only logged.
     */
    override fun onFail(s: String?) {
        com.tencent.mm.opensdk.utils.Log.e(TAG, s.toString())
    }
}
