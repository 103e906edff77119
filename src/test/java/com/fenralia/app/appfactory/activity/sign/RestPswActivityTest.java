/*
 * Tests RestPswActivity for a signed-in reader. The test enters the current and the new password,
 * saves, and waits for the page to close. It then checks that the user was signed out and that
 * another page was started, and signs in again with the new password.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Changing the password while signed in: the new one works, and the user signs in again with it. */
@RunWith(RobolectricTestRunner.class)
public class RestPswActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = StubLog.signedInReader();
    }

    @Test
    public void aChangedPasswordSignsTheUserOutAndIsTheOneThatWorks() throws Exception {
        // The "TITLE" extra is supplied by the caller of this page.
        Intent open = new Intent(app, RestPswActivity.class).putExtra("TITLE", "修改密码");
        RestPswActivity page = Robolectric.buildActivity(RestPswActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.currentpsw)).setText("pass1234");
        ((EditText) page.findViewById(R.id.password)).setText("newpass99");
        page.findViewById(R.id.tv_save).performClick();
        // The page closes only after the server answers, so the checks below see the result of the
        // change.
        waitFor(page::isFinishing);

        assertFalse(UserInfo.isLogin(app));
        // Only checks that some page was started; its class is not checked.
        assertTrue(shadowOf(page).getNextStartedActivity() != null);
        StubLog.signIn(app, "13800000001", "newpass99");
    }
}
