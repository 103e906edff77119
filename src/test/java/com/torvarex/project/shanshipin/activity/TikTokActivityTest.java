/*
 * Robolectric test that tapping a type 5 item opens TikTokActivity, which shows its title from the
 * stub server and sends a guest who taps like to password sign-in. The server address and the
 * clip's media info must both be registered before the page is built, because the page requests
 * its details and prepares playback as it starts. The title arrives asynchronously, so the test
 * waits for it before checking the pager and the like button.
 */
package com.torvarex.project.shanshipin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** A short video (type 5) tapped in a list opens the vertical player page: its details from the server, one page, sign-in to like. */
@RunWith(RobolectricTestRunner.class)
public class TikTokActivityTest {

    @After
    public void tearDown() {
        // ShadowMediaPlayer keeps registered media info in static state, so it is cleared after
        // each test to stop the clip's entry from reaching other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void videoPageShowsTheServersDetailsAndAsksAGuestToSignInToLike() throws Exception {
        // This must run before the page is built so that the page's request for the video's
        // details reaches the stub server.
        PkTestServer.pointAtStubServer();
        // The page is expected to play video/1031.mp4 from the stub server; this gives that source
        // a 30,000 ms duration and a 50 ms preparation delay, and ShadowMediaPlayer refuses a data
        // source that has no entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StubServer.BASE_URL + "video/1031.mp4"), new ShadowMediaPlayer.MediaInfo(30_000, 50));
        // Any started activity can serve as the context the tap opens from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem video = new ArticleItem();
        video.setId(1031);
        video.setType(5);
        // The returned intent starts the page below, so its target is checked first.
        Intent opened = ItemTaps.open(from, 5, video, new CatalogItem());
        assertEquals(TikTokActivity.class.getName(), opened.getComponent().getClassName());

        TikTokActivity page = Robolectric.buildActivity(TikTokActivity.class, opened).setup().get();
        TextView title = page.findViewById(R.id.titleText);
        // The details load asynchronously, so the test waits until the title matches before
        // asserting it.
        PkTestServer.await(() -> "航拍：秋色里的城市".equals(title.getText().toString()));
        assertEquals("航拍：秋色里的城市", title.getText().toString());
        // A single video must yield exactly one ViewPager page.
        assertEquals("one video, one page", 1, ((ViewPager) page.findViewById(R.id.mViewPager)).getAdapter().getCount());

        // A new user's like asks for sign-in first.
        page.findViewById(R.id.likeImage).performClick();
        // The tap is judged by the next activity it starts, as recorded by the Robolectric shadow
        // of the page.
        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
