/*
 * Runs a live-show room screen. It reads an article id from the intent, wires like, comment,
 * share, booking and cart views, and observes the view model's detail, comment, booking and
 * live-status streams. The detail observer caches the live data and program schedule; a
 * self-rescheduling runnable re-reads that cache every second so the screen moves between live,
 * preview and ended states. The `currentProgram` id gates each change, so playback, countdown or
 * the ended view, plus a cart-URL request, run only when the selected program changes. Observers
 * are registered before loading and timers start; `onDestroy` stops the loop, and `finish` always
 * leaves the room.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.interfaces.ICommentObj
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.live.LiveRoomCartUrl
import com.fenralia.app.newsmodule.utils.live.ProgramScheduleItem
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow
import com.fenralia.app.utils.LiveRoomKit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_live_show.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Implements `ILikesNumUpdate` so the like presenter can report results back to
 * `updateLikesSuccess` and `updateLikesFault`.
 */
class LiveShowActivity : SwipeBackFragmentActivity(), ILikesNumUpdate {
  private val viewModel: LiveShowViewModel by viewModels()
  private val commentAdapter = CommentAdapter()
  private var newsLikePresenter: NewsLikePresenter? = null
  /**
   * Turns schedule strings into epoch millis in the default time zone. Both callers run on the
   * main thread, so one shared instance is used.
   */
  private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

