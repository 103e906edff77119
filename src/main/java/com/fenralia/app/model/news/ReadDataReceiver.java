/*
 * Reads a read count and a virtual like increment from the response's "data" object once the base
 * parse leaves state true.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadDataReceiver extends BaseMessageReceiver {

    public long reads;
    //虚拟点赞基数
    public long virtualIncrement = 1;
    @Override
    public void readFromJson(JSONObject jsonObj) throws JSONException {
        super.readFromJson(jsonObj);

        if (state) {
            JSONObject data = jsonObj.optJSONObject("data");
            reads = data.optLong("reads");
            // Falls back to 1 when the key is missing, the same as the field's initial value.
            virtualIncrement = data.optLong("virtualIncrement",1);
        }
    }

}
