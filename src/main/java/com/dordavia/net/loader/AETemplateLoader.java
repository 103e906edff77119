/*
 * Turns one list request for the "videoae" type into AETemplateInfo objects, one for each object
 * row, and passes the list to the callback; a failed request goes to onFailed. A null category
 * sends no category field.
 */
package com.dordavia.net.loader;

import com.dordavia.ae.model.AETemplateInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the AE templates of a category (all of them for a null category) from the template
 * server's appData URL.
 */
public class AETemplateLoader {
    private final ResourceRequest request = new ResourceRequest();

    public void load(String url, String category, final TypeLoadCallback<AETemplateInfo> callback) {
        request.post(url, new ResourceRequest.RowsCallback() {
            @Override
            public void onRows(JSONArray rows) {
                List<AETemplateInfo> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // Rows that are not JSON objects are skipped instead of failing the list.
                    if (row == null) {
                        continue;
                    }
                    AETemplateInfo info = new AETemplateInfo();
                    info.setName(row.optString("name"));
                    info.setIconPath(row.optString("cover"));
                    info.setVideoUrl(row.optString("video"));
                    info.setUrl(row.optString("file"));
                    info.setUpdateTime(row.optLong("updatetime"));
                    int width = row.optInt("width");
                    int height = row.optInt("height");
                    // The ratio is set only when both sides are positive; for example, 720 by 1280
                    // gives 0.5625.
                    if (width > 0 && height > 0) {
                        info.setAspectRatio(width / (float) height);
                    }
                    info.setMediaNum(row.optInt("picture_need"), row.optInt("text_need"), row.optInt("video_need"));
                    // Missing music stays null, unlike the other text fields, which become empty
                    // strings.
                    info.setMusic(row.optString("music", null), 0, 0);
                    list.add(info);
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        }, "type", "videoae", "category", category);
    }

    /**
     * Cancels the request, so an answer still on its way never reaches the callback.
     */
    public void recycle() {
        request.cancel();
    }
}
