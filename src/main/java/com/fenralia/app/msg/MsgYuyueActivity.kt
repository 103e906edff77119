package com.fenralia.app.msg

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean.YuyueMsg.DataBean
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.lanmelor.event.MessageNoticedEvent

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** 预约消息列表 */
class MsgYuyueActivity : BaseBackActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_msg_yuyue
    }

    lateinit var mAdapter: YuyueAdapter

    /**
     * Number of items to flag as unread, taken from the intent. It is used up across loaded pages
     * and never restored.
     */
    var num = 0

    var yuyueDialog: YuyueDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setLightMode(this)

        yuyueDialog = YuyueDialog(this)

        setTitle("预约")

        num = intent.getIntExtra("num", 0)

        loadingView = findViewById(R.id.mLoadingView)
        initStateView()

        setRecycler()

        getData()
    }

    private fun setRecycler() {
        mAdapter = YuyueAdapter(R.layout.item_yuyue_msg)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(findViewById(R.id.recyclerView))
        mAdapter.setOnItemClickListener { adapter, view, position ->

            val dataBean = (adapter.getItem(position) as DataBean)
            // Only the local bean is marked read. The change lasts until the list is reloaded.
            dataBean.isRead = true

            // Counts unread items among loaded pages only. It is posted with type 1 so listeners
            // can update the reservation badge.
            val unReadNuw = adapter.data.filter { !(it as DataBean).isRead }.size
            EventBus.getDefault().post(MessageNoticedEvent().apply {
                type = 1
                yuyue = unReadNuw
            })

            yuyueDialog?.show()
            yuyueDialog?.setData(dataBean)
            mAdapter.notifyDataSetChanged()
        }

        loadingView.setOnClickListener {
            // Taps are ignored while loading, so repeated taps never start parallel first-page
            // requests.
            if ("loading" != currentState) {
                showStateView("loading", false)
                page = 1
                getData()
            }
        }

        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            getData()
        }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request. onFailure steps it back, so the next
            // load-more retries the same page.
            page++;
            getData()
        }
    }

    var page = 1

    private fun getData() {
        val userInfo = UserInfo.getUserInfo(this)
        val params = HashMap<String, Any>()
        params["uid"] = userInfo.userid
        params["tenantid"] = getString(R.string.tenantid)
        params["page"] = page
        val blApi = CMSApi.getBlApi().getMySubscrip(params)
        blApi.enqueue(object : Callback<YuyueMsgBean> {
            override fun onFailure(call: Call<YuyueMsgBean>, t: Throwable) {
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                if (page == 1) {
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // A failed first page shows the network view only when nothing is loaded.
                    // Otherwise the existing items stay visible.
                    mAdapter?.let {
                        if (mAdapter?.data == null) {
                            showStateView("network", false)
                            return
                        }
                        if (mAdapter?.data?.size == 0) {
                            showStateView("network", false)
                            return
                        }
                    }
                    mAdapter?.let {
                        if (mAdapter?.data == null) {
                            showStateView("noContent", false)
                            return
                        }
                        if (mAdapter?.data?.size == 0) {
                            showStateView("noContent", false)
                            return
                        }
                    }
                    closeStateView()
                } else {
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // Keeps page at 1 or more.
                    if (page > 1) {
                        page--
                    }
                }
            }

            override fun onResponse(call: Call<YuyueMsgBean>, response: Response<YuyueMsgBean>) {
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    // Any other return code leaves the list untouched, but the first-page empty
                    // check below still runs.
                    if (body.returnCode == "0000") { //返回值
                        // The first num items in load order are flagged unread. For example, with
                        // num=25 and pages of 20, page 1 marks all 20 and leaves num=5. Page 2
                        // then marks its first 5 and sets num=0.
                        if (num > 0) {
                            if (num > body.returnData.data.size) {
                                body.returnData.data.forEach {
                                    it.isRead = false
                                }
                                num -= body.returnData.data.size
                            } else {
                                for (i in 0 until num) {
                                    body.returnData.data[i].isRead = false
                                }
                                num = 0
                            }
                        }
                        // The first page replaces the list; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(body.returnData.data)
                        } else {
                            mAdapter.addData(body.returnData.data)
                        }
                        // pages is the total page count. Load-more stays enabled only while pages
                        // remain.
                        if (page < body.returnData.pages) {
                            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                        } else {
                            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(true) // 是否在全部加载结束之后Footer跟随内容
                        }
                    }
                }
                // The empty view is decided only for the first page. Later pages never replace the
                // list with a state view.
                if (page == 1) {
                    if (mAdapter?.data == null || mAdapter?.data?.size == 0) {
                        showStateView("noContent", false)
                    } else {
                        closeStateView()
                    }
                }
            }
        })
    }
}
