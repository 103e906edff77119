/*
 * Shows a vertical, swipe-paged feed of short videos, gated on login and on a non-empty follow
 * list, and plays one item at a time in a single shared VideoView that is moved into whichever
 * page is selected. getPkList checks login and the follow list. getRealData then fetches a page of
 * revelations, maps them to ArticleItem objects and hands them to success, which fills mVideoList,
 * the same list the TiktokAdapter renders. Page changes call startPlay and setVideoInfo, which
 * bind the player and refresh title, author, like, comment, follow and collection state for
 * mCurPos; reaching the last two items loads the next page. Playback is gated by tab selection,
 * visibility, lifecycle and the base class's isCanPlayVideo flag, and a side flow picks a local
 * video and hands it to BaoLiaoPKActivity.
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
import android.widget.LinearLayout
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
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.SeekBarX
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.eventbus.event.LoginEvent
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
import com.fenralia.app.newsmodule.fragment.baoliao.frag.getBaoLiaoAttentionUserList
import com.fenralia.app.newsmodule.fragment.baoliao.frag.updateAttentionList1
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

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView

/**
 * Besides being a nav fragment, it is its own callback for like results, for attention
 * LiveEventBus events, for feed pages (success/fault) and for SelfMediaAttentionController
 * results, so several network flows end up in the methods below.
 */
class TikTokFragment1 : HqyNavFragment(), ILikesNumUpdate, Observer<SpiderAttention>, DataInvokeCallBack<ArticleListData>, SelfMediaAttentionController.AttentionStatusListener {

    /**
     * Assigned in initViewPager; startPlay and the page-scroll listener use it to turn URLs into
     * cached play URLs and to pause or resume preloading.
     */
    private lateinit var mPreloadManager: PreloadManager
    /**
     * Assigned in initVideoView. initView calls initVideoView before initViewPager, so the
     * controller exists before the posted startPlay runs.
     */
    private lateinit var mController: TikTokController
 override fun getLayoutResID(): Int = R.layout.xxqa_activity_douhuier_3

    /**
     * Index of the item shown and bound to the player. onPageSelected sets it and so does the
     * startPlay URL callback; setVideoInfo and updateLikesSuccess read mVideoList at this index.
     */
    var mCurPos = 0
    lateinit var mTiktokAdapter: TiktokAdapter
    /**
     * Shared by reference with TiktokAdapter, so every change here must be followed by
     * notifyDataSetChanged before the pager sees it.
     */
    private val mVideoList: MutableList<ArticleItem> = ArrayList()
    /**
     * One player for the whole feed: startPlay releases it, detaches it and re-adds it to the
     * selected page's container instead of creating a new player per page.
     */
    var mVideoView: VideoView<AbstractPlayer>? = null
    /**
     * Cover view of the page now playing, set in the startPlay URL callback and shown or hidden by
     * the play-state listener.
     */
    lateinit var thumb: View
    var newsLikePresenter: NewsLikePresenter? = null
    var selfMediaAttentionController: SelfMediaAttentionController? = null
    var catalogID: String? = null
    var catalogItem: CatalogItem? = null
    var dataInvoker: NewsListDataInvoker? = null
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    /**
     * Page size sent to getRevelationList; pageIndex starts at 1, is raised by preloadNextPageData
     * and lowered again by fault.
     */
    val pageSize = 15
    var haveMore = true
    var pageIndex = 1
    /**
     * Item whose details the bottom controls act on (share, comment, like, follow, avatar).
     * setVideoInfo replaces it on each page change.
     */
    var articleItem: ArticleItem = ArticleItem()
    /**
     * True until the first choosed call, which then starts playback at position 0 instead of
     * resuming.
     */
    var isFirst = true
    var isChoosed = false
    /**
     * Id of the item last bound by setVideoInfo; -1 until one is bound.
     */
    var currentId: Long = -1

