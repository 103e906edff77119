package com.fenralia.app.appfactory.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.reslib.model.SpiderAuthTypeData;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

/** The certification choice page for a signed-in reader, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthChooseActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        AppfacUserSDK.init(RuntimeEnvironment.getApplication(), true); // as the splash does at start
        StubLog.signIn(app, "13800000001", "pass1234");
    }

    @Test
    public void theServersCertificationKindsShowAndTheEnterpriseCardOpensItsForm() throws Exception {
        AuthChooseActivity page = Robolectric.buildActivity(AuthChooseActivity.class).setup().get();
        assertEquals("读者小王", ((TextView) page.findViewById(R.id.tv_user_nick_name)).getText().toString());
        View personal = page.findViewById(R.id.layout_personal);
        View business = page.findViewById(R.id.layout_personal_2);
        StubLog.waitFor(() -> personal.getVisibility() == View.VISIBLE && business.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.text_auth_org).performClick();

        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(form.getBooleanExtra("isPerson", true));
        ArrayList<SpiderAuthTypeData.Bus> kinds = form.getParcelableArrayListExtra("business");
        assertEquals(3, kinds.size());
    }
}
