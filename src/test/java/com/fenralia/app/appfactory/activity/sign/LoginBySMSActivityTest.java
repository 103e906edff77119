/*
 * Tests LoginBySMSActivity: the test ticks the agreement box, enters a phone, requests a code and
 * waits until the server logs the type 5 SMS for that phone. It then types the code in, logs in,
 * waits for the page to finish, and checks that the stored user is signed in with that phone
 * number.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CompoundButton;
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

/** Sign-in with a code sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginBySMSActivityTest {

    @Rule
    public final StubLog log = new StubLog();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSmsCodeSignsTheUserIn() throws Exception {
        LoginBySMSActivity page = Robolectric.buildActivity(LoginBySMSActivity.class).setup().get();
        ((CompoundButton) page.findViewById(R.id.check_agree)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_login_phone_number)).setText("13800000002");

        page.findViewById(R.id.tv_get_verification_code).performClick();
        // The SMS is sent asynchronously, so the test polls the log until a code appears. The same
        // pattern is read again on the next line to fill in the field.
        waitFor(() -> log.lastCode("SMS to 13800000002 \\(type 5\\)") != null);
        ((EditText) page.findViewById(R.id.ed_fill_in_verification_code)).setText(log.lastCode("SMS to 13800000002 \\(type 5\\)"));
        page.findViewById(R.id.bt_login).performClick();
        // The page finishes once sign-in has been handled, so UserInfo is read only after that.
        waitFor(page::isFinishing);

        assertTrue(UserInfo.isLogin(app));
        assertTrue("13800000002".equals(UserInfo.getUserInfo(app).getMobile()));
    }
}
