/*
 * Shows the revelation list that getMyCollectRevelationList returns for uid, a page at a time,
 * with pull-to-refresh, load-more and a tap-to-retry image. onCreateView binds the views and then
 * calls initDate, which fetches page 1. initView wires the listeners, and each one sets page
 * before it calls load. load parses the response with Gson, fills the shared date list and creates
 * the adapter once. Tapping an item saves the whole list as JSON under "date_pk" and opens
 * PkDetailActivity with the item's position.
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

import com.bean.PKbean
import com.google.gson.Gson
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.MyPaiKeActivity
import com.fenralia.app.pk.activity.PkDetailActivity
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.inter.PersonalCenterInterface
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.ItemSpacePk
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.utils.DisplayUtil

import org.json.JSONObject

class LikeFragment(private var viewPager2: ViewPager2?, uid: String, private val center: Boolean,private var personalCenterInterface: PersonalCenterInterface?=null) : Fragment() {
    constructor() : this(null, "", false)
    /**
     * The uid goes into the arguments Bundle, and the uid property reads it back from there; the
     * no-arg constructor puts an empty string here.
     */
    init { arguments = Bundle().apply { putString("uid", uid) } }
    /**
     * Throws if the arguments are missing or if the "uid" entry is absent.
     */
    private val uid: String get() = requireArguments().getString("uid")!!
    private var progressBar: ProgressBar? = null
    private var image_loading: ImageView? = null
    private var refreshLayout: XSmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * One-based page index sent with each request; load-more increments it before the call and
     * onError rolls it back.
     */
    private var page: Int = 1
    private var pagesize = 15
    private var loadingLayout: RelativeLayout? = null
    /**
     * Holds the items gathered across pages, and the adapter is given this same list, so it is
     * changed in place and never replaced.
     */
    private var date: MutableList<PKbean.ReturnDataBean.RevelationsBean>? = null
    private var adapter: MyBaseAdapter<PKbean.ReturnDataBean.RevelationsBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_personal_center, container, false)
        image_loading = inflate.findViewById(R.id.image_loading)
        refreshLayout = inflate.findViewById(R.id.refreshLayout)
        progressBar = inflate.findViewById(R.id.progressBar)
        recyclerView = inflate.findViewById(R.id.recyclerView)
        loadingLayout = inflate.findViewById(R.id.loadingLayout)
        initDate()
        initView()
        return inflate
    }

    /**
     * In MyPaiKeActivity the list fills its parent, overscroll is always on, and the loading
     * layout's top margin becomes 0 dp; in any host it then requests page 1 with the progress bar
     * showing.
     */
    private fun initDate() {
        if (activity is MyPaiKeActivity) {
            val recyclerParams = recyclerView?.layoutParams as ViewGroup.LayoutParams
            recyclerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView?.layoutParams = recyclerParams
            recyclerView?.overScrollMode = View.OVER_SCROLL_ALWAYS
            val layoutParams = loadingLayout?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = DisplayUtil.dip2px(requireContext(), 0f)
            loadingLayout?.layoutParams = layoutParams

        }
        page = 1
        image_loading?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        load()
    }

    private fun load() {
        PKApiInvoker().getMyCollectRevelationList(context, uid, page, pagesize, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: JSONObject?) {
                progressBar?.visibility = View.GONE
                loadingLayout?.visibility = View.GONE
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
                val bean: PKbean = Gson().fromJson(data.toString(), PKbean::class.java)

                // A null total is passed on as the string "null".
                personalCenterInterface?.showTotal(bean.returnData?.total.toString())

                // The list is created on the first response; after that, a page-1 response clears
                // it, so a refresh replaces the items instead of appending to them.
                if (date == null) {
                    date = ArrayList()
                }else {
                    if (page == 1) {
                        date!!.clear()
                    }
                }
                if (bean?.returnData?.revelations!=null) {
                    date!!.addAll(bean?.returnData?.revelations!!)
                }

                // An empty first page shows the retry image; otherwise a page shorter than
                // pagesize (for example 9 of 15 items) tells the refresh layout that no more data
                // remains.
                if (page == 1 && date!!.size == 0) {
                    loadingLayout?.visibility = View.VISIBLE
                    image_loading?.visibility = View.VISIBLE
                }else{
                    if ((bean?.returnData?.revelations?.size ?: 0) < pagesize){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }


                // The adapter is built once around date; later responses only notify it, because
                // date is still the same list object.
                if (adapter==null){
                    adapter = MyBaseAdapter(R.layout.item_like, date, context,3)
                    recyclerView?.layoutManager = LinearLayoutManager(context)
                    recyclerView?.addItemDecoration(
                        ItemSpacePk(context, 10, 0, 0, 0, 1)
                    )
                    recyclerView?.adapter = adapter
                }else{
                    adapter!!.notifyDataSetChanged()
                }

                // The click listener is set again on every successful response.
                adapter!!.setOnItemClickListener { listener, view, position ->
                    val intent = Intent()
                    if ( activity!=null){
                        intent.setClass(activity!!, PkDetailActivity::class.java)
                    }
                    intent.putExtra("title", "喜欢")
                    intent.putExtra("position", position)
                    intent.putExtra("uid", uid)
                    // The full list is stored rather than just the tapped item; the intent carries
                    // only the position, uid and title.
                    SPUtil.save("date_pk", Gson().toJson(date))
                    startActivity(intent)
                }
            }

            override fun onError() {
                // Undoes the load-more increment so that the next load-more asks for the same page
                // again; page 1 is never decremented.
                if (page > 1) page--
                loadingLayout?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
                image_loading?.visibility = View.VISIBLE
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
            }
        })


    }

    /**
     * Refresh and the retry image reset to page 1, while load-more advances one page; all three
     * then show the progress bar and call load.
     */
    private fun initView() {
        refreshLayout?.setOnRefreshListener { page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load() }
        refreshLayout?.setOnLoadMoreListener { page++
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load() }
        image_loading?.setOnClickListener { page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load() }
    }

}
