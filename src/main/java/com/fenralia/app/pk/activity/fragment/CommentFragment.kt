/*
 * Shows a paged list of comments for one author, fetched through PKApiInvoker and parsed into
 * Comment records. onCreateView binds the views and reads a display name, avatar and level from
 * one of two saved profile strings, depending on whether the author is the signed-in user. It then
 * prepares the layout and wires the refresh, load-more and retry handlers. Every fetch goes
 * through load(), whose callback rebuilds or extends the shared list, creates the adapter once and
 * afterwards only notifies it. The first fetch runs once, from whichever of choosed() or
 * onResume() gets there first while the fragment is selected.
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

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.MyPaiKeActivity
import com.fenralia.app.pk.activity.PkDetailActivity
import com.fenralia.app.pk.adapter.MyBaseAdapter
import com.fenralia.app.pk.bean.Comment
import com.fenralia.app.pk.bean.UserInfoPK
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.utils.DisplayUtil

import org.json.JSONObject

class CommentFragment(private var viewPager2: ViewPager2?, authorId: String, private var center:Boolean) : Fragment(), INaviateState {
    constructor() : this(null, "", false)
    /**
     * The author id is kept in the arguments bundle, so a copy re-created through the no-argument
     * constructor still finds it. The getter below throws if the key holds no string.
     */
    init { arguments = Bundle().apply { putString("authorId", authorId) } }
    private val authorId: String get() = requireArguments().getString("authorId")!!
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: XSmartRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var loadingLayout: RelativeLayout? = null
    private var image_loading: ImageView? = null
    private var adapter:MyBaseAdapter<Comment.DataBean.PageRecordsBean>? = null
    // 标记当前Fragment是否被选中
    var hadChoosed = false
    private var date: MutableList<Comment.DataBean.PageRecordsBean> ? = null
    private var page = 1
    private var pagesize = 15
    private var avatar = ""
    private var name = ""
    private var userLevel = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_personal_center, container, false)
        image_loading = view.findViewById(R.id.image_loading)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        progressBar = view.findViewById(R.id.progressBar)
        recyclerView = view.findViewById(R.id.recyclerView)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        // The center value passed to the constructor is replaced here. It becomes true only when
        // the author id equals the current user's id, and that picks which saved profile supplies
        // the name, avatar and level.
        center = this.authorId == UserInfo.getUserInfo(context).userid;
        if(center){
            val userInfoPK = Gson().fromJson(SPUtil.getString("user_pk1"), UserInfoPK::class.java)
            avatar = userInfoPK?.data?.meta?.avatar.toString()
            // The !! throws whenever the parsed profile, its nested data or the level comes out
            // null.
            userLevel = userInfoPK?.data?.meta?.userLevel!!
            name = userInfoPK?.data?.meta?.nickname.toString()
        }else{
            val userInfoPK1 = Gson().fromJson(SPUtil.getString("user_pk2"), UserInfoPk1::class.java)
            avatar = userInfoPK1?.data?.avatar.toString()
            userLevel = userInfoPK1?.data?.userLevel!!
            name = userInfoPK1?.data?.nickname.toString()
        }

        initDate()
        initView()
        return view
    }

    private fun initDate() {
        // Only inside MyPaiKeActivity is the list stretched to full height and set to always
        // overscroll. The loading layout's top margin is also set to zero there, and the cast
        // assumes that layout sits in a RelativeLayout.
        if (activity is MyPaiKeActivity) {
            val layoutParams = recyclerView?.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView?.layoutParams = layoutParams
            recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS
            var loadingLayoutParams =
                loadingLayout?.layoutParams as RelativeLayout.LayoutParams
            loadingLayoutParams.topMargin = DisplayUtil.dip2px(requireContext(), 0f)
            loadingLayout?.layoutParams = loadingLayoutParams
        }
        // The views start in the loading state, with the spinner shown and the retry image hidden.
        image_loading?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Reloads from the first page. choosed() and onResume() call this for the first fetch.
     */
    fun onRefresh() {
        page = 1
        load()
    }

    private fun load() {
        PKApiInvoker().getTipOffCommentByAuthorId(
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
                    var dataString = data.toString()
                    var dataModel = JSON.parseObject(dataString, Comment::class.java)
                    // The list is created on the first success and cleared only when page 1
                    // returns, so later pages append. For example, page 2 with 15 records after
                    // page 1 with 15 leaves 30 items.
                    if (date == null) {
                        date = ArrayList()
                    } else if (page == 1) {
                        date!!.clear()
                    }
                    date!!.addAll(dataModel.data.pageRecords)
                    // An empty first page shows the retry image. A short page, for example 7
                    // records when pagesize is 15, tells the refresh layout that there are no more
                    // pages.
                    if (page == 1 && date!!.size == 0) {
                        loadingLayout?.visibility = View.VISIBLE
                        image_loading?.visibility = View.VISIBLE
                    } else if (dataModel.data.pageRecords.size < pagesize) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                    // The adapter keeps the same list object, so later fetches only need
                    // notifyDataSetChanged; assigning a new list to date would leave the adapter
                    // on the old one.
                    if (adapter == null) {
                        adapter =
                            MyBaseAdapter(R.layout.item_comment_pk, date, context, name, avatar, userLevel, 5,center)
                        recyclerView?.layoutManager = LinearLayoutManager(context)
                        recyclerView?.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                    // The click listener is set again after every fetch. A click saves the whole
                    // current list as JSON under "date_pk" and passes the clicked position and the
                    // author id to the detail screen.
                    adapter?.setOnItemClickListener { adapter, view, position ->
                        var mIntent = Intent();
                        if (activity != null) {
                            mIntent.setClass(
                                activity!!,
                                PkDetailActivity::class.java
                            )
                        }
                        mIntent.putExtra("title", "作品")
                        mIntent.putExtra("position", position)
                        mIntent.putExtra("uid", authorId)
                        SPUtil.save("date_pk", Gson().toJson(date))
                        startActivity(mIntent)
                    }
                }

                override fun onError() {
                    // A failed fetch steps the page counter back. For example, if page 3 fails,
                    // page returns to 2 and the next load-more asks for page 3 again.
                    if (page > 1) page--
                    loadingLayout?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    image_loading?.visibility = View.VISIBLE
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }
            })
    }

    private fun initView() {
        // Pull-to-refresh and the retry image both restart from page 1. Load-more raises the page
        // number before fetching.
        refreshLayout?.setOnRefreshListener {
            page = 1
            image_loading?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            load()
        }
        refreshLayout?.setOnLoadMoreListener {
            // 加载下一页
            page++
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
    /**
     * Ensures the automatic first fetch happens only once per fragment instance.
     */
    private var isFirstLoadingData =true

    override fun onResume() {
        super.onResume()
        // onResume fetches only if the fragment is already chosen, and choosed() fetches only if
        // an activity is attached. Either order therefore leads to one first fetch.
        if (isAdded && hadChoosed && isFirstLoadingData) {
            onRefresh()
            isFirstLoadingData = false;
        }
    }
    override fun choosed() {
        hadChoosed = true
        if(activity!=null && isFirstLoadingData){
            onRefresh()
            isFirstLoadingData = false;
        }
    }
    override fun unChosoed() {
        // Only clears the flag; a fetch that has already started still finishes.
        hadChoosed = false
    }

}
