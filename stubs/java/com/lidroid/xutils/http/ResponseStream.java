// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: written from
// this project's callers only; its HTTP work is done with OkHttp.
package com.lidroid.xutils.http;

/** The answer to a synchronous request. */
public class ResponseStream {
    private final int statusCode;
    private final String body;

    public ResponseStream(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String readString() {
        return body;
    }
}
