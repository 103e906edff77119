/*
 * Opens column type 15 through ColumnPage and inspects the two adapters the page holds. One is the
 * component container's widget list, and the other is the news adapter of
 * bottomComponentChooseUtils. Each page test awaits the news adapter filling before it asserts.
 * The third test needs no page and checks the component adapter's layout and view-type mapping on
 * its own.
 */
package com.fenralia.app.newsmodule.fragment.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The component page (column type 15): the column's banner, ticker, grid, recommend list and
 * follow suggestions from the server, its own news under them, and a grid entry that opens its
 * column; a video in the news under them plays inline.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentListFragmentTest {

    @Test
    public void theServicePageShowsItsComponentsAboveItsNewsAndAGridEntryOpensItsColumn() throws Exception {
        ComponentListFragment page = ColumnPage.open("15", 0, "22", "服务");
        BottomNewsExpandListAdaptor news = page.bottomComponentChooseUtils.newsListItemStyleAdaptor;
        // await polls until the news adapter has at least one group; the components are read only
        // after that point.
        ColumnPage.await(() -> news.getGroupCount() > 0);

        List<Integer> widgets = new ArrayList<>();
        List<ComponentItem> shown = page.componetContainer.componentListItemStyleAdaptor.getListContentData();
        for (ComponentItem c : shown) widgets.add(c.getWidget());
        // These are the widget codes in the order the container shows them; index 3, code 99997,
        // is the recommend component checked next.
        assertEquals(List.of(99991, 999910, 99992, 99997, 999916), widgets);
        // the recommend component (source 10) is filled with the three most read of 科技
        assertEquals(3, new JSONArray(shown.get(3).getElement()).length());
        assertNotNull(ColumnPage.findText(page.componetContainer, "推荐关注"));
        // The first news group holds two articles, the first titled as below.
        assertEquals(2, news.getChildrenCount(0));
        assertEquals("政务服务大厅延时办理", news.getChild(0, 0).getTitle());

        ColumnPage.tapText(page.componetContainer, "科技");
        // Tapping the 科技 grid entry starts NavigateActivity, with the column id carried as the
        // query parameter id of the intent's data URI.
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), opened.getComponent().getClassName());
        // 13 is the id of the 科技 column the entry points to.
        assertEquals("13", opened.getData().getQueryParameter("id"));
    }

    @Test
    public void aVideoUnderTheComponentsPlaysInlineFromItsPlayIcon() throws Exception {
        ComponentListFragment page = ColumnPage.open("15", 0, "22", "服务");
        BottomNewsExpandListAdaptor news = page.bottomComponentChooseUtils.newsListItemStyleAdaptor;
        ColumnPage.await(() -> news.getGroupCount() > 0);
        // a table component's tab chose the 视频 column
        CatalogItem videos = new CatalogItem();
        videos.setId("2");
        // updateData reloads the news under the components for catalog 2.
        page.bottomComponentChooseUtils.updateData(videos);
        // The wait ends only once the first article has type 5, the video the test plays, so the
        // earlier news is no longer shown.
        ColumnPage.await(() -> news.getChildrenCount(0) > 0 && news.getChild(0, 0).getType() == 5);

        // Passing a null convertView inflates and binds a fresh row against the page's list view.
        View row = news.getChildView(0, 0, true, null, page.mCatalogContentItemListView);
        ViewGroup container = row.findViewById(R.id.videoContainer);
        row.findViewById(R.id.videoPlayIcon).performClick();
        ColumnPage.await(() -> container.getChildCount() == 1);
        // The play icon puts the page's player view into that row's container, so the container's
        // single child is the player from mVideoListPlayerUtil.
        assertEquals(page.mVideoListPlayerUtil.getPlayer(), container.getChildAt(0));
    }

    @Test
    public void anEqualBannerAndAnEqualTableNeverRecycleIntoEachOthersLayout() {
        // The adapter is built on the application context and its mapping is queried directly,
        // with no page or data.
        ComponentListItemStyleAdaptor rows = new ComponentListItemStyleAdaptor(RuntimeEnvironment.getApplication());
        // 99993 and 999912 are the banner and table widget codes. Rows of these two kinds must map
        // to different layouts and view types, or a recycled row could be rebound into the wrong
        // layout.
        assertNotEquals(rows.getLayoutResID(99993), rows.getLayoutResID(999912));
        assertNotEquals(rows.getViewTypeX(99993), rows.getViewTypeX(999912));
        // A view type at or above getViewTypeCount is out of range for list recycling, so the
        // table's type must fall below the count.
        assertTrue(rows.getViewTypeX(999912) < rows.getViewTypeCount());
    }
}
