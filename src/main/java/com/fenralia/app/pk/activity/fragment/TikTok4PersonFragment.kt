/*
 * Shows a full-screen vertical video pager whose list is built from a single detail response.
 * getPkList fetches the detail for uid, turns its meta into one ArticleItem and passes it to
 * success, which fills mVideoList (shared with TiktokAdapter) and starts playback at item 0. One
 * VideoView is moved between pager pages by startPlay, and setVideoInfo redraws the overlay for
 * mCurPos: title, author, like, comment, collect and attention state. Like and follow results come
 * back through NewsLikePresenter, SelfMediaAttentionController and LiveEventBus callbacks. Tab
 * selection, lifecycle and hidden changes pause or resume the player, and toVideoPause keeps it
 * muted and paused while isCanPlayVideo is false.
 */
package com.fenralia.app.pk.activity.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.ShareDialog
import com.fenralia.app.pk.activity.PersonalCenterActivity
import com.fenralia.app.pk.bean.PKDetail
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.dialog.PKDialog
import com.fenralia.app.pk.dialog.PKDialogFragment
import com.fenralia.app.pk.fragment.IVideoSizeChange
import com.fenralia.app.pk.inter.DoubleClickListener
import com.fenralia.app.pk.inter.PKOnClickListener
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.lanmelor.utils.SelfMediaAttentionController

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import pub.devrel.easypermissions.EasyPermissions

import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * Implements ILikesNumUpdate so NewsLikePresenter can report like results, and
 * Observer<SpiderAttention> for author attention events from LiveEventBus.
 * DataInvokeCallBack<ArticleListData> lets getPkList hand its built list to success.
 * AttentionStatusListener receives results from SelfMediaAttentionController.
 */
