/*
 * Shows a component of related BaoNiaoListItem entries under an article. bindData stores the ids
 * and requests content through ComponentRelativeInvoker. onDataSuccess then parses the returned
 * JSON array, drops entries on the locally stored block lists, and either shows the list or
 * removes this view from its parent. Tapping a row opens BaoLiaoDetailActivity and records
 * history. The row's more-menu can block the author, block the entry, or report the author.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter
import com.fenralia.app.newsmodule.fragment.recommend.BaseComponentRelatedView
import com.fenralia.app.newsmodule.model.AddHistoryParamsData
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.fragment.LanmeLorAttentionDivider

class RelativeBaoLiao @JvmOverloads constructor(
    context: Context,
    var scroller: View? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseComponentRelatedView(context, attrs, defStyleAttr),BaseRecyclerAdapter.ItemClickListener,
    SimpleBottomSheetDialog.ItemClickListener{

    override fun initOtherViews() {

    }

    override fun setLayoutRes(): Int {
        return R.layout.detailcomponent_baoliao
    }

    val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerview) }
    /**
     * A single adapter instance backs the list for the view's lifetime, so entries appended in
     * onDataSuccess accumulate in it.
     */
    val baoliaoAdapter : BaoLiaoNavListAdapter by lazy { BaoLiaoNavListAdapter(context) }

    var historyInvoker = HistoryInvoker()



    /**
     * The ids and componentItem must be set before getRelateNewsList, which reads componentId and
     * article_id when it builds the request.
     */
    fun bindData(articleItem: ArticleItem, componentItem: ComponentItem, catalogId: String) {
        setMoreStyle(componentItem)
        setTitleStyles(componentItem)
        article_id = articleItem.id.toString()
        componentId = componentItem.id.toString()
        this.componentItem = componentItem
        getRelateNewsList(catalogId)
    }
    /**
     * Each call replaces the callback and the invoker and stores catalogId in tipoff_catalogid.
     */
    fun getRelateNewsList(catalogId : String) {
        tipoff_catalogid = catalogId
        mDataCallBack = RelatedDataCallBack()
        componentRelativeInvoker = ComponentRelativeInvoker(mDataCallBack)
        type = 5
        componentRelativeInvoker.getContentComponent(componentId, article_id, null, null, catalogId, 0, 0,type, ArticleListData())
    }


    /**
     * If data is null or its state is false, this goes straight to onDataFault.
     */
    override fun onDataSuccess(data: ArticleListData?) {
        if (data != null && data.state) {

            val blockList = BaoLiaoBlockListUtils.getUserBlockedList(context)
            val blockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(context);

            var jsonObject = data.originData
            var array = jsonObject?.optJSONArray("data")
            if (array != null){

                for (i in 0 until array.length()){
                    // Each array element is parsed on its own, so a malformed element is printed
                    // and skipped without losing the rest.
                    try {
                        val item = array.optJSONObject(i)?.toString();
                        val baoliaoItem = JSON.parseObject(item,BaoNiaoListItem::class.java)
                        // Entry ids are matched as strings against the item block list, and uids
                        // against the people block list. For example, an entry with id 42 is
                        // skipped when the item list holds "42".
                        if (!blockList.contains("${baoliaoItem.id}") && !blockedPeopleList.contains(
                                baoliaoItem.uid
                            )){
                            baoliaoAdapter.data.add(baoliaoItem);
                        }
                    }catch (err :Exception){
                        err.printStackTrace()
                    }
                }
            }

            // An empty result, whether the array was missing or every entry was blocked, is
            // handled like a failure and removes the view.
            if (baoliaoAdapter.getItemCount() == 0) {
                onDataFault(null)
                return;
            } else {
                setVisibility(View.VISIBLE);
                mRootView.visibility = View.VISIBLE
            }
            recyclerView.addItemDecoration(
                LanmeLorAttentionDivider(
                    context.resources.getDimension(R.dimen.dimen5),
                    0xFFEEEEEE.toInt(),
                    context.resources.getDimensionPixelOffset(
                    R.dimen.dimen12
                )
            ))
            baoliaoAdapter.itemClickListener = this
            baoliaoAdapter.simpleBtmItemClickListener = this;
            recyclerView.setAdapter(baoliaoAdapter);
        } else {
            onDataFault(null);
        }
    }

    /**
     * The data argument is ignored. Removing the view from its parent hides the whole component,
     * and a view with no parent is left as it is.
     */
    override fun onDataFault(data: Any?) {
        if (parent != null) {
            var parentV = parent as ViewGroup
            parentV.removeView(this)
        }
    }

    /**
     * //跳转爆料详情页面
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // Entries with is_display 0 are not opened, as the log message about unapproved content
        // notes.
        if ((baoliaoAdapter.getItem(index) as BaoNiaoListItem).is_display === 0) {
            Log.w("APPTAG", "审核没过的  不能点");
            return;
        }
        val activityIntent = Intent(context, BaoLiaoDetailActivity::class.java)
        activityIntent.putExtra("id", (baoliaoAdapter.getItem(index) as BaoNiaoListItem).id)
        activityIntent.putExtra("status", (baoliaoAdapter.getItem(index) as BaoNiaoListItem).status)
        activityIntent.putExtra("url", (baoliaoAdapter.getItem(index) as BaoNiaoListItem).shareHtml)
        context.startActivity(activityIntent)

        baoliaoAdapter.stopPlay()
        // History is written only for logged-in users, with source 19 and type "19". Both
        // callbacks are empty, so a failed write goes unnoticed.
        if (UserInfo.getUserInfo(context).isLogin()) {
            val item = baoliaoAdapter.getItem(index) as BaoNiaoListItem

            var param = AddHistoryParamsData()
            param.source = 19
            param.source_id = (baoliaoAdapter.getItem(index) as BaoNiaoListItem).id
            param.summary =  ""
            param.title = item.title
            param.type = "19"
            param.url = item.shareHtml
            param.logo = item.logo

            historyInvoker.addHistory(UserInfo.getUserInfo(context).userid,param, object : HistoryInvoker.AddHistoryCallback {
                override fun onSuccess(data: Any?) {
                }

                override fun onFailed(msg: String?) {
                }
            })
        }
    }


    /**
     * index is the chosen menu option, not a row. The row removed is currentClickMorePosition,
     * which must still point at the row whose menu was opened. If tagData is not a
     * BaoNiaoListItem, nothing happens.
     */
    override fun itemClicked(index: Int, tagData: Any?) {
        var item= (tagData as? BaoNiaoListItem)?:return;
        when(index){
            0->{ //屏蔽此人
                ToastUtil.show(context,"屏蔽此人");
                // The uid is stored for future loads, but only the clicked row is removed now.
                // Other rows by the same uid stay until the next load filters them out.
                BaoLiaoBlockListUtils.addBlockPeople(context, item.uid.toString());
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition);
                baoliaoAdapter.notifyDataSetChanged()
            }
            1->{    //屏蔽此内容
                BaoLiaoBlockListUtils.addUserBlockItem(context, "${item.id}")
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition);
                baoliaoAdapter.notifyDataSetChanged()
            }
            2->{//举报此人
                val context = context;
                val uid = item.uid;
                // The dialog needs a FragmentManager, so the host activity found from the context
                // must be a FragmentActivity, or the cast throws.
                BaoLiaoItemMoreHandler.showReportDialog(context, uid, (ViewUtils.searchTintContextHostActivity(
                    this.context
                ) as FragmentActivity).supportFragmentManager);
            }

        }
    }

    /**
     * This performs the same actions as itemClicked in a different menu order: 0 blocks the entry,
     * 1 reports the author, and 2 blocks the author. It is not an interface override, so it must
     * be called directly.
     */
    fun itemClickedPK(index: Int, tagData: Any?) {
        var item = (tagData as? BaoNiaoListItem) ?: return
        when (index) {
            0 -> {
                //屏蔽此内容
                BaoLiaoBlockListUtils.addUserBlockItem(context, "${item.id}")
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition)
                baoliaoAdapter.notifyDataSetChanged()
            }

            1 -> {
                //举报此人
                BaoLiaoItemMoreHandler.showReportDialog(context, item.uid, (ViewUtils.searchTintContextHostActivity(context) as FragmentActivity).supportFragmentManager)
            }

            2 -> {
                ToastUtil.show(context, "屏蔽此人")
                BaoLiaoBlockListUtils.addBlockPeople(context, "${item.uid}")
                baoliaoAdapter.data.removeAt(baoliaoAdapter.currentClickMorePosition)
                baoliaoAdapter.notifyDataSetChanged()
            }
        }
    }
}
