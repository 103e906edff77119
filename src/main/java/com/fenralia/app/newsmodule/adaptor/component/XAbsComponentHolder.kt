package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import com.fenralia.app.model.component.ComponentItem

/**
 * A component's holder: binding a component makes the whole row open it on a tap (onClick);
 * isDetail says whether the row is shown on a detail page.
 */
abstract class XAbsComponentHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {

    abstract val isDetail: Boolean

    open fun setComponent(componentItem: ComponentItem) {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
    }
}
