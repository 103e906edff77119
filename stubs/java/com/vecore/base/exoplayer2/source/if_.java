// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// ExtractorMediaSource: the URI to play.
package com.vecore.base.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.vecore.base.exoplayer2.for_.for__2;
import com.vecore.base.exoplayer2.try_.long_;

public class if_ implements int_ {
    private final Uri uri;

    public if_(Uri uri, long_ dataSourceFactory, for__2 extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
