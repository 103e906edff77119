/*
 * Lets the user edit a profile intro and save it to the server. initDate fills the EditText from
 * the "intro" intent extra and keeps a "length/70" counter in step with edits. onMyClick's submit
 * handler sends the text through PKApiInvoker.uploadIntro with the stored user id and token. Only
 * a response whose "state" is true posts a UserEdit on the default EventBus, returns the text to
 * the caller and finishes; any other outcome shows a toast and leaves the screen open.
 */
package com.fenralia.app.pk.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.pk.bean.UserEdit
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UpdateIntroActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_update_intro
    }

    override fun initView() {

    }

    override fun initDate() {
        // A missing or empty extra skips the prefill, so the field and counter keep whatever the
        // layout gives them.
        var intro = intent.getStringExtra("intro")
        if (intro != null && !intro.equals("")) {
            // setText runs before the watcher below is attached, so the watcher does not see this
            // prefill and the counter has to be set here by hand.
            findViewById<EditText>(R.id.edit_name).setText(intro)
            // Example: an intro of "Hello" shows "5/70", and the cursor is then moved to position
            // 5, the end of the text.
            findViewById<TextView>(R.id.tv_num).setText("${intro.length}/70")
            findViewById<EditText>(R.id.edit_name).setSelection(intro.length)
        }
        findViewById<EditText>(R.id.edit_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so typing a twelfth character shows "12/70"; the counter only
            // reports the length and does not block longer text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    findViewById<TextView>(R.id.tv_num).setText("${s?.length}/70")
                }
            }
        })
    }

    override fun onMyClick() {
        findViewById<TextView>(R.id.submit).setOnClickListener {
            var str = findViewById<EditText>(R.id.edit_name).text
            // Only a completely empty field is rejected, and it is rejected without a message or a
            // request; whitespace-only text is still sent.
            if (str.length == 0){
                return@setOnClickListener
            }

            var userInfo = UserInfo.getUserInfo(this@UpdateIntroActivity)

            var pkApiInvoker = PKApiInvoker()
            pkApiInvoker.uploadIntro(this@UpdateIntroActivity,userInfo.userid,userInfo.token,findViewById<EditText>(R.id.edit_name).text.toString(),object :PKApiInvoker.SecondNavCallback{
                override fun onSuccess(jsonObject: JSONObject?) {
                    if (jsonObject != null){
                        // optBoolean yields false when "state" is missing or not a boolean, so
                        // such replies take the failure branch.
                        if (jsonObject.optBoolean("state")){
                            ToastUtil.show(this@UpdateIntroActivity,"更改成功")
                            var userEdit = UserEdit()
                            userEdit.setIntro(findViewById<EditText>(R.id.edit_name).text.toString())
                            // The EventBus event reaches any registered subscribers, while the
                            // Intent below goes only to the activity that started this one.
                            EventBus.getDefault().post(userEdit)
                            val intent = Intent()
                            intent.putExtra("intro",findViewById<EditText>(R.id.edit_name).text.toString())
                            // The launching activity receives the new text as the "intro" extra
                            // under result code 2000.
                            setResult(2000,intent)
                            finish()
                        }else{
                            ToastUtil.show(this@UpdateIntroActivity,"更改失败")
                        }
                    }else{
                        ToastUtil.show(this@UpdateIntroActivity,"更改失败")
                    }
                }
                override fun onError() {
                    ToastUtil.show(this@UpdateIntroActivity,"更改失败")
                }
            })
        }
    }
}
