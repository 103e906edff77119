/*
 * Builds the SSL settings for a client. getSslSocketFactory builds a trust manager from the given
 * certificates and key managers from an optional BKS key store. It then initialises a TLS
 * SSLContext with both and returns its socket factory, the trust manager and the default hostname
 * verifier. Any failure along the way is thrown as an IllegalStateException.
 */
package com.fenralia.app.newsmodule.network;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the SSL settings of an OkHttp client: trusts the given certificates (the system's
 * trusted ones when none can be read), with an optional client key store (BKS).
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
        public HostnameVerifier hostnameVerifier;
    }

    /**
     * certificates may be null or hold null streams. bksFile and password may be null, in which
     * case no client key is sent.
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trustManager = trustManager(certificates);
            KeyManager[] keyManagers = keyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate. A null SecureRandom lets the context
            // use its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            // Uses the platform's default hostname check.
            params.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            return params;
        } catch (Exception e) {
            // Checked exceptions are wrapped, so callers need no try block, but a bad certificate
            // or password fails at run time.
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        // Stays null when no readable stream is given. tmf.init(null) then uses the system's
        // default trust store.
        KeyStore keyStore = null;
        if (certificates != null) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (InputStream stream : certificates) {
                if (stream == null) continue;
                if (keyStore == null) {
                    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null creates an empty key store for the certificates.
                    keyStore.load(null);
                }
                Certificate certificate = factory.generateCertificate(stream);
                // Aliases count only non-null streams: for {null, certA}, certA is stored under
                // "0".
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                stream.close();
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // Returns the first X509 trust manager the factory gives.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] keyManagers(InputStream bksFile, String password) throws Exception {
        // A client key store needs both the file and the password; if either is null, no key
        // managers are built.
        if (bksFile == null || password == null) return null;
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password opens the store and unlocks its keys.
        kmf.init(clientKeyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }
}
