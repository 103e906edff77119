/*
 * Shows a two-column grid of live TV channels for one catalog and plays the selected channel's
 * stream in an embedded player. A page of articles is loaded from NewsListDataInvoker into
 * TvProgramAdapter, and success() fills the grid. Binding the first row auto-clicks it, and the
 * click builds playback lines through setVideoContent. The flags choose, isLeave, isPlayVideo and
 * callDestroy are shared by the lifecycle and tab callbacks. They decide whether the player may
 * start, resume or must stay paused, and whether late network results are ignored. Other audio
 * playback is stopped through service intents before video starts.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.utils.DisplayUtils
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.KillMusicUtils
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.appcloud.project.gxapp.model.utils.GlideUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_nx_tvlive_list.*

import org.json.JSONObject

/**
 * Receives article-list results through DataInvokeCallBack and refresh or load-more events from
 * the refresh layout; it is also the tab that choosed() and unChosoed() notify.
 */
class NXLiveListFragment :
    HqyNavFragment(), OnRefreshListener, OnLoadMoreListener,
    DataInvokeCallBack<ArticleListData> {
    /**
     * Cached from AppConfig in initView; decides whether the first channel starts on its own when
     * WiFi is connected.
     */
    private var autoPlay = false
    /**
     * True between choosed() and unChosoed(); toVideoResume only resumes the player while it is
     * set, and toVideoPause pauses whenever it is clear.
     */
    private var choose = false
    /**
     * Set in onDestroyView so that network callbacks arriving afterwards do not touch views that
     * no longer exist.
     */
    private var callDestroy = false
    /**
     * True after onPause or unChosoed; blocks the delayed first load and any automatic start in
     * setVideoContent or the playback receiver.
     */
    private var isLeave = false
    private var dataInvoker: NewsListDataInvoker? = null
    private var catalogID: String? = null
    private var catalogItem: CatalogItem? = null
    /**
     * Starts at 1; refresh and the delayed first load reset it to 1, and success() replaces the
     * list only when it equals 1.
     */
    private var pageNum = 1
    private var pageSize = 50
    private var tvProgramAdapter: TvProgramAdapter? = null
    /**
     * Cleared when the fragment is paused, hidden or not visible to the user; toVideoPause keeps
     * the player paused while it is false.
     */
    private var isPlayVideo = true
    private var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null
    /**
     * Holds the playback lines of the currently selected channel; playVideo checks it for at least
     * one line before starting index 0.
     */
    private var videoPlayObj: VideoPlayObj = VideoPlayObj()
    private var emptyTipsText: TextView? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_nx_tvlive_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    override fun initView() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Load-more is switched off here, so only pull-to-refresh triggers a reload unless it is
        // enabled elsewhere.
        autoPlay = AppConfig(requireContext()).isAutoplay
        stopAudio()
        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText)
        loadingView = mRootView.findViewById(R.id.mLoadingView)
        initStateView()
        dataInvoker = NewsListDataInvoker(this)
        recycler_tab.layoutManager = GridLayoutManager(requireContext(), 2)
        tvProgramAdapter = TvProgramAdapter()
        // The click handler stops and releases the current stream before loading the new channel.
        // It only autoplays if the rule in the third argument allows it.
        tvProgramAdapter!!.itemClickListener = object : RecyclerViewItemClickListener {
            override fun <T> onItemClick(view: View, position: Int, data: T) {
                if (data is ArticleItem) {
                    videoPlayer.stop()
                    videoPlayer.release()
                    // Play flag example: on the first selection after a page-1 load, with WiFi
                    // connected and autoplay on, the result is true and the stream starts. Without
                    // WiFi it is false, and the poster stays until tapped. For any later
                    // selection, !isFirstPlay makes it true.
                    setVideoContent(
                        data.video, data,
                        isFirstPlay && isWifiConnected(requireContext()) && autoPlay || !isFirstPlay
                    )
                    setVideoPlayerData()
                    text_current.text = data.title
                    isFirstPlay = false
                }
            }
        }
        recycler_tab.adapter = tvProgramAdapter
        if (fragmentArguments != null) {
            val bundle = fragmentArguments
            catalogID = bundle.getString("id")
            catalogItem = bundle.getParcelable("catalog")
        }
        // The first load is deferred by 20 ms. It is skipped if the fragment was left meanwhile or
        // the layout has been cleared.
        refreshLayout.postDelayed({
            if (!isLeave && refreshLayout != null) {
                // 新闻列表刷新数据
                videoPlayer.pause()
                pageNum = 1
                showStateView(TYPE_LOADING, false)
                dataInvoker?.getArticleListById(catalogID, pageNum, pageSize)
            }
        }, 20)
        liveMediaPlayBackInvoker =
            LiveMediaPlayBackInvoker(MyLivePlayBackUrlReceiver())
        initPlayerView()
        img_poster.setOnClickListener { playVideo() }
        center_play_btn.setOnClickListener { playVideo() }
    }

    /**
     * 检查 WiFi 是否连接（兼容 SDK 23+）。
     */
    fun isWifiConnected(context: Context): Boolean {
        // Below API 23 the active NetworkInfo type is checked. From API 23 the active network's
        // capabilities are checked for a WiFi transport. A missing network or missing capabilities
        // gives false.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            val ni = cm.activeNetworkInfo
            ni != null && ni.type == ConnectivityManager.TYPE_WIFI
        } else {
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    /**
     * Called when the poster or the central play button is tapped, and from choosed() when
     * autoplay is on. It hides both overlays even when there is nothing to play.
     */
    private fun playVideo() {
        KillMusicUtils.stopAudioPlay(context)
        center_play_btn.visibility = View.GONE
        img_poster.visibility = View.GONE
        // 播放第一个
        if (videoPlayObj.mediaItem.size > 0) {
            videoPlayer.begin = true
            videoPlayer.setIsShowReplay(false)
            videoPlayer.setReplayPlayer(true)
            videoPlayer.playVideobj(0)
        }
    }

    /**
     * Sets up the player once per view: no back button, fullscreen added to the window content
     * layer, replay overlay hidden, and a default poster.
     */
    private fun initPlayerView() {
        videoPlayer.hideButtonBack()
        videoPlayer.fullScreenAdd2WindowContentLayer = true
        videoPlayer.setIsShowReplay(false)
        videoPlayer.setReplayPlayer(true)
        videoPlayer.setPoster(R.drawable.default_advertise_image)
    }

    /**
     * Sends the same Action extra value 4 to both the live and on-demand audio services. It also
     * broadcasts "HideAction" locally to other in-app receivers.
     */
    private fun stopAudioPlay() {
        val intent = Intent()
        intent.putExtra("Action", 4)
        intent.setClass(requireContext(), AudioLivePlayService::class.java)
        requireContext().startService(intent)
        val intent2 = Intent()
        intent2.putExtra("Action", 4)
        intent2.setClass(requireContext(), AudioVodPlayService::class.java)
        requireContext().startService(intent2)
        val intent3 = Intent()
        intent3.action = "HideAction"
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(intent3)
    }

    /**
     * Clears the player's handler list and installs a fresh listener. It is called on resume, on
     * tab selection and on each channel click, so the latest listener replaces the previous one.
     */
    private fun setVideoPlayerData() {
        videoPlayer.listhandle.clear()
        videoPlayer.setOnPlayerListener(object : VideoPlayerListenerImpl() {
            override fun onPrepared(currentMediaIndex: Int) {
                super.onPrepared(currentMediaIndex)
                // Once a stream is prepared, other audio is stopped and fullscreen is allowed.
                // toVideoPause then runs on the UI thread so a stream prepared while the tab is
                // hidden or not chosen does not keep playing.
                stopAudioPlay()
                videoPlayer.toggleFullScreenEnable(true)
                requireActivity().runOnUiThread { toVideoPause() }
            }

            override fun onSeek(currentMediaIndex: Int, position: Long, allDuration: Long) {
                super.onSeek(currentMediaIndex, position, allDuration)
                requireActivity().runOnUiThread { toVideoPause() }
            }

            override fun ontoggleFullScreen(currentMediaIndex: Int, isFull: Boolean) {
                super.ontoggleFullScreen(currentMediaIndex, isFull)
                videoPlayer.hideButtonBack()
            }
        })
    }

    /**
     * Pull-to-refresh pauses playback, hides the poster overlay and reloads page 1 behind a
     * loading state view.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        videoPlayer.pause()
        pageNum = 1
        img_poster.visibility = View.GONE
        center_play_btn.visibility = View.GONE
        showStateView(TYPE_LOADING, false)
        dataInvoker!!.getArticleListById(catalogID, pageNum, pageSize)
    }

    /**
     * The visibility flags are restored first, so toVideoResume and later toVideoPause calls see
     * the fragment as active.
     */
    override fun onResume() {
        isPlayVideo = true
        isLeave = false
        super.onResume()
        toVideoResume()
        setVideoPlayerData()
    }

    /**
     * Always unmutes. It only resumes playback when this tab is the chosen one, so a resumed
     * activity does not restart an unselected tab's stream.
     */
    fun toVideoResume() {
        // 全局播放器恢复播放功能
        videoPlayer?.setMute(false)
        if (choose) {
            videoPlayer.onResume()
        }
    }

    private fun stopLivePlay() {
        val intent = Intent()
        intent.putExtra("Action", 4)
        intent.setClass(requireActivity(), AudioLivePlayService::class.java)
        requireContext().startService(intent)
    }

    private fun stopVod() {
        val intent = Intent()
        intent.putExtra("Action", 4)
        intent.setClass(requireContext(), AudioVodPlayService::class.java)
        requireContext().startService(intent)
    }

    /**
     * Muting and pausing plus isLeave = true stop the delayed first load and any automatic start
     * while the fragment is in the background.
     */
    override fun onPause() {
        isPlayVideo = false
        super.onPause()
        videoPlayer.setMute(true)
        videoPlayer.pause()
        isLeave = true
    }

    /**
     * Pauses and clears the handler list if the fragment is not visible or not the selected tab;
     * while both hold, playback continues.
     */
    fun toVideoPause() {
        // 全局播放器暂停功能
        if (!isPlayVideo || !choose) {
            videoPlayer.pause()
            videoPlayer.listhandle.clear()
        }
    }

    /**
     * On tab selection the list for the current page is requested again. Then the player either
     * starts the first line (autoplay on) or resumes. When it resumes, other audio is stopped
     * after 500 ms if the player is actually playing by then.
     */
    override fun choosed() {
        super.choosed()
        isLeave = false
        choose = true
        if (dataInvoker != null) {
            dataInvoker!!.getArticleListById(catalogID, pageNum, pageSize)
        }
        if (activity != null) {
            videoPlayer.setMute(false)
            val appConfig = AppConfig(activity)
            if (appConfig.isAutoplay) {
                playVideo()
            } else {
                videoPlayer.onResume()
                videoPlayer.postDelayed({
                    if (videoPlayer.isPlaying) {
                        KillMusicUtils.stopAudioPlay(context)
                    }
                }, 500)
            }
        }
        setVideoPlayerData()
    }

    /**
     * Leaving the tab mutes and pauses the player and marks the fragment as left.
     */
    override fun unChosoed() {
        super.unChosoed()
        isLeave = true
        choose = false
        if (videoPlayer != null) {
            videoPlayer.setMute(true)
            videoPlayer.pause()
        }
    }

    /**
     * The flag is set before stopping the player, so callbacks still queued are ignored from now
     * on.
     */
    override fun onDestroyView() {
        callDestroy = true
        if (videoPlayer != null) videoPlayer.stop()
        super.onDestroyView()
    }

    /**
     * Advances to the next page. success() then appends the result instead of replacing the list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        dataInvoker!!.getArticleListById(catalogID, pageNum, pageSize)
    }

    /**
     * Returns early after onDestroyView. Otherwise it ends the loading and refresh indicators and
     * applies the data only when its state flag is true.
     */
    override fun success(data: ArticleListData?) {
        if (callDestroy) {
            return
        }
        closeStateView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (data != null && data.state) {
            if (pageNum == 1) {
                // For page 1 the list is emptied and the selection reset to -1. isFirstPlay is set
                // to true, so the automatic click on the first row applies the WiFi and autoplay
                // rule again.
                tvProgramAdapter!!.itemList.clear()
                tvProgramAdapter!!.init()
                isFirstPlay = true
                tvProgramAdapter!!.itemList.addAll(data.articleList)
                tvProgramAdapter!!.notifyDataSetChanged()


                // The header title shows the first channel; an empty page leaves the previous
                // title in place.
                if (data.articleList.size != 0) {
                    text_current.text = data.articleList[0].title
                }
            } else {
                tvProgramAdapter!!.itemList.addAll(data.articleList)
                tvProgramAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps each line title to its reviewUrl. A repeated title overwrites the earlier value but
     * keeps its first insertion position.
     */
    private var lineMap: LinkedHashMap<String?, String?> = LinkedHashMap<String?, String?>()
    private var cdnEncrypt: String? = null

    // 设置数据
    private var isFirstPlay = true
    /**
     * The parameter isFirstPlay shadows the field of the same name and carries the computed play
     * flag. Any parsing error, including a null or malformed mlist, is caught, logged and shown as
     * the player's error view.
     */
    private fun setVideoContent(
        mlist: String?,
        articleItem: ArticleItem,
        isFirstPlay: Boolean = true
    ) {
        try {
            videoPlayer.setLive(true)
            val json = JSONObject(mlist)
            // The shared object is reused, so its previous lines are removed before the new
            // channel's lines are added.
            videoPlayObj.mediaItem.clear()
            videoPlayObj.setTitle(articleItem.title)
            videoPlayObj.setVID(articleItem.vid)
            val str1 = json.optString("poster", "")
            videoPlayer.setPoster(R.drawable.default_advertise_image)
            GlideUtils.load(activity, img_poster, str1)
            val lines = json.optJSONArray("ANDROID")
            cdnEncrypt = json.optString("cdnConfigEncrypt")
            videoPlayObj.setCdn_iv(
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            )
            videoPlayObj.setCdn_key(
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
            )
            if (lines != null) {
                for (i in 0 until lines.length()) {
                    val jsonObject = lines.optJSONObject(i)
                    val title = jsonObject.optString("title")
                    val url = jsonObject.optString("url")
                    // Each raw URL is transformed by URLAuth.encode using the channel's
                    // cdnConfigEncrypt value and the configured CDN key and IV.
                    val encode = URLAuth.encode(
                        URLAuth.EncrptMode(
                            cdnEncrypt,
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                        ), url, true, false
                    )
                    val reviewUrl = jsonObject.optString("reviewUrl")
                    lineMap.put(title, reviewUrl)
                    val lineItem = VideoPlayObj.VideoLineItem().apply {
                        address = encode
                        quality = title
                        cdnEncypt = cdnEncrypt
                    }
                    // Lines whose encoded address is empty are dropped. With no usable line,
                    // nothing plays and playVideo's size check also fails.
                    if (!TextUtils.isEmpty(lineItem.address)) {
                        videoPlayObj.mediaItem.add(lineItem)
                    }
                }
                // Replaces whatever the player held with this channel alone, so index 0 in
                // playVideobj always refers to its first usable line.
                videoPlayer.mediaObjs.clear()
                videoPlayer.addMediaObjs(videoPlayObj) // 添加点播对象
                if (videoPlayObj.mediaItem.size > 0 && !isLeave && isFirstPlay) {
                    stopAudio()
                    center_play_btn.visibility = View.GONE
                    img_poster.visibility = View.GONE
                    videoPlayer.setAutoPlay(true)
                    videoPlayer.setIsShowReplay(false)
                    videoPlayer.setReplayPlayer(true)
                    videoPlayer.playVideobj(0)
                }
            } else {
                // Reached when the JSON has no "ANDROID" array; the player keeps its previous
                // media objects.
                ToastUtil.show(requireContext(), "播放地址出错")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG, "" + e.message)
            videoPlayer.setErrorViewVisible(0)
        }
    }

    private fun stopAudio() {
        stopLivePlay()
        stopVod()
    }

    /**
     * Indicators are only touched while the view exists. The short toast (duration 0) is shown in
     * every case through requireActivity().
     */
    override fun fault(data: Any?) {
        if (!callDestroy) {
            closeStateView()
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
        Toast.makeText(requireActivity(), "数据加载失败", 0).show()
    }

    /**
     * mSelectPosition is -1 when nothing is selected; the selected row shows its status badge and
     * border.
     */
    inner class TvProgramAdapter :
        RecyclerView.Adapter<TvProgramItemViewHolder>() {
        val itemList = ArrayList<ArticleItem>()
        var itemClickListener: RecyclerViewItemClickListener? = null
        private var mSelectPosition = -1
        fun init() {
            mSelectPosition = -1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TvProgramItemViewHolder {
            return TvProgramItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onBindViewHolder(
            holder: TvProgramItemViewHolder,
            position: Int
        ) {
            holder.itemView.setOnClickListener {
                // Tapping the row that is already selected does not call the listener again, so
                // the running stream is not restarted.
                if (position != this@TvProgramAdapter.mSelectPosition) {
                    if (itemClickListener != null) {
                        itemClickListener!!.onItemClick(
                            holder.itemView, position, itemList[position]
                        )
                    }
                }
                this@TvProgramAdapter.mSelectPosition = holder.adapterPosition
                // The refresh is posted rather than run directly, because this click can happen
                // inside onBindViewHolder through performClick. RecyclerView rejects data-change
                // notifications during a layout pass.
                holder.itemView.post { notifyDataSetChanged() }
            }
            if (mSelectPosition == position) {
                holder.status.visibility = View.VISIBLE
                holder.border.visibility = View.VISIBLE
            } else {
                holder.status.visibility = View.GONE
                holder.border.visibility = View.GONE
            }
            holder.logo.defaultDrawable = AppFactoryGlobalConfig.defaultImageLoadDrawable
            holder.logo.load(itemList[position].logo, DisplayUtils.dp2px(holder.logo.context, 4f), false)
            // Auto-selects the first row the first time it is bound after init(). Its click sets
            // mSelectPosition, so this fires only once per page-1 load.
            if (position == 0 && this@TvProgramAdapter.mSelectPosition == -1) {
                holder.itemView.performClick()
            }
        }
    }

    /**
     * Callback for LiveMediaPlayBackInvoker. It plays a single playback URL at standard quality
     * instead of the channel's live lines.
     */
    inner class MyLivePlayBackUrlReceiver :
        DataInvokeCallBack<BaseMessageReceiver?> {
        override fun success(data: BaseMessageReceiver?) {
            Log.d(TAG, "MyLivePlayBackUrlReceiver success")
            if (callDestroy) {
                return
            }
            if (data != null && data.state) {
                val json = data.orginData.optJSONObject("data")
                if (json != null && !TextUtils.isEmpty(json.optString("url"))) {
                    val playUrl = json.optString("url")
                    videoPlayer.setErrorViewVisible(View.GONE)
                    videoPlayer.stop()
                    // A local VideoPlayObj shadows the field, so the channel's lines kept in the
                    // field are left unchanged.
                    val videoPlayObj = VideoPlayObj()
                    val lineItem = VideoPlayObj.VideoLineItem().apply {
                        address = playUrl
                        quality = getString(R.string.standard_quility)
                    }
                    videoPlayObj.mediaItem.add(lineItem)
                    videoPlayer.mediaObjs.clear()
                    videoPlayer.addMediaObjs(videoPlayObj) // 添加点播对象
                    // isLiveReplay stays false unless playback actually starts, which requires the
                    // fragment not to have been left.
                    videoPlayer.isLiveReplay = false
                    if (videoPlayObj.mediaItem.size > 0 && !isLeave) {
                        videoPlayer.isLiveReplay = (true)
                        videoPlayer.begin = true
                        videoPlayer.setIsShowReplay(false)
                        videoPlayer.setReplayPlayer(true)
                        videoPlayer.playVideobj(0)
                    }
                } else {
                    ToastUtil.show(requireContext(), R.string.getplaybackurlerror)
                }
            }
        }

        /**
         * Failure only shows the playback-URL error and leaves the player as it was.
         */
        override fun fault(data: Any?) {
            Log.d(TAG, "MyLivePlayBackUrlReceiver fault")
            ToastUtil.show(requireContext(), R.string.getplaybackurlerror)
        }
    }

    /**
     * Being shown again re-enables playback and resumes only if the tab is chosen. Being hidden
     * just clears isPlayVideo, and the next toVideoPause call acts on that.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isPlayVideo = !hidden
        if (!hidden) {
            toVideoResume()
        }
    }

    /**
     * Only the not-visible case updates isPlayVideo; becoming visible relies on onResume or
     * onHiddenChanged to set it back to true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            isPlayVideo = isVisibleToUser
        }
    }
}
