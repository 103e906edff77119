/*
 * Shows one author's praise records as a paged list with pull-to-refresh, and loads the first page
 * only once the fragment is chosen. onCreateView binds the views and reads a cached profile JSON
 * for the avatar, name and level that the adapter needs. It uses one cache key when the author is
 * the signed-in user and another key for anyone else. choosed, onResume, refresh, load-more and a
 * tap on the empty image all set page and then call load. load merges the result into date and
 * either creates the adapter or refreshes it.
 */
package com.fenralia.app.pk.activity.fragment

import android.annotation.SuppressLint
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
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.MyPaiKeActivity
import com.fenralia.app.pk.activity.PkDetailActivity
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.bean.BePraised
import com.fenralia.app.pk.bean.UserInfoPK
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.utils.DisplayUtil
import org.json.JSONObject

@SuppressLint("ValidFragment")
class BePraisedFragment(
    private var viewPager2: ViewPager2?,
    authorId: String,
    private var center: Boolean
) : Fragment(), INaviateState {
    /**
     * Used when the framework recreates the fragment; viewPager2 is null and center starts false,
     * but onCreateView recomputes center.
     */
    constructor() : this(null, "", false)
    /**
     * authorId is kept in the arguments Bundle, and the getter below reads it back from there.
     * requireArguments throws if there are no arguments, and !! throws if the key is absent.
     */
    init { arguments = Bundle().apply { putString("authorId", authorId) } }
    private val authorId: String get() = requireArguments().getString("authorId")!!

    /**
     * Set by choosed and cleared by unChosoed; onResume triggers the first load only while this is
     * true.
     */
    var hadChoosed: Boolean = false
    private var image_loading: ImageView? = null
    private var refreshLayout: XSmartRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var loadingLayout: RelativeLayout? = null
    private var adapter: MyBaseAdapter<BePraised.DataBean.PageRecordsBean>? = null
    /**
     * One-based page number. Load-more increments it before calling load, and onError decrements
     * it again.
     */
    private var page = 1
    private var pagesize = 15
    private var userLevel = 0
    private var date: MutableList<BePraised.DataBean.PageRecordsBean>? = null
    private var avatar: String = ""
    private var name: String = ""

    /**
     * Makes the first automatic refresh happen once, whichever of choosed or onResume reaches it
     * first.
     */
    private var isFirstLoadingData = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_personal_center, container, false)

        image_loading = view.findViewById(R.id.image_loading)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        progressBar = view.findViewById(R.id.progressBar)
        recyclerView = view.findViewById(R.id.recyclerView)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // Overrides the constructor value, so center always reflects whether authorId matches the
        // signed-in user.
        center = authorId == UserInfo.getUserInfo(context).userid

        if (center) {
            SPUtil.getString("user_pk1").run {
                Gson().fromJson(this, UserInfoPK::class.java).apply {
                    // If a field is missing, toString on null gives the text "null"; userLevel
                    // stays 0 when its field is absent.
                    avatar = this?.data?.meta?.avatar.toString()
                    this?.data?.meta?.userLevel?.let { userLevel = it }
                    name = this?.data?.meta?.nickname.toString()
                }
            }
        } else {
            SPUtil.getString("user_pk2").run {
                Gson().fromJson(this, UserInfoPk1::class.java).apply {
                    avatar = this?.data?.avatar.toString()
                    this?.data?.userLevel?.let { userLevel = it }
                    name = this?.data?.nickname.toString()
                }
            }
        }


        initDate()
        initView()

        return view
    }

    /**
     * Only inside MyPaiKeActivity does this make the list fill its parent (-1 is MATCH_PARENT) and
     * remove the loading layout's top margin; in every host it shows the spinner.
     */
    private fun initDate() {
        if (activity is MyPaiKeActivity) {
            recyclerView!!.layoutParams.apply {
                height = -1
            }.run {
                recyclerView!!.layoutParams = this
            }

            recyclerView!!.overScrollMode = View.OVER_SCROLL_ALWAYS

            (loadingLayout!!.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = DisplayUtil.dip2px(requireContext(), 0f)
            }.run {
                loadingLayout!!.layoutParams = this
            }
        }

        image_loading?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE

    }

    fun onRefresh() {
        page = 1
        load()
    }

    /**
     * Fetches the page held in page with size pagesize, so callers must set page first.
     */
    private fun load() {
        val apiInvoker = PKApiInvoker()
        apiInvoker.getTipOffPraiseListByAuthor(
            context,
            authorId,
            page,
            pagesize,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(data: JSONObject?) {

                    progressBar?.visibility = View.GONE
                    loadingLayout?.visibility = View.GONE
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    val list: BePraised = Gson().fromJson(data.toString(), BePraised::class.java)

                    // On page 1 the list is cleared, so a refresh replaces the data; later pages
                    // are appended. The same list instance backs the adapter, so
                    // notifyDataSetChanged shows the merged data.
                    if (date == null) {
                        date = ArrayList()
                    } else {
                        if (page == 1) {
                            date!!.clear()
                        }
                    }

                    date!!.addAll(list.data.pageRecords)

                    // An empty first page shows the empty image, and tapping that image retries
                    // the load.
                    if (page == 1 && date!!.size == 0) {
                        loadingLayout?.visibility = View.VISIBLE
                        image_loading?.visibility = View.VISIBLE
                    } else {
                        // A short page means the end was reached. For example, 7 records is fewer
                        // than 15, so load-more is disabled.
                        if (list.data.pageRecords.size < pagesize) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                    }


                    if (adapter == null) {
                        adapter = MyBaseAdapter(
                            R.layout.item_be_praised, date,
                            context, name, avatar, userLevel, 4, center
                        )
                        recyclerView?.layoutManager = LinearLayoutManager(context)
                        recyclerView?.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }


                    // The item listener is set again after each successful load.
                    adapter!!.setOnItemClickListener { _, _, position ->

                        val intent = Intent()
                        activity?.let {
                            intent.setClass(
                                it,
                                PkDetailActivity::class.java
                            )
                        }
                        intent.putExtra("title", "作品")
                        intent.putExtra("position", position)
                        intent.putExtra("uid", authorId)
                        // The whole list is cached, so position indexes into the same records that
                        // the detail screen reads back.
                        SPUtil.save("date_pk", Gson().toJson(date))
                        startActivity(intent)

                    }

                }

                override fun onError() {
                    // Rolls back the failed page so the next load-more asks for it again. For
                    // example, if page 3 fails, page returns to 2, and load-more requests 3 again.
                    if (page > 1) {
                        page -= 1
                    }
                    loadingLayout?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    image_loading?.visibility = View.VISIBLE
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }
            })
    }


    /**
     * Refresh and a tap on the empty image restart from page 1; load-more requests the next page.
     */
    private fun initView() {
        refreshLayout?.setOnRefreshListener {
            page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }
        refreshLayout?.setOnLoadMoreListener {
            page += 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }
        image_loading?.setOnClickListener {
            page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }
    }


    override fun onResume() {
        super.onResume()
        // Covers the case where choosed ran while the fragment was detached and skipped the load.
        if (isAdded) {
            if (hadChoosed == true) {
                if (isFirstLoadingData) {
                    onRefresh()
                    isFirstLoadingData = false
                }
            }
        }
    }

    override fun choosed() {
        hadChoosed = true
        // Without an activity nothing loads here, and onResume performs the first load later.
        if (activity != null && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false
        }
    }

    /**
     * Only clears the flag; the loaded data and the isFirstLoadingData state stay as they are.
     */
    override fun unChosoed() {
        hadChoosed = false
    }

}
