package com.fenralia.app.appfactory.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.LoginDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.model.SpiderAuthTypeData;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.utils.RSAUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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
        final boolean[] done = {false};
        String key = app.getString(R.string.rsa_public_key);
        new LoginDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                UserInfo.saveUserInfo(receiver.orginData.optJSONObject("data").optJSONObject("meta"), app);
                done[0] = true;
            }

            @Override
            public void fault(Object data) {
                done[0] = true;
            }
        }).signIn(RSAUtils.encrypt("13800000001", key), app.getString(R.string.platform_appfactory),
                RSAUtils.encrypt("pass1234", key), app);
        waitFor(() -> done[0]);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theServersCertificationKindsShowAndTheEnterpriseCardOpensItsForm() throws Exception {
        AuthChooseActivity page = Robolectric.buildActivity(AuthChooseActivity.class).setup().get();
        assertEquals("读者小王", ((TextView) page.findViewById(R.id.tv_user_nick_name)).getText().toString());
        View personal = page.findViewById(R.id.layout_personal);
        View business = page.findViewById(R.id.layout_personal_2);
        waitFor(() -> personal.getVisibility() == View.VISIBLE && business.getVisibility() == View.VISIBLE);

        page.findViewById(R.id.text_auth_org).performClick();

        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(form.getBooleanExtra("isPerson", true));
        ArrayList<SpiderAuthTypeData.Bus> kinds = form.getParcelableArrayListExtra("business");
        assertEquals(3, kinds.size());
    }
}
