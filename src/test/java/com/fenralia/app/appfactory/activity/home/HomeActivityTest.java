/*
 * Tests the launcher screen: the privacy consent, where the configuration comes from (stub server,
 * else the cached copy, else the bundled one), the version check, the start ad and the guide
 * pages, each ending on the HOME_21 page. The static helpers runUntil, nextIntent and
 * launchToHomePage are public so other tests can use them; AppStart imports the first two. Tests
 * that aim DataInvokeUtil at an unreachable address restore it with initVariable in a finally
 * block, because those fields are static and would otherwise leak into later tests.
 */
package com.fenralia.app.appfactory.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StartAdInfoActivity;
import com.fenralia.app.appfactory.view.FaceBookImage;
import com.fenralia.app.appfactory.view.FaceBookImgLoadingListener;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HomePageEntrance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The launcher: privacy consent, the configuration (server, else cache, else bundled), the version check, then the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void agreed() {
        // Writes the same preference that launchToHomePage writes, so tests calling this never
        // answer the privacy dialog.
        app.getSharedPreferences("isFirstInAppFactory", 0).edit().putBoolean("isFirstRun", false).commit();
    }

    /**
     * The condition is checked first. After that there are up to 600 rounds, each advancing the
     * main looper by 100 ms and sleeping 50 ms of real time so that background threads can answer.
     * That allows about 30 s of real time and 60 s of looper time before the "timed out" assertion
     * fails.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Robolectric's clock only moves with the looper: count real waits instead.
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 600 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    /**
     * Wraps the checked IllegalAccessException so the field read can sit inside a BooleanSupplier
     * lambda, which cannot throw checked exceptions.
     */
    private static Object getQuietly(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the splash until it opens its next screen; that screen's class name. */
    private static String nextScreen(HomeActivity splash) throws InterruptedException {
        return nextIntent(splash).getComponent().getClassName();
    }

    /** Runs the screen until it opens another; the intent it started. */
    public static Intent nextIntent(android.app.Activity screen) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable.
        // getNextStartedActivity takes the intent off Robolectric's queue, so the slot keeps it.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts from the launcher with the user agreement already accepted; the home page it opens. */
    public static Intent launchToHomePage() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstInAppFactory", 0).edit()
                .putBoolean("isFirstRun", false).commit();
        ActivityController<HomeActivity> splash = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent home = nextIntent(splash.get());
        // the splash finishes once it opens the home page: closing it ends its 8-second ad timer,
        // which would otherwise open the home page again from its own thread during a later test
        splash.pause().stop().destroy();
        return home;
    }

    private List<String> tabNames() {
        List<String> names = new ArrayList<>();
        // The tab names in the order the active configuration lists them.
        for (Navigate n : AppFactoryGlobalConfig.getAppServerConfigInfo(app).navigates) names.add(n.name);
        return names;
    }

    @Test
    public void firstStartAsksConsentThenOpensTheHomePageWithTheServersTabs() throws Exception {
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(UserAgreementUtils.isFirstIn(splash));

        // After consent the splash opens HOME_21 with the stub server's three tabs. The first of
        // them has second-level navigation, and cms_api is set to the stub base URL.
        assertEquals(HomePageEntrance.HOME_21, nextScreen(splash));
        assertEquals(List.of("首页", "视频", "我的"), tabNames());
        Navigate home = AppFactoryGlobalConfig.getAppServerConfigInfo(app).navigates.get(0);
        assertEquals(1, home.is_second_navigate);
        assertEquals(StubServer.BASE_URL, AppFactoryGlobalConfig.getAppServerConfigInfo(app).cms_api);
    }

    @Test
    public void disagreeingEndsTheApp() {
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        // Disagreeing finishes the splash and leaves first-in true, so the next start asks for
        // consent again.
        assertTrue(splash.isFinishing());
        assertTrue(UserAgreementUtils.isFirstIn(splash));
    }

    @Test
    public void withoutTheServerTheCachedConfigurationIsUsedElseTheBundledOne() throws Exception {
        agreed();
        // Points the splash at an address it cannot load from. With no cached configuration yet,
        // the first start falls back to the bundled one, which has the same three tabs.
        DataInvokeUtil.ServerURL = "http://127.0.0.1:9/";
        DataInvokeUtil.initLanmeLorApi();
        try {
            HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(HomePageEntrance.HOME_21, nextScreen(splash));
            assertEquals(List.of("首页", "视频", "我的"), tabNames());

            String cached = "{\"state\":true,\"data\":{\"color\":\"#1E88E5\",\"navigate\":[{\"id\":\"7\",\"catid\":\"7\",\"name\":\"缓存\",\"category\":\"1\",\"is_home\":1}]}}";
            // The cached configuration has a single tab, so seeing only that name on the second
            // start proves the cache won over the bundled copy.
            app.getSharedPreferences("configFile", 0).edit().putString("config", cached).commit();
            splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(HomePageEntrance.HOME_21, nextScreen(splash));
            assertEquals(List.of("缓存"), tabNames());
        } finally {
            DataInvokeUtil.initVariable(app);
        }
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdateAndLaterGoesOn() throws Exception {
        agreed();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Lowers the installed version name, so the version check finds the server's version newer
        // and shows its AlertDialog.
        info.versionName = "0.9.0";
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The negative button declines the update, and the splash must still go on to the home
        // page.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(HomePageEntrance.HOME_21, nextScreen(controller.get()));
    }

    @Test
    public void theStartAdCountsDownAndATapOpensItsPageThenTheHomePage() throws Exception {
        HomeActivity splash = splashWithItsAdShown();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_adv_ship).getVisibility());

        splash.findViewById(R.id.adImageView).performClick();
        Intent ad = nextIntent(splash);
        assertEquals(StartAdInfoActivity.class.getName(), ad.getComponent().getClassName());
        // The ad page's URL is built from the stub base URL, and the ad activity's WebView must
        // load exactly that URL.
        assertEquals(StubServer.BASE_URL + "content/1001.html", ad.getStringExtra("url"));
        StartAdInfoActivity page = Robolectric.buildActivity(StartAdInfoActivity.class, ad).setup().get();
        assertEquals(ad.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.start_ad_web)).getLastLoadedUrl());

        // Coming back from the ad page with RESULT_CANCELED lets the splash continue to the home
        // page.
        shadowOf(splash).receiveResult(ad, Activity.RESULT_CANCELED, null);
        assertEquals(HomePageEntrance.HOME_21, nextScreen(splash));
    }

    /** Opens the splash after consent and reports its start ad's picture shown. */
    private HomeActivity splashWithItsAdShown() throws Exception {
        agreed();
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fresco decodes nothing under Robolectric (its decoders need bitmap reuse): once the ad's
        // picture is asked for, it is reported shown.
        Field listener = FaceBookImage.class.getDeclaredField("loadingListener");
        listener.setAccessible(true);
        FaceBookImage adImage = splash.findViewById(R.id.adImageView);
        runUntil(() -> getQuietly(listener, adImage) != null);
        ((FaceBookImgLoadingListener) listener.get(adImage)).onComplete();
        return splash;
    }

    @Test
    public void backFromTheStartAdsPageWithoutTheNetworkTheHomePageStillOpens() throws Exception {
        HomeActivity splash = splashWithItsAdShown();
        splash.findViewById(R.id.adImageView).performClick();
        Intent ad = nextIntent(splash);

        // the network drops while the ad's page is open: the columns' second level cannot load
        DataInvokeUtil.ServerURL = "http://127.0.0.1:9/";
        DataInvokeUtil.initLanmeLorApi();
        try {
            shadowOf(splash).receiveResult(ad, Activity.RESULT_CANCELED, null);
            assertEquals(HomePageEntrance.HOME_21, nextScreen(splash));
        } finally {
            DataInvokeUtil.initVariable(app);
        }
    }

    @Test
    public void theGuidePagesOfTheConfigurationComeBeforeTheHomePageOnce() throws Exception {
        agreed();
        // the splash reads its cached configuration in an AsyncTask: run it in line, so the guide
        // check sees it however busy the machine is
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DataInvokeUtil.ServerURL = "http://127.0.0.1:9/";
        DataInvokeUtil.initLanmeLorApi();
        try {
            // The cached configuration lists two guide pictures, so the guide pager must hold two
            // pages, and skipping it must open HOME_21.
            String cached = "{\"state\":true,\"data\":{\"color\":\"#1E88E5\",\"guide_img\":[\"" + StubServer.BASE_URL
                    + "img/g1.png\",\"" + StubServer.BASE_URL + "img/g2.png\"],\"navigate\":[{\"id\":\"7\",\"catid\":\"7\",\"name\":\"缓存\",\"category\":\"1\",\"is_home\":1}]}}";
            app.getSharedPreferences("configFile", 0).edit().putString("config", cached).commit();
            Intent next = nextIntent(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            assertEquals(2, ((ViewPager) guide.findViewById(R.id.guide_pager)).getAdapter().getCount());
            guide.findViewById(R.id.guide_skip).performClick();
            assertEquals(HomePageEntrance.HOME_21, shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

            // A second start goes straight to HOME_21, so the guide pages are shown only once.
            assertEquals(HomePageEntrance.HOME_21, nextScreen(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        } finally {
            DataInvokeUtil.initVariable(app);
        }
    }
}
