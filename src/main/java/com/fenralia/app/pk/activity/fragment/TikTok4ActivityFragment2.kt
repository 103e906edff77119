/*
 * Shows a vertical swipe feed of short videos, one full-screen page per item, with a single shared
 * VideoView that is moved into whichever page is selected. Loading starts in initView through
 * getPkList, which picks one of three sources (keyword search, the list used when title matches
 * the literal in getPkList, or the user's own list). Each source turns its PKbean response into
 * ArticleItems and hands them to success(), which fills mVideoList, the list the TiktokAdapter
 * pages over. Selecting a page runs startPlay, which detaches the player, resolves the URL and
 * re-attaches the player in the new page, and setVideoInfo, which refreshes the overlay, the
 * follow subscription and the prefetch of the next page. mCurPos, pageIndex, haveMore,
 * isLoadingMore and articleItem are shared by these paths, and initVideoView must run before
 * initViewPager because playback needs mVideoView and mController.
 */
package com.fenralia.app.pk.activity.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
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
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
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
import com.tencent.mm.opensdk.utils.Log
import com.lanmelor.utils.SelfMediaAttentionController

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * Acts as the listener for several collaborators: like results from NewsLikePresenter
 * (ILikesNumUpdate), follow events from the event bus (Observer.onChanged), list results
 * (success/fault), and follow-status results from SelfMediaAttentionController (onSuccess/onFail).
 */
class TikTok4ActivityFragment2 : HqyNavFragment(), ILikesNumUpdate, Observer<SpiderAttention>, com.fenralia.app.model.interfaces.DataInvokeCallBack<com.fenralia.app.model.news.ArticleListData> , SelfMediaAttentionController.AttentionStatusListener{
    /**
     * Cover image of the page that currently holds the player. onFinalUrl assigns it before
     * start() is called, and the play-state listener shows it on IDLE and hides it on PLAYING.
     */
    lateinit var thumb: View
    /**
     * Index into mVideoList of the page on screen. It is written by onPageSelected, by the URL
     * callback in startPlay, and by success() when page 1 arrives.
     */
    var mCurPos = 0
    /**
     * While this stays 0, success() appends loaded items to mVideoList. When it is nonzero, loaded
     * items are not appended, and initViewPager adds the current list size to it.
     */
    var limitVideoCount = 0
    private lateinit var mPreloadManager: PreloadManager
    private lateinit var mController: TikTokController
    var mVideoView: VideoView<AbstractPlayer>? = null
    var dialog: PKDialog? = null
    /**
     * The adapter receives this same list object, so every change here must be followed by
     * notifyDataSetChanged on mTiktokAdapter.
     */
    private val mVideoList: MutableList<ArticleItem> = ArrayList()
    lateinit var mTiktokAdapter: TiktokAdapter
    /**
     * Used both as the request page size and to split the starting position into a page number and
     * an in-page offset in initView.
     */
    val pageSize = 15
    var title: String? = null
    var uid: String? = null
    /**
     * haveMore comes from the last response's more flag, and isLoadingMore is set while a prefetch
     * request runs. Together they stop preloadNextPageData from requesting again.
     */
    var haveMore = true
    private var isLoadingMore = false
    /**
     * 1-based page number of the last request. success() treats 1 as a full reload, and fault()
     * rolls it back when it is above 1.
     */
    var pageIndex: Int = 1
    /**
     * Item whose data the overlay shows. The comment dialog, profile click, follow, unfollow and
     * double-tap like all act on it. setVideoInfo and success() replace it.
     */
    var articleItem:ArticleItem = ArticleItem();
    /**
     * isFirst makes the first choosed() start playback at index 0, and later calls only resume.
     * currentId keeps the id of the item set by setVideoInfo.
     */
    var isChoosed:Boolean = false;
    var isFirst:Boolean = true;
    var currentId:Long = -1;
    /**
     * Like type passed to addNewsLike and cancelNewsLike. Other like calls in this class pass the
     * same value 5 as a literal.
     */
    private var likeType = 5
    var newsLikePresenter: NewsLikePresenter? = null
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    var selfMediaAttentionController: SelfMediaAttentionController? = null
    var dataInvoker: NewsListDataInvoker? = null
    var navigateId: String? = null

    override fun getLayoutResID(): Int {
       return R.layout.xxqa_activity_douhuier_3;
    }
    var catalogItem: CatalogItem? = null
    var catalogID: String? = null
    var tagString: String? = null
    var keyword: String? = null
    /**
     * Absolute starting index in the whole feed. initView reduces it to an offset within its page,
     * success() applies it on page 1 and then resets it to 0.
     */
    var position = 0

