/*
 * Checks under Robolectric how NewsListItemStyleAdaptor picks a row layout (getLayoutResID) and a
 * view type (getItemViewType) for each ArticleItem. The item and list helpers build items whose
 * article style sits in a JSON customStyle and wrap them in an adaptor bound to a column of a
 * given catalog type. Most tests then read the layout and view type position by position. One test
 * ties the adaptor's EventBus registration to its activity's lifecycle, and the last scrolls a
 * real ListView so that a wrongly recycled view would show a stale title.
 */
package com.fenralia.app.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The row-style rule of the news lists: a recommended big picture (referType 17) first, then an
 * advert, then the column's own style (big-picture columns, type 19), then the item's type (with
 * its article style for pictures); a row's view type follows the same rule, so rows recycle only
 * into a view of their own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListItemStyleAdaptorTest {

    /** An item as the server sends it: its type, its article style (customStyle.type) and referType. */
    private static ArticleItem item(int type, int articleStyle, String referType) {
        // The article style is written as a quoted string inside customStyle, so articleStyle 2
        // gives {"customStyle":{"type":"2"}}; the tests below show the adaptor reads it, since
        // style 2 and style 0 of type 1 get different layouts.
        ArticleItem item = new ArticleItem();
        item.setType(type);
        item.setAppCustomParams("{\"customStyle\":{\"type\":\"" + articleStyle + "\"}}");
        // A null referType marks an ordinary row; these tests use only "17" as a recommended one.
        item.setReferType(referType);
        return item;
    }

    /**
     * Each call builds a fresh adaptor on the application context with its own column, so no two
     * tests share rows; catalogType becomes the column's catalog_type.
     */
    private static NewsListItemStyleAdaptor list(String catalogType, ArticleItem... rows) {
        CatalogItem column = new CatalogItem();
        column.setCatalog_type(catalogType);
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(RuntimeEnvironment.getApplication(), column);
        List<ArticleItem> items = new ArrayList<>();
        for (ArticleItem row : rows) items.add(row);
        // Rows keep the argument order, so getItem(i) is the i-th row passed in.
        adaptor.setListContentData(items);
        return adaptor;
    }

    @Test
    public void pictureArticlesAreMultiOrSingleImageRowsByTheirArticleStyle() {
        // Style 2 gives the multi-image layout for both type 1 and type 20, while style 0 gives
        // the single-image layout for type 1 and for type 4.
        NewsListItemStyleAdaptor rows = list("1", item(1, 2, null), item(1, 0, null), item(20, 2, null), item(4, 0, null));
        assertEquals(R.layout.multi_image_news_layout, rows.getLayoutResID(rows.getItem(0)));
        assertEquals(R.layout.single_image_news_layout, rows.getLayoutResID(rows.getItem(1)));
        assertEquals(R.layout.multi_image_news_layout, rows.getLayoutResID(rows.getItem(2)));
        assertEquals(R.layout.single_image_news_layout, rows.getLayoutResID(rows.getItem(3)));
        // Different view types keep a ListView from recycling a single-image row's view into a
        // multi-image row.
        assertNotEquals(rows.getItemViewType(0), rows.getItemViewType(1));
    }

    @Test
    public void mediaTypesHaveTheirOwnRows() {
        // Eight rows, one per media type; the layouts array below holds each row's expected layout
        // at the same index.
        NewsListItemStyleAdaptor rows = list("1", item(5, 0, null), item(9, 0, null), item(3, 0, null), item(10, 0, null),
                item(8, 0, null), item(11, 0, null), item(15, 0, null), item(6, 0, null));
        int[] layouts = {R.layout.js_video_style, R.layout.js_video_style, R.layout.aappfactory_itemliststyle_live_collection,
                R.layout.aappfactory_itemliststyle_live_collection, R.layout.aappfactory_itemliststyle_topic_collection,
                R.layout.aappfactory_itemliststyle_audiovod_collection, R.layout.aappfactory_itemliststyle_microlive_collection,
                R.layout.aappfactory_itemliststyle_imgtxtcollection};
        // The "row i" message names the position whose layout differs.
        for (int i = 0; i < layouts.length; i++) assertEquals("row " + i, layouts[i], rows.getLayoutResID(rows.getItem(i)));
        // videos share one view type, lives another; each media kind has its own
        assertEquals(rows.getItemViewType(0), rows.getItemViewType(1));
        assertEquals(rows.getItemViewType(2), rows.getItemViewType(3));
        // Rows 0, 2, 4, 5 and 6 stand for the five media kinds checked here; a set of their view
        // types has size five only if no two of them coincide.
        List<Integer> kinds = List.of(rows.getItemViewType(0), rows.getItemViewType(2), rows.getItemViewType(4),
                rows.getItemViewType(5), rows.getItemViewType(6));
        assertEquals(5, new java.util.HashSet<>(kinds).size());
    }

    @Test
    public void aRecommendedBigPictureAndABigPictureColumnWinOverTheTypeButNotOverAnAdvert() {
        // On its own, type 5 is a video row (as in the test above), but referType "17" turns it
        // into a big-picture row.
        NewsListItemStyleAdaptor rows = list("1", item(5, 0, "17"));
        assertEquals(R.layout.item_new_big_img_style, rows.getLayoutResID(rows.getItem(0)));

        // In a type-19 column, both the picture article and the video take the big-picture layout,
        // while type 1001011 keeps the advert layout.
        NewsListItemStyleAdaptor bigPictures = list("19", item(1, 2, null), item(5, 0, null), item(1001011, 0, null));
        assertEquals(R.layout.item_new_big_img_style, bigPictures.getLayoutResID(bigPictures.getItem(0)));
        assertEquals(R.layout.item_new_big_img_style, bigPictures.getLayoutResID(bigPictures.getItem(1)));
        assertEquals(bigPictures.getItemViewType(0), bigPictures.getItemViewType(1));
        assertEquals(R.layout.aappfactory_itemliststyle_advitemstyle_collection, bigPictures.getLayoutResID(bigPictures.getItem(2)));
        assertNotEquals(bigPictures.getItemViewType(0), bigPictures.getItemViewType(2));
        // The view type follows the layout chosen, not the reason for choosing it: a recommended
        // row in an ordinary column and a row in a big-picture column share one type.
        assertEquals(rows.getItemViewType(0), bigPictures.getItemViewType(0));
    }

    @Test
    public void anAdvertRecommendedAsABigPictureSharesTheBigPictureRowsViewTypeNotTheAdverts() {
        // Row 0 is an advert that is also recommended, row 1 a recommended video and row 2 a plain
        // advert.
        NewsListItemStyleAdaptor rows = list("1", item(1001011, 0, "17"), item(5, 0, "17"), item(1001011, 0, null));
        assertEquals(R.layout.item_new_big_img_style, rows.getLayoutResID(rows.getItem(0)));
        // The recommended advert must recycle into the same views as the recommended video, while
        // the plain advert keeps its own type.
        assertEquals(rows.getItemViewType(1), rows.getItemViewType(0));
        assertNotEquals(rows.getItemViewType(2), rows.getItemViewType(0));
    }

    @Test
    public void theListOfAClosedScreenNoLongerWaitsForLoginEvents() {
        // setup() takes the activity through create, start and resume, so the screen is live
        // before the adaptor is built.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // This constructor takes only the activity; the assert below shows it registers on the
        // default EventBus as soon as it is built.
        NewsListItemStyleAdaptor rows = new NewsListItemStyleAdaptor(screen.get());
        assertTrue(EventBus.getDefault().isRegistered(rows));
        // Destroying the activity must unregister the adaptor; otherwise the default bus would
        // keep holding it after the screen has closed.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(rows));
    }

    @Test
    public void aRowOfAnotherTypeScrolledInDoesNotReuseASingleImageRowsView() {
        // The first two rows share the single-image layout; the third, of type 6, uses the
        // image-text collection layout in the media test above, so it must get a view type of its
        // own.
        ArticleItem first = item(1, 0, null);
        first.setTitle("第一条单图");
        ArticleItem second = item(1, 0, null);
        second.setTitle("第二条单图");
        ArticleItem other = item(6, 0, null);
        other.setTitle("默认样式的行");
        NewsListItemStyleAdaptor rows = list("1", first, second, other);
        // The ListView needs a set-up Activity as its context so that rows can be inflated.
        ListView list = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setAdapter(rows);
        // a screen lower than a row, scrolled down: the third row is made on the view the first
        // row left if the two share a view type, and then shows the first row's title
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // A 40-pixel-high list shows less than one row, so each step of the scroll below pushes
        // rows off the top and into the recycler.
        list.layout(0, 0, 1080, 40);
        // The list scrolls 30 pixels at a time until row 2 is the first visible row; the limit of
        // 30 steps ends the loop if it never gets there.
        for (int i = 0; i < 30 && list.getFirstVisiblePosition() < 2; i++) list.scrollListBy(30);
        assertEquals(2, list.getFirstVisiblePosition());
        // Child 0 is now position 2, and findText matches only a shown TextView with exactly the
        // third row's title, so a view reused from row 0 that still carries its title fails here.
        assertNotNull(ColumnPage.findText(list.getChildAt(0), "默认样式的行"));
    }
}
