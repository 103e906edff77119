/*
 * Follows the steps after a third-party sign-in. TelNumberBindActivity, opened with an openid and
 * platform, binds a new phone using the type 6 SMS code, finishes, and starts
 * InvitationCodeActivity; by then the stored user already carries the phone. After an invitation
 * code is submitted, TelNumberBindSettingActivity is built by hand with the token and user id from
 * that intent. It saves a nickname and password, and the test signs out and back in with the phone
 * and that password.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a third-party sign-in: binding a new phone, a friend's invitation code, then a nickname and password for the account. */
@RunWith(RobolectricTestRunner.class)
public class TelNumberBindActivityTest {

    @Rule
    public final StubLog log = new StubLog();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewPhoneIsBoundThenTakesAnInvitationCodeANicknameAndPassword() throws Exception {
        Intent fromSignIn = new Intent(app, TelNumberBindActivity.class)
                .putExtra("openid", "wx-open-77").putExtra("platform", "wechat");
        TelNumberBindActivity bind = Robolectric.buildActivity(TelNumberBindActivity.class, fromSignIn).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13900000077");
        // This button's id comes from the R class of com.torvarex.hkkp.cw.android, not the app's
        // own R.
        bind.findViewById(com.torvarex.hkkp.cw.android.R.id.tv_get_verification_code).performClick();
        // The SMS is sent asynchronously, so the test waits until the server's log has a code for
        // this phone.
        waitFor(() -> log.lastCode("SMS to 13900000077 \\(type 6\\)") != null);
        ((EditText) bind.findViewById(R.id.ed_fill_in_verification_code)).setText(log.lastCode("SMS to 13900000077 \\(type 6\\)"));
        bind.findViewById(R.id.bt_next_step).performClick();
        waitFor(bind::isFinishing);

        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The user record already holds the new phone at this point, before the invitation or
        // setting steps run.
        UserInfo user = UserInfo.getUserInfo(app);
        assertEquals("13900000077", user.getMobile());
        InvitationCodeActivity invitation = Robolectric.buildActivity(InvitationCodeActivity.class, next).setup().get();
        ((EditText) invitation.findViewById(R.id.ed_fill_in_verification_code)).setText("INV502"); // 李老师's code
        invitation.findViewById(R.id.bt_login).performClick();
        waitFor(invitation::isFinishing);

        // This intent is built by hand rather than taken from InvitationCodeActivity. It carries
        // the token and userid extras from the intent that opened the invitation page, plus the
        // same platform.
        Intent settingIntent = new Intent(app, TelNumberBindSettingActivity.class)
                .putExtra("token", next.getStringExtra("token")).putExtra("userid", next.getStringExtra("userid"))
                .putExtra("platform", "wechat");
        TelNumberBindSettingActivity setting = Robolectric.buildActivity(TelNumberBindSettingActivity.class, settingIntent).setup().get();
        ((EditText) setting.findViewById(R.id.bindNickName)).setText("晨跑的小周");
        ((EditText) setting.findViewById(R.id.bindPassWord)).setText("run2024go");
        setting.findViewById(R.id.submitbtn).performClick();
        waitFor(setting::isFinishing);

        // The nickname entered on the setting page is stored in UserInfo.
        assertEquals("晨跑的小周", UserInfo.getUserInfo(app).getNickname());
        // The test signs out first, so the sign-in below starts from a signed-out state and has to
        // use the new password.
        UserInfo.loginOut(app);
        StubLog.signIn(app, "13900000077", "run2024go");
    }
}
