/*
 * First step of password recovery: the send button is clickable only while Utility.isMobileNO
 * accepts the typed phone number. Clicking it requests a captcha for the RSA-encrypted number.
 * When the reply's state is true, the screen opens VerificationActivity with the plain number as
 * "mobile" and closes. Otherwise it shows the server's error description or a default message. The
 * text watcher keeps the phoneNumber field up to date, and the click handler and the callback both
 * read it.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

import org.json.JSONObject;

/**
 * @inform 找回密码第一步
 */
public class FindPasswordActivity extends BaseSignActivity implements View.OnClickListener {
    private EditText etPhoneNumber;
    private Button btSendVerificationCode;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback reads phoneNumber when the reply arrives, so it passes the latest typed
        // text rather than the text at click time.
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver data) {
                if (data.state) {
                    ToastUtil.show(FindPasswordActivity.this, R.string.getinvalidatanum_success);
                    Intent intent =new Intent(FindPasswordActivity.this,VerificationActivity.class);
                    intent.putExtra("mobile", phoneNumber);
                    startActivity(intent);
                    finish();
                } else {
                    JSONObject jsonObject = data.orginData.optJSONObject("error");
                    String msg = getString(R.string.getinvalidatanum_failed);
                    if (jsonObject != null) {
                        // Uses the server's description when an error object is sent, and keeps
                        // the default message otherwise.
                        msg = jsonObject.optString("description", msg);
                    }
                    Utility.showToast(FindPasswordActivity.this, msg);
                    Log.d(TAG, data.orginData.toString());
                }
            }

            @Override
            public void fault(Object obj) {
                ToastUtil.show(FindPasswordActivity.this, R.string.getinvalidatanum_failed);
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        btSendVerificationCode = findViewById(R.id.bt_send_verification_code);
        btSendVerificationCode.setOnClickListener(this);
        // The button starts unclickable because the phone field is empty before the watcher is
        // attached.
        resetButtonState(false);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reruns the mobile-number check on every edit, so the button follows the current
                // text.
                phoneNumber = etPhoneNumber.getText().toString();
                if (Utility.isMobileNO(phoneNumber)) {
                    resetButtonState(true);
                } else {
                    resetButtonState(false);
                }
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_find_password;
    }

    @Override
    public void onClick(View v) {
        // Starts as the plain number, which is what gets sent if encryption throws.
        String encryptMobile = phoneNumber;
        try {
            encryptMobile = RSAUtils.encrypt(phoneNumber, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same "2" argument is passed by FindPswActivity when it requests a captcha.
        getMobileCaptchaDataInvoker.getMobileCaptcha(encryptMobile, "2");
    }

    /**
     * 重置按钮状态
     */
    protected void resetButtonState(boolean enable) {
        // mutate gives this button its own drawable state, so setColor does not recolor other
        // views that share the login_button_bg resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg).mutate();
        if (!enable) {
            drawable.setColor(0xfff2989b);
        } else {
            drawable.setColor(0xffee4147);
        }
        btSendVerificationCode.setBackground(drawable);
        // Making the button unclickable is what stops onClick, so the request cannot run with an
        // invalid number.
        btSendVerificationCode.setClickable(enable);
    }
}
