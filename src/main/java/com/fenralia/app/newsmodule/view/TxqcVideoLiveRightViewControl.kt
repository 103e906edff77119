/*
 * Runs a two-pane panel: a catalog list on the left and, for the selected catalog, a
 * BaseNewsListFragment hosted in contentListView, with a shared loading, empty and error overlay.
 * showVideoVodProgram makes the panel visible, and on its first call it observes the catalog
 * LiveData and requests catalogs. The first catalog then gets a list fragment. Picking another
 * catalog replaces that fragment and blocks catalog touches through catalogTouchFlag until
 * onChanged, success or fault clears it. Paged child results come back through onChanged, driven
 * by pageIndex in onRefresh and onLoadMore.
 */
package com.fenralia.app.newsmodule.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBinding
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment
import com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNavVM
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class TxqcVideoLiveRightViewControl(private val lifeOwner: LifecycleOwner,
                                    private val binding : TxqcVideoliveRightviewLayoutBinding,private val txqcLiveNavVm : TxqcLiveNavVM,var catalogId : String?):OnRefreshLoadMoreListener, Observer<ArticleListData> ,
    LiveNavCall {
    /**
     * Keeps the catalog observer and request in showVideoVodProgram to a single setup.
     */
    var catalogInvokeFlag = false
    /**
     * The list fragment now hosted; it is removed and rebuilt on every catalog switch.
     */
    var contentListFragment : BaseNewsListFragment? = null

    var loadingView : LibRequestLoadingLayoutBinding?
    lateinit var catalogAdapter     : TxqcVideoVodChannelItemAdapter
    lateinit var catalogChildAdapter: TxqcVideoVodCatalogChildAdapter
    /**
     * Id of the selected catalog, empty until catalogs arrive; used for paging requests, the
     * fragment's "id" argument and item clicks.
     */
    lateinit var childId            : String

    /**
     * Page number sent to getNavContentList; init and onRefresh set it to 1, and onLoadMore
     * increments first, so the first load-more asks for page 2.
     */
    private var pageIndex = 0

    // while true, touches on the catalog list are intercepted until content has loaded
    var catalogTouchFlag = false

    init {
        // The bound overlay may be null, so every use goes through let.
        loadingView = DataBindingUtil.bind(binding.root.findViewById(R.id.rightLoading))
        catalogAdapter = TxqcVideoVodChannelItemAdapter( binding.root.context )
        catalogChildAdapter = TxqcVideoVodCatalogChildAdapter( binding.root.context )
        childId         = ""

        binding.channelList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Returning true swallows the whole gesture, so no second catalog switch can start
            // while content is loading.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = catalogTouchFlag

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent)          { }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }
        })
        binding.channelList.adapter = catalogAdapter
        binding.channelList.setBackgroundColor(0xffeeeeee.toInt())
        catalogAdapter.setItemClickListener { position, _, _ ->
            if( position != catalogAdapter.getCurrentIndex() ){
                catalogTouchFlag = true
                catalogAdapter.setCurrentIndex( position )
                childId = (catalogAdapter.data[position] as CatalogItem).id
                catalogAdapter.notifyDataSetChanged()
                catalogChildAdapter.data.clear()
                catalogChildAdapter.notifyDataSetChanged()

                loadingView?.let { showLoading(it) }
                showContentListView( position )
            }
        }
        catalogChildAdapter.setItemClickListener { position, _, _ ->
            val item = catalogChildAdapter.data[position] as ArticleItem
            // The clicked article is opened with a new CatalogItem that carries only the selected
            // childId.
            val catalogItem = CatalogItem().also { it.id = childId }
            NewsItemClickUtils.OpenItemNewsHandle(binding.root.context, item.type, item , catalogItem )
        }
        // This object is the observer, so paged child results arrive in onChanged.
        txqcLiveNavVm.channelChildListObs.observe( lifeOwner ,this)
        pageIndex  = 1
        // Touches stay blocked from creation until the first content result or callback.
        catalogTouchFlag = true
    }

    private fun showContentListView( pos : Int ){
        // Only a Fragment owner has a childFragmentManager; for any other owner no list is shown.
        val fm = if( lifeOwner is Fragment ) lifeOwner.childFragmentManager else return
        if( contentListFragment != null ){
            try {
                // Removal is committed at once so it completes before the add; a failure is only
                // printed, and the new fragment is still added.
                fm.beginTransaction().remove( contentListFragment!! ).commitNowAllowingStateLoss()
            }catch (ex : Exception){
                ex.printStackTrace()
            }
        }

        contentListFragment = BaseNewsListFragment()
        val item = catalogAdapter.data[pos] as CatalogItem
        val bundle = bundleOf( Pair("id" , childId ),Pair("catalog",item ) )
        contentListFragment!!.arguments = bundle
        // Registers this control so the fragment's success and fault calls clear the touch block
        // and loading overlay.
        contentListFragment?.setLiveCall( this )
        try {
            fm.beginTransaction().add( R.id.contentListView , contentListFragment as Fragment ).commitNowAllowingStateLoss()
        }catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        txqcLiveNavVm.getNavContentList( childId , pageIndex , 3 )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        txqcLiveNavVm.getNavContentList( childId , pageIndex , 3 )
    }

    fun showVideoVodProgram(){
        binding.root.visibility = View.VISIBLE
        // First call: subscribe, then request catalogs; the observer fills the adapter and opens
        // the first catalog.
        if( catalogInvokeFlag == false ){
            catalogInvokeFlag = true
            txqcLiveNavVm.channelCatalogItemObs.observe( lifeOwner ,{
                if( it != null && !it?.catalogs.isNullOrEmpty() ){
                    catalogAdapter.data.addAll( it.catalogs )
                    catalogAdapter.notifyDataSetChanged()
                    // Catalog 0 becomes childId and gets a fragment, but the adapter's current
                    // index is not set here.
                    childId = (catalogAdapter.data[0] as CatalogItem).id
                    showContentListView( pos = 0 )
                    // Pushes the overlay right by the list's measured width so it covers only the
                    // content pane; the width is 0 if the list is not yet measured.
                    offLoadingViewLeftMargin()
                }else{
                    loadingView?.let { showNoContent(it) }
                }
            })
            txqcLiveNavVm.getChannelCatalogItem( catalogId.toString() )
        }else{
            // Later calls only re-show the empty state when no catalogs were ever loaded.
            if( catalogAdapter.itemCount == 0 ){
                loadingView?.let { showNoContent(it) }
            }
        }
    }

    private fun offLoadingViewLeftMargin(){
        loadingView?.root?.run {
            val lyp = layoutParams as ViewGroup.MarginLayoutParams?
            lyp?.let {
                it.leftMargin = binding.channelList.measuredWidth
                requestLayout()
            }
        }

    }

    fun hideView(){
        binding.root.visibility = View.GONE
    }

    /**
     * Null counts as a failed request: the error view appears only if nothing is listed, so
     * earlier pages stay visible. Page 1 replaces the items and later pages append, so 10 items
     * plus a 10-item page 2 gives 20.
     */
    override fun onChanged(value: ArticleListData?) {
        catalogTouchFlag = false
        loadingView?.let { closeLoading(it) }
        if( value == null ){
            if( catalogChildAdapter.itemCount == 0 ){
                loadingView?.let { showNetError( it ) }
            }
            return
        }else if( value.articleList != null ){
            if (pageIndex == 1) {
                catalogChildAdapter.data.clear()
            }
            catalogChildAdapter.data.addAll(value.articleList )
            catalogChildAdapter.notifyDataSetChanged()
        }
        if( catalogChildAdapter.itemCount == 0 ){
            loadingView?.let { showNoContent( it ) }
        }
    }

    /**
     * Callback from the hosted fragment; it only unblocks touches and hides loading.
     */
    override fun success(data: ArticleListData) {
        catalogTouchFlag = false
        loadingView?.let { closeLoading(it) }
    }

    override fun fault() {
        catalogTouchFlag = false
        loadingView?.let { closeLoading( it ) }
    }
}
