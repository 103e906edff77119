package com.fenralia.app.model.utils;

import java.util.Map;

public class WebUrlContractParam {

    /** The map as a query string, "k1=v1&k2=v2", in the map's order; values go as they are. */
    public static String parseMap2HTTPParam(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return query.toString();
    }
}
