package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * The home page's extras on the spider_cms and member hosts: whether a member's phone is bound
 * to a shop live room and that room's card (seed "live_rooms", by mobile), and the member
 * activity log.
 */
class LiveRoomApi {
    private final Store store;

    LiveRoomApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("POST", "/api/hkkp/gszw/user/bind-status", this::bindStatus);
        s.on("POST", "/api/hkkp/gszw/live-room/info", this::roomInfo);
        s.on("GET", "/api/user/addUserActivelog", this::activeLog);
    }

    /** {success, code, message, data:{code, message, data}}: the room API inside the CMS answer. */
    private static JSONObject room(Object data) {
        return Json.obj("success", true, "code", 200, "message", "success",
                "data", Json.obj("code", 0, "message", "success", "data", data));
    }

    private JSONObject roomOf(String mobile) {
        synchronized (store) {
            for (JSONObject r : store.liveRooms) {
                if (mobile != null && Objects.equals(mobile, r.getString("mobile"))) return r;
            }
        }
        return null;
    }

    private Object bindStatus(StubServer.Req req) {
        return room(Json.obj("isBound", roomOf(req.param("mobile")) != null));
    }

    /** The card of the room bound to the mobile; data is null when none is. */
    private Object roomInfo(StubServer.Req req) {
        JSONObject r = roomOf(req.param("mobile"));
        if (r == null) return room(null);
        JSONObject card = new JSONObject(true);
        card.putAll(r);
        card.remove("mobile");
        return room(card);
    }

    /** Records one active day per member; answers how many days the member has been active. */
    private Object activeLog(StubServer.Req req) {
        String uid = req.param("uid");
        if (store.user(uid) == null) {
            return Json.obj("success", false, "code", "404", "description", "用户不存在", "data", null);
        }
        String day = Store.now().substring(0, 10);
        long days;
        synchronized (store) {
            boolean seen = store.activeLog.stream().anyMatch(a -> Objects.equals(uid, a.getString("uid")) && day.equals(a.getString("day")));
            if (!seen) store.activeLog.add(Json.obj("uid", uid, "day", day, "tenantid", req.header("tenantId")));
            days = store.activeLog.stream().filter(a -> Objects.equals(uid, a.getString("uid"))).count();
        }
        return Json.obj("success", true, "code", "0000", "description", "success", "data", Json.obj("uid", uid, "activeDays", days));
    }
}
