/*
 * Drives the self-media home column through the test server: opening navigation category 29 must
 * give a LanmeLorFragment whose grid loads the column's two articles. The test lays out the grid
 * by hand so a cell exists, taps it to open the article page, then signs in and taps publish. It
 * checks that the upload screen receives the catalog and media-type extras. A second test calls
 * the list loader directly with a callback, to show the same catalog's list also comes back as a
 * plain ArticleListData.
 */
package com.lanmelor.fragment;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.pk.PkTestServer;
import com.lanmelor.activity.VideoUpLoadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home column of category 29: the self-media column's articles in a grid, an article's page, and publishing to it. */
@RunWith(RobolectricTestRunner.class)
public class LanmeLorFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void theColumnsArticlesOpenAndPublishingGoesToItsCatalog() throws Exception {
        Fragment column = PkTestServer.openNavigate("29", "24", "自媒体");
        assertTrue(column instanceof LanmeLorFragment);

        RecyclerViewHF grid = column.requireView().findViewById(R.id.recyclerView);
        // The articles arrive from a request, so the adapter is empty until the answer is applied.
        await(() -> grid.getInnerAdapter().getItemCount() > 0);
        assertEquals("the column's two articles", 2, grid.getInnerAdapter().getItemCount());
        // A RecyclerView binds no rows until it is measured and laid out; 1080 by 1920 leaves room
        // for the first cell, so the findViewById below finds its title.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // findViewById returns the first matching title, which is expected to be the column's
        // first article; its parent row is what takes the tap.
        View cell = grid.findViewById(R.id.lanmelor_title);
        assertEquals("老街区的早市", ((TextView) cell).getText().toString());
        ((View) cell.getParent()).performClick();
        Intent article = shadowOf(column.requireActivity()).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), article.getComponent().getClassName());

        // Sign-in happens before the publish tap, so the next started activity checked is the
        // upload screen.
        PkTestServer.signIn(app);
        column.requireView().findViewById(R.id.publish).performClick();
        Intent publish = shadowOf(column.requireActivity()).getNextStartedActivity();
        assertEquals(VideoUpLoadActivity.class.getName(), publish.getComponent().getClassName());
        // The catalog id sent to the upload screen is 61, not the 24 the list was read from.
        assertEquals("61", publish.getStringExtra("catid"));
        assertEquals("2", publish.getStringExtra("community_media_type"));
    }

    @Test
    public void theColumnsListLoadsWithExtrasIntoAPlainListToo() {
        List<ArticleListData> answers = new ArrayList<>();
        // Asks for catalog 24, page 1, 15 per page, passing true, the case the test's name calls
        // loading with extras. The callback only collects successes, so a fault leaves nothing to
        // check.
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override public void success(ArticleListData result) { answers.add(result); }
            @Override public void fault(Object error) { }
        }).getArticleListById("24", 1, 15, true, new ArticleListData());
        await(() -> !answers.isEmpty());
        assertEquals(2, answers.get(0).articleList.size());
    }
}
