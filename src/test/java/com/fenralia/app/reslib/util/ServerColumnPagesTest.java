/*
 * Loads column 22 and topic 501 from the reset stub server through DataInvokeUtil and
 * ServerCall.run. For the column it checks the component widgets in order and the banner's element
 * JSON, and that the list follows them and page 2 has no components. For the topic it checks the
 * name, the lead, the article titles and the more flag.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.TopicDetailDataReceiver;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The data of the component page and of a topic as the column pages ask for it: a column's
 * components above its list (api/content/list/{id}) and a topic's lead and articles
 * (api/content/special/{cid}).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerColumnPagesTest {
    @Before
    public void serverFromSeed() {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks for 15 per page with no extra filter argument.
     */
    private static ArticleListData list(String catalogId, int page) {
        ArticleListData data = new ArticleListData();
        return ServerCall.run(data, back -> DataInvokeUtil.getArticleListById(catalogId, page, 15, null, back, data));
    }

    @Test
    public void theFirstPageOfAComponentColumnCarriesItsComponentsFilledFromTheirColumns() throws Exception {
        ArticleListData first = list("22", 1);

        List<Integer> widgets = new ArrayList<>();
        for (ComponentItem c : first.componentItems) widgets.add(c.getWidget());
        // List.of equality is order-sensitive, so the widgets must arrive in exactly this order.
        assertEquals(List.of(99991, 999910, 99992, 99997, 999916), widgets);
        // The element is a JSON array in string form; its first entry carries the title that
        // article 1001 has in the seed.
        JSONArray banner = new JSONArray(first.componentItems.get(0).getElement());
        assertEquals(3, banner.length());
        assertEquals("城市新建口袋公园二十处", banner.getJSONObject(0).getString("title"));
        // The fourth component points at column "10" through source1.
        assertEquals("10", first.componentItems.get(3).getSource1());
        assertEquals(2, first.articleList.size());
        // Only the first page carries components; page 2 of the same column has none.
        assertTrue(list("22", 2).componentItems.isEmpty());
    }

    @Test
    public void aTopicBringsItsLeadAndTheArticlesItGathers() {
        TopicDetailDataReceiver topic = new TopicDetailDataReceiver();
        ServerCall.run(topic, back -> DataInvokeUtil.getTopicDetailById("501", 1, 15, back, topic));

        assertEquals("口袋公园建设专题", topic.name);
        assertTrue(topic.prop1.startsWith("二十处口袋公园"));
        List<String> titles = new ArrayList<>();
        for (ArticleItem a : topic.articleList) titles.add(a.getTitle());
        assertEquals(List.of("城市新建口袋公园二十处", "旧厂房变身创意园", "全民健身步道贯通"), titles);
        // more is false here, with three articles against a page size of 15.
        assertFalse(topic.more);
    }
}
