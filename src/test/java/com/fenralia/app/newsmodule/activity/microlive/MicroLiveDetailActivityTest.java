package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/** A micro-live row (type 15) opens the micro-live room: its title and the strip of its two streams from the server. */
@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailActivityTest {

    @Test
    public void roomShowsItsTitleAndStreams() throws Exception {
        PkTestServer.pointAtStubServer();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem room = new ArticleItem();
        room.setId(3001);
        room.setType(15);
        Intent opened = ItemTaps.open(from, 15, room, new CatalogItem());
        assertEquals(MicroLiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<MicroLiveDetailActivity> screen = Robolectric.buildActivity(MicroLiveDetailActivity.class, opened).setup();
        MicroLiveDetailActivity page = screen.get();
        PkTestServer.await(() -> {
            RecyclerView strip = page.findViewById(R.id.appfacViewId);
            return strip != null && strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2;
        });
        assertEquals("运动会开幕式直播", ((TextView) page.findViewById(R.id.title)).getText().toString());
        RecyclerView strip = page.findViewById(R.id.appfacViewId);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.getVisibility());
        // leaving the room ends its comment poll (every 2 s), which would run on in the tests after this one
        screen.pause().stop().destroy();
    }
}
