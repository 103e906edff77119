/*
 * Opens ImageTextDetailActivity for article 1001 and waits until the page has its article's URL.
 * The test then drives the share button and the popup grid as a user would. setUp switches the
 * WeChat share flag on in the app's server configuration, registers a package under the expected
 * name, and adds a listener whose events land in heard. tearDown removes the listener again
 * because it is registered through static calls on SocialShareControl. The test checks the
 * clipboard after copying, and the consent dialog, the listener's answer and the server's share
 * count after sharing.
 */
package com.fenralia.app.newsmodule.utils;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An article page's share sheet: copy the link, and share to WeChat after the consent (the Umeng stand-in answers). */
@RunWith(RobolectricTestRunner.class)
public class ShareGridPopUtilsTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private Application app;
    /**
     * Listener tags in arrival order, such as "cancel WEIXIN".
     */
    private final List<String> heard = new ArrayList<>();
    private final SocialShareControl.SocialShareListener listener = new SocialShareControl.SocialShareListener() {
        @Override
        public void shareComplete() {
            heard.add("complete");
        }

        @Override
        public void shareError(String media, Throwable t) {
            heard.add("error " + media);
        }

        @Override
        public void shareCancel(String media) {
            heard.add("cancel " + media);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the configuration turns WeChat sharing on, and WeChat is installed
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(app).getOtherFunction().share.wechat = 1;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SocialShareControl.WEIXIN_PKG_NAME;
        // A PackageInfo holding only the package name is registered in the shadow package manager,
        // so the app sees the package as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Added for each test and removed in tearDown, so a listener left from an earlier test
        // cannot add to heard.
        SocialShareControl.addSocialShareListener(listener);
    }

    @After
    public void tearDown() {
        SocialShareControl.removeSocialShareListener(listener);
    }

    /** Opens the sheet from the page's share button and taps the entry of that label. */
    private void share(ImageTextDetailActivity page, String label) {
        // Each call reopens the sheet from the button, so the second share starts from a fresh
        // popup, not one the first tap may have closed.
        page.findViewById(R.id.linear_share_layout).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        GridView grid = sheet.getContentView().findViewById(R.id.share_grid_view);
        // Matches by the ShareGridItem label, not by position, so the order of entries does not
        // matter; a label with no match fails the test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((ShareGridItem) grid.getAdapter().getItem(i)).label)) {
                // Position and id are both i, and the row view is passed as null.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the sheet");
    }

    @Test
    public void copiesTheLinkAndSharesToWeChat() throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        Intent intent = new Intent(app, ImageTextDetailActivity.class).putExtra("data", item).putExtra("type", 1);
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().get();
        // The page fills in the article from the server after setup, so sharing waits until the
        // URL is there.
        await(() -> page.articleItem.getUrl() != null);

        share(page, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link starts with the article's URL on the stub server and carries share=true.
        assertTrue(link, link.startsWith(stubserver.StubServer.BASE_URL + "content/1001.html") && link.contains("share=true"));

        share(page, "微信好友");
        // Confirms the consent dialog that comes up before the share goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_exit).performClick();
        await(() -> !heard.isEmpty());
        // The share answers with a cancel for WEIXIN, yet the server's share count is still
        // expected to reach 1.
        assertEquals("cancel WEIXIN", heard.get(0));
        // Polled through the article's show endpoint because the count may arrive later; a failed
        // request counts as not yet.
        await(() -> {
            try {
                return PkTestServer.get("api/content/show/1001").contains("\"shareCount\":1");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
