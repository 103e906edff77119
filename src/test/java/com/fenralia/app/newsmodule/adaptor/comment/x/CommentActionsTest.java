/*
 * Drives XCommentActivity against ArticleTestServer as signed-in reader 501. setUp opens the
 * comments of article 1001 and waits for its two rows. The single test then likes the first
 * comment, and from the row's menu copies it, replies to it and deletes the reader's own reply.
 * After each step it checks the list, the clipboard, a toast or the stub server. The steps must
 * run in this order, because the reply adds the third row that the delete then removes.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A signed-in reader on an article's comments: likes one, and from a comment's menu copies, replies to and deletes. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

    /**
     * As a JUnit rule, the server wraps each test in this class.
     */
    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private XCommentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Signing in comes before the activity opens; the server queries below use uid 501.
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        // The article goes in the "data" extra, and id 1001 is the same id used in the comment
        // query below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XCommentActivity.class).putExtra("data", item);
        activity = Robolectric.buildActivity(XCommentActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.commentRecycler);
        // await polls until the adapter holds both comments from the stub data.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The row at position, laid out. */
    private View row(int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and laying out 4000 pixels high gives every row
        // a view holder; findViewHolderForAdapterPosition would otherwise return null for a row
        // off screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog menuOf(int position) {
        // Tapping a row opens its menu as a dialog, and getLatestDialog returns the one shown
        // last, so each call gets the menu just opened.
        row(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void likesCopiesRepliesAndDeletes() throws Exception {
        TextView likes = row(0).findViewById(R.id.likeNum);
        row(0).findViewById(R.id.likeAction).performClick();
        // The count reads "1" only after the server has answered, and then the server's own record
        // must also show supports 1.
        await(() -> "1".contentEquals(likes.getText()));
        assertTrue(PkTestServer.get("api/comment/1001?uid=501").contains("\"supports\":1"));

        menuOf(0).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the comment's text on the primary clip, and that text is read back here.
        assertEquals("希望多种些树。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menuOf(0).findViewById(R.id.reply).performClick();
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(reply).getView()).setText("同意，多种树");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply shows as a new row, and the server's reply list at 2002 holds its text.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(PkTestServer.get("api/comment/reply-list/2002").contains("同意，多种树"));

        // the reader's own comment (now the third row, after the reply) can be deleted
        menuOf(2).findViewById(R.id.delete).performClick();
        // The delete brings the list back to two rows and shows the deleted toast.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.article_comment_deleted), ShadowToast.getTextOfLatestToast());
    }
}
