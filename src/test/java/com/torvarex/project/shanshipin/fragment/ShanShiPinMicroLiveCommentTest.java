/*
 * Robolectric test that builds a ShanShiPinMicroLiveComment fragment from micro-live 8250 as
 * served by ArticleTestServer and checks the author, the first comment and that comment's first
 * reply. The order matters: the item is parsed from the server's answer and passed in the
 * arguments before the fragment is attached to a plain FragmentActivity. Comments arrive
 * asynchronously, and the list is measured and laid out by hand before its view holders are read.
 * tearDown clears the server setup after each test.
 */
package com.torvarex.project.shanshipin.fragment;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The black comment page of a ShanShiPin micro-live: its author, the comments newest first, a comment's reply under it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShanShiPinMicroLiveCommentTest {

    @After
    public void tearDown() {
        ArticleTestServer.forget();
    }

    @Test
    public void showsTheMicroLivesCommentsWithTheirReplies() throws Exception {
        ArticleTestServer.configure();
        // The item is the data.meta object of the server's show answer for id 8250, parsed with
        // ArticleItem.parse.
        ArticleItem live = ArticleItem.parse(new JSONObject(ArticleTestServer.get("api/content/show/8250"))
                .getJSONObject("data").getJSONObject("meta"));
        ShanShiPinMicroLiveComment page = new ShanShiPinMicroLiveComment();
        Bundle args = new Bundle();
        // The item is passed under the key "data"; it is cast to Parcelable so it fits in the
        // Bundle.
        args.putParcelable("data", (Parcelable) live);
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow attaches the fragment synchronously, so its view exists for the checks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The test waits until the adapter holds two items, meaning both comments have arrived.
        await(() -> page.getAdapter().getItemCount() == 2);
        assertEquals("城市观察", ((TextView) page.requireView().findViewById(R.id.author)).getText().toString());
        RecyclerView list = page.requireView().findViewById(R.id.recyclerview);
        // The list is measured at 400 by 1200 px and laid out by hand so that its view holders
        // exist for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1200);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 must hold the newest comment.
        assertEquals("市集几点收摊？", ((TextView) first.findViewById(R.id.commentContent)).getText().toString());
        // The reply is the first child of the comment's replyList group, and it reuses the
        // commentContent id.
        TextView reply = (TextView) ((android.view.ViewGroup) first.findViewById(R.id.replyList)).getChildAt(0).findViewById(R.id.commentContent);
        assertEquals("下午五点。", reply.getText().toString());
        // the detail and read-count answers the page asked for (it leaves the bus on the latter)
        await(() -> page.getArticleItem() != live && !EventBus.getDefault().isRegistered(page));
    }
}
