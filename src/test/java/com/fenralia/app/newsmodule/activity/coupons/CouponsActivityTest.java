/*
 * Tests the coupon pages against the ArticleTestServer stub. Before each test, MemberApi is
 * initialised and user 501 is saved with a token, and after each test the static member config is
 * cleared. The test lays out the claimable list and checks the first row's title and "领取" button.
 * It claims that coupon, waits for the button to read "查看" and confirms through the API that 501
 * now owns one coupon. A second tap shows the details dialog. The same activity is then opened
 * with "isMyCoupon", and the coupon's code is checked in its dialog and after copying to the
 * clipboard.
 */
package com.fenralia.app.newsmodule.activity.coupons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The coupon page lists the coupons open for claiming; claiming one relabels its button. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Before
    public void setUp() throws Exception {
        // Must run before MemberApi.getApi() is used below.
        MemberApi.init();
        JSONObject user = new JSONObject().put("userid", "501").put("nickname", "读者小王").put("token", "t");
        UserInfo.saveUserInfo(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void forget() {
        // A static field that would otherwise carry over into the next test.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "";
    }

    @Test
    public void listsClaimableCouponsAndClaimsOne() throws Exception {
        ActivityController<CouponsActivity> controller = Robolectric.buildActivity(CouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class)).setup();
        CouponsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for at least three claimable coupons.
        ArticleTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Without measure and layout the RecyclerView creates no child views and getChildAt(0)
        // returns null. A 1080 by 5000 area is tall enough for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_coupon_title);
        TextView button = list.getChildAt(0).findViewById(R.id.tv_coupon_status);
        assertEquals("商城满50减10元券", title.getText().toString());
        assertEquals("领取", button.getText().toString());

        button.performClick();
        // A successful claim relabels the same button from "领取" to "查看".
        ArticleTestServer.await(() -> "查看".contentEquals(button.getText()));
        // Asks the server directly for page 1, 10 per page, of 501's coupons, which must now hold
        // exactly one.
        assertEquals(1, MemberApi.getApi().getMyCouponList("501", 1, 10).execute().body().data.list.size());

        // the claimed coupon's details, then its code on the reader's own coupon page
        button.performClick();
        // The button now reads "查看", so this tap opens the details dialog rather than claiming
        // again.
        android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("商城满50减10元券", ((TextView) details.findViewById(R.id.tv_coupon_title)).getText().toString());
        // The code is the content field of the owned coupon.
        String code = MemberApi.getApi().getMyCouponList("501", 1, 10).execute().body().data.list.get(0).content;
        // "isMyCoupon" switches the same activity to the reader's own coupons.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class).putExtra("isMyCoupon", true);
        RecyclerView myList = Robolectric.buildActivity(CouponsActivity.class, mine).setup().get().findViewById(R.id.recyclerview);
        ArticleTestServer.await(() -> myList.getAdapter() != null && myList.getAdapter().getItemCount() == 1);
        myList.measure(0, 0);
        myList.layout(0, 0, 1080, 5000);
        TextView use = myList.getChildAt(0).findViewById(R.id.tv_coupon_status);
        assertEquals("去使用", use.getText().toString());
        use.performClick();
        android.app.Dialog coupon = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The coupon dialog shows the same code the API returned.
        assertEquals(code, ((TextView) coupon.findViewById(R.id.tv_coupon)).getText().toString());
        coupon.findViewById(R.id.tv_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Tapping copy puts exactly that code on the clipboard.
        assertEquals(code, clipboard.getText().toString());
    }
}
