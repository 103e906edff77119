/*
 * Requests the categories of a given type and turns each object row into a TypeBean of its id and
 * name for the callback fixed at construction.
 */
package com.dordavia.net.loader;

import com.dordavia.model.bean.TypeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the categories of one resource type ("videoae": AE templates) from the template server's
 * typeData URL.
 */
public class TypeLoader {
    private final TypeLoadCallback<TypeBean> callback;
    private final ResourceRequest request = new ResourceRequest();

    public TypeLoader(TypeLoadCallback<TypeBean> callback) {
        this.callback = callback;
    }

    public void load(String url, String type) {
        request.post(url, new ResourceRequest.RowsCallback() {
            @Override
            public void onRows(JSONArray rows) {
                List<TypeBean> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row != null) {
                        // A missing id or name becomes an empty string, and the bean is kept.
                        list.add(new TypeBean(row.optString("id"), row.optString("name")));
                    }
                }
                // A list with no usable category is reported through onFailed, so callers never
                // receive an empty list from onSuccess.
                if (list.isEmpty()) {
                    callback.onFailed();
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        }, "type", type);
    }

    /** Drops the answer of a request still on its way. */
    public void recycle() {
        request.cancel();
    }
}
