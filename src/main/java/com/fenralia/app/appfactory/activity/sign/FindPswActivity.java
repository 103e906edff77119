/*
 * A single screen resets a password from a phone number, a captcha and a new password. The
 * activity is the text watcher for all three fields. afterTextChanged enables the captcha button
 * when the phone field is not empty. It enables submit only when all fields are filled and the
 * password length is within the min/max resources. The captcha button encrypts the number with RSA
 * and starts a 60-second countdown; GetMobileCaptchaCallBack cancels the countdown and restores
 * the button if the request fails. Submit calls FindpswDate, and FindPswDataCallback finishes the
 * activity when the reply holds a "data" object. Both requests share progressDialog. Focusing or
 * tapping any field scrolls the form to its bottom.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.TextWatcherImpl;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.utils.RSAUtils;

import org.json.JSONObject;

public class FindPswActivity extends BaseBackActivity4NoDetail implements TextWatcher {
    protected EditText phoneNum;
    protected EffButton getInvalidataNum;
    protected EditText password;
    ImageView showPswView;
    protected EditText validatenum;
    protected EffButton submitbtn;
    protected View phoneNumgap;
    protected View pswgap;
    protected View validataegap;
    GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    FindPswDataCallback findPswDataCallback;
    FindpswDate findpswDate;
    ScrollView scrollView;
    View scrollContent;
    SimpleDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        scrollView = Utility.findViewById(mRootView, R.id.scrollView);
        scrollContent = Utility.findViewById(mRootView, R.id.scrollContent);

        // Scrolls so the bottom of the content lines up with the bottom of the viewport. For
        // example, content 1500 px tall in a 900 px viewport scrolls to y = 600. The 500 ms delay
        // means the heights are read after any relayout in that time.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scrollContent.getMeasuredHeight() - scrollView.getHeight());
                        }
                    }, 500);

                }
            }
        };

        // These listeners are attached after initView, so the requestFocus there does not trigger
        // a scroll.
        phoneNum.setOnFocusChangeListener(onFocusChangeListener);
        password.setOnFocusChangeListener(onFocusChangeListener);
        validatenum.setOnFocusChangeListener(onFocusChangeListener);

        // Tapping a field that already has focus fires no focus change, so taps repeat the same
        // delayed scroll.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, scrollContent.getMeasuredHeight() - scrollView.getHeight());
                    }
                }, 500);
            }
        };

        phoneNum.setOnClickListener(onClickListener);
        password.setOnClickListener(onClickListener);
        validatenum.setOnClickListener(onClickListener);
    }

    GetMobileCaptchaCallBack getMobileCaptchaCallBack;

    protected void initView() {
        setTitle(R.string.findpsw);
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        findPswDataCallback = new FindPswDataCallback();
        findpswDate = new FindpswDate(findPswDataCallback);
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);
        phoneNum = Utility.findViewById(mRootView, R.id.phoneNum);
        password = Utility.findViewById(mRootView, R.id.password);
        validatenum = Utility.findViewById(mRootView, R.id.validatenum);
        showPswView = Utility.findViewById(mRootView, R.id.showPswView);
        phoneNumgap = findViewById(R.id.phoneNumgap);
        pswgap = findViewById(R.id.pswgap);
        submitbtn = findViewById(R.id.submitbtn);
        validataegap = Utility.findViewById(mRootView, R.id.validataegap);

        getInvalidataNum = Utility.findViewById(mRootView, R.id.getInvalidataNum);

        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        Utility.setViewBackGroundColor(color, phoneNumgap, pswgap, validataegap);
        // One drawable instance serves as both the normal and pressed state of both buttons;
        // setTint colors them with the main color.
        Drawable drawable = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);

        submitbtn.normalDrawable = drawable;
        submitbtn.pressDrawable = drawable;
        submitbtn.updateEffDrawable();
        submitbtn.setTint(color, color);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is checked again on click. If the range were 6 to 16, a 5-character
                // password would only show psw_unenough_length.
                int minLen = getResources().getInteger(R.integer.min_password_len);
                int maxLen = getResources().getInteger(R.integer.max_password_len);
                if ((password.getText().length() >= minLen) && (password.getText().length() <= maxLen))

                    inttag();
                else
                    ToastUtil.show(FindPswActivity.this, R.string.psw_unenough_length);
            }
        });


        getInvalidataNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The captcha is requested only for numbers that isMobileNO accepts, while
                // afterTextChanged checks only that the field is not empty.
                if (Utility.isMobileNO(phoneNum.getText().toString()))
                    invokeGetInvalidataNum();
                else
                    ToastUtil.show(FindPswActivity.this, R.string.uninvalidata_phonenumber);
            }
        });

        getInvalidataNum.normalDrawable = drawable;
        getInvalidataNum.pressDrawable = drawable;
        getInvalidataNum.updateEffDrawable();
        getInvalidataNum.setTint(color, color);

        // The password field has two watchers: TextWatcherImpl here and this activity, added
        // below.
        password.addTextChangedListener(new TextWatcherImpl());
        showPswView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any input type other than the visible password set in the first branch switches
                // to the visible mode, and the visible mode switches back to a hidden password.
                if (password.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPswView.setImageResource(R.drawable.psw_right_icon);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPswView.setImageResource(R.drawable.show_psw_eye);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                password.setSelection(password.getText().length());
            }
        });

        phoneNum.addTextChangedListener(this);
        password.addTextChangedListener(this);
        validatenum.addTextChangedListener(this);
        phoneNum.requestFocus();
    }

    public void inttag() {
        progressDialog.updateText(R.string.restpsw_wait);
        progressDialog.show();
        // Submit stays unclickable until FindPswDataCallback's success or fault runs.
        submitbtn.setClickable(false);
        findpswDate.Findpsw(phoneNum.getText().toString(), password.getText().toString(), password.getText().toString(), validatenum.getText().toString(), FindPswActivity.this);
    }

    /**
     * 这个方法在文本修改之后调用
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits to any of the three fields and recomputes both buttons from all of them.
        // Enabled only follows the text; while the countdown runs, setClickable(false) is what
        // blocks repeat captcha taps.
        if (phoneNum.getText().length() > 0)
            getInvalidataNum.setEnabled(true);
        else
            getInvalidataNum.setEnabled(false);

        int minLen = getResources().getInteger(R.integer.min_password_len);
        int maxLen = getResources().getInteger(R.integer.max_password_len);
        // All four conditions must hold. A filled phone field and captcha with a password one
        // character under the minimum still leaves submit disabled.
        if ((phoneNum.getText().length() > 0) && (password.getText().length() >= minLen) && (password.getText().length() <= maxLen) && (validatenum.getText().length() > 0))
            submitbtn.setEnabled(true);
        else
            submitbtn.setEnabled(false);
    }

    /**
     * 这个方法在文本改变之前调用
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 这个方法在文本发生变化时调用
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    class FindPswDataCallback implements DataInvokeCallBack<BaseMessageReceiver> {

        @Override
        public void success(BaseMessageReceiver data) {
            // Writes the raw response to a cache text file before the result is judged.
            FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_succ.txt", "" + data.orginData);
            Log.i("msg", data.message);
            Log.i("msg", "******************");
            progressDialog.dismiss();
            submitbtn.setClickable(true);
            // Success is judged by whether a "data" object is present, not by data.state.
            JSONObject jsonObject = data.orginData.optJSONObject("data");
            if (jsonObject != null) {
                Utility.showToast(FindPswActivity.this, R.string.modify_success);
                finish();
            } else {
                ToastUtil.show(FindPswActivity.this, R.string.modify_faield);
                Log.d(TAG, data.orginData.toString());
            }
        }

        @Override
        public void fault(Object obj) {
            // On fault, the failure object's text is written to a separate cache file.
            FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_failed.txt", "" + obj);
            submitbtn.setClickable(true);
            progressDialog.dismiss();
            Utility.showToast(FindPswActivity.this, R.string.modify_faield);
        }
    }

    /**
     * Set to true when a captcha request starts and back to false in resetGetInvalidataBtn.
     */
    protected boolean invokeGetMobileCaptcha = false;

    protected void invokeGetInvalidataNum() {
        invokeGetMobileCaptcha = true;
        getInvalidataNum.setClickable(false);
        // The countdown starts before the request goes out; both failure paths cancel it and
        // restore the button.
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String phoneNumString = phoneNum.getText().toString();
        try {
            // If encryption throws, the plain number is sent.
            phoneNumString = RSAUtils.encrypt(phoneNum.getText().toString(), getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMobileCaptchaDataInvoker.getMobileCaptcha(phoneNumString, "2");
    }

    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReceiver> {

        @Override
        public void success(BaseMessageReceiver data) {
            progressDialog.dismiss();
            if (data.state) {
                ToastUtil.show(FindPswActivity.this, R.string.getinvalidatanum_success);
            } else {
                ToastUtil.show(FindPswActivity.this, R.string.getinvalidatanum_failed);
                // Cancelling first stops later ticks from overwriting the restored button label.
                countDownTimer.cancel();
                resetGetInvalidataBtn();
                Log.d(TAG, data.orginData.toString());
            }
        }

        @Override
        public void fault(Object obj) {
            progressDialog.dismiss();
            ToastUtil.show(FindPswActivity.this, R.string.getinvalidatanum_failed);
            countDownTimer.cancel();
            resetGetInvalidataBtn();
        }
    }

    /**
     * Counts down with one-second ticks and shows the remaining seconds on the captcha button.
     */
    protected class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,700 ms left shows 42 followed by the reget text.
            int second = (int) (millisUntilFinished / 1000l);
            String re = getResources().getString(R.string.reget);
            String str = second + re;
            getInvalidataNum.setText(str);
        }

        @Override
        public void onFinish() {
            resetGetInvalidataBtn();
        }
    }

    /**
     * A single timer instance serves the whole activity; each captcha request restarts it for 60
     * seconds.
     */
    protected CountDown countDownTimer = new CountDown(60000);

    protected void resetGetInvalidataBtn() {
        getInvalidataNum.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        // Re-enables the button only if a number is still typed; an empty field leaves its enabled
        // state unchanged.
        if (phoneNum.getText().length() > 0)
            getInvalidataNum.setEnabled(true);
        getInvalidataNum.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they do not keep updating the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_findpsw;
    }

}
