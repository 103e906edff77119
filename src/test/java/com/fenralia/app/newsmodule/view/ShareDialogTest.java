/*
 * Signs a reader in, then opens a ShareDialog twice for article 1002 on a FragmentActivity. Each
 * time the dialog gets a given collected flag and collection id, and the test taps the grid entry
 * whose label matches. The listener records each (collected, id) pair in heard. The id from the
 * first collect is passed to the second dialog, so that dialog can take the same collection back.
 * Each step is checked against the server's is-collection endpoint for user 501.
 */
package com.fenralia.app.newsmodule.view;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

import java.util.ArrayList;
import java.util.List;

/** The live card's share sheet: a signed-in reader collects the item on the server, and the next sheet takes it back. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private FragmentActivity activity;
    /**
     * Each entry is {collected flag, collection id}, in callback order.
     */
    private final List<Object[]> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void tap(boolean collected, int collectionId, String label) {
        ArticleItem item = new ArticleItem();
        item.setId(1002);
        item.setTitle("春季运动会在体育中心开幕");
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setArticleItem(item);
        dialog.setCollected(collected);
        dialog.setCollectionId(collectionId);
        dialog.setOnCollectListener((c, id) -> heard.add(new Object[]{c, id}));
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.recyclerview);
        // The RecyclerView creates its row views only during layout; a 1080 by 1000 layout gives
        // it room for the entries searched below.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.text_action);
            // The first row whose text equals the label is clicked.
            if (label.contentEquals(text.getText())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void collectsAndTakesBack() throws Exception {
        // Not collected and id 0, so the sheet offers the collect entry.
        tap(false, 0, "收藏");
        await(() -> heard.size() == 1);
        assertEquals(true, heard.get(0)[0]);
        assertTrue(PkTestServer.get("api/collection/501/is-collection?source=1&source_id=1002").contains("\"is_collection\":1"));

        // Passes the id the first callback reported. The cast is needed because heard stores plain
        // Objects.
        tap(true, (Integer) heard.get(0)[1], "取消收藏");
        await(() -> heard.size() == 2);
        assertEquals(false, heard.get(1)[0]);
        assertTrue(PkTestServer.get("api/collection/501/is-collection?source=1&source_id=1002").contains("\"is_collection\":0"));
    }
}
