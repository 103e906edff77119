/*
 * Runs a picture verification step: it fetches a code image from the server, lets the user type a
 * four-character answer, and sends that answer back to be checked. Two data invokers make the
 * network calls and report through callbacks, which re-enable the controls that were disabled
 * before each request. The outcome goes back to the caller through setResult with result code
 * 12358 and a boolean check_authentication extra. The screen finishes only when the check
 * succeeds.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.AuthenticationCheckDataInvoker
import com.fenralia.app.appfactory.utils.AuthenticationGetDataInvoker
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.newsmodule.utils.ToastUtil

class AuthenticationActivity : BaseSignActivity() {

    lateinit var tvChangeVerificationCode:TextView
    lateinit var imageVerificationCode:ImageView
    lateinit var edVerificationCode:EditText
    lateinit var btConfirm:Button
    lateinit var authenticationGetDataInvoker: AuthenticationGetDataInvoker
    lateinit var authenticationCheckDataInvoker: AuthenticationCheckDataInvoker
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These callbacks touch lateinit views. They run only after getVerificationCode or
        // checkVerificationCode, and both of those are called after the findViewById assignments
        // below.
        authenticationGetDataInvoker = AuthenticationGetDataInvoker(object : DataInvokeCallBack<BaseMessageReceiver> {
            override fun success(data: BaseMessageReceiver?) {
                Log.d(TAG, "authenticationGetDataInvoker checkAuthentication success")
                // Re-enables the refresh text and image. getVerificationCode disabled them so that
                // taps cannot start another fetch while one is pending.
                tvChangeVerificationCode.isClickable = true
                imageVerificationCode.isClickable = true
                if (data != null && data.state) {
                    try {
                        // Reads the image as base64 from data.meta. A missing data object throws
                        // here and falls through to the catch toast. Undecodable base64 yields a
                        // null bitmap, which clears the image.
                        val jsonData = data.orginData.optJSONObject("data").optString("meta")
                        val bitmap = stringToBitmap(jsonData)
                        imageVerificationCode.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        ToastUtil.show(this@AuthenticationActivity, "获取验证码失败")
                    }
                } else {
                    ToastUtil.show(this@AuthenticationActivity, "获取验证码失败")
                }
            }

            override fun fault(data: Any?) {
                tvChangeVerificationCode.isClickable = true
                imageVerificationCode.isClickable = true
                ToastUtil.show(this@AuthenticationActivity, "获取验证码失败")
            }

        })

        authenticationCheckDataInvoker = AuthenticationCheckDataInvoker(object : DataInvokeCallBack<BaseMessageReceiver> {
            override fun success(data: BaseMessageReceiver?) {

                // Confirm was disabled when it was clicked. It becomes clickable again only if the
                // field still holds exactly four characters.
                if (!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4) {
                    resetLoginButtonState(true)
                }
                val intent = Intent()
                if (data != null && data.state) {
                    intent.putExtra("check_authentication", true)
                    // On success the activity finishes with true. On failure it stays open,
                    // records false and shows the server's message.
                    setResult(12358,intent)
                    finish()
                } else {
                    intent.putExtra("check_authentication", false)
                    setResult(12358,intent)
                    ToastUtil.show(this@AuthenticationActivity, data?.message)
                }
            }

            override fun fault(data: Any?) {
                // A network fault also records false and leaves the screen open for another try.
                if (!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4) {
                    resetLoginButtonState(true)
                }
                intent.putExtra("check_authentication", false)
                setResult(12358,intent)
            }

        })

        tvChangeVerificationCode = findViewById(R.id.tv_change_verification_code)
        tvChangeVerificationCode.setOnClickListener { getVerificationCode() }
        imageVerificationCode = findViewById(R.id.image_verification_code)
        imageVerificationCode.setOnClickListener{ getVerificationCode() }
        edVerificationCode = findViewById(R.id.et_verification_code_number)
        edVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Exactly four characters enables confirm. Any other length disables it.
                if (!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4) {
                    resetLoginButtonState(true)
                } else {
                    resetLoginButtonState(false)
                }
            }
        })




        btConfirm = findViewById(R.id.bt_login)
        btConfirm.setOnClickListener {
            resetLoginButtonState(false)
            checkVerificationCode()
        }
        // Confirm starts disabled until four characters are typed, and the first code image is
        // requested right away.
        resetLoginButtonState(false)
        getVerificationCode()

    }





    /**
     * mutate gives this button its own copy of the drawable, so changing the color does not alter
     * other views that share the resource. One fixed color marks the disabled state and another
     * the enabled state, and isClickable follows ok.
     */
    fun resetLoginButtonState(ok: Boolean) {
        val verificationBtn = ContextCompat.getDrawable(this, R.drawable.login_button_bg)!!.mutate() as GradientDrawable
        if (!ok) {
            verificationBtn.setColor(-878437)
        } else {
            verificationBtn.setColor(-1162937)
        }
        btConfirm.background = verificationBtn
        btConfirm.isClickable = ok
    }

    fun getVerificationCode() {
        tvChangeVerificationCode.isClickable = false
        imageVerificationCode.isClickable = false
        authenticationGetDataInvoker.getAuthentication(this)
    }

    fun checkVerificationCode() {
        // Sends the text exactly as typed. The button becomes clickable only at exactly four
        // characters.
        authenticationCheckDataInvoker.checkAuthentication(edVerificationCode.text.toString(), this)
    }

    /**
     * Returns null instead of throwing when the string is not valid base64 or the bytes do not
     * decode to an image.
     */
    fun stringToBitmap(string: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bitmapArray: ByteArray
            bitmapArray = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }


    override fun getLayoutResID(): Int {
        return R.layout.activity_authentication
    }

}
