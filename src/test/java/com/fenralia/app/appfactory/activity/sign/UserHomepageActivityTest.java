/*
 * Drives the signed-in user's homepage in Robolectric against the stub server that StubLog sets
 * up. It checks the header name, then waits for the comment count and list, which load
 * asynchronously. It then taps a comment's article block and the edit icon, and inspects the
 * intent each tap starts. setUp must run first so the page finds a signed-in reader when it is
 * built.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.pk.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The user's own page: name, comment count and the user's comments, each opening its article. */
@RunWith(RobolectricTestRunner.class)
public class UserHomepageActivityTest {

    /**
     * Context the sign-in helper returns after signing the stub reader in.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Signs the stub reader in before each test, so the activity built afterwards reads a
        // logged-in user.
        app = StubLog.signedInReader();
    }

    @Test
    public void theUsersPageListsTheirCommentsAndOpensTheArticles() throws Exception {
        // setup() runs create, start and resume, so the page has already sent its requests when
        // this returns.
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class).setup().get();
        assertEquals("读者小王", ((TextView) page.findViewById(R.id.tv_user_nick_name)).getText().toString());
        TextView count = page.findViewById(R.id.tv_comment_number);
        ListView comments = page.findViewById(R.id.mCommentListView);
        // The count label and the list fill from separate responses, so the wait checks both.
        // Header and footer views are subtracted because ListView.getCount includes them: one
        // header, two comments and one footer gives 4 - 1 - 1 = 2.
        waitFor(() -> "2".equals(count.getText().toString())
                && comments.getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 2);

        // Adapter positions count the headers, so the first comment sits just after them.
        int first = comments.getHeaderViewsCount();
        // Builds the row straight from the adapter, so the check does not depend on the list
        // having been laid out.
        View row = comments.getAdapter().getView(first, null, comments);
        assertEquals("家门口就有一个，周末常去。", ((TextView) row.findViewById(R.id.commentContent)).getText().toString());
        assertEquals("城市新建口袋公园二十处", ((TextView) row.findViewById(R.id.user_comment_url)).getText().toString());
        // The click target is the article block inside the row, not the row itself. The started
        // intent carries the article as a Parcelable under "data".
        row.findViewById(R.id.usercoment_ll2).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1001, ((ArticleItem) article.getParcelableExtra("data")).getId());

        // getNextStartedActivity consumes each intent it returns, so this one belongs to the edit
        // screen, not the article.
        page.findViewById(R.id.image_edit_user_info).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
