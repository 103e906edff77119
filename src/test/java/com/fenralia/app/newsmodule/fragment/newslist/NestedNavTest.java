package com.fenralia.app.newsmodule.fragment.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenralia.app.editcolumn.ChannelManage;
import com.fenralia.app.model.news.NewsType;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.fragment.component.ComponentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The nested navigation: a column entry with its second level (a follow suggestion of the
 * component page, show_second 1) opens the column's page with a tab for the column's own news and
 * one per child column from the server, the first tab showing its list.
 */
@RunWith(RobolectricTestRunner.class)
public class NestedNavTest {

    @Test
    public void aColumnOpensWithATabPerChildColumnAndTheFirstTabsList() throws Exception {
        // as a freshly started app has them: the column editor's store, and no column groups
        // known (columns in a group start among the editor's "more" columns, not as tabs)
        ChannelManage.channelManage = null;
        NewsType.navList.clear();
        ComponentListFragment services = ColumnPage.open("15", 0, "22", "服务");
        ColumnPage.await(() -> ColumnPage.findText(services.componetContainer, "首页") != null);
        ColumnPage.tapText(services.componetContainer, "首页");
        Intent intent = shadowOf(services.requireActivity()).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), intent.getComponent().getClassName());

        NavigateActivity column = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        ColumnPage.await(() -> tabs(column) != null && tabs(column).getContentFragmentAdapter() != null
                && tabs(column).getContentFragmentAdapter().getCount() > 0);
        NestedNav tabs = tabs(column);

        // a tab for the column's own news, then one per child column
        assertEquals(5, tabs.getContentFragmentAdapter().getCount());
        for (String tab : List.of("首页", "推荐", "本地", "科技", "体育")) {
            assertNotNull(tab, ColumnPage.findText(tabs.requireView(), tab));
        }
        NewsListWidthBannerFragment first = (NewsListWidthBannerFragment) tabs.getContentFragmentAdapter().getItem(0);
        assertEquals("1", first.getArguments().getString("id"));
        // the first page of its thirty articles: the newest five in the carousel, ten listed
        ColumnPage.await(() -> first.getView() != null && ColumnPage.rows(first.mCatalogContentItemListView) == 10);
        assertEquals(5, first.bannerData.size());
        assertEquals("东区菜市场完成升级", first.bannerData.get(0).getTitle());
    }

    private static NestedNav tabs(NavigateActivity column) {
        Object shown = column.getSupportFragmentManager().findFragmentById(R.id.navigateContent);
        return shown instanceof NestedNav ? (NestedNav) shown : null;
    }
}
