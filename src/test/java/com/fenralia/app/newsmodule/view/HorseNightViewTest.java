/*
 * Fetches column 22's content list from the stub server, takes its second component, and parses
 * both the ComponentItem and each element as an ArticleItem. The rows go to
 * HorseNightView.refreshData, which puts one child per row into the ViewFlipper. The test checks
 * the child count and the first title. It then taps the current child and reads the Intent started
 * from the activity's shadow.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The headline ticker of a component page: the ticker's articles from the server, one a row; a tap opens the row's article. */
@RunWith(RobolectricTestRunner.class)
public class HorseNightViewTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void showsTheTickersArticlesAndOpensOne() throws Exception {
        // column 22's components: the second is the "快讯" ticker
        JSONObject ticker = new JSONObject(PkTestServer.get("api/content/list/22"))
                .getJSONObject("data").getJSONArray("components").getJSONObject(1);
        ComponentItem component = new ComponentItem();
        component.parse(ticker);
        List<ArticleItem> rows = new ArrayList<>();
        JSONArray element = ticker.getJSONArray("element");
        // Each element is parsed with ArticleItem.parse, the same way as the rows compared below,
        // so ids and titles match.
        for (int i = 0; i < element.length(); i++) rows.add(ArticleItem.parse(element.getJSONObject(i)));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HorseNightView view = new HorseNightView(page);
        page.setContentView(view);
        // The title type is taken from the parsed component.
        view.refreshData(rows, component, component.title_type);

        ViewFlipper flipper = view.findViewById(R.id.viewFlipper);
        // Five children, one for each element of the ticker in the server's data.
        assertEquals(5, flipper.getChildCount());
        assertEquals(rows.get(0).getTitle(), ((TextView) flipper.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        ColumnPage.allowTap();
        // Right after refreshData the current view is the first child, so the opened article must
        // be rows.get(0).
        flipper.getCurrentView().performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(rows.get(0).getId(), ((ArticleItem) opened.getParcelableExtra("data")).getId());
    }
}
