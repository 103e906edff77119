package com.fenralia.app.fbnavsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.activity.home.HomeActivityTest;
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;
import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.nav2.AppHome21StyleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A home tab with second navigation: its child columns from the server, each page made by the module table (second_is_home first). */
@RunWith(RobolectricTestRunner.class)
public class SecondNavTest {

    @Test
    public void theHomeTabShowsItsChildColumns() throws Exception {
        AppHome21Style home = AppHome21StyleTest.open();
        SecondNav tab = (SecondNav) home.currentPage();
        HomeActivityTest.runUntil(() -> tab.getContentFragmentAdapter() != null && tab.getContentFragmentAdapter().getCount() > 0);
        CatalogContentFragmentAdapter columns = tab.getContentFragmentAdapter();
        List<String> titles = new ArrayList<>();
        for (IAdapterTitle title : tab.getMDataList()) titles.add(title.getTitle());
        // Tagged columns (本地, 科技, 体育) wait in the column editor's other grid until the user adds them.
        assertEquals(List.of("首页", "推荐"), titles);
        assertEquals(1, tab.getViewPager().getCurrentItem());
        Fragment column = columns.getItem(1);
        HomeActivityTest.runUntil(column::isResumed);
        assertEquals("com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment", column.getClass().getName());
        assertEquals("11", ((CatalogItem) column.getArguments().getParcelable("catalog")).getId());
    }
}
