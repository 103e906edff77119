/*
 * Sends a request through get, post or put with itself as the response handler, then routes the
 * answer to mBack. It sends raw text when no parser is set, the filled parser on success,
 * otherData when the headers or the JSON cannot be read, and Failure on an HTTP error. mBack and
 * mJsonP must be set before the request starts; with a null mBack a successful answer is dropped.
 */
package com.fenralia.app.assembly.httpc;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

/**
 * Response handler of one request: parses the answer into mJsonP and hands it to mBack. Without a
 * parser the answer's text is the result; an answer the parser cannot read goes to otherData.
 */
public abstract class BaseHttpClients extends HttpClientUtils {

    protected LoadNetworkBack mBack;
    protected IJsonParsable mJsonP;

    /** kind: 0 and 1 get, 2 post, 3 put. */
    protected void doRequst(String url, RequestParams params, int kind) {
        doRequst(url, params, kind, null);
    }

    protected void doRequst(String url, RequestParams params, int kind, Map<String, String> header) {
        // Any kind other than 2 or 3, such as 0, 1 or an unknown value, falls to the get branch.
        switch (kind) {
            case 2:
                post(url, params, this, header);
                break;
            case 3:
                if (params == null && header == null) {
                    put(url, this);
                } else {
                    put(url, params, this, header);
                }
                break;
            default:
                if (params == null && header == null) {
                    get(url, this);
                } else {
                    get(url, params, this, header);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String text = responseBody == null ? "" : new String(responseBody);
        LoadNetworkBack back = mBack;
        if (back == null) {
            return;
        }
        if (mJsonP == null) {
            back.Suceess(text);
            return;
        }
        try {
            mJsonP.responseHeader(headers);
            // A body that is not JSON throws here, as does any exception from responseHeader or
            // readFromJson, and both go to otherData instead of Suceess.
            mJsonP.readFromJson(new JSONObject(text));
        } catch (Exception e) {
            back.otherData(text);
            return;
        }
        back.Suceess(mJsonP);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (mBack != null) {
            // Without a throwable the message is built from the status, e.g. "http 500".
            mBack.Failure(error != null ? error.getMessage() : "http " + statusCode);
        }
    }
}
