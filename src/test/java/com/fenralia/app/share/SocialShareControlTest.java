/*
 * Calls SocialShareControl and SocialLoginControl as the app does and records their callbacks as
 * strings. Order and media names can then be asserted. A real Activity is built and initAppKey
 * runs before each test, and the share listener is added through a static call, so tearDown
 * removes it. Packages are installed only in Robolectric's package manager, which is how the share
 * panel learns which platforms are present. The main looper is idled after each call so queued
 * callbacks and toasts are delivered.
 */
package com.fenralia.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sharing and third-party sign-in as the app calls them, on the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareControlTest {

    /**
     * Events are kept in arrival order, so a test can check both how many came and what the first
     * one said.
     */
    private final List<String> shareEvents = new ArrayList<>();
    private final SocialShareControl.SocialShareListener shareListener = new SocialShareControl.SocialShareListener() {
        @Override
        public void shareComplete() {
            shareEvents.add("complete");
        }

        @Override
        public void shareError(String media, Throwable t) {
            // The media name comes first, giving strings such as "error WEIXIN: …" that the tests
            // match by prefix.
            shareEvents.add("error " + media + ": " + t.getMessage());
        }

        @Override
        public void shareCancel(String media) {
            shareEvents.add("cancel " + media);
        }
    };

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app key is set before any share, and the listener must be registered before share()
        // so its events are caught.
        SocialShareControl.initAppKey(activity);
        SocialShareControl.addSocialShareListener(shareListener);
    }

    @After
    public void tearDown() {
        SocialShareControl.removeSocialShareListener(shareListener);
    }

    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name is filled in, which is enough for a presence check against the
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void sharingAPageToWeChatWithoutWeChatReportsTheError() {
        // No WeChat package is installed in this test, so the share must end in an error, not a
        // completion.
        SocialShareControl.share(activity, SHARE_MEDIA.WEIXIN,
                new SocialShareInfo("https://example.org/a/1001.html", "今日要闻", "摘要", null));
        // Callbacks are posted to the main looper, so nothing reaches shareEvents until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shareEvents.size());
        assertTrue(shareEvents.get(0), shareEvents.get(0).startsWith("error WEIXIN"));
    }

    @Test
    public void aLinkThatIsNotWebIsRefusedWithATip() {
        // An ftp link fails the web-link check, so no listener event is fired and only a toast is
        // shown.
        SocialShareControl.share(activity, SHARE_MEDIA.QQ, new SocialShareInfo("ftp://example.org/x", "t", "s", null));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shareEvents.isEmpty());
        assertEquals(activity.getString(R.string.social_share_univalidata_linkurl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSharePanelOffersAPlatformOnlyWhenItsAppIsInstalled() {
        ShareGridDataUtil grid = new ShareGridDataUtil();
        grid.initBaseShareGridData(activity);
        // Before any install, the panel built from the package manager has no WeChat friend entry.
        assertFalse(labels(grid).contains(ShareGridDataUtil.WeiXinFriend));

        installApp(SocialShareControl.WEIXIN_PKG_NAME);
        // The grid is built again after the install, so its items reflect the newly present
        // package.
        grid.initBaseShareGridData(activity);
        // Comment is removed by its label, and the check below proves the removal.
        grid.removeGridItem(ShareGridDataUtil.Comment);
        List<String> labels = labels(grid);
        assertTrue(labels.contains(ShareGridDataUtil.WeiXinFriend));
        assertTrue(labels.contains(ShareGridDataUtil.WeiXinCircle));
        // QQ is still absent because only the WeChat package was installed.
        assertFalse(labels.contains(ShareGridDataUtil.QQ));
        assertFalse(labels.contains(ShareGridDataUtil.Comment));
    }

    @Test
    public void aCollectedItemShowsCancelCollectionAndCanStillBeRemoved() {
        ShareGridDataUtil grid = new ShareGridDataUtil();
        grid.initBaseShareGridData(activity);
        // setGridItemLable renames the Collection item, so the label switches to CancelCollection.
        grid.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        assertTrue(labels(grid).contains(ShareGridDataUtil.CancelCollection));

        grid.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        assertTrue(labels(grid).contains(ShareGridDataUtil.Collection));
        // After the label is switched back, the item can still be found and removed under
        // Collection.
        grid.removeGridItem(ShareGridDataUtil.Collection);
        assertFalse(labels(grid).contains(ShareGridDataUtil.Collection));
    }

    @Test
    public void thirdPartySignInReportsThatTheAuthorisationFailed() {
        final List<String> events = new ArrayList<>();
        SocialLoginControl.SocialLoginListenerV2 listener = new SocialLoginControl.SocialLoginListenerV2() {
            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                events.add("cancel");
            }

            @Override
            public void getSocialUserInfoError(SHARE_MEDIA media, int i) {
                // Both profile-error callbacks record the same string, so the test cannot tell
                // them apart; neither is expected here.
                events.add("profile error");
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
                events.add("start " + media);
            }

            @Override
            public void loginComplete(Map<String, String> data, SHARE_MEDIA media) {
                events.add("complete");
            }

            @Override
            public void loginError(String msg, SHARE_MEDIA media) {
                events.add("error " + media);
            }

            @Override
            public void getSocialUserInfoComplete(SocialUserInfo userInfo) {
                events.add("profile");
            }

            @Override
            public void getSocialuserInfoError() {
                events.add("profile error");
            }
        };
        SocialLoginControl.addSocialLoginListener(listener);
        try {
            // The test expects exactly start then error, and no completion or profile events, once
            // the looper has run.
            SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, activity);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removing the listener in finally keeps it from collecting events in later tests even
            // if the call throws.
            SocialLoginControl.removeSocialLoginListener(listener);
        }

        // The list's toString shows the exact order, so a missing or extra event fails the
        // comparison.
        assertEquals("[start QQ, error QQ]", events.toString());
    }

    private static List<String> labels(ShareGridDataUtil grid) {
        List<String> labels = new ArrayList<>();
        // BaseShareGridData is read directly as the panel's current items.
        for (ShareGridItem item : grid.BaseShareGridData) {
            labels.add(item.label);
        }
        return labels;
    }
}
