package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic's page lists the articles the topic gathers under its lead; an album's page lists its column's items. */
@RunWith(RobolectricTestRunner.class)
public class TopicAndAlbumPagesTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aTopicListsItsArticles() throws Exception {
        ArticleItem topic = new ArticleItem();
        topic.setId(1041);
        topic.setCid(501);
        topic.setTitle("口袋公园建设专题");
        CatalogItem column = new CatalogItem();
        column.setId("21");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicItemDetailFragmentActivity.class)
                .putExtra("data", topic).putExtra("catalog", column);
        TopicItemDetailFragmentActivity page = Robolectric.buildActivity(TopicItemDetailFragmentActivity.class, intent).setup().get();
        ListView list = page.fragment.mCatalogContentItemListView;
        await(() -> rows(list) == 3);
        ArticleItem first = (ArticleItem) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals(1001, first.getId());
        assertEquals("二十处口袋公园陆续建成，看看身边的变化。", ((TextView) page.findViewById(R.id.mTopicLeadTxt)).getText().toString());
    }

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
        await(() -> rows(list) == 4);
    }
}
