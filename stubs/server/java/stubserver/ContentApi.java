/*
 * Serves the app's start-up, column, article, feed, comment, like and collection endpoints from
 * the shared Store, plus a generated PNG per image name and a simple HTML page per article. Each
 * handler reads the request's path and query values and returns a JSON answer built with Json.ok,
 * or Json.fail with a status and a message when a column, article, user or parameter is missing or
 * a like or collection already exists. Article lists go through listItem, which copies each
 * article without its body and recounts its comments and likes from the store, then pages the rows
 * with Json.page or Json.slice. Changes to the store's lists and counters (hits, shares, comments,
 * likes, collections) are made inside synchronized(store).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

/**
 * Start-up and content endpoints: configuration, navigates, start ad, column lists, article
 * detail, comments, likes and collections; plus the images and article pages that the seed's
 * URLs point at.
 */
class ContentApi {
    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/configuration", this::configuration);
        s.on("GET", "/api/config-other", req -> Json.ok(store.configOther));
        s.on("GET", "/api/navigate/children", this::navigateChildren);
        s.on("GET", "/api/navigatetag/list", this::navigateTags);
        s.on("GET", "/api/start-ad", this::startAd);
        s.on("GET", "/api/content/list/{id}", this::contentList);
        s.on("GET", "/api/content/show/{id}", this::contentShow);
        s.on("GET", "/api/content/relative-article/{id}", this::relatedArticles);
        s.on("POST", "/api/article/smartRecommends", this::smartRecommends);
        s.on("GET", "/api/content/special/{id}", this::special);
        s.on("GET", "/api/hkkpprogram/getRecommendList", this::recommendList);
        s.on("GET", "/api/comment/{id}", this::commentList);
        s.on("POST", "/api/comment", this::commentPost);
        s.on("GET", "/api/content/support", this::supportStatus);
        s.on("POST", "/api/content/support", this::supportAdd);
        s.on("DELETE", "/api/content/support", this::supportCancel);
        s.on("GET", "/api/collection/{user_id}/is-collection", this::isCollection);
        s.on("GET", "/api/collection/{user_id}", this::collectionList);
        s.on("POST", "/api/collection/{user_id}", this::collectionAdd);
        s.on("DELETE", "/api/collection/{id}", this::collectionDelete);
        s.on("POST", "/api/statistics/share", this::shareCounted);
        s.on("GET", "/img/{name}", req -> new StubServer.Raw("image/png", Png.solid(req.path("name"))));
        s.on("GET", "/content/{name}", this::articlePage);
    }

    // ---------------------------------------------------------------- start

    private Object configuration(StubServer.Req req) {
        JSONObject data = new JSONObject(true);
        data.putAll(store.configuration);
        JSONArray navigate = new JSONArray();
        navigate.addAll(store.childNavigates("0"));
        data.put("navigate", navigate);
        return Json.ok(data);
    }

    /** Child columns of a navigate; have_own=1 puts the navigate itself first. */
    private Object navigateChildren(StubServer.Req req) {
        String id = req.param("navigate_id");
        JSONObject parent = store.navigate(id);
        if (parent == null) return Json.fail(404, "栏目不存在");
        JSONArray data = new JSONArray();
        if ("1".equals(req.param("have_own"))) data.add(parent);
        data.addAll(store.childNavigates(id));
        return Json.ok(data);
    }

    /** The column groups of the column editor, in order; children name theirs in tag_id. */
    private Object navigateTags(StubServer.Req req) {
        List<JSONObject> tags = new java.util.ArrayList<>(store.navigateTags);
        tags.sort(java.util.Comparator.comparingInt(t -> t.getIntValue("sort")));
        return Json.ok(Json.obj("meta", tags));
    }

    private Object startAd(StubServer.Req req) {
        if (store.startAd == null || store.startAd.isEmpty()) return Json.fail(404, "没有启动广告");
        return Json.ok(store.startAd);
    }

    // ---------------------------------------------------------------- articles

    /** The article as lists show it: without its body, with its counts as they stand now. */
    private JSONObject listItem(JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.putAll(article);
        item.remove("content");
        String id = article.getString("id");
        item.put("commentCount", store.commentsOf(id).size());
        item.put("supportCount", store.supportCount(id, "1"));
        item.put("hitCount_format", String.valueOf(article.getLongValue("hitCount")));
        item.put("ReferName", article.getString("source")); // the article page's source line
        return item;
    }

    private Object contentList(StubServer.Req req) {
        String catalogId = req.path("id");
        if (store.navigate(catalogId) == null) return Json.fail(404, "栏目不存在");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject a : store.articlesOf(catalogId)) rows.add(listItem(a));
        JSONObject navigate = new JSONObject(true);
        navigate.putAll(store.navigate(catalogId));
        String tips = (String) navigate.remove("revelation_catalog");
        if (tips != null) rows = new TipsApi(store).ofCatalog(tips, req.param("uid"));
        JSONObject data = Json.page(rows, page, perPage);
        Object tipForm = navigate.remove("tip_form");
        if (tipForm != null) data.put("meta", tipForm);
        JSONArray components = (JSONArray) navigate.remove("components");
        if (components != null && page == 1) data.put("components", components(components));
        // a link column (the shop) answers its page's address and the shop's switches with its list
        if (navigate.containsKey("url")) data.put("url", navigate.getString("url"));
        if (navigate.containsKey("shop_switch")) data.put("shop_switch", navigate.get("shop_switch"));
        data.put("navigate", navigate);
        return Json.ok(data);
    }

    /**
     * A column's components (banners, grids, tickers…) as the page header shows them: a component
     * naming element_catalog gets as element the newest element_count articles of that column.
     */
    private JSONArray components(JSONArray seeded) {
        JSONArray out = new JSONArray();
        for (Object o : seeded) {
            JSONObject c = new JSONObject(true);
            c.putAll((JSONObject) o);
            String from = (String) c.remove("element_catalog");
            if (from != null) {
                JSONArray element = new JSONArray();
                int count = c.getIntValue("element_count");
                for (JSONObject a : store.articlesOf(from)) {
                    if (count > 0 && element.size() >= count) break;
                    element.add(listItem(a));
                }
                c.put("element", element);
            }
            out.add(c);
        }
        return out;
    }

    /**
     * A topic (special) by its cid: {special{name, logo, prop1, url}, meta[], paging}: the articles
     * the topic gathers (its seed special_articles), in that order.
     */
    private Object special(StubServer.Req req) {
        String cid = req.path("id");
        JSONObject topic = null;
        synchronized (store) {
            for (JSONObject a : store.articles) {
                if (a.getIntValue("type") == 8 && cid.equals(a.getString("cid"))) topic = a;
            }
        }
        if (topic == null) return Json.fail(404, "专题不存在");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        List<JSONObject> rows = new java.util.ArrayList<>();
        JSONArray ids = topic.getJSONArray("special_articles");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject a = store.article(ids.getString(i));
            if (a != null) rows.add(listItem(a));
        }
        JSONObject data = Json.page(rows, page, perPage);
        data.put("special", topic.getJSONObject("special"));
        return Json.ok(data);
    }

    /**
     * The recommend list of a column named catalogName (spider_cms): {success, state, data[]}, its
     * recommendNum most read articles.
     */
    private Object recommendList(StubServer.Req req) {
        String name = req.param("catalogName", "");
        JSONObject column = null;
        synchronized (store) {
            for (JSONObject n : store.navigates) {
                if (name.equals(n.getString("name"))) column = n;
            }
        }
        JSONArray data = new JSONArray();
        if (column != null) {
            List<JSONObject> rows = new java.util.ArrayList<>(store.articlesOf(column.getString("id")));
            rows.sort(java.util.Comparator.comparingLong((JSONObject a) -> a.getLongValue("hitCount")).reversed());
            int num = Math.max(1, req.intParam("recommendNum", 10));
            for (JSONObject a : rows.subList(0, Math.min(num, rows.size()))) data.add(listItem(a));
        }
        return Json.obj("success", true, "state", true, "message", "success", "data", data);
    }

    /** A share of an article (any platform) counts in its shareCount. */
    private Object shareCounted(StubServer.Req req) {
        JSONObject article = store.article(req.param("article_id", ""));
        if (article == null) return Json.fail(404, "文章不存在");
        synchronized (store) {
            article.put("shareCount", article.getIntValue("shareCount") + 1);
        }
        return Json.ok(Json.obj("shareCount", article.getIntValue("shareCount")));
    }

    private Object contentShow(StubServer.Req req) {
        JSONObject article = store.article(req.path("id"));
        if (article == null) return Json.fail(404, "文章不存在");
        synchronized (store) {
            article.put("hitCount", article.getLongValue("hitCount") + 1);
        }
        JSONObject meta = listItem(article);
        meta.put("content", article.getString("content"));
        // the asking viewer's own like; a request naming none is a guest's
        meta.put("isSupport", store.support(req.path("id"), req.param("uid"), "1") != null ? 1 : 0);
        return Json.ok(Json.obj("meta", meta));
    }

    /**
     * The other articles of the article's column (or of catalog_id), newest first; with
     * show_default_news=1 and none there, the newest of all.
     */
    private Object relatedArticles(StubServer.Req req) {
        JSONObject article = store.article(req.path("id"));
        if (article == null) return Json.fail(404, "文章不存在");
        String catalogId = req.param("catalog_id", article.getString("catalogId"));
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 10));
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject a : store.articlesOf(catalogId)) {
            if (!Objects.equals(a.getString("id"), article.getString("id"))) rows.add(listItem(a));
        }
        if (rows.isEmpty() && "1".equals(req.param("show_default_news"))) {
            synchronized (store) {
                for (JSONObject a : store.articles) {
                    if (!Objects.equals(a.getString("id"), article.getString("id"))) rows.add(listItem(a));
                }
            }
            rows.sort(java.util.Comparator.comparing((JSONObject a) -> a.getString("publishdate")).reversed());
        }
        return Json.ok(Json.page(rows, page, perPage));
    }

    /**
     * The recommend feed on spider_cms: {success, message, data:{topRecommends[], recommends[],
     * recommendsPages{totalPage, currentPage}}}. Articles are ranked by what the member (uId) read
     * before (100 per read in the article's column), then hitCount + 5 per like + 3 per comment,
     * then newest; page 1 also carries the three newest articles with a picture as topRecommends.
     */
    private Object smartRecommends(StubServer.Req req) {
        String uid = req.param("uId", "");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 20));
        java.util.Map<String, Integer> readColumns = new java.util.HashMap<>();
        List<JSONObject> all = new java.util.ArrayList<>();
        synchronized (store) {
            for (JSONObject h : store.history) {
                if (!uid.equals(h.getString("user_id"))) continue;
                JSONObject read = store.article(h.getString("source_id"));
                if (read != null) readColumns.merge(read.getString("catalogId"), 1, Integer::sum);
            }
            all.addAll(store.articles);
        }
        java.util.Map<String, Long> score = new java.util.HashMap<>();
        for (JSONObject a : all) {
            String id = a.getString("id");
            score.put(id, 100L * readColumns.getOrDefault(a.getString("catalogId"), 0) + a.getLongValue("hitCount")
                    + 5L * store.supportCount(id, "1") + 3L * store.commentsOf(id).size());
        }
        List<JSONObject> ranked = new java.util.ArrayList<>(all);
        ranked.sort(java.util.Comparator.comparingLong((JSONObject a) -> score.get(a.getString("id"))).reversed()
                .thenComparing(java.util.Comparator.comparing((JSONObject a) -> a.getString("publishdate")).reversed()));
        JSONArray recommends = new JSONArray();
        for (Object a : Json.slice(ranked, page, perPage)) recommends.add(recommendItem((JSONObject) a, uid));
        JSONArray top = new JSONArray();
        if (page == 1) {
            List<JSONObject> newest = new java.util.ArrayList<>(all);
            newest.removeIf(a -> a.getString("logo") == null || a.getString("logo").isEmpty());
            newest.sort(java.util.Comparator.comparing((JSONObject a) -> a.getString("publishdate")).reversed());
            for (JSONObject a : newest.subList(0, Math.min(3, newest.size()))) top.add(recommendItem(a, uid));
        }
        int totalPage = Json.paging(ranked.size(), page, perPage).getIntValue("lastPage");
        return Json.obj("success", true, "message", "success", "data", Json.obj("topRecommends", top,
                "recommends", recommends, "recommendsPages", Json.obj("totalPage", totalPage, "currentPage", page)));
    }

    private JSONObject recommendItem(JSONObject a, String uid) {
        String id = a.getString("id");
        JSONObject item = Json.obj("id", a.getLongValue("id"), "type", a.getIntValue("type"), "title", a.getString("title"),
                "summary", a.getString("summary"), "logo", a.getString("logo"), "articleLogo", a.getString("logo"),
                "url", a.getString("url"), "addUser", a.getString("source"), "avatar", "",
                "hitCount", a.getLongValue("hitCount"), "commentCount", store.commentsOf(id).size(),
                "favorCount", store.supportCount(id, "1"),
                "favorStatus", store.support(id, uid, "1") != null ? "1" : "0", "referType", "", "duration", "", "vid", "");
        if (a.getString("video") != null) item.put("video", a.getString("video"));
        // The feed's bean reads a video's lines from liveAddress ([{formats[]}]); a video object is its one entry.
        String video = a.getString("video") == null ? "" : a.getString("video").trim();
        if (video.startsWith("[") || video.startsWith("{")) {
            item.put("liveAddress", com.alibaba.fastjson.JSON.parseArray(video.startsWith("[") ? video : "[" + video + "]"));
        }
        return item;
    }

    private Object articlePage(StubServer.Req req) {
        String name = req.path("name");
        JSONObject article = store.article(name.replace(".html", ""));
        if (article == null) return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + article.getString("title")
                + "</title></head><body><h1>" + article.getString("title") + "</h1><p>" + article.getString("source")
                + " " + article.getString("publishdate") + "</p>" + article.getString("content") + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- comments

    private static final int COMMENTS_PER_PAGE = 10;

    private Object commentList(StubServer.Req req) {
        String objectId = req.path("id");
        int page = Math.max(1, req.intParam("page", 1));
        String uid = req.param("uid", "");
        List<JSONObject> all = store.commentsOf(objectId);
        JSONArray data = new JSONArray();
        for (Object o : Json.slice(all, page, COMMENTS_PER_PAGE)) {
            JSONObject c = new JSONObject(true);
            c.putAll((JSONObject) o);
            JSONArray by = (JSONArray) c.remove("supported_by");
            c.put("issupport", by != null && by.contains(uid) ? 1 : 0);
            data.add(c);
        }
        JSONObject answer = Json.ok(data);
        JSONObject paging = Json.paging(all.size(), page, COMMENTS_PER_PAGE);
        answer.put("page", page);
        answer.put("pages", paging.getIntValue("lastPage"));
        answer.put("total", all.size());
        answer.put("more", page < paging.getIntValue("lastPage"));
        return answer;
    }

    /** A logged-in commenter is named from the store; a guest by the nickname and avatar sent. */
    private Object commentPost(StubServer.Req req) {
        String objectId = req.param("id");
        String content = req.param("content", "").trim();
        if (objectId == null || objectId.isEmpty()) return Json.fail(422, "缺少评论对象");
        if (content.isEmpty()) return Json.fail(422, "评论内容不能为空");
        JSONObject user = store.user(req.param("uid"));
        boolean anonymous = "1".equals(req.param("anonymous_flag"));
        JSONObject comment = Json.obj(
                "commentid", store.newId(),
                "object_id", objectId,
                "type", req.param("type", "1"),
                "uid", user == null ? "" : user.getString("userid"),
                "nickname", anonymous ? "匿名用户" : user != null ? user.getString("nickname") : req.param("nickname", "游客"),
                "avatar", user != null && !anonymous ? user.getString("avatar") : req.param("avatar", ""),
                "userLevel", user == null ? 0 : user.getIntValue("userLevel"),
                "anonymous_flag", anonymous ? 1 : 0,
                "content", content,
                "created", Store.now(),
                "created_format", "刚刚",
                "location", req.param("location", ""),
                "supports", 0,
                "issupport", 0,
                "reply", 0,
                "replays", new JSONArray());
        synchronized (store) {
            store.comments.add(comment);
        }
        return Json.ok(Json.obj("meta", comment, "description", "评论成功"));
    }

    // ---------------------------------------------------------------- likes

    private Object supportStatus(StubServer.Req req) {
        String articleId = req.param("article_id");
        String type = req.param("type", "1");
        boolean liked = store.support(articleId, req.param("uid"), type) != null;
        return Json.ok(Json.obj("isSupport", liked ? 1 : 0, "supportCount", store.supportCount(articleId, type)));
    }

    private Object supportAdd(StubServer.Req req) {
        String articleId = req.param("article_id");
        String uid = req.param("uid");
        String type = req.param("type", "1");
        boolean guest = uid != null && uid.isEmpty() && store.configuration.getIntValue("touristSupport") == 1;
        if (articleId == null || uid == null || uid.isEmpty() && !guest) return Json.fail(422, "缺少参数");
        synchronized (store) {
            if (!guest && store.support(articleId, uid, type) != null) return Json.fail(409, "已经点过赞了");
            store.supports.add(Json.obj("article_id", articleId, "uid", uid, "type", type, "created", Store.now()));
        }
        return Json.ok(Json.obj("isSupport", 1, "supportCount", store.supportCount(articleId, type)));
    }

    private Object supportCancel(StubServer.Req req) {
        String articleId = req.param("article_id");
        String type = req.param("type", "1");
        synchronized (store) {
            JSONObject like = store.support(articleId, req.param("uid"), type);
            if (like == null) return Json.fail(404, "还没有点赞");
            store.supports.remove(like);
        }
        return Json.ok(Json.obj("isSupport", 0, "supportCount", store.supportCount(articleId, type)));
    }

    // ---------------------------------------------------------------- collections

    private Object collectionList(StubServer.Req req) {
        String userId = req.path("user_id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 15));
        List<JSONObject> rows = store.collectionsOf(userId);
        JSONObject answer = Json.ok(Json.page(rows, page, perPage));
        answer.put("paging", Json.paging(rows.size(), page, perPage));
        return answer;
    }

    private Object isCollection(StubServer.Req req) {
        String userId = req.path("user_id");
        String source = req.param("source", "1");
        String sourceId = req.param("source_id");
        JSONObject found = null;
        for (JSONObject c : store.collectionsOf(userId)) {
            if (Objects.equals(source, c.getString("source")) && Objects.equals(sourceId, c.getString("source_id"))) found = c;
        }
        return Json.ok(Json.obj("meta", Json.obj(
                "is_collection", found == null ? 0 : 1,
                "id", found == null ? 0 : found.getLongValue("id"),
                "collection_count", store.collectionCount(source, sourceId))));
    }

    private Object collectionAdd(StubServer.Req req) {
        String userId = req.path("user_id");
        if (store.user(userId) == null) return Json.fail(404, "用户不存在");
        String source = req.param("source", "1");
        String sourceId = req.param("source_id");
        if (sourceId == null || sourceId.isEmpty()) return Json.fail(422, "缺少收藏对象");
        JSONObject row;
        synchronized (store) {
            for (JSONObject c : store.collectionsOf(userId)) {
                if (Objects.equals(source, c.getString("source")) && Objects.equals(sourceId, c.getString("source_id"))) {
                    return Json.fail(409, "已经收藏过了");
                }
            }
            row = Json.obj("id", store.newId(), "user_id", userId, "source", source, "source_id", sourceId,
                    "type", req.param("type", "1"), "title", req.param("title", ""), "summary", req.param("summary", ""),
                    "url", req.param("url", ""), "logo", req.param("logo", ""), "created", Store.now());
            store.collections.add(row);
        }
        return Json.ok(Json.obj("meta", Json.obj("id", row.getLongValue("id"),
                "collection_count", store.collectionCount(source, sourceId))));
    }

    /** POST api/collection/{id} with _method=DELETE: only the owner (user_id) may remove it. */
    private Object collectionDelete(StubServer.Req req) {
        String id = req.path("id");
        String userId = req.param("user_id");
        JSONObject row;
        synchronized (store) {
            row = store.collections.stream().filter(c -> Objects.equals(id, c.getString("id"))).findFirst().orElse(null);
            if (row == null) return Json.fail(404, "收藏不存在");
            if (!Objects.equals(userId, row.getString("user_id"))) return Json.fail(403, "不能删除别人的收藏");
            store.collections.remove(row);
        }
        return Json.ok(Json.obj("meta", Json.obj("collection_count",
                store.collectionCount(row.getString("source"), row.getString("source_id")))));
    }
}
