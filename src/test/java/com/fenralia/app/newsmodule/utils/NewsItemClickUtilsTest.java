/*
 * Calls NewsItemClickUtils.OpenItemNewsHandle with different item types from one activity and
 * reads each started Intent back from the activity's shadow. The local open helper zeroes
 * lastClickTime first, so every routed tap counts as fresh. The final call skips that reset to
 * show a repeated tap being dropped.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.PhotoNewsBigStyleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped list item opens the page its type names; a second tap within 1.5 s is dropped. */
@RunWith(RobolectricTestRunner.class)
public class NewsItemClickUtilsTest {

    /**
     * Unlike ItemTaps.open, this does not clear lastClickTime after the tap, and the last
     * assertion of routesByType relies on that.
     */
    private Intent open(Activity from, int type, ArticleItem item) {
        NewsItemClickUtils.lastClickTime = 0;
        NewsItemClickUtils.OpenItemNewsHandle(from, type, item, new CatalogItem());
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void routesByType() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        item.setTitle("text");
        Intent text = open(from, 1, item);
        assertEquals(ImageTextDetailActivity.class.getName(), text.getComponent().getClassName());
        // The type goes through as an int extra. The default of -1 would show if it were missing.
        assertEquals(1, text.getIntExtra("type", -1));

        assertEquals(GroupPhotoNewsDetailActivity.class.getName(), open(from, 2, item).getComponent().getClassName());
        // Same type 2, but the big-image flag switches the target from
        // GroupPhotoNewsDetailActivity to PhotoNewsBigStyleDetailActivity.
        item.isBigImageStyle = true;
        assertEquals(PhotoNewsBigStyleDetailActivity.class.getName(), open(from, 2, item).getComponent().getClassName());

        // No reset here: the previous open set lastClickTime moments ago, within 1.5 s, so this
        // tap is dropped and nothing starts.
        NewsItemClickUtils.OpenItemNewsHandle(from, 1, item, new CatalogItem());
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
