/*
 * Fetches the items of one type and category and maps each object row to a ResourceItem from its
 * id, name, cover and file, with missing fields as empty strings.
 */
package com.dordavia.net.loader;

import com.dordavia.model.ResourceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the resources of a type and category (transitions…) from the template server's data
 * URL: key (id), name, icon (cover) and file URL.
 */
public class ResourceListLoader {
    private final ResourceRequest request = new ResourceRequest();

    public void load(String url, String type, String category, final TypeLoadCallback<ResourceItem> callback) {
        request.post(url, new ResourceRequest.RowsCallback() {
            @Override
            public void onRows(JSONArray rows) {
                List<ResourceItem> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // Non-object rows are skipped, and an empty result still goes to onSuccess;
                    // TypeLoader treats an empty result as a failure.
                    if (row != null) {
                        list.add(new ResourceItem(row.optString("id"), row.optString("name"),
                                row.optString("cover"), row.optString("file")));
                    }
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        }, "type", type, "category", category);
    }

    /**
     * Cancels the request so a pending answer is dropped.
     */
    public void recycle() {
        request.cancel();
    }
}
