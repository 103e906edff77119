package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The short-video (ShanShiPin) endpoints: the videos shown under a horizontal video page. */
class ShanShiPinApi {
    private final Store store;

    ShanShiPinApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/content/show/{id}/style", this::styleVideos);
    }

    /** {meta[], paging}: the other videos of the article's column, newest first, without their body. */
    private Object styleVideos(StubServer.Req req) {
        JSONObject article = store.article(req.path("id"));
        if (article == null) return Json.fail(404, "文章不存在");
        int page = Math.max(1, req.intParam("page", 1));
        int perPage = Math.max(1, req.intParam("perPage", 10));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : store.articlesOf(article.getString("catalogId"))) {
            if (Objects.equals(a.getString("id"), article.getString("id")) || !a.containsKey("video")) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(a);
            row.remove("content");
            rows.add(row);
        }
        return Json.ok(Json.page(rows, page, perPage));
    }
}
