/*
 * Opens the user-centre column through ColumnPage with column type 13 and checks it both signed
 * out and signed in. Signed out, tapping the sign-in prompt starts the configured login screen.
 * Signed in, the page shows the user's name and fills a five-entry list from the server, and taps
 * route to each entry's screen. The image on the points entry sends a check-in, which the test
 * confirms by querying the stub server. The signed-in tests sign out at the end.
 */
package com.fenralia.app.appfactory.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.appfactory.activity.integral.MyIntegralActivty;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.pk.activity.MyPaiKeActivity;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.MySubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The 我的 tab (column type 13): the user or a sign-in prompt, and the server's user-centre entries, which route on a tap; the points row's 签到 image checks in. */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterHomeFragmentV2Test {

    /**
     * Runs without signing in, so the header shows the sign-in prompt.
     */
    @Test
    public void signedOutTheHeaderOpensTheSignInScreen() throws Exception {
        NewUserCenterHomeFragmentV2 page = ColumnPage.open("13", 0, "3", "我的");
        ColumnPage.tapText(page.getView(), "点击登录");
        // The started screen is compared with the class name that ModuleReferenceConfig holds for
        // the login screen.
        assertEquals(ModuleReferenceConfig.LoginActivity,
                shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheEntriesShowAndOpenTheirScreens() throws Exception {
        // Resets the stub server first, so sign-in and the entry list start from its initial data.
        StubServer.reset();
        // Signing in before opening the page lets the header show the user's name as soon as it is
        // created.
        StubLog.signIn(RuntimeEnvironment.getApplication(), "13800000001", "pass1234");
        NewUserCenterHomeFragmentV2 page = ColumnPage.open("13", 0, "3", "我的");
        assertNotNull(ColumnPage.findText(page.getView(), "读者小王"));
        RecyclerView list = page.getView().findViewById(R.id.user_center_list);
        // The entries arrive asynchronously; five is the count the stub server returns for a
        // signed-in user here.
        ColumnPage.await(() -> list.getAdapter().getItemCount() == 5);

        // Row 0 is the subscriptions entry. Its text is checked after the tap, and the started
        // intent shows where it routes.
        ColumnPage.tapRow(list, 0);
        assertNotNull(ColumnPage.findText(list, "我的订阅"));
        assertEquals(MySubscribeActivity.class.getName(),
                shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // Row 2 opens the works list and tells MyPaiKeActivity which list to show through the
        // "type" extra.
        ColumnPage.tapRow(list, 2);
        Intent works = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(MyPaiKeActivity.class.getName(), works.getComponent().getClassName());
        assertEquals("wodezuopin", works.getStringExtra("type"));
        // Signs out so no later test in this process starts with this user.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePointsRowOpensThePointsPageAndItsImageChecksIn() throws Exception {
        NewUserCenterHomeFragmentV2 page = ColumnPage.open("13", 0, "3", "我的");
        StubLog.signIn(RuntimeEnvironment.getApplication(), "13800000001", "pass1234"); // after the page's fresh server data
        RecyclerView list = page.getView().findViewById(R.id.user_center_list);
        ColumnPage.await(() -> list.getAdapter().getItemCount() == 5);

        // Row 4 is the points entry; tapping the row itself opens the points page.
        ColumnPage.tapRow(list, 4);
        assertEquals(MyIntegralActivty.class.getName(),
                shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // The right-hand image inside the same row is a separate click target that sends the
        // check-in instead of navigating.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.new_user_center_recycler_item_image_right_icon).performClick();
        // The check-in request is asynchronous, so the status is polled until the server reports
        // it.
        ColumnPage.await(NewUserCenterHomeFragmentV2Test::signedInToday);
        assertTrue(signedInToday());
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    private static boolean signedInToday() {
        try {
            // Asks the stub server for user 501's check-in state and looks for status 1 in the raw
            // JSON text.
            return PkTestServer.get("api/integral/sign-status?user_id=501").contains("\"status\":1");
        } catch (Exception e) {
            // Any request failure counts as not checked in, so the await keeps polling instead of
            // throwing.
            return false;
        }
    }
}