    /**
     * Load-more is turned off because further pages are fetched by preloadNextPageData as the user
     * nears the end. Pull-to-refresh sets pageIndex to 1, so success() clears the list before
     * adding the new page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            pageIndex = 1
            getPkList()
        }
    }

    /**
     * Prefers fragmentArguments and copies them into saveInstanceArguments, so a later restore
     * reads the same bundle. Otherwise it falls back to saveInstanceArguments. The "catalog" entry
     * is cast to CatalogItem, so any other Parcelable type there throws ClassCastException.
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem =
                saveInstanceArguments?.getParcelable<Parcelable>("catalog") as CatalogItem?
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments!!.getString("id")
            catalogItem =
                saveInstanceArguments!!.getParcelable<Parcelable>("catalog") as CatalogItem?
        }
    }

    override fun choosed() {
        super.choosed()
        isChoosed = true;
        // The first selection starts at index 0, not mCurPos. startPlay only acts if a page holder
        // for index 0 is attached to the pager at that moment.
        if(isFirst){
            startPlay(0);
            isFirst = false;
        }else{
            if(null != mVideoView){
                mVideoView!!.resume()
            }
        }
    }
    override fun unChosoed() {
        // Only pauses the player; the mute state is left as it is.
        super.unChosoed()
        isChoosed = false;
        if(null != mVideoView){
            mVideoView!!.pause()
        }
    }
    override fun initView() {
        navigateId = catalogID
        // Builds a two-state like icon from the normal and selected shadow drawables.
        // SelectStateDrawable also receives the selected tint color.
        var bg: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like)!!
        var selectbg: Drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like_selected)!!
        var selectcolor: Int = Color.parseColor("#FF164C")
        var drawable: Drawable = SelectStateDrawable(bg, selectbg, selectcolor)
        requireView().findViewById<ImageView>(R.id.likeImage)?.apply {
            setImageDrawable(drawable)
        }
        // Both presenters report back to this fragment through the interface methods implemented
        // at the bottom of the class.
        newsLikePresenter = NewsLikePresenter(getActivity(), this)
        selfMediaAttentionController = SelfMediaAttentionController(getActivity(), this)
        // initVideoView must come first: initViewPager posts startPlay, which uses mVideoView and
        // mController.
        initVideoView()
        initViewPager()
        //分享按钮
        requireView().findViewById<ImageView>(R.id.img_share).setOnClickListener({
            Log.e("wy", "点击了分享");
            // Shares the item at mCurPos with an empty CatalogItem. After setVideoInfo this is the
            // same item as articleItem.
            ShareGridPopUtils.show(
                requireContext(),
                mVideoList[mCurPos],
                CatalogItem(),
                true,
                false,
                requireActivity()
            );
        })
        //评论按钮
        requireView().findViewById<ImageView>(R.id.comment).setOnClickListener({
            // The comment sheet is one third of the screen height and is opened for articleItem
            // with type 5.
            var dialog = PKDialogFragment(
                ScreenUtils.getScreenHeight(requireContext()) / 3,
                articleItem,
                5
            )
            dialog.show(childFragmentManager, "");
        })
        //用户图像点击
        requireView().findViewById<CircleImageView>(R.id.userIcon).setOnClickListener({
            // Opens the profile of the current item's author; center=false distinguishes it from
            // personCenter, which opens the signed-in user's own profile.
            val intent = Intent()
            intent.setClass(requireContext(), PersonalCenterActivity::class.java)
            intent.putExtra("avatar", articleItem.getAvatar())
            intent.putExtra("center", false)
            intent.putExtra("uid", articleItem.getSpider().getUserId())
            startActivity(intent)
        })
        //关注
        requireView().findViewById<ImageView>(R.id.attention).setOnClickListener({
            // The button's selected state decides between unfollow and follow. Logged-out users
            // are sent to login with request code 119 instead.
            if (UserInfo.isLogin(requireContext())) {
                if (requireView().findViewById<ImageView>(R.id.attention).isSelected()) {
                    unAttention(UserInfo.getUserInfo(requireContext()))
                } else {
                    attention(UserInfo.getUserInfo(requireContext()))
                }
            } else {
                LoginUtils.invokeLogin(requireContext(), Intent(), 119)
            }
        })
        // Worked example: position 37 with pageSize 15 gives pageIndex 37/15+1 = 3 and position
        // 37%15 = 7. success() only moves to that offset when the page it receives is page 1.
        pageIndex = position / pageSize + 1
        position = position % pageSize
        getPkList()
        // Callback for item detail results. If the result is for the item on screen, the overlay
        // like and comment counts are updated. Otherwise only supportCount of matching list
        // entries is updated.
        newsDetailDataInvoker = NewsDetailInvoker(object :
            com.fenralia.app.model.interfaces.DataInvokeCallBack<ArticleItemReceiver?> {
            override fun success(articleReceiver: ArticleItemReceiver?) {
                articleReceiver?.let {
                    articleReceiver.articleItem?.let {
                        if (it.id == articleItem.id) {
                            articleItem.setSupportCount(it.supportCount)
                            // A count of zero or below shows the placeholder label instead of a
                            // number, the same rule used in setVideoInfo.
                            if(it.supportCount <= 0) {
                                requireView().findViewById<TextView>(R.id.likeCount)?.setText("赞")
                            }else{
                                requireView().findViewById<TextView>(R.id.likeCount)?.setText("${it.supportCount}")
                            }

                            requireView().findViewById<TextView>(R.id.commentCount).setText(
                                if ("0" == it.commentCount_format) "评论" else
                                    if (!TextUtils.isEmpty(it.commentCount_format)) "${it.commentCount_format}" else "评论"
                            )
                        }else{
                            mVideoList.forEach { item ->
                            if(item.id==it.id){
                                item.supportCount=it.supportCount
                            }
                            }
                        }
                    }
                }
            }

            override fun fault(errorMessage: Any?) {
            }

        })
        // Seek bar handling: the bar's max is set from the controller's duration in initVideoView,
        // so progress is in the same unit passed to seekTo.
        requireView().findViewById<SeekBarX>(R.id.seekbar)?.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // -1 means no user drag has moved the bar since the touch began;
                // onStartTrackingTouch resets it to -1.
                private var progress = -1
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) this.progress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    progress = -1
                    if (activity != null && !requireActivity().isFinishing) {
                        // While the thumb is held, the outer pager of a SecondNav root is locked
                        // so horizontal movement does not switch tabs; onStopTrackingTouch unlocks
                        // it.
                        if (rootFragment is SecondNav) {
                            (rootFragment as SecondNav?)!!.viewPager?.setNoScroll(true)
                        }
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // Only a drag to a value above 0 seeks. A touch without movement, or a
                        // drag to 0, leaves playback where it is.
                        if (progress > 0) {
                            mVideoView?.seekTo(progress.toLong())
                        }
                        if (rootFragment is SecondNav) {
                            (rootFragment as SecondNav?)!!.viewPager?.setNoScroll(false)
                        }
                    }
                }
            })
        }
        // With an empty list, mCurPos 0 equals size 0, so the overlay is not filled here;
        // success() calls setVideoInfo once page 1 is loaded.
        if(mCurPos<0||mCurPos==mVideoList.size){
            return;
        }
        setVideoInfo()
    }
  /**
   * Chooses the data source for the current pageIndex. All three paths end in success() on a
   * response or fault() on an error, which also clears isLoadingMore.
   */
  fun getPkList(){
       // A non-empty keyword overrides title and tagString and uses the search endpoint.
       if(!TextUtils.isEmpty(keyword)){
           getSearchData()
       }else{
           // This title value selects the collected list, which takes no tagString.
           if ("喜欢" == title) {
               PKApiInvoker().getMyCollectRevelationList(
                   context,
                   uid,
                   pageIndex,
                   pageSize, object : PKApiInvoker.SecondNavCallback {
                       override fun onSuccess(responseData: JSONObject) {
                           // The response can arrive after the fragment's view is destroyed.
                           // Returning here keeps requireView() from throwing, but success() is
                           // then not called.
                           if (this@TikTok4ActivityFragment2.view == null) return
                           val kbean = Gson().fromJson(
                               responseData.toString(),
                               PKbean::class.java
                           )
                           // Ends the pull-to-refresh animation; success() ends it again, which
                           // covers the search path as well.
                           requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                               .finishRefresh()
                           val adv = ArticleListDataWithAdv()
                           // A null returnData or revelations list yields an empty articleList,
                           // which success() still treats as a valid page.
                           if (kbean.returnData != null && kbean.returnData.revelations != null) {
                               for (revelationsItem in kbean.returnData.revelations) {
                                   ArticleItem().also {
                                       val spider = Spider()
                                       it.id = revelationsItem.id
                                       it.supportCount =revelationsItem.favorCount
                                       it.title = revelationsItem.title
                                       it.Author = revelationsItem.nickName
                                       it.avatar = revelationsItem.avatar
                                       // Only this branch fills commentCount_format; items from
                                       // the other two sources keep the ArticleItem default.
                                       it.commentCount_format = "${revelationsItem.commentCount}"
                                       spider.userId = revelationsItem.uid
                                       it.spider_user = spider
                                       // Cover and play URL come from the first format of the
                                       // first video. An empty video or formats list gives "". A
                                       // null video list makes the first test false, and the safe
                                       // calls then give null.
                                       it.logo = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.image
                                       it.palyVideoUrl = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.url
                                       it.url = revelationsItem.shareHtml
                                       adv.articleList.add(it)
                                   }
                               }
                           }

                           adv.state = true
                           // more is false only when the server's page count equals the requested
                           // page. Example: pages=3, pageIndex=3 gives more=false. A null
                           // returnData, or pageIndex past pages, leaves more=true.
                           adv.more = !(kbean.returnData!=null&& kbean.returnData.pages==pageIndex)
                           // Passes the result to this fragment's own success(), as if it came
                           // through DataInvokeCallBack.
                           success(adv)
                       }

                       override fun onError() {
                           // fault(null) clears isLoadingMore and steps pageIndex back if it was
                           // above 1.
                           fault(null)
                       }
                   })
           } else {
               // Own-list branch: the same mapping as above, plus tagString as a filter.
               PKApiInvoker().getMyRevelationList(
                   context,
                   tagString,
                   uid,
                   pageIndex,
                   pageSize, object : PKApiInvoker.SecondNavCallback {
                       override fun onSuccess(responseData: JSONObject ) {
                           if (this@TikTok4ActivityFragment2.view == null) return
                           val kbean = Gson().fromJson(
                               responseData.toString(),
                               PKbean::class.java
                           )
                           requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                               .finishRefresh()
                           val adv = ArticleListDataWithAdv()

                           if (kbean.returnData != null && kbean.returnData.revelations != null) {
                               for (revelationsItem in kbean.returnData.revelations) {
                                   ArticleItem().also {
                                       val spider = Spider()
                                       it.id = revelationsItem.id
                                       it.supportCount =revelationsItem.favorCount
                                       it.title = revelationsItem.title
                                       it.Author = revelationsItem.nickName
                                       it.avatar = revelationsItem.avatar
                                       spider.userId = revelationsItem.uid
                                       it.spider_user = spider
                                       it.logo = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.image
                                       it.palyVideoUrl = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.url
                                       it.url = revelationsItem.shareHtml
                                       adv.articleList.add(it)
                                   }
                               }
                           }
                           adv.state = true
                           adv.more = !(kbean.returnData!=null&& kbean.returnData.pages==pageIndex)
                           success(adv)
                       }

                       override fun onError() {
                           fault(null)
                       }
                   })
           }
       }
  }

