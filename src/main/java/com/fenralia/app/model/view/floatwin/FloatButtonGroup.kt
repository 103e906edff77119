/*
 * Builds a clickable logo from the "float" object of a JSON answer. setData copies that object's
 * fields into componentItem and loads the logo, or clears and hides the view when the object is
 * missing. Clicks go to the listener given to setCustomClick.
 */
package com.fenralia.app.model.view.floatwin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import org.json.JSONObject

/** Float button of a column page: the list answer's "float" component, shown as its logo. */
class FloatButtonGroup(context: Context) : LinearLayout(context) {
    var componentItem: ComponentItem? = null
    private val image = ImageView(context)
    private var customClick: OnClickListener? = null

    init {
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        image.adjustViewBounds = true
        // The listener is read at click time, so it can be set or replaced after init; while it is
        // null, clicks do nothing.
        setOnClickListener { v -> customClick?.onClick(v) }
    }

    fun setData(data: JSONObject?) {
        val json = data?.optJSONObject(FIELD)
        if (json == null) {
            // Clearing drops the item and the image, and GONE hides the button without leaving its
            // space.
            clear(); visibility = View.GONE; return
        }
        val item = ComponentItem()
        item.name = json.optString("name")
        item.logo = json.optString("logo")
        item.url = json.optString("url")
        // Missing fields come out as empty strings, and a missing type as 0.
        item.type = json.optInt("type")
        item.element = json.optString("element")
        componentItem = item
        visibility = View.VISIBLE
        GlideUtils.loadUrl(item.logo, image)
    }

    fun setCustomClick(listener: OnClickListener?) {
        customClick = listener
    }

    fun clear() {
        componentItem = null
        image.setImageDrawable(null)
    }

    companion object {
        const val FIELD = "float"

        @JvmStatic
        fun haveFloatField(json: JSONObject?): Boolean = json?.optJSONObject(FIELD) != null
    }
}
