/*
 * Opens PkDetailActivity for author 501's works, at position 0 with page size 15. Once the pager
 * has pages, it finds the player fragment by its "PKDetailFragment" tag. One test signs 502 in,
 * likes the first video, follows the author and opens the comment sheet. It checks the like count
 * text, the follow button's selected state, 502's attention list on the server, and a
 * PKDialogFragment among the player's child fragments. The other test opens the comment sheet
 * without a sign-in, recreates the activity and expects the pager to refill with both videos.
 */
package com.fenralia.app.pk.activity;

import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.dialog.PKDialogFragment;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A user's works in the vertical player (the list comes from the tip CMS): like, follow the author, the comment sheet. */
@RunWith(RobolectricTestRunner.class)
public class PkDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void aViewerLikesCommentsAndFollowsTheAuthor() throws Exception {
        PkTestServer.signIn(app, "13800000002", "hello5678");
        Intent intent = new Intent(app, PkDetailActivity.class).putExtra("title", "作品").putExtra("uid", "501")
                .putExtra("position", 0).putExtra("pageSize", 15);
        PkDetailActivity activity = Robolectric.buildActivity(PkDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("the author's two videos", 2, pager.getAdapter().getCount());
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("PKDetailFragment");
        // Runs pending main-thread work so the player fragment's view is in place. requireView
        // throws while a fragment has no view.
        shadowOf(Looper.getMainLooper()).idle();

        TextView likes = player.requireView().findViewById(R.id.likeCount);
        player.requireView().findViewById(R.id.likeImage).performClick();
        // The like count is plain text; "1" is the expected value after this viewer's single like.
        await(() -> "1".contentEquals(likes.getText()));
        assertEquals("1", likes.getText().toString());

        View follow = player.requireView().findViewById(R.id.attention);
        follow.performClick();
        await(follow::isSelected);
        assertTrue(follow.isSelected());
        // Read straight from the stub server: following the author must put 501 first in 502's
        // attention list.
        JSONObject following = new JSONObject(PkTestServer.get("api/member/attention?user_id=502&page=1&perPage=15&type=1"));
        assertEquals("501", following.getJSONObject("data").getJSONArray("meta").getJSONObject(0).getString("id"));

        player.requireView().findViewById(R.id.comment).performClick();
        // Showing the sheet goes through a fragment transaction run on the main looper, so the
        // looper is idled before the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the comment sheet opens", player.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PKDialogFragment));
    }

    @Test
    public void theScreenComesBackWhenTurnedWithTheCommentSheetOpen() throws Exception {
        Intent intent = new Intent(app, PkDetailActivity.class).putExtra("title", "作品").putExtra("uid", "501")
                .putExtra("position", 0).putExtra("pageSize", 15);
        ActivityController<PkDetailActivity> controller = Robolectric.buildActivity(PkDetailActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        Fragment player = controller.get().getSupportFragmentManager().findFragmentByTag("PKDetailFragment");
        shadowOf(Looper.getMainLooper()).idle();
        player.requireView().findViewById(R.id.comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating while the sheet is open makes the fragment manager restore the player
        // together with its child sheet. The test passes only if that restore completes and the
        // new pager loads.
        controller.recreate();
        // The rebuilt activity has new views, so the pager is looked up again through
        // controller.get().
        ViewPager again = controller.get().findViewById(R.id.mViewPager);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        assertEquals("the author's two videos", 2, again.getAdapter().getCount());
        // Runs the rest of the lifecycle so the rebuilt activity is torn down inside the test.
        controller.pause().stop().destroy();
    }
}
