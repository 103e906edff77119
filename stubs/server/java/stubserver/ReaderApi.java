package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * What a reader leaves behind and looks up: reading history, read counts, search with its hot
 * words and hot articles, the reader's own comments (anonymous flag, likes, deletion), and the
 * about texts.
 */
class ReaderApi {
    private final Store store;

    ReaderApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/history/{id}/is-history", this::isHistory);
        s.on("GET", "/api/history/{id}", this::historyList);
        s.on("POST", "/api/history/clean-by-user", this::historyClean);
        s.on("POST", "/api/history/{id}", this::historyAdd);
        s.on("DELETE", "/api/history/{id}", this::historyDelete);
        s.on("POST", "/api/content/read", this::read);
        s.on("GET", "/api/content/search", this::search);
        s.on("GET", "/api/content/search-hot", this::searchHot);
        s.on("GET", "/api/comment/user-comment", this::userComments);
        s.on("POST", "/api/comment/comment-anonymous", this::commentAnonymous);
        s.on("POST", "/api/comment/support", req -> commentSupport(req, true));
        s.on("DELETE", "/api/comment/support", req -> commentSupport(req, false));
        s.on("POST", "/api/comment/delete", this::commentDelete);
        s.on("POST", "/api/comment/reply", this::reply);
        s.on("GET", "/api/comment/reply-list/{id}", this::replyList);
        s.on("GET", "/api/about/statement", req -> Json.ok(Json.obj("statement", store.about.getString("statement"))));
        s.on("GET", "/api/about/privacy-policy", req -> Json.ok(Json.obj("meta", Json.obj("privacy", store.about.getString("privacy")))));
        s.on("GET", "/api/about/account-logoff", req -> Json.ok(Json.obj("meta", Json.obj("account_log_off", store.about.getString("account_log_off")))));
        s.on("GET", "/api/other-interface", this::otherInterface);
    }

    // ---------------------------------------------------------------- history

    private List<JSONObject> historyOf(String userId) {
        synchronized (store) {
            return store.history.stream()
                    .filter(h -> Objects.equals(userId, h.getString("user_id")))
                    .sorted(Comparator.comparingLong((JSONObject h) -> h.getLongValue("seq")).reversed())
                    .collect(Collectors.toList());
        }
    }

    private Object historyList(StubServer.Req req) {
        String userId = req.path("id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject row : historyOf(userId)) {
            // the list groups the entries by the day they were read (yyyy-MM-dd)
            JSONObject entry = new JSONObject(true);
            entry.putAll(row);
            String updated = row.getString("updated");
            entry.put("dateTypeString", updated == null ? "" : updated.substring(0, Math.min(10, updated.length())));
            rows.add(entry);
        }
        JSONObject answer = Json.ok(Json.page(rows, page, perPage));
        answer.put("paging", Json.paging(rows.size(), page, perPage));
        return answer;
    }

    /** Reading the same item again moves it to the top instead of adding a second row. */
    private Object historyAdd(StubServer.Req req) {
        String userId = req.path("id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        String source = req.param("source", "1");
        String sourceId = req.param("source_id");
        if (sourceId == null || sourceId.isEmpty()) return Json.fail(422, "缺少内容id");
        synchronized (store) {
            JSONObject row = find(userId, source, sourceId);
            if (row == null) {
                row = Json.obj("id", store.newId(), "user_id", userId, "source", source, "source_id", sourceId);
                store.history.add(row);
            }
            for (String key : new String[]{"title", "summary", "type", "url", "logo"}) {
                row.put(key, req.param(key, ""));
            }
            row.put("updated", Store.now());
            row.put("seq", store.newId());
            return Json.ok(Json.obj("meta", Json.obj("id", row.getLongValue("id"))));
        }
    }

    private JSONObject find(String userId, String source, String sourceId) {
        for (JSONObject h : store.history) {
            if (Objects.equals(userId, h.getString("user_id")) && Objects.equals(source, h.getString("source"))
                    && Objects.equals(sourceId, h.getString("source_id"))) return h;
        }
        return null;
    }

    private Object isHistory(StubServer.Req req) {
        synchronized (store) {
            JSONObject row = find(req.path("id"), req.param("source", "1"), req.param("source_id"));
            return Json.ok(Json.obj("meta", Json.obj("is_history", row == null ? 0 : 1, "id", row == null ? 0 : row.getLongValue("id"))));
        }
    }

    private Object historyDelete(StubServer.Req req) {
        String userId = req.param("user_id");
        synchronized (store) {
            // several ids, comma separated, are deleted together (the list's multi-delete)
            List<JSONObject> rows = new java.util.ArrayList<>();
            for (String id : req.path("id").split(",")) {
                JSONObject row = store.history.stream().filter(h -> Objects.equals(id.trim(), h.getString("id"))).findFirst().orElse(null);
                if (row == null) return Json.fail(404, "记录不存在");
                if (!Objects.equals(userId, row.getString("user_id"))) return Json.fail(403, "不能删除别人的记录");
                rows.add(row);
            }
            store.history.removeAll(rows);
        }
        return Json.ok(Json.obj("meta", Json.obj("total", historyOf(userId).size())));
    }

    private Object historyClean(StubServer.Req req) {
        String userId = req.param("user_id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        int removed;
        synchronized (store) {
            int before = store.history.size();
            store.history.removeIf(h -> Objects.equals(userId, h.getString("user_id")));
            removed = before - store.history.size();
        }
        return Json.ok(Json.obj("meta", Json.obj("removed", removed)));
    }

    /** One read more for the article; reads is the real count, virtualIncrement what lists show. */
    private Object read(StubServer.Req req) {
        JSONObject article = store.article(req.param("article_id"));
        if (article == null) return Json.fail(404, "文章不存在");
        long reads;
        synchronized (store) {
            reads = article.getLongValue("reads") + 1;
            article.put("reads", reads);
        }
        return Json.ok(Json.obj("reads", reads, "virtualIncrement", article.getLongValue("hitCount") + reads));
    }

    // ---------------------------------------------------------------- search

    /** Title or summary containing the words, newest first; each search counts toward hot words. */
    private Object search(StubServer.Req req) {
        String query = req.param("query", "").trim();
        if (query.isEmpty()) return Json.fail(422, "请输入关键词");
        String catalogId = req.param("catalog_id", "");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        synchronized (store) {
            store.searches.merge(query, 1, Integer::sum);
        }
        List<JSONObject> found = new ArrayList<>();
        synchronized (store) {
            for (JSONObject a : store.articles) {
                if (!catalogId.isEmpty() && !catalogId.equals(a.getString("catalogId"))) continue;
                String text = a.getString("title") + " " + a.getString("summary");
                if (text.contains(query)) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(a);
                    item.remove("content");
                    found.add(item);
                }
            }
        }
        found.sort(Comparator.comparing((JSONObject a) -> a.getString("publishdate")).reversed());
        JSONObject answer = Json.ok(new JSONArray(Json.slice(found, page, perPage)));
        answer.put("paging", Json.paging(found.size(), page, perPage));
        return answer;
    }

    /** The most searched words and the most read articles, ten of each. */
    private Object searchHot(StubServer.Req req) {
        List<JSONObject> words = new ArrayList<>();
        synchronized (store) {
            store.searches.entrySet().stream()
                    .sorted((a, b) -> b.getValue() - a.getValue())
                    .limit(10)
                    .forEach(e -> words.add(Json.obj("hotName", e.getKey(), "orderFlag", words.size() + 1,
                            "count", e.getValue(), "addTime", Store.now())));
        }
        List<JSONObject> hot = new ArrayList<>();
        synchronized (store) {
            store.articles.stream()
                    .sorted((a, b) -> Long.compare(b.getLongValue("hitCount"), a.getLongValue("hitCount")))
                    .limit(10)
                    .forEach(a -> hot.add(Json.obj("id", a.getLongValue("id"), "title", a.getString("title"),
                            "type", a.getIntValue("type"), "orderFlag", hot.size() + 1, "addTime", a.getString("publishdate"))));
        }
        String type = req.param("type", "");
        JSONObject data = new JSONObject(true);
        if (!"2".equals(type)) data.put("hotArticle", hot);
        if (!"1".equals(type)) data.put("hotWord", words);
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- a reader's comments

    private Object userComments(StubServer.Req req) {
        String uid = req.param("uid");
        int page = Math.max(1, req.intParam("page", 1));
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            store.comments.stream()
                    .filter(c -> Objects.equals(uid, c.getString("uid")))
                    .sorted(Comparator.comparing((JSONObject c) -> c.getString("created")).reversed())
                    .forEach(c -> {
                        JSONObject article = store.article(c.getString("object_id"));
                        rows.add(Json.obj("id", c.getLongValue("commentid"), "articleid", c.getLongValue("object_id"),
                                "type", c.getIntValue("type"), "content", c.getString("content"),
                                "anonymous_flag", c.getIntValue("anonymous_flag"),
                                "title", article == null ? "" : article.getString("title"),
                                "URL", article == null ? "" : article.getString("url"),
                                "addTime", c.getString("created"), "addTime_format", c.getString("created_format"),
                                "userLevel", c.getIntValue("userLevel")));
                    });
        }
        int perPage = 10;
        JSONObject answer = Json.ok(new JSONArray(Json.slice(rows, page, perPage)));
        answer.put("total", rows.size());
        answer.put("more", page < Json.paging(rows.size(), page, perPage).getIntValue("lastPage"));
        return answer;
    }

    private JSONObject comment(String id) {
        return store.comments.stream().filter(c -> Objects.equals(id, c.getString("commentid"))).findFirst().orElse(null);
    }

    private Object commentAnonymous(StubServer.Req req) {
        synchronized (store) {
            JSONObject c = comment(req.param("id"));
            if (c == null) return Json.fail(404, "评论不存在");
            c.put("anonymous_flag", "1".equals(req.param("anonymous_flag")) ? 1 : 0);
            if (c.getIntValue("anonymous_flag") == 0) {
                JSONObject user = store.user(c.getString("uid"));
                if (user != null) {
                    c.put("nickname", user.getString("nickname"));
                    c.put("avatar", user.getString("avatar"));
                }
            }
            return Json.ok(Json.obj("meta", c));
        }
    }

    /** Likes of comments: the ids of the users who liked, and the count in supports. */
    private Object commentSupport(StubServer.Req req, boolean add) {
        String uid = req.param("uid");
        if (uid == null || uid.isEmpty()) return Json.fail(422, "缺少参数");
        synchronized (store) {
            JSONObject c = comment(req.param("id"));
            if (c == null) return Json.fail(404, "评论不存在");
            JSONArray by = c.getJSONArray("supported_by");
            if (by == null) c.put("supported_by", by = new JSONArray());
            if (add == by.contains(uid)) return Json.fail(409, add ? "已经点过赞了" : "还没有点赞");
            if (add) by.add(uid);
            else by.remove(uid);
            c.put("supports", by.size());
            return Json.ok(Json.obj("supports", by.size()));
        }
    }

    private Object commentDelete(StubServer.Req req) {
        synchronized (store) {
            JSONObject c = comment(req.param("commentid"));
            if (c == null) return Json.fail(404, "评论不存在");
            if (!Objects.equals(req.param("uid"), c.getString("uid"))) return Json.fail(403, "不能删除别人的评论");
            store.comments.remove(c);
        }
        return Json.ok(Json.obj("description", "删除成功"));
    }

    /**
     * A reply to a comment (comment_id): kept in the comment's replays, whose count is reply. It
     * carries both spellings the app's models read (nickName/nickname, reply_id/commentid).
     */
    private Object reply(StubServer.Req req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Json.fail(422, "回复内容不能为空");
        JSONObject user = store.user(req.param("uid"));
        boolean anonymous = "1".equals(req.param("anonymous_flag"));
        synchronized (store) {
            JSONObject c = comment(req.param("comment_id"));
            if (c == null) return Json.fail(404, "评论不存在");
            String nickname = anonymous ? "匿名用户" : user != null ? user.getString("nickname") : req.param("nickname", "游客");
            long id = store.newId();
            JSONObject reply = Json.obj("reply_id", String.valueOf(id), "commentid", id,
                    "parentCid", c.getLongValue("commentid"), "rela_id", req.param("rela_id", c.getString("object_id")),
                    "uid", user == null ? "" : user.getString("userid"),
                    "nickName", nickname, "nickname", nickname,
                    "avatar", user != null && !anonymous ? user.getString("avatar") : req.param("avatar", ""),
                    "userLevel", user == null ? 0 : user.getIntValue("userLevel"),
                    "content", content, "create", Store.now(), "create_format", "刚刚",
                    "created", Store.now(), "created_format", "刚刚",
                    "reply_uid", req.param("reply_uid", ""), "reply_nickname", req.param("reply_nickname", ""),
                    "location", req.param("location", ""), "supports", 0, "issupport", 0);
            JSONArray replies = c.getJSONArray("replays");
            if (replies == null) c.put("replays", replies = new JSONArray());
            replies.add(reply);
            c.put("reply", replies.size());
            return Json.ok(Json.obj("meta", reply, "description", "回复成功"));
        }
    }

    private Object replyList(StubServer.Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        List<JSONObject> replies = new ArrayList<>();
        synchronized (store) {
            JSONObject c = comment(req.path("id"));
            if (c == null) return Json.fail(404, "评论不存在");
            JSONArray all = c.getJSONArray("replays");
            for (int i = 0; all != null && i < all.size(); i++) replies.add(all.getJSONObject(i));
        }
        int perPage = 10;
        int pages = Json.paging(replies.size(), page, perPage).getIntValue("lastPage");
        JSONObject answer = Json.ok(new JSONArray(Json.slice(replies, page, perPage)));
        answer.put("page", page);
        answer.put("pages", pages);
        answer.put("total", replies.size());
        answer.put("more", page < pages);
        return answer;
    }

    private Object otherInterface(StubServer.Req req) {
        JSONObject answer = Json.ok(store.about.getJSONArray("h5_links"));
        answer.put("member_img", store.about.getString("member_img"));
        answer.put("is_show_message_icon", store.about.getIntValue("is_show_message_icon"));
        return answer;
    }
}
