/*
 * Final step of account cancellation. It takes the captcha code that UserLogoutActivity passed as
 * "verify". On submit it calls the logoff API with the user id, the encrypted mobile number and
 * the encrypted code, and parses the response into ResponseData. A true state clears the local
 * login, broadcasts a LoginEvent and closes the screen. A false state shows the server's error
 * description. The progress dialog stays up while the request runs and is closed on every result
 * path and in onDestroy.
 */
package com.fenralia.app.appfactory.fragment.user.agreement

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.torvarex.answer.api.TransUtils
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.ResponseData
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.utils.RSAUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_user_logout_sure.*
import org.greenrobot.eventbus.EventBus
import com.fenralia.app.model.eventbus.event.LoginEvent

class UserLogoutSureActivity : BaseBackActivity() {

    /**
     * Shown when submit is pressed; onNext, onError and onDestroy each dismiss it.
     */
    var progressDialog: SimpleDialog? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_user_logout_sure
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    private fun initView() {
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) {
            this.toast("您未登录不能进行该操作！")
            finish()
        }
        progressDialog = SimpleDialog(this)
        progressDialog!!.setCancelable(true)
        progressDialog?.updateText("注销中，请稍后...")
        new_detail_title.text = "注销确认"

        val layoutParams = new_detail_title.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen146)
        new_detail_title.layoutParams = layoutParams

        new_detail_title.visibility = View.VISIBLE

        // getStringExtra returns null if the extra is absent.
        val verify = intent.getStringExtra("verify")

        var bg = ContextCompat.getDrawable(this, R.drawable.party_sumbit_btn)
        bg = bg?.mutate()
        // Unlike the previous screen, submit is enabled and tinted with the theme color from the
        // start, because the code has already been entered.
        bg = Utility.tintDrawable(DefaultBgUtil.getTintColor(this), bg)
        tv_submit.background = bg


        tv_submit.setOnClickListener {


            progressDialog?.show()


            try {
                // Both the mobile number and the verification code are encrypted with the same
                // public key from resources. RxUtils supplies the scheduling and TransUtils parses
                // the body into ResponseData. Exceptions thrown synchronously while the request is
                // built, such as during encryption, fall to the catch below and are only printed.
                DataInvokeUtil.getLanmeLorApi().logoff(
                    userInfo.userid, RSAUtils.encrypt(
                        userInfo.mobile, resources
                            .getString(R.string.rsa_public_key)
                    ),
                    RSAUtils.encrypt(verify, resources.getString(R.string.rsa_public_key))
                ).compose(RxUtils.schedulersTransformer())
                    .compose(TransUtils.fastJSonTransform(ResponseData::class.java))
                    .subscribe(object : Observer<ResponseData> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // Transport and parsing errors arrive here rather than in onNext.
                        override fun onError(e: Throwable) {
                            progressDialog?.dismiss()
                            this@UserLogoutSureActivity.toast("注销失败")
                        }

                        override fun onComplete() {
                        }

                        override fun onNext(t: ResponseData) {
                            if (t.isState) {

                                // The local session is cleared before LoginEvent is posted, so
                                // subscribers that read UserInfo see the logged-out state.
                                UserInfo.loginOut(this@UserLogoutSureActivity)
                                EventBus.getDefault().post(LoginEvent())
                                progressDialog?.dismiss()
                                this@UserLogoutSureActivity.toast("注销成功")
                                finish()
                            } else {
                                progressDialog?.dismiss()
                                // The server-side failure description, when present, is appended
                                // to the failure message.
                                this@UserLogoutSureActivity.toast("注销失败${t.error?.description}")
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog if the activity is destroyed while a request is still in flight.
        progressDialog?.dismiss()
    }
}
