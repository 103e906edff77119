/*
 * Hosts the collections fragment in a bare FragmentActivity and runs its full cycle against the
 * stub server. The list fills with one collected article, and a click starts the article page with
 * that article. The row's swipe-menu button then deletes the collection, and a freshly added
 * fragment shows the empty-list message. The second fragment replaces the first and loads from the
 * server again, which shows the deletion reached the server and not only the adapter.
 */
package com.fenralia.app.appfactory.fragment.collection;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The user's collections: the server's list, a row that opens its article, swipe to delete. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListFragmentTest {

    /**
     * Context after sign-in; collections belong to the signed-in user.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Signs a reader in before each test, because collections are fetched per user.
        app = StubLog.signedInReader();
    }

    @Test
    public void theCollectionsAreListedOpenedAndDeleted() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollectionListFragment()).commitNow();
        ListView list = host.findViewById(R.id.mCatalogContentItemListView);
        // Waits for both the adapter count and the laid-out child count, because getChildAt below
        // needs the row actually inflated.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        ViewGroup row = (ViewGroup) list.getChildAt(0);

        // Simulates a tap on the first row; the fragment reacts by starting the article page.
        list.performItemClick(row, 0, 0);
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("图书馆延长周末开放时间", ((ArticleItem) article.getParcelableExtra("data")).getTitle());

        // the row's swipe menu: its one button deletes the collection on the server
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        // Child 1 of the row is the menu container and its child 0 is the button. Checking the
        // label confirms those indexes reach the delete action.
        assertEquals(host.getString(R.string.shanchu), delete.getText().toString());
        delete.performClick();
        // The adapter empties only after the server has answered the delete.
        waitFor(() -> list.getAdapter().getCount() == 0);

        CollectionListFragment again = new CollectionListFragment();
        // replace removes the first fragment, so only the new fragment's freshly loaded views are
        // inspected.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
        TextView empty = again.getView().findViewById(R.id.emptyTipsText);
        // The empty message comes from a new server load, so it shows the deletion persisted.
        waitFor(() -> host.getString(R.string.nocollectionnews).equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.mLoadingView).getVisibility());
    }
}
