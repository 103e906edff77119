package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.util.StringSort;

import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters of the barrage (bullet comment) service, which authorizes a request by a digest of its
 * parameters and the service secret.
 */
public class RequestParamsSecretOfBarrage extends RequestParamsX {

    private final Map<String, String> signed = new TreeMap<>();

    @Override
    public void put(String key, String value) {
        super.put(key, value);
        if (key != null && value != null) {
            signed.put(key, value);
        }
    }

    /** The authorization value: MD5 of the parameters in key order ("k=v&…") followed by the secret. */
    public String putSecret(String secret) {
        return StringSort.MD5Convert(StringSort.getMapSortKeyAndValue(signed) + (secret == null ? "" : secret));
    }
}
