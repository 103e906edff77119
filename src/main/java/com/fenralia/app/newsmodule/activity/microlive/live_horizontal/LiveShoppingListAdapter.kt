/*
 * Binds each product row. It reads the first image URL from a JSON picture string and shows a
 * 1-based rank, the title, the subtitle and a ¥-prefixed price. A live-status badge appears only
 * on the row at selectPosition. The fragment sets selectPosition from its polling and calls
 * notifyDataSetChanged, and it receives taps on the detail button through its item child click
 * listener.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_horizontal

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.bean.LiveShoppingBean
import org.json.JSONArray

/**
 * 直播 横屏
 * 商品列表
 */
class LiveShoppingListAdapter : BaseQuickAdapter<LiveShoppingBean, BaseViewHolder>(R.layout.item_live_shopping) {

    override fun convert(helper: BaseViewHolder, item: LiveShoppingBean) {
        val ivGoodsLogo = helper.getView<ImageView>(R.id.iv_goods_logo)
        val tvSort = helper.getView<TextView>(R.id.tv_sort)
        val llLivePlaying = helper.getView<LinearLayout>(R.id.layout_live_playing)
        val tvShowStatus = helper.getView<TextView>(R.id.tv_show_status)
        val tvGoodsTitle = helper.getView<TextView>(R.id.tv_goods_title)
        val tvGoodsDesc = helper.getView<TextView>(R.id.tv_goods_desc)
        val tvGoodsPrice = helper.getView<TextView>(R.id.tv_goods_price)
        var goodsPictureUrl: String? = ""
        // picture is parsed as a JSON array and the url of its first object is used, so
        // [{"url":"a.jpg"}] gives a.jpg; malformed JSON falls back to an empty URL, and a missing
        // first object gives null.
        try {
            if (!TextUtils.isEmpty(item.picture)) {
                val pictureJsonArray = JSONArray(item.picture)
                val pictureJsonObject = pictureJsonArray.optJSONObject(0)
                goodsPictureUrl = pictureJsonObject?.optString("url")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            goodsPictureUrl = ""
        }

        ivGoodsLogo.load(goodsPictureUrl)
        // The rank is the adapter position plus one, so the first row shows 1.
        tvSort.text = "${helper.adapterPosition+1}"

        if (selectPosition == helper.adapterPosition) {
            //显示直播状态控件
            if (item.showState == 1) {
                tvShowStatus.text = "待讲解"
            } else {
                tvShowStatus.text = "讲解中"
            }
            llLivePlaying.visibility=View.VISIBLE
        } else {
            //隐藏直播状态控件
            llLivePlaying.visibility=View.GONE
        }
        tvGoodsTitle.text = item.title
        tvGoodsDesc.text = item.subTitle
        com.fenralia.app.utils.TextUtils.getBuilder(mContext,"¥").append(item.price.toString()).setProportion(1.75F).into(tvGoodsPrice)

        // Without this registration, taps on the detail button would not reach the fragment's item
        // child click listener.
        helper.addOnClickListener(R.id.tv_to_goods_detail)


    }

    /**
     * -1 means no row shows the badge; after writing it, the fragment must call
     * notifyDataSetChanged so that rows rebind.
     */
    var selectPosition = -1

}
