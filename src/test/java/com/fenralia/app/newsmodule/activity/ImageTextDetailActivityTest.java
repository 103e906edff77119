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
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A text article's page shows the article the server answers, with its comment count. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextDetailActivityTest {

    @Test
    public void showsTheServersArticle() throws Exception {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("data", item).putExtra("type", 1);
        ImageTextDetailActivity activity = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.articleTitle);
        ArticleTestServer.await(() -> "城市新建口袋公园二十处".contentEquals(title.getText()));
        assertEquals("城市新建口袋公园二十处", title.getText().toString());
        String html = shadowOf((WebView) activity.findViewById(R.id.articleWeb)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("口袋公园"));
        assertEquals("2", activity.commentBadgeView.getBadgeTextView().getText().toString());
    }
}