  override fun getLayoutResID(): Int = R.layout.activity_live_show
  override fun setBarTextColor() {
    StatusBarUtil.setDarkMode(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatusBarUtil.setDarkMode(this)
    // Falls back to "0" when the extra is absent. `initView` calls `toLong()` on this id, so the
    // extra must be numeric.
    val articleId = intent.getStringExtra("ARTICLE_ID") ?: "0"
    initView(articleId)
    initViewModel(articleId)
  }

  private fun initView(articleId: String) {
    // Created here because `initView` runs before `initViewModel`, which lets the detail
    // observer's `newsLikePresenter!!` hold.
    newsLikePresenter = NewsLikePresenter(this, this)
    LikeRefreshUtils.getLikeStatus(
      this,
      articleId.toLong(),
      newsLikePresenter!!,
      1,
      null, like_view
    )
    comment_rv.adapter = commentAdapter
    initNoticeComment()
    share_button.setOnClickListener {
      sharePopGridWindow.show(this)
    }
    comment_layout.setOnClickListener {
      // Hands the dialog whatever article is loaded at click time; this is null before detail data
      // arrives.
      commentDialog.articleItem = viewModel.detailData.value?.first
      commentDialog.show(mRootView)
    }
    book_view.setOnClickListener {
      handleBookClick()
    }
    introduction_close_view.setOnClickListener {
      switchLiveUiMode(true)
    }
    like_view.setOnClickListener {
      //点赞暂不实现
    }
    // This is the only path that starts playback for a program first seen as upcoming. `preview`
    // already stored that program in `currentProgram`, so when it becomes current the id check in
    // `parseProgramList` matches and `play` is not called again.
    count_down_view.setOnCountdownEndListener {
      switchLiveUiMode(true)
      val playUrl = viewModel.detailData.value?.second?.data?.meta?.livesType3?.getOrNull(0)?.videopath
      playLiveVideo(playUrl)
    }
    shopping_cart_view.setOnClickListener {
      showShop(cartUrl?.roomName, cartUrl?.cartUrl)
    }
    more_view.setOnClickListener {
      // Builds a fresh bottom sheet and inflates a new view on every click.
      val bottomSheetDialog = BottomSheetDialog(this)
      val view = layoutInflater
        .inflate(R.layout.dialog_shopping_cart_bottom_grid, null)
      bottomSheetDialog.setContentView(view);
      bottomSheetDialog.setCanceledOnTouchOutside(true);
      bottomSheetDialog.setCancelable(true);
      // On show, the sheet is forced fully expanded and non-draggable, and its container is made
      // transparent. It returns early if the Material sheet container is not found.
      bottomSheetDialog.setOnShowListener({
        val dialog = bottomSheetDialog;
        val bottomSheet = dialog.findViewById<FrameLayout>(
          com.google.android.material.R.id.design_bottom_sheet
        );
        if (bottomSheet == null) {
          return@setOnShowListener;
        }
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        val behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        behavior.isDraggable = false;
      })
      view.findViewById<View>(R.id.layoutCart).setOnClickListener {
        showShop(cartUrl?.roomName, cartUrl?.cartUrl)
      }
      view.findViewById<View>(R.id.layoutService).setOnClickListener {
        bottomSheetDialog.dismiss()
      }
      bottomSheetDialog.show()
    }
  }

  /**
   * Written only by `getRoomInfo`'s success callback. Cart clicks before a response pass null room
   * name and URL.
   */
  private var cartUrl:LiveRoomCartUrl?=null

  private var articleItem: ArticleItem? = null

  /**
   * Copies kept for `checkProgramRunnable`, which has no direct access to the observed value.
   */
  private var cacheLiveData: MicroLiveDetailData? = null
  private var cacheProgramList: List<ProgramScheduleItem>? = null

  private fun initViewModel(articleId: String) {
    viewModel.initBookState(articleId)

    // Skips emissions missing the article or live data. `programs` may still be null, and
    // `parseProgramList` then returns at once.
    viewModel.detailData.observe(this) { (article, liveData, programs) ->
      if (article == null || liveData == null) return@observe
      // Also skips once the activity is destroyed or `isFinish` reports true.
      if (isDestroyed || isFinish) return@observe

      // Stored before `parseProgramList` so `getRoomInfo` can send the title as `roomName`.
      this.articleItem = article

      NewsLikePresenter.initLikes(
        newsLikePresenter!!.addLikeDataInvoke,
        like_view,
        null,
        article,
        this
      )

      cacheLiveData = liveData
      cacheProgramList = programs

      renderDetailUi(article)

      // Evaluated immediately so the right state shows without waiting for the first timer tick.
      parseProgramList(programs, liveData)
    }
    viewModel.commentList.observe(this) {
      // Appends to the list, so the notice seeded by `initNoticeComment` stays at position 0.
      commentAdapter.addData(it)
      // Auto-scrolls only while the user is not scrolling. It posts so the scroll target counts
      // the newly added items.
      if (comment_rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        comment_rv.post {
          comment_rv.smoothScrollToPosition(commentAdapter.itemCount - 1)
        }
      }
    }
    viewModel.isBooked().observe(this) {
      renderBookButtonState(it)
    }
    // A mute disables the comment entry and swaps its hint. Blacklisting or kicking shows a toast
    // and finishes, which also triggers `exitRoom`.
    viewModel.liveStatusData.observe(this) {
      comment_layout.isEnabled = !(it.muteStatus)
      if (it.muteStatus) {
        comment_view.text = "您已被禁言..."
      } else {
        comment_view.text = "说点什么..."
      }
      if (it.blackStatus) {
        toast("您已被拉黑")
        finish()
      }
      if (it.kicked) {
        toast("您已被踢出房间")
        finish()
      }
    }
    // Loading and timers start only after every observer above is attached. The program check
    // first runs one second later.
    viewModel.loadDetailData()
    viewModel.startCommentTimer()
    viewModel.startHeartbeatTimer()
    comment_rv.postDelayed(checkProgramRunnable, 1000)
  }

  private fun renderDetailUi(articleItem: ArticleItem) {
    author_name.text = articleItem.Author
    if (TextUtils.isEmpty(articleItem.avatar)) {
      avatar_view.setImageResource(R.drawable.ic_launcher)
    } else {
      avatar_view.load(articleItem.avatar)
    }
  }

  private fun switchLiveUiMode(isLiveStart: Boolean) {
    if (isLiveStart) {
      comment_rv.visibility = View.VISIBLE
      introduction_layout.visibility = View.GONE
      over_view.visibility = View.GONE
    } else {
      comment_rv.visibility = View.GONE
      introduction_layout.visibility = View.VISIBLE
      over_view.visibility = View.GONE
    }
  }

  /**
   * The booked state disables the label and swaps the background. The unbooked branch leaves the
   * background as it was.
   */
  private fun renderBookButtonState(isBooked: Boolean) {
    if (isBooked) {
      book_text_view.text = "已预约"
      book_text_view.isEnabled = false
      book_view.background =
        ContextCompat.getDrawable(this, R.drawable.bg_live_show_book1)
    } else {
      book_text_view.text = "预约"
      book_text_view.isEnabled = true
    }
  }

  private fun handleBookClick() {
    // Ignores clicks once booked or before detail data is loaded.
    if (viewModel.isBooked().value == true) return
    val articleItem = viewModel.detailData.value?.first ?: return
    PermissionUtil.invokeCalendarPermission(
      this, "APP申请日历写入权限，用于直播预约功能", object : IPermissionsAgree {
        override fun hasPermissions() {
          // The calendar event starts one hour after the click (60*60*1000 = 3,600,000 ms), not at
          // the program's start time.
          val begin = System.currentTimeMillis() + 60 * 60 * 1000
          val isSuccess = CalendarBookUtil.addEvent(
            this@LiveShowActivity,
            viewModel.articleId.toString(), "直播预约", articleItem.title.toString(), begin
          )
          if (isSuccess) {
            toast("预约成功")
            // The booking state is saved only when the calendar insert reports success.
            viewModel.saveBookStateSuccess()
          } else {
            toast("预约失败")
          }
        }

        override fun onAgree() {
          hasPermissions()
        }

        override fun onRefuse() {

        }
      })
  }

  /**
   * Replaces the list with a single notice item of type 1, shown above live comments.
   */
  private fun initNoticeComment() {
    val commentList = arrayListOf(
      LiveShowComment(
        id = "notice",
        type = 1,
        content = "欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。"
      )
    )
    commentAdapter.setNewData(commentList)
  }

  private fun playLiveVideo(url: String?) {
    // Null or empty URLs are ignored, so the player keeps its previous state.
    if (!url.isNullOrEmpty()) {
      player.setUrl(url)
      player.start()
    }
  }

  override fun onPause() {
    super.onPause()
    player.pause()
  }

  override fun onResume() {
    super.onResume()
    player.resume()
  }

  /**
   * Stops the one-second loop and cancels a pending cart request, so neither touches views after
   * destroy.
   */
  override fun onDestroy() {
    comment_rv.removeCallbacks(checkProgramRunnable)
    mDisposable?.dispose()
    super.onDestroy()
  }

  /**
   * Runs after every finish path, including the blacklist and kick cases.
   */
  override fun finish() {
    super.finish()
    viewModel.exitRoom()
  }

  // ===================== 节目列表解析 & 逻辑判断 =====================
  /**
   * 解析节目列表，判断当前状态：直播/预播/回播
   */
  private var currentProgram: ProgramScheduleItem? = null
  /**
   * Evaluates the program schedule and decides between the live, preview and ended states.
   */
  private fun parseProgramList(
    programList: List<ProgramScheduleItem>?,
    liveData: MicroLiveDetailData
  ) {
    // Returns early when the program list is null or empty, so nothing changes on screen.
    if (programList.isNullOrEmpty()) return

    // Mutates each program in place. A null string yields 0; a parse exception is printed and
    // leaves that field at its prior value.
    programList.forEach {
      try {
        val startStr = it.startTime
        // 解析为时间戳
        it.start = if (startStr != null) sdf.parse(startStr)?.time ?: 0L else 0L
        val endStr = it.endTime
        it.end = if (endStr != null) sdf.parse(endStr)?.time ?: 0L else 0L
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // Sorted ascending by start, so programs whose start resolved to 0 come first.
    val sortedList = programList.sortedBy { it.start }

    val now = System.currentTimeMillis()

    // Every program uses the same first `livesType3` entry's video path and summary.
    val playUrl = liveData.data?.meta?.livesType3?.getOrNull(0)?.videopath


    val previewSummary = liveData.data?.meta?.livesType3?.getOrNull(0)?.summary ?: ""

    // 找到当前节目
    val current = sortedList.firstOrNull { now <= it.end && it.start <= now }
    // Both bounds are inclusive. With 10:00–11:00 and 11:00–12:00 at exactly 11:00, the earlier
    // program is chosen because it sorts first.
    if (current != null) {
      // Ticks that keep the same program do nothing; only a change of id reruns the UI setup and
      // `getRoomInfo`.
      if (currentProgram?.id != current.id) {
        currentProgram = current
        play(playUrl)
        getRoomInfo()
      }
      return
    }

    // 找到下一个节目
    val next = sortedList.firstOrNull { it.start > now }
    // The first future program is shown as a preview with a countdown to its start.
    if (next != null) {
      if (currentProgram?.id != next.id) {
        currentProgram = next
        preview(previewSummary,next.start)
        getRoomInfo()
      }
      return
    }

    // 最后一个节目
    val last = sortedList.lastOrNull() ?: return
    // Reached only when every program has ended; the latest-starting one drives the ended view.
    if (currentProgram?.id != last.id) {
      currentProgram = last
      showOverView(last)
      getRoomInfo()
    }
  }

  private fun showOverView(last: ProgramScheduleItem) {
    comment_rv.visibility = View.GONE
    introduction_layout.visibility = View.GONE
    over_view.visibility = View.VISIBLE
    // `currentProgram` is assigned just before this call, so its cover is used.
    player.setBackground(currentProgram?.coverV)
  }

  private fun preview(summary: String, start: Long) {

    player.setBackground(currentProgram?.coverV)
    switchLiveUiMode(false)
    introduction_view.text = summary
    // Countdown length in ms. For example, a start at 20:00 with now at 19:30 gives 1,800,000.
    count_down_view.start(start - System.currentTimeMillis())

  }

  private fun play(videoPath: String?) {
    switchLiveUiMode(true)
    playLiveVideo(videoPath)
    player.setBackground(currentProgram?.coverV,true)
  }


  private var mDisposable: Disposable? = null

  private fun getRoomInfo() {
    val postDatas = JSONObject()
    // Sends a constant room id with the article title and the current program's id and name.
    postDatas.put("platformRoomId", "haokan-room-001") // 固定房间号
    postDatas.put("roomName", articleItem?.title)
    postDatas.put("anchorId", currentProgram?.id)
    postDatas.put("anchorName", currentProgram?.anchorName)

    // Only the latest program's request may write `cartUrl`; an earlier in-flight one is
    // cancelled.
    mDisposable?.dispose()
    mDisposable =
      SpiderCmsApi.getSpiderCmsApi(this)
        .getLiveRoomCartUrl(
          RequestBody.create(
            MediaType.parse("application/json; charset=UTF-8"),
            postDatas.toString()
          ),
          LiveRoomKit.optAppKey(),
          LiveRoomKit.optSign(),
          getString(R.string.tenantid)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // Errors are swallowed, so `cartUrl` keeps any earlier value.
          cartUrl = it.data?.data
        },
          {
          }
        )
  }

  private fun openUrl(title: String, url: String) {
    val articleItem = ArticleItem()
    articleItem.setIsComment("0")
    articleItem.setContent("APPTAG")
    articleItem.setLinkNews(false)
    articleItem.setType(4)
    articleItem.setUrl(url)
    articleItem.setTitle(title)
    val needTokenTag = WebViewUtils.getNeedTokenTag(articleItem.url)
    NewsItemClickUtils.OpenItemNewsHandle(
      this, articleItem.type, articleItem as Parcelable, CatalogItem(),
      Intent(), needTokenTag, false, true
    )
  }

  private fun showShop(title: String?, url: String?) {
    // Only the URL reaches the sheet, through the "URL" argument.
    val sheet = HalfScreenBottomSheet()
    val bundle = Bundle()
    bundle.putString("URL", url)
    sheet.arguments = bundle
    sheet.show(supportFragmentManager, "HalfScreenBottomSheet")
  }


  override fun getFitSystemWindow(): Boolean = false
  override fun getStatusBarColor(): Int = Color.TRANSPARENT
  /**
   * Flips `like_view` selection from its current state and toasts the matching message.
   */
  override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
    if (!like_view.isSelected) { //赞
      like_view.isSelected = true
      ToastUtil.show(this@LiveShowActivity, R.string.dianzan_true)
    } else { //取消赞
      like_view.isSelected = false
      ToastUtil.show(this@LiveShowActivity, R.string.dianzan_fase)
    }
  }


  override fun updateLikesNum(rankingNumber: Int) {

  }

  /**
   * Picks the failure message by whether the view is currently selected.
   */
  override fun updateLikesFault(data: Any?) {

    if (!like_view.isSelected) { //赞
      ToastUtil.show(this@LiveShowActivity, R.string.dianzan_fail)
    } else { //取消赞
      ToastUtil.show(this@LiveShowActivity, R.string.cancel_dianzan_fase)
    }
  }

  /**
   * 判断预约活动状态: 未开始: 0, 进行中: 1, 已结束: 2
   */
  private fun getEventStatus(startTime: Long, endTime: Long, currentTime:Long = System.currentTimeMillis()): Int {
    return when {
      currentTime < startTime -> 0 //未开始
      currentTime in startTime..endTime -> 1 //开始且未结束
      else -> 2 //已结束
    }
  }



  /**
   * Unsynchronized lazy init is used because it is built and read only from UI callbacks.
   */
  private val commentDialog by lazy(LazyThreadSafetyMode.NONE) {
    CommentPopupWindow(this).apply {
      mView.findViewById<TextView>(R.id.comment_title_view).text = "评论"
      mView.findViewById<TextView>(R.id.writeComment).text = "发送"
    }
  }

  /**
   * Comment, likes and collection entries are removed from the share grid.
   */
  private val shareGridDataUtil by lazy(LazyThreadSafetyMode.NONE) {
    ShareGridDataUtil().apply {
      initBaseShareGridData(this@LiveShowActivity)
      removeGridItem(ShareGridDataUtil.Comment)
      removeGridItem(ShareGridDataUtil.Likes)
      removeGridItem(ShareGridDataUtil.Collection)
    }
  }

  private val sharePopGridWindow by lazy(LazyThreadSafetyMode.NONE) {
    SharePopGridWindow(this).apply {
      setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData)
      // Passes the tapped index and the currently loaded article, which may be null, to the share
      // handler.
      setShareGirdListener { _, _, i, _ ->
        val articleItem = viewModel.detailData.value?.first
        ShareGridClickUtil.ShareGridClickHandle(
          shareGridDataUtil, i, articleItem, CatalogItem(),
          this@LiveShowActivity, null
        )
      }
    }
  }

  /**
   * Re-posts itself every 1000 ms on `comment_rv` until the activity is destroyed or finishing. It
   * evaluates programs only once the detail observer has filled both caches.
   */
  private val checkProgramRunnable = object : Runnable {
    override fun run() {
      if (isDestroyed || isFinishing) return
      val programs = cacheProgramList
      val live = cacheLiveData
      if (programs != null && live != null) {
        parseProgramList(programs, live)
      }
      comment_rv.postDelayed(this, 1000)
    }
  }

}
