/*
 * Binds a phone number to an account that signed in through a third-party platform, using the
 * openid and platform passed in the launching intent. The user types a phone number and a
 * four-character code, and the text watcher enables the submit button only when both look valid.
 * Tapping the get-code button starts a 60-second countdown and sends the RSA-encrypted number to
 * GetMobileCaptchaDataInvoker. Submitting encrypts the number and the code and calls
 * SocialloginInvoker.outwardBindMobile, whose reply goes to BindMobileCallBack. That callback
 * either saves the user and closes the screen or moves on to InvitationCodeActivity, and the
 * finish override then cancels the timer and refreshes login state.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SocialloginInvoker;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.utils.RSAUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//通过第三方登陆后还未绑定手机提示信息响应类
public class TelNumberBindActivity extends BaseSignActivity implements View.OnClickListener, View.OnFocusChangeListener, InteractDataIView, TextWatcher {
    private EditText mPhoneEditText;//手机号
    private EditText verificationCodeEditText;//验证码

    private TextView mValidateButton;//获取验证码
    private Button mSubmitButton;//下一步按钮
    SimpleDialog mProgressDialog;

    InteractDataPresenter interactDataPresenter;
    GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    GetMobileCaptchaCallBack getMobileCaptchaCallBack;
    SocialloginInvoker socialloginInvoker;
    BindMobileCallBack bindMobileCallBack;
    /**
     * Set to true when a captcha request is sent; resetValidateButtonState sets it back to false
     * on failure or when the countdown ends.
     */
    protected boolean invokeGetMobileCaptcha = false;
    /**
     * One countdown object, with one-second ticks (see CountDown), shared by every captcha
     * request; it is started per request and cancelled on failure and in finish.
     */
    protected CountDown mCountDownTimer = new CountDown(60000);
    View inviteCodeLayout;
    /**
     * Both are read from intent extras in onCreate, so they are null if the caller omitted them;
     * they are passed unchanged to outwardBindMobile, and platform is also written into the saved
     * user info.
     */
    String openid, platform;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_number_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openid = getIntent().getStringExtra("openid");
        platform = getIntent().getStringExtra("platform");
        // The order matters: initOther uses the buttons that initViews looks up, and initCallBack
        // builds the invokers that the click handlers call.
        initViews();
        initOther();
        initCallBack();
    }

    protected void initViews() {
        setTitle("");
        mPhoneEditText = (EditText) Utility.findViewById(mRootView, R.id.et_phone_number);
        mPhoneEditText.addTextChangedListener(this);
        verificationCodeEditText = (EditText) Utility.findViewById(mRootView, R.id.ed_fill_in_verification_code);
        verificationCodeEditText.addTextChangedListener(this);
        mValidateButton = (TextView) Utility.findViewById(mRootView, com.torvarex.hkkp.cw.android.R.id.tv_get_verification_code);
        mSubmitButton = (Button) Utility.findViewById(mRootView, R.id.bt_next_step);
        // The submit button starts in its inactive look and unclickable, until afterTextChanged
        // sees a valid number and code.
        resetButtonState(false);
        mValidateButton.setClickable(false);
    }

    /**
     * 提交按钮（可以点击/不可以点击）
     *
     * @param enable
     */
    protected void resetButtonState(boolean enable) {
        // mutate() gives this button its own copy of the drawable, so changing the colour does not
        // recolour other views sharing the same resource.
        GradientDrawable submitBtnDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg).mutate();
        if (!enable) {
            submitBtnDrawable.setColor(0xFFF2989B);
        } else {
            submitBtnDrawable.setColor(0xFFEE4147);
        }
        mSubmitButton.setBackground(submitBtnDrawable);
        // Only clickability changes here; the button stays enabled (see initOther), so the
        // inactive state is shown by the fill colour alone.
        mSubmitButton.setClickable(enable);
    }

    protected void initOther() {
        mProgressDialog = new SimpleDialog(this);
        mProgressDialog.setCancelable(true);

        mSubmitButton.getPaint().setFakeBoldText(true);
        mSubmitButton.setEnabled(true);

        mSubmitButton.setOnClickListener(this);
        // Android's setOnClickListener makes a view clickable, so after this line the get-code
        // button responds to taps even though initViews marked it unclickable.
        mValidateButton.setOnClickListener(this);
        mPhoneEditText.setOnFocusChangeListener(this);
    }

    protected void initCallBack() {
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        interactDataPresenter = new InteractDataPresenter(this, this);
        bindMobileCallBack = new BindMobileCallBack();
        socialloginInvoker = new SocialloginInvoker(bindMobileCallBack);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //获取验证码
        if (id == com.torvarex.hkkp.cw.android.R.id.tv_get_verification_code) {
            // Both checks must pass: exactly 11 characters, and Utility.isMobileNO accepting the
            // text; otherwise a toast reports an invalid number and nothing is sent.
            if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
                invokeGetValidateNumber();
            } else {
                ToastUtil.show(TelNumberBindActivity.this, getResources().getString(R.string.uninvalidata_phonenumber));
            }
        } else if (id == R.id.bt_next_step) {
            String mobile = mPhoneEditText.getText().toString();
            String code = verificationCodeEditText.getText().toString();
            if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())) {
                // This check only rejects an empty code; the four-character rule is enforced
                // indirectly, because afterTextChanged keeps the button unclickable otherwise.
                if (verificationCodeEditText.getText().length() == 0) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }

                // If either encryption throws, the stack trace is printed and mobile or code keeps
                // the raw text read above, which is then sent as it is.
                try {
                    mobile = RSAUtils.encrypt(mPhoneEditText.getText().toString(), this.getResources().getString(R.string.rsa_public_key));
                    code = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), this.getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply arrives in BindMobileCallBack; the last argument is always an empty
                // string on this path.
                socialloginInvoker.outwardBindMobile(mobile, openid, platform, code, "");
            } else {
                ToastUtil.show(TelNumberBindActivity.this, getResources().getString(R.string.uninvalidata_phonenumber));
            }
        }
    }

    /**
     * 获取验证码
     */
    protected void invokeGetValidateNumber() {
        // The button is locked and the countdown started before the request goes out, so repeated
        // taps cannot send a second request while one is pending.
        invokeGetMobileCaptcha = true;
        mValidateButton.setClickable(false);
        mCountDownTimer.start();
        mProgressDialog.updateText(R.string.isgetinvalidatanum_wait);
        mProgressDialog.show();
        String encodeMo = mPhoneEditText.getText().toString();
        try {
            encodeMo = RSAUtils.encrypt(mPhoneEditText.getText().toString(), this.getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second argument is a fixed value passed as it is; GetMobileCaptchaCallBack handles
        // the reply.
        getMobileCaptchaDataInvoker.getMobileCaptcha(encodeMo, "6");
    }

    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        // The detail is attached to the same intent that started this activity and returned as the
        // result; finish() runs the cleanup in the override below before ConcernUtil is called.
        getIntent().putExtra("ambushData", ambushDetail);
        setResult(RESULT_OK, getIntent());
        finish();
        ConcernUtil.judgeSubPanelOrFollowActivity(this);
    }

    @Override
    public void noInteract() {
        setResult(RESULT_OK, getIntent());
        finish();
        ConcernUtil.judgeSubPanelOrFollowActivity(this);
    }

    //判断条件是否完成，让登陆按钮高亮并可点击
    public void afterTextChanged(Editable s) {
        // Both edit texts register this watcher, so any edit in either field re-evaluates the
        // rule. With a valid 11-digit number, the code "123" keeps the button inactive, "1234"
        // activates it, and "12345" makes it inactive again.
        if (mPhoneEditText.getText().length() == 11 && Utility.isMobileNO(mPhoneEditText.getText().toString())
                && verificationCodeEditText.getText().length() == 4) {
            resetButtonState(true);
        } else {
            resetButtonState(false);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * Handles the reply to a code request; on any failure it stops the countdown so the user can
     * ask again at once, instead of waiting up to 60 seconds.
     */
    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReceiver> {

        @Override
        public void success(BaseMessageReceiver receiver) {
            mProgressDialog.dismiss();
            if (receiver.state) {
                ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_success);
            } else {
                // The server's error.description is preferred; if there is no error object or no
                // description, the generic failure string is shown.
                JSONObject errorInfo = receiver.orginData.optJSONObject("error");
                String info = getString(R.string.getinvalidatanum_failed);
                if (errorInfo != null) {
                    info = errorInfo.optString("description", info);
                }
                Utility.showToast(TelNumberBindActivity.this, info);
                mCountDownTimer.cancel();
                resetValidateButtonState();
                Log.d(TAG, receiver.orginData.toString());
            }
        }

        @Override
        public void fault(Object errorNo) {
            // Transport-level failure: the same recovery as a rejected request, but with no server
            // message to show.
            mProgressDialog.dismiss();
            ToastUtil.show(TelNumberBindActivity.this, R.string.getinvalidatanum_failed);
            mCountDownTimer.cancel();
            resetValidateButtonState();
        }

    }

    /**
     * A countdown with a fixed 1000 ms tick interval; only the total length is chosen by the
     * caller.
     */
    protected class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,800 ms remaining shows as 45 followed by the
            // R.string.reget text.
            int m = (int) (millisUntilFinished / 1000);
            String second = getResources().getString(R.string.reget);
            mValidateButton.setText(m + second);
            mValidateButton.setDrawingCacheBackgroundColor(getResources().getColor(R.color.darkgrey));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button label and state go back to normal through the
            // same path as a failed request.
            resetValidateButtonState();
        }

    }

    /**
     * Restores the label and always makes the button clickable again; it is set enabled only when
     * the phone field has text, and it is never disabled here.
     */
    protected void resetValidateButtonState() {
        mValidateButton.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        if (mPhoneEditText.getText().length() > 0) {
            mValidateButton.setEnabled(true);
        }
        mValidateButton.setClickable(true);
    }

    /**
     * When the stored user is not marked as registered, this collects the type, device id, user
     * id, nickname and register channel into a local key-value map.
     */
    void collect() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isRegiste()) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "register");
            map.put("deviceId", DeviceInfo.getDeviceInfo(this).getMobileIMEI());
            map.put("registerId", userInfo.getUserid());
            map.put("registerName", userInfo.getNickname());
            map.put("registerChannel", StringUtils.getRegisterChannel(userInfo.getPlatform()));
        }
    }

    /**
     * Handles the server reply to a bind request, choosing the next step from data.meta.isInsert.
     */
    class BindMobileCallBack implements DataInvokeCallBack<BaseMessageReceiver> {

        @Override
        public void success(BaseMessageReceiver receiver) {
            String info = getResources().getString(R.string.bind_fail_info);
            JSONObject errorObject = null;
            JSONObject datObject = receiver.orginData.optJSONObject("data");
            errorObject = receiver.orginData.optJSONObject("error");
            // Success needs both state true and a data object; if state is false or data is
            // missing, the error description is shown when present, and otherwise nothing is
            // shown.
            if (receiver.state && datObject != null) {
                JSONObject msgObject = datObject.optJSONObject("meta");
                if (msgObject != null) {
                    // optString returns an empty string, not null, when isInsert is missing, so a
                    // missing value falls through to the bind-failed toast.
                    String isInsert = msgObject.optString("isInsert");
                    // "0" means an existing account: its tokens and the meta object, with platform
                    // added, are saved, then RESULT_OK is returned and the screen closes.
                    if (isInsert != null && isInsert.equals("0")) {//没有新增用户
                        UserInfo.putRongYunToken(datObject, msgObject);
                        UserInfo.putYouZanToken(datObject, msgObject);
                        try {
                            // Adding platform here lets the saved user info record which
                            // third-party channel was used for sign-in.
                            msgObject.put("platform", platform);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserInfo.saveUserInfo(msgObject, TelNumberBindActivity.this);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        return;
                    } else if (isInsert != null && isInsert.equals("1")) {
                        Intent intent = new Intent(TelNumberBindActivity.this, InvitationCodeActivity.class);
                        intent.putExtra("token", msgObject.optString("token"));
                        intent.putExtra("userid", msgObject.optString("userid"));
                        intent.putExtra("platform", platform);
                        try {
                            msgObject.put("platform", platform);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserInfo.saveUserInfo(msgObject, TelNumberBindActivity.this);
                        startActivity(intent);
                        finish();
                    } else {//绑定失败
                        Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);//绑定失败
                    }
                }
            } else if (errorObject != null) {
                info = errorObject.optString("description", info);
                Utility.showToast(TelNumberBindActivity.this, info);
            }
            // Reached on every success path except the "0" branch, which has already returned
            // above.
            mProgressDialog.dismiss();
        }

        @Override
        public void fault(Object errorNo) {
            // On a transport failure, no server message is read; a generic bind-failed toast is
            // shown.
            mProgressDialog.dismiss();
            Utility.showToast(TelNumberBindActivity.this, R.string.bind_fail_info);
        }

    }

    @Override
    public void finish() {
        super.finish();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (getMobileCaptchaDataInvoker != null) {
            getMobileCaptchaDataInvoker.destory();
        }
        getMobileCaptchaDataInvoker = null;
        getMobileCaptchaCallBack = null;
        if (socialloginInvoker != null) {
            socialloginInvoker = null;
        }
        // Login state is refreshed after every close, whether or not the bind succeeded.
        LoginStateReresh.refresh(this);
    }

    /**
     * A confirmation dialog that sends the same encrypted bind request as the submit button, but
     * also shows the progress dialog, which BindMobileCallBack dismisses.
     */
    protected void showNoticePopupWindow() {
        View bindNoticeViews = View.inflate(this, R.layout.bind_notice, null);//绑定提示
        TextView bind_cancel_notice_text = (TextView) bindNoticeViews.findViewById(R.id.bind_cancel);
        TextView bind_ok_notice_text = (TextView) bindNoticeViews.findViewById(R.id.bind_ok);
        final Dialog dialog = new Dialog(this, R.style.loadingDialogStyle);
        // Touching outside does not dismiss the dialog, so the user must choose either cancel or
        // confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(bindNoticeViews);

        bind_cancel_notice_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        bind_ok_notice_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.updateText(R.string.bind_tel_submit_wait);
                mProgressDialog.show();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String encodeMo = mPhoneEditText.getText().toString();
                String encodeCode = verificationCodeEditText.getText().toString();
                // As in onClick, if encryption fails the raw text stays in encodeMo and
                // encodeCode.
                try {
                    encodeMo = RSAUtils.encrypt(mPhoneEditText.getText().toString(), TelNumberBindActivity.this.getResources().getString(R.string.rsa_public_key));
                    encodeCode = RSAUtils.encrypt(verificationCodeEditText.getText().toString(), TelNumberBindActivity.this.getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                socialloginInvoker.outwardBindMobile(encodeMo, openid, platform, encodeCode, "");
            }
        });
        dialog.show();
    }

    /**
     * Returns the first entry of type "login" from the server config's member list, or null when
     * the list is null, empty, or has no such entry.
     */
    protected final Ambush havaAmbush() {
        List<Ambush> list = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMemberAmbush();
        if (list != null && list.size() != 0) {
            for (Ambush am : list) {
                if ("login".equals(am.getType())) {
                    return am;
                }
            }
        }
        return null;
    }
}
