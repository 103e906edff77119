/*
 * Lists a column's cameras and plays one at a time in the playerContainer view through
 * ContainerPlayerUtil. initOther loads the first 20 items of the column and starts the first one.
 * play marks the chosen row with isCurrentPlay, redraws the list and hands the item's first video
 * to the player. The player pauses with the fragment, and onDestroy releases it together with the
 * pending request.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor

import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.ContainerPlayerUtil
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.VideoMonitorAdapter
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import io.reactivex.disposables.Disposable

/**
 * The camera-monitor column (code "58"): the column's cameras, the current one playing in the
 * player above the list; tapping a camera switches the player to it.
 */
class VideoMonitorFragment : HqyNavFragment() {

    private var catalogItem: CatalogItem? = null
    private val adapter = VideoMonitorAdapter(R.layout.item_video_monitor)
    private var playerUtil: ContainerPlayerUtil? = null
    private var request: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.fragment_video_monitor

    override fun initArgs() {
        super.initArgs()
        catalogItem = fragmentArguments?.getParcelable("catalog")
    }

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.monitorList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> play(position) }
        // Created once the view exists; play reaches it through ?., so a call before initView does
        // not play anything.
        playerUtil = ContainerPlayerUtil(requireContext())
    }

    override fun initOther() {
        super.initOther()
        // Asks for page 1 with 20 items; the request is kept as a Disposable so onDestroy can
        // cancel it.
        request = DataInvokeUtil.getLanmeLorApi().getContentList(catalogItem?.id.toString(), 1, 20, "android")
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ json ->
                val data = ArticleListData()
                data.readFromJson(json)
                adapter.setNewData(data.articleList)
                // The first camera starts playing as soon as a non-empty list arrives.
                if (adapter.data.isNotEmpty()) play(0)
            }, { it.printStackTrace() })
    }

    private fun play(position: Int) {
        val item = adapter.getItem(position) ?: return
        // Afterwards exactly one row carries isCurrentPlay, so the adapter can mark the playing
        // camera.
        adapter.data.forEach { it?.isCurrentPlay = false }
        item.isCurrentPlay = true
        adapter.notifyDataSetChanged()
        // The same container is set on every switch, before the new video is handed over.
        playerUtil?.setPlayerContainer(findViewById<RelativeLayout>(R.id.playerContainer), null)
        playerUtil?.setVideoData(TikTokUtils.firstVideo(item))
    }

    override fun onPause() {
        super.onPause()
        playerUtil?.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the request keeps a late answer from filling the adapter or starting playback
        // after destroy.
        request?.dispose()
        playerUtil?.onDestroy()
    }
}
