/*
 * Shows the user's browsing history as a paged list grouped under date headers, and lets the user
 * select, delete or clear records. Refresh, load-more, delete and clear each call HistoryInvoker
 * with the user id, and its callbacks are this activity's onSuccess, onError and delete/clear
 * handlers. Shared state is mParams, which holds the page to request, and mDataList, which
 * accumulates headers and records across pages. Edit mode is tracked only by the visibility of
 * bottomLayout, and moreClicked both flips that and pushes the flag into every record.
 */
package com.fenralia.app.newsmodule.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter
import com.fenralia.app.newsmodule.model.HistoryBeanResult
import com.fenralia.app.newsmodule.model.HistoryListParamsBean
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

import kotlinx.android.synthetic.main.activity_browse_history_list.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class BrowseHistoryListActivity : BaseBackActivity(), HistoryInvoker.GetHistoryListCallback,BrowseHisListAdapter.SelectedListener {
    /**
     * The disabled color is the same red with an alpha prefix, so the delete button looks faded
     * until something is selected.
     */
    var delEnableColor = Color.parseColor("#FF3F17")
    var delunEnableColor =  Color.parseColor("#80FF3F17")

    /**
     * The adapter calls this with whether any record is selected, keeping the delete button's
     * enabled state and color in step.
     */
    override fun haveSelected(has:Boolean){
        btnDelete.isEnabled = has
        btnDelete.textColor = if(has) delEnableColor else delunEnableColor
    }
    companion object{
        @JvmStatic
        fun active(act: Activity) {
            act.startActivity<BrowseHistoryListActivity>()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_browse_history_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    /**
     * Starts with no data, so the empty view set in initView appears until onSuccess supplies
     * records.
     */
    private val mAdapter by lazy {
        BrowseHisListAdapter(R.layout.article_browse_history_item, R.layout.article_browse_history_header, null)
    }

    private val invoker by lazy {
        HistoryInvoker()
    }

    private fun initView() {
        setTitle(intent.getStringExtra("TITLE"))

        mMoreText.visibility = View.VISIBLE
        btnDelete.textColor = delunEnableColor
        setMoreText("编辑")
        recyclerView.adapter = mAdapter
        mAdapter.selectedListener = this

        refreshLayout.setOnRefreshListener {
            initData()
        }
        // Requests whatever page mParams holds, which onSuccess has already advanced past the last
        // loaded page.
        refreshLayout.setOnLoadMoreListener {
            val userInfo = UserInfo.getUserInfo(this)
            invoker.getHistoryList(userInfo.userid, mParams, this)
        }
        val empty = LayoutInflater.from(this).inflate(R.layout.empty_new, null)
        val img = empty.findViewById<ImageView>(R.id.imageView)
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).noContent, img, null, getResources().getDrawable(R.drawable.no_content));
        mAdapter.setEmptyView(empty)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var mDataBean = mAdapter.data[position]
            // Header rows only group records, so clicks on them do nothing.
            if (!mDataBean.isHeader) {
                // In edit mode a tap toggles the record's selection instead of opening it.
                if (mDataBean.t?.isEdit == true) {
                    //编辑状态
                    mAdapter.data[position]?.t?.apply {
                        isSelect = !(mAdapter.data[position]?.t?.isSelect ?: false)
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Copies the history record into an ArticleItem, converting type to Int and
                    // source_id to Long, so the shared news opener can handle it with an empty
                    // catalog.
                    val item = ArticleItem()
                    item.type = mDataBean.t.type.toInt()
                    item.title = mDataBean.t.title
                    item.summary = mDataBean.t.summary
                    item.url = mDataBean.t.url
                    item.logo = mDataBean.t.logo
                    item.id = mDataBean.t.source_id.toLong()
                    item.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_list_images == "4";
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.type, item, CatalogItem());
                }
            }
        }

        btnClear.setOnClickListener {
            val userInfo = UserInfo.getUserInfo(this)
            invoker.clearHistoryList(userInfo.userid, this)
        }
        btnDelete.setOnClickListener {
            checkDeleteData()
        }
    }

    private val mParams = HistoryListParamsBean()

    private fun initData() {
        val userInfo = UserInfo.getUserInfo(this)
        // Resetting to page 1 makes onSuccess clear mDataList before adding, so a refresh replaces
        // the list instead of appending.
        mParams.page = 1
        mParams.prePage = 20
        // Load-more is switched off by an empty page, so it is turned back on for each fresh load.
        refreshLayout.setEnableLoadMore(true)
        invoker.getHistoryList(userInfo.userid, mParams, this)

    }

    private fun checkDeleteData() {
        // Header rows have no record, so only selected records pass the filter.
        var needDelete = mAdapter.data.filter { it.t?.isSelect == true }
        if (needDelete.size > 0) {
            var delIds = ""
            // Joins ids with commas but none after the last; for selected ids 5, 9 and 12 this
            // yields "5,9,12".
            needDelete.forEachIndexed { index, historySectionBean ->
                delIds = delIds + historySectionBean.t.id
                if (index < needDelete.size - 1) delIds += ","
            }
            val userInfo = UserInfo.getUserInfo(this)
            invoker.delHistoryList(userInfo.userid, delIds, this)
        } else {
            Toast.makeText(this, "请选择需要删除的记录", Toast.LENGTH_SHORT).show()
        }

    }

    override fun moreClicked() {
        var isEdit = false
        // A visible bottom bar means edit mode is active, so this branch leaves edit mode.
        if (bottomLayout.visibility == View.VISIBLE) {
            isEdit = false
            bottomLayout.visibility = View.GONE
            setMoreText("编辑")
        } else {
            isEdit = true
            bottomLayout.visibility = View.VISIBLE
            setMoreText("取消")
        }
        showListSelectView(isEdit)
    }

    private fun showListSelectView(isEdit: Boolean) {
        mDataList.forEach {item->
            if (!item.isHeader&& item.t!=null) {
                item.t?.apply {
                    this.isEdit = isEdit
                }
                // Leaving edit mode clears every selection, so a later delete cannot pick up
                // records chosen earlier.
                if(!isEdit){
                    item.t?:return@forEach
                    item.t?.apply {
                        this.isSelect = false
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private val mDataList = ArrayList<HistorySectionBean>()
    override fun onSuccess(data: HistoryBeanResult?) {
        val list = data?.data?.getMeta() ?: arrayListOf()
        if (list.size > 0) {
            // New records take the current edit state, so a page loaded while editing shows
            // selectable rows like the rest.
            var isEdit = mAdapter.data.firstOrNull(){it.t?.isEdit==true}!=null

            if (mParams.page == 1) {
                mDataList.clear()
            }

            list.forEach { item ->
                if (!this.hasSameDay(mDataList, item.dateTypeString)) {
                    mDataList.add(HistorySectionBean(true, item.dateTypeString))
                }
                item?.isEdit = isEdit
                mDataList.add(HistorySectionBean(item))
            }
            mAdapter.setNewData(mDataList)
            // The page only advances after a non-empty result, so page 1 leads the next load to
            // request page 2.
            mParams.page += 1
        } else {
            // an empty further page keeps the records already shown
            if (mParams.page == 1) {
                mAdapter.setNewData(ArrayList())
            }
            refreshLayout.setEnableLoadMore(false)
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    private fun hasSameDay(list: MutableList<HistorySectionBean>, dateTitle: String): Boolean {
        var hasSame = false
        list.forEach { p ->
            if (p.t?.dateTypeString == dateTitle) {
                hasSame = true
                return@forEach
            }
        }
        return hasSame
    }


    override fun onError() {
        // Passing false marks the refresh or load as failed; mParams.page is unchanged, so the
        // next attempt requests the same page.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }

    /**
     * Reloads from page 1 and calls moreClicked, which toggles edit mode and resets the bottom bar
     * and button text.
     */
    override fun onDelSuccess() {
        initData()
        moreClicked()
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDelError() {
        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Same follow-up as a delete: toggles edit mode through moreClicked, then reloads from page 1.
     */
    override fun onClearSuccess() {
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show()
        moreClicked()
        initData()
    }

    override fun onClearError() {
        Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT).show()
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
