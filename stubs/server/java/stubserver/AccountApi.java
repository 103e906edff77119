/*
 * Serves the account endpoints of the stub server. register binds each method and path to a
 * handler, and each handler reads request parameters through StubServer.Req. Most handlers answer
 * with a Json.ok or Json.fail envelope; reservations use the returnCode envelope built by cms.
 * Members, tokens, codes and articles live in the shared Store, and edits here to members and to
 * the store's lists are made while holding the lock on the store object; feedback and reservations
 * lock their own lists instead. Phone numbers and SMS codes go through MemberApi's decrypt and
 * codeMatches. A device must fetch a picture from pictureCode before checkPictureCode can pass for
 * it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * Account endpoints of the account part: the picture check after failed logins, binding a phone
 * after third-party sign-in, invitation codes, deleting the account, bound third-party accounts,
 * changing phone or nickname, feedback, the app's introduction, reservations of live programmes
 * and self-media certification. Phone numbers and codes come RSA-encrypted, as for MemberApi.
 */
class AccountApi {
    /**
     * Shared data source. The handlers synchronize on this object when they read or change its
     * users and lists, and the application and real-name lists below use the same lock.
     */
    private final Store store;
    /**
     * Supplies decrypt for the RSA-encrypted fields and codeMatches for SMS codes. The code type
     * strings used with it here are 6 for binding, 9 for deletion and 3 for a phone change.
     */
    private final MemberApi member;
    /**
     * Draws the characters of each picture code.
     */
    private final SecureRandom random = new SecureRandom();

    /** Feedback kinds (the server's own list) and what members sent. */
    final List<JSONObject> feedbackKinds = new ArrayList<>();
    /**
     * Filled by addFeedback while holding the lock on this list itself.
     */
    final List<JSONObject> feedback = new ArrayList<>();
    /** Reservations: {uid, relationid, nickname, subTime}. */
    final List<JSONObject> subscriptions = new ArrayList<>();
    /** Self-media applications and real-name checks, by member. */
    final List<JSONObject> spiderApplications = new ArrayList<>();
    /**
     * Holds one real-name record per userId: certificate replaces an earlier record, and
     * realnameInfo returns it.
     */
    final List<JSONObject> realnames = new ArrayList<>();
    /** The fields a self-media account can choose (the server's own list). */
    final List<JSONObject> spiderFields = new ArrayList<>();
    /** Third-party apps that the search offers (the server's own list). */
    final List<JSONObject> apps = new ArrayList<>();

    /**
     * Seeds the fixed lists. spiderFields ids and tag ids run "1" to "5" as strings, and the app
     * links and logos are built from store.host.
     */
    AccountApi(Store store, MemberApi member) {
        this.store = store;
        this.member = member;
        feedbackKinds.add(Json.obj("id", 1, "title", "功能建议"));
        feedbackKinds.add(Json.obj("id", 2, "title", "内容问题"));
        feedbackKinds.add(Json.obj("id", 3, "title", "其他"));
        String[] fields = {"时政", "财经", "科技", "文化", "体育"};
        for (int i = 0; i < fields.length; i++) spiderFields.add(Json.obj("id", String.valueOf(i + 1), "name", fields[i],
                "authorTagId", String.valueOf(i + 1), "authorTagName", fields[i]));
        apps.add(Json.obj("id", 1, "name", "城市服务", "url", store.host + "content/1001.html", "logo", store.host + "img/app_city.png"));
        apps.add(Json.obj("id", 2, "name", "公交查询", "url", store.host + "content/1002.html", "logo", store.host + "img/app_bus.png"));
    }

