/*
 * Renders each live-room comment row into one TextView. A tip entry shows only its content in one
 * colour. An ordinary comment shows the name and a full-width colon in that same colour, followed
 * by the content in white.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_vertical

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.IMCommentData
import com.fenralia.app.utils.TextUtils

class LiveVerticalCommentListAdapter : BaseQuickAdapter<IMCommentData, BaseViewHolder>(R.layout.item_live_vertical_comment){

    override fun convert(helper: BaseViewHolder, item: IMCommentData) {
        val textView = helper.getView<TextView>(R.id.tv_name_and_content)


        if(item.isTip){  //有没有在直播间的弹出提示
            TextUtils
                    .getBuilder(mContext,item.content?:"")
                    .setForegroundColor(Color.parseColor("#54E7FF"))
                    .into(textView)
        }else{
            // A null name or content becomes an empty string, so a nameless comment still renders
            // as the colon followed by its content.
            TextUtils
                    .getBuilder(mContext,"${item.name?:""}：")
                    .setForegroundColor(Color.parseColor("#54E7FF"))
                    .append("${item.content?:""}")
                    .setForegroundColor(Color.parseColor("#ffffff"))
                    .into(textView)
        }


    }
}
