package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A column's news list: its articles from the server, newest first; a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class BaseNewsListFragmentTest {

    @Before
    public void serverFromSeed() {
        StubServer.startOnce();
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void aColumnListsItsArticlesAndATapOpensOne() {
        CatalogItem column = new CatalogItem();
        column.setId("12");
        column.setCatname("本地");
        BaseNewsListFragment fragment = new BaseNewsListFragment();
        Bundle args = new Bundle();
        args.putString("id", "12");
        args.putParcelable("catalog", column);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.adaptor.getCount() > 0);
        assertEquals(8, fragment.adaptor.getCount());
        assertEquals("东区菜市场完成升级", ((ArticleItem) fragment.adaptor.getItem(0)).getTitle());

        int headers = fragment.mCatalogContentItemListView.getHeaderViewsCount();
        fragment.onItemClick(fragment.mCatalogContentItemListView, null, headers, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasExtra("data"));
    }
}
