/*
 * Parses tip JSON with fastjson into BaoNiaoListItem, then turns the item into row media with
 * BaoNiaoMedia.parseBaoLiaoMediaList. The first case has both a split video field and two pictures
 * and expects only the video, with its poster taken from the first format's image and the tip's id
 * as text; the second has pictures only and expects one media per picture, in order.
 */
package com.fenralia.app.newsmodule.model.baoliao.list.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A reader's tip as a news list row reads it from the server's JSON, and the media the row shows. */
@RunWith(RobolectricTestRunner.class)
public class BaoNiaoListItemTest {

    @Test
    public void aTipWithASplitVideoShowsOnlyThatVideoWithItsPoster() {
        String json = "{\"id\":52,\"uid\":\"u7\",\"nickName\":\"读者\",\"favorCount\":3,\"commentCount\":2,"
                + "\"catalogId\":9,\"tag\":\"交通,路况\",\"status\":1,"
                + "\"video1\":[{\"formats\":[{\"image\":\"http://127.0.0.1:18080/p.png\",\"url\":\"http://127.0.0.1:18080/v.mp4\",\"title\":\"标清\"}]}],"
                + "\"image\":[\"http://127.0.0.1:18080/a.png\",\"http://127.0.0.1:18080/b.png\"]}";
        BaoNiaoListItem tip = JSON.parseObject(json, BaoNiaoListItem.class);

        assertEquals(52L, tip.getId());
        assertEquals("u7", tip.getUid());
        assertEquals(3L, tip.getFavorCount());
        assertEquals(9, tip.getCatalogId());
        // status is a number in the JSON but is read back as the string "1".
        assertEquals("1", tip.getStatus());

        List<BaoNiaoMedia> media = BaoNiaoMedia.parseBaoLiaoMediaList(tip);
        // With video1 present the pictures are left out, so the two images still give a single
        // media.
        assertEquals(1, media.size());
        assertTrue(media.get(0).isVideo);
        assertEquals("http://127.0.0.1:18080/p.png", media.get(0).img);
        assertEquals("http://127.0.0.1:18080/v.mp4", media.get(0).videoObj.optString("url"));
        // The article id is the tip id 52 as a string.
        assertEquals("52", media.get(0).articleId);
    }

    @Test
    public void aTipWithPicturesOnlyShowsEachPicture() {
        BaoNiaoListItem tip = JSON.parseObject(
                "{\"id\":53,\"uid\":\"u8\",\"image\":[\"http://127.0.0.1:18080/a.png\",\"http://127.0.0.1:18080/b.png\"]}",
                BaoNiaoListItem.class);

        List<BaoNiaoMedia> media = BaoNiaoMedia.parseBaoLiaoMediaList(tip);
        // Two image URLs give two media, the second holding b.png and marked as not a video.
        assertEquals(2, media.size());
        assertFalse(media.get(1).isVideo);
        assertEquals("http://127.0.0.1:18080/b.png", media.get(1).img);
    }
}
