/*
 * Opens XCommentActivity for article 1001 against a freshly reset stub server and checks that it
 * lists exactly the two comments the server holds.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** An article's comment page lists its comments from the server. */
@RunWith(RobolectricTestRunner.class)
public class XCommentActivityTest {

    @Test
    public void listsTheArticlesComments() throws Exception {
        // Resetting first makes the server's comment count start from the stub data, not from what
        // other tests added.
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XCommentActivity.class).putExtra("data", item);
        XCommentActivity activity = Robolectric.buildActivity(XCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.commentRecycler);
        // Waiting for at least two rather than exactly two lets a third row show up as a failed
        // assert instead of a timeout.
        ArticleTestServer.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
