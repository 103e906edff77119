// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: written from
// this project's callers only; its HTTP work is done with OkHttp.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query string, body fields (text or files) and headers of a request. */
public class RequestParams {
    private final List<String[]> queryStringParams = new ArrayList<>();
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();
    private final List<String[]> headers = new ArrayList<>();

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String key, File file) {
        bodyParams.put(key, file);
    }

    public List<String[]> getQueryStringParams() {
        return queryStringParams;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public List<String[]> getHeaders() {
        return headers;
    }
}
