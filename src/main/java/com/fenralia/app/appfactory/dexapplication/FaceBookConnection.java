package com.fenralia.app.appfactory.dexapplication;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

/**
 * Fresco's network fetcher for the splash images: plain HttpURLConnection with a 15 s timeout.
 */
public class FaceBookConnection extends HttpUrlConnectionNetworkFetcher {
    public FaceBookConnection() {
        super(15000);
    }
}
