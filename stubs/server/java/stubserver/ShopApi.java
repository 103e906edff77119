/*
 * Serves coupon, membership and shop sign-in requests from the lists in the shared Store, taking
 * the store's lock whenever they read or change those lists. A claim passes its checks in order:
 * the user is known, the coupon exists with couponStatus not -2, the user has not claimed it
 * before, now is inside the receive window, and cardNum is above zero. It then lowers cardNum by
 * one and appends a claim whose code is "C" plus a new store id. Window and expiry tests compare
 * "yyyy-MM-dd HH:mm:ss" strings, and a missing bound counts as open. Coupon lists come back in the
 * member envelope with paging, while offers and assets use Json.ok and Json.fail.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Coupons, membership and the shop sign-in: claimable coupons (seed "coupons", each with its
 * receive and use windows and its stock cardNum), a member's claimed coupons (seed
 * "coupon_claims": {userId, couponId, content, receiveTime}), the membership offer (seed
 * "vip_goods") and a member's assets (seed "vips": {userid, vip_time in ms, coin}). The Youzan
 * shop sign-in is not available here and says so.
 */
class ShopApi {
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/memberCoupon/getCouponList", this::claimable);
        s.on("POST", "/api/memberCoupon/receiveCouponByUserId", this::claim);
        s.on("GET", "/api/memberCoupon/getMyCouponList", this::mine);
        s.on("GET", "/api/memberCoupon/getMyCouponCount", this::myCount);
        s.on("GET", "/api/youzanyun/auth/loginGouShiHui", req -> member(false, "503", "商城登录暂不可用", null));
        s.on("GET", "/api/payment/vip-goods", this::vipGoods);
        s.on("GET", "/api/payment/{user_id}/assets", this::assets);
    }

    /** The member server's envelope: {success, code, description, data}. */
    private static JSONObject member(boolean success, String code, String description, Object data) {
        return Json.obj("success", success, "code", code, "description", description, "data", data);
    }

    private static JSONObject page(List<JSONObject> rows, int page, int size) {
        return member(true, "200", "success", Json.obj("list", Json.slice(rows, page, size),
                "total", rows.size(), "recordsTotal", rows.size(), "pageSize", size, "offset", Math.max(0, (page - 1) * size)));
    }

    private JSONObject coupon(String id) {
        return store.coupons.stream().filter(c -> Objects.equals(id, c.getString("id"))).findFirst().orElse(null);
    }

    private JSONObject claimOf(String userId, String couponId) {
        return store.couponClaims.stream().filter(c -> Objects.equals(userId, c.getString("userId"))
                && Objects.equals(couponId, c.getString("couponId"))).findFirst().orElse(null);
    }

    private static boolean within(String now, String from, String to) {
        return (from == null || now.compareTo(from) >= 0) && (to == null || now.compareTo(to) <= 0);
    }

    /** Coupons open for claiming now; status 1 marks those the user holds. newUser=false leaves out new-user coupons. */
    private Object claimable(StubServer.Req req) {
        String userId = req.param("userId", "");
        boolean newUser = Boolean.parseBoolean(req.param("newUser", "false"));
        String now = Store.now();
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject c : store.coupons) {
                if (c.getIntValue("couponStatus") == -2 || !within(now, c.getString("receiveStartTime"), c.getString("receiveEndTime"))) continue;
                if (!newUser && c.getIntValue("userType") == 1) continue;
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.put("status", claimOf(userId, c.getString("id")) != null ? 1 : 0);
                rows.add(row);
            }
        }
        return page(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 10));
    }

    private Object claim(StubServer.Req req) {
        String userId = req.param("userId");
        String couponId = req.param("couponId");
        if (store.user(userId) == null) return member(false, "401", "请先登录", null);
        synchronized (store) {
            JSONObject c = coupon(couponId);
            if (c == null || c.getIntValue("couponStatus") == -2) return member(false, "404", "优惠券不存在", null);
            if (claimOf(userId, couponId) != null) return member(false, "409", "您已领取过该优惠券", null);
            if (!within(Store.now(), c.getString("receiveStartTime"), c.getString("receiveEndTime"))) {
                return member(false, "410", "不在领取时间内", null);
            }
            if (c.getIntValue("cardNum") <= 0) return member(false, "410", "优惠券已领完", null);
            c.put("cardNum", c.getIntValue("cardNum") - 1);
            String code = "C" + store.newId();
            store.couponClaims.add(Json.obj("userId", userId, "couponId", couponId, "content", code, "receiveTime", Store.now()));
            return member(true, "200", "领取成功", code);
        }
    }

    private List<JSONObject> claimed(String userId) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject claim : store.couponClaims) {
                JSONObject c = Objects.equals(userId, claim.getString("userId")) ? coupon(claim.getString("couponId")) : null;
                if (c == null) continue;
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.put("couponName", c.getString("name"));
                row.put("content", claim.getString("content"));
                row.put("receiveTime", claim.getString("receiveTime"));
                row.put("status", 1);
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** The user's coupons, the last claimed first. */
    private Object mine(StubServer.Req req) {
        return page(claimed(req.param("userId")), req.intParam("pageNumber", 1), req.intParam("pageSize", 10));
    }

    /** How many of the user's coupons can still be used. */
    private Object myCount(StubServer.Req req) {
        String now = Store.now();
        long count = claimed(req.param("userId")).stream().filter(c -> c.getIntValue("couponStatus") != -2
                && (c.getString("effectEndTime") == null || now.compareTo(c.getString("effectEndTime")) <= 0)).count();
        return member(true, "200", "success", String.valueOf(count));
    }

    /** The membership offer; cps_id picks one, none gives the first. */
    private Object vipGoods(StubServer.Req req) {
        String id = req.param("cps_id", "");
        synchronized (store) {
            for (JSONObject g : store.vipGoods) {
                if (id.isEmpty() || id.equals(g.getString("id"))) return Json.ok(g);
            }
        }
        return Json.fail(404, "没有这个会员商品");
    }

    /** Whether the user is a member now and until when (ms), and the user's coins. */
    private Object assets(StubServer.Req req) {
        String userId = req.path("user_id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        long vipTime = 0;
        int coin = 0;
        synchronized (store) {
            for (JSONObject v : store.vips) {
                if (Objects.equals(userId, v.getString("userid"))) {
                    vipTime = v.getLongValue("vip_time");
                    coin = v.getIntValue("coin");
                }
            }
        }
        return Json.ok(Json.obj("meta", Json.obj("is_vip", vipTime > System.currentTimeMillis(), "vip_time", vipTime, "coin", coin)));
    }
}
