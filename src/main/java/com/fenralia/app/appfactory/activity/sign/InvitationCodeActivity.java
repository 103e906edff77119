/*
 * Lets a newly registered user enter an invitation code or skip that step. initView reads the
 * sign-up token, user id and platform from the launching intent. It also wires the confirm and
 * skip buttons and creates the invoker that sends the code. A text watcher and onResume keep the
 * confirm button's colour and clickability in step with whether the field holds any text. The
 * invoker reports back through success: a true state calls setNextPage and closes this screen, as
 * the skip button does, while a false state only shows the server's message.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.InvitationCodeDataInvoker;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.login.SubUserDataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class InvitationCodeActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReceiver> , TextWatcher {
    private EditText edVerificationCode;
    private Button btSure;
    private Button btJump;
    /**
     * Set from the launching intent. Stays null when the extra is absent or reading it failed, and
     * is passed on to the invitation-code request.
     */
    private String token;
    private String userid;
    private String platform;

    /**
     * Created at the end of initView. The confirm handler reads it only when clicked, so it is
     * assigned by then.
     */
    InvitationCodeDataInvoker invitationCodeDataInvoker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        collect();
    }

    void collect() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        Map<String, String> params = new HashMap<>();
        params.put("type", "register"); //注册类型
        params.put("deviceId", DeviceInfo.getDeviceInfo(this).getMobileIMEI()); //设备标识
        params.put("registerId", userInfo.getUserid()); //注册用户id
        params.put("registerName", userInfo.getNickname());//注册用户昵称
        params.put("registerChannel", StringUtils.getRegisterChannel(userInfo.getPlatform()));//注册平台
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the button on return to this screen, so text still in the field keeps the
        // button enabled.
        resetLoginButtonState(!TextUtils.isEmpty(edVerificationCode.getText().toString()));
    }

    private void initView() {
        // A failure here is only logged. The three fields then stay null, and the view setup below
        // still runs.
        try {
            Intent intent = getIntent();
            token = intent.getStringExtra("token");
            userid = intent.getStringExtra("userid");
            platform = intent.getStringExtra("platform");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get intent params error");
        }

        edVerificationCode = (EditText) findViewById(R.id.ed_fill_in_verification_code);
        edVerificationCode.addTextChangedListener(this);

        btSure = (Button) findViewById(R.id.bt_login);
        // Starts disabled because the field is empty when the screen first appears.
        resetLoginButtonState(false);
        //确认按钮
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invitationCode = edVerificationCode.getText().toString();
                // Only a non-empty code is sent. The result comes back through success or fault.
                if (!TextUtils.isEmpty(invitationCode)) {
                    invitationCodeDataInvoker.invitationCode(token, userid, invitationCode);
                } else {
                    ToastUtil.show(InvitationCodeActivity.this, R.string.invitation_code_is_not_null);
                }
            }
        });

        //跳过按钮
        btJump = (Button) findViewById(R.id.bt_jump);
        btJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过
                setNextPage();
                // finish closes this screen once setNextPage has run, so the skip path ends here.
                finish();
            }
        });
        invitationCodeDataInvoker = new InvitationCodeDataInvoker(this);
    }

    @Override
    public void success(BaseMessageReceiver baseMessageReceiver) {
        // A false state means the server did not accept the code. The user stays on this screen to
        // retry or skip.
        if (!baseMessageReceiver.state) {
            Toast.makeText(this, baseMessageReceiver.message, Toast.LENGTH_SHORT).show();
        } else {
            setNextPage();
            finish();
        }

    }

    @Override
    public void fault(Object o) {

    }


    /**
     * 重设登录按钮的状态
     *
     * @param canClick true可点击 false不可点击
     */
    protected void resetLoginButtonState(boolean canClick) {
        // mutate gives this button its own copy of the shared background drawable, so recolouring
        // it does not change other views that use login_button_bg. The cast requires that resource
        // to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg).mutate();
        int color;
        // The disabled and enabled states differ only in fill colour. Clickability is set
        // separately below.
        if (!canClick) {
            color = 0xFFF2989B;
            drawable.setColor(color);
        } else {
            color = 0xFFEE4147;
            drawable.setColor(color);
        }

        btSure.setBackground(drawable);
        btSure.setClickable(canClick);
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit. For example, deleting the last character disables the button
        // again.
        resetLoginButtonState(!TextUtils.isEmpty(edVerificationCode.getText().toString()));
    }

    /**
     * The follow-up page after sign-up (see ConcernUtil.judgeSubPanelOrFollowActivity).
     */
    private void setNextPage() {
        ConcernUtil.judgeSubPanelOrFollowActivity(this);
    }
}
