/*
 * Robolectric test of TikTokUtils.optVideoInfo, which reads an item's video JSON and hands
 * addresses to a callback. urlsOf records every address handed over, so each case checks which
 * address, if any, is chosen. It covers the formats list, the tsAddress/mp4Address form, and input
 * with no usable address.
 */
package com.torvarex.project.shanshipin.utils.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Which address a short video plays from. */
@RunWith(RobolectricTestRunner.class)
public class TikTokUtilsTest {

    private List<String> urlsOf(String video) {
        ArticleItem item = new ArticleItem();
        item.setVideo(video);
        List<String> urls = new ArrayList<>();
        // The application context comes from Robolectric, and urls::add records each callback
        // value in order.
        TikTokUtils.optVideoInfo(RuntimeEnvironment.getApplication(), item, urls::add);
        return urls;
    }

    @Test
    public void theFirstLineWithAnAddressPlays() {
        // The first format's url is empty, so the second format's address is the only one
        // reported.
        assertEquals(List.of("http://127.0.0.1/v/2.mp4"),
                urlsOf("[{\"formats\":[{\"title\":\"标清\",\"url\":\"\"},{\"title\":\"高清\",\"url\":\"http://127.0.0.1/v/2.mp4\"}]}]"));
        // When both are present, the tsAddress entry is reported and the mp4Address one is not.
        assertEquals(List.of("http://127.0.0.1/v/ts.m3u8"),
                urlsOf("{\"tsAddress\":[{\"url\":\"http://127.0.0.1/v/ts.m3u8\"}],\"mp4Address\":[{\"url\":\"http://127.0.0.1/v/a.mp4\"}]}"));
    }

    @Test
    public void aVideoWithoutAnAddressIsNotPlayed() {
        // An empty formats list never calls the callback.
        assertTrue(urlsOf("[{\"formats\":[]}]").isEmpty());
        // Text that is not JSON also never calls the callback.
        assertTrue(urlsOf("not json").isEmpty());
    }
}
