/*
 * Starts the album detail activity directly for column 14, with an album catalog of style 10010
 * and an empty parent catalog. It waits until the fragment's list shows four rows. The
 * ArticleTestServer rule supplies fresh server data before the test and drops the configuration
 * after it.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;

import android.content.Intent;
import android.widget.ListView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An album's page lists its column's items (a topic's page: fragment/topic/TopicListFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class AlbumItemDetailFragmentActivityTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void anAlbumListsItsItems() throws Exception {
        CatalogItem album = new CatalogItem();
        album.setId("14");
        album.setCatname("体育");
        album.setCatalogStyle(10010);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumItemDetailFragmentActivity.class)
                .putExtra("data", album).putExtra("catalog", new CatalogItem());
        AlbumItemDetailFragmentActivity page = Robolectric.buildActivity(AlbumItemDetailFragmentActivity.class, intent).setup().get();
        ListView list = page.fragment.mCatalogContentItemListView;
        // This is the test's only check: await asserts at its end, so the test fails if four rows
        // don't appear within ten seconds.
        await(() -> ColumnPage.rows(list) == 4);
    }
}
