/*
 * Drives the portrait live room end to end against the stub server. openRoom sends a type-15 row
 * with displayWay "1" through ItemTaps.open, asserts that the returned intent targets
 * LiveVerticalDetailActivity, then starts that activity with the intent. Each test polls with
 * PkTestServer.await until server data has reached the views, then checks the title and comments,
 * the goods hint and shopping sheet, or a like set by double tap and removed by the like button.
 * goodsShown returns 0 until the sheet, its view and its list adapter all exist, so it can be
 * polled safely.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A micro-live row shown vertically (displayWay "1") opens the portrait room: its title and its comments
 * from the server; the goods being presented pop up as a hint, the cart lists the room's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVerticalDetailActivityTest {

    /** Opens seed room 3002 as its list row does. */
    private static LiveVerticalDetailActivity openRoom() throws Exception {
        // Redirects the app to the stub server before the intent or activity is built.
        PkTestServer.pointAtStubServer();
        // the room's stream plays at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem room = new ArticleItem();
        room.setId(3002);
        room.setType(15);
        room.setDisplayWay("1");
        // ItemTaps.open returns the intent it chose, so the assertion checks routing: type 15 with
        // displayWay "1" must pick the portrait room.
        Intent opened = ItemTaps.open(from, 15, room, new CatalogItem());
        assertEquals(LiveVerticalDetailActivity.class.getName(), opened.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its requests to the
        // server start before the test begins polling.
        return Robolectric.buildActivity(LiveVerticalDetailActivity.class, opened).setup().get();
    }

    @Test
    public void portraitRoomShowsTitleAndComments() throws Exception {
        LiveVerticalDetailActivity page = openRoom();
        RecyclerView comments = page.findViewById(R.id.recyclerViewComment);
        // the hint row, then the room's one comment
        PkTestServer.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals("非遗好物直播间", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(2, comments.getAdapter().getItemCount());
    }

    @Test
    public void goodsOnShowIsHintedAndCartListsTheRoomsGoods() throws Exception {
        LiveVerticalDetailActivity page = openRoom();
        View hint = page.findViewById(R.id.clayout_hint_goods);
        // The hint becomes visible only after the goods response arrives; waiting on visibility
        // avoids reading the title too early.
        PkTestServer.await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("非遗竹编果篮", ((TextView) page.findViewById(R.id.tv_hint_goods_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_shopping_cart2).getVisibility());

        // The cart opens the sheet and its goods load asynchronously; goodsShown reads 0 until the
        // list is filled.
        page.findViewById(R.id.iv_shopping_cart).performClick();
        PkTestServer.await(() -> goodsShown(page) == 2);
        assertEquals(2, goodsShown(page));
        page.finish();
    }

    @Test
    public void aLikeByDoubleTapIsTakenBackWithTheLikeButton() throws Exception {
        LiveVerticalDetailActivity page = openRoom();
        // Signs in after the room is open and before the like is attempted.
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        RecyclerView comments = page.findViewById(R.id.recyclerViewComment);
        PkTestServer.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        TextView likes = page.findViewById(R.id.tv_like_count);

        // a double tap on the picture likes the room
        page.toLike(true);
        // The like is confirmed on the activity's ArticleItem, then the visible count is checked
        // as "1".
        PkTestServer.await(() -> page.getArticleItem().getIsSupport() == 1);
        assertEquals("1", likes.getText().toString());

        // the like button then takes the like back
        page.findViewById(R.id.iv_like).performClick();
        PkTestServer.await(() -> page.getArticleItem().getIsSupport() == 0);
        assertEquals(0, page.getArticleItem().getIsSupport());
        // After the like is taken back, the count view is hidden rather than showing "0".
        assertEquals(View.GONE, likes.getVisibility());
        page.finish();
    }

    private static int goodsShown(FragmentActivity page) {
        // The tag must match the one the activity uses when it shows the sheet; with any other tag
        // this returns 0 forever.
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("LiveVerticalDetailActivityToShoppingDialogFragment");
        RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recyclerView);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
