/*
 * Shows a coupon's details in a full-width dialog with a transparent window, turning the whole
 * dialog greyscale when the stored "mode_is_grey" flag equals 1. Callers pass the coupon and the
 * isMyCoupon flag through setData, then call show. show first lets the base Dialog run onCreate,
 * which binds the views, and then fills them in updateUI. The view fields therefore stay null
 * until the dialog has been shown once, and every write to them is null-safe.
 */
package com.fenralia.app.newsmodule.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cdvcloud.collect.util.SharedPreferencesHelper
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.CouponBeans
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.utils.TimeUtils

class CouponDetailDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var iv_coupon: ImageView? = null
    var tv_coupon_title: TextView? = null
    private var tv_coupon_time: TextView? = null
    var tv_rule: TextView? = null
    private var iv_triangle: ImageView? = null
    private var tv_coupon_status: TextView? = null
    private var iv_coupon_status: ImageView? = null
    private var tv_coupon_time_2: TextView? = null
    private var tv_rule_content: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is made transparent with zero padding so that only the layout's own
        // background shows. Without this, the theme's default frame and insets would surround the
        // coupon card.
        window!!.setWindowAnimations(R.style.Animation_Dialog_Default)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setBackgroundResource(android.R.color.transparent)
        window!!.decorView.setPadding(0,0,0,0)
        setContentView(R.layout.dialog_coupon_detail)
        // The width and height are set after setContentView, so the dialog spans the screen width
        // and is only as tall as its content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (SharedPreferencesHelper.getInstance(context,"moai").getInt("mode_is_grey")==1){
            val paint = Paint()
            val cm = ColorMatrix()
            // With a saturation of 0, every colour is mapped to grey. Drawing the decor view on a
            // hardware layer with this paint greys out all of the dialog's content at once.
            cm.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(cm)
            window!!.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
        val iv_coupon_close = findViewById<ImageView>(R.id.iv_coupon_close)
        iv_coupon = findViewById(R.id.iv_coupon)
        tv_coupon_title = findViewById(R.id.tv_coupon_title)
        tv_coupon_time = findViewById(R.id.tv_coupon_time)
        tv_rule = findViewById(R.id.tv_rule)
        iv_triangle = findViewById(R.id.iv_triangle)
        tv_coupon_status = findViewById(R.id.tv_coupon_status)
        iv_coupon_status = findViewById(R.id.iv_coupon_status)
        tv_coupon_time_2 = findViewById(R.id.tv_coupon_time_2)
        tv_rule_content = findViewById(R.id.tv_rule_content)
        iv_coupon_close.setOnClickListener {
            this@CouponDetailDialog.dismiss()
        }
    }

    private var isMyCoupon:Boolean = false
    var item: CouponBeans.DataDTO.ListDTO? = null

    /**
     * Only stores the values and returns the dialog so calls can be chained, as in
     * setData(...).show(). Nothing is drawn until show runs updateUI.
     */
    fun setData(isMyCoupon:Boolean,item:CouponBeans.DataDTO.ListDTO?): CouponDetailDialog {
        this.isMyCoupon = isMyCoupon
        this.item = item
        return this
    }

    /**
     * super.show() must come first, because on the first show it triggers onCreate, which binds
     * the views that updateUI writes to.
     */
    override fun show() {
        super.show()
        updateUI()
    }


    @SuppressLint("SetTextI18n")
    fun updateUI() {
        GlideUtils.loadUrl(item?.logo,iv_coupon,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        // Both status views are hidden on every update, so no status from an earlier coupon
        // remains visible.
        tv_coupon_status?.visibility = View.GONE
        iv_coupon_status?.visibility = View.GONE
        // couponName takes priority; name is used only when couponName is null.
        tv_coupon_title?.text = item?.couponName?:item?.name
        // Both time views show the same start-to-end range in the same format. This one puts a
        // line break after its label, while the second view keeps the label and range on one line.
        tv_coupon_time?.text = "使用日期：\n" + TimeUtils.toFormat(
            item?.effectStartTime,
            TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2
        ) + "-" + TimeUtils.toFormat(
            item?.effectEndTime,
            TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2
        )
        tv_coupon_time_2?.text = "使用时间：" + TimeUtils.toFormat(
            item?.effectStartTime,
            TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2
        ) + "-" + TimeUtils.toFormat(
            item?.effectEndTime,
            TimeUtils.DEFAULT_YYYYMMDDHHMM_DOT_FORMAT_V2
        )
        // A null rule becomes an empty string, so only the label is shown.
        tv_rule_content?.text = "使用规则：\n" + (item?.userule?:"")
    }
}
