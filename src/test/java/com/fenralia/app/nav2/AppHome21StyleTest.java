/*
 * Opens the home activity with the launcher's intent on reset stub data and reads the bottom tab
 * titles. It then taps the second tab. The second page must be added and visible, while the first
 * page's fragment, tagged home_page_0, is only hidden and not removed.
 */
package com.fenralia.app.nav2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenralia.app.appfactory.activity.home.HomeActivityTest;
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2;
import com.fenralia.app.fbnavsk.SecondNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The home page as the launcher opens it: one bottom tab per navigate of the server's configuration. */
@RunWith(RobolectricTestRunner.class)
public class AppHome21StyleTest {

    /** The home page that the launcher opens, set up. */
    public static AppHome21Style open() throws Exception {
        // Resetting first gives every caller the same server data, whatever earlier tests changed.
        StubServer.reset();
        return Robolectric.buildActivity(AppHome21Style.class, HomeActivityTest.launchToHomePage()).setup().get();
    }

    @Test
    public void theConfiguredTabsShowAndATapSwitchesThePage() throws Exception {
        AppHome21Style home = open();
        ViewGroup tabs = home.homeTableGuideGroup;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) names.add(((HomeNavigateLinearV2) tabs.getChildAt(i)).getTitleView().getText().toString());
        assertEquals(List.of("首页", "视频", "我的"), names);
        assertEquals(0, home.getCurrentIndex());
        assertTrue(home.currentPage() instanceof SecondNav);

        // The switch happens within the click itself, since the asserts below follow it without
        // running the looper.
        tabs.getChildAt(1).performClick();
        assertEquals(1, home.getCurrentIndex());
        assertTrue(home.currentPage().isAdded());
        assertTrue(home.currentPage().isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_page_0").isHidden());
    }
}
