/*
 * Starts the horizontal short-video page with a video read from the article test server and a
 * catalog holding only id 45. It checks what the page then loads on its own: the top player's
 * first address, the list of the column's videos and the header name. It lays the list out at the
 * configured 400 by 1600 dp screen so rows exist, then taps a row's picture and waits for a player
 * inside that row to take the next video's address. At the end the page is paused, stopped,
 * finished and destroyed, and tearDown clears the server's state.
 */
package com.torvarex.project.shanshipin.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The horizontal short-video page, opened with its "data" and "catalog" extras: the top player plays
 * the video, the column's other videos (api/content/show/{id}/style) list under the header, and a
 * tap on a row's picture plays that video in the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShanShiPinVideoVodHorizontalStyleActivityTest {

    @After
    public void tearDown() {
        // Clears what configure set up, so the next test starts from fresh server state.
        ArticleTestServer.forget();
    }

    /**
     * Gives the address the player was handed, read from its first media object's first line. It
     * returns null when there is no player yet or nothing is queued, which lets await keep
     * polling.
     */
    private static String address(VideoPlayer player) {
        return player == null || player.getMediaObjs().isEmpty() ? null
                : player.getMediaObjs().get(0).getMediaItem().get(0).getAddress();
    }

    /**
     * Depth-first search for the first VideoPlayer at or below the view, since a row's player sits
     * somewhere inside its layout; returns null if there is none.
     */
    private static VideoPlayer playerIn(View view) {
        if (view instanceof VideoPlayer) return (VideoPlayer) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoPlayer found = playerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playsTheVideoListsTheOthersAndPlaysATappedRow() throws Exception {
        ArticleTestServer.configure();
        // The meta object for video 8201 becomes the data extra, so the page starts with that
        // video.
        ArticleItem video = ArticleItem.parse(new JSONObject(ArticleTestServer.get("api/content/show/8201"))
                .getJSONObject("data").getJSONObject("meta"));
        CatalogItem catalog = new CatalogItem();
        catalog.setId("45");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShanShiPinVideoVodHorizontalStyleActivity.class)
                .putExtra("data", (Parcelable) video).putExtra("catalog", catalog);
        ActivityController<ShanShiPinVideoVodHorizontalStyleActivity> controller =
                Robolectric.buildActivity(ShanShiPinVideoVodHorizontalStyleActivity.class, intent).setup().visible();
        ShanShiPinVideoVodHorizontalStyleActivity page = controller.get();

        VideoPlayer top = page.findViewById(R.id.videoPlayer);
        // The top player must get 8201's file from the server's base URL.
        await(() -> (StubServer.BASE_URL + "video/8201.mp4").equals(address(top)));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for three adapter items, the count the page has once the column's other videos
        // arrive.
        await(() -> page.getMAdapter().getItemCount() == 3);
        assertEquals("城市观察", ((TextView) page.findViewById(R.id.text_name)).getText().toString());
        // Measures at the qualifier's size, so the RecyclerView binds rows and holder 1 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1600);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("闪视频：老街的早点铺", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Tapping the picture must put video 8202 into a player inside that same row.
        row.findViewById(R.id.image).performClick();
        await(() -> (StubServer.BASE_URL + "video/8202.mp4").equals(address(playerIn(row))));
        // Takes the activity through pause and stop before finish and destroy, the order a real
        // close follows.
        controller.pause().stop();
        page.finish();
        controller.destroy();
    }
}
