/*
 * Shows a mixed list of CwTuiJianItem entries in a two-column grid, using one of three holders
 * picked from each item's itemType. onCreateViewHolder maps the type constant to a holder.
 * onBindViewHolder casts the item at that position to the matching concrete class and binds it,
 * and also binds the server config for the two card holders. Each card holder opens a detail
 * screen from its bound data when clicked. After layout passes, each card holder also sets its
 * image margins by which half of the screen the card sits in.
 */
package com.fenralia.app.cw

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.CwJujitGroupTitleBinding
import com.fenralia.app.newsmodule.databinding.CwJujituijianBaoliaoItemBinding
import com.fenralia.app.newsmodule.databinding.CwJujituijianListItemBinding
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class CwJuJiTuiJianListAdapter(context: Context) : BaseRecyclerAdapterX<CwTuiJianItem>(context) {
    /**
     * Card for one recommendation; a click converts the bound CwRecommendItem to an article item
     * and hands it to the shared news click handler with an empty CatalogItem.
     */
    class CwJujiTuijianItemHolder :
        BaseViewHolder<CwJujituijianListItemBinding> {
        constructor(context: Context) : super(context, R.layout.cw_jujituijian_list_item, 0) {
            contentViewBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // data is only set in onBindViewHolder, so the !! throws a
                    // NullPointerException if the card is clicked before it is bound.
                    val item = contentViewBinding.data!!.parse2ArticleItem()
                    NewsItemClickUtils.OpenItemNewsHandle(
                        itemView.context,
                        item.type,
                        item,
                        CatalogItem()
                    )

                }
            })
            contentViewBinding.image.radius = context.resources.getDimensionPixelOffset(R.dimen.dimen5)

            // Items in the left column get the wider left margin, items in the right column the wider right margin
            contentViewBinding.image.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener stays registered in the shown code, so this runs on every global
                // layout of the image's view tree, including after holder reuse at a new position.
                override fun onGlobalLayout() {
                    val arr = arrayOf(
                        contentViewBinding.root.left,
                        contentViewBinding.root.top);
                    val layoutParams = contentViewBinding.image.layoutParams
                   
                    if(layoutParams is ViewGroup.MarginLayoutParams){
                        // root.left is in the parent's coordinates and is compared with half the
                        // display width: on a 1080 px wide display a card at left 0 (below 540)
                        // takes the left branch, and one at left 540 takes the right branch.
                        if (arr[0] < itemView.resources.displayMetrics.widthPixels / 2) {
                            layoutParams.leftMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen12)
                            layoutParams.rightMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen2)
                           
                        } else {
                            layoutParams.rightMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen12)
                            layoutParams.leftMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen2)
                        }
                        // Margin changes take effect only after a new layout is requested.
                        contentViewBinding.image.requestLayout()
                    }
                }
            })
        }
    }

    /**
     * Card for a BaoLiaoListItem; a click starts BaoLiaoDetailActivity with the item's id and
     * status, and passes its shareHtml under the "url" key.
     */
    class CwJujiBaoLiaoItemHolder :
        BaseViewHolder<CwJujituijianBaoliaoItemBinding> {
        constructor(context: Context) : super(context, R.layout.cw_jujituijian_baoliao_item, 0) {
            contentViewBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val data = contentViewBinding.data!!
                    val intent = Intent(context, BaoLiaoDetailActivity::class.java)
                    intent.putExtra("id", data.id)
                    intent.putExtra("status", data.status)
                    intent.putExtra("url", data.shareHtml)

                    context.startActivity(intent)
                }
            })

            contentViewBinding.image.radius = context.resources.getDimensionPixelOffset(R.dimen.dimen5)

            // Same column-dependent margin rule as the recommendation card; keep the two in step
            // so both card kinds line up in the grid.
            contentViewBinding.image.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val arr = arrayOf(
                        contentViewBinding.root.left,
                        contentViewBinding.root.top
                    );
                    val layoutParams = contentViewBinding.image.layoutParams

                    if(layoutParams is ViewGroup.MarginLayoutParams){
                        if (arr[0] < itemView.resources.displayMetrics.widthPixels / 2) {
                            layoutParams.leftMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen12)
                            layoutParams.rightMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen2)

                        } else {
                            layoutParams.rightMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen12)
                            layoutParams.leftMargin =
                                context.resources.getDimensionPixelOffset(R.dimen.dimen2)
                        }
                        contentViewBinding.image.requestLayout()
                    }
                }
            })
        }
    }


    /**
     * Group title row with no listeners; its data comes only from onBindViewHolder.
     */
    class CwJuJiGroupHolder : BaseViewHolder<CwJujitGroupTitleBinding> {


        constructor(context: Context) : super(context, R.layout.cw_jujit_group_title, 0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Any unknown viewType falls back to the recommendation card, so the item at that position
        // must still be a CwRecommendItem or the cast in onBindViewHolder fails.
        when (viewType) {
            TypeGridItem -> return CwJujiTuijianItemHolder(context)
            TypeGridGroupTitle -> return CwJuJiGroupHolder(context)
            TypeGridBaoLiao -> return CwJujiBaoLiaoItemHolder(context)
            else -> return CwJujiTuijianItemHolder(context)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The holder class decides the cast, so each item's class must agree with the itemType it
        // reports through getItemViewType.
        if (holder is CwJuJiGroupHolder) {
            holder.contentViewBinding.data = (getItem(position) as CwTuiJianGroupTitle)
        } else if (holder is CwJujiTuijianItemHolder) {
            holder.contentViewBinding.config =
                AppFactoryGlobalConfig.getAppServerConfigInfo(holder.itemView.context)
            holder.contentViewBinding.data = (getItem(position) as CwRecommendItem)
        } else if (holder is CwJujiBaoLiaoItemHolder) {
            holder.contentViewBinding.config =
                AppFactoryGlobalConfig.getAppServerConfigInfo(holder.itemView.context)
            holder.contentViewBinding.data = (getItem(position) as BaoLiaoListItem)
        }

       
    }

    /**
     * The view type is the item's own itemType, expected to be one of TypeGridItem,
     * TypeGridGroupTitle or TypeGridBaoLiao.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }
}