class TikTok4PersonFragment : HqyNavFragment(), ILikesNumUpdate,
    Observer<SpiderAttention>, DataInvokeCallBack<ArticleListData>,
    SelfMediaAttentionController.AttentionStatusListener {
    /**
     * Created in initView with a callback that copies supportCount from a fetched item. For the
     * item in articleItem it also updates the like and comment labels; any other matching item in
     * mVideoList gets only its count.
     */
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    /**
     * The same list instance is given to TiktokAdapter in initViewPager, so any change to it must
     * be followed by notifyDataSetChanged. mCurPos and each ViewHolder.mPosition index into it.
     */
    private val mVideoList: MutableList<ArticleItem> = ArrayList()
    /**
     * Assigned in startPlay's URL callback to the thumbnail of the page being played. The state
     * listener in initVideoView reads it, so a startPlay callback must have run before the player
     * reports a state.
     */
    lateinit var thumb: View
    private lateinit var mController: TikTokController
    private lateinit var mPreloadManager: PreloadManager
    val pageSize = 15
    /**
     * Set from data.more in success, and preloadNextPageData stops once it is false. getPkList
     * always sends more = false, so it becomes false after the first successful load.
     */
    var haveMore: Boolean = true
    /**
     * A value of 1 makes success replace the list and restart at item 0, and larger values append.
     * Pull-to-refresh resets it to 1, preloadNextPageData increments it and fault decrements it.
     */
    var pageIndex = 1
    /**
     * The item the overlay currently describes. setVideoInfo and success replace it, and the
     * share, comment, profile, follow and double-tap like actions all act on it.
     */
    var articleItem = ArticleItem()
    var selfMediaAttentionController: SelfMediaAttentionController? = null
    lateinit var mTiktokAdapter: TiktokAdapter
    /**
     * Index of the item now playing. It is written only inside startPlay's URL callback after
     * start(), and onPageSelected compares against it to skip a page that is already playing.
     */
    var mCurPos = 0
    /**
     * The single player instance. initVideoView creates it, and startPlay releases it, detaches it
     * from the old page and adds it to the selected page's container.
     */
    var mVideoView: VideoView<AbstractPlayer>? = null
    /**
     * Key passed to getTipOffDetail in getPkList.
     */
    var uid: String? = ""
    /**
     * Kept in a field so the dialog's own option callbacks can dismiss it.
     */
    var dialog: PKDialog? = null
    /**
     * Collect state of articleItem. getCollectStatus fills it, a failed query resets it to false,
     * and the share dialog's collect listener overwrites it.
     */
    private var collected = false
    /**
     * Collection record id paired with collected; it is reset to 0 on a failed query and handed to
     * the next ShareDialog.
     */
    private var collectionId = 0
    /**
     * The first choosed() call starts item 0; later calls only resume the existing player.
     */
    var isFirst = true
    var isChoosed = false
    /**
     * Id of the last item shown by setVideoInfo, or -1 until one has been shown.
     */
    var currentId: Long = -1

    /**
     * setVideoInfo uses it to report a read for each item that becomes current. Both result
     * callbacks are empty, so the outcome has no effect here.
     */
    var readStatusInvoker = ReadStatusInvoker(
        object : DataInvokeCallBack<BaseMessageReceiver?> {
            override fun success(data: BaseMessageReceiver?) {}
            override fun fault(data: Any) {
            }
        })

    /**
     * 初始化like工具
     */
    var newsLikePresenter: NewsLikePresenter? = null
    /**
     * Type value passed to addNewsLike and cancelNewsLike from the double-tap handler. The other
     * like calls pass the literal 5 directly.
     */
    private var likeType: Int = 5
    var catalogItem: CatalogItem? = null
    /**
     * Copied from catalogID in initView.
     */
    var navigateId: String? = null
    var catalogID: String? = null
    var dataInvoker: NewsListDataInvoker? = null
    /**
     * Layout resource the base fragment inflates; every R.id lookup below is resolved inside it.
     */
    override fun getLayoutResID(): Int {
        return R.layout.xxqa_activity_douhuier_3
    }

    /**
     * Enables pull-to-refresh only, with no load-more. A refresh sets pageIndex back to 1 so
     * success clears the list and restarts playback at item 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            pageIndex = 1
            getPkList()
        }
    }

    /**
     * When fragmentArguments is present it becomes saveInstanceArguments, and "id" and "catalog"
     * are read from it. When it is null, the previously saved bundle is used instead, and nothing
     * is read if that is null too.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem = saveInstanceArguments?.getParcelable("catalog")
        } else {
            if (saveInstanceArguments != null) {
                catalogID = saveInstanceArguments!!.getString("id")
                catalogItem = saveInstanceArguments!!.getParcelable("catalog")
            }
        }
    }

    /**
     * Runs when this page becomes the selected tab. The first selection calls startPlay(0), which
     * plays only if a pager child for position 0 is already attached. Later selections resume the
     * existing player.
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
     * Pauses on deselection without muting; mute is applied only by onPause and toVideoPause.
     */
    override fun unChosoed() {
        super.unChosoed()
        isChoosed = false
        if (mVideoView != null) mVideoView!!.pause()
    }

    /**
     * initVideoView must run before initViewPager and getPkList. It creates mController and
     * mVideoView, and initViewPager creates mPreloadManager and the adapter, and startPlay needs
     * all of them once success is reached.
     */
    override fun initView() {
        this.navigateId = catalogID
        val disableDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like)!!
        val enableDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like_selected)!!
        val enableColor = Color.parseColor("#FF164C")
        var drawable: Drawable = SelectStateDrawable(disableDrawable, enableDrawable, enableColor)
        // The double-tap and like-result handlers treat likeImage.isSelected as the liked state.
        val likeImage = requireView().findViewById<ImageView>(R.id.likeImage)
       if (likeImage!=null) likeImage.setImageDrawable(drawable)

        //点赞对象创建
        newsLikePresenter = NewsLikePresenter(activity, this)
        selfMediaAttentionController = SelfMediaAttentionController(
            activity, this
        )
        initVideoView()
        initViewPager()
        // Taps are ignored while the list is empty. The dialog receives the current articleItem
        // and the cached collect state, and its collect listener writes the new state back so the
        // next dialog opens with it.
        requireView().findViewById<ImageView>(R.id.img_share).setOnClickListener {
            if (mVideoList.isEmpty()) return@setOnClickListener
            val dialog = ShareDialog(requireContext())
            dialog.showLastThree = false
            dialog.setItemClickListener(
                null,
                articleItem.id
            )
            dialog.setOwnerActivity(requireActivity())
            dialog.setArticleItem(articleItem)
            dialog.setCollected(collected)
            dialog.setCollectionId(collectionId)
            dialog.setOnCollectListener { isCollected: Boolean, id: Int ->
                collected = isCollected
                collectionId = id
            }
            dialog.show()
        }
        // The comment panel height is a third of the screen height; for example, a 2400 px screen
        // gives an 800 px panel.
        requireView().findViewById<ImageView>(R.id.comment).setOnClickListener {
            val shareDialog =
                PKDialogFragment(
                    ScreenUtils.getScreenHeight(requireContext()) / 3,
                    articleItem,
                    5
                )
            shareDialog.show(childFragmentManager, "")
        }
        // Opens the author's profile with center = false, while personCenter opens the logged-in
        // user's own profile with center = true.
        requireView().findViewById<CircleImageView>(R.id.userIcon).setOnClickListener {
            val intent = Intent()
            intent.setClass(requireContext(), PersonalCenterActivity::class.java)
            intent.putExtra("avatar", articleItem.avatar)
            intent.putExtra("center", false)
            intent.putExtra("uid", articleItem.spider.userId)
            startActivity(intent)
        }
        // A selected button means the author is already followed, so a tap unfollows; otherwise it
        // follows. A logged-out user is sent to login with request code 119 instead.
        requireView().findViewById<ImageView>(R.id.attention).setOnClickListener {
            if (UserInfo.isLogin(
                    requireContext()
                )
            ) {
                if (requireView().findViewById<ImageView>(R.id.attention).isSelected) {
                    val user = UserInfo.getUserInfo(requireContext())
                    unAttention(user)
                } else {
                    val user = UserInfo.getUserInfo(requireContext())
                    attention(user)
                }
            } else {
                LoginUtils.invokeLogin(
                    requireContext(),
                    Intent(),
                    119
                )
            }
        }
        // First load, placed after the player, controller and adapter exist so that success can
        // start playback.
        getPkList()

        // A supportCount of 0 or less shows the text label instead of a number; for example, 0
        // shows the label and 12 shows "12".
        val back = object : DataInvokeCallBack<ArticleItemReceiver?> {
            override fun success(data: ArticleItemReceiver?) {
                if (data != null) {
                    val item = data.articleItem
                    if (item != null) {
                        if (item.id == articleItem.id) {
                            articleItem.supportCount = item.supportCount
                            if (item.supportCount <= 0) {
                                val likeCount = requireView().findViewById<TextView>(R.id.likeCount)
                                if (likeCount!=null) likeCount.text = "赞"
                            } else {
                                val likeCount = requireView().findViewById<TextView>(R.id.likeCount)
                                if (likeCount!=null) likeCount.text = item.supportCount.toString()
                            }


                            // A comment count of "0" or an empty string falls back to the text
                            // label, while any other value such as "34" is shown as it is.
                            requireView().findViewById<TextView>(R.id.commentCount)
                                .setText(
                                    if ("0" == item.commentCount_format) "评论"
                                    else if (!TextUtils.isEmpty(item.commentCount_format)) item.commentCount_format
                                    else "评论"
                                )
                        } else {
                            // Non-current items get only their stored count, so setVideoInfo shows
                            // the new number when the pager later lands on them.
                            for (videoItem in mVideoList) {
                                if (videoItem.id == item.id) {
                                    videoItem.supportCount = item.supportCount
                                }
                            }
                        }
                    }
                }
            }

            override fun fault(data: Any?) {
            }
        }
        newsDetailDataInvoker = NewsDetailInvoker(back)

        //seekbar
        val seekBar = requireView().findViewById<SeekBarX>(R.id.seekbar)
        // The seek position is recorded only from user drags, and it is reset to -1 when a touch
        // starts. A touch with no movement, or a drag to 0, therefore never seeks because of the >
        // 0 check. While dragging, the parent SecondNav pager is locked so the gesture does not
        // switch tabs.
        if (seekBar!=null) seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

             var progress :Int= -1

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                if (fromUser) this.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                progress = -1
                val parentFragment = parentFragment
                if (parentFragment is SecondNav) {
                    val sc = parentFragment.viewPager
                    if (sc!=null) sc.setNoScroll(true)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (this.progress > 0) {
                    if (mVideoView != null) {
                        // The seek bar max is set to the duration reported by onTimeProgress, so
                        // the progress is already in the unit seekTo receives.
                        mVideoView!!.seekTo(this.progress.toLong())
                    }
                }
                val parentFragment = parentFragment
                if (parentFragment is SecondNav) {
                    val sc = parentFragment.viewPager
                    if (sc!=null) sc.setNoScroll(false)
                }
            }
        })
        // With the list still empty and mCurPos at 0, the check 0 != 0 fails and the overlay is
        // left alone. setVideoInfo would also return early, since it needs mCurPos < size.
        if (mCurPos >= 0 && mCurPos != mVideoList.size) {
            setVideoInfo()
        }
    }

    /**
     * Queries collect state with type 1 for articleItem and the current user. It sets collected
     * only when is_collection is 1 and stores the record id. A blank or incomplete response shows
     * a network toast and keeps the previous values. A failure resets both values and writes the
     * error into the cache file getCollection.txt.
     */
    private fun getCollectStatus() {
        DataInvokeUtil.getCollectionState(
            1,
            articleItem.id,
            UserInfo.getUserInfo(context).userid,
            object : LoadNetworkBack<String?> {
                public override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val bean =
                            Gson().fromJson(result, CollectionStateBean::class.java)
                        if (bean != null && bean.isState && bean.getData() != null && bean.getData().meta != null) {
                            collected = bean.getData().meta.getIs_collection() == 1
                            collectionId = bean.getData().meta.id
                            return
                        }
                    }
                    ToastUtil.show(
                        context,
                        "当前网络不可用"
                    )
                }

                public override fun Failure(obj: Any) {
                    collected = false
                    collectionId = 0
                    FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt")
                }

                override fun otherData(result: String) {
                }
            })
    }

    /**
     * Loads the author avatar from articleItem into the profile icon, using the default image
     * drawable as the placeholder.
     */
    private fun showSpiderInfo() {
        GlideUtils.loadUrl(
            articleItem.avatar,
            requireView().findViewById<ImageView>(R.id.userIcon),
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
    }

    /**
     * Skipped when the user is not logged in. Otherwise it fetches member info for the author and
     * marks the follow button selected unless data is present with isAttention 0. For example,
     * isAttention 0 gives an unselected button, and a response with null data gives a selected
     * one.
     */
    private fun setAttention() {
        val user = UserInfo.getUserInfo(requireContext())
        if (!user.isLogin) return

        val api = DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(
                requireContext()
            ).spider_cms
        )
        val id = articleItem.spider
            .userId
        api.getMemberInfo1(id, DataInvokeUtil.TenantId, user.userid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { json ->
                    val pk = Gson().fromJson(
                        json.toString(),
                        UserInfoPk1::class.java
                    )
                    requireView().findViewById<ImageView>(R.id.attention)
                        .isSelected = !(pk?.data != null && pk.data
                            .isAttention == 0)
                }
            ) { e -> Log.w("Appfac", "" + e.message) }
    }

    /**
     * The refresh indicator is finished on both success and error. The list is built only when
     * state is true and data and meta are present; any other response changes nothing else.
     */
    fun getPkList() {
        DataInvokeUtil.getLanmeLorApi().getTipOffDetail(uid).compose(RxUtils.schedulersTransformer())
            .subscribe(
                { json ->
                    view?.findViewById<XSmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                    val pkDetail =
                        Gson().fromJson(
                            json.toString(),
                            PKDetail::class.java
                        )
                    if (pkDetail.isState && pkDetail.data != null && pkDetail.data.meta != null) {
                        val data = pkDetail.data
                        if (data != null) {
                            val adv = ArticleListDataWithAdv()
                            val item = ArticleItem()
                            val spider = Spider()
                            // Maps the detail meta onto a single ArticleItem. The favour count
                            // becomes supportCount, the comment count becomes its string form, and
                            // the author uid goes into a new Spider set as spider_user.
                            item.id = (data.meta.id)
                            item.type = (data.meta.type)
                            item.supportCount = (data.meta.favorCount.toLong())
                            item.title = (data.meta.title)
                            item.Author = (data.meta.nickName)
                            item.avatar = (data.meta.avatar)
                            item.commentCount_format =
                                data.meta.commentCount.toString()
                            spider.userId = (data.meta.uid)
                            item.spider_user = (spider)

                            // The cover image and the play URL both come from the first vodAddress
                            // of the first video. The safe calls leave them null when video or
                            // vodAddress is null.
                            item.logo =
                                data.meta.video?.get(0)?.vodAddress?.get(0)?.image

                            item.palyVideoUrl = data.meta.video?.get(0)?.vodAddress?.get(0)?.url
                            item.url=(data.meta.shareHtml)
                            adv.articleList.add(item)
                            // With state true the item is not rejected by success, and more =
                            // false makes success clear haveMore, so preloadNextPageData stops
                            // requesting.
                            adv.state = (true)
                            adv.more = (false)
                            this.success(adv)
                        }
                    }
                }
            ) { e ->
                Log.w("Appfac", "" + e.message)
                view?.findViewById<XSmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            }
    }

    /**
     * offscreenPageLimit 4 keeps up to four pages on each side attached, so startPlay can find the
     * target page among the pager's children. The adapter shares mVideoList, and the current item
     * is restored to mCurPos.
     */
    private fun initViewPager() {
        mPreloadManager = PreloadManager.getInstance(requireContext())
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        mTiktokAdapter = TiktokAdapter(requireContext(), mVideoList)
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktokAdapter
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos

        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
            .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                private var mCurItem = 0
                private var mIsReverseScroll = false

                // While dragging away from mCurItem, it records whether the scroll goes toward a
                // lower position. The preload manager uses that direction.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == mCurItem) {
                        return
                    }
                    mIsReverseScroll = position < mCurItem
                }

                // Runs startPlay first and then setVideoInfo, and pull-to-refresh is allowed only
                // on the first page; for example, page 3 disables it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //避免重复播放
                    if (position == mCurPos) return
                    startPlay(position)
                    setVideoInfo()
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                        .setEnableRefresh(position == 0)
                }

                // DRAGGING snapshots the current item as the reference for scroll direction.
                // Preloading around mCurPos is paused during any non-idle state and resumed once
                // the pager settles.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem =
                            requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                    } else {
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }
            })
    }

    /**
     * 显示视频相关信息: 标题
     */
    fun setVideoInfo() {
        // Returns when mCurPos is past the end, which also covers an empty list.
        if (mCurPos >= mVideoList.size) return
        val spider = mVideoList[mCurPos].spider_user
        if (spider != null) {
            // The observer is removed before it is added so this fragment is not registered twice
            // on the same author's attention key when the author repeats across items.
            LiveEventBus.get(
                "SPIDER_USER_ATTENTION" + spider.userId,
                SpiderAttention::class.java
            ).removeObserver(
                this
            )
            LiveEventBus.get(
                "SPIDER_USER_ATTENTION" + spider.userId,
                SpiderAttention::class.java
            )
                .observe(this, this)
        }


        // Requests more data when the current item is one of the last two. For example, size 5
        // with mCurPos 3 triggers it, and a one-item list triggers it at mCurPos 0.
        if (mCurPos >= mVideoList.size - 2) {
            preloadNextPageData()
        }
        // The seek bar and time label are cleared before the new video's first progress tick
        // arrives.
        val seekBar = requireView().findViewById<SeekBarX>(R.id.seekbar)
        if (seekBar!=null) seekBar.max = 0
        val seekBar1 = requireView().findViewById<SeekBarX>(R.id.seekbar)
        if (seekBar1!=null) seekBar1.progress = 0
        val videoDuration = requireView().findViewById<TextView>(R.id.videoDuration)
        if (videoDuration!=null) videoDuration.text = "00:00/00:00"

        val item = mVideoList[mCurPos]
        val title_view = requireView().findViewById<TextView>(R.id.titleText)
        if (title_view!=null) title_view.text = item.title

        // The author label prefers the spider_user nickname and falls back to Author when the user
        // or nickname is missing.
        if (item.spider_user == null || TextUtils.isEmpty(item.spider_user.userNickName)) {
            requireView().findViewById<TextView>(R.id.text_author).text = "@" + item.Author
        } else {
            requireView().findViewById<TextView>(R.id.text_author).text = "@" + item.spider_user
                .userNickName
        }
        // articleItem must be replaced before getCollectStatus, showSpiderInfo and setAttention
        // run, because each of them reads it.
        articleItem = item
        //阅读统计
        readStatusInvoker.readStatistics(item.id.toString(), 1, 5)
        getCollectStatus()
        showSpiderInfo()
        setAttention()
        currentId = item.id
        requireView().findViewById<TextView>(R.id.commentCount).text =
            if ("0" == item.commentCount_format) "评论"
            else if (!TextUtils.isEmpty(item.commentCount_format)) item.commentCount_format
            else "评论"
        //设置是否点赞和个数
        NewsLikePresenter.initLikes(
            newsLikePresenter!!.addLikeDataInvoke,
            requireView().findViewById<ImageView>(R.id.likeImage),
            requireView().findViewById<TextView>(R.id.likeCount),
            item,
            requireContext(),
            true,
            5
        )
        //刷新点赞状态
        LikeRefreshUtils.getLikeStatus(
            requireContext(),
            item.id,
            newsLikePresenter!!,
            5,
            null as StatusListener?,
            requireView().findViewById<ImageView>(R.id.likeImage)!!
        )
        requireView().findViewById<TextView>(R.id.likeCount).visibility = View.VISIBLE

        if (item.supportCount <= 0) {
            val likeCount = requireView().findViewById<TextView>(R.id.likeCount)
            if (likeCount!=null) likeCount.text = "赞"
        } else {
            val likeCount = requireView().findViewById<TextView>(R.id.likeCount)
            if (likeCount!=null) likeCount.text = item.supportCount.toString()
        }
        //保存历史记录
        NewsItemClickUtils.addHistory(context, mVideoList[mCurPos])
    }

    /**
     * Builds a PKDialog whose two options each run their action and then dismiss it.
     */
    fun show() {
        dialog = PKDialog(requireContext(), 1, object : PKOnClickListener {
            override fun shot() {
                action1Click()
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            override fun album() {
                action2Click()
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        })
        dialog?.show()
    }

    /**
     * Requests camera and audio permissions with code 10001 only when they are not already
     * granted; nothing else happens in this method.
     */
    fun action1Click() {
        val permissions = arrayOf(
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
                requireActivity(),
                "请授予权限，否则影响部分使用功能",
                10001,
                *permissions
            )
        }
    }

    fun action2Click() {
    }

    /**
     * Opens the logged-in user's own profile with center = true, using that user's avatar and id.
     */
    fun personCenter() {
        val activity = activity
        val user = UserInfo.getUserInfo(activity)
        val intent = Intent()
        intent.setClass(requireContext(), PersonalCenterActivity::class.java)
        intent.putExtra("avatar", user.avatar)
        intent.putExtra("center", true)
        intent.putExtra("uid", user.userid)
        startActivity(intent)
    }

    /**
     * Any non-empty response counts as a successful follow; the result is not parsed. The follow
     * button is selected, and every list item by the same author gets isAttention = 1. Failures
     * are ignored.
     */
    private fun attention(user: UserInfo) {
        val userId = user.userid
        DataInvokeUtil.postGuanzhu(
            userId.toLong(),
            articleItem.spider_user.userId,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.show(
                            requireContext(),
                            "关注成功"
                        )
                        requireView().findViewById<ImageView>(R.id.attention)
                            .isSelected = true
                        for (item in mVideoList) {
                            if (item.spider_user != null && articleItem.spider_user.userId == item.spider_user.userId) {
                                item.spider_user.isAttention = 1
                            }
                        }
                    }
                }

                override fun Failure(obj: Any) {}
                override fun otherData(result: String) {
                }
            })
    }

    /**
     * Unlike attention, the response is parsed and must report isState. On success every item by
     * the same author is set to isAttention = 0 and the button is deselected. Failures and an
     * unparsed state change nothing.
     */
    private fun unAttention(user: UserInfo) {
        val userId = user.userid
        DataInvokeUtil.postCancelGuanzhu(
            userId.toLong(),
            articleItem.spider_user
                .userId, object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val bean =
                            Gson().fromJson(
                                result,
                                CancelGuanZhuBean::class.java
                            )
                        if (bean != null && bean.isState) {
                            ToastUtil.show(
                                requireContext(),
                                "取消关注"
                            )
                            requireView().findViewById<ImageView>(R.id.attention)
                                .isSelected = false
                            for (item in mVideoList) {
                                if (item.spider_user != null && articleItem.spider_user.userId == item.spider_user.userId) {
                                    item.spider_user.isAttention = 0
                                }
                            }
                            return
                        }
                    }
                }

                override fun Failure(obj: Any) {}
                override fun otherData(result: String) {
                }
            })
    }

    /**
     * Advances pageIndex before fetching, so success appends to the list instead of clearing it.
     * fault rolls the increment back.
     */
    private fun preloadNextPageData() {
        if (!haveMore) return
        com.tencent.mm.opensdk.utils.Log.w("XXQA", "预加载下一页数据")
        pageIndex++
        getPkList()
    }

    /**
     * Only a FrameLayout parent is detached; a view with any other parent stays attached.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) return
        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    /**
     * Returns when the activity is gone or finishing. It scans the attached pager children for the
     * ViewHolder whose mPosition matches and handles only the first match. If no attached child
     * matches, nothing plays and mCurPos is unchanged.
     */
    private fun startPlay(position: Int) {
        if (activity == null || activity!!.isFinishing) return
        val count = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        for (i1 in 0 until count) {
            val itemView =
                requireView().findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i1)
            val viewHolder = itemView.tag as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                if (mVideoView != null) {
                    mVideoView!!.release()
                }
                removeViewFormParent(mVideoView)
                val item = mVideoList[position]
                // Inside the URL callback, the preload manager maps the resolved URL to the URL
                // that is played. The controller takes the page's TikTok view as a component, and
                // the player is inserted at child index 1 of the page's container before start().
                // mCurPos is updated last.
                TikTokUtils.optVideoInfo(requireContext(), item, object : UrlCallBack {
                    override fun onFinalUrl(videoUrl1: String) {
                        thumb = viewHolder.mThumb
                        val playUrl = mPreloadManager.getPlayUrl(videoUrl1)
                        L.i(
                            "startPlay: position: " + position
                                    + "  url: " + playUrl
                        )
                        if (mVideoView != null) {
                            mVideoView!!.setUrl(playUrl)
                        }
                        mController.addControlComponent(viewHolder.mTikTokView, true)
                        viewHolder.mPlayerContainer.addView(mVideoView, 1)
                        if (mVideoView != null) {
                            val layoutParams =
                                mVideoView!!.layoutParams as FrameLayout.LayoutParams?
                            if (layoutParams != null) {
                                // The player starts at 0 x 0 so it is invisible until the render
                                // factory reports a video size. onVideoSize in initVideoView then
                                // widens it to MATCH_PARENT by WRAP_CONTENT, centred vertically.
                                layoutParams.height = 0
                                layoutParams.width = 0
                                layoutParams.gravity = Gravity.CENTER_VERTICAL
                                if (mVideoView != null) {
                                    mVideoView!!.setLayoutParams(layoutParams)
                                }
                            }
                        }
                        if (mVideoView != null) {
                            mVideoView!!.start()
                        }
                        mCurPos = position
                    }
                })

                val tikTokView = viewHolder.mTikTokView ?: return
                // A double tap is ignored unless the like invoker has a previous result. A
                // logged-in user cancels the like when likeImage is selected and adds one
                // otherwise. A guest likes with an empty user id when touristSupport is 1 and is
                // sent to login otherwise. A single tap toggles play and pause.
                tikTokView.setOnClickListener(object : DoubleClickListener() {
                    override fun onDoubleClick(mView: View?) {
                        val userInfo = UserInfo.getUserInfo(this@TikTok4PersonFragment.context)
                        if (newsLikePresenter!= null && newsLikePresenter!!.addLikeDataInvoke != null) {
                            val res = newsLikePresenter!!.addLikeDataInvoke
                            if (!res.isHaveResult) {
                                return
                            }
                            if (userInfo.isLogin) {
                                if (requireView().findViewById<ImageView>(R.id.likeImage).isSelected) {
                                    res.cancelNewsLike(
                                        articleItem.id,
                                        userInfo.userid, likeType
                                    )
                                } else {
                                    res.addNewsLike(context, articleItem, userInfo.userid, likeType)
                                }
                            } else {
                                if (AppFactoryGlobalConfig.getAppServerConfigInfo(
                                        context
                                    ).touristSupport == 1
                                ) {
                                    res.addNewsLike(context, articleItem, "", likeType)
                                } else {
                                    NewsLikePresenter.intoLogin(context)
                                }
                            }
                        }
                    }

                    override fun onSingleClick(v: View?) {
                        viewHolder.mTikTokView?.controlWrapper?.togglePlay()
                    }
                })
                break
            }
        }
    }

    /**
     * The player loops and uses centre-crop scaling. The render factory's size callback expands
     * the 0 x 0 layout that startPlay applies.
     */
    private fun initVideoView() {
        mVideoView = VideoView<AbstractPlayer>(requireContext())
        val mVideoView2 = mVideoView as VideoView<AbstractPlayer>
        mVideoView2.setLooping(true)

        mVideoView2.setRenderViewFactory(
            TikTokRenderViewFactory.create(object : IVideoSizeChange {
                override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                    if (mVideoView != null) {
                        val layoutParams =
                            mVideoView!!.layoutParams as FrameLayout.LayoutParams?
                        if (layoutParams != null) {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.gravity = Gravity.CENTER_VERTICAL
                            if (mVideoView != null) {
                                mVideoView!!.setLayoutParams(layoutParams)
                            }
                        }
                    }
                }
            })
        )
        mVideoView2.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mController = TikTokController(requireContext())
        // On each progress tick the seek bar max and progress are set, then toVideoPause runs, so
        // a playing video is stopped again while isCanPlayVideo is false.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                val seekBar = requireView().findViewById<SeekBarX>(R.id.seekbar)
                if (seekBar!=null) seekBar.max = duration
                val seekBar1 = requireView().findViewById<SeekBarX>(R.id.seekbar)
                if (seekBar1!=null) seekBar1.progress = position
                toVideoPause()
            }
        }
        mVideoView2.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                com.tencent.mm.opensdk.utils.Log.e("wywwy", "" + playState)
                // Progress ticks run only in the PLAYING and BUFFERED states and stop in every
                // other state.
                if (VideoView.STATE_PLAYING == playState || VideoView.STATE_BUFFERED == playState) {
                    mController.startProgress()
                } else {
                    mController.stopProgress()
                }
                // IDLE shows the current thumbnail. PLAYING hides it and clears the pause icon,
                // and PAUSED shows the pause icon.
                when (playState) {
                    VideoView.STATE_IDLE -> thumb.visibility = View.VISIBLE
                    VideoView.STATE_PLAYING -> {
                        thumb.visibility = View.GONE
                        val viewById = requireView().findViewById<ImageView>(R.id.iv_isplay)
                        if (viewById!=null) viewById.setImageResource(0)
                    }
                    VideoView.STATE_PAUSED -> {
                        val viewById = requireView().findViewById<ImageView>(R.id.iv_isplay)
                        if (viewById!=null) viewById.setImageResource(R.drawable.icon_stop)
                    }
                }
                // A video that finishes preparing while playback is not allowed is paused at once.
                if (playState == VideoView.STATE_PREPARED) {
                    toVideoPause()
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        mVideoView2.setVideoController(mController)
    }

    /**
     * Failure callback from the like presenter; also used by updateLikesSuccess when the response
     * reports a failed state.
     */
    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(requireContext(), "点赞失败")
    }

    /**
     * The old count is read from the label, where the text label counts as 0. The direction comes
     * from likeImage being unselected, meaning a like. For example, "7" unselected becomes 8, and
     * "1" selected becomes 0, shown as the text label. Label text that is not a plain integer
     * makes valueOf throw; the catch below handles it, and nothing is updated.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        val item = mVideoList[mCurPos]
        try {
            var likeId =
                requireView().findViewById<TextView>(R.id.likeCount)
                    .getText()
                    ?.toString() == "赞"
            val tempLikeId: Long = if (likeId) {
                0
            } else {
                java.lang.Long.valueOf(
                    requireView().findViewById<TextView>(
                        R.id.likeCount
                    ).getText().toString()
                )
            }
            // 点赞
            likeId =
                requireView().findViewById<ImageView>(R.id.likeImage) != null && !requireView()
                    .findViewById<ImageView>(R.id.likeImage).isSelected
            val newId: Long
            if (likeId) {
                if (data == null || !data.state) {
                    updateLikesFault(null)
                    return
                }
                newId = tempLikeId + 1
                requireView().findViewById<TextView>(R.id.likeCount)?.text = newId.toString()
                ToastUtil.show(requireContext(), R.string.dianzan_true)
                item.isSupport = 1
                LikeRefreshUtils.getLikeStatus(
                    requireContext(),
                    item,
                    newsLikePresenter!!,
                    requireView().findViewById<ImageView>(
                        R.id.likeImage
                    )!!
                )
            } else {
                if (data == null || !data.state) {
                    updateLikesFault(null)
                    return
                }
                newId = tempLikeId - 1
                if (newId <= 0) {
                    requireView().findViewById<TextView>(R.id.likeCount)?.text =
                        "赞"
                } else {
                    requireView().findViewById<TextView>(R.id.likeCount)?.text = newId.toString()
                }
                ToastUtil.show(requireContext(), R.string.dianzan_fase)
                requireView().findViewById<ImageView>(R.id.likeImage)?.setSelected(false)
                item.isSupport = 0
            }
            // Stores the new count on the current item so setVideoInfo shows it if the pager
            // returns to this item.
            item.supportCount = newId
            //刷新Item
            if (newsLikePresenter != null) {
                newsLikePresenter!!.setIsSupport(item.isSupport)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when isCanPlayVideo is false. It mutes and pauses, then pauses again 500 ms later
     * if the activity is still alive, so a start that lands within that window is stopped too.
     */
    fun toVideoPause() {
        com.tencent.mm.opensdk.utils.Log.e(
            "wywwy",
            "toVideoPause-hadChoosed:" + hadChoosed + "-" + javaClass.simpleName + "-isCanPlayVideo:" + isCanPlayVideo
        )
        if (!isCanPlayVideo) {
            if (mVideoView != null) mVideoView!!.setMute(true)
            if (mVideoView != null) mVideoView!!.pause()
            if (mVideoView != null) {
                mVideoView!!.postDelayed({
                    if (activity != null && !activity!!.isFinishing) {
                        if (mVideoView != null) mVideoView!!.pause()
                    }
                }, 500L)
            }
        }
    }

    /**
     * Mutes as well as pauses; toVideoResume is the only place that unmutes.
     */
    override fun onPause() {
        super.onPause()
        if (mVideoView != null) {
            if (mVideoView != null) mVideoView!!.setMute(true)
            if (mVideoView != null) mVideoView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        toVideoResume()
    }

    /**
     * 返回到视频播放页面或者
     */
    fun toVideoResume() {
        if (mVideoView != null) {
            if (mVideoView != null) {
                mVideoView!!.setMute(false)
            }
        }
        if (mVideoView != null && hadChoosed) {
            val currentPlayState = mVideoView!!.currentPlayState
            // 未开始、出错、播放完成或中止时重新开始播放，否则继续播放
            if (currentPlayState == VideoView.STATE_ERROR || currentPlayState == VideoView.STATE_IDLE || currentPlayState == VideoView.STATE_PREPARING || currentPlayState == VideoView.STATE_PLAYBACK_COMPLETED || currentPlayState == VideoView.STATE_START_ABORT) {
                try {
                    if (requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem != -1) {
                        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                            .post(Runnable {
                                startPlay(requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem)
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (mVideoView != null) mVideoView!!.resume()
            }
        }
    }

    /**
     * Becoming visible resumes through toVideoResume, and becoming hidden runs toVideoPause, which
     * acts only while isCanPlayVideo is false.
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
     * Only shows a toast; no count is changed here.
     */
    override fun updateLikesNum(value: Int) {
        ToastUtil.show(requireContext(), "更新数量")
    }

    /**
     * Receives attention events for the authors registered in setVideoInfo. Every item whose
     * author id matches gets the new isAttention value, and the follow button is selected when the
     * value is 1.
     */
    override fun onChanged(spiderAttention: SpiderAttention?) {
        if (spiderAttention == null) return
        for (item in mVideoList) {
            if (item.spider_user != null && item.spider_user
                    .userId == spiderAttention.id
            ) {
                item.spider_user.isAttention = spiderAttention.attention
                requireView().findViewById<ImageView>(R.id.attention)
                    .isSelected = spiderAttention.attention == 1
            }
        }
    }

    /**
     * Rolls back the increment made by preloadNextPageData so the same page is requested again
     * next time.
     */
    override fun fault(data: Any?) {
        pageIndex--
    }

    /**
     * A response with a false state shows its message and keeps the current list. A null response
     * sets haveMore to false and adds nothing.
     */
    override fun success(data: ArticleListData?) {
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

        if (data != null && !data.state) {
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
            return
        }
        // Page 1 replaces the list, for example after a pull-to-refresh, and later pages append.
        if (pageIndex == 1) mVideoList.clear()
        haveMore = data?.more ?: false
        if (!haveMore) {
            com.tencent.mm.opensdk.utils.Log.w("XXQA", "没有更多数据了")
        }

        if (data != null) {
            val ls = data.articleList
            if (ls != null) {
                // Incoming items already in mVideoList, matched by equals, are removed from the
                // incoming list itself before it is appended, so duplicates are not added twice.
                val iterator = ls.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (mVideoList.contains(item)) {
                        iterator.remove()
                    }
                }
                mVideoList.addAll(ls)
                mTiktokAdapter.notifyDataSetChanged()
                // On page 1 with at least one item, playback restarts at 0 and articleItem and the
                // overlay are reset to the first item.
                if (pageIndex == 1 && mVideoList.size != 0) {
                    startPlay(0)
                    articleItem = mVideoList[0]
                    setVideoInfo()
                }
                com.tencent.mm.opensdk.utils.Log.w("XXQA", "添加刷新数据")
            }
        }
    }

    /**
     * Result from SelfMediaAttentionController. It stores the follow state on the current author,
     * selects the button when following, and hides the button once followed; otherwise the button
     * stays visible.
     */
    override fun onSuccess(status: Boolean) {
        if (status) {
            articleItem
                .spider_user
                ?.isAttention = 1
        } else {
            articleItem
                .spider_user
                ?.isAttention = 0
        }
        requireView().findViewById<ImageView>(R.id.attention)
            .isSelected =
            articleItem
                .spider_user
                ?.isAttention == 1
        if (requireView().findViewById<ImageView>(R.id.attention)
                .isSelected
        ) requireView().findViewById<ImageView>(R.id.attention)
            .visibility = View.GONE
        else requireView().findViewById<ImageView>(R.id.attention).visibility =
            View.VISIBLE
    }

    /**
     * Logs the failure description under TAG; no state or view changes.
     */
    override fun onFail(description: String?) {
        com.tencent.mm.opensdk.utils.Log.e(TAG, description.toString())
    }
}
