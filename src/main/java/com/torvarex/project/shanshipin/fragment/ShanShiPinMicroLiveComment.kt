/*
 * Shows the comment list under a micro-live item on a black theme, together with the author's
 * follow button, the view count and a like control. Arguments supply the article and catalog.
 * initView wires the refresh layout, whose auto-refresh calls onRefresh or onLoadMore, both of
 * which go through refresh(); the comment invoker answers through success or fault, which fill the
 * adapter page by page. A detail request tagged with timeStamp is answered over EventBus, and only
 * replies carrying that same object update the view count and like widgets. Follow changes are
 * broadcast on LiveEventBus.
 */
package com.torvarex.project.shanshipin.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.ShanShiPinMicroLiveCommentAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReceiver
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ReadDataReceiver
import com.fenralia.app.model.news.Spider
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDivider
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.model.CommentListDataReceiver
import com.fenralia.app.newsmodule.utils.BehaviorInvoker
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.reslib.analysis.AnalysisUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yalantis.ucrop.util.SelectedStateListDrawable
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.ILanmeLorAttention

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own pull-to-refresh and load-more listener, as the comment invoker's callback and as
 * the like presenter's callback, so all those results land in the methods below.
 */
class ShanShiPinMicroLiveComment : HqyNavFragment(), OnRefreshLoadMoreListener, DataInvokeCallBack<CommentListDataReceiver>, ILikesNumUpdate {

    /**
     * Set from the arguments and later replaced by the detail reply in updateLikeNum; most methods
     * dereference it with !!, so it must be present before initView runs.
     */
    var articleItem: ArticleItem? = null
    var catalogItem: CatalogItem? = null
    /**
     * Built on first use with this fragment as its callback, so its results arrive in success and
     * fault.
     */
    val commentListInvoker: CommentListDataInvoker by lazy { CommentListDataInvoker(this) }
    /**
     * Needs an attached activity at first access, which happens in initView when it is set on the
     * RecyclerView.
     */
    val adapter: ShanShiPinMicroLiveCommentAdapter by lazy {
        ShanShiPinMicroLiveCommentAdapter(activity!!)
    }
    /**
     * Page requested by refresh(): reset to 1 on pull-to-refresh and advanced by one on each
     * load-more, and success() uses it to decide between replacing and appending.
     */
    var pageIndex: Int = 1

    /**
     * Its comment listener is set in initView, and it is shown from the letmeSay text.
     */
    val commentDialogFram: CommentPopupWindow by lazy { CommentPopupWindow(activity) }

    var lanmeLorDetailController:LanmeLorDetailController=LanmeLorDetailController()

