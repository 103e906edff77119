package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The personal centre of the users' short videos (revelations) on the spider CMS: who liked an
 * author's videos, who liked one video, the comments on an author's videos or written by a user,
 * a user's public profile with the viewer's follow, and an author's totals with what is unread
 * since the author's last visit. Likes are the content likes of type 5, comments the comments on
 * the video's id.
 */
class PkApi {
    static final String LIKE_TYPE = "5";
    private final Store store;

    PkApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/praise/getTipOffPraiseListByAuthor", this::praisesOfAuthor);
        s.on("GET", "/api/content/support-user", this::likers);
        s.on("GET", "/api/comment/getTipOffCommentByAuthorId", req -> comments(req, req.param("authorId"), true));
        s.on("GET", "/api/comment/getTipOffCommentListByUserId", req -> comments(req, req.param("userId"), false));
        s.on("GET", "/api/tipoff/getUserInfoByMobileOruId", this::profile);
        s.on("GET", "/api/tipoff/getStatisticsByUserId", this::statistics);
        s.on("POST", "/api/spider/attention", req -> followAuthor(req, true));
        s.on("POST", "/api/spider/un-attention", req -> followAuthor(req, false));
        s.on("GET", "/api/spider/judge-attention-number", this::judgeFollow);
        s.on("GET", "/api/spider/attention-number", this::followedAuthors);
        s.on("GET", "/api/spider/number/{tagId}", this::authorsOfTag);
        s.on("GET", "/api/content/report", req -> Json.ok(Json.obj("meta", Json.obj("dynamic", REPORT_REASONS))));
        s.on("POST", "/api/content/report", this::report);
    }

    /** The reasons a report may give. */
    static final List<String> REPORT_REASONS = java.util.Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "侵犯权益", "其他");

    /** Keeps one report (reported_content: one of the reasons; reported_id: the author or item). */
    private Object report(StubServer.Req req) {
        String reason = req.param("reported_content", "");
        String reportedId = req.param("reported_id", "");
        if (!REPORT_REASONS.contains(reason) || reportedId.isEmpty()) return Json.fail(422, "请选择举报原因");
        synchronized (store) {
            store.reports.add(Json.obj("id", store.reports.size() + 1, "reported_content", reason, "reported_id", reportedId,
                    "reported_type", req.param("reported_type", ""), "uid", req.param("uid", "")));
            return Json.ok(Json.obj("meta", Json.obj("id", store.reports.size())));
        }
    }

    /**
     * Follows (or unfollows) the self-media author hisUserId for the member whose token is
     * access_token; the same follow list as api/member/attention-save. Following twice or
     * unfollowing someone not followed is refused (409 / 404).
     */
    private Object followAuthor(StubServer.Req req, boolean follow) {
        JSONObject user = store.userByToken(req.param("access_token"));
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String userId = user.getString("userid");
        String authorId = req.param("hisUserId", "");
        if (authorId.isEmpty() || store.user(authorId) == null) return Json.fail(404, "用户不存在");
        synchronized (store) {
            boolean already = store.isFollowing(userId, authorId);
            if (follow) {
                if (already) return Json.fail(409, "已关注");
                store.follows.add(Json.obj("attention_uid", userId, "attentioned_uid", authorId, "created", Store.now()));
            } else {
                if (!already) return Json.fail(404, "未关注");
                store.follows.removeIf(f -> Objects.equals(userId, f.getString("attention_uid"))
                        && Objects.equals(authorId, f.getString("attentioned_uid")));
            }
        }
        return Json.ok(Json.obj("meta", Json.obj("spider_id", authorId, "is_attention", follow ? 1 : 0)));
    }

    /** The self-media authors the member (access_token) follows, newest first: {meta[], paging}. */
    private Object followedAuthors(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("access_token"));
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (int i = store.follows.size() - 1; i >= 0; i--) {
                JSONObject f = store.follows.get(i);
                if (!Objects.equals(user.getString("userid"), f.getString("attention_uid"))) continue;
                JSONObject author = store.user(f.getString("attentioned_uid"));
                if (author == null) continue;
                rows.add(Json.obj("id", author.getString("userid"), "name", author.getString("nickname"),
                        "avatar", author.getString("avatar"), "description", author.getString("intro")));
            }
        }
        return Json.ok(Json.page(rows, req.intParam("page", 1), req.intParam("perPage", 15)));
    }

    /**
     * The self-media accounts of one field (author_tagid, the number-type ids), each with whether
     * the member of access_token follows it.
     */
    private Object authorsOfTag(StubServer.Req req) {
        String tagId = req.path("tagId");
        JSONObject viewer = store.userByToken(req.param("access_token"));
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject u : store.users) {
                if (!Objects.equals(tagId, u.getString("author_tagid"))) continue;
                rows.add(Json.obj("id", u.getString("userid"), "name", u.getString("nickname"), "avatar", u.getString("avatar"),
                        "description", u.getString("intro"),
                        "is_attention", viewer != null && store.isFollowing(viewer.getString("userid"), u.getString("userid")) ? 1 : 0));
            }
        }
        return Json.ok(Json.page(rows, Math.max(1, req.intParam("page", 1)), Math.max(1, req.intParam("perPage", 20))));
    }

    /** For each author of spider_list (comma separated) and spider_id: whether the member follows it. */
    private Object judgeFollow(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("access_token"));
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
        for (String id : (req.param("spider_id", "") + "," + req.param("spider_list", "")).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) ids.add(id.trim());
        }
        JSONArray rows = new JSONArray();
        for (String id : ids) {
            rows.add(Json.obj("spider_id", id, "is_attention", store.isFollowing(user.getString("userid"), id) ? 1 : 0));
        }
        return Json.ok(Json.obj("meta", rows));
    }

    /** The author's videos (any status). */
    private List<JSONObject> worksOf(String authorId) {
        List<JSONObject> works = new ArrayList<>();
        synchronized (store) {
            for (JSONObject r : store.revelations) {
                if (Objects.equals(authorId, r.getString("uid"))) works.add(r);
            }
        }
        return works;
    }

    /** The video as the praise and comment rows show it. */
    private JSONObject simple(JSONObject r) {
        JSONObject author = store.user(r.getString("uid"));
        JSONArray video = r.getJSONArray("video");
        String poster = r.getString("logo");
        if (video != null && !video.isEmpty()) poster = video.getJSONObject(0).getString("poster");
        int level = r.getIntValue("userLevel");
        return Json.obj("id", r.getLongValue("id"), "title", r.getString("title"), "poster", poster,
                "avatar", author != null ? author.getString("avatar") : r.getString("avatar"),
                "rank", level, "userLevel", level, "intro", author != null ? author.getString("intro") : "",
                "addTime", r.getString("publishDate"));
    }

    private static JSONObject spiderPage(List<JSONObject> records, int total) {
        return Json.ok(Json.obj("total", total, "pageRecords", new JSONArray(new ArrayList<>(records))));
    }

    private static int pageNumber(StubServer.Req req) {
        return Math.max(1, req.intParam("pageNumber", req.intParam("page", 1)));
    }

    private static int pageSize(StubServer.Req req) {
        return Math.max(1, req.intParam("pageSize", req.intParam("perPage", 15)));
    }

    /** Likes on the author's videos, newest first. */
    private Object praisesOfAuthor(StubServer.Req req) {
        String authorId = req.param("authorId");
        if (authorId == null) return Json.fail(422, "authorId is required");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : worksOf(authorId)) {
            String id = r.getString("id");
            List<JSONObject> likes;
            synchronized (store) {
                likes = new ArrayList<>(store.supports);
            }
            for (JSONObject s : likes) {
                if (!Objects.equals(id, s.getString("article_id")) || !LIKE_TYPE.equals(s.getString("type"))) continue;
                JSONObject liker = store.user(s.getString("uid"));
                rows.add(Json.obj("userId", s.getString("uid"),
                        "userLogo", liker != null ? liker.getString("avatar") : "",
                        "userNickName", liker != null ? liker.getString("nickname") : "",
                        "rank", liker != null ? liker.getIntValue("userLevel") : 0,
                        "addTime", s.getString("created"), "tipOffSimpleDto", simple(r)));
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")).reversed());
        List<JSONObject> page = new ArrayList<>();
        for (Object o : Json.slice(rows, pageNumber(req), pageSize(req))) page.add((JSONObject) o);
        return spiderPage(page, rows.size());
    }

    /** The users who liked one item (relation_id) with that type, newest first. */
    private Object likers(StubServer.Req req) {
        String id = req.param("relation_id");
        String type = req.param("type", LIKE_TYPE);
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject s : store.supports) {
                if (!Objects.equals(id, s.getString("article_id")) || !Objects.equals(type, s.getString("type"))) continue;
                JSONObject u = store.user(s.getString("uid"));
                rows.add(Json.obj("user_id", s.getString("uid"),
                        "user_logo", u != null ? u.getString("avatar") : "",
                        "user_nick_name", u != null ? u.getString("nickname") : "",
                        "userLevel", u != null ? u.getIntValue("userLevel") : 0,
                        "add_time", s.getString("created")));
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("add_time")).reversed());
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        return Json.ok(Json.page(rows, page, perPage));
    }

    /** Comments on the author's videos (byAuthor) or written by the user on any video, newest first. */
    private Object comments(StubServer.Req req, String userId, boolean byAuthor) {
        if (userId == null) return Json.fail(422, byAuthor ? "authorId is required" : "userId is required");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> videos = byAuthor ? worksOf(userId) : allRevelations();
        for (JSONObject r : videos) {
            for (JSONObject c : store.commentsOf(r.getString("id"))) {
                if (!byAuthor && !Objects.equals(userId, c.getString("uid"))) continue;
                rows.add(Json.obj("id", c.getLongValue("commentid"), "addUser", c.getLongValue("uid"),
                        "nickName", c.getString("nickname"), "avatar", c.getString("avatar"),
                        "rank", c.getIntValue("userLevel"), "content", c.getString("content"),
                        "addTime", c.getString("created"), "tipOffSimpleDto", simple(r)));
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")).reversed());
        List<JSONObject> page = new ArrayList<>();
        for (Object o : Json.slice(rows, pageNumber(req), pageSize(req))) page.add((JSONObject) o);
        return spiderPage(page, rows.size());
    }

    private List<JSONObject> allRevelations() {
        synchronized (store) {
            return new ArrayList<>(store.revelations);
        }
    }

    /** A user's public profile; isAttention tells whether attentionId follows that user (2: both follow each other). */
    private Object profile(StubServer.Req req) {
        JSONObject u = store.user(req.param("uid"));
        if (u == null) return Json.fail(404, "用户不存在");
        JSONObject data = store.publicUser(u);
        data.remove("mobile");
        data.remove("username");
        String viewer = req.param("attentionId");
        data.put("isAttention", viewer != null && store.isFollowing(viewer, u.getString("userid")) ? (store.isFollowing(u.getString("userid"), viewer) ? 2 : 1) : 0);
        return Json.obj("state", 1, "success", true, "message", "success", "data", data);
    }

    /**
     * The author's views and likes over all videos, and the comments and likes on them after
     * lastJoinTime (milliseconds; absent: none is unread).
     */
    private Object statistics(StubServer.Req req) {
        String authorId = req.param("authorId");
        if (authorId == null) return Json.fail(422, "authorId is required");
        String last = req.param("lastJoinTime");
        long since = last == null ? Long.MAX_VALUE : Long.parseLong(last.trim());
        long hits = 0;
        int likes = 0;
        int unreadComments = 0;
        int unreadLikes = 0;
        for (JSONObject r : worksOf(authorId)) {
            String id = r.getString("id");
            hits += r.getLongValue("hitCount");
            synchronized (store) {
                for (JSONObject s : store.supports) {
                    if (!Objects.equals(id, s.getString("article_id")) || !LIKE_TYPE.equals(s.getString("type"))) continue;
                    likes++;
                    if (millis(s.getString("created")) > since) unreadLikes++;
                }
            }
            for (JSONObject c : store.commentsOf(id)) {
                if (millis(c.getString("created")) > since) unreadComments++;
            }
        }
        return Json.ok(Json.obj("totleVirtualHitCount", hits, "totleFavorCount", likes,
                "notReadCommentCount", unreadComments, "notReadPressCount", unreadLikes));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
