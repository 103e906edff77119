package com.fenralia.app.pk.fragment;

import static com.fenralia.app.pk.PkTestServer.post;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The home column of category 62: videos of the users one follows; guests are asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class TikTokFragment1Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    private Fragment open() {
        Navigate nav = new Navigate();
        nav.category = "62";
        nav.id = "61";
        nav.name = "关注";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ((TikTokFragment1) column).choosed();
        return column;
    }

    @Test
    public void guestsSeeTheSignInPrompt() {
        Fragment column = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, column.requireView().findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void followedUsersVideosFillThePlayer() throws Exception {
        String key = app.getString(com.fenralia.app.reslib.R.string.rsa_public_key);
        UserInfo.saveUserInfo(new JSONObject(post("api/login", "mobile=" + URLEncoder.encode(RSAUtils.encrypt("13800000001", key), "UTF-8")
                + "&password=" + URLEncoder.encode(RSAUtils.encrypt("pass1234", key), "UTF-8") + "&platform=mobile"))
                .getJSONObject("data").getJSONObject("meta"), app);
        Fragment column = open();
        ViewPager pager = column.requireView().findViewById(R.id.mViewPager);
        long end = System.currentTimeMillis() + 10_000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("the followed author's videos", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}
