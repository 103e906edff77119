/*
 * Feeds hand-written server pages into LanmeLorAttentionListResult.readFromJson and checks the
 * result. It looks at whether another page follows, at the list items built from the meta array,
 * and at the view type LanmeLor2PublishStyle gives each item. The paging block drives the more
 * flag, and each entry's numeric type picks its view type, with a component entry keeping its own
 * type number.
 */
package com.lanmelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult;
import com.lanmelor.model.listitem.LanmeLor2PublishStyle;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page of a self-media list as the server sends it, read into the list's items and view types. */
@RunWith(RobolectricTestRunner.class)
public class LanmeLorListTest {

    /**
     * Builds an empty result and fills it from the parsed text; malformed text throws from the
     * JSONObject constructor before readFromJson runs.
     */
    private static LanmeLorAttentionListResult read(String json) throws Exception {
        LanmeLorAttentionListResult result = new LanmeLorAttentionListResult();
        result.readFromJson(new JSONObject(json));
        return result;
    }

    @Test
    public void plainEntriesBecomeArticlesTypedByTheirBusinessType() throws Exception {
        LanmeLorAttentionListResult page = read("{\"state\":true,\"data\":{"
                + "\"paging\":{\"currentPage\":1,\"lastPage\":2},"
                + "\"meta\":[{\"id\":1021,\"type\":5,\"title\":\"南湖的早晨\",\"logo\":\"http://127.0.0.1:18080/img/a.png\"},"
                + "{\"id\":1022,\"type\":1,\"title\":\"地铁新线开通\"}]}}");

        // currentPage 1 is below lastPage 2, so more is true.
        assertTrue(page.more);
        assertEquals(2, page.lanmeLorListItemList.size());
        LanmeLorListItem video = page.lanmeLorListItemList.get(0);
        assertTrue(video.isappfacArticleItem());
        assertEquals(1021, video.articleItem.getId());
        assertEquals("南湖的早晨", video.articleItem.getTitle());
        // Entry type 5 maps to CMS_VIDEO, and type 1 maps to CMS_IMG_TXT.
        assertEquals(LanmeLor2PublishStyle.CMS_VIDEO, LanmeLor2PublishStyle.GetLanmeLorItemType(video));
        assertEquals(LanmeLor2PublishStyle.CMS_IMG_TXT, LanmeLor2PublishStyle.GetLanmeLorItemType(page.lanmeLorListItemList.get(1)));
    }

    @Test
    public void aComponentEntryKeepsItsSubgroupAndTheLastPageEndsTheList() throws Exception {
        LanmeLorAttentionListResult page = read("{\"state\":true,\"data\":{"
                + "\"paging\":{\"currentPage\":3,\"lastPage\":3},"
                + "\"meta\":[{\"id\":7,\"type\":99990,\"title\":\"专题\",\"subgroup\":{\"id\":\"70\",\"title\":\"专题组\"}}]}}");

        // currentPage 3 equals lastPage 3, so no further page follows.
        assertFalse(page.more);
        LanmeLorListItem item = page.lanmeLorListItemList.get(0);
        // The entry carries a subgroup, and it is read into a component item instead of being
        // dropped.
        assertNotNull(item.componentItem);
        assertTrue(item.isappfacArticleItem());
        // The component entry's type 99990 comes back unchanged as its view type, and it still
        // reports itself as an article item.
        assertEquals(99990, LanmeLor2PublishStyle.GetLanmeLorItemType(item));
    }
}