    /**
     * Like type passed to add/cancel like calls; the literal 5 used elsewhere for like and comment
     * calls matches it.
     */
    private var likeType: Int = 5
    /**
     * Set by getPkList when the follow list comes back empty; choosed then fetches the list again
     * each time the tab is chosen.
     */
    var noneAttention = false
    var dialog: PKDialog? = null
    var navigateId: String? = null
    /**
     * Fresh fragment arguments win and are copied into saveInstanceArguments; on restore only the
     * saved copy exists. Both paths read the catalog id under "id" and the CatalogItem under
     * "catalog".
     */
    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem = saveInstanceArguments?.getParcelable<CatalogItem>("catalog")
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments!!.getString("id")
            catalogItem = saveInstanceArguments!!.getParcelable("catalog")
        }
    }




    /**
     * Runs the base behaviour first, then marks the tab as chosen. The first time, it starts
     * position 0; later selections only resume the existing player.
     */
    override fun choosed()= super.choosed().also {
    isChoosed = true
        if(noneAttention){
            getPkList()
    }
        if (isFirst) {
            startPlay(0)
            isFirst = false
        } else {
            mVideoView?.resume()
        }
    }

    /**
     * Leaving the tab pauses playback but keeps the player bound, so choosed can resume it in
     * place.
     */
    override fun unChosoed() {
        super.unChosoed()
        isChoosed = false
        mVideoView?.pause()
    }


    /**
     * Delivered on the main thread by EventBus; a status of 0 reloads the follow list and feed
     * after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginEvent) {
        if (event.status == 0) {
          getPkList()//登录操作
        }
    }

    /**
     * Order matters: initVideoView must run before initViewPager, because the pager posts
     * startPlay, which needs mVideoView and mController. getPkList runs after both so that results
     * can reach the adapter.
     */
    override fun initView() {
        navigateId = catalogID
        // Like icon that switches between a plain and a selected drawable; its selected state is
        // what the double-click and updateLikesSuccess read to tell like from unlike.
        val likeDrawable = SelectStateDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like)!!,
                ContextCompat.getDrawable(requireContext(), R.drawable.shadow_like_selected)!!,
                Color.parseColor("#FF164C"))
        findViewById<ImageView>(R.id.likeImage)?.setImageDrawable(likeDrawable)
        newsLikePresenter = NewsLikePresenter(activity, this)
        selfMediaAttentionController = SelfMediaAttentionController(activity, this)
        initVideoView()
        initViewPager()
        // The share dialog receives the collection state last fetched by getCollectStatus and
        // writes back any change the user makes, so the next dialog opens with the updated state.
        findViewById<ImageView>(R.id.img_share).setOnClickListener {
            val shareDialog = ShareDialog(this.requireContext())
            shareDialog.showLastThree = false
            shareDialog.setItemClickListener(null, articleItem.id)
            shareDialog.ownerActivity = requireActivity()
            shareDialog.setArticleItem(articleItem)
            shareDialog.setCollected(collected)
            shareDialog.setCollectionId(collectionId)
            shareDialog.setOnCollectListener { collected, collectionId ->
                this.collected = collected
                this.collectionId = collectionId
            }
            shareDialog.show()
        }

        findViewById<ImageView>(R.id.comment).setOnClickListener {
            // Comment sheet sized to a third of the screen height, bound to the current
            // articleItem.
            val commentDialog = PKDialogFragment(ScreenUtils.getScreenHeight(requireContext()) / 3, articleItem, 5)
            commentDialog.show(childFragmentManager, "")
        }

        // Opens the author's personal center (center = false) using the current item's spider user
        // id; personCenter opens the signed-in user's own center with center = true.
        findViewById<CircleImageView>(R.id.userIcon).setOnClickListener {
            val intent = Intent()
            intent.setClass(requireContext(), PersonalCenterActivity::class.java)
            intent.putExtra("avatar", articleItem.avatar)
            intent.putExtra("center", false)
            intent.putExtra("uid", articleItem.spider.userId)
            startActivity(intent)
        }
        // The selected state of the follow button decides between unfollow and follow. Logged-out
        // users are sent to login with request code 119, which onActivityResult answers by
        // reloading the list.
        findViewById<ImageView>(R.id.attention).setOnClickListener {
            if (UserInfo.isLogin(requireContext())) {
                if (findViewById<ImageView>(R.id.attention).isSelected) {
                    unAttention(UserInfo.getUserInfo(requireContext()))
                } else {
                    attention(UserInfo.getUserInfo(requireContext()))
                }
            } else {
                LoginUtils.invokeLogin(requireContext(), Intent(), 119)
            }
        }
        getPkList()
        // Detail results can arrive after the user has swiped on. Only when the returned id
        // matches the current item are the visible like and comment counts updated; otherwise the
        // matching list item's supportCount is patched so that setVideoInfo shows it later.
        newsDetailDataInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReceiver> {
            override fun success(data: ArticleItemReceiver?) {
                var articleItem: ArticleItem? = null
                if (data != null && data.articleItem.also { articleItem = it } != null) {
                    if (articleItem!!.id == this@TikTokFragment1.articleItem.id) {
                        this@TikTokFragment1.articleItem.supportCount = articleItem!!.supportCount
                        // A zero or negative count shows the word label instead of a number, the
                        // same rule setVideoInfo and updateLikesSuccess use.
                        if (articleItem!!.supportCount <= 0) {
                            if(findViewById<TextView>(R.id.likeCount) != null) {
                                findViewById<TextView>(R.id.likeCount)?.text="赞"
                            }
                        }else{
                            findViewById<TextView>(R.id.likeCount)?.text = articleItem!!.supportCount.toString()
                        }
                        findViewById<TextView>(R.id.commentCount).text = if ("0" == articleItem!!.commentCount_format) "评论" else (if (!TextUtils.isEmpty(articleItem!!.commentCount_format)) articleItem!!.commentCount_format else "评论")
                    } else {
                        for (item in mVideoList) {
                            if (item.id == articleItem!!.id) {
                                item.supportCount = articleItem!!.supportCount
                            }
                        }
                    }
                }
            }

            override fun fault(data: Any?) {}
        })
        val seekBar = findViewById<SeekBarX>(R.id.seekbar)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Holds only user-driven positions; it is reset to -1 at each touch start so that a
            // tap with no drag does not seek.
            var progress = -1
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                if (b) progress = i
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progress = -1
                if (activity != null && !requireActivity().isFinishing) {
                    // While the user drags the seek bar, the outer XViewPager of a SecondNav root
                    // is locked so that a horizontal drag does not switch tabs;
                    // onStopTrackingTouch unlocks it.
                    if (rootFragment is SecondNav) {
                        val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
                        viewPager?.setNoScroll(true)
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (activity != null && !requireActivity().isFinishing) {
                    // Only positive positions seek, so dragging back to exactly 0 leaves the
                    // position unchanged.
                    if (progress > 0) {
                        mVideoView?.seekTo(progress.toLong())
                    }
                    if (rootFragment is SecondNav) {
                        val viewPager: XViewPager? = (rootFragment as SecondNav).viewPager
                        viewPager?.setNoScroll(false)
                    }
                }
            }
        })
        // On first creation the list is empty, so mCurPos 0 equals size 0 and nothing is bound;
        // binding then happens in success once data arrives.
        if (mCurPos >= 0 && mCurPos != mVideoList.size) {
            setVideoInfo()
        }
    }

    /**
     * Fetches one page of revelations for pageIndex and converts each entry into an ArticleItem of
     * type 911. The result goes to this fragment's own success/fault, so paging and refresh logic
     * is shared with any other list source.
     */
    fun getRealData() {
        val api = PKApiInvoker()
        api.getRevelationList(context, pageIndex, pageSize, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: PKbean) {
                // The refresh spinner is stopped before parsing, so it also stops when the page is
                // empty.
                findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                val articlesWithAdv = ArticleListDataWithAdv()
                val articlesWithAdvReturnData = data.returnData
                if (articlesWithAdvReturnData != null) {
                    val dataRevelations = articlesWithAdvReturnData.revelations
                    if (dataRevelations != null) {
                        for (i in dataRevelations.indices) {
                            val articleItem = ArticleItem()
                            val spider = Spider()
                            val revelationsBean = dataRevelations[i]
                            articleItem.id = revelationsBean.id!!
                            articleItem.type =911
                            articleItem.supportCount = revelationsBean.favorCount!!
                            articleItem.title = revelationsBean.title
                            articleItem.Author = revelationsBean.nickName
                            articleItem.avatar = revelationsBean.avatar
                            articleItem.commentCount_format = revelationsBean.commentCount.toString()
                            spider.userId = revelationsBean.uid
                            articleItem.spider_user = spider;
                            // Cover and play URL come from the first format of the first video. A
                            // missing or empty video list leaves them null, and the item is still
                            // added.
                            try {
                                articleItem.logo = revelationsBean.video?.get(0)?.formats?.get(0)?.image
                                articleItem.palyVideoUrl = revelationsBean.video?.get(0)?.formats?.get(0)?.url  //视频URL
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                            // The share HTML becomes the item url, which the share dialog works
                            // from.
                            articleItem.url = revelationsBean.shareHtml
                            articlesWithAdv.articleList.add(articleItem)
                        }

                    }
                }

                articlesWithAdv.state = true
                // more is false once the requested page reaches the server's page count, e.g.
                // pages 3 with pageIndex 3 or higher. A null returnData counts as more pages.
                articlesWithAdv.more = !(data.returnData != null
                                && data.returnData!!.pages?.let { it <= pageIndex } == true)
                success(articlesWithAdv)
            }

            override fun onError() {
                // Routed to fault so the page index rolls back and the same page is asked for
                // again next time.
                fault(null)
            }
        })
    }

    /**
     * Collection state for the current item, filled by getCollectStatus and by the share dialog
     * callback, and passed to each new ShareDialog.
     */
    private var collected = false
    private var collectionId = 0
    /**
     * Shows the two-choice publish dialog. Each choice runs its action first and then dismisses
     * the dialog.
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
        dialog!!.show()
    }


     /**
      * Asks for camera and microphone under request code 10001 when not all are granted; the
      * permission result is delivered to the activity passed to EasyPermissions.
      */
     fun action1Click() {
         val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
         if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
         // Do not have permissions, request them now
         EasyPermissions.requestPermissions(requireActivity(), "请授予权限，否则影响部分使用功能",
                 10001, *perms)
         }
    }

    /**
     * With storage access it opens the system picker for videos under request code 2, which
     * onActivityResult handles; without it, it requests the permissions under 10002.
     */
    fun action2Click() {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 从相册选取视频
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "video/*"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            startActivityForResult(intent, 2)
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(requireActivity(), "请授予存储权限，否则无法发布拍客",
                    10002, *perms)
        }
    }

    private var videoPath: String? = null
    private var thumbnails: Bitmap? = null

    private var thumbnailPath: String? = null
    /**
     * Code 2 is the video picker and needs a non-null data URI; code 119 is the login started from
     * the follow button or the login prompt, after which the list is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri = data.data
            queryVideoInfo(uri!!)

        }
        if(requestCode == 119 && resultCode == Activity.RESULT_OK){
            getPkList()
        }
    }

     /**
      * Rejects files whose size, in the unit chosen by the second argument to getFileOrFilesSize,
      * is above 1024.0. Otherwise it opens the publish screen with the path, the cover if one was
      * saved, and the catalog id.
      */
     fun go2Publish() {

         val fileSize = FileSizeUtil.getFileOrFilesSize(videoPath, 3)
         Log.e("fileSize", fileSize.toString())

         if(fileSize > 1024.0){
             ToastUtil.show(activity, "上传视频超过大小限制");
             return;
         }
         val intent = Intent(requireContext(), BaoLiaoPKActivity::class.java)
         intent.putExtra("videoPathPk", videoPath);
         if (!TextUtils.isEmpty(thumbnailPath)) intent.putExtra("videoCoverPk", thumbnailPath)
         intent.putExtra("videoWidth", 100);
         intent.putExtra("videoHeight", 100);
         intent.putExtra("catalogId", catalogID)
         startActivity(intent)
    }


    /**
     * Resolves the picked URI to a file path through MediaStore, grabs the frame at time 0 as a
     * cover, saves it under a name built from the current time in milliseconds, then publishes.
     * The nested finally blocks release the retriever and close the cursor even when a step
     * throws.
     */
    private fun queryVideoInfo(uri: Uri) {
        try {
            val cursor = activity?.contentResolver?.query(uri, arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA), null, null, null)
            try {
                if (cursor != null) {
                    cursor.moveToFirst()
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                    videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                    val media = MediaMetadataRetriever()
                    try {
                        media.setDataSource(videoPath)
                        thumbnails = media.getFrameAtTime(0)
                        thumbnailPath = BitmapUtil.saveMyBitmap(thumbnails, System.currentTimeMillis().toString())
                    } finally {
                        media.release()
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close()
                }
            }
            // Reached only when nothing above threw; any exception skips publishing and shows a
            // failure toast instead.
            go2Publish()
        } catch (e: Exception) {
            Log.e("wy", "获取本地视频失败")
            Toast.makeText(requireActivity(), "获取本地视频失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }


    /**
     * Returns the DATA column of the first row for the URI, or null when the cursor has no rows.
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity?.contentResolver?.query(contentUri!!, proj, null, null, null)
        val result = if (cursor?.moveToFirst()!!) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) else null
        cursor.close()
        return result
    }

    fun personCenter() {
        val userInfo = UserInfo.getUserInfo(activity)
        val intent = Intent()
        intent.setClass(requireContext(), PersonalCenterActivity::class.java)
        intent.putExtra("avatar", userInfo.avatar)
        intent.putExtra("center", true)
        intent.putExtra("uid", userInfo.userid)
        startActivity(intent)
    }


    private fun initViewPager() {
        // The preload manager is obtained through getInstance, and the adapter wraps mVideoList,
        // so later list changes reach the pager through notifyDataSetChanged.
        mPreloadManager = PreloadManager.getInstance(requireContext())
        // Keeps up to four pages on each side attached; startPlay can only bind pages that exist
        // as children of the pager.
        findViewById<VerticalViewPager>(R.id.mViewPager)?.offscreenPageLimit = 4
        mTiktokAdapter = TiktokAdapter(requireContext(), mVideoList)
        findViewById<VerticalViewPager>(R.id.mViewPager)?.adapter = mTiktokAdapter
        findViewById<VerticalViewPager>(R.id.mViewPager)?.overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<VerticalViewPager>(R.id.mViewPager)?.currentItem = mCurPos
        // Posted so that the pager has laid out its children before startPlay looks for the holder
        // at mCurPos.
        findViewById<VerticalViewPager>(R.id.mViewPager)?.post(Runnable { startPlay(mCurPos) })
        findViewById<VerticalViewPager>(R.id.mViewPager)?.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Page index captured when a drag starts; comparing later scroll positions with it
            // gives the direction.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            // The scroll direction is worked out from the position reported while scrolling: for
            // example, with mCurItem 5, a reported position of 4 means the user is moving back up,
            // so mIsReverseScroll becomes true.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                //使用如下方式判断上下滑动方向
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Re-selecting the same page is ignored, so that a settle or programmatic set does
                // not restart the video.
                if (position == mCurPos) return
                startPlay(position)
                mCurPos = position
                setVideoInfo()
                // Pull-to-refresh is enabled only on the first page, so a downward swipe on later
                // pages moves the pager instead of reloading.
                findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) mCurItem = findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                // Preloading is paused during any drag or settle and resumes around mCurPos once
                // the pager is idle, in the direction found above.
                if (state == ViewPager.SCROLL_STATE_IDLE) mPreloadManager.resumePreload(mCurPos, mIsReverseScroll) else  //由于onPageScrollStateChanged早于onPageSelected回调
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
            }
        })
    }

    /**
     * Binds all overlay state for mCurPos: attention observer, paging trigger, seek bar reset,
     * text, read statistics, collection, avatar, follow and like state. It also sets articleItem,
     * which the click handlers in initView act on.
     */
    fun setVideoInfo() {
        if (mCurPos >= mVideoList.size) {
            return
        }

        val spider_user = mVideoList[mCurPos].spider_user
        if (spider_user != null) {
            // The observer is removed before it is added for this author's key, so one author's
            // key never holds this fragment twice; the key is the fixed prefix plus the user id.
            LiveEventBus.get("SPIDER_USER_ATTENTION" + spider_user.userId, SpiderAttention::class.java).removeObserver(this)
            LiveEventBus.get("SPIDER_USER_ATTENTION" + spider_user.userId, SpiderAttention::class.java).observe(this@TikTokFragment1, this@TikTokFragment1)
        }

        // Starts loading the next page when the current item is one of the last two: with 15
        // items, positions 13 and 14 trigger it.
        if (mCurPos >= mVideoList.size - 2) {
            preloadNextPageData()
        }

        // The seek bar and duration text are reset until the controller's progress callback
        // reports the new video's duration.
        findViewById<SeekBarX>(R.id.seekbar)?.max= 0
        findViewById<SeekBarX>(R.id.seekbar)?.progress = 0
        findViewById<TextView>(R.id.videoDuration)?.text = "00:00/00:00"

        // 设置视频文字信息
        val item = mVideoList[mCurPos]
        findViewById<TextView>(R.id.titleText)?.text= item.title
        // Prefers the spider user's nickname and falls back to the item's Author field when the
        // nickname is missing or empty.
        if (item.spider_user != null && !TextUtils.isEmpty(item.spider_user.userNickName)) {

            findViewById<TextView>(R.id.text_author).text = "@" + item.spider_user.userNickName
        } else {
            findViewById<TextView>(R.id.text_author).text = "@" + item.Author


        }
        articleItem = item

        // Reports a read for the item id with the fixed arguments 1 and 5; the result is only
        // logged by readStatusInvoker.
        readStatusInvoker.readStatistics(item.id.toString(), 1,
                5)
        getCollectStatus()
        showSpiderInfo()
        setAttention()
        currentId = item.id


        // 展示评论数
        findViewById<TextView>(R.id.commentCount).text = if ("0" == item.commentCount_format) "评论" else (if (!TextUtils.isEmpty(item.commentCount_format)) item.commentCount_format else "评论")
        // Initializes the like icon and count from the item, then asks for the server-side like
        // status with type 5 so that the icon's selected state matches.
        NewsLikePresenter.initLikes(newsLikePresenter!!.addLikeDataInvoke, findViewById<ImageView>(R.id.likeImage), findViewById<TextView>(R.id.likeCount), item, requireContext(), true,5)
        LikeRefreshUtils.getLikeStatus(requireContext(), item.id, newsLikePresenter!!, 5, null as StatusListener?, findViewById<ImageView>(R.id.likeImage)!!)
        // 更新点赞数量显示
        findViewById<TextView>(R.id.likeCount).visibility = View.VISIBLE
        if (item.getSupportCount() <= 0) {
            if(findViewById<TextView>(R.id.likeCount) != null) {
                findViewById<TextView>(R.id.likeCount)?.text="赞"
            }
        }else{
            findViewById<TextView>(R.id.likeCount)?.text = item.getSupportCount().toString()
        }


        // Adds the current item to history each time a page is bound.
        NewsItemClickUtils.addHistory(context, mVideoList[mCurPos])
    }

    /**
     * Queries collection state with type 1 for the current item and user. A parsable response with
     * a state flag and meta sets collected and collectionId; any other success response shows the
     * network-unavailable toast.
     */
    private fun getCollectStatus() {
        DataInvokeUtil.getCollectionState(1, articleItem.id, UserInfo.getUserInfo(context).userid, object : LoadNetworkBack<String?> {
            override fun Suceess(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    val bean = Gson().fromJson(result, CollectionStateBean::class.java)
                    if (bean != null && bean.isState && bean.data != null && bean.data.meta != null) {
                        collected = bean.data.meta!!.is_collection == 1
                        collectionId = bean.data.meta!!.id
                        return
                    }
                }
                ToastUtil.show(context, "当前网络不可用")
            }

            override fun Failure(obj: Any) {
                // A failure is written to the cache file getCollection.txt; the collection state
                // is left as it was.
                FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt")
            }

            override fun otherData(result: String) {}
        })
    }

    /**
     * Loads the author avatar with the app's default placeholder.
     */
    private fun showSpiderInfo() {
        // Avatar
        GlideUtils.loadUrl(articleItem.avatar, findViewById<CircleImageView>(R.id.userIcon), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
    }

    /**
     * Only for logged-in users: it fetches the author's member info and sets the follow button
     * from its isAttention. If the response has no data, isAttention == 0 is false and the button
     * ends up selected. Logged-out users keep whatever state the button had.
     */
    private fun setAttention() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        if (userInfo.isLogin) {

            val spiderApi = DataInvokeUtil.getLanmeLorApi1(AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).spider_cms)
            val observable = spiderApi.getMemberInfo1(articleItem.spider.userId, DataInvokeUtil.TenantId, userInfo.userid)
            observable.compose(RxUtils.schedulersTransformer())
                    .subscribe({ stringJsonObject ->
                        val bean: UserInfoPk1? = Gson().fromJson(stringJsonObject.toString(), UserInfoPk1::class.java)
                        // setSelected is given the negation of isAttention == 0, so any nonzero
                        // value counts as followed.
                        findViewById<ImageView>(R.id.attention).setSelected((bean?.data?.isAttention == 0).not())
                    }) { throwable -> android.util.Log.w("Appfac", "" + throwable.message) }

        }
    }

    /**
     * Follows the current author. Any non-empty response counts as success, and every item in the
     * list by the same author is marked followed so that other pages show it without a refetch.
     */
    private fun attention(userInfo: UserInfo) {
        val userId = userInfo.userid.toLong()
        DataInvokeUtil.postGuanzhu(userId, articleItem.spider_user.userId, object : LoadNetworkBack<String?> {
            override fun Suceess(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.show(this@TikTokFragment1.requireContext(), "关注成功")
                    findViewById<ImageView>(R.id.attention).isSelected = true
                    for (item in mVideoList) {
                        if (item.spider_user != null) {
                            if (articleItem.spider_user.userId == item.spider_user.userId) {
                                item.spider_user.isAttention = 1
                            }
                        }
                    }
                }
            }

            override fun Failure(obj: Any) {}
            override fun otherData(result: String) {}
        })
    }

    /**
     * Unlike attention, this parses the response and requires its state flag before clearing the
     * follow mark on all of the author's items.
     */
    private fun unAttention(userInfo: UserInfo) {
        val userId = userInfo.userid.toLong()
        DataInvokeUtil.postCancelGuanzhu(userId, articleItem.spider_user.userId, object : LoadNetworkBack<String?> {
            override fun Suceess(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    val bean = Gson().fromJson(result, CancelGuanZhuBean::class.java)
                    if (bean != null && bean.isState) {
                        ToastUtil.show(this@TikTokFragment1.requireContext(), "取消关注")
                        findViewById<ImageView>(R.id.attention).isSelected = false
                        for (item in mVideoList) {
                            if (item.spider_user != null) {
                                if (articleItem.spider_user.userId == item.spider_user.userId) {
                                    item.spider_user.isAttention = 0
                                }
                            }
                        }
                    }
                }
            }

            override fun Failure(obj: Any) {}
            override fun otherData(result: String) {}
        })
    }


    /**
     * Does nothing once a page has reported no more data. Otherwise it advances pageIndex before
     * fetching, and fault moves it back if the fetch fails.
     */
    private fun preloadNextPageData() {
        if (!haveMore) {
            return
        }
        Log.w("XXQA", "预加载下一页数据")
        pageIndex += 1
        getPkList()
    }

    /**
     * Detaches the shared player from its current page container so that it can be added to
     * another one; only FrameLayout parents are handled.
     */
    private fun removeViewFormParent(v: View?) {
        if (null == v) {
            return
        }
        val parent = v.parent
        if ((parent as? FrameLayout) != null) {
            (parent as? FrameLayout)?.removeView(v)
        }
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {
        // Skips work when the fragment is detached or the activity is finishing.
        if (activity == null||requireActivity().isFinishing) {
            return
        }
        val count = findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        var i = 0
        // Looks through the attached pager children for the holder whose mPosition equals the
        // target. If that page is not attached yet, nothing plays; toVideoResume and the post in
        // initViewPager retry later.
        while (i < count) {
            val itemView = findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            val viewHolder = itemView.tag as TiktokAdapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // The previous video is released and the view detached before the new URL is
                // resolved, so the old item stops even if resolution is slow.
                mVideoView?.release()
                removeViewFormParent(mVideoView)
                val mVideo = mVideoList[position]
                // 优化播放体验，缓存的处理
                TikTokUtils.optVideoInfo(requireContext(), mVideo, object : UrlCallBack {
                    override fun onFinalUrl(url: String) {
                        thumb = viewHolder.mThumb
                        val playUrl = mPreloadManager.getPlayUrl(url)
                        Log.e("wywwy", "startPlay: " + "position: " + position + "  url: " + playUrl)
                        mVideoView?.setUrl(playUrl)
                        mController.addControlComponent(viewHolder.mTikTokView, true)
                        // The player is inserted at child index 1 of the page container, after its
                        // first child.
                        viewHolder.mPlayerContainer.addView(mVideoView, 1)
                        if (mVideoView != null) {
                            val layoutParams: ViewGroup.LayoutParams? = mVideoView!!.layoutParams
                            if (layoutParams != null) {
                                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                                // Width and height start at 0 so the view takes no space until the
                                // render factory reports the video size, when initVideoView's
                                // callback switches to full width and wrap-content height.
                                layoutParams.height = 0
                                layoutParams.width = 0
                                mVideoView?.setLayoutParams(layoutParams)
                            }
                        }
                        mVideoView?.start()
                        // mCurPos is set here once the final URL has arrived; onPageSelected
                        // sets it earlier for a page change.
                        mCurPos = position
                    }
                })
                // 单击暂停/播放，双击点赞
                val tiktokView = viewHolder.mTikTokView ?: return
                // Double-click toggles the like. It does nothing until the like invoker has a
                // result, and for logged-out users it either likes with an empty user id when the
                // server config sets touristSupport to 1 or opens login.
                tiktokView.setOnClickListener(object : DoubleClickListener() {
                    override fun onDoubleClick(v: View) {

                        val userInfo = UserInfo.getUserInfo(context)
                        if (newsLikePresenter == null || newsLikePresenter!!.addLikeDataInvoke == null || !newsLikePresenter!!.addLikeDataInvoke.isHaveResult) {
                            return
                        }
                        if (userInfo.isLogin) {
                            if (findViewById<ImageView>(R.id.likeImage).isSelected) {
                                newsLikePresenter?.addLikeDataInvoke?.cancelNewsLike(articleItem.id,
                                        userInfo.userid, likeType)
                            } else {
                                newsLikePresenter?.addLikeDataInvoke?.addNewsLike(context, articleItem, userInfo.userid, likeType)
                            }
                        } else {
                            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).touristSupport == 1) {
                                newsLikePresenter?.addLikeDataInvoke?.addNewsLike(context, articleItem, "", likeType)
                            } else {
                                NewsLikePresenter.intoLogin(context)
                            }
                        }

                    }

                    // Single click toggles play/pause through the controller wrapper attached to
                    // this page's view.
                    override fun onSingleClick(v: View) {
                        val tiktokView = viewHolder.mTikTokView
                        tiktokView?.controlWrapper?.togglePlay()
                    }
                })
                // Stops after the first matching holder, so only one page is bound.
                break
            }
            i++
        }
    }


    /**
     * 初始化VideoView
     */
    private fun initVideoView() {
        // Builds the single shared player: looping, center-crop scaling, and a render view whose
        // size callback resizes the view once dimensions are known.
        mVideoView = VideoView<AbstractPlayer>(requireContext())
        mVideoView?.setLooping(true)
        // 适配TextureView渲染
        mVideoView?.setRenderViewFactory(TikTokRenderViewFactory.create(object : IVideoSizeChange {
            override fun onVideoSize(videoWidth: Int, videoHeight: Int) {
                if (mVideoView != null) {
                    val layoutParams: ViewGroup.LayoutParams? = mVideoView!!.layoutParams
                    if (layoutParams != null) {
                        (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        mVideoView?.setLayoutParams(layoutParams)
                    }
                }
            }
        }))
        mVideoView?.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)


        val controller = TikTokController(requireContext())
        this.mController = controller

        // On every progress tick the seek bar gets the duration and position, and toVideoPause is
        // called, so a video that keeps playing while isCanPlayVideo is false is paused again on
        // the next tick.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                findViewById<SeekBarX>(R.id.seekbar)?.setMax(duration)
                findViewById<SeekBarX>(R.id.seekbar)?.setProgress(position)
                Log.e("wywwy", "onTimeProgresstoVideoPause")
                toVideoPause()

            }
        }
        mVideoView?.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                Log.e("wywwy", "" + playState)
                // Progress ticks run only while playing or buffered; every other state stops them,
                // so the seek bar freezes on pause or error.
                when (playState) {
                    VideoView.STATE_PLAYING,
                    VideoView.STATE_BUFFERED -> {
                        mController.startProgress()
                    }
                    else -> {
                        mController.stopProgress()
                    }
                }

                // Playing hides the cover and clears the paused icon, idle shows the cover again,
                // and paused shows the stop icon; other states leave the views unchanged.
                when (playState) {
                    VideoView.STATE_PLAYING -> {
                        thumb.visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(0)
                    }
                    VideoView.STATE_IDLE -> {
                        thumb.visibility = View.VISIBLE
                    }
                    VideoView.STATE_PAUSED -> {
                        findViewById<ImageView>(R.id.iv_isplay).setImageResource(R.drawable.icon_stop)
                    }
                    else -> {
                    }

                }
                // Checks the play gate as soon as a video is prepared, before it has a chance to
                // be heard.
                if(playState == VideoView.STATE_PREPARED) {
                    Log.e("wywwy", "onPlayStateChangedtoVideoPause")
                    toVideoPause()
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        // The controller is attached after its listeners are set, so they are in place for the
        // first state change.
        mVideoView?.setVideoController(mController)
    }

    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(requireContext(), "点赞失败")
    }

    /**
     * Works out the new count from the visible text, where the word label counts as 0. If the icon
     * is not selected, a successful call is treated as a like and adds one; otherwise it is an
     * unlike and subtracts one, so a visible "12" becomes 11. A result with state false goes to
     * updateLikesFault without any change.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        val newsnews: ArticleItem = mVideoList.get(mCurPos)
        try {
            var count: Long = 0
            if ((findViewById<TextView>(R.id.likeCount)?.text).toString() == "赞") {
                count = 0
            } else {
                count = findViewById<TextView>(R.id.likeCount)?.text.toString().toLong()
            }


            if (findViewById<ImageView>(R.id.likeImage) != null && !findViewById<ImageView>(R.id.likeImage)?.isSelected()!!) {
                if (data != null && data.state) {
                    findViewById<TextView>(R.id.likeCount)?.text =(++count).toString()
                    ToastUtil.show(requireContext(), R.string.dianzan_true)
                    newsnews.isSupport = 1
                    LikeRefreshUtils.getLikeStatus(requireContext(), newsnews, newsLikePresenter!!, findViewById<ImageView>(R.id.likeImage)!!)
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data != null && data.state) {
                    --count
                    // Counts at or below zero fall back to the word label, the same rule
                    // setVideoInfo uses.
                    if(count<=0){
                        findViewById<TextView>(R.id.likeCount)?.text="赞"
                    }else{
                        findViewById<TextView>(R.id.likeCount)?.text = count.toString()
                    }

                    ToastUtil.show(requireContext(), R.string.dianzan_fase)
                    findViewById<ImageView>(R.id.likeImage)?.isSelected = (false)
                    newsnews.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // The item's stored count and support flag are updated to match, so returning to this
            // page later shows the same numbers.
            newsnews.supportCount = count
            newsLikePresenter?.setIsSupport(newsnews.isSupport)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mutes as well as pauses, so toVideoResume has to unmute when the page comes back.
     */
    override fun onPause() {
        super.onPause()
        mVideoView?.let {
            it.setMute(true)
            it.pause()
        }
    }


    /**
     * Pauses and mutes only when the base class reports that playback is not allowed. A second
     * pause 500 ms later catches a start that happens just after the first pause, and it is
     * skipped if the activity has gone.
     */
    fun toVideoPause() {
        Log.e("wywwy", "toVideoPause-hadChoosed:" + hadChoosed+"-"+this.javaClass.simpleName+"-isCanPlayVideo:"+isCanPlayVideo)
        if(!isCanPlayVideo) {
            mVideoView?.setMute(true)
            mVideoView?.pause()
            mVideoView?.postDelayed({
                if(activity != null&&!requireActivity().isFinishing) {
                    mVideoView?.pause()
                }
            }, 500)
        }
    }
    /**
     * Always unmutes, but resumes only after the tab has been chosen. States where resume cannot
     * continue (error, idle, preparing, completed, aborted) rebind the current pager item through
     * a posted startPlay instead.
     */
    fun toVideoResume() {
        mVideoView?.setMute(false)
        if(mVideoView != null && hadChoosed){
            if(mVideoView!!.currentPlayState in setOf(
                    VideoView.STATE_ERROR, VideoView.STATE_IDLE, VideoView.STATE_PREPARING,
                    VideoView.STATE_PLAYBACK_COMPLETED, VideoView.STATE_START_ABORT)){
              try {
                    // A currentItem of -1 is skipped; otherwise startPlay is posted so that it
                    // runs after pending layout.
                    if (findViewById<VerticalViewPager>(R.id.mViewPager).getCurrentItem() != -1) {
                        findViewById<VerticalViewPager>(R.id.mViewPager).post(Runnable {
                            startPlay(findViewById<VerticalViewPager>(R.id.mViewPager).getCurrentItem())
                        })
                    }
                }catch (e:Exception){
                  e.printStackTrace()
              }
            }else{
                mVideoView?.resume()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        toVideoResume()
    }

    /**
     * 监听页面 是否 显示
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //页面再次显示时的操作
        if(!hidden) {
            toVideoResume()
        }else{
            toVideoPause()
        }
    }

    override fun updateLikesNum(value: Int) {
        ToastUtil.show(requireContext(), "更新数量")
    }

    /**
     * Applies an attention change broadcast for an author to every item of that author and updates
     * the follow button when the current item belongs to them. A null event changes nothing.
     */
    override fun onChanged(t: SpiderAttention?) {
        for (item in mVideoList) {
            if (t != null) {
                if (item.spider_user != null) {
                    if (item.spider_user!!.userId == t.id) {
                        item.spider_user!!.isAttention = t.attention
                        if (articleItem.spider_user?.userId == t.id) findViewById<ImageView>(R.id.attention).setSelected(t.attention == 1)
                    }
                }
            }
        }
    }



    /**
     * Page handler for getRealData's results: a result with state false only shows its message.
     * Page 1 replaces the list and later pages append. A null result sets haveMore to false.
     */
    override fun success(data: ArticleListData?) {
        findViewById<XSmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (data != null && !data.state) {
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
            return
        }
        if (pageIndex == 1) {
            mVideoList.clear()
        }
        haveMore = data?.more ?: false
        if (!haveMore) {
            Log.w("XXQA", "没有更多数据了")
        }
        if (data != null && data.articleList != null) {
            // Incoming items already in the list are dropped first, using ArticleItem equality, so
            // a page overlap does not add duplicates.
            val iterator = data.articleList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (mVideoList.contains(next)) {
                    iterator.remove()
                }
            }
            mVideoList.addAll(data.articleList)
            mTiktokAdapter.notifyDataSetChanged() //刷新Adapter 不能去掉
            // After a first-page load, playback restarts at position 0 only when the tab is
            // chosen, and the overlay is rebound to the first item.
            if (pageIndex == 1 && mVideoList.size != 0) {
                if (isChoosed) {
                    startPlay(0)
                }
                articleItem=mVideoList[0]
                setVideoInfo()
            }
            Log.w("XXQA", "添加刷新数据")
        }
    }

    /**
     * Undoes the increment done by preloadNextPageData, so the next trigger asks for the same page
     * again; page 1 is never lowered.
     */
    override fun fault(data: Any?) {
        if (pageIndex > 1) {
            pageIndex--
        }
    }

    /**
     * Result of a SelfMediaAttentionController call. The follow button is hidden when the author
     * is now followed and shown again otherwise.
     */
    override fun onSuccess(status: Boolean) {
        if (status) {
            articleItem.spider_user?.isAttention = 1
        } else {
            articleItem.spider_user?.isAttention = 0
        }
        findViewById<ImageView>(R.id.attention).setSelected(articleItem.spider_user?.isAttention == 1)

        if (findViewById<ImageView>(R.id.attention)?.isSelected() as Boolean) {
            findViewById<ImageView>(R.id.attention).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.attention).visibility = View.VISIBLE
        }
    }


    override fun onFail(description: String?) {
        Log.e(TAG, description.toString())
    }

    /**
     * Set in the init block below; its callbacks only log the title of whatever item is current
     * when the response arrives.
     */
    var readStatusInvoker:ReadStatusInvoker

    init {
       readStatusInvoker= ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReceiver?> {
            override fun success(data: BaseMessageReceiver?) {
                Log.d(TAG, "readStatusInvoker success" + articleItem.title)
            }

            override fun fault(data: Any) {
                Log.d(TAG, "readStatusInvoker fault" + articleItem.title)
            }
        })
    }
    /**
     * Entry point for loading. Logged-in users get the feed area, and their follow list decides
     * between the no-follow layout and getRealData; logged-out users get the login prompt, whose
     * button starts login with request code 119.
     */
    private fun getPkList() {
        val userInfo = UserInfo.getUserInfo(activity)
        if (userInfo.isLogin) {
            findViewById<LinearLayout>(R.id.login_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.attention_layout).visibility = View.GONE
            findViewById<XSmartRefreshLayout>(R.id.refresh_layout).visibility = View.VISIBLE
                val api = PKApiInvoker()
                // Asks for follow list page 1 with up to 100 entries; the response also refreshes
                // the shared attention user list.
                api.getAttention(activity, userInfo.userid, 1, 100, 1,object : PKApiInvoker.SecondNavCallback{
                    override fun onSuccess(data: JSONObject) {
                        getBaoLiaoAttentionUserList().clear()
                        updateAttentionList1(data.toString())
                        val userInfo = data.optJSONObject("data")
                        val userArray = userInfo?.optJSONArray("meta")
                        // 关注列表为空时才显示无关注布局
                        var judge = userInfo != null && userArray!= null
                        if(judge) {
                            if (userArray != null) {
                                judge = userArray.length() == 0
                            }
                        }

                        if (judge) {
                            noneAttention=true
                            findViewById<LinearLayout>(R.id.login_layout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.attention_layout).visibility = View.VISIBLE
                            findViewById<XSmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
                        } else {
                            getRealData()
                        }
                    }

                    override fun onError() {
                        ToastUtil.show(this@TikTokFragment1.activity, "获取关注列表失败")
                        // A failed follow list request is treated like a failed page, so pageIndex
                        // rolls back.
                        this@TikTokFragment1.fault(null)

                    }
                })
        } else {
            findViewById<LinearLayout>(R.id.login_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.attention_layout).visibility = View.GONE
            findViewById<XSmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
            findViewById<TextView>(R.id.login).setOnClickListener {

                LoginUtils.invokeLogin(requireContext(), Intent(), 119)
            }
        }
    }

    /**
     * Paging comes from preloadNextPageData rather than the refresh layout's load-more, which is
     * turned off. Pull-to-refresh resets to page 1 and runs the full getPkList flow again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        findViewById<XSmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { _ ->
            pageIndex = 1
            getPkList()

        }

    }


}
