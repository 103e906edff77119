/*
 * Changes the phone number in two steps. The code button checks the new number and asks the server
 * to send a verification code to it. The save button checks the number and the code, RSA-encrypts
 * both with the app's public key and sends them with the user's id and token. Each of the two
 * request helpers reports through its own callback, which shows the server's error description or
 * a fallback text. Only a successful change sets RESULT_OK before finishing, and both helpers are
 * released in onDestroy.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.ModifyPhoneDate;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;

/**
 * Changes the signed-in user's phone: a code is sent to the new number, then number and code
 * (RSA-encrypted) go to the server. RESULT_OK tells the profile page to sign the user in again.
 */
public class ModifyPhoneActivity extends BaseEditUserInfoActivity {
    private EditText phone;
    private EditText code;
    private TextView getCode;
    /**
     * Requests the verification code; its callback only reports the outcome in a toast.
     */
    private GetMobileCaptchaDataInvoker captchaDataInvoker;
    /**
     * Submits the change; on success the page closes with RESULT_OK.
     */
    private ModifyPhoneDate modifyPhoneDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_modify_phone);
        phone = findViewById(R.id.et_phone_number);
        code = findViewById(R.id.ed_fill_in_verification_code);
        getCode = findViewById(R.id.tv_get_verification_code);
        captchaDataInvoker = new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                Utility.showToast(ModifyPhoneActivity.this, receiver.state ? getString(R.string.getinvalidatanum_success) : errorText(receiver, R.string.getinvalidatanum_failed));
            }

            @Override
            public void fault(Object data) {
                Utility.showToast(ModifyPhoneActivity.this, getString(R.string.getinvalidatanum_failed));
            }
        });
        modifyPhoneDate = new ModifyPhoneDate(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                if (receiver.state) {
                    Utility.showToast(ModifyPhoneActivity.this, getString(R.string.modify_success));
                    // Set before finish so that the calling page receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utility.showToast(ModifyPhoneActivity.this, errorText(receiver, R.string.modify_faield));
                }
            }

            @Override
            public void fault(Object data) {
                Utility.showToast(ModifyPhoneActivity.this, getString(R.string.modify_faield));
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No code request is sent unless the number passes the mobile-number check.
                if (!Utility.isMobileNO(phone.getText().toString())) {
                    Utility.showToast(ModifyPhoneActivity.this, getString(R.string.uninvalidata_phonenumber));
                    return;
                }
                // The number is encrypted the same way as in the save request. Each valid tap
                // sends a new request.
                captchaDataInvoker.getMobileCaptcha(encrypt(phone.getText().toString()), "3");
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs both a valid number and a non-empty code; checking the code's
                // content is left to the server.
                if (!Utility.isMobileNO(phone.getText().toString()) || code.getText().length() == 0) {
                    Utility.showToast(ModifyPhoneActivity.this, getString(R.string.login_error_notice_phone_and_verification_code));
                    return;
                }
                UserInfo userInfo = UserInfo.getUserInfo(ModifyPhoneActivity.this);
                // ModifyPhoneDate hands its arguments on as (user_id, mobile, verify, token, _method).
                modifyPhoneDate.modifyphone(userInfo.getUserid(), encrypt(phone.getText().toString()),
                        encrypt(code.getText().toString()), userInfo.getToken(), "put", ModifyPhoneActivity.this);
            }
        });
    }

    /**
     * Encrypts with the RSA public key held in the string resources; used for both the number and
     * the code.
     */
    private String encrypt(String plain) {
        try {
            return RSAUtils.encrypt(plain, getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
            return plain;
        }
    }

    /**
     * Builds the toast text from orginData.error.description, using the fallback string when the
     * data, the error object or the description is missing.
     */
    private String errorText(BaseMessageReceiver receiver, int fallback) {
        JSONObject error = receiver.orginData == null ? null : receiver.orginData.optJSONObject("error");
        return error == null ? getString(fallback) : error.optString("description", getString(fallback));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both helpers created in onCreate.
        captchaDataInvoker.destory();
        modifyPhoneDate.destory();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_modify_phone;
    }
}
