package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The answer envelopes of the app's server: {"state":true,"data":…} or a failed state with an error. */
final class Json {
    private Json() {
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    static JSONObject ok(Object data) {
        return obj("state", true, "message", "success", "data", data);
    }

    static JSONObject fail(int code, String description) {
        return obj("state", false, "message", description,
                "error", obj("code", code, "description", description, "message", description));
    }

    /** {"meta":[…],"paging":{…}} for one page of rows, pages counted from 1. */
    static JSONObject page(List<JSONObject> rows, int page, int perPage) {
        JSONObject data = new JSONObject(true);
        data.put("meta", new JSONArray(slice(rows, page, perPage)));
        data.put("paging", paging(rows.size(), page, perPage));
        return data;
    }

    static JSONObject paging(int total, int page, int perPage) {
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        return obj("total", total, "perPage", perPage, "currentPage", page, "page", page, "lastPage", lastPage);
    }

    static List<Object> slice(List<JSONObject> rows, int page, int perPage) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        int to = Math.min(rows.size(), from + perPage);
        return new java.util.ArrayList<>(rows.subList(from, to));
    }
}
