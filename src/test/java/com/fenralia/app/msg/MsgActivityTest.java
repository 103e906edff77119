/*
 * Starts the app on fresh stub server data and its configuration, signs a reader in, and books a
 * live programme through the CMS API. It then opens the messages page and waits for its notice
 * badge to read 1. It follows the tap to the reservations page and checks that the single entry
 * there is unread. The configuration is dropped after the test so that later tests don't see it.
 */
package com.fenralia.app.msg;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Messages: the notices page counts a new reservation, and the reservations page lists it as unread. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = StubLog.freshServer();
        // the server configuration as the start loads it: it names the CMS host
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data"), false, app);
    }

    @After
    public void forgetConfiguration() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

    @Test
    public void aNewReservationShowsAsAnUnreadNotice() throws Exception {
        StubLog.signIn(app, "13800000001", "pass1234");
        HashMap<String, String> reserve = new HashMap<>();
        reserve.put("uid", "501");
        reserve.put("relationid", "1005");
        reserve.put("status", "1");
        reserve.put("nickname", "读者小王");
        // execute() finishes the request before the page is built, so the reservation is already
        // on the server when the page asks for its counts.
        CMSApi.getBlApi().subscribeLive(reserve).execute();

        MsgActivity page = Robolectric.buildActivity(MsgActivity.class).setup().get();
        TextView badge = page.findViewById(R.id.tv_gz);
        // waitFor keeps polling until the badge text is exactly 1; the count is compared as a
        // string.
        waitFor(() -> "1".equals(badge.getText().toString()));

        page.findViewById(R.id.rel_pk).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        // The notices page passes the unread count it showed on to the reservations page as the
        // num extra.
        assertEquals(1, open.getIntExtra("num", 0));
        MsgYuyueActivity list = Robolectric.buildActivity(MsgYuyueActivity.class, open).setup().get();
        waitFor(() -> list.mAdapter.getData().size() == 1);

        assertEquals("地铁三号线试运行", list.mAdapter.getData().get(0).title);
        // A booking that has not been opened yet comes back with isRead false.
        assertFalse(list.mAdapter.getData().get(0).isRead);
    }
}
