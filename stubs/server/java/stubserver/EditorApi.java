package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The video editor's template server (filemanage): resource categories of a type (typeData), the
 * templates of a type and category (appData), and each template's zip, built from its row: a
 * config.json with name, size and the pictures, texts and videos it takes. Answers are
 * {"code":0,"data":[…]}.
 */
class EditorApi {
    private static final String BASE = "/filemanage2/public/filemanage/file/";
    private final Store store;

    EditorApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("*", BASE + "typeData", this::types);
        s.on("*", BASE + "appData", this::templates);
        s.on("GET", BASE + "ae/{id}.zip", this::zip);
    }

    private static JSONObject rows(JSONArray data) {
        return Json.obj("code", 0, "msg", "", "data", data);
    }

    private Object types(StubServer.Req req) {
        String type = req.param("type", "videoae");
        JSONArray data = new JSONArray();
        synchronized (store) {
            for (JSONObject t : store.aeTypes) {
                if (type.equals(t.getString("type"))) {
                    data.add(Json.obj("id", t.getString("id"), "name", t.getString("name")));
                }
            }
        }
        return rows(data);
    }

    /** Without a category: every template of the type. */
    private Object templates(StubServer.Req req) {
        String type = req.param("type", "videoae");
        String category = req.param("category");
        JSONArray data = new JSONArray();
        synchronized (store) {
            for (JSONObject t : store.aeTemplates) {
                if (type.equals(t.getString("type"))
                        && (category == null || category.isEmpty() || Objects.equals(category, t.getString("category")))) {
                    data.add(t);
                }
            }
        }
        return rows(data);
    }

    private Object zip(StubServer.Req req) throws IOException {
        JSONObject template = null;
        synchronized (store) {
            for (JSONObject t : store.aeTemplates) {
                if (req.path("id").equals(t.getString("id"))) template = t;
            }
        }
        if (template == null) return null;
        JSONObject config = Json.obj("name", template.getString("name"), "width", template.getIntValue("width"),
                "height", template.getIntValue("height"), "picture", template.getIntValue("picture_need"),
                "text", template.getIntValue("text_need"), "video", template.getIntValue("video_need"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(config.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StubServer.Raw("application/zip", bytes.toByteArray());
    }
}
