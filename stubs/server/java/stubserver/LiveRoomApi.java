package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The home page's extras on the spider_cms and member hosts: whether a member's phone is bound
 * to a shop live room and that room's card (seed "live_rooms", by mobile), and the member
 * activity log; and the micro-live rooms' posts and video streams (seed "micro_lives", by article
 * id) with the goods bound to them.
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
        s.on("GET", "/api/content/micro-live/{id}", this::microLive);
        s.on("GET", "/api/micro/live/program/list", this::programList);
        s.on("GET", "/api/content/playbill/{id}", this::playbill);
        s.on("POST", "/api/live/room/heartbeat", this::heartbeat);
        s.on("POST", "/api/live/room/exit", this::exit);
        s.on("POST", "/api/hkkp/gszw/live/cart-url", this::cartUrl);
        s.on("GET", "/api/hkkp/gszw/live/cart", this::cart);
        s.on("GET", "/api/micro/live/seat/handleOnlineNumber", this::handleOnlineNumber);
        s.on("GET", "/api/micro/live/seat/getOnlineNumber", req -> onlineNumber(req.param("articleId", "")));
        s.on("POST", "/api/micro/live/productBindList", req -> Json.obj("success", true, "data", goods(req.param("liveId", ""))));
        s.on("POST", "/api/micro/live/productOnShow", this::productOnShow);
        s.on("GET", "/api/micro/live/product/{id}", this::productPage);
    }

    static final int HEARTBEAT_SECONDS = 15;

    /**
     * A live-show viewer's heartbeat: the first one (no sessionKey) opens a session in the room,
     * later ones keep it alive; sessions silent for three intervals are dropped. Answers the
     * session, the room's online count, the viewer's mute/blacklist state (room lists "muted",
     * "blacklist" of user ids) and whether the room's last programme has ended.
     */
    private Object heartbeat(StubServer.Req req) {
        String articleId = req.param("articleId", "");
        String key = req.param("sessionKey", "");
        String userId = req.param("userId", "");
        long now = System.currentTimeMillis();
        JSONObject room = null;
        int online = 0;
        synchronized (store) {
            store.liveSessions.removeIf(x -> now - x.getLongValue("seen") > 3000L * HEARTBEAT_SECONDS);
            JSONObject session = null;
            for (JSONObject x : store.liveSessions) if (key.equals(x.getString("sessionKey"))) session = x;
            if (session == null) {
                session = Json.obj("sessionKey", "s" + store.newId(), "articleId", articleId, "userId", userId,
                        "deviceId", req.param("deviceId", ""));
                store.liveSessions.add(session);
            }
            session.put("seen", now);
            key = session.getString("sessionKey");
            for (JSONObject x : store.liveSessions) if (articleId.equals(x.getString("articleId"))) online++;
            for (JSONObject r : store.microLives) if (articleId.equals(r.getString("id"))) room = r;
        }
        boolean ended = false;
        if (room != null && room.getJSONArray("programs") != null) {
            String last = "";
            for (Object o : room.getJSONArray("programs")) last = ((JSONObject) o).getString("endTime").compareTo(last) > 0 ? ((JSONObject) o).getString("endTime") : last;
            ended = !last.isEmpty() && last.compareTo(Store.now()) < 0;
        }
        boolean muted = room != null && room.getJSONArray("muted") != null && room.getJSONArray("muted").contains(userId);
        boolean black = room != null && room.getJSONArray("blacklist") != null && room.getJSONArray("blacklist").contains(userId);
        return Json.obj("success", true, "data", Json.obj("onlineCount", online, "identityKey", userId.isEmpty() ? "guest" : userId,
                "sessionKey", key, "muteStatus", muted, "blackStatus", black, "kicked", false, "liveEnded", ended,
                "heartbeatIntervalSeconds", HEARTBEAT_SECONDS, "serverTime", now));
    }

    /** A micro-live room's viewers: type add (entering) or down (leaving), never below zero. */
    private Object handleOnlineNumber(StubServer.Req req) {
        String articleId = req.param("articleId", "");
        int step = "add".equals(req.param("type")) ? 1 : "down".equals(req.param("type")) ? -1 : 0;
        synchronized (store) {
            store.onlineNumbers.put(articleId, Math.max(0, store.onlineNumbers.getOrDefault(articleId, 0) + step));
        }
        return onlineNumber(articleId);
    }

    private Object onlineNumber(String articleId) {
        synchronized (store) {
            return Json.obj("success", true, "data", String.valueOf(store.onlineNumbers.getOrDefault(articleId, 0)));
        }
    }

    /** The goods bound to a live room (seed micro_lives[].goods), in bind order. */
    private List<JSONObject> goods(String liveId) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject r : store.microLives) {
                if (liveId.equals(r.getString("id")) && r.getJSONArray("goods") != null) {
                    for (Object o : r.getJSONArray("goods")) list.add((JSONObject) o);
                }
            }
        }
        list.sort(Comparator.comparing(g -> g.getLongValue("bindId")));
        return list;
    }

    /** The goods the anchor is presenting now (showState other than 1, 待讲解); data is null when none is. */
    private Object productOnShow(StubServer.Req req) {
        for (JSONObject g : goods(req.param("liveId", ""))) {
            if (g.getIntValue("showState") != 1) return Json.obj("success", true, "data", g);
        }
        return Json.obj("success", true, "data", null);
    }

    /** A bound goods' buy page (its buyUrl). */
    private Object productPage(StubServer.Req req) {
        synchronized (store) {
            for (JSONObject r : store.microLives) {
                if (r.getJSONArray("goods") == null) continue;
                for (Object o : r.getJSONArray("goods")) {
                    JSONObject g = (JSONObject) o;
                    if (!req.path("id").equals(g.getString("itemId"))) continue;
                    String html = "<html><body><h3>" + g.getString("title") + "</h3><p>¥" + g.getString("price") + "</p></body></html>";
                    return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    /** Leaving the room closes the viewer's session. */
    private Object exit(StubServer.Req req) {
        String key = req.param("sessionKey", "");
        boolean closed;
        synchronized (store) {
            closed = store.liveSessions.removeIf(x -> key.equals(x.getString("sessionKey")));
        }
        return Json.obj("success", closed);
    }

    /** The shop cart page of a live room's current anchor (a room id per platform room). */
    private Object cartUrl(StubServer.Req req) {
        String platformRoomId = req.param("platformRoomId", "");
        if (platformRoomId.isEmpty()) return room(null);
        String anchorId = req.param("anchorId", "");
        String url = store.host + "api/hkkp/gszw/live/cart?platformRoomId=" + platformRoomId + "&anchorId=" + anchorId;
        return room(Json.obj("cartUrl", url, "roomId", Math.abs(platformRoomId.hashCode() % 100000), "roomName", req.param("roomName"),
                "platform", "haokan", "platformRoomId", platformRoomId, "anchorId", anchorId, "anchorName", req.param("anchorName")));
    }

    private Object cart(StubServer.Req req) {
        String html = "<html><body><h3>直播间购物车</h3><p>" + req.param("platformRoomId", "") + " / " + req.param("anchorId", "") + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A live show's programme schedule (seed micro_lives[].programs) in start order: {code, message, data[]}. */
    private Object programList(StubServer.Req req) {
        List<JSONObject> programs = new ArrayList<>();
        synchronized (store) {
            for (JSONObject r : store.microLives) {
                if (Objects.equals(req.param("articleId"), r.getString("id")) && r.getJSONArray("programs") != null) {
                    for (Object o : r.getJSONArray("programs")) programs.add((JSONObject) o);
                }
            }
        }
        programs.sort(Comparator.comparing(p -> p.getString("startTime")));
        return Json.obj("code", 200, "message", "success", "data", programs);
    }

    /**
     * A live channel's programme guide (seed playbills, by video id): the day asked for (date
     * yyyy-MM-dd) or the week around today, each day {title MM-dd, week, list[] of the channel's
     * daily programmes on that day: id, name, start_time, end_time, url (the replay)}.
     */
    private Object playbill(StubServer.Req req) {
        JSONObject bill = null;
        synchronized (store) {
            for (JSONObject b : store.playbills) {
                if (Objects.equals(req.path("id"), b.getString("video_id"))) bill = b;
            }
        }
        if (bill == null) return Json.fail(404, "节目单不存在");
        java.time.LocalDate today = java.time.LocalDate.now();
        List<java.time.LocalDate> days = new ArrayList<>();
        String date = req.param("date");
        if (date != null && !date.isEmpty()) {
            days.add(java.time.LocalDate.parse(date));
        } else {
            for (int i = -3; i <= 3; i++) days.add(today.plusDays(i));
        }
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<JSONObject> data = new ArrayList<>();
        for (java.time.LocalDate day : days) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : bill.getJSONArray("programs")) {
                JSONObject p = (JSONObject) o;
                list.add(Json.obj("id", day + "-" + p.getString("id"), "name", p.getString("name"),
                        "start_time", day + " " + p.getString("start"), "end_time", day + " " + p.getString("end"),
                        "url", bill.getString("replay")));
            }
            String title = String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
            data.add(Json.obj("title", title, "week", weeks[day.getDayOfWeek().getValue() - 1], "list", list));
        }
        return Json.obj("state", true, "data", data);
    }

    static final int MICRO_LIVE_PER_PAGE = 20;

    /**
     * A micro-live room: its streams, its pinned posts and one page of its other posts, newest
     * first unless order=asc. refreshDate is a cursor (a post's publish time): an auto refresh
     * (isAutoRefresh=1) answers the posts published after it, so the page adds what is new; a
     * load-more answers the posts that follow it in the list's order.
     */
    private Object microLive(StubServer.Req req) {
        JSONObject room = null;
        synchronized (store) {
            for (JSONObject r : store.microLives) {
                if (Objects.equals(req.path("id"), r.getString("id"))) room = r;
            }
        }
        if (room == null) return Json.fail(404, "直播不存在");
        boolean asc = "asc".equals(req.param("order"));
        String cursor = req.param("refreshDate");
        boolean newer = "1".equals(req.param("isAutoRefresh")) || asc;
        List<JSONObject> tops = new ArrayList<>();
        List<JSONObject> lives = new ArrayList<>();
        for (Object o : room.getJSONArray("posts")) {
            JSONObject post = (JSONObject) o;
            if (cursor != null && !cursor.isEmpty()) {
                int c = post.getString("publishtime").compareTo(cursor);
                if (newer ? c <= 0 : c >= 0) continue;
            }
            ("1".equals(post.getString("topflag")) ? tops : lives).add(post);
        }
        Comparator<JSONObject> byTime = Comparator.comparing(p -> p.getString("publishtime"));
        if (!asc) byTime = byTime.reversed();
        tops.sort(byTime);
        lives.sort(byTime);
        int page = Math.max(1, req.intParam("page", 1));
        JSONObject paging = Json.paging(lives.size(), page, MICRO_LIVE_PER_PAGE);
        paging.put("last_page", paging.get("lastPage"));
        JSONObject meta = Json.obj("liveType", room.getString("liveType"),
                "livesType3", room.getJSONArray("streams"),
                "lives", Json.slice(lives, page, MICRO_LIVE_PER_PAGE),
                "liveTops", tops);
        return Json.ok(Json.obj("refresh_time", room.getIntValue("refresh_time"),
                "webview_content", room.getString("webview_content"), "paging", paging, "meta", meta));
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
