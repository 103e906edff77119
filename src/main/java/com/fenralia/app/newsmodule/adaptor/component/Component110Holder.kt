/*
 * Binds a list row that shows a header above a Component100view, which receives the article_id
 * string from the item's other_field JSON. bindViewHolder is the only entry point: it stores the
 * ComponentItem, reads other_field, and shows or hides the "more" label by show_more. It then lays
 * out the header by title_type (text, image or hidden) and, for text, by text_align. The header
 * click listener reads componentItem when tapped, so it acts on the latest bound item.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class Component110Holder(view: View) : RecyclerView.ViewHolder(view) {
    private val view110: Component100view = view.findViewById(R.id.view110)
    lateinit var jinghuaTitle: TextView
    lateinit var jinghuatitle_image: ImageView
    lateinit var jinghua_texttitle: RelativeLayout
    lateinit var title_view: View
    lateinit var moreContaier: View
    lateinit var moreText: TextView
    lateinit var titleContainer: View
    lateinit var sliceLine: View
    var componentItem: ComponentItem? = null
    var key = 0
    var morePosition = 0
    var moreName: String? = null

    init {
        jinghuaTitle = itemView.findViewById(R.id.jinghuaTitle)
        jinghuatitle_image = itemView.findViewById(R.id.jinghuatitle_image)
        jinghua_texttitle = itemView.findViewById(R.id.jinghua_texttitle)
        title_view = itemView.findViewById(R.id.title_view)
        moreContaier = itemView.findViewById(R.id.moreContaier)
        moreText = itemView.findViewById(R.id.moreText)
        titleContainer = itemView.findViewById(R.id.titleContainer2)
        sliceLine = itemView.findViewById(R.id.sliceLine)
        // Only show_more == 1 opens the component. Any other non-zero value still shows the "more"
        // label, but tapping the header then does nothing.
        titleContainer.setOnClickListener { v: View? ->
            val item = componentItem
            if (item != null) {
                if (item.show_more == 1) {
                    ComponentClickUtils.OpenItemComponent(v!!.context,
                            item, null)
                }
            }
        }
    }

    var catalogItem = CatalogItem()
    /**
     * Kept between binds rather than recreated, so a rule added for one alignment stays until a
     * later bind removes it.
     */
    var lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    fun bindViewHolder(componentItem: ComponentItem) {
        this.componentItem = componentItem
        val other = componentItem.orginDataObject.optJSONObject("other_field")
        // When other_field is missing, key, morePosition and moreName keep the values the previous
        // bind set on this recycled holder.
        if (other != null) {
            view110.setData(other.optString("article_id"))
            key = other.optInt("display")
            morePosition = other.optInt("more_position", 0)
            moreName = other.optString("more_name", itemView.context.resources.getString(R.string.Jinghua_seeMore))
        }
        if (componentItem.show_more == 0) {
            moreContaier.visibility = View.GONE
        } else {
            moreContaier.visibility = View.VISIBLE
            // For example, more_name "All" gives the label "All>". The localized fallback is used
            // only when more_name is absent.
            moreText.text = moreName + ">"
        }

        if (componentItem.title_type == 1) {
            titleContainer.visibility = View.VISIBLE
            jinghua_texttitle.visibility = View.VISIBLE
            jinghuatitle_image.visibility = View.GONE
            title_view.visibility = View.VISIBLE
            jinghuaTitle.text = componentItem.title
            title_view.setBackgroundColor(DefaultBgUtil.getTintColor(itemView.context))
            jinghuaTitle.setTextColor(DefaultBgUtil.getTintColor(itemView.context))
            // text_align 1 centres the title and swaps the title_view marker for sliceLine. END_OF
            // is removed because an earlier text_align 2 bind may have added it to the shared lp.
            if (componentItem.text_align == 1) {
                title_view.visibility = View.GONE
                sliceLine.visibility = View.VISIBLE
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                lp.removeRule(RelativeLayout.END_OF)
                jinghuaTitle.layoutParams = lp
                jinghuaTitle.gravity = Gravity.CENTER
            } else if (componentItem.text_align == 2) {
                lp.alignWithParent = false
                title_view.visibility = View.VISIBLE
                sliceLine.visibility = View.GONE
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT)
                lp.addRule(RelativeLayout.END_OF, R.id.title_view)
                jinghuaTitle.gravity = Gravity.START
                jinghuaTitle.layoutParams = lp
            }
        } else if (componentItem.title_type == 2) {
            titleContainer.visibility = View.VISIBLE
            jinghuatitle_image.visibility = View.VISIBLE
            jinghua_texttitle.visibility = View.GONE
            // Here title holds an image URL, loaded with the app's default placeholder drawable.
            GlideUtils.loadUrl(componentItem.title, jinghuatitle_image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        } else if (componentItem.title_type == 3) {
            // Hides the whole header. title_type values outside 1 to 3 leave the header as the
            // previous bind configured it.
            titleContainer.visibility = View.GONE
        }
    }
}
