/*
 * Drives two search entry pages against the server started by StubServer and checks the pages each
 * one starts. The first test opens SearchPKActivity with a "name" extra and waits for the hot
 * words. It then submits a keyword from the keyboard and builds SearchResultPKActivity from the
 * intent that was started, checking the tab titles, the lists on two tabs and the combined tab's
 * previews. A second instance of the search page is then opened to read its history. The second
 * test opens SearchActivity the way the home page does, taps a hot word and checks that the page
 * starts the results and closes itself.
 */
package com.fenralia.app.appfactory.activity.search;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.newsmodule.model.SearchByesitem;

import com.bean.PKbean;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Search from the short-video page: hot words and history, then the result tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchPKActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, because every list checked below is filled from this server's
        // answers.
        StubServer.startOnce();
        // the search history's folder, as the app sets it once the user has agreed to the terms
        FileUtil.initPackage(PkTestServer.pointAtStubServer());
    }

    /**
     * Finds the view by id, casts it to RecyclerView and casts its adapter to BaseQuickAdapter. A
     * missing id gives a NullPointerException, and a different view or adapter type gives a
     * ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapterOf(View page, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(id)).getAdapter();
    }

    @Test
    public void aSearchFromTheShortVideoPageOpensTheResultTabs() throws Exception {
        // The same intent is used again for the second visit at the end of the test, so both
        // visits open the page the same way.
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenralia.app.appfactory.activity.search.SearchPKActivity")
                .putExtra("name", "拍客");
        SearchPKActivity page = Robolectric.buildActivity(SearchPKActivity.class, open).setup().get();
        ViewGroup hot = page.findViewById(R.id.search_hot_wrapper);
        // Hot words arrive asynchronously, so the test polls until the wrapper has a child instead
        // of reading an empty wrapper.
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("公园", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText text = page.findViewById(R.id.searchText);
        text.setText("南湖");
        // Fires the editor action that the keyboard's search key would send, so the search goes
        // through the field's action handling rather than a button.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Holds the intent the page started, or null if nothing was started, in which case the
        // component check throws.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultPKActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("南湖", next.getStringExtra("keyWord"));

        // The results page is built from the started intent, so it receives the same keyWord extra
        // checked above.
        SearchResultPKActivity results = Robolectric.buildActivity(SearchResultPKActivity.class, next).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) results.findViewById(R.id.contentViewPager)).getAdapter();
        assertEquals("拍客", tabs.getPageTitle(2));
        assertEquals("视川", tabs.getPageTitle(3));
        // Tabs 2 and 3 are the lists checked here, and tab 0 is the combined one. Each list fills
        // asynchronously, so the wait requires both to hold data before any item is read.
        BaseQuickAdapter<?, ?> posts = adapterOf(tabs.getItem(2).getView(), R.id.recyclerView);
        BaseQuickAdapter<?, ?> articles = adapterOf(tabs.getItem(3).getView(), R.id.recyclerView);
        waitFor(() -> posts.getData().size() > 0 && articles.getData().size() > 0);
        // The casts fix the item types: posts hold PKbean.ReturnDataBean.RevelationsBean and
        // articles hold SearchByesitem.
        assertEquals("傍晚的南湖", ((PKbean.ReturnDataBean.RevelationsBean) posts.getData().get(0)).getTitle());
        assertEquals("南湖湿地迎来候鸟", ((SearchByesitem) articles.getData().get(0)).title);
        // the combined tab previews each kind
        View combined = tabs.getItem(0).getView();
        // The two preview sections become visible only once their data arrive, so visibility marks
        // the combined tab as loaded.
        waitFor(() -> combined.findViewById(R.id.lin_pk).getVisibility() == View.VISIBLE
                && combined.findViewById(R.id.lin_sc).getVisibility() == View.VISIBLE);
        // The combined tab's preview of posts holds exactly one item.
        assertEquals(1, adapterOf(combined, R.id.recyclerView_pk).getData().size());

        // This is a fresh instance of the search page. Its history wrapper holds exactly one
        // entry, the keyword searched above, which the search saved under the folder given to
        // FileUtil in setUp.
        SearchPKActivity again = Robolectric.buildActivity(SearchPKActivity.class, open).setup().get();
        ViewGroup history = again.findViewById(R.id.search_list_wrapper);
        assertEquals(1, history.getChildCount());
        assertEquals("南湖", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aHotWordTappedOnTheHomePagesSearchOpensItsResults() throws Exception {
        // as the home page's tool bar opens it
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenralia.app.appfactory.activity.search.SearchActivity")
                .putExtra("catId", "1").putExtra("open_category", 0);
        // The "catId" and "open_category" extras match what the home page passes when it opens
        // this page.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ViewGroup hot = page.findViewById(R.id.search_hot_wrapper);
        // The test waits for at least two hot words because it taps the one at index 1.
        waitFor(() -> hot.getChildCount() > 1);

        hot.getChildAt(1).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultPKActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("地铁", next.getStringExtra("keyWord"));
        // The search page finishes itself after starting the results, so pressing back does not
        // return to it.
        assertTrue(page.isFinishing());
    }
}
