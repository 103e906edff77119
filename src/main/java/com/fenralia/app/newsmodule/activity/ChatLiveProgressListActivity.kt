/*
 * Shows a live channel's program guide as a row of day tabs above a list of that day's programs,
 * with the channel's logo, title and source at the top. onCreate reads the launch extras, starts
 * the program-list request and binds to AudioLivePlayService. ProgramListCallBack then fills the
 * day adapter and picks the starting day, and onInitSelect and day-tab clicks load that day's
 * programs into the program adapter. Playback is driven through local broadcasts: a program click
 * sends PlayAction and closes the screen, while the play button sends ToggleAction and reads the
 * resulting state back from the bound service binder. The binding made in onCreate is released in
 * onDestroy.
 */
package com.fenralia.app.newsmodule.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.LiveProgramListReceiver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.interfaces.DataInitCall
import com.fenralia.app.newsmodule.service.AbsAudioPlayService
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ChatLiveProgressListActivity : SwipeBackFragmentActivity(), DataInitCall{
    private var dateAdapter: ChatLiveProgramDateAdapter? = null
    var articleItem: ArticleItem?= null
    private var proAdapter: ChatLiveProgramListAdapter? = null
    /**
     * Set while AudioLivePlayService is bound; the play button does nothing while this is null.
     */
    private var serviceBinder: AbsAudioPlayService.AudioPlayBinder? = null
    /**
     * Day entries from the last successful request, indexed the same way as the day adapter's
     * positions; empty until a request succeeds.
     */
    var programListItems: List<LiveProgramListReceiver.ProgramWeekItem> = ArrayList()
    /**
     * Starts from the isPlay extra and is refreshed from the service binder after each toggle;
     * picks between the play and pause icon.
     */
    var isPlay : Boolean = true
    var liveProgramListInvoker: VideoLiveProgramListInvoker? = null
    var programListCallBack: ProgramListCallBack? = null
    /**
     * Epoch-millisecond bounds taken from START_LONG and END_LONG and handed to the program
     * adapter; a startLong above zero also decides which day is selected first.
     */
    var startLong: Long = 0L
    var endLong: Long = 0L

    private val audioServiceConnect: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBinder = (service as AbsAudioPlayService.AudioPlayBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBinder = null
        }
    }

    /**
     * Registered with the day adapter through setCall in onCreate; loads the programs of day
     * position into the program list and scrolls toward the live one. Each LIVE item issues its
     * own smoothScrollToPosition, so with LIVE items at indexes 2 and 5 the last call, to 5,
     * decides where the list ends up.
     */
    override fun onInitSelect(position: Int) {
        val programList = programListItems[position].programList
        proAdapter?.setData(programList)
        proAdapter?.notifyDataSetChanged()

        programList?.forEachIndexed { index, item->
            if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE) {
                findViewById<RecyclerView>(R.id.programList)?.smoothScrollToPosition(index)
            }
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.chat_live_progress_activity
    }

    override fun getStatusBarColor(): Int {
        return intent.extras!!.getInt("COLOR")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleItem = if (intent.extras == null) null else intent.extras!!.getParcelable("data")
        val bgColor = intent.extras!!.getInt("COLOR")
        // A missing extra reads as false or 0, and a zero START_LONG makes the callback fall back
        // to the current day.
        isPlay = intent.extras!!.getBoolean("isPlay")
        startLong = intent.extras!!.getLong("START_LONG")
        endLong = intent.extras!!.getLong("END_LONG")

        findViewById<ImageView>(R.id.bgImage).setBackgroundColor(bgColor)
        GlideUtils.loadUrl(articleItem?.getLogo(), findViewById<ImageView>(R.id.logo), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, GlideRoundTransform(this, 12F))
        GlideUtils.loadUrl(articleItem?.getLogo(), findViewById<ImageView>(R.id.playingLogo), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, GlideRoundTransform(this, 12F))
        findViewById<TextView>(R.id.audioTitle).text = articleItem?.getTitle()
        findViewById<TextView>(R.id.audioTitleB).text = articleItem?.getTitle()
        findViewById<TextView>(R.id.anchor).text = "主播：" + articleItem?.Author
        findViewById<TextView>(R.id.summary).text = articleItem?.getSummary()
        findViewById<TextView>(R.id.source).text  = "来源：" +  articleItem?.getReferName()
        findViewById<TextView>(R.id.sourceB).text  = "来源：" +  articleItem?.getReferName()

        programListCallBack = ProgramListCallBack()
        liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack)
        // Asynchronous request; its result arrives in ProgramListCallBack, which fills the day
        // tabs.
        liveProgramListInvoker?.getLiveVideoProgramList(articleItem?.getVid())

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            this@ChatLiveProgressListActivity.finish()
        }

        // BIND_AUTO_CREATE creates the service if needed; serviceBinder stays null until
        // onServiceConnected runs.
        bindService(Intent(this, AudioLivePlayService::class.java), audioServiceConnect, BIND_AUTO_CREATE)

        findViewById<RecyclerView>(R.id.programDateList).layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this, false)
        dateAdapter = ChatLiveProgramDateAdapter(this)
        dateAdapter?.setCall(this)
        findViewById<RecyclerView>(R.id.programDateList)?.adapter = dateAdapter
        // Clicking the already selected day does nothing. Otherwise the selection moves, the
        // program list is replaced with that day's programs and the time bounds are set again.
        dateAdapter!!.setItemClickListener { position, _, _ ->
            val switchPosition = dateAdapter!!.getSelectedIndex()//切换选择index
            if (position != switchPosition) {
                dateAdapter!!.setSelectedIndex(position)
                proAdapter?.setData(programListItems[position].programList)
                proAdapter?.setStartLong(startLong)
                proAdapter?.setEndLong(endLong)
                proAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<RecyclerView>(R.id.programList).layoutManager = LinearLayoutManager(this)
        proAdapter = ChatLiveProgramListAdapter(this, AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor)
        proAdapter?.setStartLong(startLong)
        proAdapter?.setEndLong(endLong)
        findViewById<RecyclerView>(R.id.programList).adapter = proAdapter
        // A COMING_SOON program only shows a toast. Any other state sends the item as a
        // Serializable in a PlayAction local broadcast and closes this screen, leaving playback to
        // the receiver of that broadcast.
        proAdapter!!.setItemClickListener { position, _, _ ->
            val clickItem: ProgramListItem = proAdapter!!.getItem(position)
            val guideItemState = ProgramListItem.getItemState(clickItem)
            var gotoPlay = true
            if (ProgramListItem.GuideItemState.COMING_SOON == guideItemState) {
                //未播放
                gotoPlay = false
                ToastUtil.show(this@ChatLiveProgressListActivity, "还没到播放时间")
            }

            if (gotoPlay) {
                val intent = Intent()
                intent.setAction("PlayAction")
                intent.putExtra("data", clickItem as Serializable)
                LocalBroadcastManager.getInstance(this@ChatLiveProgressListActivity).sendBroadcast(intent)
                finish()
            }
        }

        // Play icon when stopped, pause icon when playing, matching the check in the toggle
        // handler below.
        if (!isPlay) {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
        } else {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
        }

        // Ignored until the service is bound. The button is made unclickable for 300 ms, so taps
        // in that window send no further ToggleAction broadcasts. After the delay the state is
        // read from the binder instead of being flipped locally, so the icon follows what the
        // service reports.
        findViewById<ImageView>(R.id.image_toggle_audio_play).setOnClickListener {
            serviceBinder?.let {
                val intent = Intent()
                intent.setAction("ToggleAction")
                LocalBroadcastManager.getInstance(this@ChatLiveProgressListActivity).sendBroadcast(intent)
                findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = false;
                findViewById<ImageView>(R.id.image_toggle_audio_play).postDelayed({
                    findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = true;
                    isPlay = serviceBinder!!.isPlay()
                    if (!isPlay) {
                        findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
                    } else {
                        findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
                    }
                }, 300)
            }
        }

        findViewById<View>(R.id.shareBtn).setOnClickListener {
            ShareGridPopUtils.show(this, articleItem, CatalogItem(), false, false, this)
        }

    }

    inner class ProgramListCallBack: DataInvokeCallBack<LiveProgramListReceiver> {
        override fun success(data: LiveProgramListReceiver?) {
            // An empty result only shows a toast and leaves the day adapter and program list
            // untouched.
            programListItems = data!!.programListItems
            if (programListItems.isEmpty()) {
                ToastUtil.showCustomView(this@ChatLiveProgressListActivity, R.string.no_audioprogramlist);
                return
            }

            dateAdapter?.setData(data.programListItems)

            // The selected day is passed as a yyyyMMdd string: the day of startLong when it is
            // positive, otherwise today's date.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            val day: String = if (startLong > 0) {
                simpleDateFormat.format(startLong)
            } else {
                simpleDateFormat.format(System.currentTimeMillis())
            }
            dateAdapter?.setSelectedDay(day)
        }

        override fun fault(data: Any?) {
            Log.d(TAG, "get audio live programlist failed:" + data)
        }

    }

    /**
     * Releases the binding made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(audioServiceConnect)
    }

}
