/*
 * Shows a coupon code as text and as a QR image, and lets the user copy the code to the clipboard.
 * setCoupon stores the code, and show writes it into the view bound in onCreate. The QR bitmap is
 * generated on a background thread and posted back to the UI thread. When the code is empty, a
 * default placeholder image is shown instead.
 */
package com.fenralia.app.newsmodule.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.assembly.util.QRCodeUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.setMoAi
import com.utils.DisplayUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CouponDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_coupon)
        val iv_coupon_close = findViewById<ImageView>(R.id.iv_coupon_close)
        iv_qr_code = findViewById(R.id.iv_qr_code)
        mTvCoupon = findViewById(R.id.tv_coupon)
        val tv_copy = findViewById<TextView>(R.id.tv_copy)
        tv_copy.setOnClickListener {
            // The text is copied and confirmed with a toast only when it is non-empty. The dialog
            // is dismissed in either case.
            if (!TextUtils.isEmpty(mTvCoupon?.text.toString())) {
                val mClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                mClipboardManager.setText(mTvCoupon?.text.toString())
                ToastUtil.show(context,"复制成功")
            }
            dismiss()
        }
        iv_coupon_close.setOnClickListener {
            dismiss()
        }
    }

    private var coupon:String?=null

    /**
     * Returns this so calls can be chained, as in setCoupon(code).show().
     */
    fun setCoupon(coupon:String?):CouponDialog{
        this.coupon = coupon
        return this
    }

    private var iv_qr_code: ImageView? = null
    var mTvCoupon: TextView? = null

    override fun show() {
        setMoAi()
        super.show()
        // This runs after super.show(), so onCreate has already bound mTvCoupon.
        mTvCoupon?.text = coupon
        if (!TextUtils.isEmpty(coupon)) {
            doAsync {
                //生成二维码
                val size = DisplayUtil.dip2px(context,140f)
                val mBitmap = QRCodeUtil.createQRImage(coupon.toString(), size, size, null)
                // setImageBitmap must run on the UI thread, so the bitmap built in the background
                // is handed back through uiThread.
                uiThread {
                    iv_qr_code?.setImageBitmap(mBitmap)
                }
            }
        }else{
            iv_qr_code?.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        }
    }
}
