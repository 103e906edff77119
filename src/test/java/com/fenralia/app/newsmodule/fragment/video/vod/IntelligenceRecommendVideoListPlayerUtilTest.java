/*
 * Opens the recommend column through the app's navigation factory inside a plain visible AppCompat
 * activity, after fetching the server configuration from the stub server and setting the autoplay
 * preference. Each test waits for a video row to bind, then finds its player by walking the
 * RecyclerView's view tree. serverConfiguration runs as an argument of openColumn, so the app
 * field is set before openColumn writes settings to it.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.intelligence_recommend.IntelligenceRecommendFragment;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A recommend column (category 53) with autoplay on: the first fully shown video row plays its server address;
 * with the server's login-to-play setting a guest's tap on play opens sign-in instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class IntelligenceRecommendVideoListPlayerUtilTest {

    /**
     * Set by serverConfiguration and then used by openColumn and tearDown to reach the app-wide
     * settings.
     */
    private Application app;

    @After
    public void tearDown() throws Exception {
        new AppConfig(app).setAutoplay(false);
        // Autoplay and login_play live in app-wide settings, so they are put back to off here to
        // keep them from carrying into later tests.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("other_config", new JSONObject().put("login_play", 0)), false, app);
    }

    /**
     * Depth-first search returning the first VideoPlayer found, or null while no row has one yet;
     * the await loops call it again and again until a player appears.
     */
    private static VideoPlayer playerIn(View view) {
        if (view instanceof VideoPlayer) return (VideoPlayer) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoPlayer found = playerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The recommend column (category 53, the 视频 tab) as the home page shows it, with the server's configuration. */
    private RecyclerView openColumn(JSONObject configuration, boolean autoplay) throws Exception {
        // The configuration is applied before the fragment is created, so the rows see it when
        // they bind.
        AppFactoryGlobalConfig.initServerConfig(configuration, false, app);
        new AppConfig(app).setAutoplay(autoplay);
        Navigate nav = new Navigate();
        nav.category = "53";
        nav.id = "2";
        nav.name = "视频";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // Category 53 must map to IntelligenceRecommendFragment; the assert guards the cast on
        // choosed below.
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        assertTrue(column instanceof IntelligenceRecommendFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ((IntelligenceRecommendFragment) column).choosed();
        return column.requireView().findViewById(R.id.recyclerview);
    }

    private JSONObject serverConfiguration() throws Exception {
        // Pointing at the stub server returns the application, which the other helpers reuse
        // through the app field.
        app = PkTestServer.pointAtStubServer();
        // The rows take their colours from the configuration the start fetches.
        return DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data");
    }

    @Test
    public void firstVideoRowPlaysOnItsOwn() throws Exception {
        RecyclerView list = openColumn(serverConfiguration(), true);
        // Waiting for a non-empty media list, not just a player, ensures the address has been set
        // before it is read.
        PkTestServer.await(() -> playerIn(list) != null && !playerIn(list).getMediaObjs().isEmpty());
        VideoPlayer player = playerIn(list);
        // The tall w400dp-h1600dp screen gives room for the first video row to be fully shown,
        // which autoplay needs to start it.
        assertEquals(StubServer.BASE_URL + "video/1034.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
    }

    @Test
    public void aPausedAndResumedColumnShowsItsPlayingVideoAgain() throws Exception {
        RecyclerView list = openColumn(serverConfiguration(), true);
        PkTestServer.await(() -> playerIn(list) != null && !playerIn(list).getMediaObjs().isEmpty());
        Fragment column = FragmentManager.findFragment(list);
        // Lowering the max state to STARTED pauses the fragment and raising it to RESUMED resumes
        // it, all without leaving the host; the player's parent must be visible again afterwards.
        column.getParentFragmentManager().beginTransaction().setMaxLifecycle(column, Lifecycle.State.STARTED).commitNow();
        column.getParentFragmentManager().beginTransaction().setMaxLifecycle(column, Lifecycle.State.RESUMED).commitNow();
        assertEquals(View.VISIBLE, ((View) playerIn(list).getParent()).getVisibility());
    }

    @Test
    public void withLoginToPlayAGuestsTapOnPlayOpensSignIn() throws Exception {
        // Autoplay is off so playback can start only from the tap, and login_play 1 is merged into
        // the fetched configuration.
        RecyclerView list = openColumn(serverConfiguration().put("other_config", new JSONObject().put("login_play", 1)), false);
        PkTestServer.await(() -> list.findViewById(R.id.videoPlayIcon) != null);
        list.findViewById(R.id.videoPlayIcon).performClick();
        // The started intent is read from the application's shadow and its class name is compared
        // with the login activity name held in ModuleReferenceConfig.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.LoginActivity, next.getComponent().getClassName());
    }
}
