/*
 * Signs in with a phone number and password, and offers a switch to SMS login. initView wires the
 * header link, the problems dialog, the text watchers and the agreement checkbox; the checkbox
 * recomputes the login button state through canLogin. A click goes through onLoginButtonClick,
 * which counts failed attempts per phone number and, from the third failure on, sends the user to
 * AuthenticationActivity. onActivityResult resumes login only when that check reports success.
 * login encrypts both fields with the bundled RSA public key before calling the login controller,
 * while onLoginFailed and onLoginSuccess maintain the failure count.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.dialog.EncounterProblemsBottomSheetDialog;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.utils.RSAUtils;

public class LoginByPasswordActivity extends BaseLoginActivity {

    private EditText etPhoneNum, etPassword;
    private TextView tvEncounterProblems;
    protected LinearLayout noticeLayout;
    /**
     * Minimum accepted password length. canLogin rejects shorter input, e.g. a five-character
     * password.
     */
    private final int PASSWORD_MIN_LENGTH = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        initView();
    }

    private void initView() {
        topRightText.setText(getResources().getString(R.string.login_by_sms));
        topRightText.setVisibility(View.VISIBLE);
        // Replaces this screen with SMS login. Finishing here keeps the two login screens from
        // stacking.
        topRightText.setOnClickListener(new View.OnClickListener() { //设置验证码登录点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginByPasswordActivity.this, LoginBySMSActivity.class);
                startActivity(intent);
                LoginByPasswordActivity.this.finish();
            }
        });

        mMoreText.setVisibility(View.VISIBLE);
        mMoreText.setText(getResources().getString(R.string.login_by_sms));
        etPhoneNum = (EditText) findViewById(R.id.et_login_phone_number);
        etPassword = (EditText) findViewById(R.id.ed_password);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        tvEncounterProblems = (TextView) findViewById(R.id.tv_encounter_problems);
        tvEncounterProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EncounterProblemsBottomSheetDialog bottomSheetDialog = new EncounterProblemsBottomSheetDialog(LoginByPasswordActivity.this, R.style.bottom_sheet_fully_transparent);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_encounter_problems);
                bottomSheetDialog.show();
            }
        });
        etPhoneNum.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        OtherFunctionBean openOtherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        // The null checks guard the getLogin call below. A QQ flag above zero is what shows the
        // other-login notice.
        boolean homePageSetting = openOtherFunctionBean != null && openOtherFunctionBean.getLogin() != null;
        boolean isOpenOtherLogin = homePageSetting && openOtherFunctionBean.getLogin().getQq() > 0;

        noticeLayout = (LinearLayout) findViewById(R.id.layout_other_notice);
        noticeLayout.setVisibility(isOpenOtherLogin ? View.VISIBLE : View.GONE);
        // Toggling agreement re-runs canLogin, because the checkbox is part of the login
        // condition.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean c = loginButtonCanClick();
                resetLoginButtonState(c);
            }
        });
    }

    @Override
    protected void onLoginButtonClick(View v) {
        // Agreement is checked first so the user sees this privacy-policy message rather than the
        // generic error toast.
        if (!cb_agree.isChecked()) {
            ToastUtil.show(this, "请阅读并勾选隐私政策");
            return;
        }
        if (canLogin()) {
            Log.d(TAG, "passwordErrorCount = " + passwordErrorCount + " shouldCheck: " + shouldCheck);
            //如果手机号码改变重置登录次数
            if (!etPhoneNum.getText().toString().equals(lastPhoneNumber)) {
                lastPhoneNumber = etPhoneNum.getText().toString();
                passwordErrorCount = 0;
            }
            // Example: after three failed attempts with the same number, the fourth click opens
            // AuthenticationActivity with request code 12358 instead of logging in.
            if (passwordErrorCount >= 3) {//密码已经错误三次，提示用户进行验证码验证
                startActivityForResult(new Intent(this, AuthenticationActivity.class), 12358);
                return;
            }
            shouldCheck = true;
            login();//登录
        } else Utility.showToast(LoginByPasswordActivity.this, getResources().getString(R.string.login_pass_error_notice));
    }

    /**
     * Number used in the last attempt. It is null before the first click, so the first click
     * always resets the counter.
     */
    String lastPhoneNumber;
    /**
     * Set true before each direct login, and after verification fails or returns no data. Set
     * false after successful verification. In this class it is otherwise only logged.
     */
    boolean shouldCheck = true;

    //是否可以进行登录
    @Override
    protected boolean canLogin() {
        // Example: a valid number with password 12345 fails on length, while 123456 passes if the
        // agreement box is ticked.
        return Utility.isMobileNO(etPhoneNum.getText().toString())
                && !TextUtils.isEmpty(etPassword.getText().toString())
                && etPassword.getText().toString().length() >= PASSWORD_MIN_LENGTH && cb_agree.isChecked();
    }

    //账号密码登录
    @Override
    protected void login() {
        // Blocks repeated taps while the request is in flight and shows the wait dialog.
        loginButton.setClickable(false);
        progressDialog.updateText(R.string.islogin_wait);
        progressDialog.show();
        String platform = getResources().getString(R.string.platform_appfactory);
        loginCallBack.setSocialLogin(false);
        loginCallBack.setPlatform(platform);
        // Both values are RSA encrypted with the public key resource. If either call throws, the
        // stack trace is printed and loginController.login is not reached.
        try {
            String password = RSAUtils.encrypt(etPassword.getText().toString(), getResources().getString(R.string.rsa_public_key));
            String mobile = RSAUtils.encrypt(etPhoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
            loginController.login(mobile, platform, password, null, null, loginCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录按钮是否可点击
     */
    @Override
    protected boolean loginButtonCanClick() {
        return canLogin();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        Intent intent = new Intent(this, LoginBySMSActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Incremented by onLoginFailed; reset by onLoginSuccess or by a change of phone number.
     */
    private int passwordErrorCount = 0;

    @Override
    protected void onLoginFailed() {
        passwordErrorCount++;
    }

    @Override
    protected void onLoginSuccess() {
        passwordErrorCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12358) {
            // No result data, e.g. backing out of verification, does not log in.
            if (data == null) {
                shouldCheck = true;
            } else {
                boolean isCorrect = data.getBooleanExtra("check_authentication", false);
                // Only a true check_authentication extra lets login run straight away. The failure
                // count is not reset here, so another failure sends the user back to verification
                // on the next click.
                shouldCheck = !isCorrect;
                if (shouldCheck) return;//如果没有验证成功不进行登录操作
                login();
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

}
