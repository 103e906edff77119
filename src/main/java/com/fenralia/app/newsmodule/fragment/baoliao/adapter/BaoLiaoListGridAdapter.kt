/*
 * Binds BaoNiaoMedia items into grid cells that show an image with a video badge. On its first
 * pre-draw, each holder sizes the image by splitting the parent RecyclerView's width over
 * spancount columns. It stores that size in a SparseArray shared by every adapter instance, keyed
 * by column count. Holders created later read the stored size in init, so their image already has
 * that size before its first layout.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class BaoLiaoListGridAdapter : BaseRecyclerAdapterX<BaoNiaoMedia> {
    /**
     * Column count used for the size math and for choosing the badge; only the second constructor
     * sets it.
     */
    var spancount = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, spanCount : Int) : this(context) {
        spancount = spanCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.baoniao_list_inner_recycerview_item, parent, false)
        return BaoLiaoGridItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is BaoLiaoGridItemHolder) {
            // The !! throws a NullPointerException if getItem returns null for this position.
            holder.setItemData(getItem(position)!!)
        }
    }

    /**
     * Also listens for pre-draw so the image can be sized once the parent's width is known.
     */
    inner class BaoLiaoGridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewTreeObserver.OnPreDrawListener {
        var baoniaotupian: ImageView
        var baoniaovideoicon: ImageView
        var baoniaovideoiconlb: ImageView
        private val defaultLoading: Drawable

        fun setItemData(baoNiaoMedia: BaoNiaoMedia) {
            val visibility: Int = if (baoNiaoMedia.isVideo) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A single-column video shows the baoniaovideoiconlb badge; a multi-column video shows
            // baoniaovideoicon; a non-video item hides both.
            if (spancount == 1 && visibility == View.VISIBLE) {
                baoniaovideoiconlb.visibility = visibility
                baoniaovideoicon.visibility = View.GONE
            } else {
                baoniaovideoiconlb.visibility = View.GONE
                baoniaovideoicon.visibility = visibility
            }
            GlideUtils.loadUrl(baoNiaoMedia.img, baoniaotupian, null, defaultLoading)
        }

        override fun onPreDraw(): Boolean {
            if(itemView.parent is RecyclerView){
                val parentList = itemView.parent as RecyclerView
                // The parent's width, minus one dime_five gap between each pair of columns, is
                // split evenly; spancount must be above zero or the integer division throws.
                // Example: width 1080, gap 10px, 3 columns gives (1080 - 20) / 3 = 353.
                val targetWidth = (parentList.measuredWidth  - itemView.resources.getDimensionPixelSize(R.dimen.dime_five)*(spancount - 1) )/ spancount
                // Height is the width divided by the constant and truncated: 353 / 1.3317757 gives
                // 265.
                val targetHeight = (targetWidth / 1.3317757f).toInt()

                baoniaotupian.layoutParams.width = targetWidth
                baoniaotupian.layoutParams.height = targetHeight

                baoniaotupian.minimumWidth = targetWidth
                baoniaotupian.minimumHeight = targetHeight
                baoniaotupian.requestLayout()
                // Caches the size under this column count, so holders created later start with it
                // in init.
                sparryArray.put(spancount, BaoLiaoPictureInfo(targetWidth, targetHeight))
            }

            baoniaovideoicon.viewTreeObserver.removeOnPreDrawListener(this)

            // Returning true lets the current frame draw.
            return true
        }

        init {
            defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            baoniaotupian = itemView.findViewById(R.id.baoniaotupian)
            baoniaovideoicon = itemView.findViewById(R.id.baoniaovideoicon)
            baoniaovideoiconlb = itemView.findViewById(R.id.baoniaovideoiconlb)
            // Reads the size an earlier holder cached for the same column count, if there is one.
            val info = sparryArray[spancount]

            // canUse decides whether the cached size is applied now; without it, the image keeps
            // its layout size until the first pre-draw.
            if(info != null && info.canUse()){
                baoniaotupian.layoutParams.width = info.width
                baoniaotupian.layoutParams.height = info.height
                baoniaotupian.minimumWidth = info.width
                baoniaotupian.minimumHeight = info.height
                baoniaotupian.requestLayout()
            }

            baoniaotupian.viewTreeObserver.addOnPreDrawListener(this)
        }
    }

    companion object {
        val sparryArray = SparseArray<BaoLiaoPictureInfo>()
    }
}
