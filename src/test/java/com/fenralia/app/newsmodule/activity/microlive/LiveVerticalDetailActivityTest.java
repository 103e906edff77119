package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A micro-live row shown vertically (displayWay "1") opens the portrait room: its title and its comments from the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveVerticalDetailActivityTest {

    @Test
    public void portraitRoomShowsTitleAndComments() throws Exception {
        PkTestServer.pointAtStubServer();
        // the room's stream plays at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem room = new ArticleItem();
        room.setId(3002);
        room.setType(15);
        room.setDisplayWay("1");
        Intent opened = ItemTaps.open(from, 15, room, new CatalogItem());
        assertEquals(LiveVerticalDetailActivity.class.getName(), opened.getComponent().getClassName());

        LiveVerticalDetailActivity page = Robolectric.buildActivity(LiveVerticalDetailActivity.class, opened).setup().get();
        RecyclerView comments = page.findViewById(R.id.recyclerViewComment);
        // the hint row, then the room's one comment
        PkTestServer.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals("非遗好物直播间", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(2, comments.getAdapter().getItemCount());
    }
}
