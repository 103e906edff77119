/*
 * Exercises the static hand-over fields of ImageTextDetailFragment: listHtmlData for the body, and
 * audio_arr and video_arr as JSON media lists. The first test sets them before adding the fragment
 * and reads the HTML handed to the WebView. The second test calls buildHtml directly. The fields
 * are static and shared, so the After step nulls all three to keep one test's data out of the
 * next.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The body of a text article as a list tap opens it: what the list had, at once. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextDetailFragmentTest {

    @After
    public void clearHandOver() {
        ImageTextDetailFragment.listHtmlData = null;
        ImageTextDetailFragment.audio_arr = null;
        ImageTextDetailFragment.video_arr = null;
    }

    @Test
    public void theListsTextAndAudioShowBeforeTheFullArticleArrives() {
        ArticleItem item = new ArticleItem();
        item.setTitle("城市书房开放");
        ImageTextDetailFragment.listHtmlData = "<p>周末全天开放</p>";
        ImageTextDetailFragment.audio_arr = "[{\"title\":\"播报\",\"url\":\"http://127.0.0.1:18080/a.mp3\"}]";

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageTextDetailFragment fragment = ImageTextDetailFragment.newInstance(item);
        // commitNow creates the view at once, and the asserts run without awaiting any request, so
        // the title and body must come from the hand-over fields.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("城市书房开放", ((TextView) fragment.requireView().findViewById(R.id.articleTitle)).getText().toString());
        // The Robolectric WebView shadow records the last loadDataWithBaseURL call, which is where
        // the built page goes.
        String html = shadowOf((WebView) fragment.requireView().findViewById(R.id.articleWeb)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>周末全天开放</p>"));
        // The audio entry's url is turned into an audio element with controls, placed alongside
        // the body.
        assertTrue(html, html.contains("<audio controls src=\"http://127.0.0.1:18080/a.mp3\"></audio>"));
    }

    @Test
    public void unreadableMediaListsAddNoPlayer() {
        // This first build runs with the media fields null, giving a baseline page with no
        // players.
        String html = ImageTextDetailFragment.buildHtml("<p>正文</p>");
        ImageTextDetailFragment.video_arr = "not json";
        String withBadVideo = ImageTextDetailFragment.buildHtml("<p>正文</p>");

        // A video list that is not JSON must leave the page equal to the baseline: no player is
        // added, and the build does not throw.
        assertEquals(html, withBadVideo);
    }
}
