/*
 * Shows a list of ArticleItem in a RecyclerView and picks one of three layouts from each item's
 * contentStyle. Style 1 parses the item's raw "subgroup" JSON into a ComponentItem and hands it to
 * an EqualbannerHodler. Style 2 shows a single card with a logo, title, author and a "more"
 * button. Every other style shows a tile whose margins follow a repeating three-position pattern.
 * getItemViewType and onCreateViewHolder must use the same style codes, and onBindViewHolder
 * branches on the holder class that was created. Tapping a card or a tile opens the article
 * through NewsItemClickUtils with a new, empty CatalogItem.
 */
package com.fenralia.app.cw

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.assembly.views.NetImageView
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

class CollegeAdapter(
        context: Context,
        itemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = null
) : BaseRecyclerAdapter<ArticleItem>(context) {

    /**
     * Passed to BaoLiaoItemMoreHandler when a card's "more" button is tapped. It may be null and
     * can be replaced after construction, because each click reads the current value.
     */
    var simpleItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = itemClickListener

    override fun getItemViewType(position: Int): Int {
        // The result becomes the viewType for onCreateViewHolder. For example, contentStyle 2
        // gives a SingleHolder, and 0 or 7 gives a MultiHolder.
        return (data[position] as ArticleItem).contentStyle
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.assembly_equalbanner, parent, false)
                EqualbannerHodler(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.college_single_item, parent, false)
                SingleHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.college_multi_item, parent, false)
                MultiHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // Data is read at the holder's current adapter position, not at the pos argument.
        val position = holder.adapterPosition
        val item = data[position] as ArticleItem

        when(holder){
            is EqualbannerHodler -> {
                var componnetItem = ComponentItem()
                componnetItem = componnetItem.parse((getItem(pos) as ArticleItem).orginDataObject.getJSONObject("subgroup"))
                holder.setViewHolderData(componnetItem, context.resources.getDimensionPixelOffset(R.dimen.dimen0))
                // Returns early because the banner has no click or author handling to bind below.
                return
            }
            is SingleHolder -> {
                Glide.with(context).load(item.logo).apply(RequestOptions().centerCrop().transform(GlideRoundTransform(context,10f)).placeholder(AppFactoryGlobalConfig.defaultImageLoadDrawable)).into(holder.logo)
                holder.title.text = item.title
                holder.authorIcon.visibility = View.VISIBLE
                holder.authorName.visibility = View.VISIBLE
                // The name falls back in order: author, then Author, then a fixed label. For
                // example, author null and Author "X" shows "X", and both empty shows the label.
                holder.authorName.text =
                        if (item.author.isNullOrEmpty()
                                && item.Author.isNullOrEmpty())
                            "示例频道"
                        else
                            if (item.author.isNullOrEmpty())
                                item.Author
                            else
                                item.author
                // The author icon always shows the app logo, cropped to a circle, whatever the
                // item is.
                Glide.with(context).load(R.drawable.logo).apply(RequestOptions().placeholder(R.drawable.logo).circleCrop()).into(holder.authorIcon)

                holder.more.setOnClickListener {
                    BaoLiaoItemMoreHandler.showMoreActionPK(context, simpleItemClickListener, item.id)
                }

                holder.bottomLayout.isClickable = false
                // After each bind, the bottom layout ignores clicks for 1000 ms and is then made
                // clickable again from a runnable posted on the same view.
                holder.bottomLayout.postDelayed({ holder.bottomLayout.isClickable = true }, 1000)

                holder.itemView.setOnClickListener {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            item.type , item, CatalogItem())
                }
            }
            is MultiHolder -> {
                // The default drawable is set before load so it can be used while the image is
                // loading.
                holder.logo.defaultDrawable = AppFactoryGlobalConfig.defaultImageLoadDrawable
                holder.logo.load(item.logo, DisplayUtil.dip2px(context, 0F), false)
                holder.title.text = item.title

                val lp = holder.logo.layoutParams as ViewGroup.MarginLayoutParams
                // Margins repeat every three positions. Positions 0, 3 and 6 get start 0 and end
                // 4dp, positions 1 and 4 get 4dp on both sides, and positions 2 and 5 get start
                // 4dp and end 0. For example, position 7 gives 7 % 3 = 1, so both margins are 4dp.
                when(holder.adapterPosition % 3){
                    0 -> {
                        lp.marginStart = 0
                        lp.marginEnd = DisplayUtil.dip2px(context, 4F)
                    }
                    1 -> {
                        lp.marginStart = DisplayUtil.dip2px(context, 4F)
                        lp.marginEnd = DisplayUtil.dip2px(context, 4F)
                    }
                    2 -> {
                        lp.marginStart = DisplayUtil.dip2px(context, 4F)
                        lp.marginEnd = 0
                    }
                }
                // Assigning the params back makes the view request a layout so the new margins
                // take effect.
                holder.logo.layoutParams = lp

                holder.itemView.setOnClickListener {
                    NewsItemClickUtils.OpenItemNewsHandle(context,
                            item.type , item, CatalogItem())
                }
            }
        }



    }

    var currentLoadSize: Int = 0
    var row = 0
    var col = 0
    var width = 0
    var height = 0

    var percent = 0.0f


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the card's child views once so they can be reused when the holder is rebound.
     */
    class SingleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        val authorIcon = itemView.findViewById<ImageView>(R.id.authorIcon)
        val authorName = itemView.findViewById<TextView>(R.id.authorName)
        val title = itemView.findViewById<TextView>(R.id.title)
        val more: View = itemView.findViewById(R.id.more)
        val bottomLayout: View = itemView.findViewById(R.id.js_video_style_bottom_layout)
    }

    /**
     * The tile's logo is a NetImageView, which loads its image by URL itself instead of through
     * Glide.
     */
    class MultiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo = itemView.findViewById<NetImageView>(R.id.logo)
        val title = itemView.findViewById<TextView>(R.id.title)
    }
}
