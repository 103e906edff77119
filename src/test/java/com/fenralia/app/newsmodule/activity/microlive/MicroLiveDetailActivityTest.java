package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.live_horizontal.LiveHorizontalShoppingListFragment;
import com.fenralia.app.newsmodule.activity.microlive.live_horizontal.LiveShoppingListAdapter;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A micro-live row (type 15) opens the micro-live room: its title and the strip of its two streams from the
 * server; its 购物 tab lists the room's goods, the one on show marked 讲解中; its 评论 tab shows viewers'
 * comments as they come; its posts as the server's web page outlast a re-creation.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailActivityTest {

    private ActivityController<MicroLiveDetailActivity> roomPage;

    /** The room's polls (comments, goods) end with it. */
    @After
    public void tearDown() {
        if (roomPage != null) roomPage.pause().stop().destroy();
    }

    /** Opens seed room 3001 as its list row does. */
    private MicroLiveDetailActivity openRoom() throws Exception {
        return openRoom(0);
    }

    /** Opens seed room 3001 as its list row does, its posts natively (0) or as the server's web page (1). */
    private MicroLiveDetailActivity openRoom(int openMicroWebview) throws Exception {
        AppFactoryGlobalConfig.getAppServerConfigInfo(PkTestServer.pointAtStubServer()).open_micro_webview = openMicroWebview;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem room = new ArticleItem();
        room.setId(3001);
        room.setType(15);
        Intent opened = ItemTaps.open(from, 15, room, new CatalogItem());
        assertEquals(MicroLiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        roomPage = Robolectric.buildActivity(MicroLiveDetailActivity.class, opened).setup();
        return roomPage.get();
    }

    @Test
    public void roomShowsItsTitleAndStreams() throws Exception {
        MicroLiveDetailActivity page = openRoom();
        PkTestServer.await(() -> {
            RecyclerView strip = page.findViewById(R.id.appfacViewId);
            return strip != null && strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2;
        });
        assertEquals("运动会开幕式直播", ((TextView) page.findViewById(R.id.title)).getText().toString());
        RecyclerView strip = page.findViewById(R.id.appfacViewId);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void shopTabListsTheRoomsGoodsAndMarksTheOneOnShow() throws Exception {
        MicroLiveDetailActivity page = openRoom();
        PkTestServer.await(() -> shop(page) != null);
        ViewPager tabs = page.findViewById(R.id.viewPager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 2);
        LiveShoppingListAdapter rows = (LiveShoppingListAdapter) ((RecyclerView) shop(page).findViewById(R.id.recyclerView)).getAdapter();
        // the goods on show (seed: the first) is marked
        PkTestServer.await(() -> rows.getSelectPosition() == 0);
        assertEquals("购物", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
        assertEquals(0, rows.getSelectPosition());
        assertEquals(2, rows.getItemCount());
        assertEquals("运动会纪念徽章", rows.getData().get(0).getTitle());
        assertEquals("运动会吉祥物玩偶", rows.getData().get(1).getTitle());
        // leaving the room with the tab open: its goods poll (every 5 s) ends with it, nothing fires later
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        roomPage.pause().stop().destroy();
        roomPage = null;
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", errors.toString());
    }

    @Test
    public void commentTabShowsAViewersCommentAsItArrives() throws Exception {
        MicroLiveDetailActivity page = openRoom();
        PkTestServer.await(() -> comments(page) != null);
        ViewPager tabs = page.findViewById(R.id.viewPager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        PkTestServer.post("api/comment", PkTestServer.form("id", "3001", "content", "开幕式太精彩了", "nickname", "观众甲"));
        IMCommentAdapter rows = (IMCommentAdapter) ((RecyclerView) comments(page).findViewById(R.id.mRecyclerView)).getAdapter();
        PkTestServer.await(() -> rows.getItemCount() == 2);
        // the room's notice, then the comment
        assertEquals(2, rows.getItemCount());
        assertEquals("观众甲", rows.getData().get(1).getName());
        assertEquals("开幕式太精彩了", rows.getData().get(1).getContent());
    }

    @Test
    public void webPostsTabKeepsTheRoomsPageAfterRecreation() throws Exception {
        openRoom(1);
        PkTestServer.await(() -> webPosts(roomPage.get()) != null);
        roomPage.recreate();
        PkTestServer.await(() -> webPosts(roomPage.get()) != null);
        assertEquals("<p>开幕式图文直播，精彩不断。</p>", shadowOf(webPosts(roomPage.get())).getLastLoadDataWithBaseURL().data);
    }

    /** The web posts tab's page, once it has loaded the room's content. */
    private static WebView webPosts(MicroLiveDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MicroLiveWebviewFragment && f.getView() != null) {
                WebView web = f.requireView().findViewById(R.id.webview);
                return shadowOf(web).getLastLoadDataWithBaseURL() != null ? web : null;
            }
        }
        return null;
    }

    /** The 评论 tab's page. */
    private static View comments(MicroLiveDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMCommentFragment) return f.getView();
        }
        return null;
    }

    /** The 购物 tab's page. */
    private static View shop(MicroLiveDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveHorizontalShoppingListFragment) return f.getView();
        }
        return null;
    }
}