    /**
     * Binds each handler to a method and path; {id} segments are read back with req.path("id").
     * The underscore and hyphen spellings of the third-party app path both reach searchApps, and
     * number-search is bound with the method "*".
     */
    void register(StubServer s) {
        s.on("GET", "/api/img-verify", this::pictureCode);
        s.on("POST", "/api/img-verify", this::checkPictureCode);
        s.on("POST", "/api/outward-bind-mobile", this::bindMobile);
        s.on("POST", "/api/member/invitation-code", this::invitationCode);
        s.on("POST", "/api/member/{id}/logoff", this::logoff);
        s.on("POST", "/api/member/{id}/logoff ", this::logoff);
        s.on("GET", "/api/outward-list", this::outwardList);
        s.on("POST", "/api/outward-delete", this::outwardDelete);
        s.on("PUT", "/api/mobile", this::changeMobile);
        s.on("PUT", "/api/member/nickname", this::changeNickname);
        s.on("GET", "/api/member/feedback", req -> Json.ok(Json.obj("meta", feedbackKinds)));
        s.on("POST", "/api/feedback", this::addFeedback);
        // A slogan missing from store.about is sent as an empty string rather than null.
        s.on("GET", "/api/about/slogan", req -> Json.ok(Json.obj("meta", Json.obj("content",
                store.about.getString("slogan") == null ? "" : store.about.getString("slogan")))));
        s.on("POST", "/api/com/subscrip/articleSubscrip", this::subscribe);
        s.on("POST", "/api/com/subscrip/getMySubscrip", this::mySubscriptions);
        // Author type 1 is the personal type. joinSpider turns author_typeid 1 into member type 1
        // and any other id, such as the business ids 2 to 4, into type 2.
        s.on("GET", "/api/spider/number/auth-type", req -> Json.ok(Json.obj(
                "person", Json.obj("authorTypeId", "1", "authorTypeName", "个人"),
                "business", java.util.Arrays.asList(Json.obj("authorTypeId", "2", "authorTypeName", "企业"),
                        Json.obj("authorTypeId", "3", "authorTypeName", "媒体"),
                        Json.obj("authorTypeId", "4", "authorTypeName", "政务")))));
        s.on("GET", "/api/spider/number-type", req -> Json.ok(Json.obj("meta", spiderFields)));
        s.on("POST", "/api/member/join-spider", this::joinSpider);
        s.on("GET", "/api/spider/number-info/{id}", this::spiderInfo);
        s.on("GET", "/api/member/idcard-info", this::realnameInfo);
        s.on("POST", "/api/member/certificate", this::certificate);
        s.on("GET", "/api/member/user-list", this::searchUsers);
        s.on("GET", "/api/content/search-byes", this::searchByes);
        s.on("GET", "/api/third_party_app/index", this::searchApps);
        s.on("GET", "/api/third-party-app/index", this::searchApps);
        s.on("*", "/api/spider/number-search", this::searchSpiders);
    }

    // ---------------------------------------------------------------- search tabs

    private static boolean holds(String text, String words) {
        // Blank or null words match any text, even null. Otherwise the text must contain the
        // trimmed words, case-sensitive: holds("城市服务", " 城市 ") is true, and holds(null, "a") is
        // false.
        return words == null || words.trim().isEmpty() || (text != null && text.contains(words.trim()));
    }

