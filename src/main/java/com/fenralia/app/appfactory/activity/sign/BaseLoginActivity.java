/*
 * Shared base of the login pages. Subclasses supply canLogin and login. Text changes re-evaluate
 * loginButtonCanClick to set the button's look, and a tap logs in only when canLogin holds. Both
 * login paths report to the one LoginCallBack, which dismisses the dialog and makes the button
 * clickable again. On success it stores data.meta with the platform and closes with RESULT_OK;
 * otherwise it shows the server's description or a generic message. onDestroy dismisses the dialog
 * and releases both invokers.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.LoginDataInvoker;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the two login pages (password, SMS code): the agreement check box, the login button
 * (enabled look when loginButtonCanClick()), the wait dialog, and the handling of the server's
 * answer: on success the user (data.meta) is stored, the app is told, and the page closes.
 */
public abstract class BaseLoginActivity extends BaseBackActivity implements TextWatcher {

    protected TextView topRightText;
    protected CompoundButton cb_agree;
    protected View loginButton;
    protected SimpleDialog progressDialog;
    protected LoginCallBack loginCallBack;
    protected LoginController loginController;
    protected LoginDataInvoker loginDataInvoker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topRightText = (TextView) findViewById(R.id.tv_top_right);
        cb_agree = (CompoundButton) findViewById(R.id.check_agree);
        loginButton = findViewById(R.id.bt_login);
        progressDialog = new SimpleDialog(this);
        // The callback exists before either invoker is built, since both report to it.
        loginCallBack = new LoginCallBack();
        loginController = new LoginController();
        loginDataInvoker = new LoginDataInvoker(loginCallBack);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClick(v);
            }
        });
        // Starts dimmed, since the inputs begin empty.
        resetLoginButtonState(false);
    }

    /**
     * The button keeps taking taps (so a page can say what is missing) but looks enabled only
     * when the input is complete.
     */
    protected void resetLoginButtonState(boolean canClick) {
        // The selected state carries the enabled look; clickability is left alone.
        loginButton.setSelected(canClick);
        loginButton.setAlpha(canClick ? 1f : 0.5f);
    }

    protected void onLoginButtonClick(View v) {
        // An incomplete form just does nothing here; subclasses may override to explain what is
        // missing.
        if (canLogin()) {
            login();
        }
    }

    protected abstract boolean canLogin();

    protected abstract void login();

    /**
     * Subclasses may loosen or tighten the button's look separately from canLogin.
     */
    protected boolean loginButtonCanClick() {
        return canLogin();
    }

    /**
     * The server refused the login (wrong password, wrong code…).
     */
    protected void onLoginFailed() {
    }

    protected void onLoginSuccess() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs when this activity is attached as a watcher to an input, keeping the look in step
        // with every edit.
        resetLoginButtonState(loginButtonCanClick());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loginDataInvoker != null) {
            loginDataInvoker.destory();
        }
        // The controller's invoker exists only after a password login has been sent.
        if (loginController != null && loginController.invoker != null) {
            loginController.invoker.destory();
        }
    }

    /**
     * Sends a password login (api/login).
     */
    protected class LoginController {
        private LoginDataInvoker invoker;

        /**
         * Each call replaces the previous invoker, so onDestroy releases only the latest.
         */
        public void login(String mobile, String platform, String password, String nickname, String avatar, LoginCallBack callBack) {
            // LoginDataInvoker.signIn hands its arguments on as (mobile, platform, password).
            invoker = new LoginDataInvoker(callBack);
            invoker.signIn(mobile, platform, password, BaseLoginActivity.this);
        }
    }

    /**
     * The login answer: data.meta is the user; it is stored with the platform used.
     */
    protected class LoginCallBack implements DataInvokeCallBack<BaseMessageReceiver> {
        private boolean socialLogin;
        private String platform;

        public void setSocialLogin(boolean socialLogin) {
            this.socialLogin = socialLogin;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        @Override
        public void success(BaseMessageReceiver receiver) {
            // Runs first on every answer, so the wait dialog and the button recover even when the
            // login is refused.
            progressDialog.dismiss();
            loginButton.setClickable(true);
            // A missing body or data gives a null meta, which is handled as a refusal below.
            JSONObject data = receiver.orginData == null ? null : receiver.orginData.optJSONObject("data");
            JSONObject meta = data == null ? null : data.optJSONObject("meta");
            // Both an accepted state and a user object are needed to count as signed in.
            if (receiver.state && meta != null) {
                UserInfo.putRongYunToken(data, meta);
                UserInfo.putYouZanToken(data, meta);
                try {
                    // The platform used is stored with the user so later code can read it from the
                    // saved info.
                    meta.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saved before onLoginSuccess and the refresh, so both see the new user.
                UserInfo.saveUserInfo(meta, BaseLoginActivity.this);
                onLoginSuccess();
                LoginStateReresh.refresh(BaseLoginActivity.this);
                // Lets a caller that started this page for a result know the login succeeded.
                setResult(RESULT_OK);
                finish();
            } else {
                // The server's error description wins over the generic text when it is not empty.
                String info = getString(R.string.login_failed);
                JSONObject error = receiver.orginData == null ? null : receiver.orginData.optJSONObject("error");
                if (error != null && !TextUtils.isEmpty(error.optString("description"))) {
                    info = error.optString("description");
                }
                Utility.showToast(BaseLoginActivity.this, info);
                onLoginFailed();
            }
        }

        @Override
        public void fault(Object data) {
            // Network failures show the generic message and do not call onLoginFailed.
            progressDialog.dismiss();
            loginButton.setClickable(true);
            Utility.showToast(BaseLoginActivity.this, getString(R.string.login_failed));
        }
    }
}
