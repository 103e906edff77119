/*
 * Second step of a reset-password flow: the user types the verification code sent to the mobile
 * number received in the "mobile" extra. The next button stays disabled until the input view
 * reports every digit filled. On tap, a code of exactly four characters is RSA-encrypted together
 * with the mobile number, using the public key from resources, and sent through
 * CheckMobileCaptchaDataInvoker with type "2". A successful check forwards the plain mobile and
 * code to ResetPasswordWithForgetActivity and closes this screen; a failed check or request error
 * shows an "incorrect code" toast.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.CheckMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.view.VerificationCodeInputView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

public class VerificationActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReceiver> {

    private VerificationCodeInputView verificationCodeInputView;
    private CheckMobileCaptchaDataInvoker checkMobileCaptchaDataInvoker;
    private Button btNextStep;
    private TextView tvPhoneNumber;
    private String mobile;

    //设置验证码长度
    private final int VERIFICATION_CODE_LENGTH = 4;
    /**
     * Set just before the check request so success() can forward the code that was actually
     * submitted.
     */
    private String verify;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        verificationCodeInputView = (VerificationCodeInputView) findViewById(R.id.VerificationCodeInputView);
        btNextStep = (Button) findViewById(R.id.bt_next_step);
        btNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verificationCode = verificationCodeInputView.getTextContent();//获得验证码
                // Guards against a button tap with fewer or more than four characters, e.g. "123"
                // shows the toast and sends nothing.
                if (verificationCode.length() != VERIFICATION_CODE_LENGTH) {
                    ToastUtil.show(VerificationActivity.this, "验证码不正确!");
                } else {
                    verify = verificationCode;
                    String encryptMobile = mobile;
                    String encryptVerify = verify;
                    try {
                        encryptMobile = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
                        encryptVerify = RSAUtils.encrypt(verify, getResources().getString(R.string.rsa_public_key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    checkMobileCaptchaDataInvoker.checkMobileCaptchaData(encryptMobile, "2", encryptVerify);//输入完验证码，进行验证
                }
            }
        });

        // The button starts disabled; only the input view's inputCompleteAll callback enables it.
        resetButtonState(false);

        verificationCodeInputView.setInputCompleteListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                resetButtonState(false);
            }

            @Override
            public void deleteContent() {
                resetButtonState(false);
            }

            @Override
            public void inputCompleteAll() {
                resetButtonState(true);
            }
        });

        // Created before any tap can reach the click listener, which calls it.
        checkMobileCaptchaDataInvoker = new CheckMobileCaptchaDataInvoker(this);
        try {
            Intent intent = getIntent();
            mobile = intent.getStringExtra("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        tvPhoneNumber.setText("验证码已发送至 " + mobile);

    }

    @Override
    public void success(BaseMessageReceiver receiver) {
        // The server's state flag decides: false shows the error toast, true opens the reset
        // screen with the mobile and code and finishes this one.
        if (!receiver.state) {
            ToastUtil.show(VerificationActivity.this, "验证码不正确!");
        } else {
            Intent intent = new Intent(this, ResetPasswordWithForgetActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("verify", verify);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void fault(Object object) {
        ToastUtil.show(VerificationActivity.this, "验证码不正确!");
    }

    //改变点击按钮状态
    protected void resetButtonState(boolean isEnable) {
        // mutate() gives this button its own copy of the shared drawable, so changing its colour
        // leaves other users of the background unchanged; setClickable then makes taps follow the
        // colour state.
        GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg).mutate();
        if (!isEnable) {
            background.setColor(0xFFF2989B);
        } else {
            background.setColor(0xFFEE4147);
        }
        btNextStep.setBackground(background);
        btNextStep.setClickable(isEnable);

    }
}
