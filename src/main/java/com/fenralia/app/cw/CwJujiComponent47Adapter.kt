/*
 * Drives a list of CwRecommendItem entries that mixes three row kinds: an embedded equal-banner
 * component, a "more" row, and ordinary content rows. getItemViewType picks the kind from each
 * item's flags, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. The
 * adapter-level componentItem is shared state. It decides play-count visibility on content rows
 * and is handed to the more row for its icon and tap target. It is also passed into each content
 * holder when that holder is created, so it should be set before rows are created.
 */
package com.fenralia.app.cw

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem37moreBinding
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem47cptitemBinding
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.pk.activity.PersonalDetailActivity
import com.fenralia.app.reslib.enums.Navigate

class CwJujiComponent47Adapter(
    context: Context,
    var componentItem: ComponentItem? = null
) : BaseRecyclerAdapterX<CwRecommendItem>(context) {

    /**
     * isZuJian is checked first, so an item with both isZuJian and flag set becomes type 2
     * (banner); flag alone gives 1 (more row), and neither gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isZuJian) 2
        else if (getItem(position).flag) 1
        else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val layout = LayoutInflater.from(context).inflate(R.layout.assembly_equalbanner, null)
            return EqualbannerHodler(layout)
        }
        if (viewType == 1) {
            return CwJujiCpt37MoreHolder(context)
        }
        // componentItem is captured as it is now; if it is reassigned later, holders already
        // created keep the old value for their click handling.
        return CwJujiCpt37ItemHolder(context, componentItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is EqualbannerHodler) {
            // Each banner item carries its own component description under subgroup; getJSONObject
            // throws JSONException when that key is absent.
            val componentItem =
                ComponentItem().parse(getItem(position).orginDataObject.getJSONObject("subgroup"))
            val dimen0 = context.resources.getDimensionPixelOffset(R.dimen.dimen0)
            holder.setViewHolderData(componentItem, dimen0)
        } else if (holder is CwJujiCpt37ItemHolder) {
            componentItem?.apply {
                // Only the exact string "0" hides the count, and any other value shows it; when
                // componentItem is null, visibility is left as the recycled view had it.
                if (show_hits == "0") {
                    holder.contentViewBinding.playCount.visibility = View.GONE
                } else {
                    holder.contentViewBinding.playCount.visibility = View.VISIBLE
                }
            }

            val obj = getItem(position)
            holder.contentViewBinding.data = obj
        } else if (holder is CwJujiCpt37MoreHolder) {
            holder.contentViewBinding.component = componentItem
            // The !! throws when componentItem is null; the catch turns that, and any JSON or
            // image-load failure, into a logged stack trace so binding carries on.
            try {
                val other_field =
                    componentItem!!.orginDataObject.optJSONObject("other_field")
                if (other_field != null) {
                    other_field.optInt("more_position", 0)
                    GlideUtils.loadUrl(
                        other_field.optString("more_icon_0"),
                        holder.contentViewBinding.moreIcon,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.cpt37_moreicon)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class CwJujiCpt37ItemHolder(context: Context, component: ComponentItem?) :
        BaseViewHolder<CwJuzuListitem47cptitemBinding>(
            context,
            R.layout.cw_juzu_listitem_47cptitem
        ) {

        init {
            contentViewBinding.image.radius = context.resources.getDimensionPixelSize(R.dimen.dimen2)
            contentViewBinding.root.setOnClickListener {


                // Only when component has source1 "10" and this exact catalogName does a tap open
                // PersonalDetailActivity with the converted item's id as the uid extra; every
                // other tap goes through the news item handler with an empty CatalogItem.
                if(component!=null&&component.source1=="10"&&component.catalogName=="拍客"){
                    val item = contentViewBinding.data!!.parse2ArticleItem()
                    val i = Intent(context, PersonalDetailActivity::class.java)
                    i.putExtra("uid",item.id.toString())
                    context.startActivity(i)
                } else {
                    val item = contentViewBinding.data!!.parse2ArticleItem()
                    NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item.type, item,CatalogItem()
                    )
                }


            }

        }
    }


    /**
     * The more row reads its component back from the binding on each tap instead of capturing it
     * at creation, so it follows rebinding.
     */
    class CwJujiCpt37MoreHolder(context: Context) :
        BaseViewHolder<CwJuzuListitem37moreBinding>(
            context,
            R.layout.cw_juzu_listitem_37more
        ) {

        init {
            contentViewBinding.root.setOnClickListener {
                val componentItem = contentViewBinding.component
                if (componentItem != null) {
                    try {
                        val navigate_id =
                            componentItem.orginDataObject.optString("navigate_id")
                        val navigate = Navigate()
                        navigate.id = navigate_id
                        // The category is fixed to "59" for every more row and copied into the
                        // CatalogItem's catalog type, so both objects describe the same target.
                        navigate.category = "59"
                        navigate.name = componentItem.sname
                        navigate.sname = componentItem.sname
                        val catalogItem = CatalogItem()
                        catalogItem.setId(navigate_id)
                        catalogItem.setCatalog_type(navigate.category)
                        catalogItem.setCatname(navigate.sname)
                        ComponentClickUtils.openNavigate(
                            navigate,
                            it.context,
                            catalogItem,
                            false,
                            catalogItem.getName()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
