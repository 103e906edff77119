/*
 * Builds a CommentPopupWindow on a plain activity, sets its article directly and records sent
 * comments through its listener. The send button is then pressed twice: first with the box empty,
 * then with text. A separate CommentListDataInvoker request fetches page 1 of article 1001's
 * comments from the server. The new comment must come first there, so the list puts the newest
 * comment first.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The article's comment box: a guest writes, sends, and the comment is first in the article's list. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupWindowTest {

    /** The start's configuration: it lets guests comment (touristSupport). */
    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits for the first callback, then requires exactly one at that moment, so a duplicate send
     * or list reply fails the test.
     */
    private static void waitFor(List<?> heard) throws InterruptedException {
        ArticleTestServer.await(() -> !heard.isEmpty());
        assertEquals(1, heard.size());
    }

    @Test
    public void aGuestsCommentIsSentAndListedFirst() throws Exception {
        ArticleItem article = new ArticleItem();
        article.setId(1001);
        CommentPopupWindow box = new CommentPopupWindow(activity);
        box.articleItem = article;
        List<String> sent = new ArrayList<>();
        box.setOnCommentListener((content, name, id) -> sent.add(content));

        // With the edit box still empty, the send shows the empty-comment toast and reaches no
        // listener; sent stays empty until the next send.
        box.mView.findViewById(R.id.writeComment).performClick();
        assertEquals(activity.getString(R.string.article_comment_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) box.mView.findViewById(R.id.commentEdit)).setText("桥修得真快");
        box.mView.findViewById(R.id.writeComment).performClick();
        waitFor(sent);
        assertEquals("桥修得真快", sent.get(0));

        List<CommentListDataReceiver> lists = new ArrayList<>();
        // getCommentList is called with 1, the article id "1001", 1 and an empty string. Its
        // single reply goes to lists.
        new CommentListDataInvoker(new DataInvokeCallBack<CommentListDataReceiver>() {
            @Override
            public void success(CommentListDataReceiver result) {
                lists.add(result);
            }

            @Override
            public void fault(Object error) {
            }
        }).getCommentList(1, "1001", 1, "");
        waitFor(lists);
        // Only a lower bound on total, so other comments on the article do not break the test.
        assertTrue(lists.get(0).total >= 3);
        assertEquals("桥修得真快", lists.get(0).commentList.get(0).getContent());
    }
}