    /** Members whose nickname holds search_name: {id, nickName, avatar, userLevel, intro}. */
    private Object searchUsers(StubServer.Req req) {
        String name = req.param("search_name", "");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject u : store.users) {
                // An empty search_name returns no members. holds alone would accept blank words,
                // so this explicit check is what keeps an empty search from listing everyone.
                if (name.trim().isEmpty() || !holds(u.getString("nickname"), name)) continue;
                rows.add(Json.obj("id", u.getString("userid"), "nickName", u.getString("nickname"), "avatar", u.getString("avatar"),
                        "userLevel", u.getIntValue("userLevel"), "intro", u.getString("intro")));
            }
        }
        // Page and page size are clamped to at least 1, so page=0 or perPage=-5 act as 1. The
        // total in paging counts all matches, not just this page.
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        return Json.ok(Json.obj("meta", Json.slice(rows, page, perPage), "paging", Json.paging(rows.size(), page, perPage)));
    }

    /** Articles of the listed types (search_type, comma list) whose title or summary holds the keyword, newest first. */
    private Object searchByes(StubServer.Req req) {
        String keyword = req.param("keyword", "");
        // search_type is split on commas without trimming. "1,2" gives types 1 and 2, but "1, 2"
        // gives " 2", which no type matches. An empty parameter gives one empty entry, which
        // matches nothing, so no rows come back.
        List<String> types = java.util.Arrays.asList(req.param("search_type", "").split(","));
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            // Walks the articles from the last added to the first, which gives the newest-first
            // order.
            for (int i = store.articles.size() - 1; i >= 0; i--) {
                JSONObject a = store.articles.get(i);
                // As in searchUsers, a blank keyword returns nothing; a match in either the title
                // or the summary is enough.
                if (keyword.trim().isEmpty() || !(holds(a.getString("title"), keyword) || holds(a.getString("summary"), keyword))) continue;
                if (!types.contains(String.valueOf(a.getIntValue("type")))) continue;
                rows.add(Json.obj("type", a.getIntValue("type"), "title", a.getString("title"), "url", a.getString("url"),
                        "logo", a.getString("logo"), "docId", a.getString("id"), "catalogId", a.getString("catalogId"),
                        "publishdate_format", a.getString("publishdate_format")));
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        JSONObject answer = Json.ok(Json.obj("meta", Json.slice(rows, page, perPage)));
        answer.put("paging", Json.paging(rows.size(), page, perPage));
        return answer;
    }

    /** Third-party apps (the server's own list) whose name holds the words. */
    private Object searchApps(StubServer.Req req) {
        String name = req.param("name", "");
        List<JSONObject> rows = new ArrayList<>();
        // Unlike searchUsers and searchByes, a blank name here matches every app, because holds
        // accepts blank words.
        for (JSONObject app : apps) {
            if (holds(app.getString("name"), name)) rows.add(app);
        }
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 20));
        return Json.ok(Json.obj("meta", Json.slice(rows, page, perPage), "paging", Json.paging(rows.size(), page, perPage)));
    }

    /** Self-media accounts (members who applied) whose nickname holds username. */
    private Object searchSpiders(StubServer.Req req) {
        String name = req.param("username", "");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject a : spiderApplications) {
                // Applications whose member no longer exists are skipped. A blank username lists
                // every remaining applicant.
                JSONObject u = store.user(a.getString("spider_userid"));
                if (u == null || !holds(u.getString("nickname"), name)) continue;
                rows.add(Json.obj("id", u.getString("userid"), "name", u.getString("nickname"), "avatar", u.getString("avatar"),
                        "description", a.getString("description") == null ? "" : a.getString("description")));
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 20));
        return Json.ok(Json.obj("meta", Json.slice(rows, page, perPage), "paging", Json.paging(rows.size(), page, perPage)));
    }

    private JSONObject owner(StubServer.Req req) {
        // Finds the member for the token and accepts it only if user_id names that same member. A
        // missing or different user_id gives null, which the callers answer with 401.
        JSONObject user = store.userByToken(req.param("token"));
        return user != null && Objects.equals(req.param("user_id"), user.getString("userid")) ? user : null;
    }

    // ---------------------------------------------------------------- picture check

    /** A 4-character picture code per device (device_flag); the picture is Base64 PNG in data.meta. */
    private Object pictureCode(StubServer.Req req) throws Exception {
        // All requests without device_flag share the key "img|", so they overwrite each other's
        // code.
        String device = req.param("device_flag", "");
        // 32 characters without I, O, 0 or 1. Four draws give 32^4 = 1,048,576 possible codes.
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        synchronized (store) {
            // A new request replaces any earlier code for the same device. The send time is kept
            // for the expiry check in checkPictureCode.
            store.codes.put("img|" + device, Json.obj("code", code.toString(), "sent", System.currentTimeMillis()));
        }
        // The code is printed to standard output, so it can be read from the server's console.
        System.out.println("[stub-server] picture code for device " + device + ": " + code);
        // Draws the code in dark grey on a light 120 by 48 pixel background, then encodes the
        // picture as PNG for the Base64 answer.
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code.toString(), 16, 34);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Json.ok(Json.obj("meta", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    /** The device's picture code, any letter case; a code is used once. */
    private Object checkPictureCode(StubServer.Req req) {
        String key = "img|" + req.param("device_flag", "");
        String verify = req.param("verify", "");
        synchronized (store) {
            // The code is removed before it is compared, so a wrong guess also uses it up and the
            // device must fetch a new picture.
            JSONObject sent = store.codes.remove(key);
            // Expiry follows MemberApi.CODE_LIFE_MS, measured from the stored send time. The
            // submitted text is trimmed first, so " ab2c" matches AB2C.
            if (sent == null || System.currentTimeMillis() - sent.getLongValue("sent") > MemberApi.CODE_LIFE_MS
                    || !sent.getString("code").equalsIgnoreCase(verify.trim())) {
                return Json.fail(4003, "图形验证码错误，请重新获取");
            }
        }
        return Json.ok(Json.obj("description", "验证通过"));
    }

    // ---------------------------------------------------------------- third-party binding, invitation

    /** Binds a third-party account (platform + openid) to a phone, with the type 6 code; a new phone gets an account. */
    private Object bindMobile(StubServer.Req req) {
        String mobile = member.decrypt(req.param("mobile"));
        String openid = req.param("openid", "");
        String platform = req.param("platform", "");
        // A mobile that member.decrypt returns as null is refused with 4001 before the openid,
        // platform or code are checked.
        if (mobile == null) return Json.fail(4001, "手机号无法解密");
        if (openid.isEmpty() || platform.isEmpty()) return Json.fail(422, "缺少第三方账号");
        if (!member.codeMatches(mobile, "6", member.decrypt(req.param("verify")), true)) return Json.fail(4003, "验证码错误或已过期");
        JSONObject user;
        boolean created;
        synchronized (store) {
            // Read before userOrNewByMobile so that it tells whether the phone had an account
            // before this call. isInsert then reports 1 for a new account and 0 otherwise.
            created = store.userByMobile(mobile) == null;
            user = store.userOrNewByMobile(mobile);
            List<JSONObject> outwards = outwards(user);
            // Keeps at most one binding per platform: a second openid on the same platform
            // replaces the first.
            outwards.removeIf(o -> platform.equals(o.getString("platform")));
            outwards.add(Json.obj("platform", platform, "openid", openid, "created", Store.now()));
        }
        JSONObject meta = store.publicUser(user);
        // The answer carries a fresh token from store.newToken for the bound member.
        meta.put("token", store.newToken(user));
        meta.put("platform", platform);
        meta.put("isInsert", created ? "1" : "0");
        return Json.ok(Json.obj("meta", meta));
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> outwards(JSONObject user) {
        // The binding list is kept inside the member object itself. A missing or non-list value is
        // replaced by a new empty list stored on the member, so later calls return and change that
        // same list.
        Object list = user.get("outwards");
        if (!(list instanceof List)) {
            list = new ArrayList<JSONObject>();
            user.put("outwards", list);
        }
        return (List<JSONObject>) list;
    }

    /** Own invitation code of a member (made on first use). */
    static String invitationCodeOf(JSONObject user) {
        String code = user.getString("invitation_code");
        // The code is made from the member id and saved on the member, so the same member always
        // gets the same code; member 42 gets INV42.
        if (code == null || code.isEmpty()) {
            code = "INV" + user.getString("userid");
            user.put("invitation_code", code);
        }
        return code;
    }

    /** Records who invited the member: another member's code, once. */
    private Object invitationCode(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        // Every code starts with INV, so a blank code finds no inviter and gets 4008.
        String code = req.param("invitation_code", "").trim();
        synchronized (store) {
            // A member who already has invited_by is refused, so the inviter can be set only once.
            if (user.getString("invited_by") != null) return Json.fail(4009, "已填写过邀请码");
            JSONObject inviter = null;
            for (JSONObject u : store.users) {
                // Skips the member's own code and ignores case. Calling invitationCodeOf here also
                // gives every other member a stored code; if several codes match, the last one
                // wins.
                if (u != user && code.equalsIgnoreCase(invitationCodeOf(u))) inviter = u;
            }
            if (inviter == null) return Json.fail(4008, "邀请码不存在");
            user.put("invited_by", inviter.getString("userid"));
            // The loop skipped this member, so this line gives the invitee their own code as well.
            invitationCodeOf(user);
        }
        JSONObject meta = store.publicUser(user);
        // The token from the request is echoed back unchanged.
        meta.put("token", req.param("token"));
        return Json.ok(Json.obj("meta", meta));
    }

    // ---------------------------------------------------------------- deletion, bindings, phone, nickname

    /** Deletes the account: own phone and the type 9 code; the member and their sessions are gone. */
    private Object logoff(StubServer.Req req) {
        // The member comes from the path id, not from a token. The phone and the type 9 code are
        // what tie the request to the account.
        JSONObject user = store.user(req.path("id"));
        if (user == null) return Json.fail(404, "账号不存在");
        String mobile = member.decrypt(req.param("mobile"));
        if (!Objects.equals(mobile, user.getString("mobile"))) return Json.fail(4004, "手机号与账号不符");
        if (!member.codeMatches(mobile, "9", member.decrypt(req.param("verify")), true)) return Json.fail(4003, "验证码错误或已过期");
        // Sessions are dropped before the member and their records are removed.
        store.dropTokens(user);
        synchronized (store) {
            store.users.remove(user);
            // Collections and history are matched by user_id, and follow records by attention_uid
            // equal to this member's id.
            store.collections.removeIf(c -> Objects.equals(user.getString("userid"), c.getString("user_id")));
            store.history.removeIf(h -> Objects.equals(user.getString("userid"), h.getString("user_id")));
            store.follows.removeIf(f -> Objects.equals(user.getString("userid"), f.getString("attention_uid")));
        }
        return Json.ok(Json.obj("description", "账号已注销"));
    }

    /** The third-party accounts bound to the member (app order: token, user_id). */
    private Object outwardList(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        synchronized (store) {
            // Returns a copy, so the answer does not share the member's own list.
            return Json.ok(Json.obj("meta", new ArrayList<>(outwards(user))));
        }
    }

    private Object outwardDelete(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String openid = req.param("openid", "");
        synchronized (store) {
            // Removes every binding with that openid. If none matched, the answer is 404 and
            // nothing changes; otherwise the remaining bindings are returned.
            if (!outwards(user).removeIf(o -> openid.equals(o.getString("openid")))) return Json.fail(404, "没有绑定该账号");
            return Json.ok(Json.obj("meta", new ArrayList<>(outwards(user))));
        }
    }

    /** New phone with the type 3 code sent to it; a phone that has an account is refused. */
    private Object changeMobile(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String mobile = member.decrypt(req.param("mobile"));
        // Eleven digits starting with 1: 13800000000 passes, and 23800000000 fails.
        if (mobile == null || !mobile.matches("1\\d{10}")) return Json.fail(4001, "手机号格式不正确");
        // Any phone that already has an account is refused, including the member's own current
        // phone.
        if (store.userByMobile(mobile) != null) return Json.fail(4005, "该手机号已注册");
        // The type 3 code must have been sent to the new phone, not the old one.
        if (!member.codeMatches(mobile, "3", member.decrypt(req.param("verify")), true)) return Json.fail(4003, "验证码错误或已过期");
        synchronized (store) {
            user.put("mobile", mobile);
            // username follows the phone, so the two stay equal after the change.
            user.put("username", mobile);
        }
        // Done only after the new phone is stored. A failure above leaves both the phone and the
        // tokens as they were.
        store.dropTokens(user);
        return Json.ok(Json.obj("description", "手机号已修改"));
    }

    private Object changeNickname(StubServer.Req req) {
        JSONObject user = owner(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String nickname = req.param("nickname", "").trim();
        if (nickname.isEmpty()) return Json.fail(422, "昵称不能为空");
        // A nickname that contains any sensitive word as a substring, after trimming, is refused
        // with 4007.
        for (String word : store.sensitiveWords) {
            if (nickname.contains(word)) return Json.fail(4007, "昵称含有敏感词");
        }
        synchronized (store) {
            user.put("nickname", nickname);
        }
        JSONObject meta = store.publicUser(user);
        meta.put("token", req.param("token"));
        return Json.ok(Json.obj("meta", meta));
    }

    // ---------------------------------------------------------------- feedback

    private Object addFeedback(StubServer.Req req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Json.fail(422, "反馈内容不能为空");
        // category defaults to 0 and user_id to empty. user_id is stored as sent, with no token
        // check.
        JSONObject row = Json.obj("id", store.newId(), "category", req.intParam("category", 0), "content", content,
                "contact", req.param("contact", ""), "user_id", req.param("user_id", ""), "created", Store.now());
        // Locks the feedback list itself, not the store.
        synchronized (feedback) {
            feedback.add(row);
        }
        return Json.ok(Json.obj("meta", row));
    }

    // ---------------------------------------------------------------- reservations (CMS envelope)

    private static JSONObject cms(String code, String desc, Object data) {
        // Reservation answers use this envelope of returnCode, returnDesc and returnData instead
        // of Json.ok; 0000 means success.
        return Json.obj("returnCode", code, "returnDesc", desc, "returnData", data);
    }

    /** status 1 reserves the programme (relationid) for uid, 0 cancels. */
    private Object subscribe(StubServer.Req req) {
        String uid = req.param("uid", "");
        String relation = req.param("relationid", "");
        // A missing uid or relationid is answered with code 0002 and no data.
        if (uid.isEmpty() || relation.isEmpty()) return cms("0002", "缺少参数", null);
        // Only status "1" reserves; any other value, or none, cancels.
        boolean on = "1".equals(req.param("status"));
        synchronized (subscriptions) {
            // Removing first keeps at most one reservation per member and programme, so reserving
            // again refreshes subTime.
            subscriptions.removeIf(s -> uid.equals(s.getString("uid")) && relation.equals(s.getString("relationid")));
            if (on) subscriptions.add(Json.obj("uid", uid, "relationid", relation, "nickname", req.param("nickname", ""), "subTime", Store.now()));
        }
        return cms("0000", "success", Json.obj("subStatus", on ? "1" : "0"));
    }

    /** The member's reservations, newest first, 20 a page, with the programme's title, logo and start. */
    private Object mySubscriptions(StubServer.Req req) {
        String uid = req.param("uid", "");
        int page = Math.max(1, req.intParam("page", 1));
        // The page size is fixed; a perPage sent in the request is not read.
        int perPage = 20;
        List<JSONObject> rows = new ArrayList<>();
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                JSONObject s = subscriptions.get(i);
                if (!uid.equals(s.getString("uid"))) continue;
                // Looks up the programme by relationid. If the article is gone, its type, title,
                // logo and start time are sent as empty strings; liveStatus is always 0.
                JSONObject article = store.article(s.getString("relationid"));
                String start = article == null ? "" : article.getString("publishdate_format");
                rows.add(Json.obj("articleId", s.getIntValue("relationid"), "type", article == null ? "" : article.getString("type"),
                        "title", article == null ? "" : article.getString("title"), "logo", article == null ? "" : article.getString("logo"),
                        "liveStatus", "0", "siteid", 0, "subTime", s.getString("subTime"), "uid", uid,
                        "appCustomParams", Json.obj("movie", Json.obj("startTime", start == null ? "" : start, "liveStatus", "0"))));
            }
        }
        // Ceiling division with at least one page: 41 rows give (41 + 19) / 20 = 3 pages, and no
        // rows give 1.
        int pages = Math.max(1, (rows.size() + perPage - 1) / perPage);
        return cms("0000", "success", Json.obj("pageSize", perPage, "pages", pages, "page", page, "total", rows.size(),
                "data", Json.slice(rows, page, perPage)));
    }

    // ---------------------------------------------------------------- certification

    /**
     * A self-media application: the form as sent (pictures are upload paths); the member's status becomes
     * 2 (under review) and type 1 (personal, author type 1) or 2 (enterprise).
     */
    private Object joinSpider(StubServer.Req req) {
        String spiderUser = req.param("spider_userid", "");
        JSONObject user = store.user(spiderUser);
        if (user == null) return Json.fail(404, "账号不存在");
        if (req.param("author_typeid", "").isEmpty()) return Json.fail(422, "请选择认证类型");
        // An ordered JSONObject holding every request parameter, so spiderInfo reads the form
        // fields under the names they were sent with.
        JSONObject row = new JSONObject(true);
        row.putAll(req.params);
        row.put("created", Store.now());
        synchronized (store) {
            // A new application replaces the member's earlier one.
            spiderApplications.removeIf(a -> spiderUser.equals(a.getString("spider_userid")));
            spiderApplications.add(row);
            user.put("status", 2);
            // author_typeid 1 makes the member type 1; any other non-empty id makes type 2.
            user.put("type", "1".equals(req.param("author_typeid")) ? 1 : 2);
        }
        return Json.ok(Json.obj("description", "提交成功，等待审核"));
    }

    /** The member's self-media application: {meta{description, attribute{authorTypeId, authorTagId, depiction, …}}}. */
    private Object spiderInfo(StubServer.Req req) {
        String spiderUser = req.path("id");
        JSONObject a = null;
        synchronized (store) {
            for (JSONObject row : spiderApplications) {
                // Keeps the last match, although joinSpider leaves at most one application per
                // member.
                if (spiderUser.equals(row.getString("spider_userid"))) a = row;
            }
        }
        if (a == null) return Json.fail(404, "未申请认证");
        // Maps the stored snake_case form fields to the camelCase names of the answer. A field
        // that was never sent comes back null.
        return Json.ok(Json.obj("meta", Json.obj("description", a.getString("description"), "attribute", Json.obj(
                "authorTypeId", a.getString("author_typeid"), "authorTagId", a.getString("author_tagid"),
                "depiction", a.getString("account_introduction"), "companyName", a.getString("company_name"),
                "companyAddress", a.getString("company_address"), "creditCode", a.getString("credit_code"),
                "realName", a.getString("real_name"), "idCard", a.getString("idcard"), "realPhone", a.getString("real_phone"),
                "authorEmail", a.getString("author_email"), "idcardPositive", a.getString("idcard_positive"),
                "idcardOtherSide", a.getString("idcard_other_side"), "checkProve", a.getString("check_prove")))));
    }

    private Object realnameInfo(StubServer.Req req) {
        String userId = req.param("userId", "");
        synchronized (store) {
            for (JSONObject r : realnames) {
                if (userId.equals(r.getString("userId"))) return Json.ok(Json.obj("meta", r));
            }
        }
        // When there is no record, the answer is still success, with a null meta.
        return Json.ok(Json.obj("meta", null));
    }

    /** Real-name check: name, ID number (18 characters, GB 11643 check digit) and the ID picture; a valid one is certified (flag 1). */
    private Object certificate(StubServer.Req req) {
        String userId = req.param("userId", "");
        if (store.user(userId) == null) return Json.fail(404, "账号不存在");
        if (req.param("idName", "").trim().isEmpty()) return Json.fail(422, "请输入姓名");
        // Trimmed and upper-cased, so a final lower-case x passes the check below.
        String idCard = req.param("idCard", "").trim().toUpperCase(java.util.Locale.ROOT);
        if (!validIdCard(idCard)) return Json.fail(422, "身份证号不正确");
        if (req.param("idCardImageUrl", "").isEmpty()) return Json.fail(422, "请上传身份证照片");
        JSONObject row = Json.obj("tenantId", req.param("tenantId", ""), "userId", userId, "idName", req.param("idName").trim(),
                "idCard", idCard, "idCardImageUrl", req.param("idCardImageUrl"), "idCardCertificateFlag", 1, "created", Store.now());
        synchronized (store) {
            // Replaces any earlier record of the same member.
            realnames.removeIf(r -> userId.equals(r.getString("userId")));
            realnames.add(row);
        }
        return Json.ok(Json.obj("meta", row));
    }

    /** 17 digits and a check character: the weighted sum mod 11 picks it from "10X98765432". */
    static boolean validIdCard(String id) {
        // Exactly 17 digits, then a digit or X.
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Example: for 17 ones the sum equals the sum of the weights, 100, and 100 % 11 = 1 picks
        // '0'. So 111111111111111110 is valid, and 111111111111111111 is not.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
