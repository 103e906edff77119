/*
 * Hosts MicroCommentFragment on a bare activity, with an article of id 1001 in its "data"
 * argument. It waits for the ArticleTestServer rule's two comments to load, posts a third through
 * PkTestServer and calls onRefresh. The count header and the adapter are read straight from the
 * fragment's fields. await polls until each asynchronous load has landed in the adapter.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The micro-live comment list: the article's comments under "共 N 条评论"; a refresh shows a new comment first. */
@RunWith(RobolectricTestRunner.class)
public class MicroCommentFragmentTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void listsTheCommentsAndRefreshes() throws Exception {
        ArticleItem article = new ArticleItem();
        article.setId(1001);
        MicroCommentFragment fragment = new MicroCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", article);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The rule's server starts with two comments for article 1001, so the header reads 共2条评论.
        await(() -> fragment.newsCommentItemAdaptor.getCount() == 2);
        assertEquals("共2条评论", fragment.totalHot.getText().toString());
        assertEquals("希望多种些树。", fragment.newsCommentItemAdaptor.getItem(0).getContent());

        // The post is a form body with URL-encoded Chinese text, the guest nickname and an empty
        // uid, filed under article 1001 and type 1.
        PkTestServer.post("api/comment", "id=1001&type=1&uid=&nickname=" + URLEncoder.encode("游客", "UTF-8")
                + "&content=" + URLEncoder.encode("开幕式很精彩", "UTF-8"));
        // After onRefresh the list is reloaded, with three comments and the newest one at position
        // 0.
        fragment.onRefresh();
        await(() -> fragment.newsCommentItemAdaptor.getCount() == 3);
        assertEquals("共3条评论", fragment.totalHot.getText().toString());
        assertEquals("开幕式很精彩", fragment.newsCommentItemAdaptor.getItem(0).getContent());
    }
}
