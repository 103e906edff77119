/*
 * Opens column type 21 through ColumnPage and waits until its list view has three data rows. It
 * binds the first data row to read its title, then taps the second row and reads the intent that
 * starts the play screen.
 */
package com.fenralia.app.newsmodule.fragment.drama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.drama.DramaPlayActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drama column (type 21): its episodes from the server as drama rows; a tap plays the episode. */
@RunWith(RobolectricTestRunner.class)
public class DramaListFregmentTest {

    @Test
    public void theDramaColumnListsItsEpisodesAndATapPlaysOne() throws Exception {
        DramaListFregment page = ColumnPage.open("21", 1, "26", "短剧");
        ListView list = page.mCatalogContentItemListView;
        ColumnPage.await(() -> ColumnPage.rows(list) == 3);

        // Header views come before data rows in the ListView adapter, so the first episode sits at
        // the header count rather than at position 0.
        int first = list.getHeaderViewsCount();
        TextView title = list.getAdapter().getView(first, null, list).findViewById(R.id.dramaTitle);
        assertEquals("小巷人家 第1集", title.getText().toString());

        // tapRow takes a data-row index: row 1 is the second episode, as the title below confirms.
        ColumnPage.tapRow(list, 1);
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), opened.getComponent().getClassName());
        ArticleItem episode = opened.getParcelableExtra("data");
        assertEquals("小巷人家 第2集", episode.getTitle());
        // The episode travels as a parcelable ArticleItem under "data" and keeps type 14.
        assertEquals(14, episode.getType());
    }
}
