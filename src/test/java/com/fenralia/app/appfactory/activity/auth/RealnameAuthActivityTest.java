package com.fenralia.app.appfactory.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.StubServer;

/** The real-name check filled in as a new reader does: name, ID number, the ID card's front from the picker. */
@RunWith(RobolectricTestRunner.class)
public class RealnameAuthActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        AppfacUserSDK.init(app, true);
        StubLog.signIn(app, "13800000001", "pass1234");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = StubServer.BASE_URL.replaceAll("/$", "");
        MemberApi.init();
    }

    @After
    public void forget() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "";
    }

    @Test
    public void theFilledFormIsCertifiedAndStoredByTheServer() throws Exception {
        RealnameAuthActivity page = Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ed_operator_name)).setText("王小明");
        ((EditText) page.findViewById(R.id.ed_identification_number)).setText("11010519491231002X");

        page.findViewById(R.id.img_card_zheng).performClick();
        File card = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));

        page.findViewById(R.id.tv_submit).performClick();
        StubLog.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        String userId = UserInfo.getUserInfo(app).getUserid();
        try (InputStream in = new URL(StubServer.BASE_URL + "api/member/idcard-info?userId=" + userId).openStream()) {
            String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(stored, stored.contains("王小明") && stored.contains("11010519491231002X"));
        }
    }
}
