/*
 * Builds TLS parts from the platform defaults. The trust managers come from the default
 * TrustManagerFactory over the system key store, an SSLContext is built on those managers, and the
 * host name verifier is HttpsURLConnection's default. Any setup failure is rethrown as
 * IllegalStateException.
 */
package com.fenralia.app.user.net;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS set-up of the OkHttp clients: the platform's trust store and host name check.
 */
public class SSLSocketClient {

    public static TrustManager[] getTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so code that builds the clients need not
            // handle them.
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // The context gets no client keys (first null) and the default random source (third
            // null).
            context.init(null, getTrustManager(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
