/*
 * Adapts a list of CwRecommendItem into four kinds of rows: an embedded component group, a single
 * large card, a "more" tile and a normal item. getItemViewType picks a kind from each item's
 * isZuJian, contentStyle and flag values, using the codes in CwJujiComponent37AdapterKt.
 * onCreateViewHolder maps that code to a holder, and onBindViewHolder fills the holder after
 * checking its class. The adapter-level componentItem is shared by several parts: it sets
 * play-count visibility, the more icon and its navigation target, and how item clicks are routed.
 * The item and more holders register their click handlers once at creation and read their bound
 * data only when tapped.
 */
package com.fenralia.app.cw

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem37cptitemBinding
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem37moreBinding
import com.fenralia.app.newsmodule.databinding.CwSingleItemBinding
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.pk.activity.PersonalDetailActivity
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate

class CwJujiComponent37Adapter(
    context: Context,
    var componentItem: ComponentItem? = null,
    var simpleItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = null
) : BaseRecyclerAdapterX<CwRecommendItem>(context) {


    /**
     * Any code other than typeZujian, TypeMore or TypeSingle falls through to the normal item
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeZujian) {
            val view = LayoutInflater.from(context).inflate(R.layout.assembly_equalbanner, null)
            EqualbannerHodler(view)
        } else if (viewType == TypeMore) {
            return CwJujiCpt37MoreHolder(context)
        } else if (viewType == TypeSingle) {
            SingleHolder(context)
        } else {
            return CwJujiCpt37ItemHolder(context, componentItem)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is EqualbannerHodler) {
            // The subgroup JSON is parsed into a new ComponentItem on every bind. The spacing is
            // dimen4 when contentStyle is 0 and dimen12 for any other style.
            holder.setViewHolderData(
                ComponentItem().parse(getItem(position).orginDataObject.getJSONObject("subgroup")),
                if (getItem(holder.adapterPosition).contentStyle == 0) {
                    context.resources.getDimensionPixelOffset(R.dimen.dimen4)
                } else {
                    context.resources.getDimensionPixelOffset(R.dimen.dimen12)
                }
            )
        } else if (holder is CwJujiCpt37ItemHolder) {

            // A show_hits value of "0" hides the play count, and any other value shows it. When
            // componentItem is null, visibility is left as it was, which on a recycled holder is
            // whatever the previous row set.
            componentItem?.let {
                if (it.show_hits == "0") {
                    holder.contentViewBinding.playCount.visibility = View.GONE
                } else {
                    holder.contentViewBinding.playCount.visibility = View.VISIBLE
                }
            }
            holder.contentViewBinding.data = getItem(position)
        } else if (holder is CwJujiCpt37MoreHolder) {
            holder.contentViewBinding.component = componentItem
            // The try also catches a NullPointerException from a null componentItem, so that case
            // only prints a stack trace. If other_field is missing, no icon load is started, and
            // cpt37_moreicon is the fallback drawable for the more_icon_0 URL.
            try {
                componentItem!!.orginDataObject.optJSONObject("other_field")?.apply {
                    GlideUtils.loadUrl(
                        optString("more_icon_0"),
                        holder.contentViewBinding.moreIcon,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.cpt37_moreicon)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is SingleHolder) {
            val item = getItem(position)
            Glide.with(context).load(item.logo)
                .apply(RequestOptions().centerCrop().placeholder(AppFactoryGlobalConfig.defaultImageLoadDrawable))
                .into(holder.contentViewBinding.logo)
            holder.contentViewBinding.title.text = item.title
            holder.contentViewBinding.authorIcon.visibility = View.VISIBLE
            holder.contentViewBinding.authorName.visibility = View.VISIBLE
            // Fall back to the other author field, then to a default name
            holder.contentViewBinding.authorName.text = if (item.author == null || item.author!!.isEmpty()) {
                if (item.Author == null || item.Author!!.isEmpty()) "示例频道" else item.Author
            } else {
                item.author
            }
            Glide.with(context).load(R.drawable.logo)
                .apply(RequestOptions().placeholder(R.drawable.logo).circleCrop())
                .into(holder.contentViewBinding.authorIcon)
            // Listeners are replaced on every bind and capture this bind's item, so a recycled
            // holder always acts on the row it currently shows.
            holder.contentViewBinding.more.setOnClickListener {
                BaoLiaoItemMoreHandler.showMoreActionPK(
                    context,
                    simpleItemClickListener,
                    item.id
                )
            }
            holder.contentViewBinding.root.setOnClickListener {
                val articleItem = item.parse2ArticleItem()
                NewsItemClickUtils.OpenItemNewsHandle(
                    context,
                    articleItem.type,
                    articleItem,
                    CatalogItem()
                )
            }
        }

    }

    /**
     * isZuJian is checked first, then contentStyle 2 selects TypeSingle, and contentStyle 0 gives
     * TypeItem whatever flag is. For any other style, flag decides: for example, contentStyle 1
     * with flag true gives TypeMore (1), and with flag false gives TypeItem (0).
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isZuJian) {
            typeZujian
        } else if (getItem(position).contentStyle == 2) {
            TypeSingle
        } else {
            if (getItem(position).contentStyle == 0) {
                TypeItem
            } else {
                if (getItem(position).flag) {
                    TypeMore
                } else TypeItem
            }
        }
    }

    /**
     * componentItem is captured when the holder is built, so a later change to the adapter's
     * property does not reach existing holders. The click reads contentViewBinding.data when
     * tapped. If source1 is "10" and catalogName is "拍客", it opens PersonalDetailActivity with the
     * article id as "uid"; otherwise it opens the item as news.
     */
    class CwJujiCpt37ItemHolder(context: Context, componentItem: ComponentItem?) :
        BaseViewHolder<CwJuzuListitem37cptitemBinding>(context, R.layout.cw_juzu_listitem_37cptitem, 0) {

        init {

            contentViewBinding.image.radius = context.resources.getDimensionPixelSize(R.dimen.dimen4)
            contentViewBinding.root.setOnClickListener {

                if (componentItem != null && componentItem.source1 == "10" && componentItem.catalogName == "拍客") {
                    val articleItem = contentViewBinding.data!!.parse2ArticleItem()
                    val intent = Intent(context, PersonalDetailActivity::class.java)
                    intent.putExtra("uid", articleItem.id.toString())
                    context.startActivity(intent)
                } else {
                    val articleItem = contentViewBinding.data!!.parse2ArticleItem()
                    NewsItemClickUtils.OpenItemNewsHandle(
                        itemView.context,
                        articleItem.type,
                        articleItem,
                        CatalogItem()
                    )
                }


            }
        }
    }

    class CwJujiCpt37MoreHolder(context: Context) :
        BaseViewHolder<CwJuzuListitem37moreBinding>(context, R.layout.cw_juzu_listitem_37more, 0) {

        init {
            // Reads the bound component when tapped and does nothing if there is none. It builds a
            // category "59" Navigate keyed by navigate_id, with a CatalogItem holding the same id,
            // type and name, and any exception during the build or the open is printed, not
            // thrown.
            contentViewBinding.root.setOnClickListener { view ->
                contentViewBinding.component?.let {
                    try {
                        val navigateId = it.orginDataObject.optString("navigate_id")
                        val navigate = Navigate()
                        navigate.id = navigateId
                        navigate.category = "59"
                        navigate.name = it.sname
                        navigate.sname = it.sname
                        val catalogItem = CatalogItem()
                        catalogItem.id = navigateId
                        catalogItem.catalog_type = navigate.category
                        catalogItem.catname = navigate.sname
                        ComponentClickUtils.openNavigate(navigate, view.context, catalogItem, false, catalogItem.name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

        }
    }

    /**
     * Has no logic of its own; onBindViewHolder sets all content and click handling for this row
     * type.
     */
    class SingleHolder(context: Context) :
        BaseViewHolder<CwSingleItemBinding>(context, R.layout.cw_single_item, 0) {

    }
}
