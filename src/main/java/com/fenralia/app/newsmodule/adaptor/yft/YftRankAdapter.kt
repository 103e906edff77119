/*
 * Binds one leaderboard row per RankModel: rank number, avatar, nickname and a points label whose
 * icon and text take the theme tint colour. BaseQuickAdapter calls convert for each visible row,
 * and the rank is worked out from the item's position in the adapter's data list, so that list
 * must hold the same instances that are being bound.
 */
package com.fenralia.app.newsmodule.adaptor.yft

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.yft.mod.RankModel

class YftRankAdapter(layoutResId: Int) :
    BaseQuickAdapter<RankModel, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RankModel?) {
        if (item != null) {
            // indexOf matches by equals, so two equal items both show the first one's rank. The
            // displayed number is offset by four, so the first item in data shows "4", and an item
            // not found (-1) would show "3".
            val index = data.indexOf(item)
            helper.setText(R.id.text_num, (index + 4).toString())
            val imageHead: ImageView = helper.getView(R.id.image_head)
            GlideUtils.loadUrl(
                item.avatar,
                imageHead,
                null,
                mContext.getDrawable(R.drawable.new_user_logo_login)
            )
            helper.setText(R.id.text_name, item.nickName)
            val unwrappedDrawable: Drawable? =
                ContextCompat.getDrawable(helper.itemView.context, R.drawable.point_yft)
            // SRC_ATOP paints the tint over the icon's opaque pixels only, giving it the same
            // colour that the points text gets below.
            unwrappedDrawable?.setColorFilter(
                DefaultBgUtil.getTintColor(helper.itemView.context),
                PorterDuff.Mode.SRC_ATOP
            )
            val textPoint: TextView = helper.getView(R.id.text_point)
            textPoint.setCompoundDrawablesRelativeWithIntrinsicBounds(
                unwrappedDrawable, null, null, null
            )
            helper.setTextColor(
                R.id.text_point,
                DefaultBgUtil.getTintColor(helper.itemView.context)
            )
            // The points text is studyintegral with the 分 suffix appended as-is.
            helper.setText(R.id.text_point, item.studyintegral + "分")
        }
    }
}
