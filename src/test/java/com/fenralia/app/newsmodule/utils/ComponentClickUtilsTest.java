/*
 * Takes the first component of column 22 from the stub server's content list and parses it into a
 * ComponentItem. Its elements then go through ItemTaps.openComponent, which clears the tap
 * debounce around the call and returns the Intent started from a plain activity. An article
 * element opens ImageTextDetailActivity, with the article as the "data" extra. An element with a
 * navigate object opens NavigateActivity, with the column's id and name as query parameters of its
 * data Uri. A null element on a component without navigate starts nothing.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap in a component: on one of its articles opens the article's page, on a column entry the column's page. */
@RunWith(RobolectricTestRunner.class)
public class ComponentClickUtilsTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void opensTheArticleOrTheColumn() throws Exception {
        // column 22's first component: the banner over column 11's newest articles
        JSONObject banner = new JSONObject(PkTestServer.get("api/content/list/22"))
                .getJSONObject("data").getJSONArray("components").getJSONObject(0);
        ComponentItem component = new ComponentItem();
        component.parse(banner);
        // Read from the same parsed JSON as the component, so its id can be compared with the
        // ArticleItem in the started Intent.
        JSONObject first = banner.getJSONArray("element").getJSONObject(0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        Intent article = ItemTaps.openComponent(page, component, first);
        assertEquals(ImageTextDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(first.getLong("id"), ((ArticleItem) article.getParcelableExtra("data")).getId());

        // A hand-built column entry. Its navigate id "13" and name come back as the id and navname
        // query parameters below.
        JSONObject entry = new JSONObject().put("title", "科技")
                .put("navigate", new JSONObject().put("id", "13").put("name", "科技").put("category", "1").put("style", 0));
        Intent column = ItemTaps.openComponent(page, component, entry);
        assertEquals(NavigateActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("13", column.getData().getQueryParameter("id"));
        assertEquals("科技", column.getData().getQueryParameter("navname"));
    }

    @Test
    public void theMoreButtonOfAComponentWithoutAColumnOpensNothing() throws Exception {
        JSONObject banner = new JSONObject(PkTestServer.get("api/content/list/22"))
                .getJSONObject("data").getJSONArray("components").getJSONObject(0);
        // Removing navigate before parse leaves the component without a column, so the null
        // element of a "more" tap has nowhere to go.
        banner.remove("navigate");
        ComponentItem component = new ComponentItem();
        component.parse(banner);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertNull(ItemTaps.openComponent(page, component, null));
    }
}
