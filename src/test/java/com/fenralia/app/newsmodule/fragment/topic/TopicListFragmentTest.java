/*
 * Drives the topic column and a topic's own page under Robolectric against the test server. The
 * first test opens column 21 through ColumnPage, waits until the carousel holds two topics, lays
 * the carousel out and taps whichever picture sits at the pager's scroll offset, then inspects the
 * intent that tap starts. The second test configures the article server, builds the topic page's
 * activity directly from an intent carrying the topic and its column, and waits for the list to
 * fill before checking the lead text and the row titles in order.
 */
package com.fenralia.app.newsmodule.fragment.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.TopicItemDetailFragmentActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic column (type 4): its topics from the server, a tap opening the topic (type 8, its
 * page); and a topic's own page (TopicItemDetailFragmentActivity, which nothing in the program
 * opens, so it is opened with the topic as its caller would hand it over): the topic's picture and
 * lead, and the articles it gathers.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListFragmentTest {

    @Test
    public void theTopicColumnShowsItsTopicsAndATapOpensOne() throws Exception {
        // The result is assigned straight to TopicListFragment, so the column type passed here
        // must be one that yields that fragment.
        TopicListFragment page = ColumnPage.open("4", 0, "21", "专题");
        ColumnPage.await(() -> {
            NetImageBanner shown = ColumnPage.find(page.requireView(), NetImageBanner.class);
            // Waiting for exactly two items keeps the test from reading or tapping the carousel
            // before the server's topics have been bound to it.
            return shown != null && shown.getItemCount() == 2;
        });
        NetImageBanner banner = ColumnPage.find(page.requireView(), NetImageBanner.class);

        // The caption is read before the tap, so it belongs to the picture showing at that moment,
        // and the opened topic's title must match it.
        String title = banner.textDesc.getText().toString();
        tapCurrentPicture(banner);
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), opened.getComponent().getClassName());
        // The topic travels as a parcelable under "data", and its page address is also passed on
        // its own under "url", which must equal the topic's url.
        ArticleItem topic = opened.getParcelableExtra("data");
        assertEquals(title, topic.getTitle());
        assertEquals(8, topic.getType());
        assertEquals(topic.getUrl(), opened.getStringExtra("url"));
    }

    @Test
    public void aTopicsPageShowsItsLeadAndTheArticlesItGathers() throws Exception {
        ArticleTestServer.configure();
        ArticleItem topic = new ArticleItem();
        // Id, column id and type 8 shape the item as the column list would hand it over, and the
        // catalog extra carries column 21 beside it.
        topic.setId(1041);
        topic.setCid(501);
        topic.setType(8);
        topic.setTitle("口袋公园建设专题");
        CatalogItem column = new CatalogItem();
        column.setId("21");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicItemDetailFragmentActivity.class)
                .putExtra("data", topic).putExtra("catalog", column);
        TopicItemDetailFragmentActivity screen = Robolectric.buildActivity(TopicItemDetailFragmentActivity.class, intent).setup().get();

        TopicItemDetailFragment page = (TopicItemDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.topicListContent);
        ListView list = page.mCatalogContentItemListView;
        // The loop below adds getHeaderViewsCount to each index because getItemAtPosition counts
        // header views as positions.
        ColumnPage.await(() -> ColumnPage.rows(list) == 3);
        TextView lead = page.requireView().findViewById(R.id.mTopicLeadTxt);
        assertEquals("二十处口袋公园陆续建成，看看身边的变化。", lead.getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) titles.add(((ArticleItem) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getTitle());
        assertEquals(List.of("城市新建口袋公园二十处", "旧厂房变身创意园", "全民健身步道贯通"), titles);
    }

    /** Taps the picture the carousel shows now. */
    private static void tapCurrentPicture(NetImageBanner banner) throws Exception {
        // A fixed 1080 by 540 measure and layout give the pager's pages real left edges; without
        // it every page has a left of 0 and the first child would always match the check below.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 540);
        ViewPager pager = ColumnPage.find(banner, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View picture = pager.getChildAt(i);
            // The page shown is the one whose left edge equals the pager's scroll offset; for
            // example, with scrollX at 1080 that is the child laid out from 1080.
            if (picture.getLeft() == pager.getScrollX()) {
                ColumnPage.allowTap();
                picture.performClick();
                return;
            }
        }
        // Reached only when no child lines up with the scroll offset, for example when the pager
        // holds no pages.
        throw new AssertionError("no picture shown");
    }
}
