package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.intelligence_recommend.IntelligenceRecommendFragment;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A recommend column (category 53) with autoplay on: the first fully shown video row plays its server address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class IntelligenceRecommendVideoListPlayerUtilTest {

    private Application app;

    @After
    public void tearDown() {
        new AppConfig(app).setAutoplay(false);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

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

    @Test
    public void firstVideoRowPlaysOnItsOwn() throws Exception {
        app = PkTestServer.pointAtStubServer();
        // The rows take their colours from the configuration the start fetches.
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data"), false, app);
        new AppConfig(app).setAutoplay(true);
        Navigate nav = new Navigate();
        nav.category = "53";
        nav.id = "2";
        nav.name = "视频";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        assertTrue(column instanceof IntelligenceRecommendFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ((IntelligenceRecommendFragment) column).choosed();

        RecyclerView list = column.requireView().findViewById(R.id.recyclerview);
        PkTestServer.await(() -> playerIn(list) != null && !playerIn(list).getMediaObjs().isEmpty());
        VideoPlayer player = playerIn(list);
        assertEquals(StubServer.BASE_URL + "video/1034.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
    }
}
