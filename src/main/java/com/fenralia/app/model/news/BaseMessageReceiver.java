package com.fenralia.app.model.news;

import com.fenralia.app.assembly.common.BaseIJsonParseable;

/**
 * The envelope every server answer shares (state, message, more, the whole JSON); receivers for
 * particular answers extend it and read their own fields after super.readFromJson.
 */
public class BaseMessageReceiver extends BaseIJsonParseable {

    @Override
    public String toString() {
        return orginData != null ? orginData.toString() : "{\"state\":" + state + ",\"message\":\"" + message + "\"}";
    }
}
