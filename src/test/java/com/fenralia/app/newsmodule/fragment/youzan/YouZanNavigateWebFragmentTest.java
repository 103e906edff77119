package com.fenralia.app.newsmodule.fragment.youzan;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop column (code 25): once chosen, it loads the page its column names on the server, with the share button the shop switches on. */
@RunWith(RobolectricTestRunner.class)
public class YouZanNavigateWebFragmentTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void loadsTheShopColumnsPage() throws Exception {
        CatalogItem column = new CatalogItem();
        column.setId("27");
        column.setCatname("商城");
        YouZanNavigateWebFragment fragment = new YouZanNavigateWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("catalog", column);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.choosed();
        await(() -> "http://127.0.0.1:18080/content/shop.html".equals(shadowOf(fragment.youZanBrowser).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, fragment.share_button.getVisibility());
    }
}
