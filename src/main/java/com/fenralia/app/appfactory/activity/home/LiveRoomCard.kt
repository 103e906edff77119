/*
 * A home screen card that shows a bound live room's store details, function entries and order tabs
 * to a logged-in user. On attach it subscribes to EventBus and LiveRoomKit and checks login and
 * binding. When both hold, it posts the user's mobile as JSON to the room info API, and a non-null
 * result is rendered by setData before the card is shown. Login events and bind status callbacks
 * repeat the check, and detaching unsubscribes and cancels the pending request. Taps on the mall,
 * function and order items open their link through the news item handler.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.live.EntryItem
import com.fenralia.app.newsmodule.utils.live.LiveRoomData
import com.fenralia.app.newsmodule.utils.live.TabItem
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.LiveRoomKit
import com.fenralia.app.utils.LiveRoomStatusObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements LiveRoomStatusObserver so that LiveRoomKit can notify the card when a bind status
 * result arrives.
 */
class LiveRoomCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), LiveRoomStatusObserver {
    private lateinit var roomNameView: TextView

    private lateinit var switchRoomView: View
    private lateinit var serviceView: View

    private lateinit var logoView: ImageView
    private lateinit var storeName: TextView
    private lateinit var storeFullName: TextView
    private lateinit var address: TextView
    private lateinit var uidView: TextView
    private lateinit var levelName: TextView
    private lateinit var couponNum: TextView
    private lateinit var points: TextView
    private lateinit var welfareMallIcon: ImageView
    private lateinit var welfareMall: View


    private lateinit var functionRv: RecyclerView
    /**
     * The adapter is created on first use in init, on the UI thread, so the lazy needs no locking.
     */
    private val funAdapter by lazy(LazyThreadSafetyMode.NONE) { FunctionAdapter() }

    private lateinit var orderRv: RecyclerView
    private val orderAdapter by lazy(LazyThreadSafetyMode.NONE) { OrderAdapter() }

    private lateinit var orderLayout: View

    /**
     * Holds the last room data given to setData; it is null until the first successful load.
     */
    private var data: LiveRoomData? = null

    init {
        // The background and orientation are set before inflating, and inflating with this as root
        // puts the layout's children straight into the card.
        background = ContextCompat.getDrawable(context, R.drawable.bg_live_room_card)
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_live_room_card, this)

        roomNameView = findViewById(R.id.roomName)

        switchRoomView = findViewById(R.id.switch_room_view)
        serviceView = findViewById(R.id.service_view)

        logoView = findViewById(R.id.logoView)
        storeName = findViewById(R.id.storeName)
        storeFullName = findViewById(R.id.storeFullName)
        address = findViewById(R.id.address)
        uidView = findViewById(R.id.uid)
        levelName = findViewById(R.id.levelName)
        couponNum = findViewById(R.id.couponNum)
        points = findViewById(R.id.points)
        welfareMallIcon = findViewById(R.id.welfareMallIcon)
        welfareMall = findViewById(R.id.welfareMall)

        functionRv = findViewById(R.id.function_rv)
        orderRv = findViewById(R.id.order_rv)
        orderLayout = findViewById(R.id.order_layout)

        // The spacing is read as a pixel size and passed to the grid decoration together with the
        // column count of 3.
        val spacing = context.resources.getDimensionPixelSize(R.dimen.dimen15)
        functionRv.addItemDecoration(SimpleGridItemDecoration(3, spacing, 0))
        functionRv.adapter = funAdapter
        orderRv.adapter = orderAdapter

        switchRoomView.setOnClickListener {

        }
        serviceView.setOnClickListener {

        }
        welfareMall.setOnClickListener {
            // Before any room data has loaded, a tap on the mall does nothing.
            val liveRoom = data?.liveRoom ?: return@setOnClickListener
            openUrl("福利商城", liveRoom.welfareMallUrl)
        }

