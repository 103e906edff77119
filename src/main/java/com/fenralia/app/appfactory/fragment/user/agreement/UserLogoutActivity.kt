/*
 * Identity check before account cancellation, shown only to a logged-in user. It displays the
 * user's mobile number and sends an RSA-encrypted SMS captcha request through the invoker. A
 * 60-second countdown on a background Timer then runs, posting each change to the button's own
 * thread. The activity is passed to the invoker and implements DataInvokeCallBack, so success and
 * fault close the progress dialog and report the result. Submit becomes clickable at four typed
 * characters; it forwards the code as the "verify" extra to UserLogoutSureActivity and finishes
 * this screen.
 */
package com.fenralia.app.appfactory.fragment.user.agreement

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.utils.RSAUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_user_logout.*
import org.jetbrains.anko.textColor

class UserLogoutActivity : BaseBackActivity(), DataInvokeCallBack<BaseMessageReceiver> {


    /**
     * Built with this activity as its argument; the success and fault overrides below are the
     * DataInvokeCallBack methods this class supplies.
     */
    private val invoker: GetMobileCaptchaDataInvoker =
        GetMobileCaptchaDataInvoker(this)// 获取验证码的dataInvoker
    /**
     * Created in initView, shown when a captcha is requested, and dismissed by success, fault or
     * onDestroy.
     */
    private var progressDialog: SimpleDialog? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_user_logout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) {
            toast("您未登录不能进行该操作！")
            finish()
        }

        new_detail_title.text = "身份验证"
        new_detail_title.visibility = View.VISIBLE
        val layoutParams = new_detail_title.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen146)
        new_detail_title.layoutParams = layoutParams

        progressDialog = SimpleDialog(this)
        progressDialog!!.setCancelable(true)


        tv_tip_phone.text = "验证码将发送至：" + userInfo.mobile

        // Re-evaluates the submit button after every edit to the code field.
        ed_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = ed_code.text.length
                // The threshold is four characters: after three, submit stays unclickable and grey
                // (#E9E9E9); typing the fourth makes it clickable and tints it with the theme
                // color.
                if (length >= 4) {
                    tv_submit.isClickable = true
                    var itemBg = ContextCompat.getDrawable(
                        this@UserLogoutActivity, R.drawable
                            .party_sumbit_btn
                    )
                    // mutate gives this view its own drawable state, so tinting does not alter
                    // other users of the same party_sumbit_btn resource.
                    itemBg = itemBg?.mutate()
                    itemBg =
                        Utility.tintDrawable(DefaultBgUtil.getTintColor(this@UserLogoutActivity), itemBg)
                    tv_submit.background = itemBg
                } else {
                    tv_submit.isClickable = false
                    var itemBg = ContextCompat.getDrawable(
                        this@UserLogoutActivity, R.drawable
                            .party_sumbit_btn
                    )
                    itemBg = itemBg?.mutate()
                    itemBg = Utility.tintDrawable(Color.parseColor("#E9E9E9"), itemBg)
                    tv_submit.background = itemBg
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        tv_get_verification_code.textColor = DefaultBgUtil.getTintColor(this)

        var borderBg = ContextCompat.getDrawable(this, R.drawable.red_dp5_empty_border)
        borderBg = borderBg?.mutate()
        // Only a GradientDrawable can take a stroke; any other drawable is set as the background
        // unchanged.
        if (borderBg is GradientDrawable) {
            borderBg.setStroke(resources.getDimensionPixelSize(R.dimen.dimen1),
                                    DefaultBgUtil.getTintColor(this))
        }
        tv_get_verification_code.background = borderBg

        tv_get_verification_code.setOnClickListener {
            var phone = ""
            try {
                // The mobile number is encrypted with the public key from resources before it is
                // sent.
                phone =
                    RSAUtils.encrypt(userInfo.mobile, resources.getString(R.string.rsa_public_key))
            } catch (e: Exception) {

            }

            invoker.getMobileCaptcha(
                phone, "9"
            )
            progressDialog?.updateText(R.string.isgetinvalidatanum_wait)
            progressDialog?.show()
            tv_get_verification_code.isClickable = false
            // Each request resets the count and schedules a new Timer with no delay and a
            // one-second period. The first tick runs at once, so the text shows 59S, then 58S and
            // so on; the tick that brings the count to 0 cancels the timer and restores the
            // original label and clickability.
            timeCount = 60
            timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timeCount--
                    if (timeCount <= 0) {
                        timer.cancel()
                        // TimerTask.run executes on the Timer's thread, so view changes are posted
                        // to the view instead of made directly.
                        tv_get_verification_code.post {
                            tv_get_verification_code.text = "获取验证码"
                            tv_get_verification_code.isClickable = true
                        }
                    } else {
                        tv_get_verification_code.post {
                            tv_get_verification_code.text = timeCount.toString() + "S"
                        }
                    }
                }
            }, 0, 1000)
        }

        // Submit starts grey and unclickable; only the TextWatcher above enables it.
        var itemBg = ContextCompat.getDrawable(this, R.drawable.party_sumbit_btn)
        itemBg = itemBg?.mutate()
        itemBg = Utility.tintDrawable(Color.parseColor("#E9E9E9"), itemBg)
        tv_submit.background = itemBg
        tv_submit.setOnClickListener {
            val intent = Intent(this@UserLogoutActivity, UserLogoutSureActivity::class.java)
            // The code is passed unencrypted; the next screen encrypts it before calling the API.
            intent.putExtra("verify", ed_code.text.toString())
            startActivity(intent)
            finish()
        }
        tv_submit.isClickable = false
    }


    /**
     * Starts as an unscheduled Timer so onDestroy can cancel it even if no captcha was requested;
     * each request replaces it.
     */
    internal var timer: Timer = Timer()
    /**
     * Read and decremented on the Timer thread and read again inside the posted runnables.
     */
    internal var timeCount = 60

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further ticks post text to the views of the destroyed
        // activity.
        timer.cancel()
        progressDialog?.dismiss()
    }

    override fun success(data: BaseMessageReceiver?) {
        progressDialog?.dismiss()

        // A null response counts as a failure, the same as one whose state is false.
        if (data != null && data.state) {
            toast("发送验证码成功")
        } else {
            toast("发送验证码失败")
        }
    }

    override fun fault(data: Any?) {
        progressDialog?.dismiss()
        toast("发送验证码失败")
    }
}
