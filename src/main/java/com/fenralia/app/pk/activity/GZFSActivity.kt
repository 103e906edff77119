/*
 * Shows a paged list of user entries fetched through PKApiInvoker.getAttention for the uid and
 * type from the launching intent, with pull-to-refresh, load-more and a tap-to-retry image.
 * onCreate styles the window and toolbar, then initDate reads the extras and requests the first
 * page. initView wires the refresh, load-more and retry triggers, and each one sets page before
 * calling load. Every response passes through load's callback, which parses the JSON with Gson
 * into the date list and lets the single adapter render it. page, date and adapter are therefore
 * state that all these callbacks share.
 */
package com.fenralia.app.pk.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.bean.GZFS
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.util.setMoAi
import org.json.JSONObject

open class GZFSActivity : AppCompatActivity() {
    /**
     * Handed to the adapter by reference and stays null until the first successful response. After
     * that it is cleared for page 1 and appended to for later pages, but never replaced.
     */
    private var date: MutableList<GZFS.DataBean.MetaBean>? = null
    /**
     * One-based page number sent with each request. Refresh and retry reset it to 1, load-more
     * increments it, and a failed request steps it back.
     */
    private var page = 1
    private var pagesize = 15
    private var uid: String? = ""
    private var adapter: MyBaseAdapter<GZFS.DataBean.MetaBean>? = null
    private var type = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        setMoAi(this@GZFSActivity)
        // Window flags are set before super.onCreate so content is laid out under the status bar.
        // API 21+ uses a fullscreen-stable layout with a transparent status bar, and API 19-20
        // uses the translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            val localLayoutParams: WindowManager.LayoutParams = window.attributes;
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags);
        }
        super.onCreate(savedInstanceState)
        setContentView(getResourcesId())
        // The listener removes itself before changing the height, because assigning layoutParams
        // starts another layout pass and would otherwise add the status bar height again. For
        // example, a measured 168 px with a 72 px status bar becomes 240 px once.
        findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )

                    val layoutParams =
                        findViewById<Toolbar>(R.id.toolbar).layoutParams
                    layoutParams.height =
                        findViewById<Toolbar>(R.id.toolbar).measuredHeight + ScreenUtils.getStatusHeight(
                            this@GZFSActivity
                        )
                    findViewById<Toolbar>(R.id.toolbar).layoutParams = layoutParams
                }
            })
        // Top padding equal to the status bar height pushes the toolbar's contents below the
        // status bar, inside the extra height added above.
        findViewById<Toolbar>(R.id.toolbar).setPadding(
            0,
            ScreenUtils.getStatusHeight(this),
            0,
            0
        )
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        initDate()
        initView()
        onMyClick()
    }

    @LayoutRes
    private fun getResourcesId(): Int {
        return R.layout.activity_gz
    }

    /**
     * 初始化数据
     */
    private fun initDate() {
        type = intent.getIntExtra("type", 1)
        this.uid = intent.getStringExtra("user_id")
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("tv_title")
        page = 1;
        findViewById<ImageView>(R.id.image_loading)?.visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        load()
    }

    private fun load() {
        PKApiInvoker().getAttention(
            this, uid, page, pagesize, type,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(json: JSONObject?) {
                    // Both finish calls run whichever gesture started the load, so the refresh
                    // layout leaves its refreshing or loading state either way.
                    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.loadingLayout)?.visibility = View.GONE
                    findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

                    val gzfs: GZFS = Gson().fromJson(json.toString(), GZFS::class.java)
                    // The first response only creates the list, so the page 1 clear matters only
                    // for later refreshes. Pages 2 and beyond are appended after existing items.
                    if (date == null) {
                        date = ArrayList()
                    } else if (page == 1) {
                        date!!.clear()
                    }
                    date?.addAll(gzfs.data.meta)
                    // An empty first page shows the loading layout with the retry image as an
                    // empty state. An empty later page leaves the current list visible.
                    if (page == 1) {
                        if (date!!.size == 0) {
                            findViewById<RelativeLayout>(R.id.loadingLayout)?.visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.image_loading)?.visibility = View.VISIBLE
                        }
                    }
                    // The adapter is built once over the same date list, so later responses only
                    // mutate that list and call notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = MyBaseAdapter(R.layout.item_gzfs, date, this@GZFSActivity, 6,type)
                        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this@GZFSActivity)
                        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                    // The listener is set again after every response. It reads date at click time,
                    // so position indexes the current list, and it opens PersonalCenterActivity
                    // with that entry's avatar and its id as a string "uid" extra.
                    adapter!!.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent()
                        intent.setClass(this@GZFSActivity,PersonalCenterActivity::class.java)
                        intent.putExtra("avatar", date!![position].avatar)
                        intent.putExtra("uid", date!![position].id.toString())
                        startActivity(intent)
                    }
                }

                override fun onError() {
                    // Stepping back keeps page equal to the last page loaded. If page 3 fails,
                    // page returns to 2 and the next load-more asks for 3 again, while a failed
                    // page 1 stays at 1.
                    if (page > 1) page -= 1
                    findViewById<RelativeLayout>(R.id.loadingLayout)?.visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.image_loading)?.visibility = View.VISIBLE
                    findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }
            })

    }

    private fun initView() {
        // Refresh, load-more and the retry image all hide the retry image and show the progress
        // bar before loading. Only their change to page differs.
        findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            page = 1
            findViewById<ImageView>(R.id.image_loading)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            load()
        }
        findViewById<com.fenralia.app.view.XSmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            page += 1
            findViewById<ImageView>(R.id.image_loading)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            load()
        }
        findViewById<ImageView>(R.id.image_loading)?.setOnClickListener {
            page = 1
            findViewById<ImageView>(R.id.image_loading)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            load()
        }
    }

    private fun onMyClick() {

    }

}
