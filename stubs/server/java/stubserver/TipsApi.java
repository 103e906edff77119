/*
 * Answers the tip and video-post routes that register binds on a StubServer, keeping every post as
 * a JSONObject in the shared Store.revelations list and locking the store around each read or
 * change of that list. The list routes go through select, which filters by status, author,
 * followed authors, column, tag and words and then sorts by comparing publishDate strings in
 * reverse. They then go through the paging helper, which cuts one page with Json.slice and passes
 * each row through shown to add like and comment counts and the viewer's like and follow flags.
 * The cms helper wraps answers with returnCode "0000" and the data under returnData, cmsFail gives
 * other codes, and detail and upload answer in their own shapes. add checks the text against
 * store.sensitiveWords, splits resourceList into images and videos, and appends a post whose id
 * comes from store.newId. detail adds one to hitCount on each read, and hotRank orders video posts
 * by hitCount plus likes unless asked to shuffle them.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Readers' tips and users' short videos ("revelations") on the tip CMS (config cms / cms_api)
 * and the upload hosts: lists by column, tag, words, author or followed authors, hot ranking,
 * detail, posting, deleting, and the uploads they carry. Posts are published at once (status
 * "2"); likes are the content likes of type 5, comments the comments on the post's id.
 */
class TipsApi {
    static final String PUBLISHED = "2";
    private final Store store;

    TipsApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("*", "/api/com/revelation/getRevelationList", this::list);
        s.on("GET", "/api/com/revelation/getMyRevelationList", this::mine);
        s.on("GET", "/api/com/revelation/getMyCollectRevelationList", this::collected);
        s.on("GET", "/api/com/revelation/getRevelationTypeList", req -> names(store.revelationTags));
        s.on("GET", "/api/com/revelation/getRevelationCatalogList", req -> names(store.revelationCatalogs));
        s.on("GET", "/api/com/revelation/delete", this::delete);
        s.on("POST", "/api/com/revelation/add", this::add);
        s.on("POST", "/api/revelation/uploadImg", this::upload);
        s.on("POST", "/servlet/BlUploadServlet", this::upload);
        s.on("GET", "/cmsapi/api/tipoff/getHotRank", this::hotRank);
        s.on("GET", "/api/content/tip-off/{id}", this::detail);
        s.on("GET", "/tip/{name}", this::page);
    }

    /** The post as a web page (its shareHtml). */
    private Object page(StubServer.Req req) {
        JSONObject r = store.revelation(req.path("name").replace(".html", ""));
        if (r == null || !PUBLISHED.equals(r.getString("status"))) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(r.getString("title")).append("</title></head><body><h1>").append(r.getString("title"))
                .append("</h1><p>").append(r.getString("nickName")).append(" ").append(r.getString("publishDate"))
                .append("</p><p>").append(r.getString("content")).append("</p>");
        JSONArray images = r.getJSONArray("image");
        for (int i = 0; images != null && i < images.size(); i++) html.append("<img src=\"").append(images.getString(i)).append("\">");
        html.append("</body></html>");
        return new StubServer.Raw("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject cms(Object returnData) {
        return Json.obj("returnCode", "0000", "returnDesc", "成功", "returnData", returnData);
    }

    private static JSONObject cmsFail(String code, String desc) {
        return Json.obj("returnCode", code, "returnDesc", desc);
    }

    private JSONObject names(List<JSONObject> rows) {
        return cms(Json.obj("catalog", new JSONArray(new ArrayList<>(rows))));
    }

    /** The post as lists show it, with likes, comments and the viewer's follow of its author. */
    private JSONObject shown(JSONObject r, String viewer) {
        JSONObject item = new JSONObject(true);
        item.putAll(r);
        String id = r.getString("id");
        item.put("favorCount", store.supportCount(id, "5"));
        item.put("commentCount", store.commentsOf(id).size());
        item.put("favorStatus", viewer != null && store.support(id, viewer, "5") != null ? 1 : 0);
        item.put("attention", viewer != null && store.isFollowing(viewer, r.getString("uid")) ? 1 : 0);
        return item;
    }

    private JSONObject page(List<JSONObject> rows, StubServer.Req req, String viewer) {
        int page = Math.max(1, req.intParam("page", req.intParam("pageNumber", 1)));
        int perPage = Math.max(1, req.intParam("pagesize", req.intParam("size", req.intParam("pageSize", 15))));
        JSONArray shown = new JSONArray();
        for (Object o : Json.slice(rows, page, perPage)) shown.add(shown((JSONObject) o, viewer));
        JSONObject paging = Json.paging(rows.size(), page, perPage);
        return cms(Json.obj("page", page, "pages", paging.getIntValue("lastPage"), "total", rows.size(), "revelations", shown));
    }

    private static Set<String> ids(String list) {
        Set<String> set = new HashSet<>();
        if (list == null) return set;
        for (String id : list.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) set.add(id.trim());
        }
        return set;
    }

    /** Posts matching the filters that are given, newest first. */
    private List<JSONObject> select(Set<String> statuses, String author, Set<String> authors, Set<String> catalogs,
                                    String tag, String keyword) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject r : store.revelations) {
                if (!statuses.contains(r.getString("status"))) continue;
                if (author != null && !author.equals(r.getString("uid"))) continue;
                if (authors != null && !authors.contains(r.getString("uid"))) continue;
                if (!catalogs.isEmpty() && !catalogs.contains(r.getString("catalogId"))) continue;
                if (tag != null && !tag.isEmpty() && !("," + r.getString("tag") + ",").contains("," + tag + ",")) continue;
                if (keyword != null && !keyword.isEmpty()
                        && !(r.getString("title") + " " + r.getString("content")).contains(keyword)) continue;
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("publishDate")).reversed());
        return rows;
    }

    // ---------------------------------------------------------------- lists

    /** The content list of a tips column (a navigate naming revelation_catalog): its published posts, newest first. */
    List<JSONObject> ofCatalog(String catalogId, String viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : select(Collections.singleton(PUBLISHED), null, null, Collections.singleton(catalogId), null, null)) {
            rows.add(shown(r, viewer));
        }
        return rows;
    }

    /**
     * Published posts by column (catalogids), tag, words (keyword) and followed authors
     * (attentionuids, "[1, 2]" or "1,2"). With loginuid, uid names the author and loginuid the
     * viewer; otherwise uid is the viewer.
     */
    private Object list(StubServer.Req req) {
        boolean profile = req.param("loginuid") != null;
        String viewer = profile ? req.param("loginuid") : req.param("uid");
        String author = profile ? req.param("uid") : null;
        Set<String> followed = req.param("attentionuids") == null || ids(req.param("attentionuids")).isEmpty()
                ? null : ids(req.param("attentionuids"));
        Set<String> statuses = profile && Objects.equals(author, viewer) ? ids(req.param("status", PUBLISHED))
                : Collections.singleton(PUBLISHED);
        return page(select(statuses, author, followed, ids(req.param("catalogids")), req.param("tag"), req.param("keyword")),
                req, viewer);
    }

    /** An author's posts; only the author sees other statuses than published. */
    private Object mine(StubServer.Req req) {
        String author = req.param("uid");
        String viewer = req.param("loginuid", author);
        Set<String> statuses = Objects.equals(author, viewer) ? ids(req.param("status", PUBLISHED)) : Collections.singleton(PUBLISHED);
        return page(select(statuses, author, null, new HashSet<>(), req.param("tag"), null), req, viewer);
    }

    /** The posts a member has collected (collections whose source_id is a post), last collected first. */
    private Object collected(StubServer.Req req) {
        String uid = req.param("uid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.collectionsOf(uid)) {
            JSONObject r = store.revelation(c.getString("source_id"));
            if (r != null && PUBLISHED.equals(r.getString("status"))) rows.add(r);
        }
        return page(rows, req, uid);
    }

    /** Published posts with a video, most seen and liked first; randomFlag=1 shuffles them. */
    private Object hotRank(StubServer.Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : select(Collections.singleton(PUBLISHED), null, null, new HashSet<>(), null, null)) {
            JSONArray video = r.getJSONArray("video");
            if (video != null && !video.isEmpty()) rows.add(r);
        }
        if ("1".equals(req.param("randomFlag"))) {
            Collections.shuffle(rows);
        } else {
            rows.sort(Comparator.comparingLong((JSONObject r) ->
                    r.getLongValue("hitCount") + store.supportCount(r.getString("id"), "5")).reversed());
        }
        return page(rows, req, req.param("uid"));
    }

    private Object detail(StubServer.Req req) {
        JSONObject r = store.revelation(req.path("id"));
        if (r == null || !PUBLISHED.equals(r.getString("status"))) return Json.fail(404, "内容不存在");
        synchronized (store) {
            r.put("hitCount", r.getLongValue("hitCount") + 1);
        }
        return Json.ok(Json.obj("meta", shown(r, req.param("uid"))));
    }

    // ---------------------------------------------------------------- posting

    /**
     * A new post from the form the app sends (TenantID, catalogId, content, title, uid,
     * nickname, avatar, location, template or tag, resourceList: JSON [{url, type 1 image | 2
     * video, poster, width, height}]). Sensitive words: returnCode 0001.
     */
    private Object add(StubServer.Req req) {
        String content = req.param("content", "").trim();
        String title = req.param("title", "").trim();
        if (content.isEmpty() && title.isEmpty()) return cmsFail("0002", "内容不能为空");
        for (String word : store.sensitiveWords) {
            if (content.contains(word) || title.contains(word)) return cmsFail("0001", "内容包含敏感词");
        }
        JSONArray images = new JSONArray();
        JSONArray videos = new JSONArray();
        String resources = req.param("resourceList", "[]");
        JSONArray list;
        try {
            list = JSON.parseArray(resources.isEmpty() ? "[]" : resources);
        } catch (Exception e) {
            return cmsFail("0003", "resourceList 不是 JSON 数组");
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject res = list.getJSONObject(i);
            if ("2".equals(res.getString("type"))) {
                String poster = res.getString("poster");
                JSONObject format = Json.obj("url", res.getString("url"), "image", poster, "title", title);
                videos.add(Json.obj("poster", poster, "url", res.getString("url"), "title", title,
                        "formats", new JSONArray(Arrays.asList(format))));
            } else {
                images.add(res.getString("url"));
            }
        }
        JSONObject user = store.user(req.param("uid"));
        String catalogId = req.param("catalogId", "");
        // tags go by name: the tip form sends its tag's id (template), the video-tip form names ("a,b,")
        String tag = req.param("template") != null ? name(store.revelationTags, req.param("template"))
                : req.param("tag", "").replaceAll(",+$", "");
        long id = store.newId();
        JSONObject post = Json.obj("id", id, "uid", req.param("uid", ""),
                "nickName", user != null ? user.getString("nickname") : req.param("nickname", "游客"),
                "avatar", user != null ? user.getString("avatar") : req.param("avatar", ""),
                "userLevel", user == null ? 0 : user.getIntValue("userLevel"),
                "title", title.isEmpty() ? content.substring(0, Math.min(20, content.length())) : title,
                "content", content, "catalogId", catalogId, "catalogName", name(store.revelationCatalogs, catalogId),
                "tag", tag, "typeName", tag, "location", req.param("location", ""),
                "publishDate", Store.now(), "status", PUBLISHED, "hitCount", 0, "is_display", 1,
                "image", images, "video", videos,
                "logo", !videos.isEmpty() ? videos.getJSONObject(0).getString("poster") : images.isEmpty() ? "" : images.getString(0),
                "shareHtml", store.host + "tip/" + id + ".html");
        synchronized (store) {
            store.revelations.add(post);
        }
        return cms(Json.obj("id", id));
    }

    private static String name(List<JSONObject> rows, String id) {
        for (JSONObject r : rows) if (Objects.equals(id, r.getString("id"))) return r.getString("name");
        return "";
    }

    /** Only the author's own posts among ids ("3,7") are removed. */
    private Object delete(StubServer.Req req) {
        String uid = req.param("uid");
        Set<String> ids = ids(req.param("ids"));
        int removed;
        synchronized (store) {
            int before = store.revelations.size();
            store.revelations.removeIf(r -> ids.contains(r.getString("id")) && Objects.equals(uid, r.getString("uid")));
            removed = before - store.revelations.size();
        }
        return removed == 0 ? cmsFail("0002", "没有可删除的内容") : cms(Json.obj("deleted", removed));
    }

    /** Every file part is kept and served under /uploads: {state 200, data[]{url, filename, width, height}}. */
    private Object upload(StubServer.Req req) {
        if (req.files.isEmpty()) return Json.obj("state", 400, "message", "没有收到文件");
        JSONArray data = new JSONArray();
        for (java.util.Map.Entry<String, byte[]> file : req.files.entrySet()) {
            String filename = req.param(file.getKey());
            String url = store.saveUpload(file.getValue(), filename);
            int[] size = Png.size(file.getValue());
            data.add(Json.obj("url", url, "filename", filename, "width", size[0], "height", size[1]));
        }
        return Json.obj("state", 200, "message", "上传成功", "data", data);
    }
}
