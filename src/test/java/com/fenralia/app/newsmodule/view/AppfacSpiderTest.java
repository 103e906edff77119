/*
 * Builds an AppfacSpider author bar for article 1002, with author 502, inside a FragmentActivity,
 * once as a guest and once after sign-in, and drives its follow button. The guest's tap must start
 * the sign-in activity. For the signed-in reader, the test first waits for the button's tag to be
 * set, then reads its selected state, then toggles it twice and waits for each change.
 */
package com.fenralia.app.newsmodule.view;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.Spider;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's author bar: a guest's follow tap goes to sign-in; a signed-in reader unfollows the author and follows again. */
@RunWith(RobolectricTestRunner.class)
public class AppfacSpiderTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private FragmentActivity activity;
    /**
     * Replaced by each showAuthor call, so the assertions after sign-in read the second bar and
     * not the guest's.
     */
    private AppfacSpider bar;

    @Before
    public void setUp() throws Exception {
        // what the app's Application does at start: xUtils3 carries the follow requests
        org.xutils.x.Ext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Builds a new bar each time, so the signed-in state is read afresh. The bar is set as content
     * before the article is given and appfac(false) is called.
     */
    private void showAuthor() {
        Spider author = new Spider();
        author.setUserId("502");
        author.setUserNickName("李老师");
        ArticleItem article = new ArticleItem();
        article.setId(1002);
        article.setSpider(author);
        bar = new AppfacSpider(activity);
        activity.setContentView(bar);
        bar.setArticleItem(article);
        bar.appfac(false);
    }

    @Test
    public void followsTheAuthor() throws Exception {
        showAuthor();
        // With a spider set on the article, the author layout is shown.
        assertEquals(View.VISIBLE, bar.getSpiderAuthorLayout().getVisibility());
        bar.getSpiderFollow().performClick();
        assertEquals(ModuleReferenceConfig.LoginActivity, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        showAuthor();
        // 读者小王 already follows 李老师 (seed)
        await(() -> bar.getSpiderFollow().getTag() != null);
        assertTrue(bar.getSpiderFollow().isSelected());
        bar.getSpiderFollow().performClick();
        await(() -> !bar.getSpiderFollow().isSelected());
        bar.getSpiderFollow().performClick();
        await(() -> bar.getSpiderFollow().isSelected());
        // After two toggles the button still accepts clicks.
        assertTrue(bar.getSpiderFollow().isClickable());
    }
}
