/*
 * Shows a component header, either text or image, above a ViewFlipper that cycles through the
 * component's articles one or two per page. setViewHolderData parses the item's "element" JSON
 * array into ArticleItems, keeping each source object in extendField, then passes the list to
 * show1rowMode or show2rowMode according to row. Each clickable article line carries its
 * ArticleItem and ComponentItem as keyed tags, and onClick reads them back to open the article
 * together with its JSON. The holder is also its own Glide load listener, so an image title
 * arrives later through success(drawable).
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.utils.ComponentClickUtils

import org.json.JSONObject

class Component23Holder(itemView: View) : ViewHolderBase(itemView), View.OnClickListener, GlideUtils.GlideLoadListener {
    lateinit var cpti: ImageView
    lateinit var cptl: TextView
    lateinit var xfp: ViewFlipper
    lateinit var more: ImageView
    lateinit var contentLayout: View
    private var componentItem: ComponentItem? = null
    /**
     * Flip interval in milliseconds. It is applied to the flipper only once, in init, so changing
     * it afterwards does not affect flipping.
     */
    var INTERVAL = 3000


    /**
     * Called by GlideUtils when the image title requested in setViewHolderData finishes loading.
     */
    override fun success(drawable: Drawable?) {
        cpti.setImageDrawable(drawable)
    }

    override fun success() {}
    override fun failed() {
        Log.w("APPTAG", "failed")
    }

    /**
     * Handles taps on single article lines, using the tags set in show1rowMode or show2rowMode. A
     * missing tag or a value of the wrong type throws inside the try and is only logged.
     */
    override fun onClick(v: View) {
        try {
            val conteItem = v.getTag(R.id.recyclerItemTag) as ArticleItem
            val componentItem = v.getTag(R.id.recyclerItemData) as ComponentItem
            val extendObj = conteItem.extendField as JSONObject
            ComponentClickUtils.OpenItemComponent(v.context, componentItem, extendObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        // Identity check: rebinding the same instance keeps the current pages and flip position
        // instead of rebuilding them.
        if (this.componentItem === componentItem) return
        this.componentItem = componentItem
        // The header click listeners in init read the item back from these plain tags.
        contentLayout.setTag(componentItem)
        cptl.tag = componentItem
        cpti.tag = componentItem
        // Old pages are cleared so a recycled holder never mixes articles from two components.
        xfp.removeAllViews()
        xfp.stopFlipping()
        val bannerData = ArrayList<ArticleItem>()
        try {
            // A missing element array gives an empty list. If parsing fails partway, the articles
            // parsed before the failure are kept.
            val banner = componentItem.orginDataObject.optJSONArray("element")
            if (banner != null) {
                for (i in 0 until banner.length()) {
                    val jsonObject = banner.optJSONObject(i)
                    val contentItem = ArticleItem.parse(jsonObject)
                    contentItem.extendField = jsonObject
                    bannerData.add(contentItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // INVISIBLE rather than GONE keeps the header's space. title_type values other than 1 and
        // 2 leave both views as the previous bind left them.
        if (componentItem.title_type == 1) {
            cpti.visibility = View.INVISIBLE
            cptl.visibility = View.VISIBLE
            cptl.text = componentItem.title
            cptl.setTextColor(DefaultBgUtil.getTintColor(itemView.context))
        } else if (componentItem.title_type == 2) {
            cpti.visibility = View.VISIBLE
            cptl.visibility = View.INVISIBLE
            GlideUtils.loadUrl(componentItem.title, itemView.context, this)
        }
        // Any row value other than 1 or 2 leaves the flipper empty and not flipping.
        if (componentItem.row == 1) {
            show1rowMode(bannerData, componentItem)
        } else if (componentItem.row == 2) {
            show2rowMode(bannerData, componentItem)
        }
    }

    fun show1rowMode(bannerData: ArrayList<ArticleItem>, componentItem: ComponentItem) {
        var layparams: FrameLayout.LayoutParams
        var view: TextView
        for (item in bannerData) {
            layparams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            view = createText()
            view.text = item.title
            xfp.addView(view, layparams)
            view.setTag(R.id.recyclerItemTag, item)
            view.setTag(R.id.recyclerItemData, componentItem)
            view.setOnClickListener(this)
        }
        // Flipping starts only when there is at least one page, and the height fix is applied only
        // then.
        if (!bannerData.isEmpty()) {
            // The listener removes itself on the first pre-draw pass, so the height is set once.
            // Returning true lets that frame draw.
            xfp.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    xfp.layoutParams.height = itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen35)
                    xfp.requestLayout()
                    xfp.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
            xfp.startFlipping()
        }
    }

    fun show2rowMode(bannerData: ArrayList<ArticleItem>, componentItem: ComponentItem) {
        // Sets the taller two-line height. This listener is registered even when there are no
        // articles.
        xfp.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                xfp.layoutParams.height = itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen86)
                xfp.requestLayout()
                xfp.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        // Walks the list two at a time. For 5 articles i takes 0, 2 and 4, giving pages (1,2),
        // (3,4) and (5, blank).
        var i = 0
        while (i < bannerData.size) {
            val firstItem = bannerData[i]
            val secondItem: ArticleItem? = if (i + 1 < bannerData.size) bannerData[i + 1] else null
            i += 2
            val itemLayoutView = LinearLayout(itemView.context)
            itemLayoutView.orientation = LinearLayout.VERTICAL
            itemLayoutView.gravity = Gravity.CENTER_VERTICAL
            val layparams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layparams.gravity = Gravity.CENTER_VERTICAL
            val aview = createText()
            aview.tag = firstItem
            val bview = createText()
            aview.setTag(R.id.recyclerItemTag, firstItem)
            aview.setTag(R.id.recyclerItemData, componentItem)
            var llparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            var bparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Gap between the two lines of a page.
            bparams.topMargin = itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen12)
            aview.text = firstItem.title
            aview.setOnClickListener(this)
            bview.text = secondItem?.title ?: ""
            // With an odd count the last page's lower line stays empty and gets no tags or click
            // listener, so tapping it does nothing.
            if (secondItem != null) {
                bview.setTag(R.id.recyclerItemTag, secondItem)
                bview.setTag(R.id.recyclerItemData, componentItem)
                bview.setOnClickListener(this)
            }
            itemLayoutView.addView(aview, llparams)
            itemLayoutView.addView(bview, bparams)
            xfp.addView(itemLayoutView, layparams)
        }
        if (!bannerData.isEmpty()) {
            xfp.startFlipping()
        }
    }

    fun createText(): TextView {
        val aview = TextView(itemView.context)
        aview.maxLines = 2
        aview.includeFontPadding = false
        aview.setTextColor(0xff333333.toInt())
        aview.ellipsize = TextUtils.TruncateAt.END
        // getDimension already returns pixels, so the size is passed as PX to avoid scaling it a
        // second time.
        aview.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.sp_15))
        return aview
    }

    init {
        cpti = itemView.findViewById(R.id.cpti)
        cptl = itemView.findViewById(R.id.cptl)
        xfp = itemView.findViewById(R.id.xfp)
        more = itemView.findViewById(R.id.more)
        contentLayout = itemView.findViewById(R.id.contentLayout)
        INTERVAL = 3000
        xfp.flipInterval = INTERVAL
        // Enter and exit animations played on each page change.
        xfp.setInAnimation(itemView.context, R.anim.gundong_anim_come_in)
        xfp.setOutAnimation(itemView.context, R.anim.gundong_anim_get_out)
        val tintColor = DefaultBgUtil.getTintColor(itemView.context)
        // The arrow icon takes the same tint colour as the text title.
        more.setImageDrawable(Utility.tintDrawable(tintColor, ContextCompat.getDrawable(itemView.context,
                R.drawable.so_bottom_backbtn)))
        // These three listeners open the whole component with no per-article JSON. They depend on
        // the tags set in setViewHolderData.
        contentLayout.setOnClickListener { v: View ->
            val componentItem = v.tag as ComponentItem
            ComponentClickUtils.OpenItemComponent(itemView.context,
                    componentItem, null)
        }
        cptl.setOnClickListener { v: View ->
            val componentItem = v.tag as ComponentItem
            ComponentClickUtils.OpenItemComponent(itemView.context,
                    componentItem, null)
        }
        cpti.setOnClickListener { v: View ->
            val componentItem = v.tag as ComponentItem
            ComponentClickUtils.OpenItemComponent(itemView.context,
                    componentItem, null)
        }
    }
}
