/*
 * Signs in with a phone number and a four-character SMS code, and offers a switch to password
 * login. onCreate creates the captcha callback and invoker before initView wires the views. The
 * get-code button requests a code only when the agreement box is ticked and an 11-character valid
 * number is entered. Requesting a code starts a 60-second countdown on that button; the callback
 * stops it early and restores the button when the request fails. Login encrypts the number and
 * code with the bundled RSA public key and hands them to loginDataInvoker. Server config decides
 * whether the password-login entries and the other-login notice are shown.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.utils.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBySMSActivity extends BaseLoginActivity {

    private EditText phoneNum;
    private TextView getInvalidataNum;
    private EditText verificationCode;
    /**
     * canLogin requires exactly this many characters: 1234 passes, while 123 or 12345 fail.
     */
    private final int VERIFICATION_CODE_LENGTH = 4;
    protected LinearLayout noticeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, so both exist before any view can trigger a code request.
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        initView();
    }

    /**
     * Refreshes the get-code button style on each evaluation, so a change to the number updates
     * both buttons together.
     */
    @Override
    protected boolean loginButtonCanClick() {
        //设置驗證碼按钮樣式
        setInvalidataNumViewState();
        return canLogin();
    }

    private void setInvalidataNumViewState() {
        GradientDrawable gd = (GradientDrawable) getInvalidataNum.getBackground();
        // All three colours depend on whether the current text is a valid mobile number. A valid
        // number gives an opaque white fill and full-alpha grey text; otherwise the fill is
        // transparent and the stroke and text are fainter.
        int colorBountton = Utility.isMobileNO(phoneNum.getText().toString()) ? 0xFFFFFFFF : 0x00FFFFFF;
        int strokeColor = Utility.isMobileNO(phoneNum.getText().toString()) ? 0x59CCCCCC : 0x0DCCCCCC;
        int colorText = Utility.isMobileNO(phoneNum.getText().toString()) ? 0xFF999999 : 0x4D999999;
        gd.setColor(colorBountton);
        gd.setStroke((int) getResources().getDimension(R.dimen.dimen1), strokeColor);
        getInvalidataNum.setBackground(gd);
        getInvalidataNum.setTextColor(colorText);
    }

    private void initView() {
        // Assigns a cancelable SimpleDialog to progressDialog. Both code requests and login use
        // this dialog.
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);
        getInvalidataNum = (TextView) findViewById(R.id.tv_get_verification_code);
        getInvalidataNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless the box is ticked and the number has 11 characters
                // and passes isMobileNO. A shorter or invalid number is ignored without a message.
                if (!cb_agree.isChecked()) {
                    ToastUtil.show(LoginBySMSActivity.this, "请阅读并勾选隐私政策");
                    return;
                }
                if (phoneNum.getText().length() == 11) {
                    if (Utility.isMobileNO(phoneNum.getText().toString())) {
                        invokeGetInvalidataNum();
                    }
                }
            }
        });

        phoneNum = (EditText) findViewById(R.id.et_login_phone_number);
        verificationCode = (EditText) findViewById(R.id.ed_fill_in_verification_code);

        mMoreText.setVisibility(View.VISIBLE);
        setMoreText(R.string.login_by_password);
        topRightText.setText(R.string.login_by_password);
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginBySMSActivity.this, LoginByPasswordActivity.class);
                startActivity(intent);
                LoginBySMSActivity.this.finish();
            }
        });

        phoneNum.addTextChangedListener(this);
        verificationCode.addTextChangedListener(this);
        // Runs after phoneNum is found, since the styling reads its text.
        setInvalidataNumViewState();

        OtherFunctionBean openOtherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        boolean homePageSetting = openOtherFunctionBean != null && openOtherFunctionBean.getLogin() != null;
        boolean isOpenOtherLogin = homePageSetting && openOtherFunctionBean.getLogin().getQq() > 0;
        noticeLayout = (LinearLayout) findViewById(R.id.layout_other_notice);
        noticeLayout.setVisibility(isOpenOtherLogin ? View.VISIBLE : View.GONE);
        //判断是否显示账号密码登录
        if (!homePageSetting || openOtherFunctionBean.getLogin().getPassword() == 1) {
            mMoreText.setVisibility(View.VISIBLE);
            topRightText.setVisibility(View.VISIBLE);
        } else {
            mMoreText.setVisibility(View.GONE);
            topRightText.setVisibility(View.GONE);
        }

        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean c = loginButtonCanClick();
                resetLoginButtonState(c);
            }
        });
    }

    //登錄按鈕點擊事件
    @Override
    protected void onLoginButtonClick(View v) {
        // canLogin already includes the agreement box, so an unticked box produces the
        // phone-and-code error toast here.
        if (canLogin()) {
            login();
        } else
            Utility.showToast(this, getResources().getString(R.string.login_error_notice_phone_and_verification_code));
    }

    //是否可以進行登錄操作
    @Override
    protected boolean canLogin() {
        return Utility.isMobileNO(phoneNum.getText().toString())
                && !TextUtils.isEmpty(verificationCode.getText().toString())
                && verificationCode.getText().toString().length() == VERIFICATION_CODE_LENGTH && cb_agree.isChecked();
    }

    //通过验证码登录
    @Override
    protected void login() {
        // Agreement is checked again inside login itself, independent of the caller.
        if (!cb_agree.isChecked()) {
            ToastUtil.show(this, "请阅读并勾选隐私政策");
            return;
        }
        loginButton.setClickable(false);
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        String platform = getResources().getString(R.string.platform_appfactory);
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        String mobile = phoneNum.getText().toString();
        String sms_verification_code = verificationCode.getText().toString();
        //对手机号和验证码加密处理
        try {
            mobile = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
            sms_verification_code = RSAUtils.encrypt(verificationCode.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes this activity along with the encrypted number, the platform string and the
        // encrypted code.
        loginDataInvoker.loginBySmsVerificationCode(this, mobile, platform, sms_verification_code);

    }

    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;

    // 获取验证码句柄
    protected void invokeGetInvalidataNum() {

        // Disables the button and starts the countdown before the request is sent. The seconds
        // then show at once, and a second tap cannot fire while waiting.
        invokeGetMobileCaptcha = true;
        getInvalidataNum.setClickable(false);
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String mobile = phoneNum.getText().toString();
        try {
            mobile = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second argument is a fixed type value sent with every code request from this screen.
        getMobileCaptchaDataInvoker.getMobileCaptcha(mobile, "5");


    }


    /**
     * 获取验证码句柄是否在执行
     */
    private boolean invokeGetMobileCaptcha = false;


    /**
     * Receives the code request result. Both success and fault dismiss the wait dialog first.
     */
    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReceiver> {

        @Override
        public void success(BaseMessageReceiver object) {

            progressDialog.dismiss();

            // On success the countdown keeps running, so the button stays blocked for the rest of
            // the 60 seconds.
            if (object.state) {
                String description = null;
                try {
                    // Uses the server's data.description as the toast text, and falls back to the
                    // local success string when that value is missing or empty.
                    description = object.orginData.getJSONObject("data").optString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(description))
                    description = LoginBySMSActivity.this.getResources().getString(R.string.getinvalidatanum_success);

                ToastUtil.show(LoginBySMSActivity.this, description);

            } else {
                JSONObject errorJsonObject = object.orginData.optJSONObject("error");
                String errormsg = LoginBySMSActivity.this.getString(R.string.getinvalidatanum_failed);
                // The error description replaces the default message only when an error object
                // exists.
                if (errorJsonObject != null) errormsg = errorJsonObject.optString("description", errormsg);

                // optInt returns 0 for a missing code, and 0 is also used when there is no error
                // object, so the toast shows in both cases. Only code 4020 suppresses the toast,
                // and the button is still reset.
                int errorCode = errorJsonObject != null ? errorJsonObject.optInt("code") : 0;
                if (errorCode != 4020)
                    Utility.showToast(LoginBySMSActivity.this,
                            errormsg);

                // Stopping the timer and resetting the button lets the user ask for a new code
                // immediately after a rejection.
                LoginBySMSActivity.this.countDownTimer.cancel();
                resetGetInvalidataBtn();
                Log.d(TAG, object.orginData.toString());
            }
        }

        @Override
        public void fault(Object arg0) {
            progressDialog.dismiss();

            // Transport failures take the same recovery path, with a generic failure message.
            ToastUtil.show(LoginBySMSActivity.this, R.string.getinvalidatanum_failed);
            LoginBySMSActivity.this.countDownTimer.cancel();
            resetGetInvalidataBtn();
        }
    }

    /**
     * 重设获取验证码按钮
     */
    protected void resetGetInvalidataBtn() {

        // Restores the label the countdown overwrote and clears the in-progress flag.
        getInvalidataNum.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        // An empty number field leaves setEnabled untouched. Clickability is restored either way.
        if (phoneNum.getText().length() > 0)
            getInvalidataNum.setEnabled(true);
        getInvalidataNum.setClickable(true);
    }

    private GetMobileCaptchaCallBack getMobileCaptchaCallBack;
    /**
     * 验证码定时器
     */
    private CountDown countDownTimer = new CountDown(60000);

    /**
     * Counts down in one-second ticks, writing the remaining seconds into the get-code button.
     * This activity creates it with 60000 ms.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59400 ms left shows 59 followed by the reget text.
            int time = (int) (millisUntilFinished / 1000);
            String describe = getResources().getString(R.string.reget);
            getInvalidataNum.setText((time) + describe);
            getInvalidataNum.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
        }

        @Override
        public void onFinish() {
            // When time runs out, the button returns to its normal label and becomes clickable
            // again.
            resetGetInvalidataBtn();
        }

    }

    @Override
    protected void moreClicked() {
        // The lower "more" link also leads to password login and finishes this screen, like the
        // header link.
        super.moreClicked();
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from writing to this activity's
        // views after it is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_sms;
    }
}
