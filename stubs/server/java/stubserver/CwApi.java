package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The TV-series pages on spider_cms: a series article (types 23 series, 24 film, 25 show) with its
 * programme and episodes (seed "programme", "episodes"), an episode's play address, and the
 * series recommended beside one (same type, shared tags first).
 */
class CwApi {
    private final Store store;

    CwApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/article/getMyArticleDetail", this::detail);
        s.on("GET", "/api/hkkpprogram/getPlayUrl", this::playUrl);
        s.on("POST", "/api/hkkpprogram/getRecommendPageList", this::recommendPage);
        s.on("POST", "/api/hkkpprogram/getStarVideoList", this::starVideos);
    }

    private static JSONObject answer(Object data) {
        return Json.obj("success", true, "state", 200, "message", "success", "data", data);
    }

    private static JSONObject failed(String message) {
        return Json.obj("success", false, "state", 404, "message", message);
    }

    private static boolean isSeries(JSONObject a) {
        int type = a.getIntValue("type");
        return type == 23 || type == 24 || type == 25;
    }

    /** {success, data{id, articleId, title, tag, logo, summary, hitCount, commentCount, …, hkkpprogramDto{hkkpprogram, sonHkkpprogramList[]}}}. */
    private Object detail(StubServer.Req req) {
        JSONObject a = store.article(req.param("articleId"));
        if (a == null || !isSeries(a)) return failed("内容不存在");
        JSONObject data = new JSONObject(true);
        data.putAll(a);
        data.remove("programme");
        data.remove("episodes");
        data.put("articleId", a.getString("id"));
        data.put("commentCount", store.commentsOf(a.getString("id")).size());
        data.put("favorCount", store.supportCount(a.getString("id"), "1"));
        JSONArray episodes = new JSONArray();
        for (Object o : a.getJSONArray("episodes") == null ? new JSONArray() : a.getJSONArray("episodes")) {
            JSONObject episode = new JSONObject(true);
            episode.putAll((JSONObject) o);
            episode.remove("url");
            episodes.add(episode);
        }
        JSONObject programme = new JSONObject(true);
        programme.putAll(a.getJSONObject("programme"));
        programme.remove("url");
        data.put("hkkpprogramDto", Json.obj("hkkpprogram", programme, "sonHkkpprogramList", episodes));
        return answer(data);
    }

    /** The address of the episode (or film) with providerId and providerAssetId: {success, data[{url, title}]}. */
    private Object playUrl(StubServer.Req req) {
        String provider = req.param("providerId");
        String asset = req.param("providerAssetId");
        synchronized (store) {
            for (JSONObject a : store.articles) {
                if (!isSeries(a)) continue;
                List<Object> playable = new ArrayList<>();
                playable.add(a.getJSONObject("programme"));
                if (a.getJSONArray("episodes") != null) playable.addAll(a.getJSONArray("episodes"));
                for (Object o : playable) {
                    JSONObject p = (JSONObject) o;
                    if (p != null && p.getString("url") != null && Objects.equals(provider, p.getString("providerId"))
                            && Objects.equals(asset, p.getString("providerAssetId"))) {
                        return answer(new JSONArray(Arrays.asList(Json.obj("url", p.getString("url"), "title", p.getString("title")))));
                    }
                }
            }
        }
        return failed("没有播放地址");
    }

    /**
     * The other series of the same type (JSON body articleId, tags, type, pageNumber), those
     * sharing more tags first, then the most seen: {success, data{currentPage, hasNextPage,
     * totalRecords, pageRecords[]}}.
     */
    private Object recommendPage(StubServer.Req req) {
        Set<String> tags = new HashSet<>(Arrays.asList(req.param("tags", "").split(",")));
        tags.remove("");
        String type = req.param("type", "");
        int page = Math.max(1, req.intParam("pageNumber", 1));
        int perPage = 9;
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject a : store.articles) {
                if (isSeries(a) && type.equals(a.getString("type")) && !Objects.equals(a.getString("id"), req.param("articleId"))) {
                    rows.add(a);
                }
            }
        }
        Comparator<JSONObject> shared = Comparator.comparingLong(a -> Arrays.stream(a.getString("tag").split(",")).filter(tags::contains).count());
        rows.sort(shared.thenComparingLong(a -> a.getLongValue("hitCount")).reversed());
        JSONArray records = new JSONArray();
        for (Object o : Json.slice(rows, page, perPage)) {
            JSONObject a = (JSONObject) o;
            records.add(Json.obj("id", a.getLongValue("id"), "title", a.getString("title"), "logo", a.getString("logo"),
                    "summary", a.getString("summary"), "type", a.getString("type"), "catalogId", a.getIntValue("catalogId"),
                    "hitCount", a.getLongValue("hitCount"), "publishDate", a.getString("publishdate")));
        }
        return answer(Json.obj("currentPage", page, "pageSize", perPage, "totalRecords", rows.size(),
                "hasNextPage", page * perPage < rows.size(), "pageRecords", records));
    }

    /**
     * The series' clips for the star-video column (JSON body pageNumber, pageSize), most seen
     * first: {success, data{pageRecords[{id, title, type, hitCount, logo, hkkpprogramDto{sonHkkpprogramList[]}}], hasNextPage}}.
     */
    private Object starVideos(StubServer.Req req) {
        int page = Math.max(1, req.intParam("pageNumber", 1));
        int perPage = Math.max(1, req.intParam("pageSize", 10));
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject a : store.articles) if (isSeries(a)) rows.add(a);
        }
        rows.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("hitCount")).reversed());
        JSONArray records = new JSONArray();
        for (Object o : Json.slice(rows, page, perPage)) {
            JSONObject a = (JSONObject) o;
            JSONArray clips = new JSONArray();
            for (Object e : a.getJSONArray("episodes") == null ? new JSONArray() : a.getJSONArray("episodes")) {
                JSONObject clip = new JSONObject(true);
                clip.putAll((JSONObject) e);
                clip.remove("url");
                clip.put("posterboard", a.getString("logo"));
                clips.add(clip);
            }
            records.add(Json.obj("id", a.getString("id"), "title", a.getString("title"), "type", a.getString("type"),
                    "hitCount", a.getLongValue("hitCount"), "logo", a.getString("logo"),
                    "hkkpprogramDto", Json.obj("sonHkkpprogramList", clips)));
        }
        return answer(Json.obj("currentPage", page, "pageSize", perPage, "totalRecords", rows.size(),
                "hasNextPage", page * perPage < rows.size(), "pageRecords", records));
    }
}
