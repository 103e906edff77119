/*
 * Lets the user edit a nickname and save it to the server. initDate fills the EditText from the
 * "name" extra and keeps a "length/10" counter in step with edits. The watcher also shows the
 * clear icon while the field has text and hides it when the field is empty. Submit sends the text
 * through PKApiInvoker.uploadNickName with the stored user id and token. On a true "state" it
 * posts a UserEdit, returns the text as the "nickname" extra (not "name") and finishes; anything
 * else only shows a toast.
 */
package com.fenralia.app.pk.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.pk.bean.UserEdit
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UpdateNameActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_update_name
    }

    override fun initView() {

    }

    override fun initDate() {
        // Input arrives under the "name" key, but the result goes back under "nickname", so
        // callers must read the two different keys.
        var nickname = intent.getStringExtra("name")
        if (nickname != null && !nickname.equals("")) {
            // The watcher is added after this setText, so the prefill does not go through it and
            // the counter is set directly here.
            findViewById<EditText>(R.id.edit_name).setText(nickname)
            // Example: "Alice" shows "5/10", and the cursor is placed after the last character.
            findViewById<TextView>(R.id.tv_num).setText("${nickname.length}/10")
            findViewById<EditText>(R.id.edit_name).setSelection(nickname.length)
        }
        findViewById<EditText>(R.id.edit_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after each edit; e.g. deleting the last character gives "0/10" and hides the
            // clear icon, while typing one character shows the icon again.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {


                    findViewById<TextView>(R.id.tv_num).setText("${s?.length}/10")

                    if (s.length == 0) {
                        findViewById<ImageView>(R.id.del).setVisibility(View.GONE)
                    } else {
                        findViewById<ImageView>(R.id.del).setVisibility(View.VISIBLE)
                    }
                }


            }
        })
    }

    override fun onMyClick() {
        findViewById<TextView>(R.id.submit).setOnClickListener {
            var str = findViewById<EditText>(R.id.edit_name).text
            // An empty field returns silently without a request; whitespace-only text is still
            // submitted.
            if (str.length == 0) {
                return@setOnClickListener
            }

            // The user id and token for the request come from the locally stored UserInfo.
            var userInfo = UserInfo.getUserInfo(this@UpdateNameActivity)

            var pkApiInvoker = PKApiInvoker()
            pkApiInvoker.uploadNickName(
                this@UpdateNameActivity, userInfo.userid, userInfo.token,
                findViewById<EditText>(R.id.edit_name).text.toString(),
                object : PKApiInvoker.SecondNavCallback {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        if (jsonObject != null) {
                            // optBoolean treats a missing or non-boolean "state" as false, which
                            // shows the failure toast and keeps the screen open.
                            if (jsonObject.optBoolean("state")) {
                                ToastUtil.show(this@UpdateNameActivity, "更改成功")
                                var userEdit = UserEdit()
                                userEdit.setNickname(findViewById<EditText>(R.id.edit_name).text.toString())
                                EventBus.getDefault().post(userEdit)
                                val intent = Intent()
                                intent.putExtra("nickname", findViewById<EditText>(R.id.edit_name).text.toString())
                                // The caller gets result code 2000 together with the "nickname"
                                // extra, and the UserEdit event is posted before this.
                                setResult(2000, intent)
                                finish()
                            } else {
                                ToastUtil.show(this@UpdateNameActivity, "更改失败")
                            }
                        } else {
                            ToastUtil.show(this@UpdateNameActivity, "更改失败")
                        }
                    }

                    override fun onError() {
                        ToastUtil.show(this@UpdateNameActivity, "更改失败")
                    }
                })
        }

        // Clears the field. The setText("") below also fires the watcher, which again writes
        // "0/10" and hides the icon, so the end state is the same whichever of these steps runs
        // last.
        findViewById<ImageView>(R.id.del).setOnClickListener{
            findViewById<TextView>(R.id.tv_num).setText("0/10")

            findViewById<EditText>(R.id.edit_name).setText("")

            findViewById<ImageView>(R.id.del).setVisibility(View.GONE)
        }
    }
}
