/*
 * Opens a type-20 column through ColumnPage and waits for its first page. It posts a comment to
 * the stub server, pulls to refresh and expects the newest article's count to rise by one. Then it
 * loads the next page and taps row 0 to check the started activity and its extra. The test reads
 * the page's adaptor, refresh layout and list view directly as fields.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A column's standard news list (type 20): its articles from the server, newest first, 15 a page;
 * pulling down reloads them as they stand now, the end of the list brings the next page, and a
 * tap opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNewsListFragmentTest {

    /**
     * Positions count the adaptor's items, not the list's header views.
     */
    private static ArticleItem row(BaseNewsListFragment page, int i) {
        return (ArticleItem) page.adaptor.getItem(i);
    }

    @Test
    public void aColumnListsItsArticlesRefreshesPagesOnAndATapOpensOne() throws Exception {
        // Style 0, id "1" and the name are passed as the home navigation would pass them.
        BaseNewsListFragment page = ColumnPage.open("20", 0, "1", "首页");
        ColumnPage.await(() -> page.adaptor.getCount() > 0);
        assertEquals(15, page.adaptor.getCount());
        ArticleItem newest = row(page, 0);
        assertEquals("东区菜市场完成升级", newest.getTitle());

        long comments = newest.getCommentCount();
        // The comment goes straight to the server, outside the page, so only a reload can show the
        // new count.
        PkTestServer.post("api/comment", "id=" + newest.getId() + "&uid=501&type=1&content=" + "好消息");
        page.mXSmartRefreshLayout.autoRefresh();
        // Right after autoRefresh the old rows are still there, so the wait needs both 15 rows and
        // the raised count.
        ColumnPage.await(() -> page.adaptor.getCount() == 15 && row(page, 0).getCommentCount() == comments + 1);
        assertEquals(comments + 1, row(page, 0).getCommentCount());

        // onLoadMore is called directly instead of scrolling to the end; the second page of 15 is
        // appended, giving 30.
        page.onLoadMore(page.mXSmartRefreshLayout);
        ColumnPage.await(() -> page.adaptor.getCount() > 15);
        assertEquals(30, page.adaptor.getCount());

        // tapRow adds the header count and clears the routing's debounce before the tap.
        ColumnPage.tapRow(page.mCatalogContentItemListView, 0);
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started activity must carry the same article, matched by id.
        assertEquals(newest.getId(), ((ArticleItem) opened.getParcelableExtra("data")).getId());
    }
}
