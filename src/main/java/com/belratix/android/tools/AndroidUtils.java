package com.belratix.android.tools;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Android helpers of the library: the auth header every request carries.
 */
public class AndroidUtils {
    private static volatile String authToken = "";

    /** The token the signed-in user's session gives; empty before sign-in. */
    public static void setAuthToken(String token) {
        authToken = token == null ? "" : token;
    }

    public static NameValuePair getAuthHeaderPair() {
        return new BasicNameValuePair("Authorization", authToken);
    }
}