        funAdapter.setOnItemClickListener { _, _, position ->
            val item = funAdapter.getItem(position) ?: return@setOnItemClickListener
            openUrl(item.label, item.link)
        }
        orderAdapter.setOnItemClickListener { _, _, position ->
            val item = orderAdapter.getItem(position) ?: return@setOnItemClickListener
            openUrl(item.label, item.link)
        }
    }

    /**
     * Wraps the link in an ArticleItem of type 4 with comments off and hands it to
     * NewsItemClickUtils with an empty CatalogItem and a new Intent. WebViewUtils decides from the
     * URL whether a token tag is needed.
     */
    private fun openUrl(title: String?, url: String?) {
        val articleItem = ArticleItem()
        articleItem.isComment = "0"
        articleItem.content = "APPTAG"
        articleItem.isLinkNews = false
        articleItem.type = 4
        articleItem.url = url
        articleItem.title = title
        val needTokenTag = WebViewUtils.getNeedTokenTag(articleItem.url)
        val intent = Intent()
        NewsItemClickUtils.OpenItemNewsHandle(
            context,
            articleItem.type,
            articleItem,
            CatalogItem(),
            intent,
            needTokenTag, false, true
        )
    }

    /**
     * Builds a body such as {"mobile": "...", "platform": "haokan"} and sends it with the app key,
     * sign and tenant id. The network call runs on the IO scheduler and the result is delivered on
     * the main thread, so views can be updated directly. A failed request leaves the card as it
     * was.
     */
    private fun getRoomInfo() {
        val requestBody = JSONObject()
            .put("mobile", UserInfo.getUserInfo(context).mobile)
            .put("platform", "haokan")
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), requestBody.toString())
        // Any earlier request is cancelled first, so only the latest response can call setData.
        mDisposable?.dispose()
        mDisposable = SpiderCmsApi.getSpiderCmsApi(context)
            .getLiveRoomInfo(body, LiveRoomKit.optAppKey(), LiveRoomKit.optSign(), context.getString(R.string.tenantid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The card is filled and shown only when the nested data is present.
                val data = it.data?.data
                if (data != null) {
                    setData(data)
                    visibility = View.VISIBLE
                }
            }, {
            })
    }

    /**
     * Holds the current request so that a new request or a detach can cancel it.
     */
    var mDisposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber registers twice, and a view can be attached more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LiveRoomKit.addObserver(this)
        checkCardVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Undoes each registration made on attach, so a detached card gets no further events.
        EventBus.getDefault().unregister(this)
        LiveRoomKit.removeObserver(this)
        // Cancelling the request keeps a late response from updating a card that is off screen.
        mDisposable?.dispose()
    }

    override fun onBindStatusResult() {
        // post runs the check on the view's UI thread, whatever thread LiveRoomKit calls from.
        post {
            checkCardVisibility()
        }
    }

    /**
     * MAIN delivery lets the login handler change visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginEvent) {
        checkCardVisibility()
    }

    // Stays hidden until the room info has been loaded
    private fun checkCardVisibility() {
        // A room request is sent only when the user is logged in and LiveRoomKit reports a
        // binding; being logged in but unbound sends nothing.
        if (UserInfo.isLogin(context) && LiveRoomKit.isBound()) {
            visibility = View.GONE
            getRoomInfo()
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Each section is applied only when its part is present. A null header leaves both buttons as
     * they were, and a missing or unshown entry or tab group hides its list.
     */
    fun setData(data: LiveRoomData) {
        this.data = data
        val header = data.header
        if (header != null) {
            if (header.showSwitchBtn) {
                switchRoomView.visibility = VISIBLE
            } else {
                switchRoomView.visibility = GONE
            }
            if (header.showServiceBtn) {
                serviceView.visibility = VISIBLE
            } else {
                serviceView.visibility = GONE
            }
        }
        val liveRoom = data.liveRoom
        if (liveRoom != null) {
            roomNameView.text = liveRoom.roomName
            load(logoView, liveRoom.logo)
            storeName.text = (liveRoom.storeName)
            storeFullName.text = (liveRoom.storeFullName)
            address.text = "地址: ${liveRoom.address}"
            uidView.text = "UID: ${liveRoom.uid}"
            levelName.text = liveRoom.levelName
            // Counts are converted to strings because setText with an Int would be read as a
            // string resource id.
            couponNum.text = liveRoom.couponNum.toString()
            points.text = liveRoom.points.toString()
            load(welfareMallIcon, liveRoom.welfareMallIcon)
        }
        val functionEntries = data.functionEntries
        if (functionEntries != null && functionEntries.show) {
            functionRv.visibility = VISIBLE
            // Only entries flagged show reach the adapter; for example, three entries with one
            // hidden put two cells in the grid.
            funAdapter.setNewData(data.functionEntries?.entries?.filter { it.show })
        } else {
            functionRv.visibility = GONE
        }
        val orderTabs = data.orderTabs
        if (orderTabs != null && orderTabs.show) {
            orderLayout.visibility = VISIBLE
            // Tabs are filtered by their show flag in the same way as the function entries.
            orderAdapter.setNewData(data.orderTabs?.tabs?.filter { it.show })
        } else {
            orderLayout.visibility = GONE
        }
    }

    /**
     * Binds each function entry's icon and label into a grid cell; the item parameter is nullable,
     * so both reads use safe calls.
     */
    class FunctionAdapter : BaseQuickAdapter<EntryItem, BaseViewHolder>(R.layout.layout_live_room_card_function) {
        override fun convert(helper: BaseViewHolder, item: EntryItem?) {
            val iconView = helper.getView<ImageView>(R.id.icon_view)
            val titleView = helper.getView<TextView>(R.id.title_view)
            load(iconView, item?.icon)
            titleView.text = item?.label
        }
    }

    /**
     * Binds each order tab's icon and label into the order row, with the same null handling as
     * FunctionAdapter.
     */
    class OrderAdapter : BaseQuickAdapter<TabItem, BaseViewHolder>(R.layout.layout_live_room_card_order) {
        override fun convert(helper: BaseViewHolder, item: TabItem?) {
            val iconView = helper.getView<ImageView>(R.id.icon_view)
            val titleView = helper.getView<TextView>(R.id.title_view)
            load(iconView, item?.icon)
            titleView.text = item?.label
        }
    }
}