    private fun getSearchData() {
        // Local uid, separate from the field uid. It stays empty for logged-out users, so the
        // search runs without a user id.
        var uid = ""
        val userInfo = UserInfo.getUserInfo(activity)
        if (userInfo.isLogin) {
            uid = userInfo.userid
        }
        // Searches revelations on the cms server with the tenant id, the current page and the
        // keyword. The response goes through the same PKbean mapping as getPkList.
        DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).cms
        )
            .searchRevelationList(
                DataInvokeUtil.TenantId,
                pageIndex,
                pageSize,
                keyword,
                uid
            )
            .compose(RxUtils.schedulersTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(responseData: JSONObject) {
                    if (this@TikTok4ActivityFragment2.view == null) return
                    val kbean = Gson().fromJson(
                        responseData.toString(),
                        PKbean::class.java
                    )
                    requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh()
                    val adv = ArticleListDataWithAdv()
                    if (kbean.returnData != null && kbean.returnData.revelations != null) {
                        for (revelationsItem in kbean.returnData.revelations) {
                            ArticleItem().also {
                                val spider = Spider()
                                it.id = revelationsItem.id
                                it.supportCount =revelationsItem.favorCount
                                it.title = revelationsItem.title
                                it.Author = revelationsItem.nickName
                                it.avatar = revelationsItem.avatar
                                spider.userId = revelationsItem.uid
                                it.spider_user = spider
                                it.logo = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.image
                                it.palyVideoUrl = if (revelationsItem.video?.size == 0) "" else if (revelationsItem.video?.get(0)?.formats?.size == 0) "" else revelationsItem.video?.get(0)?.formats?.get(0)?.url
                                it.url = revelationsItem.shareHtml
                                adv.articleList.add(it)
                            }
                        }
                    }
                    adv.state = true
                    adv.more = !(kbean.returnData!=null&& kbean.returnData.pages==pageIndex)
                    success(adv)
                }

                override fun onError(e: Throwable) {
                    fault(null)
                }

                override fun onComplete() {}
            })
    }


    private fun initViewPager() {
        // The preload manager is a per-context instance; startPlay asks it for play URLs, and the
        // page listener pauses and resumes its work.
        mPreloadManager = PreloadManager.getInstance(requireContext())
        // Keeps up to four pages on each side attached. startPlay can only find the target page
        // among the pager's current children.
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        if (limitVideoCount != 0) {
            limitVideoCount += mVideoList.size
        }
        // The adapter reads mVideoList directly, so the list is empty here until success() fills
        // it and notifies.
        mTiktokAdapter = TiktokAdapter(requireContext(), mVideoList)
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktokAdapter
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
        // Posted so it runs after the pager lays out its children; before that, startPlay finds no
        // holder to attach the player to.
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).post {
            startPlay(mCurPos)
        }
        requireView().findViewById<VerticalViewPager>(R.id.mViewPager).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                private var mCurItem = 0
                private var mIsReverseScroll = false
                // Records whether the user is scrolling back toward lower indices compared with
                // the page the drag started on. The preload manager uses this direction.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == mCurItem) {
                        return
                    }
                    mIsReverseScroll = position < mCurItem
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Re-selecting the page already playing is ignored. Otherwise the player moves
                    // first, then mCurPos updates, and setVideoInfo reads the new mCurPos.
                    if (position == mCurPos) {
                        return
                    }
                    startPlay(position)
                    mCurPos = position
                    setVideoInfo()
                    // Pull-to-refresh is enabled only on the first page, so a downward swipe
                    // elsewhere changes pages instead of refreshing.
                    requireView().findViewById<XSmartRefreshLayout>(
                        R.id.refresh_layout
                    ).setEnableRefresh(position == 0)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // The page under the finger when a drag starts is the reference for the
                    // reverse-scroll test in onPageScrolled.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                    }
                    // Preloading pauses while the pager moves and resumes around mCurPos once it
                    // settles.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                    } else {
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                    }
                }
            })
    }

    /**
     * Refreshes everything on the overlay for the item at mCurPos and returns at once if mCurPos
     * is past the end of the list.
     */
    fun setVideoInfo() {
        if (mCurPos >= mVideoList.size) {
            return
        }
        // Switches the follow-event subscription to this author's key. It first removes this
        // fragment from that key so it is not registered twice. Subscriptions for earlier authors'
        // keys stay in place.
        mVideoList[mCurPos].spider_user?.apply {
            LiveEventBus.get("SPIDER_USER_ATTENTION" + userId, SpiderAttention::class.java)
                .removeObserver(this@TikTok4ActivityFragment2);
            LiveEventBus.get("SPIDER_USER_ATTENTION" + userId, SpiderAttention::class.java)
                .observe(
                    this@TikTok4ActivityFragment2, this@TikTok4ActivityFragment2
                )
        }

        // Prefetches when two or fewer items remain after the current one. Example: with 15 items,
        // mCurPos 13 triggers it, since 13 >= 15-2.
        if (mCurPos >= mVideoList.size - 2) {
            preloadNextPageData()
        }
        // Clears progress and time text from the previous video; the controller's progress
        // listener fills them again once the new video plays.
        requireView().findViewById<SeekBarX>(R.id.seekbar)?.apply {
            this.max = 0
        }

        requireView().findViewById<SeekBarX>(R.id.seekbar)?.apply {
            this.progress = 0
        }
        requireView().findViewById<TextView>(R.id.videoDuration)?.apply {
            this.text = "00:00/00:00"
        }
        val videoItem = mVideoList[mCurPos]
        requireView().findViewById<TextView>(R.id.titleText)?.apply {
            this.text = videoItem.title
        }
        // Prefers the author's nickname from spider_user. It falls back to the item's Author field
        // when there is no spider_user or its nickname is empty.
        if (videoItem.spider_user != null && !TextUtils.isEmpty(videoItem.spider_user.userNickName)) {
            requireView().findViewById<TextView>(
                R.id.text_author
            ).text = "@" + videoItem.spider_user.userNickName
        } else {
            requireView().findViewById<TextView>(R.id.text_author)
                .text = "@" + videoItem.Author
        }
        // articleItem must be set before showSpiderInfo and setAttention, because both read it.
        articleItem = videoItem
        showSpiderInfo();
        setAttention();
        this.currentId = videoItem.id
        requireView().findViewById<TextView>(R.id.commentCount).setText(
            if ("0" == videoItem.commentCount_format) "评论" else
                if (!TextUtils.isEmpty(videoItem.commentCount_format)) "${videoItem.commentCount_format}" else "评论"
        )
        // Sets the like icon and count through the presenter's invoke object, then asks for the
        // item's like state with type 5.
        NewsLikePresenter.initLikes(
            newsLikePresenter!!.addLikeDataInvoke,
            requireView().findViewById<ImageView>(R.id.likeImage),
            requireView().findViewById<TextView>(R.id.likeCount),
            videoItem,
            requireContext(),
            true,
            5
        );

        LikeRefreshUtils.getLikeStatus(
            requireContext(),
            videoItem.id, newsLikePresenter!!, 5, null,
            requireView().findViewById<ImageView>(R.id.likeImage)!!,
        );
        requireView().findViewById<TextView>(R.id.likeCount).visibility = View.VISIBLE
        // Counts of zero or below show the placeholder label. updateLikesSuccess parses this text,
        // so it treats the label as 0.
        if(videoItem.supportCount <= 0) {
           requireView().findViewById<TextView>(R.id.likeCount)?.setText("赞")
        }else{
            requireView().findViewById<TextView>(R.id.likeCount)?.setText("${videoItem.supportCount}")
        }

        // Records the item as viewed each time it becomes the current page.
        NewsItemClickUtils.addHistory(
            getContext(), mVideoList[mCurPos]
        )
    }

    private fun showSpiderInfo() {
        GlideUtils.loadUrl(
            articleItem.avatar,
            requireView().findViewById(R.id.userIcon),
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
    }

    private fun setAttention() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        // Logged-out users get no follow lookup, so the button keeps the state it had for the
        // previous item.
        if (!userInfo.isLogin) {
            return
        }
        // Asks the spider_cms server whether the signed-in user follows the item's author and
        // applies the answer to the follow button.
        DataInvokeUtil.getLanmeLorApi1(
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).spider_cms
        )
            .getMemberInfo1(
                articleItem.spider.userId,
                DataInvokeUtil.TenantId,
                userInfo.userid
            )
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { response: JSONObject ->
                    if (view == null) return@subscribe
                    val bean = Gson()
                        .fromJson(response.toString(), UserInfoPk1::class.java)
                    // Selected means already followed. Only an explicit isAttention of 0 clears
                    // it; a null bean or data leaves it selected.
                    requireView().findViewById<ImageView>(
                        R.id.attention
                    ).isSelected =
                        !(bean != null && bean.data != null && bean.data.getIsAttention() == 0)
                }
            ) { e: Throwable ->
                android.util.Log.w(
                    "Appfac",
                    "" + e.message
                )
            }
    }


    fun show() {
        // Opens a two-choice dialog; each choice runs its action and then dismisses the dialog.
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

    fun action1Click() {
        val permission = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        // hasPermissions is true only when camera and audio are both granted. Otherwise both are
        // requested together with request code 10001.
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            EasyPermissions.requestPermissions(
                requireActivity(),
                "请授予权限，否则影响部分使用功能", 10001,
                *permission
            )
        }
    }
    fun action2Click(){

    }
    fun personCenter() {
        // Opens the signed-in user's own profile; center=true marks it as the user's own center.
        val userInfo = UserInfo.getUserInfo(activity)
        val intent = Intent()
        intent.setClass(requireContext(), PersonalCenterActivity::class.java)
        intent.putExtra("avatar", userInfo.avatar)
        intent.putExtra("center", true)
        intent.putExtra("uid", userInfo.userid)
        startActivity(intent)
    }

    private fun attention(userInfo: UserInfo) {
        var userid: String = userInfo.userid
        // The signed-in user id must be numeric, because toLong() throws NumberFormatException
        // otherwise.
        DataInvokeUtil.postGuanzhu(userid.toLong(), articleItem.spider_user.userId,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    // Any non-empty result counts as success; the response body is not parsed
                    // here, unlike in unAttention.
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.show(requireContext(), "关注成功")
                        requireView().findViewById<ImageView>(
                            R.id.attention
                        ).isSelected = true
                        // Marks every loaded item by the same author as followed, so their local
                        // data matches the button.
                        for (i in mVideoList.indices) {
                            if (mVideoList[i].spider_user != null) {
                                if (articleItem.spider_user.userId == mVideoList[i].spider_user.userId) {
                                    mVideoList[i].spider_user.isAttention = 1
                                }
                            }
                        }
                    }
                }

                override fun Failure(obj: Any?) {}
                override fun otherData(result: String?) {}
            })
    }

    private fun unAttention(userInfo: UserInfo) {
        var userid: String = userInfo.userid
        DataInvokeUtil.postCancelGuanzhu(userid.toLong(), articleItem.spider_user.userId,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        val data: CancelGuanZhuBean?
                        data = Gson().fromJson(result, CancelGuanZhuBean::class.java)
                        if (data != null && data.isState) {
                            ToastUtil.show(requireContext(), "取消关注")
                            requireView().findViewById<ImageView>(
                                R.id.attention
                            ).isSelected = false
                            for (i in mVideoList.indices) {
                                if (mVideoList[i].spider_user != null) {
                                    if (articleItem.spider_user.userId == mVideoList[i].spider_user.userId) {
                                        mVideoList[i].spider_user.isAttention = 0
                                    }
                                }
                            }
                        }
                    }
                }
                override fun Failure(obj: Any?) {}
                override fun otherData(result: String?) {}
            })
    }

    private fun preloadNextPageData() {
        // At most one prefetch runs at a time, and none runs once the server has reported no
        // further pages.
        if (!haveMore || isLoadingMore)
            return
        isLoadingMore = true
        Log.w("XXQA", "预加载下一页数据");
        // pageIndex is increased before the request. fault() lowers it again on failure, so the
        // next attempt asks for the same page.
        pageIndex = pageIndex + 1
        getPkList()
    }

    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }
        val parent = v.parent
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the player must be detached before it moves to another page. Only a FrameLayout parent
        // is handled.
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    private fun startPlay(position: Int) {
        // Skips everything while the activity is missing or finishing, since requireView and the
        // player would act on a dying screen.
        if (activity != null && !requireActivity().isFinishing) {
            val count = requireView().findViewById<VerticalViewPager>(R.id.mViewPager).childCount
            for (i1 in 0 until count) {
                val itemView =
                    requireView().findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i1)
                // Every pager child is expected to carry a TiktokAdapter.ViewHolder as its tag;
                // the cast throws otherwise. If no attached child has the requested position,
                // nothing is played.
                val viewHolder =
                    itemView.tag as TiktokAdapter.ViewHolder
                if (viewHolder.mPosition == position) {
                    // The old stream is released and the view detached right away, so the previous
                    // page stops before the new URL is known.
                    mVideoView?.release()
                    removeViewFormParent(mVideoView)
                    val item = mVideoList[position]
                    // The final URL arrives through a callback. Attaching, sizing and starting the
                    // player all happen inside it.
                    TikTokUtils.optVideoInfo(requireContext(), item, object : UrlCallBack {

                        override fun onFinalUrl(url: String) {
                            val thumb = viewHolder.mThumb
                            this@TikTok4ActivityFragment2.thumb = thumb

                            // The preload manager maps the URL to the address to play, which can
                            // point at already preloaded data.
                            val playUrl = mPreloadManager.getPlayUrl(url)
                            L.i("startPlay: " + "position: " + position + "  url: " + playUrl)
                            mVideoView?.setUrl(playUrl)
                            mController.addControlComponent(viewHolder.mTikTokView, true)
                            // Inserted at index 1 of the page's container, so it sits above the
                            // view at index 0 and below any views after it.
                            viewHolder.mPlayerContainer.addView(mVideoView, 1)
                            val layoutParams = mVideoView?.layoutParams
                            if (layoutParams != null) {
                                val params = layoutParams as FrameLayout.LayoutParams
                                // Zero size hides the player until the render factory reports the
                                // video size; the callback in initVideoView then sets match-parent
                                // width and wrap-content height.
                                layoutParams.height = 0
                                layoutParams.width = 0
                                params.gravity = Gravity.CENTER_VERTICAL
                                mVideoView?.layoutParams = layoutParams
                            }

                            mVideoView?.start()

                            // mCurPos is set again here when the URL callback fires.
                            mCurPos = position
                        }
                    })
                    val mTiktokView = viewHolder.mTikTokView
                    // A double tap likes or unlikes articleItem, and a single tap toggles play and
                    // pause on this page's controls.
                    mTiktokView?.setOnClickListener(object : DoubleClickListener() {
                        override fun onDoubleClick(view: View?) {
                            var userInfo = UserInfo.getUserInfo(getContext())
                            if (newsLikePresenter != null) {
                                val invoke: AddLikeDataInvoke? =
                                    newsLikePresenter?.addLikeDataInvoke
                                invoke?.apply {
                                    // Does nothing until the like invoke has a result, so a like
                                    // cannot be sent before the item's like state is known.
                                    if (!this.isHaveResult) {
                                        return
                                    }
                                    if (userInfo.isLogin) {
                                        // The icon's selected state means the item is already
                                        // liked, so a double tap on a selected icon cancels the
                                        // like.
                                        if (requireView().findViewById<ImageView>(R.id.likeImage).isSelected) {
                                            cancelNewsLike(
                                                articleItem.getId(),
                                                userInfo.getUserid(),
                                                likeType
                                            );

                                        } else {
                                            addNewsLike(
                                                getContext(),
                                                articleItem,
                                                userInfo.getUserid(),
                                                likeType
                                            );
                                        }
                                    } else {
                                        // A guest may like with an empty user id only when the
                                        // server config enables tourist support (value 1);
                                        // otherwise login is requested.
                                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(
                                                getContext()
                                            ).getTouristSupport() == 1
                                        ) {
                                            addNewsLike(getContext(), articleItem, "", likeType);
                                        } else {
                                            NewsLikePresenter.intoLogin(getContext());
                                        }
                                    }
                                }
                            }

                        }

                        override fun onSingleClick(v: View?) {
                            viewHolder.mTikTokView?.controlWrapper?.togglePlay();
                        }
                    })
                    break
                }
            }
        }
    }


    private fun initVideoView() {
        mVideoView = VideoView<AbstractPlayer>(requireContext())
        // Looping keeps the current video replaying until the user changes page.
        mVideoView?.setLooping(true)
        // Once the renderer knows the video size, the player fills the width, wraps its height and
        // is centered vertically in the page.
        var  mRenderViewFactory = TikTokRenderViewFactory.create(object : IVideoSizeChange {
                override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                    val layoutParams = mVideoView?.layoutParams
                    if (layoutParams != null) {
                        val params = layoutParams as FrameLayout.LayoutParams
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                        params.gravity = Gravity.CENTER_VERTICAL
                        mVideoView?.layoutParams = layoutParams
                    }
                }
          });
        mVideoView?.setRenderViewFactory(mRenderViewFactory )
        mController = TikTokController(requireContext())
        // Each progress tick updates the seek bar and calls toVideoPause, so when playback is not
        // allowed the player is paused again on every tick.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                requireView().findViewById<SeekBarX>(R.id.seekbar)?.apply {
                    this.max = duration
                }
                requireView().findViewById<SeekBarX>(R.id.seekbar)?.apply {
                    this.progress = position
                }
                toVideoPause();
            }
        }

        mVideoView?.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                Log.e("wywwy", "" + playState);

                // Progress polling runs only while playing or buffered and stops in every other
                // state.
                if (VideoView.STATE_PLAYING == playState || VideoView.STATE_BUFFERED == playState) {
                    mController.startProgress()
                } else {
                    mController.stopProgress()
                }
                when (playState) {
                    // IDLE shows the cover, PLAYING hides it and clears the pause icon, and PAUSED
                    // shows the stop icon.
                    VideoView.STATE_IDLE -> {
                        thumb.visibility = View.VISIBLE
                    }

                    VideoView.STATE_PLAYING -> {
                        thumb.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_isplay)
                            .setImageResource(0);
                    }

                    VideoView.STATE_PAUSED -> {
                        requireView().findViewById<ImageView>(
                            R.id.iv_isplay
                        ).setImageResource(R.drawable.icon_stop);
                    }
                }
                // A freshly prepared video is checked once against the play permission before it
                // starts showing.
                if (playState == VideoView.STATE_PREPARED) {
                    toVideoPause()
                }
            }
        })
        mVideoView?.setVideoController(mController)
    }

    override fun updateLikesFault(errorMessage: Any?) {
        ToastUtil.show(requireContext(), "点赞失败");
    }

    override fun updateLikesSuccess(reciver: AddLikeDataInvoke.AddLikeDataReciver?) {

        // Looks up the current item before the try, and the try covers only the count and icon
        // changes.
        var data = mVideoList[mCurPos];
        try {
            var count =
                requireView().findViewById<TextView>(R.id.likeCount)?.text.toString();
            // The like count is read back from the TextView. The placeholder label counts as 0,
            // and any other non-numeric text makes toLong throw, which the catch below handles.
            if ("赞" == count) {
                count = "0";
            }
            var likesNum = count.toLong()
            // The icon shows the state before this change: unselected means a like was just added.
            // Example: text "12" with a successful result becomes 13.
            if (requireView().findViewById<ImageView>(R.id.likeImage)?.isSelected == false) {

                if (null != reciver && reciver.state) {
                    likesNum++
                    requireView().findViewById<TextView>(R.id.likeCount)
                        ?.setText("${likesNum}")
                } else {
                    updateLikesFault(null)
                    return
                }

                // After a like, the item is marked supported and the icon state is reloaded
                // through LikeRefreshUtils instead of being set here.
                ToastUtil.show(requireContext(), R.string.dianzan_true)
                data.setIsSupport(1)
                LikeRefreshUtils.getLikeStatus(
                    requireContext(), data, newsLikePresenter!!,
                    requireView().findViewById<ImageView>(R.id.likeImage)!!
                )

            } else {
                // After a cancel the count drops by one. Example: "1" becomes 0 and shows the
                // placeholder label.
                if (null != reciver && reciver.state) {
                    likesNum--
                    if (likesNum <= 0) {
                        requireView().findViewById<TextView>(R.id.likeCount)?.setText("赞")
                    } else {
                        requireView().findViewById<TextView>(R.id.likeCount)
                            ?.setText("${likesNum}")
                    }
                } else {
                    updateLikesFault(null)
                    return
                }
                ToastUtil.show(requireContext(), R.string.dianzan_fase)
                requireView().findViewById<ImageView>(
                    R.id.likeImage
                )?.isSelected = false
                data.setIsSupport(0)
            }
            // The new count and support flag go into the list item and the presenter, so later
            // reads of this item match the screen.
            data.setSupportCount(likesNum)
            newsLikePresenter?.setIsSupport(data.isSupport)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun toVideoPause() {
        // Acts only when the inherited isCanPlayVideo is false. It mutes, pauses now, and pauses
        // again after 500 ms.
        if (!isCanPlayVideo) {
            mVideoView?.setMute(true);
            mVideoView?.pause()
            // The delayed pause runs only while the activity still exists and is not finishing.
            mVideoView?.postDelayed(Runnable {
                if (activity != null && !requireActivity().isFinishing) {
                    mVideoView?.pause();
                }
            }, 500);
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != mVideoView) {
            mVideoView?.setMute(true);
            mVideoView?.pause();
        }

    }

    override fun onResume() {
        super.onResume()
        toVideoResume();
    }

    fun toVideoResume() {
        // Unmutes in every case, even when the fragment has not been chosen and the player stays
        // as it is.
        mVideoView?.setMute(false);
        if (null != mVideoView && hadChoosed) {
            // The player is restarted through startPlay for the listed play states and resumed for
            // every other state.
            val state = mVideoView!!.getCurrentPlayState();
            // these play states need a fresh start instead of resume
            if (state == -1 || state == 0 || state == 1 || state == 5 || state == 8) {
                try {
                    // Posted so the restart runs after pending layout; it plays the pager's
                    // current page, not mCurPos.
                    if (requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem != -1) {
                        requireView().findViewById<VerticalViewPager>(R.id.mViewPager)
                            .post {
                                startPlay(
                                    requireView().findViewById<VerticalViewPager>(
                                        R.id.mViewPager
                                    ).currentItem
                                )
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            } else {
                // Any other state continues from the current position.
                mVideoView!!.resume()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible resumes or restarts playback; becoming hidden goes through
        // toVideoPause, which only pauses when playing is not allowed.
        if (!hidden) {
            toVideoResume();
        } else {
            toVideoPause();
        }
    }

    override fun updateLikesNum(likesNum: Int) {
        ToastUtil.show(requireContext(), "更新数量");
    }

    /**
     * Updates every loaded item whose author id matches the event. The button is set only when
     * the current item's author matches.
     */
    override fun onChanged(t: SpiderAttention?) {
        t?.let {
            mVideoList.forEach {
                it.spider_user?.apply {
                    if (userId == t.id) {
                        // The follow flag is copied into every loaded item by this author,
                        // whichever page is on screen. Only an attention value of 1 selects the
                        // button.
                        isAttention = t.attention
                        if (articleItem.spider_user?.userId == t.id) {
                            requireView().findViewById<ImageView>(
                                R.id.attention
                            ).isSelected = (t.attention == 1)
                        }
                    }
                }
            }
        }
    }


    override fun success(data: ArticleListData?) {
        isLoadingMore = false
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

        // A null result is accepted as a valid empty page with no more data; a result with state
        // false only shows its message.
        if (data == null || data.state) {
            // Page 1 replaces the list, which covers both pull-to-refresh and the first load.
            if (pageIndex == 1) mVideoList.clear()
            // A null result gives false here, which stops further prefetching.
            haveMore = data?.more ?: false
            if (!haveMore) {
                Log.w("XXQA", "没有更多数据了");
            }
            data?.articleList?.apply {
                // Removes incoming items already in mVideoList, compared with equals, so
                // overlapping pages do not add duplicates.
                val itr: MutableIterator<ArticleItem> = iterator()
                while (itr.hasNext()){
                    val bean = itr.next()
                    if(mVideoList.contains(bean)){
                        itr.remove()
                    }
                }
                // New items are appended only while limitVideoCount is 0; the adapter is notified
                // either way.
                if (limitVideoCount == 0) {
                    mVideoList.addAll(this)
                }
                mTiktokAdapter.notifyDataSetChanged()

                // Only the first page moves to the starting offset; later pages just extend the
                // list behind the current one.
                if (pageIndex == 1 && mVideoList.size != 0) {
                    mCurPos = position
                    requireView().findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
                    // Playback starts after 500 ms, giving the pager time to create the page for
                    // mCurPos, because startPlay only finds attached pages.
                    requireView().findViewById<VerticalViewPager>(R.id.mViewPager).postDelayed(
                        {
                            startPlay(mCurPos)
                        }, 500
                    )
                    articleItem = mVideoList.get(mCurPos);
                    setVideoInfo();
                    // The offset is used once, so a later pull-to-refresh starts at the top.
                    position = 0;
                }
                Log.w("XXQA", "添加刷新数据");
            }
        } else {
            // Shows the server message when the response reports failure.
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun fault(data: Any?) {
        // Undoes the increment made before the request, so the next preload asks for the same page
        // again. A failed pull-to-refresh keeps pageIndex at 1.
        isLoadingMore = false
        if (pageIndex > 1) pageIndex = pageIndex - 1
    }

    override fun onSuccess(supportState: Boolean) {
        // Result of the follow-status lookup from SelfMediaAttentionController: true is stored as
        // 1 and false as 0 on the current item's author.
        if (supportState) {
            articleItem.spider_user?.isAttention = 1
        } else {
            articleItem.spider_user?.isAttention = 0
        }
        requireView().findViewById<ImageView>(
            R.id.attention
        ).isSelected =articleItem.spider_user?.isAttention==1
        // A followed author's button is hidden, and an unfollowed author's button is shown.
        if (requireView().findViewById<ImageView?>(
                R.id.attention).isSelected()
        ) {
            requireView().findViewById<ImageView?>(
                R.id.attention).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView?>(
                R.id.attention).setVisibility(View.VISIBLE)
        }
    }

    override fun onFail(errorInfo: String?) {
        // Failures are only logged with the inherited TAG; the follow button keeps its current
        // state.
        Log.e(TAG, "$errorInfo")
    }
}
