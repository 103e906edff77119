/*
 * Shows a user's works as a paged two-column grid, fetched from the server through PKApiInvoker,
 * with pull-to-refresh, load-more and tap-to-retry all funnelling into load(). The first
 * successful response creates the backing list and adapter; later responses either replace the
 * list (page 1) or append to it. When center is true, a long press switches the grid into an edit
 * mode in which taps toggle selection. The host activity then calls cancelClick() or deleteClick()
 * to leave that mode; a confirmed delete reloads from page 1.
 */
package com.fenralia.app.pk.activity.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bean.PKbean
import com.bean.PKbean.ReturnDataBean.RevelationsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.pk.activity.MyPaiKeActivity
import com.fenralia.app.pk.activity.PersonalCenterActivity
import com.fenralia.app.pk.activity.PkDetailActivity
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.inter.PersonalCenterInterface
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.ItemSpacePk
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.pk.view.DeleteDialog
import com.fenralia.app.view.XSmartRefreshLayout
import com.utils.DisplayUtil

import org.json.JSONObject

class WorksFragment(
    private var viewPager2: ViewPager2?,
    uid: String,
    center: Boolean,
    private var personalCenterInterface: PersonalCenterInterface? = null
) : Fragment() {
    /**
     * The init block runs for this constructor too, so it stores an empty uid and false into the
     * arguments.
     */
    constructor() : this(null, "", false)
    init { arguments = Bundle().apply { putString("uid", uid); putBoolean("center", center) } }
    /**
     * Read from the arguments on every access rather than cached; init always writes the "uid"
     * key, so the !! only fails if the arguments are later replaced without it.
     */
    private val uid: String get() = requireArguments().getString("uid")!!
    private val center: Boolean get() = requireArguments().getBoolean("center")
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: XSmartRefreshLayout
    private lateinit var image_loading: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingLayout: RelativeLayout
    private var adapter: MyBaseAdapter<RevelationsBean>? = null
    /**
     * Stays null until the first successful response, then is reused for every later page.
     */
    private var date: MutableList<RevelationsBean>? = null
    private var pageSize = 15
    /**
     * One-based page index, raised by load-more and lowered again in onError when that load fails.
     */
    var page = 1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_personal_center, container, false)
        image_loading = view.findViewById(R.id.image_loading)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        progressBar = view.findViewById(R.id.progressBar)
        recyclerView = view.findViewById(R.id.recyclerView)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // initDate() already starts the first request, so the listeners set in initView() are only
        // needed for later reloads.
        initDate()
        initView()
        return view
    }

    private fun initDate() {
        // Inside MyPaiKeActivity the grid fills its parent, always shows overscroll and the
        // loading layout gets no top offset.
        if (activity is MyPaiKeActivity) {
            var layoutParams = recyclerView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView.layoutParams = layoutParams
            recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
            val params = loadingLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DisplayUtil.dip2px(requireContext(), 0f)
            loadingLayout.layoutParams = params

        }
        page = 1
        image_loading.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        load()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun load() {
        val apiInvoker = PKApiInvoker()
        apiInvoker.getMyRevelationList(
            context, "", uid, page, pageSize,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(jsonObject: JSONObject?) {
                    progressBar.visibility = View.GONE
                    loadingLayout.visibility = View.GONE
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    val pkbean = Gson().fromJson(jsonObject.toString(), PKbean::class.java)
                    personalCenterInterface?.showTotal(pkbean.getReturnData()?.total.toString())
                    // Page 1 clears the old items so a refresh replaces them; any later page keeps
                    // them, e.g. page 2 appends its 15 to the first 15.
                    if (date == null) {
                        date = mutableListOf()
                    } else {
                        if (page == 1)
                            date?.clear()
                    }
                    pkbean.getReturnData()?.revelations?.let { date?.addAll(it) }
                    // The empty placeholder is shown only when page 1 comes back with nothing;
                    // because of the else-if, that case never marks no-more-data.
                    if (page == 1 && date?.size == 0) {
                        loadingLayout.visibility = View.VISIBLE
                        image_loading.visibility = View.VISIBLE
                    } else if ((pkbean.getReturnData()?.revelations?.size ?: 0) < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Layout manager and item decoration are set only once, when the adapter is
                    // first built, so repeated loads don't stack decorations.
                    if (adapter == null) {
                        adapter = MyBaseAdapter(R.layout.item_works, date, context, 2)
                        recyclerView.layoutManager = GridLayoutManager(context, 2)
                        recyclerView.addItemDecoration(ItemSpacePk(context, 10, 0, 0, 5, 2))
                        recyclerView.adapter = adapter
                    } else {
                        adapter?.notifyDataSetChanged()
                    }

                    // Long press switches every item into edit mode (only on the own personal center)
                    adapter?.onItemLongClickListener =
                        BaseQuickAdapter.OnItemLongClickListener { adapter, view, position ->
                            with(adapter.getItem(position) as RevelationsBean) {
                                // Works only on the user's own center and only when the pressed
                                // item is not already editing; it flags every loaded item, not
                                // just the pressed one.
                                if (center && !needEdit) {
                                    (adapter.data as MutableList<RevelationsBean>).forEach {
                                        it.needEdit = true
                                    }
                                    (activity as PersonalCenterActivity).setDeleteLayoutVisibility(
                                        true
                                    )
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // Returning true consumes the long press.
                            return@OnItemLongClickListener true
                        }
                    adapter?.setOnItemClickListener { adapter, view, position ->
                        with(adapter.getItem(position) as RevelationsBean) {
                            // In edit mode a tap only flips the selection flag that deleteClick()
                            // later reads.
                            if (this.needEdit) {
                                this.selected = !this.selected
                                adapter.notifyDataSetChanged()
                            } else {
                                val intent = Intent()
                                activity?.let { intent.setClass(it, PkDetailActivity::class.java) }
                                intent.putExtra("title", "作品")
                                intent.putExtra("position", position)
                                intent.putExtra("pageSize", pageSize)
                                intent.putExtra("uid", uid)
                                // The whole loaded list is written to SPUtil under "date_pk"
                                // before the detail screen starts, alongside the tapped position,
                                // pageSize and uid extras.
                                SPUtil.save("date_pk", Gson().toJson(date))
                                startActivity(intent)
                            }
                        }
                    }
                }

                override fun onError() {
                    // Undoes the increment from load-more so the next attempt asks for the same
                    // page; a failed page 1 stays at 1.
                    if (page > 1) page--
                    loadingLayout.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    image_loading.visibility = View.VISIBLE
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * Refresh and the retry image both restart at page 1, while load-more advances the page first;
     * all three hide the retry image and show the spinner before loading.
     */
    private fun initView() {
        refreshLayout.setOnRefreshListener {
            page = 1
            image_loading.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            load()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            image_loading.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            load()
        }
        image_loading.setOnClickListener {
            page = 1
            image_loading.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            load()
        }
    }


    /**
     * Uses adapter!!, so it throws if called before the first successful load has created the
     * adapter.
     */
    fun cancelClick() {
        adapter!!.data.forEach {
            it.needEdit = false
        }
        (activity as PersonalCenterActivity).setDeleteLayoutVisibility(false)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds a comma-joined id string from the selected items, e.g. ids 7 and 9 give ",7,9",
     * trimmed to "7,9" below.
     */
    fun deleteClick() {
        var deleteIds = ""
        adapter!!.data.forEach {
            if (it.selected) {
                deleteIds = "${deleteIds},${(it.id)}"
            }
        }
        // With nothing selected only a toast is shown and edit mode stays on.
        if (TextUtils.isEmpty(deleteIds)) {
            ToastUtil.show(requireActivity(), "请先选择需要删除的作品")
        } else {
            deleteIds = deleteIds.substring(1)
            // Edit mode is turned off before the confirm dialog appears; the selected flags
            // themselves are left as they are.
            adapter!!.data.forEach {
                it.needEdit = false
            }
            (activity as PersonalCenterActivity).setDeleteLayoutVisibility(false)
            adapter?.notifyDataSetChanged()
            deletePk(deleteIds)
        }
    }

    /**
     * The first dialog action only dismisses; the second sends the delete request for the given
     * ids.
     */
    private fun deletePk(deleteIds: String) {
        val dialog = DeleteDialog(requireActivity())
        dialog.setListener(object : DeleteDialog.ClickListener {
            override fun action1Click() {
                dialog.dismiss()
            }

            override fun action2Click() {
                dialog.dismiss()
                PKApiInvoker().deletePk(requireContext(), deleteIds, object : PKApiInvoker.DeleteCallback {
                    override fun onsuccess(msg: String) {
                        val returnCode = JSONObject(msg).optString("returnCode")
                        // Reloads from page 1 only on return code "0000" while the fragment is
                        // still added; any other code or an error leaves the list unchanged.
                        if (returnCode == "0000" && isAdded) {
                            ToastUtil.show(requireActivity(), "删除成功")
                            page = 1
                            image_loading.visibility = View.GONE
                            progressBar.visibility = View.VISIBLE
                            load()
                        }
                    }

                    override fun onError() {
                    }

                })
            }
        })
        dialog.show()
    }
}
