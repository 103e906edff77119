/*
 * Shows a paged, pull-to-refresh list of praise entries for one author, fetched through
 * PKApiInvoker and shown with MyBaseAdapter. onCreateView binds the views, then initDate starts
 * the first load and initView wires refresh, load-more and retry taps, each of which sets page and
 * calls load. load parses the JSON reply with Gson into BePraised1, replaces or extends the shared
 * date list, and switches between the list, the spinner and the empty or error view. Tapping an
 * item saves the whole list under "date_pk" through SPUtil before opening PkDetailActivity with
 * the tapped position.
 */
package com.fenralia.app.pk.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.PkDetailActivity
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.bean.BePraised1
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

import java.util.ArrayList

import org.json.JSONObject

class BePraisedFragment1(
    private val viewPager2: ViewPager2?,
    authorId: String,
    private val center: Boolean
) : Fragment() {
    /**
     * The no-argument constructor creates the fragment with no ViewPager2, an empty authorId and
     * center set to false.
     */
    constructor() : this(null, "", false)
    init { arguments = Bundle().apply { putString("authorId", authorId) } }
    /**
     * authorId is read back from the arguments bundle filled in init, not from the constructor
     * parameter; the !! throws if the key is missing.
     */
    private val authorId: String get() = requireArguments().getString("authorId")!!

    /**
     * The list that backs the adapter. It stays null until the first successful load, and the same
     * instance is then kept and changed in place so that notifyDataSetChanged sees every change.
     */
    private var date: MutableList<BePraised1.DataBean.MetaBean>? = null
    private var adapter: MyBaseAdapter<BePraised1.DataBean.MetaBean>? = null
    private var userLevel: Int = 0
    private var page: Int = 1
    /**
     * A reply with fewer items than this marks the last page.
     */
    private var pagesize: Int = 15
    private var avatar: String = ""
    private var name: String = ""
    private var image_loading: ImageView? = null
    private var refreshLayout: XSmartRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var loadingLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_personal_center1, container, false)
        UserInfo.getUserInfo(activity)
        image_loading = view.findViewById(R.id.image_loading)
        refreshLayout=view.findViewById(R.id.refreshLayout)
        progressBar=view.findViewById(R.id.progressBar)
        recyclerView=view.findViewById(R.id.recyclerView)
        loadingLayout=view.findViewById(R.id.loadingLayout)
        initDate()
        initView()
        return view
    }

    private fun initDate() {
        // Each first load starts again at page 1, which makes load clear the list instead of
        // adding to it.
        page = 1
        image_loading?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        load()
    }

    private fun load(){
        PKApiInvoker().getTipOffPraiseListByAuthor1(context, authorId, page, pagesize,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(data: JSONObject?) {
                    progressBar?.visibility = View.GONE
                    loadingLayout?.visibility = View.GONE
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    val praised = Gson().fromJson(data.toString(), BePraised1::class.java)
                    // On the first success the list is created. Later, page 1 clears it so a
                    // refresh replaces the items, while higher pages add to the end.
                    if (date == null) {
                        date = ArrayList()
                    } else {
                        if (page == 1) {
                            date!!.clear()
                        }
                    }
                    date!!.addAll(praised.data.meta)
                    // An empty first page shows the empty view. Otherwise a short page ends
                    // load-more; for example, 7 items against a pagesize of 15 means no more data.
                    if (page == 1 && date!!.size == 0) {
                        loadingLayout?.visibility = View.VISIBLE
                        image_loading?.visibility = View.VISIBLE
                    } else if (praised.data.meta.size < pagesize) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                    // The adapter is built only once and holds the date list by reference. name,
                    // avatar and userLevel are never assigned here, so it always gets "", "" and
                    // 0.
                    if (adapter == null) {
                        adapter =
                            MyBaseAdapter(
                                R.layout.item_be_praised1,
                                date,
                                context,
                                name,
                                avatar,
                                userLevel,
                                7
                            )

                        recyclerView?.layoutManager = LinearLayoutManager(context)
                        recyclerView?.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                    // The click listener is set again after every successful load. position
                    // indexes the date list that is saved as JSON under "date_pk".
                    adapter!!.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent()
                        val activity = activity
                        if (activity != null) {
                            intent.setClass(activity, PkDetailActivity::class.java)
                        }
                        intent.putExtra("title", "作品")
                        intent.putExtra("position", position)
                        intent.putExtra("uid", authorId)
                        SPUtil.save("date_pk", Gson().toJson(date))
                        startActivity(intent)
                    }
                }

                override fun onError() {
                    // Takes back the page++ from a failed load-more so the next try asks for the
                    // same page again; a failed first page stays at 1.
                    if (page > 1) {
                        page--
                    }
                    loadingLayout?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    image_loading?.visibility = View.VISIBLE
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }
            })
    }

    private fun initView() {
        refreshLayout?.setOnRefreshListener {
            page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }
        refreshLayout?.setOnLoadMoreListener {
            // page is raised before the request, and onError lowers it again if the request fails.
            page++
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }

        // Tapping the empty or error image retries from the first page.
        image_loading?.setOnClickListener(View.OnClickListener {
            page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        })
    }
}
