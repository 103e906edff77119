/*
 * Tests the text article page against the stub server provided by the ArticleTestServer rule.
 * open() builds an intent carrying an ArticleItem with only its id set under "data", plus type 1.
 * It starts the page and waits until the title view shows the expected title, which signals that
 * the server's article has loaded. The first test then reads the meta line, the HTML handed to the
 * WebView and the comment badge. The second test seeds a like at the server, then signs in first
 * as an account without that like and then as its owner to check the like button's state and
 * count.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LikeAndCollectTest;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text article's page shows the article the server answers, with its source, comment count and the viewer's own like. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextDetailActivityTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private static ImageTextDetailActivity open(long id, String title) throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("data", item).putExtra("type", 1);
        ImageTextDetailActivity activity = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        TextView shown = activity.findViewById(R.id.articleTitle);
        // All fields except the id come from the server, so the title matching means the response
        // has been applied.
        ArticleTestServer.await(() -> title.contentEquals(shown.getText()));
        return activity;
    }

    @Test
    public void showsTheServersArticle() throws Exception {
        ImageTextDetailActivity activity = open(1001, "城市新建口袋公园二十处");
        // Source name, two spaces, then the month-day date.
        assertEquals("示例新闻  11-28", ((TextView) activity.findViewById(R.id.articleMeta)).getText().toString());
        // The body reaches the WebView through loadDataWithBaseURL, so its HTML is read from the
        // shadow's record of that call.
        String html = shadowOf((WebView) activity.findViewById(R.id.articleWeb)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("口袋公园"));
        assertEquals("2", activity.commentBadgeView.getBadgeTextView().getText().toString());
    }

    @Test
    public void theLikeButtonShowsTheViewersOwnLike() throws Exception {
        // Records a like by uid 501 on article 1003 directly at the server, so the page starts
        // with a like count of 1.
        PkTestServer.post("api/content/support", PkTestServer.form("article_id", "1003", "uid", "501", "type", "1"));

        // 李老师 has not liked it: a tap likes it
        PkTestServer.signIn(RuntimeEnvironment.getApplication(), "13800000002", "hello5678");
        ImageTextDetailActivity page = open(1003, "图书馆延长周末开放时间");
        page.likeBadgeView.performClick();
        // A tap by the second account takes the count from 1 to 2.
        ArticleTestServer.await(() -> "2".contentEquals(page.likeBadgeView.getBadgeTextView().getText()));
        assertEquals(1, LikeAndCollectTest.supported("1003", "502"));

        // 读者小王 has: the button shows it, and a tap takes it back
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        ImageTextDetailActivity own = open(1003, "图书馆延长周末开放时间");
        // The button is marked selected once the page learns that this viewer has already liked
        // the article.
        ArticleTestServer.await(own.likeBadgeView::isSelected);
        own.likeBadgeView.performClick();
        // A tap takes the like back, so the count drops from 2 to 1 and no like remains for 501.
        ArticleTestServer.await(() -> "1".contentEquals(own.likeBadgeView.getBadgeTextView().getText()));
        assertEquals(0, LikeAndCollectTest.supported("1003", "501"));
    }
}
