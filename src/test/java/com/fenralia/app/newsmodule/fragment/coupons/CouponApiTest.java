/*
 * Calls the member host's coupon endpoints through MemberApi's Retrofit service against the
 * ArticleTestServer rule, all for user 501. init runs before each test. The After step blanks the
 * static member host setting so it does not carry over. The single test runs as one sequence:
 * list, claim, claim again, claim an exhausted coupon, then list and read my coupons. Each step
 * sees the state the earlier steps left behind.
 */
package com.fenralia.app.newsmodule.fragment.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.BaseMode;
import com.fenralia.app.model.CouponBeans;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Coupons on the member host: those open for claiming, claiming one (once, while stock lasts), mine. */
@RunWith(RobolectricTestRunner.class)
public class CouponApiTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Before
    public void setUp() {
        MemberApi.init();
    }

    @After
    public void forgetMemberHost() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "";
    }

    /**
     * Flattens a page into id:status strings, so coupon 7001 with status 0 becomes "7001:0" and
     * whole lists compare as one string.
     */
    private static List<String> names(CouponBeans beans) {
        List<String> names = new ArrayList<>();
        for (CouponBeans.DataDTO.ListDTO c : beans.data.list) names.add(c.id + ":" + c.status);
        return names;
    }

    @Test
    public void aCouponIsClaimedOnceWhileStockLasts() throws Exception {
        MemberApi.Api api = MemberApi.getApi();
        assertEquals("[7001:0, 7002:0, 7003:0]", names(api.getCouponList("501", 1, 10, true).execute().body()).toString());
        // The boolean flag changes what the list returns: true gives all three coupons, false
        // leaves out 7002.
        assertEquals("[7001:0, 7003:0]", names(api.getCouponList("501", 1, 10, false).execute().body()).toString());

        BaseMode<String> claimed = api.ReceiveCouponByUserId("501", "7001").execute().body();
        assertTrue(claimed.success);
        assertEquals("领取成功", claimed.description);
        // A second claim of the same coupon by the same user is refused with an already-claimed
        // message.
        assertEquals("您已领取过该优惠券", api.ReceiveCouponByUserId("501", "7001").execute().body().description);
        // Coupon 7003 shows up in both lists but cannot be claimed, because its stock is gone.
        BaseMode<String> none = api.ReceiveCouponByUserId("501", "7003").execute().body();
        assertFalse(none.success);
        assertEquals("优惠券已领完", none.description);

        // After the claim, 7001 reports status 1 while the others stay at 0.
        assertEquals("[7001:1, 7002:0, 7003:0]", names(api.getCouponList("501", 1, 10, true).execute().body()).toString());
        CouponBeans mine = api.getMyCouponList("501", 1, 10).execute().body();
        assertEquals(1, mine.data.list.size());
        assertEquals("商城满50减10元券", mine.data.list.get(0).couponName);
        // The claim's data string equals the content of the coupon in my list, which ties the
        // claim answer to the stored record.
        assertEquals(claimed.data, mine.data.list.get(0).content);
        // The count comes back as the string "1", not as a number.
        assertEquals("1", api.getMyCouponCount("501").execute().body().data);
    }
}
