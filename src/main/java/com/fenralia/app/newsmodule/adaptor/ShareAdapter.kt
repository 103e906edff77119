/*
 * Fills a list of share actions given as plain label strings. Each row shows its label as text and
 * picks an icon by exact match on that label, and two labels share the collect icon.
 */
package com.fenralia.app.newsmodule.adaptor

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R

class ShareAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val imgAction: ImageView = helper.getView(R.id.img_action)
        val actionText: TextView = helper.getView(R.id.text_action)
        // A null item leaves both the text and the icon untouched.
        item?.let {
            actionText.text = it
            when (it) {
                "微信好友" -> imgAction.setImageResource(R.drawable.icon_weixin_cw)
                "朋友圈" -> imgAction.setImageResource(R.drawable.icon_circle_cw)
                "QQ好友" -> imgAction.setImageResource(R.drawable.icon_qq_cw)
                "微博" -> imgAction.setImageResource(R.drawable.icon_weibo_cw)
                "收藏", "取消收藏" -> imgAction.setImageResource(R.drawable.icon_collect_cw)
                "不感兴趣" -> imgAction.setImageResource(R.drawable.icon_nolike_cw)
                "屏蔽" -> imgAction.setImageResource(R.drawable.icon_disable_cw)
                "举报" -> imgAction.setImageResource(R.drawable.icon_report_cw)
                "复制链接" -> imgAction.setImageResource(R.drawable.grid_copy_link)
                else -> {
                }
            }
        }
    }
}
