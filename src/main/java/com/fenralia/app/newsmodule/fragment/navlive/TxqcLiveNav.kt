/*
 * Builds the live column page from two parts that share one TxqcLiveNavVM. The first is a vertical
 * list of live channels filled from the view model's videoLiveContentList. The second is the
 * on-demand panel, bound from the included vodPanel layout and driven by
 * TxqcVideoLiveRightViewControl. initArgs reads the column from the "catalog" argument, initView
 * wires the list and the panel, and initOther starts both loads.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBinding
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.view.TxqcVideoLiveRightViewControl
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * The live column (code "57"): the column's live channels (TxqcLiveNavVM's video live list) and,
 * below them, its video-on-demand panel (TxqcVideoLiveRightViewControl: the column's catalogs and
 * the chosen one's list). A channel opens as list items do.
 */
class TxqcLiveNav : HqyNavFragment() {

    private var catalogItem: CatalogItem? = null
    private lateinit var liveNavVM: TxqcLiveNavVM
    private var vodControl: TxqcVideoLiveRightViewControl? = null
    /**
     * Each row shows the channel title and its logo, with the app's default drawable while the
     * logo loads or when it fails.
     */
    private val liveAdapter = object : BaseQuickAdapter<ArticleItem, BaseViewHolder>(R.layout.txqc_livenav_videoliveadapter) {
        override fun convert(helper: BaseViewHolder, item: ArticleItem) {
            helper.setText(R.id.liveTitle, item.title)
            GlideUtils.loadUrl(item.logo, helper.getView<ImageView>(R.id.liveLogo), null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_txqc_livenav

    override fun initArgs() {
        super.initArgs()
        catalogItem = fragmentArguments?.getParcelable("catalog")
    }

    override fun initView() {
        // Scoped to this fragment; the same instance goes to the panel control, so both parts read
        // one set of LiveData.
        liveNavVM = ViewModelProvider(this).get(TxqcLiveNavVM::class.java)
        val liveList = findViewById<RecyclerView>(R.id.liveList)
        liveList.layoutManager = LinearLayoutManager(context)
        liveList.adapter = liveAdapter
        liveAdapter.setOnItemClickListener { _, _, position ->
            val item = liveAdapter.getItem(position) ?: return@setOnItemClickListener
            NewsItemClickUtils.OpenItemNewsHandle(context, item.type, item, catalogItem)
        }
        // Binds the already inflated vodPanel view instead of inflating a new one, so the panel
        // stays where the layout puts it.
        val vodBinding: TxqcVideoliveRightviewLayoutBinding = DataBindingUtil.bind(findViewById(R.id.vodPanel))!!
        // Takes the column id at this point, so catalogItem must already be set by initArgs;
        // otherwise the panel gets a null id.
        vodControl = TxqcVideoLiveRightViewControl(this, vodBinding, liveNavVM, catalogItem?.id)
    }

    override fun initOther() {
        super.initOther()
        // Registered with the fragment as lifecycle owner before the request starts, so the
        // channel list fills when the answer is posted.
        liveNavVM.videoLiveContentList.observe(this) { data ->
            liveAdapter.setNewData(data?.articleList)
        }
        liveNavVM.getNavContentList(catalogItem?.id.toString(), 1, 2)
        vodControl?.showVideoVodProgram()
    }
}