    /**
     * Its callback only logs, so read reporting has no effect on the screen.
     */
    var readStatusInvoker: ReadStatusInvoker = ReadStatusInvoker(object:
        DataInvokeCallBack<BaseMessageReceiver> {
        override fun success(data: BaseMessageReceiver?) {
            Log.d(TAG, "readStatusInvoker success")
        }

        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault")
        }
    })
    var mBehaviorInvoker: BehaviorInvoker = BehaviorInvoker(null)

    /**
     * Passes this fragment as the like callback, so updateLikesSuccess and updateLikesFault
     * receive its results.
     */
    val newsLikePresenter by lazy { NewsLikePresenter(activity, this) }
    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_microlive_comment_list
    }

    /**
     * Reads the article under key data and the catalog under key catalog, then reports a read of
     * the article through both invokers; a missing article id gives 0 to the behavior report.
     */
    override fun initArgs() {
        articleItem = fragmentArguments.getParcelable("data")
        catalogItem = fragmentArguments.getParcelable("catalog")
        readStatusInvoker.readStatistics(
            articleItem?.id.toString(),
            1, 0
        )
        mBehaviorInvoker.readStatistics(activity, articleItem?.id?: 0L)
    }

    override fun initView() {
        mRootView.setBackgroundColor(Color.BLACK)

       // Wraps the like icon in a selected-state drawable tinted with the app tint, so toggling
       // isSelected on likeAction switches its look.
       var drawable1=ContextCompat.getDrawable(activity!!,R.drawable.shanshipin_microlive_like)
        var drawable2= SelectedStateListDrawable(drawable1,DefaultBgUtil.getTintColor(activity!!))
        requireView().findViewById<ImageView>(R.id.likeAction).setImageDrawable(drawable2)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).setBackgroundColor(Color.BLACK)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setBackgroundColor(Color.BLACK)

        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setFooterTextColor(Color.WHITE)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setHeaderTextColor(Color.WHITE)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(MicroLiveDivider(activity!!.resources.getDimensionPixelOffset(R.dimen.dimen10)))
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // The state view must be found and initialised before its background and click handler are
        // set.
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        loadingView.setBackgroundColor(Color.BLACK)
        // Tapping the state view retries loading unless a load is already running, so a second
        // concurrent request is not sent.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                refresh()
            }
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh)
            .setOnRefreshLoadMoreListener(this)

        // Load-more starts disabled and success() enables it only once a page with comments
        // arrives; autoRefresh then triggers onRefresh, which loads page 1.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh()

        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh)?.refreshHeader?.setPrimaryColors(Color.BLACK)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh)?.refreshFooter?.setPrimaryColors(Color.BLACK)



        // After a comment is posted, the list reloads from page 1 after 500 ms through the same
        // auto-refresh path.
        commentDialogFram.setOnCommentListener { content, _, _ ->
            requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).autoRefresh(500)
        }

        requireView().findViewById<TextView>(R.id.letmeSay).setOnClickListener {
            commentDialogFram.articleItem = articleItem
            commentDialogFram.show((activity)!!.window.decorView)
        }

        // showSpiderInfo runs before the hit count check below, so that check decides the final
        // visibility of hitCount.
        showSpiderInfo()
        // Falls back to empty strings when there is no catalog or no logged-in user.
        val catalogId = if (catalogItem != null) catalogItem!!.id else ""
        val userId = if (UserInfo.getUserInfo(activity).isLogin) UserInfo.getUserInfo(activity).userid else ""
        // A fresh timestamp object tags this detail request; the EventBus handlers compare replies
        // against this field by identity and ignore replies meant for other screens.
        timeStamp = System.currentTimeMillis()
        NormalNewsDetailControl().getDetail(articleItem!!.id, catalogId, userId, timeStamp)
        // For example, a hit count of 0 hides the label, while 1200 shows the formatted count
        // followed by the suffix.
        if(articleItem?.hitCount?:0L >0){
            requireView().findViewById<TextView>(R.id.hitCount).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.hitCount).text = articleItem!!.hitCount_format+"人次观看"
        }else{
            requireView().findViewById<TextView>(R.id.hitCount).visibility=View.GONE
        }

        setAttention()
    }

    /**
     * Shows the follow button as selected when isAttention is 1. A tap unfollows or follows
     * accordingly; without a login it opens the login screen instead and leaves the state
     * unchanged.
     */
    private fun setAttention() {
        requireView().findViewById<ImageView>(R.id.attention).isSelected =
            articleItem?.spider_user?.isAttention == 1
        requireView().findViewById<ImageView>(R.id.attention).setOnClickListener {
            if (UserInfo.getUserInfo(activity).isLogin) {

                if (articleItem?.spider_user?.isAttention == 1) {
                    articleItem?.spider_user?.userId?.let {
                        unAttention(UserInfo.getUserInfo(activity).cmsAccessToken, it)
                    }
                } else {
                    articleItem?.spider_user?.userId?.let {
                        attention(UserInfo.getUserInfo(activity).cmsAccessToken, it)
                    }
                }

            } else {
                LoginUtils.invokeLogin(activity, Intent(), 119)
            }
        }
    }

    /**
     * On success, marks the author as followed, selects the button if the view still exists, and
     * posts the new flag on a LiveEventBus channel keyed by the user id, so user 42 gives
     * SPIDER_USER_ATTENTION42 and other screens showing that author can update; the error
     * callbacks change nothing.
     */
    private fun attention(access_token: String, attentionUserId: String) {
        val lanmelorDetailController = LanmeLorDetailController()
        lanmelorDetailController.attention(access_token,
            attentionUserId,
            object : ILanmeLorAttention {
                override fun updateAttentionError() {

                }

                override fun updateAttentionError(description: String?) {

                }

                override fun updateAttention(hasAttention: Boolean) {
                    articleItem?.spider_user?.isAttention = 1
                    view?.findViewById<ImageView>(R.id.attention)?.isSelected = true
                    LiveEventBus.get<Any>("SPIDER_USER_ATTENTION" + attentionUserId).post(
                        SpiderAttention(
                            attentionUserId,
                            articleItem?.spider_user?.isAttention!!
                        )
                    )
                }

            })
    }

    /**
     * Mirrors attention: on success it sets isAttention to 0, deselects the button and posts the 0
     * flag on the same per-user channel.
     */
    private fun unAttention(access_token: String, attentionUserId: String) {
        val lanmelorDetailController = LanmeLorDetailController()
        lanmelorDetailController.unAttention(access_token,
            attentionUserId,
            object : ILanmeLorAttention {
                override fun updateAttentionError() {
                }

                override fun updateAttentionError(description: String?) {
                }

                override fun updateAttention(hasAttention: Boolean) {
                    articleItem?.spider_user?.isAttention = 0
                    view?.findViewById<ImageView>(R.id.attention)?.isSelected = false
                    LiveEventBus.get<Any>("SPIDER_USER_ATTENTION" + attentionUserId).post(
                        SpiderAttention(
                            attentionUserId,
                            articleItem?.spider_user?.isAttention!!
                        )
                    )
                }
            })
    }

    /**
     * Sets the black background as soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView.setBackgroundColor(Color.BLACK)

    }

    /**
     * Shows the author block, name, avatar and view count only when the article has a spider_user;
     * otherwise it hides the author block, name and count.
     */
    fun showSpiderInfo() {
        if (articleItem?.spider_user != null) {
            requireView().findViewById<RelativeLayout>(R.id.attentionLayout).visibility =
                View.VISIBLE

            val spiderInfo: Spider? = articleItem?.spider_user
            // Opens the author's detail page with the user id captured here.
            requireView().findViewById<ImageView>(R.id.userIcon).setOnClickListener {
                MediaAuthorDetailActivity.start(it.context, spiderInfo?.userId)
            }

            requireView().findViewById<TextView>(R.id.author).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.author).text =
                articleItem!!.spider_user.userNickName

            requireView().findViewById<TextView>(R.id.hitCount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hitCount).text =
                articleItem!!.hitCount_format+"人次观看"

            // Loads the avatar, with the default user logo drawable passed alongside it.
            GlideUtils.loadUrl(articleItem!!.spider_user.userImage,
                requireView().findViewById<ImageView>(R.id.userIcon),
                null,
                ContextCompat.getDrawable(activity!!, R.drawable.new_user_logo_login),
                false,
                true)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.attentionLayout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.author).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.hitCount).visibility = View.GONE
        }

    }

    /**
     * Declared as Any so that the same boxed object passed to getDetail can be matched by
     * reference in the handlers.
     */
    var timeStamp: Any = System.currentTimeMillis()
    /**
     * Handles the read-count reply on the main thread. Only the reply tagged with this fragment's
     * timeStamp is used, and the subscriber is unregistered on the first match, so later read
     * replies are ignored. Both outcomes report the read to analytics; on success the label shows
     * the returned count and is hidden when that count is 0 or less.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciveReadsCount(reciver: ReadDataReceiver) {
        if (reciver.otherData === timeStamp){
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            if (reciver.state) {
                AnalysisUtils.readsAnalysis(activity, articleItem, reciver.virtualIncrement)
                if(reciver.reads>0){
                    requireView().findViewById<TextView>(R.id.hitCount).visibility=View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.hitCount).visibility=View.GONE
                }
                requireView().findViewById<TextView>(R.id.hitCount).text = reciver.reads.toString()+"人次观看"
            }else{
                AnalysisUtils.readsAnalysis(activity, articleItem, reciver.virtualIncrement)
            }
        }

    }

    /**
     * Sticky, so a detail reply posted before registration is still delivered. Ignores replies
     * with another tag, with no article, or arriving after the activity is gone; otherwise it
     * adopts the returned article as the current one, sets up the like button and count from it,
     * and then fetches the like status.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateLikeNum(data: ArticleItemReceiver) {
        if (data.otherData !== timeStamp) {
            return
        }
        if (data.articleItem == null) {
            return
        }

        if (activity == null) {//fragment 销毁
            return
        }
        articleItem = data.articleItem
        if(showLikeBtn(articleItem!!)) {
            requireView().findViewById<ImageView>(R.id.likeAction).visibility = View.VISIBLE
            if (newsLikePresenter != null) {
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke,
                    requireView().findViewById<ImageView>(R.id.likeAction),
                    requireView().findViewById<TextView>(R.id.likeCount),
                    articleItem,
                    activity,
                    false,
                    1)
                LikeRefreshUtils.getLikeStatus(activity!!,
                    articleItem!!,
                    newsLikePresenter,
                    requireView().findViewById<ImageView>(R.id.likeAction))
            }
        }
    }


    /**
     * Releases the comment invoker before the fragment is torn down.
     */
    override fun onDestroy() {
        commentListInvoker?.destory()
        super.onDestroy()
    }

    /**
     * Each load-more asks for the next page; for example, after pages 1 and 2 have loaded,
     * pageIndex becomes 3.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        refresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        refresh()
    }

    /**
     * Requests type-1 comments for the current article at pageIndex for the current user id;
     * results arrive in success or fault.
     */
    internal fun refresh() {
        commentListInvoker.getCommentList(1,
            articleItem!!.id.toString(),
            pageIndex,
            UserInfo.getUserInfo(context).userid)
    }

    /**
     * Stops both the refresh and load-more spinners first, whichever one started the request.
     */
    override fun success(data: CommentListDataReceiver) {
        if (activity == null) {
            return
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()

        // A non-empty page replaces the list on page 1, or when the adapter has no list yet, and
        // is appended otherwise; for example, page 2 with 10 comments after 20 already shown gives
        // 30.
        if (data.state && data.commentList != null && data.commentList.size > 0) {

            if (pageIndex == 1) {
                adapter.setData(data.commentList)
            } else if (adapter.data == null) {
                adapter.setData(data.commentList)
            } else {
                adapter.data.addAll(data.commentList)
            }
            adapter.notifyDataSetChanged()

            if (adapter.itemCount > 0) {
                closeStateView()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
            } else {
                showStateView(TYPE_NO_CONTENT, false)
                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            }
        } else {
            // An empty or failed reply with nothing on screen falls back to the no-content state;
            // with comments already shown, an empty list marks that no more pages exist.
            if (adapter.itemCount == 0) {
                fault(null)
                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
            } else if (data.commentList != null && data.commentList.isEmpty()) {
                requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * A null argument means there is no content, and any other value means a network failure. Both
     * end loading, disable load-more and leave pull-to-refresh on so the user can retry.
     */
    override fun fault(data: Any?) {

        if (activity == null) {
            return
        }
        if (data == null) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)

    }

    override fun updateLikesFault(data: Any?) {
        if (activity == null) {
            return
        }
        ToastUtil.show(activity, "点赞失败")
    }

    /**
     * Uses the like button's current selection to decide the direction. Unselected means a like
     * was sent, so a count of 5 becomes 6 and the like status is fetched again. Selected means an
     * unlike, so 5 becomes 4 and the button is deselected. A failed state shows the failure toast
     * and changes nothing.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        if (activity == null) {
            return
        }
        try {
            var supportCount = articleItem!!.getSupportCount()
            if (!requireView().findViewById<ImageView>(R.id.likeAction).isSelected) {
                if (data.state) {
                    supportCount = supportCount + 1
                    requireView().findViewById<TextView>(R.id.likeCount).setTextColor(Color.parseColor("#FFE10415"))
                    requireView().findViewById<TextView>(R.id.likeCount).setText(supportCount.toString())
                    ToastUtil.show(activity, R.string.dianzan_true)
                    articleItem!!.isSupport = 1
                    LikeRefreshUtils.getLikeStatus(activity!!,
                        articleItem!!,
                        newsLikePresenter,
                        requireView().findViewById<ImageView>(R.id.likeAction))
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                if (data.state) {
                    supportCount = supportCount - 1
                    requireView().findViewById<TextView>(R.id.likeCount).setTextColor(Color.parseColor("#FFFFFFFF"))
                    requireView().findViewById<TextView>(R.id.likeCount).setText(supportCount.toString())
                    ToastUtil.show(activity, R.string.dianzan_fase)
                    requireView().findViewById<ImageView>(R.id.likeAction).setSelected(false)
                    articleItem!!.isSupport = 0
                } else {
                    updateLikesFault(null)
                    return
                }

            }
            // Stores the new count and like flag on the article and keeps the presenter's flag in
            // step with it.
            articleItem!!.supportCount = supportCount
            newsLikePresenter?.let {
                it.isSupport=articleItem!!.isSupport
            }
            showLikeBtn(articleItem!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun updateLikesNum(value: Int) {

    }

    /**
     * Sets the like button visible and returns true for every item, so updateLikeNum always sets
     * up the like widgets.
     */
    fun showLikeBtn(item:ArticleItem):Boolean{
        if (item.tagsflag == 1) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(activity).otherFunction != null) {
                AppFactoryGlobalConfig.getAppServerConfigInfo(activity).otherFunction.support
            }
        }
        requireView().findViewById<ImageView>(R.id.likeAction).visibility = View.VISIBLE
        return true
    }
}
